/*
 * Builds and holds the app's object graph. A Builder takes one Module, and each InjectorImpl it
 * builds turns that module into a set of lazily created, once-per-injector objects wired to one
 * another. initialize() wraps one factory per binding in Dagger's DoubleCheck and hands each
 * factory the providers it depends on. The first get() on a provider creates its object, and every
 * later get() returns that same one. Accessor methods return these shared objects directly, while
 * the inject overloads fill the fields of screens, services, dialogs and migrations through their
 * MembersInjector helpers, so every object injected from one InjectorImpl sees the same instances.
 */
package ru.syrolia.di;

import android.app.Application;

import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import dravolix.CHistory;
import dravolix.ServiceManager;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.download.DownloadService;
import ru.syrolia.common.config.RemoteConfig;
import ru.syrolia.common.search.AnotherServiceAskDialogFragment;
import ru.syrolia.common.search.AnotherServiceAskDialogFragment_MembersInjector;
import ru.syrolia.common.serializer.InternalSerializer;
import ru.syrolia.debug.DebugService;
import ru.syrolia.instructions.InstructionActivity;
import ru.syrolia.instructions.InstructionActivity_MembersInjector;
import ru.syrolia.login.LoginFragment;
import ru.syrolia.login.LoginFragment_MembersInjector;
import ru.syrolia.login.methods.GoogleAuthMethod;
import ru.syrolia.login.methods.GoogleAuthMethod_MembersInjector;
import ru.syrolia.login.methods.VkAuthMethod;
import ru.syrolia.login.methods.VkAuthMethod_MembersInjector;
import ru.syrolia.login.methods.rzd.RzdLoginFragment;
import ru.syrolia.login.methods.rzd.RzdLoginFragment_MembersInjector;
import ru.syrolia.login.methods.sms.PhoneCheckFragment;
import ru.syrolia.login.methods.sms.PhoneCheckFragment_MembersInjector;
import ru.syrolia.main.MainActivity;
import ru.syrolia.main.MainActivity_MembersInjector;
import ru.syrolia.main.WelcomeActivity;
import ru.syrolia.main.WelcomeActivity_MembersInjector;
import ru.syrolia.main.preferences.PreferencesFragment;
import ru.syrolia.main.preferences.PreferencesFragment_MembersInjector;
import ru.syrolia.main.routes.SavedRouteViewActivity;
import ru.syrolia.main.routes.SavedRouteViewActivity_MembersInjector;
import ru.syrolia.main.routes.SavedRoutesListFragment;
import ru.syrolia.main.routes.SavedRoutesListFragment_MembersInjector;
import ru.syrolia.main.routes.StationAlarmActivity;
import ru.syrolia.main.routes.StationAlarmActivity_MembersInjector;
import ru.syrolia.migrations.MigrationService;
import ru.syrolia.migrations.MigrationService_MembersInjector;
import ru.syrolia.migrations.migrations.Migration_50;
import ru.syrolia.migrations.migrations.Migration_50_MembersInjector;
import ru.syrolia.migrations.migrations.Migration_65;
import ru.syrolia.migrations.migrations.Migration_65_MembersInjector;
import ru.syrolia.migrations.migrations.Migration_74;
import ru.syrolia.migrations.migrations.Migration_74_MembersInjector;
import ru.syrolia.migrations.migrations.Migration_92;
import ru.syrolia.migrations.migrations.Migration_92_MembersInjector;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.payment.BaseProcessingFragment;
import ru.syrolia.order.payment.BaseProcessingFragment_MembersInjector;
import ru.syrolia.order.payment.PaymentService;
import ru.syrolia.order.payment.PaymentService_MembersInjector;
import ru.syrolia.order.payment.card.CardPaymentMethod;
import ru.syrolia.order.payment.card.CardPaymentMethod_MembersInjector;
import ru.syrolia.order.payment.card.processors.card.CardPaymetProcess;
import ru.syrolia.order.payment.card.processors.card.SelectCardDialog;
import ru.syrolia.order.payment.card.processors.card.SelectCardDialog_MembersInjector;
import ru.syrolia.order.payment.card.processors.gateline.GatelinePaymetProcess;
import ru.syrolia.order.payment.card.processors.gateline.GatelinePaymetProcess_MembersInjector;
import ru.syrolia.order.payment.card.processors.gateline.ProcessingFragment;
import ru.syrolia.order.payment.card.processors.gateline.ProcessingFragment_MembersInjector;
import ru.syrolia.order.payment.card.processors.gateline.api.GatelineApi;
import ru.syrolia.order.payment.card.processors.rzd.RzdPaymetProcess;
import ru.syrolia.order.payment.card.ui.CardInputFragment;
import ru.syrolia.order.payment.card.ui.CardInputFragment_MembersInjector;
import ru.syrolia.order.payment.quasavia.ui.PaymentFragment;
import ru.syrolia.order.payment.quasavia.ui.PaymentFragment_MembersInjector;
import ru.syrolia.order.payment.google.GooglePaymentMethod;
import ru.syrolia.order.payment.google.GooglePaymentMethod_MembersInjector;
import ru.syrolia.order.persons.list.ui.SelectPersonActivity;
import ru.syrolia.order.persons.list.ui.SelectPersonActivity_MembersInjector;
import ru.syrolia.order.ui.FailedPaymentFragment;
import ru.syrolia.order.ui.FailedPaymentFragment_MembersInjector;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainOrderActivity_MembersInjector;
import ru.syrolia.order.ui.TrainPassangersInputFragment;
import ru.syrolia.order.ui.TrainSuccessfulPaymentFragment;
import ru.syrolia.order.ui.orderPreview.TrainOrderPreviewFragment;
import ru.syrolia.persons.PersonRepository;
import ru.syrolia.persons.ui.PersonEditActivity;
import ru.syrolia.persons.ui.PersonEditActivity_MembersInjector;
import ru.syrolia.persons.ui.PersonListFragment;
import ru.syrolia.persons.ui.PersonListFragment_MembersInjector;
import ru.syrolia.preferences.UserDialogFragment;
import ru.syrolia.preferences.UserDialogFragment_MembersInjector;
import ru.syrolia.railways.order.RailwayAnalitycService;
import ru.syrolia.railways.order.RailwayOrderActivity;
import ru.syrolia.railways.order.RailwayOrderActivity_MembersInjector;
import ru.syrolia.railways.order.RailwayPassangerInputFragment;
import ru.syrolia.railways.search.RailwaySearchFragment;
import ru.syrolia.railways.search.RailwaySearchFragment_MembersInjector;
import ru.syrolia.railways.search.RailwaySearchService;
import ru.syrolia.railways.tickets.RailwayBarcodeFullscreenActivity;
import ru.syrolia.railways.tickets.RailwayBarcodeFullscreenActivity_MembersInjector;
import ru.syrolia.railways.tickets.RailwayTicketViewActivity;
import ru.syrolia.railways.tickets.RailwayTicketViewFragment;
import ru.syrolia.railways.tickets.RailwayTicketViewFragment_MembersInjector;
import ru.syrolia.railways.timetable.RailwayCarsActivity;
import ru.syrolia.railways.timetable.RailwayCarsActivity_MembersInjector;
import ru.syrolia.railways.timetable.RailwaySelectPlaceActivity;
import ru.syrolia.railways.timetable.RailwaySelectPlaceActivity_MembersInjector;
import ru.syrolia.railways.view.RailwayRouteActivity;
import ru.syrolia.railways.view.RailwayRouteActivity_MembersInjector;
import ru.syrolia.railways.view.RailwayViewActivity;
import ru.syrolia.railways.view.RailwayViewActivity_MembersInjector;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.schemes.SchemeRepository;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.support.ui.ChangelogFragment;
import ru.syrolia.support.ui.ChangelogFragment_MembersInjector;
import ru.syrolia.support.ui.chat.ChatAttachOrderDialog;
import ru.syrolia.support.ui.chat.ChatAttachOrderDialog_MembersInjector;
import ru.syrolia.support.ui.chat.SupportChatFragment;
import ru.syrolia.support.ui.chat.SupportChatFragment_MembersInjector;
import ru.syrolia.tickets.components.Pdf417Generator;
import ru.syrolia.tickets.filters.TicketsFilter;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketRefreshService;
import ru.syrolia.tickets.services.TicketRefreshService_MembersInjector;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.services.TicketsDownloadService;
import ru.syrolia.tickets.ui.list.ArchiveTicketsListFragment;
import ru.syrolia.tickets.ui.list.ArchiveTicketsListFragment_MembersInjector;
import ru.syrolia.tickets.ui.list.TicketsFragment;
import ru.syrolia.tickets.ui.list.TicketsListFragment;
import ru.syrolia.tickets.ui.list.TicketsListFragment_MembersInjector;
import ru.syrolia.tickets.ui.receipts.TrainReceiptsActivity;
import ru.syrolia.tickets.ui.view.OrderRouteFragment;
import ru.syrolia.tickets.ui.view.OrderRouteFragment_MembersInjector;
import ru.syrolia.tickets.ui.view.OrderViewFragment;
import ru.syrolia.tickets.ui.view.OrderViewFragment_MembersInjector;
import ru.syrolia.tickets.ui.view.RefundPreviewFragment;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity_MembersInjector;
import ru.syrolia.tickets.ui.view.claimrefund.ClaimRefundActivity;
import ru.syrolia.tickets.ui.view.claimrefund.ClaimRefundActivity_MembersInjector;
import ru.syrolia.timetable.cars.ui.list.CarsListFragment;
import ru.syrolia.timetable.cars.ui.list.CarsListFragment_MembersInjector;
import ru.syrolia.timetable.cars.ui.view.CarViewActivity;
import ru.syrolia.timetable.cars.ui.view.CarViewActivity_MembersInjector;
import ru.syrolia.timetable.cars.ui.view.CarViewFragment;
import ru.syrolia.timetable.cars.ui.view.CarViewFragment_MembersInjector;
import ru.syrolia.timetable.cars.ui.view.ChangeArrivalTimeDialogFragment;
import ru.syrolia.timetable.cars.ui.view.ChangeArrivalTimeDialogFragment_MembersInjector;
import ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment;
import ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment_MembersInjector;
import ru.syrolia.timetable.monitoring.messaging.MonitoringCancelService;
import ru.syrolia.timetable.monitoring.messaging.MonitoringCancelService_MembersInjector;
import ru.syrolia.timetable.monitoring.ui.MonitoringFragment;
import ru.syrolia.timetable.monitoring.ui.MonitoringFragment_MembersInjector;
import ru.syrolia.timetable.monitoring.ui.MonitoringListFragment;
import ru.syrolia.timetable.monitoring.ui.MonitoringListFragment_MembersInjector;
import ru.syrolia.timetable.schedule.ScheduleCacheService;
import ru.syrolia.timetable.search.SearchFragment;
import ru.syrolia.timetable.search.SearchFragment_MembersInjector;
import ru.syrolia.timetable.search.train.StationsRepository;
import ru.syrolia.timetable.search.train.TrainSearchService;
import ru.syrolia.timetable.search.train.ui.SelectStationActivity;
import ru.syrolia.timetable.search.train.ui.SelectStationActivity_MembersInjector;
import ru.syrolia.timetable.search.train.ui.TrainSearchFragment;
import ru.syrolia.timetable.search.train.ui.TrainSearchFragment_MembersInjector;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity_MembersInjector;
import ru.syrolia.timetable.trains.ui.TrainListActivity;
import ru.syrolia.timetable.trains.ui.TrainListActivity_MembersInjector;
import ru.syrolia.timetable.trains.ui.TrainRouteFragment;
import ru.syrolia.timetable.trains.ui.TrainRouteFragment_MembersInjector;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;
import ru.syrolia.timetable.trains.ui.TrainViewActivity_MembersInjector;
import ru.syrolia.timetable.transfers.ui.TransferActivity;
import ru.syrolia.timetable.transfers.ui.TransferSelectCarFragment;
import ru.syrolia.timetable.transfers.ui.TransferSelectCarFragment_MembersInjector;
import ru.syrolia.timetable.transfers.ui.TransferSelectPlacesFragment;
import ru.syrolia.timetable.transfers.ui.TransferSelectPlacesFragment_MembersInjector;

