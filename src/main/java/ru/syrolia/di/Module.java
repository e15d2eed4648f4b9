/*
 * Builds each shared object from the Application given to the constructor, and the provider
 * parameters name what must exist first. Most providers hand over the application context. The
 * analytics services, StationsRepository, SchemeRepository, DebugService and the search history
 * take the Application itself. No provider carries a scope annotation, so each request runs the
 * method again and yields a new object. Chains such as AccountService to ApiFactory to
 * ApiInterface are resolved by dagger from these parameters.
 */
package ru.syrolia.di;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Bus;

import dagger.Lazy;
import dagger.Provides;

import dravolix.CHistory;
import dravolix.ServiceManager;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiFactory;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.download.DownloadService;
import ru.syrolia.common.config.RemoteConfig;
import ru.syrolia.common.serializer.InternalSerializer;
import ru.syrolia.debug.DebugService;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.payment.card.processors.gateline.api.GatelineApi;
import ru.syrolia.order.payment.card.processors.gateline.api.GatelineApiFactory;
import ru.syrolia.order.payment.card.processors.rzd.card.utils.RootService;
import ru.syrolia.persons.PersonRepository;
import ru.syrolia.railways.order.RailwayAnalitycService;
import ru.syrolia.railways.search.RailwaySearchService;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.schemes.SchemeRepository;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.tickets.components.Pdf417Generator;
import ru.syrolia.tickets.filters.TicketsFilter;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.services.TicketsDownloadService;
import ru.syrolia.timetable.schedule.ScheduleCacheService;
import ru.syrolia.timetable.search.train.StationsRepository;
import ru.syrolia.timetable.search.train.TrainSearchService;

@dagger.Module
public class Module {

    /**
     * The module's only state; most providers read it, so the module must be built with a live
     * Application before any object is requested.
     */
    private final Application app;

    public Module(Application app) {
        this.app = app;
    }

    @Provides
    public TicketService ticketService(ServiceManager serviceManager, ApiInterface api, PreferencesManager preferencesManager, TicketRepository repository, Bus bus) {
        return new TicketService(app.getApplicationContext(), serviceManager, repository, api, preferencesManager, bus);
    }

    @Provides
    public RemoteConfig remoteConfig() {
        return new RemoteConfig();
    }

    @Provides
    public AccountService provideAccount(PreferencesManager preferencesManager, Lazy<TicketRepository> ticketRepository, TrainAnalitycsService trainAnalitycsService) {
        return new AccountService(app.getApplicationContext(), preferencesManager, ticketRepository, trainAnalitycsService);
    }

    @Provides
    public ServiceManager provideServiceManager() {
        return new ServiceManager(app.getApplicationContext());
    }

    @Provides
    public PersonRepository providePersonRepository(ApiInterface api, AccountService accountService) {
        return new PersonRepository(app.getApplicationContext(), api, accountService);
    }

    @Provides
    public Application provideApplication() {
        return app;
    }


    @Provides
    public ApiFactory provideApiFactory(AccountService accountService) {
        // ApiFactory needs AccountService, so every API built below depends on the account chain.
        return new ApiFactory(accountService, app.getApplicationContext());
    }

    @Provides
    public Bus provideBus() {
        // A new Bus per request; a poster and a subscriber see each other's events only when they
        // share one instance.
        return new Bus();
    }

    @Provides
    public ApiInterface provideApiInterface(ApiFactory factory) {
        // The application context goes to create as well as to the factory's constructor above.
        return factory.create(app.getApplicationContext());
    }


    @Provides
    public TicketRepository provideTicketRepository() {
        return new TicketRepository(app.getApplicationContext());
    }

    @Provides
    public RouteRepository provideRouteRepository() {
        return new RouteRepository(app.getApplicationContext());
    }

    @Provides
    public CurrentOrder currentOrder() {
        return new CurrentOrder();
    }

    @Provides
    public Pdf417Generator pdf417Generator() {
        return new Pdf417Generator();
    }

    @Provides
    public TrainAnalitycsService trainAnalitycsService(PreferencesManager preferencesManager) {
        return new TrainAnalitycsService(app, preferencesManager);
    }

    @Provides
    public RailwayAnalitycService railwayAnalitycsService(PreferencesManager preferencesManager) {
        return new RailwayAnalitycService(app, preferencesManager);
    }

    @Provides
    public RootService provideRootService() {
        return new RootService();
    }

    @Provides
    public StationsRepository stationsRepository() {
        return new StationsRepository(app);
    }

    @Provides
    public TrainSearchService searchFormService(PreferencesManager preferencesManager) {
        return new TrainSearchService(preferencesManager);
    }

    @Provides
    public ScheduleCacheService scheduleCacheService() {
        return new ScheduleCacheService();
    }


    @Provides
    public SchemeRepository schemeRepository() {
        return new SchemeRepository(app);
    }

    @Provides
    public PreferencesManager providePreferencesComponent() {
        // Built fresh for every provider that takes it, since nothing here caches it.
        return new PreferencesManager(app.getApplicationContext());
    }



    @Provides
    public TicketsFilter ticketsFilter(PreferencesManager preferencesManager) {
        return new TicketsFilter(preferencesManager);
    }

    @Provides
    public GatelineApi gatelineApi() {
        final Context appContext = app.getApplicationContext();
        // A new GatelineApiFactory is built on every request and dropped after create returns.
        return new GatelineApiFactory(appContext).create();
    }


    @Provides
    public DownloadService downloadService(AccountService accountService) {
        final Context appContext = app.getApplicationContext();
        return new DownloadService(appContext, accountService);
    }

    @Provides
    public InternalSerializer internalSerializer() {
        return new InternalSerializer();
    }

    @Provides
    public TicketsDownloadService ticketDownloadService(PreferencesManager preferencesManager, DownloadService downloadService) {
        return new TicketsDownloadService(preferencesManager, downloadService);
    }

    @Provides
    public DebugService debugService(ApiInterface api) {
        // DebugService gets the API, so resolving it also builds the ApiFactory and AccountService
        // chain.
        return new DebugService(app, api);
    }

    @Provides
    public RailwaySearchService railwaySearchService(
            PreferencesManager preferencesComponent,
            InternalSerializer serializer) {
        return new RailwaySearchService(preferencesComponent, serializer);
    }


    @Provides
    public CHistory<SearchTrainForm> trainSearchHistory() {
        // Built with a fixed name string, so every request for this history type gets one with the
        // same name.
        return new CHistory<>(app, "searchTrainHistory");
    }
}