/**
 * Holds no state of its own; the only way in is builder(), which leads to an InjectorImpl.
 */
public final class DaggerInjector {

    /**
     * Private so the class is never instantiated; callers start from builder().
     */
    private DaggerInjector() {}

    /**
     * Returns a fresh Builder on every call, so two callers configure two separate injectors
     * rather than one shared one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the single required Module before build(). A Builder can be reused: each build()
     * makes a new InjectorImpl with its own providers, so objects from two built injectors are
     * never the same instances.
     */
    public static final class Builder {

        /**
         * Stays null until module() is called; build() refuses to proceed while it is null.
         */
        private Module module;

        private Builder() {}

        /**
         * Copies the field into a local, checks that local and passes that same reference to the
         * injector, so the value checked and the value used cannot differ. Nothing is cached here;
         * calling build() twice gives two independent injectors, each with its own single Bus,
         * PreferencesManager and so on.
         */
        public Injector build() {
            Module module = this.module;
            // Fails fast when module() was never called. The message is the Module class's
            // canonical name followed by " must be set".
            if (module == null) {
                throw new IllegalStateException(
                        Module.class.getCanonicalName() + " must be set");
            }
            return new InjectorImpl(module);
        }

        /**
         * Stores the module and returns this so calls can be chained, as in
         * builder().module(m).build(). A second call replaces the earlier module; only the last
         * one reaches build().
         */
        public Builder module(Module module) {
            // Called only for its side effect: invoking getClass() on a null reference throws
            // NullPointerException, so a null module is rejected here instead of being stored and
            // caught later by build().
            module.getClass();
            this.module = module;
            return this;
        }
    }

    /**
     * Owns one memoized provider per binding. All provider fields are assigned once, from the
     * constructor, and are only read afterwards by the accessors and inject helpers.
     */
    public static final class InjectorImpl implements Injector {

        /**
         * Each Provider field in this class holds a DoubleCheck wrapper: get() builds the object
         * on first use and returns that same instance for the life of this injector. The fields
         * are raw types, so every use casts the result of get(); a wrong type would surface as a
         * ClassCastException at that cast. The Application from this provider goes only to the
         * Migration_50, Migration_74 and Migration_92 helpers.
         */
        private Provider provideApplicationProvider;

        /**
         * The AccountService provider. Its object is injected into many screens and migrations and
         * is also an input to the API-factory, person-repository and download-service factories.
         */
        private Provider provideAccountProvider;

        private Provider providePreferencesComponentProvider;

        /**
         * The Bus provider. It feeds TicketService's factory, TicketRefreshService and the bus()
         * accessor, all with the one instance.
         */
        private Provider provideBusProvider;

        /**
         * Supplies the ServiceManager given to TicketService's factory; TicketsListFragment
         * receives the same object directly.
         */
        private Provider provideServiceManagerProvider;

        /**
         * The CurrentOrder provider. Every payment screen, person picker and TrainListActivity
         * that takes a CurrentOrder gets this one instance, so they all work on one order object.
         */
        private Provider currentOrderProvider;

        private Provider provideTicketRepositoryProvider;

        private Provider provideApiFactoryProvider;

        private Provider provideApiInterfaceProvider;

        private Provider trainAnalitycsServiceProvider;

        /**
         * Read only by the pdf417Generator() accessor; no inject helper uses it.
         */
        private Provider pdf417GeneratorProvider;

        private Provider debugServiceProvider;

        private Provider ticketServiceProvider;

        private Provider providePersonRepositoryProvider;

        /**
         * Read only by the remoteConfig() accessor.
         */
        private Provider remoteConfigProvider;

        private Provider downloadServiceProvider;

        /**
         * Read only by injectProcessingFragment.
         */
        private Provider gatelineApiProvider;

        /**
         * Shared by TicketsListFragment and PreferencesFragment, which therefore hold the same
         * TicketsFilter object.
         */
        private Provider ticketsFilterProvider;

        /**
         * Supplies a CHistory. TrainSearchFragment and PreferencesFragment both receive this
         * single instance.
         */
        private Provider trainSearchHistoryProvider;

        private Provider internalSerializerProvider;

        /**
         * Built from the preferences and download-service providers. It is injected as
         * TicketsDownloadService into TrainOrderViewActivity and OrderViewFragment.
         */
        private Provider ticketDownloadServiceProvider;

        private Provider provideRouteRepositoryProvider;

        /**
         * Its object is cast to TrainSearchService wherever it is injected: in TrainSearchFragment
         * and TrainListActivity.
         */
        private Provider searchFormServiceProvider;

        /**
         * Cast to RailwayAnalitycService at each use site, which is distinct from the train
         * analytics provider above.
         */
        private Provider railwayAnalitycsServiceProvider;

        private Provider scheduleCacheServiceProvider;

        private Provider schemeRepositoryProvider;

        private Provider stationsRepositoryProvider;

        /**
         * Assigned last in initialize() because its factory takes internalSerializerProvider,
         * which is assigned just before it.
         */
        private Provider railwaySearchServiceProvider;

        private final InjectorImpl injectorImpl = this;

        /**
         * Private, so instances come only from Builder.build(), which has already rejected a
         * missing module.
         */
        private InjectorImpl(Module module) {
            initialize(module);
        }

        /**
         * Silences the unchecked conversions from each factory to the raw Provider type.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final Module module) {
            // Assigns the provider fields in dependency order. A factory's create() receives the
            // current value of each field passed to it, so a field must be assigned before any
            // line that passes it. For example, moving provideAccountProvider above
            // trainAnalitycsServiceProvider would hand the account factory a null.
            // DoubleCheck.provider does not call get(), so the wrapping step itself creates no
            // service object. This first provider needs nothing but the module.
            this.provideBusProvider =
                    DoubleCheck.provider((Provider) Module_ProvideBusFactory.create(module));

            // The preferences provider needs only the module, and more than half of the later
            // factories take it, so it must be one of the first fields set.
            this.providePreferencesComponentProvider =
                    DoubleCheck.provider(
                            (Provider) Module_ProvidePreferencesComponentFactory.create(module));

            // The ticket repository provider also takes only the module; the account and
            // TicketService factories need it already assigned.
            this.provideTicketRepositoryProvider =
                    DoubleCheck.provider(
                            (Provider) Module_ProvideTicketRepositoryFactory.create(module));

            // Depends on the preferences provider assigned two steps earlier.
            this.trainAnalitycsServiceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_TrainAnalitycsServiceFactory.create(
                                    module, providePreferencesComponentProvider));

            // Takes three providers that are all set above: preferences, ticket repository and
            // train analytics. The API chain that follows starts from this account provider.
            this.provideAccountProvider =
                    DoubleCheck.provider(
                            (Provider) Module_ProvideAccountFactory.create(
                                    module,
                                    providePreferencesComponentProvider,
                                    provideTicketRepositoryProvider,
                                    trainAnalitycsServiceProvider));

            // The API factory depends on the account provider, and the ApiInterface provider on
            // the API factory provider, so these three assignments must stay in this order.
            this.provideApiFactoryProvider =
                    DoubleCheck.provider(
                            (Provider) Module_ProvideApiFactoryFactory.create(
                                    module, provideAccountProvider));

            // Every ApiInterface handed out by this class reads this one provider, so all screens
            // and services built from this injector share the same ApiInterface instance.
            this.provideApiInterfaceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_ProvideApiInterfaceFactory.create(
                                    module, provideApiFactoryProvider));

            // Needs only the module and is exposed only through pdf417Generator().
            this.pdf417GeneratorProvider =
                    DoubleCheck.provider((Provider) Module_Pdf417GeneratorFactory.create(module));

            // DebugService is wired from the ApiInterface provider, so this line must come after
            // that one.
            this.debugServiceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_DebugServiceFactory.create(
                                    module, provideApiInterfaceProvider));

            // Needs only the module. Its single CurrentOrder is what every inject helper taking a
            // current order receives.
            this.currentOrderProvider =
                    DoubleCheck.provider((Provider) Module_CurrentOrderFactory.create(module));

            // Set before ticketServiceProvider, whose factory takes it as its first dependency.
            this.provideServiceManagerProvider =
                    DoubleCheck.provider((Provider) Module_ProvideServiceManagerFactory.create(module));

            // Has the widest input list in this method: service manager, API, preferences, ticket
            // repository and bus. Each of these is assigned on an earlier line.
            this.ticketServiceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_TicketServiceFactory.create(
                                    module,
                                    provideServiceManagerProvider,
                                    provideApiInterfaceProvider,
                                    providePreferencesComponentProvider,
                                    provideTicketRepositoryProvider,
                                    provideBusProvider));

            // Needs both the API and account providers; the person screens and personRepository()
            // share the resulting repository.
            this.providePersonRepositoryProvider =
                    DoubleCheck.provider(
                            (Provider) Module_ProvidePersonRepositoryFactory.create(
                                    module, provideApiInterfaceProvider, provideAccountProvider));

            // Needs only the module; no inject helper uses it.
            this.remoteConfigProvider =
                    DoubleCheck.provider((Provider) Module_RemoteConfigFactory.create(module));

            // Takes the account provider. ticketDownloadServiceProvider below depends on this
            // field, so it must be assigned first.
            this.downloadServiceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_DownloadServiceFactory.create(
                                    module, provideAccountProvider));

            // Takes only preferences. The resulting filter is shared by the tickets list and the
            // preferences screen.
            this.ticketsFilterProvider =
                    DoubleCheck.provider(
                            (Provider) Module_TicketsFilterFactory.create(
                                    module, providePreferencesComponentProvider));

            // Needs only the module. The single CHistory is shared by the train search screen and
            // the preferences screen.
            this.trainSearchHistoryProvider =
                    DoubleCheck.provider((Provider) Module_TrainSearchHistoryFactory.create(module));

            // Combines preferences with downloadServiceProvider; both are already assigned at this
            // point.
            this.ticketDownloadServiceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_TicketDownloadServiceFactory.create(
                                    module, providePreferencesComponentProvider, downloadServiceProvider));

            // Needs only the module. TrainRouteFragment and SavedRoutesListFragment get the same
            // RouteRepository.
            this.provideRouteRepositoryProvider =
                    DoubleCheck.provider((Provider) Module_ProvideRouteRepositoryFactory.create(module));

            // Despite its name, this provider's object is cast to TrainSearchService at its use
            // sites. It takes only preferences.
            this.searchFormServiceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_SearchFormServiceFactory.create(
                                    module, providePreferencesComponentProvider));

            // Takes only preferences. Its object reaches four injectors as RailwayAnalitycService.
            this.railwayAnalitycsServiceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_RailwayAnalitycsServiceFactory.create(
                                    module, providePreferencesComponentProvider));

            // Needs only the module; only the migration helpers read it.
            this.provideApplicationProvider =
                    DoubleCheck.provider((Provider) Module_ProvideApplicationFactory.create(module));

            // Needs only the module; used by ProcessingFragment alone.
            this.gatelineApiProvider =
                    DoubleCheck.provider((Provider) Module_GatelineApiFactory.create(module));

            // Needs only the module; only SelectDateActivity receives it.
            this.scheduleCacheServiceProvider =
                    DoubleCheck.provider((Provider) Module_ScheduleCacheServiceFactory.create(module));

            // Needs only the module. CarViewFragment and NotBuyableCarDialogFragment share the
            // resulting repository.
            this.schemeRepositoryProvider =
                    DoubleCheck.provider((Provider) Module_SchemeRepositoryFactory.create(module));

            // Needs only the module; only SelectStationActivity receives it.
            this.stationsRepositoryProvider =
                    DoubleCheck.provider((Provider) Module_StationsRepositoryFactory.create(module));

            // Must precede railwaySearchServiceProvider, which takes it. PaymentFragment also
            // receives this same serializer.
            this.internalSerializerProvider =
                    DoubleCheck.provider((Provider) Module_InternalSerializerFactory.create(module));

            // Depends on preferences and the serializer. RailwaySearchFragment is its only
            // consumer.
            this.railwaySearchServiceProvider =
                    DoubleCheck.provider(
                            (Provider) Module_RailwaySearchServiceFactory.create(
                                    module, providePreferencesComponentProvider, internalSerializerProvider));
        }

        /**
         * The first call, whether here or from any inject helper, creates the AccountService, and
         * with it any providers its factory pulls. Later calls return that same object.
         */
        @Override
        public AccountService accountService() {
            return (AccountService) provideAccountProvider.get();
        }

        @Override
        public PreferencesManager preferencesManager() {
            // Returns the same PreferencesManager that every inject helper taking preferences
            // receives.
            return (PreferencesManager) providePreferencesComponentProvider.get();
        }

        @Override
        public Bus bus() {
            // Returns the same Bus instance that is injected into TicketRefreshService and
            // supplied to TicketService's factory.
            return (Bus) provideBusProvider.get();
        }

        @Override
        public TicketRepository ticketRepository() {
            return (TicketRepository) provideTicketRepositoryProvider.get();
        }

        @Override
        public CurrentOrder currentOrder() {
            // Returns the CurrentOrder that the payment and order screens are injected with.
            return (CurrentOrder) currentOrderProvider.get();
        }

        /**
         * Written with the full name even though ApiInterface is imported; it is the same type the
         * cast uses.
         */
        @Override
        public ru.syrolia.api.ApiInterface api() {
            return (ApiInterface) provideApiInterfaceProvider.get();
        }

        @Override
        public Pdf417Generator pdf417Generator() {
            return (Pdf417Generator) pdf417GeneratorProvider.get();
        }

        @Override
        public TicketService ticketService() {
            // Same TicketService that is injected into the order view, tickets list and refund
            // screens.
            return (TicketService) ticketServiceProvider.get();
        }

        @Override
        public PersonRepository personRepository() {
            return (PersonRepository) providePersonRepositoryProvider.get();
        }

        @Override
        public RemoteConfig remoteConfig() {
            return (RemoteConfig) remoteConfigProvider.get();
        }

        /**
         * Written fully qualified like api(); it names the imported DownloadService, and the
         * object is the one RailwayTicketViewFragment receives.
         */
        @Override
        public ru.syrolia.api.download.DownloadService downloadService() {
            return (DownloadService) downloadServiceProvider.get();
        }

        @Override
        public DebugService debugService() {
            return (DebugService) debugServiceProvider.get();
        }

        /**
         * Each injectX helper sets fields on the given object through its MembersInjector, one
         * call per field. Each value is pulled from a shared provider, and the helper returns the
         * same instance. The public inject overloads ignore that return value. Here only the
         * ApiInterface is set.
         */
        private MonitoringCancelService injectMonitoringCancelService(
                MonitoringCancelService instance) {
            MonitoringCancelService_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Fills only the DebugService field. ProcessingFragment's helper makes this same call
         * before adding its own field.
         */
        private BaseProcessingFragment injectBaseProcessingFragment(BaseProcessingFragment instance) {
            BaseProcessingFragment_MembersInjector.injectDebug(instance, (DebugService) debugServiceProvider.get());
            return instance;
        }

        /**
         * Sets four fields in turn: Bus, API, preferences and repository. Any of these get() calls
         * may be the first for its provider on a fresh injector and will then build that object
         * here.
         */
        private TicketRefreshService injectTicketRefreshService(TicketRefreshService instance) {
            TicketRefreshService_MembersInjector.injectBus(instance, (Bus) provideBusProvider.get());
            TicketRefreshService_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            TicketRefreshService_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            TicketRefreshService_MembersInjector.injectRepository(
                    instance, (TicketRepository) provideTicketRepositoryProvider.get());
            return instance;
        }

        /**
         * Sets only a SchemeRepository; NotBuyableCarDialogFragment receives the same instance.
         */
        private CarViewFragment injectCarViewFragment(CarViewFragment instance) {
            CarViewFragment_MembersInjector.injectSchemeRepository(
                    instance, (SchemeRepository) schemeRepositoryProvider.get());
            return instance;
        }

        /**
         * Gives PaymentService preferences and the API, the same instances the payment screens
         * see.
         */
        private PaymentService injectPaymentService(PaymentService instance) {
            PaymentService_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            PaymentService_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is needed here.
         */
        private InstructionActivity injectInstructionActivity(InstructionActivity instance) {
            InstructionActivity_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * The search service comes from searchFormServiceProvider and is cast to
         * TrainSearchService. TrainListActivity is given that same object, along with the shared
         * analytics and the CHistory that PreferencesFragment also holds.
         */
        private TrainSearchFragment injectTrainSearchFragment(TrainSearchFragment instance) {
            TrainSearchFragment_MembersInjector.injectSearchService(
                    instance, (TrainSearchService) searchFormServiceProvider.get());
            TrainSearchFragment_MembersInjector.injectAnalitycs(
                    instance, (TrainAnalitycsService) trainAnalitycsServiceProvider.get());
            TrainSearchFragment_MembersInjector.injectHistory(
                    instance, (CHistory) trainSearchHistoryProvider.get());
            return instance;
        }

        /**
         * Of the migrations, only Migration_50 gets AccountService, PreferencesManager and
         * Application together. Migration_65 gets the first two, and Migration_74 and Migration_92
         * get only Application.
         */
        private Migration_50 injectMigration_50(Migration_50 instance) {
            Migration_50_MembersInjector.injectAccountService(
                    instance, (AccountService) provideAccountProvider.get());
            Migration_50_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            Migration_50_MembersInjector.injectApplication(
                    instance, (Application) provideApplicationProvider.get());
            return instance;
        }

        /**
         * Sets five collaborators, including both TicketService and TicketsDownloadService.
         * OrderViewFragment receives these same two instances.
         */
        private TrainOrderViewActivity injectTrainOrderViewActivity(TrainOrderViewActivity instance) {
            TrainOrderViewActivity_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            TrainOrderViewActivity_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            TrainOrderViewActivity_MembersInjector.injectRepository(
                    instance, (TicketRepository) provideTicketRepositoryProvider.get());
            TrainOrderViewActivity_MembersInjector.injectTicketService(
                    instance, (TicketService) ticketServiceProvider.get());
            TrainOrderViewActivity_MembersInjector.injectTicketsDownloadService(
                    instance, (TicketsDownloadService) ticketDownloadServiceProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set.
         */
        private UserDialogFragment injectUserDialogFragment(UserDialogFragment instance) {
            UserDialogFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set; MonitoringListFragment additionally takes preferences.
         */
        private MonitoringFragment injectMonitoringFragment(MonitoringFragment instance) {
            MonitoringFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Sets the API and then preferences.
         */
        private TrainViewActivity injectTrainViewActivity(TrainViewActivity instance) {
            TrainViewActivity_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            TrainViewActivity_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * The RouteRepository set here is the one SavedRoutesListFragment also holds.
         */
        private TrainRouteFragment injectTrainRouteFragment(TrainRouteFragment instance) {
            TrainRouteFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            TrainRouteFragment_MembersInjector.injectRouteRepository(
                    instance, (RouteRepository) provideRouteRepositoryProvider.get());
            TrainRouteFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Pulls from five providers: API, debug, preferences, current order and internal
         * serializer. The serializer is the same instance the railway search service was built
         * with.
         */
        private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
            PaymentFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            PaymentFragment_MembersInjector.injectDebug(instance, (DebugService) debugServiceProvider.get());
            PaymentFragment_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            PaymentFragment_MembersInjector.injectCurrentOrder(instance, (CurrentOrder) currentOrderProvider.get());
            PaymentFragment_MembersInjector.injectInternalSerializer(
                    instance, (InternalSerializer) internalSerializerProvider.get());
            return instance;
        }

        /**
         * Sets the API and preferences.
         */
        private MonitoringListFragment injectMonitoringListFragment(MonitoringListFragment instance) {
            MonitoringListFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            MonitoringListFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * MigrationService gets only preferences; the individual migrations are injected through
         * their own overloads.
         */
        private MigrationService injectMigrationService(MigrationService instance) {
            MigrationService_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * The person repository and CurrentOrder set here are the same ones PersonEditActivity
         * receives, so both screens act on one order object.
         */
        private SelectPersonActivity injectSelectPersonActivity(SelectPersonActivity instance) {
            SelectPersonActivity_MembersInjector.injectRepository(
                    instance, (PersonRepository) providePersonRepositoryProvider.get());
            SelectPersonActivity_MembersInjector.injectCurrentOrder(
                    instance, (CurrentOrder) currentOrderProvider.get());
            SelectPersonActivity_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set.
         */
        private AnotherServiceAskDialogFragment injectAnotherServiceAskDialogFragment(
                AnotherServiceAskDialogFragment instance) {
            AnotherServiceAskDialogFragment_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Gets only the train analytics service.
         */
        private TrainOrderActivity injectTrainOrderActivity(TrainOrderActivity instance) {
            TrainOrderActivity_MembersInjector.injectAnalitycsService(
                    instance, (TrainAnalitycsService) trainAnalitycsServiceProvider.get());
            return instance;
        }

        /**
         * The only helper that hands out the ScheduleCacheService, next to the API.
         */
        private SelectDateActivity injectSelectDateActivity(SelectDateActivity instance) {
            SelectDateActivity_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            SelectDateActivity_MembersInjector.injectScheduleCacheService(
                    instance, (ScheduleCacheService) scheduleCacheServiceProvider.get());
            return instance;
        }

        /**
         * Sets preferences and the train analytics service.
         */
        private CarsListFragment injectCarsListFragment(CarsListFragment instance) {
            CarsListFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            CarsListFragment_MembersInjector.injectAnalitycs(
                    instance, (TrainAnalitycsService) trainAnalitycsServiceProvider.get());
            return instance;
        }

        /**
         * Gets only AccountService.
         */
        private ChangelogFragment injectChangelogFragment(ChangelogFragment instance) {
            ChangelogFragment_MembersInjector.injectAccountService(
                    instance, (AccountService) provideAccountProvider.get());
            return instance;
        }

        /**
         * The largest field set among the fragments here: six values, covering repository,
         * account, API, preferences and both ticket services.
         */
        private OrderViewFragment injectOrderViewFragment(OrderViewFragment instance) {
            OrderViewFragment_MembersInjector.injectTicketRepository(
                    instance, (TicketRepository) provideTicketRepositoryProvider.get());
            OrderViewFragment_MembersInjector.injectAccountService(
                    instance, (AccountService) provideAccountProvider.get());
            OrderViewFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            OrderViewFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            OrderViewFragment_MembersInjector.injectTicketService(
                    instance, (TicketService) ticketServiceProvider.get());
            OrderViewFragment_MembersInjector.injectTicketsDownloadService(
                    instance, (TicketsDownloadService) ticketDownloadServiceProvider.get());
            return instance;
        }

        /**
         * Sets the ticket repository, preferences and account; each may be created here if
         * MainActivity is the first to ask.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivity_MembersInjector.injectTicketRepository(
                    instance, (TicketRepository) provideTicketRepositoryProvider.get());
            MainActivity_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            MainActivity_MembersInjector.injectAccountService(instance, (AccountService) provideAccountProvider.get());
            return instance;
        }

        /**
         * Sets the API and then AccountService.
         */
        private LoginFragment injectLoginFragment(LoginFragment instance) {
            LoginFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            LoginFragment_MembersInjector.injectAccountService(
                    instance, (AccountService) provideAccountProvider.get());
            return instance;
        }

        /**
         * Takes the same four dependencies as GooglePaymentMethod (API, preferences, train
         * analytics and current order), so both payment methods share one CurrentOrder.
         */
        private CardPaymentMethod injectCardPaymentMethod(CardPaymentMethod instance) {
            CardPaymentMethod_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            CardPaymentMethod_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            CardPaymentMethod_MembersInjector.injectAnalitycs(
                    instance, (TrainAnalitycsService) trainAnalitycsServiceProvider.get());
            CardPaymentMethod_MembersInjector.injectCurrentOrder(
                    instance, (CurrentOrder) currentOrderProvider.get());
            return instance;
        }

        /**
         * Gets the shared RouteRepository and preferences.
         */
        private SavedRoutesListFragment injectSavedRoutesListFragment(
                SavedRoutesListFragment instance) {
            SavedRoutesListFragment_MembersInjector.injectRouteRepository(
                    instance, (RouteRepository) provideRouteRepositoryProvider.get());
            SavedRoutesListFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Only preferences are set.
         */
        private SavedRouteViewActivity injectSavedRouteViewActivity(SavedRouteViewActivity instance) {
            SavedRouteViewActivity_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Only preferences are set.
         */
        private RailwayBarcodeFullscreenActivity injectRailwayBarcodeFullscreenActivity(
                RailwayBarcodeFullscreenActivity instance) {
            RailwayBarcodeFullscreenActivity_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set.
         */
        private RailwaySelectPlaceActivity injectRailwaySelectPlaceActivity(
                RailwaySelectPlaceActivity instance) {
            RailwaySelectPlaceActivity_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Sets preferences and then the API.
         */
        private TransferSelectCarFragment injectTransferSelectCarFragment(
                TransferSelectCarFragment instance) {
            TransferSelectCarFragment_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            TransferSelectCarFragment_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Only preferences are set.
         */
        private ChangeArrivalTimeDialogFragment injectChangeArrivalTimeDialogFragment(
                ChangeArrivalTimeDialogFragment instance) {
            ChangeArrivalTimeDialogFragment_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Gets only the Application.
         */
        private Migration_74 injectMigration_74(Migration_74 instance) {
            Migration_74_MembersInjector.injectApplication(instance, (Application) provideApplicationProvider.get());
            return instance;
        }

        /**
         * Sets the API and preferences, then the railway analytics service cast to
         * RailwayAnalitycService.
         */
        private RailwayViewActivity injectRailwayViewActivity(RailwayViewActivity instance) {
            RailwayViewActivity_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            RailwayViewActivity_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            RailwayViewActivity_MembersInjector.injectAnalitycs(
                    instance, (RailwayAnalitycService) railwayAnalitycsServiceProvider.get());
            return instance;
        }

        /**
         * Sets the train analytics service and preferences.
         */
        private CarViewActivity injectCarViewActivity(CarViewActivity instance) {
            CarViewActivity_MembersInjector.injectAnalitycs(
                    instance, (TrainAnalitycsService) trainAnalitycsServiceProvider.get());
            CarViewActivity_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * The only helper that injects the ServiceManager directly; it is the same one
         * TicketService was built with. It also gets the TicketsFilter that PreferencesFragment
         * shares.
         */
        private TicketsListFragment injectTicketsListFragment(TicketsListFragment instance) {
            TicketsListFragment_MembersInjector.injectTicketRepository(
                    instance, (TicketRepository) provideTicketRepositoryProvider.get());
            TicketsListFragment_MembersInjector.injectServiceManager(
                    instance, (ServiceManager) provideServiceManagerProvider.get());
            TicketsListFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            TicketsListFragment_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            TicketsListFragment_MembersInjector.injectTicketsFilter(
                    instance, (TicketsFilter) ticketsFilterProvider.get());
            TicketsListFragment_MembersInjector.injectTicketService(
                    instance, (TicketService) ticketServiceProvider.get());
            return instance;
        }

        /**
         * Sets the API and the shared TicketService.
         */
        private ClaimRefundActivity injectClaimRefundActivity(ClaimRefundActivity instance) {
            ClaimRefundActivity_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            ClaimRefundActivity_MembersInjector.injectTicketService(
                    instance, (TicketService) ticketServiceProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set.
         */
        private RzdLoginFragment injectRzdLoginFragment(RzdLoginFragment instance) {
            RzdLoginFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Gets only preferences.
         */
        private GatelinePaymetProcess injectGatelinePaymetProcess(GatelinePaymetProcess instance) {
            GatelinePaymetProcess_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Handles the SelectCardDialog imported from the processors.card package. It sets the API,
         * preferences and the shared CurrentOrder.
         */
        private SelectCardDialog injectSelectCardDialog(SelectCardDialog instance) {
            SelectCardDialog_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            SelectCardDialog_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            SelectCardDialog_MembersInjector.injectCurrentOrder(instance, (CurrentOrder) currentOrderProvider.get());
            return instance;
        }

        /**
         * First sets the inherited DebugService through BaseProcessingFragment's injector, then
         * GatelineApi. Without the first call, a fragment injected through this overload would
         * keep its base-class field unset.
         */
        private ProcessingFragment injectProcessingFragment(ProcessingFragment instance) {
            BaseProcessingFragment_MembersInjector.injectDebug(instance, (DebugService) debugServiceProvider.get());
            ProcessingFragment_MembersInjector.injectGatelineApi(instance, (GatelineApi) gatelineApiProvider.get());
            return instance;
        }

        /**
         * Sets the ticket repository and preferences.
         */
        private ChatAttachOrderDialog injectChatAttachOrderDialog(ChatAttachOrderDialog instance) {
            ChatAttachOrderDialog_MembersInjector.injectTicketRepository(
                    instance, (TicketRepository) provideTicketRepositoryProvider.get());
            ChatAttachOrderDialog_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Mirrors the CardPaymentMethod helper field for field.
         */
        private GooglePaymentMethod injectGooglePaymentMethod(GooglePaymentMethod instance) {
            GooglePaymentMethod_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            GooglePaymentMethod_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            GooglePaymentMethod_MembersInjector.injectAnalitycs(
                    instance, (TrainAnalitycsService) trainAnalitycsServiceProvider.get());
            GooglePaymentMethod_MembersInjector.injectCurrentOrder(
                    instance, (CurrentOrder) currentOrderProvider.get());
            return instance;
        }

        /**
         * Gets the plain DownloadService, not TicketsDownloadService, along with preferences and
         * the API.
         */
        private RailwayTicketViewFragment injectRailwayTicketViewFragment(
                RailwayTicketViewFragment instance) {
            RailwayTicketViewFragment_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            RailwayTicketViewFragment_MembersInjector.injectDownloadService(
                    instance, (DownloadService) downloadServiceProvider.get());
            RailwayTicketViewFragment_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Gets only the StationsRepository.
         */
        private SelectStationActivity injectSelectStationActivity(SelectStationActivity instance) {
            SelectStationActivity_MembersInjector.injectStationsRepository(
                    instance, (StationsRepository) stationsRepositoryProvider.get());
            return instance;
        }

        /**
         * Sets preferences, the ticket repository and the API.
         */
        private OrderRouteFragment injectOrderRouteFragment(OrderRouteFragment instance) {
            OrderRouteFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            OrderRouteFragment_MembersInjector.injectRepository(
                    instance, (TicketRepository) provideTicketRepositoryProvider.get());
            OrderRouteFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Only preferences are set.
         */
        private TransferSelectPlacesFragment injectTransferSelectPlacesFragment(
                TransferSelectPlacesFragment instance) {
            TransferSelectPlacesFragment_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Shares the SchemeRepository with CarViewFragment.
         */
        private NotBuyableCarDialogFragment injectNotBuyableCarDialogFragment(
                NotBuyableCarDialogFragment instance) {
            NotBuyableCarDialogFragment_MembersInjector.injectSchemeRepository(
                    instance, (SchemeRepository) schemeRepositoryProvider.get());
            return instance;
        }

        /**
         * Sets the account service and preferences but not the Application.
         */
        private Migration_65 injectMigration_65(Migration_65 instance) {
            Migration_65_MembersInjector.injectAccountService(
                    instance, (AccountService) provideAccountProvider.get());
            Migration_65_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set.
         */
        private CardInputFragment injectCardInputFragment(CardInputFragment instance) {
            CardInputFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Five fields, including the TicketsFilter shared with TicketsListFragment and the
         * CHistory shared with TrainSearchFragment.
         */
        private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
            PreferencesFragment_MembersInjector.injectTicketsFilter(
                    instance, (TicketsFilter) ticketsFilterProvider.get());
            PreferencesFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            PreferencesFragment_MembersInjector.injectAccountService(
                    instance, (AccountService) provideAccountProvider.get());
            PreferencesFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            PreferencesFragment_MembersInjector.injectTrainSearchHistory(
                    instance, (CHistory) trainSearchHistoryProvider.get());
            return instance;
        }

        /**
         * Gets only the Application.
         */
        private Migration_92 injectMigration_92(Migration_92 instance) {
            Migration_92_MembersInjector.injectApplication(instance, (Application) provideApplicationProvider.get());
            return instance;
        }

        /**
         * Sets the API and preferences.
         */
        private ArchiveTicketsListFragment injectArchiveTicketsListFragment(
                ArchiveTicketsListFragment instance) {
            ArchiveTicketsListFragment_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            ArchiveTicketsListFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Gets only the shared PersonRepository.
         */
        private PersonListFragment injectPersonListFragment(PersonListFragment instance) {
            PersonListFragment_MembersInjector.injectPersonRepository(
                    instance, (PersonRepository) providePersonRepositoryProvider.get());
            return instance;
        }

        /**
         * The search service here comes from the provider built on preferences and the internal
         * serializer. The fragment also gets railway analytics, the API and preferences.
         */
        private RailwaySearchFragment injectRailwaySearchFragment(RailwaySearchFragment instance) {
            RailwaySearchFragment_MembersInjector.injectSearchService(
                    instance, (RailwaySearchService) railwaySearchServiceProvider.get());
            RailwaySearchFragment_MembersInjector.injectAnalitycs(
                    instance, (RailwayAnalitycService) railwayAnalitycsServiceProvider.get());
            RailwaySearchFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            RailwaySearchFragment_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Sets preferences and the account service.
         */
        private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
            WelcomeActivity_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            WelcomeActivity_MembersInjector.injectAccountService(
                    instance, (AccountService) provideAccountProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set.
         */
        private PhoneCheckFragment injectPhoneCheckFragment(PhoneCheckFragment instance) {
            PhoneCheckFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Only preferences are set.
         */
        private SearchFragment injectSearchFragment(SearchFragment instance) {
            SearchFragment_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Gets only the railway analytics service.
         */
        private RailwayOrderActivity injectRailwayOrderActivity(RailwayOrderActivity instance) {
            RailwayOrderActivity_MembersInjector.injectAnalitycService(
                    instance, (RailwayAnalitycService) railwayAnalitycsServiceProvider.get());
            return instance;
        }

        /**
         * Sets the API and preferences.
         */
        private RailwayRouteActivity injectRailwayRouteActivity(RailwayRouteActivity instance) {
            RailwayRouteActivity_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            RailwayRouteActivity_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Shares the person repository and CurrentOrder with SelectPersonActivity.
         */
        private PersonEditActivity injectPersonEditActivity(PersonEditActivity instance) {
            PersonEditActivity_MembersInjector.injectPersonRepository(
                    instance, (PersonRepository) providePersonRepositoryProvider.get());
            PersonEditActivity_MembersInjector.injectCurrentOrder(
                    instance, (CurrentOrder) currentOrderProvider.get());
            PersonEditActivity_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set.
         */
        private RailwayCarsActivity injectRailwayCarsActivity(RailwayCarsActivity instance) {
            RailwayCarsActivity_MembersInjector.injectApi(
                    instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Only preferences are set.
         */
        private StationAlarmActivity injectStationAlarmActivity(StationAlarmActivity instance) {
            StationAlarmActivity_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Six fields. This is the only helper that sets both the train and the railway analytics
         * services; its search service is the same object TrainSearchFragment uses.
         */
        private TrainListActivity injectTrainListActivity(TrainListActivity instance) {
            TrainListActivity_MembersInjector.injectSearchService(
                    instance, (TrainSearchService) searchFormServiceProvider.get());
            TrainListActivity_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            TrainListActivity_MembersInjector.injectPreferences(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            TrainListActivity_MembersInjector.injectCurrentOrder(
                    instance, (CurrentOrder) currentOrderProvider.get());
            TrainListActivity_MembersInjector.injectAnalitycs(
                    instance, (TrainAnalitycsService) trainAnalitycsServiceProvider.get());
            TrainListActivity_MembersInjector.injectRailwayAnalitycService(
                    instance, (RailwayAnalitycService) railwayAnalitycsServiceProvider.get());
            return instance;
        }

        /**
         * Sets the API and the shared CurrentOrder.
         */
        private FailedPaymentFragment injectFailedPaymentFragment(FailedPaymentFragment instance) {
            FailedPaymentFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            FailedPaymentFragment_MembersInjector.injectCurrentOrder(
                    instance, (CurrentOrder) currentOrderProvider.get());
            return instance;
        }

        /**
         * Sets account, API and preferences.
         */
        private SupportChatFragment injectSupportChatFragment(SupportChatFragment instance) {
            SupportChatFragment_MembersInjector.injectAccountService(
                    instance, (AccountService) provideAccountProvider.get());
            SupportChatFragment_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            SupportChatFragment_MembersInjector.injectPreferencesManager(
                    instance, (PreferencesManager) providePreferencesComponentProvider.get());
            return instance;
        }

        /**
         * Only the ApiInterface is set, as for GoogleAuthMethod.
         */
        private VkAuthMethod injectVkAuthMethod(VkAuthMethod instance) {
            VkAuthMethod_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        private GoogleAuthMethod injectGoogleAuthMethod(GoogleAuthMethod instance) {
            GoogleAuthMethod_MembersInjector.injectApi(instance, (ApiInterface) provideApiInterfaceProvider.get());
            return instance;
        }

        /**
         * Each public inject overload forwards its argument to the matching helper. Java picks the
         * overload from the argument's static type at compile time, so the declared type of the
         * variable passed in decides which fields get set.
         */
        @Override
        public void inject(final ru.syrolia.common.search.AnotherServiceAskDialogFragment fragment) {
            injectAnotherServiceAskDialogFragment(fragment);
        }

        @Override
        public void inject(final RailwayOrderActivity railwayOrderActivity) {
            injectRailwayOrderActivity(railwayOrderActivity);
        }

        @Override
        public void inject(final RailwayViewActivity railwayViewActivity) {
            injectRailwayViewActivity(railwayViewActivity);
        }

        @Override
        public void inject(final SearchFragment searchFragment) {
            injectSearchFragment(searchFragment);
        }

        @Override
        public void inject(final RailwaySearchFragment railwaySearchFragment) {
            injectRailwaySearchFragment(railwaySearchFragment);
        }

        /**
         * A ProcessingFragment held in a BaseProcessingFragment variable lands here and receives
         * only DebugService, not GatelineApi.
         */
        @Override
        public void inject(final BaseProcessingFragment baseProcessingFragment) {
            injectBaseProcessingFragment(baseProcessingFragment);
        }

        @Override
        public void inject(final SelectStationActivity selectStationActivity) {
            injectSelectStationActivity(selectStationActivity);
        }

        @Override
        public void inject(
                final NotBuyableCarDialogFragment notBuyableCarDialogFragment) {
            injectNotBuyableCarDialogFragment(notBuyableCarDialogFragment);
        }

        @Override
        public void inject(final TransferSelectPlacesFragment transferSelectPlacesFragment) {
            injectTransferSelectPlacesFragment(transferSelectPlacesFragment);
        }

        @Override
        public void inject(final CarViewFragment carViewFragment) {
            injectCarViewFragment(carViewFragment);
        }

        @Override
        public void inject(final TransferSelectCarFragment transferSelectCarFragment) {
            injectTransferSelectCarFragment(transferSelectCarFragment);
        }

        @Override
        public void inject(final CardInputFragment cardInputFragment) {
            injectCardInputFragment(cardInputFragment);
        }

        @Override
        public void inject(final CardPaymentMethod cardPaymentMethod) {
            injectCardPaymentMethod(cardPaymentMethod);
        }

        @Override
        public void inject(final GooglePaymentMethod googlePaymentMethod) {
            injectGooglePaymentMethod(googlePaymentMethod);
        }

        @Override
        public void inject(final PaymentService paymentService) {
            injectPaymentService(paymentService);
        }

        /**
         * Sets nothing. This card.ui SelectCardDialog is a different class from the
         * processors.card SelectCardDialog that the overload further down handles, so passing one
         * here leaves it as it was.
         */
        @Override
        public void inject(final ru.syrolia.order.payment.card.ui.SelectCardDialog selectCardDialog) {}

        @Override
        public void inject(final ChangelogFragment changelogFragment) {
            injectChangelogFragment(changelogFragment);
        }

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(final CardPaymetProcess cardPaymetProcess) {}

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(final RzdPaymetProcess rzdPaymetProcess) {}

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(final TicketsFragment ticketsFragment) {}

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(final TrainReceiptsActivity trainReceiptsActivity) {}

        @Override
        public void inject(final FailedPaymentFragment failedPaymentFragment) {
            injectFailedPaymentFragment(failedPaymentFragment);
        }

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(final TrainOrderPreviewFragment trainOrderPreviewFragment) {}

        @Override
        public void inject(final TrainListActivity trainListActivity) {
            injectTrainListActivity(trainListActivity);
        }

        /**
         * Written fully qualified, but this is the same class as the imported quasavia
         * PaymentFragment.
         */
        @Override
        public void inject(
                final ru.syrolia.order.payment.quasavia.ui.PaymentFragment paymentFragment) {
            injectPaymentFragment(paymentFragment);
        }

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(final TransferActivity transferActivity) {}

        @Override
        public void inject(final StationAlarmActivity stationAlarmActivity) {
            injectStationAlarmActivity(stationAlarmActivity);
        }

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(final RailwayPassangerInputFragment railwayPassangerInputFragment) {}

        @Override
        public void inject(final RailwayCarsActivity railwayCarsActivity) {
            injectRailwayCarsActivity(railwayCarsActivity);
        }

        @Override
        public void inject(final PersonEditActivity personEditActivity) {
            injectPersonEditActivity(personEditActivity);
        }

        @Override
        public void inject(final RailwayRouteActivity routeActivity) {
            injectRailwayRouteActivity(routeActivity);
        }

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(final TrainPassangersInputFragment trainPassangersInputFragment) {}

        /**
         * Handles the imported processors.card SelectCardDialog. This is the overload that
         * actually fills its fields.
         */
        @Override
        public void inject(final SelectCardDialog selectCardDialog) {
            injectSelectCardDialog(selectCardDialog);
        }

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(RefundPreviewFragment refundPreviewFragment) {}

        /**
         * Sets nothing; the argument is left as it was.
         */
        @Override
        public void inject(TrainSuccessfulPaymentFragment trainSuccessfulPaymentFragment) {}

        @Override
        public void inject(final ArchiveTicketsListFragment archiveTicketsListFragment) {
            injectArchiveTicketsListFragment(archiveTicketsListFragment);
        }

        /**
         * Migrations receive their dependencies through these overloads like any screen, so the
         * injector must be built before a migration that uses these fields runs.
         */
        @Override
        public void inject(final Migration_50 migration_50) {
            injectMigration_50(migration_50);
        }

        @Override
        public void inject(RzdLoginFragment rzdLoginFragment) {
            injectRzdLoginFragment(rzdLoginFragment);
        }

        @Override
        public void inject(final MonitoringCancelService service) {
            injectMonitoringCancelService(service);
        }

        @Override
        public void inject(final MonitoringFragment fragment) {
            injectMonitoringFragment(fragment);
        }

        @Override
        public void inject(final MonitoringListFragment fragment) {
            injectMonitoringListFragment(fragment);
        }

        @Override
        public void inject(final MigrationService migrationService) {
            injectMigrationService(migrationService);
        }

        @Override
        public void inject(final TrainOrderViewActivity activity) {
            injectTrainOrderViewActivity(activity);
        }

        @Override
        public void inject(final PersonListFragment fragment) {
            injectPersonListFragment(fragment);
        }

        @Override
        public void inject(final PhoneCheckFragment phoneCheckFragment) {
            injectPhoneCheckFragment(phoneCheckFragment);
        }

        @Override
        public void inject(final SavedRouteViewActivity savedRouteViewActivity) {
            injectSavedRouteViewActivity(savedRouteViewActivity);
        }

        @Override
        public void inject(final OrderRouteFragment orderRouteFragment) {
            injectOrderRouteFragment(orderRouteFragment);
        }

        @Override
        public void inject(final SavedRoutesListFragment savedRoutesListFragment) {
            injectSavedRoutesListFragment(savedRoutesListFragment);
        }

        @Override
        public void inject(final Migration_74 migration_74) {
            injectMigration_74(migration_74);
        }

        @Override
        public void inject(final Migration_92 migration_92) {
            injectMigration_92(migration_92);
        }

        @Override
        public void inject(final TrainViewActivity trainActivity) {
            injectTrainViewActivity(trainActivity);
        }

        @Override
        public void inject(final InstructionActivity instructionActivity) {
            injectInstructionActivity(instructionActivity);
        }

        @Override
        public void inject(final RailwayBarcodeFullscreenActivity barcodeFullscreenActivity) {
            injectRailwayBarcodeFullscreenActivity(barcodeFullscreenActivity);
        }

        /**
         * Sets nothing, unlike RailwayTicketViewFragment, whose overload fills three fields.
         */
        @Override
        public void inject(final RailwayTicketViewActivity railwayTicketViewActivity) {}

        @Override
        public void inject(final SupportChatFragment supportChatFragment) {
            injectSupportChatFragment(supportChatFragment);
        }

        @Override
        public void inject(final ChatAttachOrderDialog chatAttachOrderDialog) {
            injectChatAttachOrderDialog(chatAttachOrderDialog);
        }

        @Override
        public void inject(final RailwayTicketViewFragment railwayTicketViewFragment) {
            injectRailwayTicketViewFragment(railwayTicketViewFragment);
        }

        @Override
        public void inject(final TrainRouteFragment trainRouteFragment) {
            injectTrainRouteFragment(trainRouteFragment);
        }

        @Override
        public void inject(final RailwaySelectPlaceActivity railwaySelectPlaceActivity) {
            injectRailwaySelectPlaceActivity(railwaySelectPlaceActivity);
        }

        @Override
        public void inject(final TrainSearchFragment trainSearchFragment) {
            injectTrainSearchFragment(trainSearchFragment);
        }

        @Override
        public void inject(final LoginFragment loginFragment) {
            injectLoginFragment(loginFragment);
        }

        @Override
        public void inject(final CarsListFragment carsListFragment) {
            injectCarsListFragment(carsListFragment);
        }

        @Override
        public void inject(final TrainOrderActivity trainOrderActivity) {
            injectTrainOrderActivity(trainOrderActivity);
        }

        @Override
        public void inject(final WelcomeActivity welcomeActivity) {
            injectWelcomeActivity(welcomeActivity);
        }

        @Override
        public void inject(PreferencesFragment preferencesFragment) {
            injectPreferencesFragment(preferencesFragment);
        }

        @Override
        public void inject(final Migration_65 migration_65) {
            injectMigration_65(migration_65);
        }

        @Override
        public void inject(final UserDialogFragment userDialogFragment) {
            injectUserDialogFragment(userDialogFragment);
        }

        @Override
        public void inject(final ClaimRefundActivity claimRefundActivity) {
            injectClaimRefundActivity(claimRefundActivity);
        }

        @Override
        public void inject(final SelectDateActivity selectDateActivity) {
            injectSelectDateActivity(selectDateActivity);
        }

        @Override
        public void inject(final SelectPersonActivity selectPersonActivity) {
            injectSelectPersonActivity(selectPersonActivity);
        }

        @Override
        public void inject(final CarViewActivity carViewActivity) {
            injectCarViewActivity(carViewActivity);
        }

        /**
         * Passing the object with its own static type routes here, so both the base DebugService
         * and the GatelineApi are set.
         */
        @Override
        public void inject(final ProcessingFragment processingFragment) {
            injectProcessingFragment(processingFragment);
        }

        @Override
        public void inject(final GatelinePaymetProcess gatelinePaymetProcess) {
            injectGatelinePaymetProcess(gatelinePaymetProcess);
        }

        @Override
        public void inject(final OrderViewFragment orderViewFragment) {
            injectOrderViewFragment(orderViewFragment);
        }

        @Override
        public void inject(final ChangeArrivalTimeDialogFragment fragment) {
            injectChangeArrivalTimeDialogFragment(fragment);
        }

        @Override
        public void inject(final MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        @Override
        public void inject(final TicketsListFragment ticketsListFragment) {
            injectTicketsListFragment(ticketsListFragment);
        }

        /**
         * A TicketRefreshService passed here receives the same Bus as the bus() accessor returns.
         */
        @Override
        public void inject(final TicketRefreshService ticketRefreshService) {
            injectTicketRefreshService(ticketRefreshService);
        }

        @Override
        public void inject(final VkAuthMethod vkAuthMethod) {
            injectVkAuthMethod(vkAuthMethod);
        }

        @Override
        public void inject(final GoogleAuthMethod googleAuthMethod) {
            injectGoogleAuthMethod(googleAuthMethod);
        }
    }
}
