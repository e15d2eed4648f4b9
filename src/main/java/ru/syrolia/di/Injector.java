/*
 * Lists the classes that get their dependencies by handing an existing instance to an inject
 * overload: migrations, screens, dialogs, payment processes, auth methods and services. After them
 * come accessors that hand shared objects to code outside that list. Every accessor type has a
 * matching provider in Module, where construction and dependencies are decided. Overloads are
 * picked at compile time by the argument's declared type, so an object passed through a variable
 * of a parent type reaches the parent's overload, not its own. A new class that needs injection
 * needs its own overload here.
 */
package ru.syrolia.di;

import com.squareup.otto.Bus;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.download.DownloadService;
import ru.syrolia.common.config.RemoteConfig;
import ru.syrolia.common.search.AnotherServiceAskDialogFragment;
import ru.syrolia.debug.DebugService;
import ru.syrolia.instructions.InstructionActivity;
import ru.syrolia.login.LoginFragment;
import ru.syrolia.login.methods.GoogleAuthMethod;
import ru.syrolia.login.methods.VkAuthMethod;
import ru.syrolia.login.methods.rzd.RzdLoginFragment;
import ru.syrolia.login.methods.sms.PhoneCheckFragment;
import ru.syrolia.main.MainActivity;
import ru.syrolia.main.WelcomeActivity;
import ru.syrolia.main.preferences.PreferencesFragment;
import ru.syrolia.main.routes.SavedRouteViewActivity;
import ru.syrolia.main.routes.SavedRoutesListFragment;
import ru.syrolia.main.routes.StationAlarmActivity;
import ru.syrolia.migrations.MigrationService;
import ru.syrolia.migrations.migrations.Migration_50;
import ru.syrolia.migrations.migrations.Migration_65;
import ru.syrolia.migrations.migrations.Migration_74;
import ru.syrolia.migrations.migrations.Migration_92;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.payment.BaseProcessingFragment;
import ru.syrolia.order.payment.PaymentService;
import ru.syrolia.order.payment.card.CardPaymentMethod;
import ru.syrolia.order.payment.card.processors.card.CardPaymetProcess;
import ru.syrolia.order.payment.card.processors.card.SelectCardDialog;
import ru.syrolia.order.payment.card.processors.gateline.GatelinePaymetProcess;
import ru.syrolia.order.payment.card.processors.gateline.ProcessingFragment;
import ru.syrolia.order.payment.card.processors.rzd.RzdPaymetProcess;
import ru.syrolia.order.payment.card.ui.CardInputFragment;
import ru.syrolia.order.payment.quasavia.ui.PaymentFragment;
import ru.syrolia.order.payment.google.GooglePaymentMethod;
import ru.syrolia.order.persons.list.ui.SelectPersonActivity;
import ru.syrolia.order.ui.FailedPaymentFragment;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainPassangersInputFragment;
import ru.syrolia.order.ui.TrainSuccessfulPaymentFragment;
import ru.syrolia.order.ui.orderPreview.TrainOrderPreviewFragment;
import ru.syrolia.persons.PersonRepository;
import ru.syrolia.persons.ui.PersonEditActivity;
import ru.syrolia.persons.ui.PersonListFragment;
import ru.syrolia.preferences.UserDialogFragment;
import ru.syrolia.railways.order.RailwayOrderActivity;
import ru.syrolia.railways.order.RailwayPassangerInputFragment;
import ru.syrolia.railways.search.RailwaySearchFragment;
import ru.syrolia.railways.tickets.RailwayBarcodeFullscreenActivity;
import ru.syrolia.railways.tickets.RailwayTicketViewActivity;
import ru.syrolia.railways.tickets.RailwayTicketViewFragment;
import ru.syrolia.railways.timetable.RailwayCarsActivity;
import ru.syrolia.railways.timetable.RailwaySelectPlaceActivity;
import ru.syrolia.railways.view.RailwayRouteActivity;
import ru.syrolia.railways.view.RailwayViewActivity;
import ru.syrolia.support.ui.ChangelogFragment;
import ru.syrolia.support.ui.chat.ChatAttachOrderDialog;
import ru.syrolia.support.ui.chat.SupportChatFragment;
import ru.syrolia.tickets.components.Pdf417Generator;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketRefreshService;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.ui.list.ArchiveTicketsListFragment;
import ru.syrolia.tickets.ui.list.TicketsFragment;
import ru.syrolia.tickets.ui.list.TicketsListFragment;
import ru.syrolia.tickets.ui.receipts.TrainReceiptsActivity;
import ru.syrolia.tickets.ui.view.OrderRouteFragment;
import ru.syrolia.tickets.ui.view.OrderViewFragment;
import ru.syrolia.tickets.ui.view.RefundPreviewFragment;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;
import ru.syrolia.tickets.ui.view.claimrefund.ClaimRefundActivity;
import ru.syrolia.timetable.cars.ui.list.CarsListFragment;
import ru.syrolia.timetable.cars.ui.view.CarViewActivity;
import ru.syrolia.timetable.cars.ui.view.CarViewFragment;
import ru.syrolia.timetable.cars.ui.view.ChangeArrivalTimeDialogFragment;
import ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment;
import ru.syrolia.timetable.monitoring.messaging.MonitoringCancelService;
import ru.syrolia.timetable.monitoring.ui.MonitoringFragment;
import ru.syrolia.timetable.monitoring.ui.MonitoringListFragment;
import ru.syrolia.timetable.search.SearchFragment;
import ru.syrolia.timetable.search.train.ui.SelectStationActivity;
import ru.syrolia.timetable.search.train.ui.TrainSearchFragment;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity;
import ru.syrolia.timetable.trains.ui.TrainListActivity;
import ru.syrolia.timetable.trains.ui.TrainRouteFragment;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;
import ru.syrolia.timetable.transfers.ui.TransferActivity;
import ru.syrolia.timetable.transfers.ui.TransferSelectCarFragment;
import ru.syrolia.timetable.transfers.ui.TransferSelectPlacesFragment;

public interface Injector {

    /*Migrations*/
    void inject(MigrationService service);

    /**
     * The migration overloads are not in number order; the order of interface methods carries no
     * meaning, so a new one can go anywhere in this block.
     */
    void inject(Migration_50 migration);

    void inject(Migration_65 migration);

    void inject(Migration_92 migration);

    void inject(Migration_74 migration);



    /**
     * Screens, fragments and dialogs start here; each must be passed in by some caller before its
     * injected members are read, since nothing in this interface reaches it otherwise.
     */
    void inject(MainActivity activity);

    void inject(WelcomeActivity activity);

    void inject(SelectStationActivity activity);

    void inject(SelectDateActivity activity);

    void inject(ClaimRefundActivity activity);

    void inject(RailwayBarcodeFullscreenActivity activity);

    /**
     * Parameter names vary between overloads; only the parameter type decides which overload a
     * call binds to.
     */
    void inject(StationAlarmActivity stationAlarmActivity);

    void inject(TrainSearchFragment fragment);

    void inject(TrainRouteFragment fragment);

    void inject(TrainOrderPreviewFragment fragment);

    void inject(TrainOrderViewActivity activity);

    void inject(OrderViewFragment fragment);

    void inject(OrderRouteFragment fragment);

    void inject(RefundPreviewFragment fragment);

    void inject(TrainPassangersInputFragment fragment);

    void inject(TrainOrderActivity activity);

    void inject(SelectPersonActivity activity);

    /**
     * This is the gateline ProcessingFragment, distinct from BaseProcessingFragment further down;
     * each receives only the overload matching the type it is passed as.
     */
    void inject(ProcessingFragment fragment);

    void inject(SearchFragment fragment);

    void inject(TrainViewActivity activity);

    void inject(TrainListActivity activity);

    void inject(SupportChatFragment fragment);

    void inject(PersonEditActivity activity);

    void inject(PersonListFragment fragment);

    void inject(MonitoringFragment fragment);

    void inject(MonitoringListFragment fragment);


    void inject(TicketsFragment fragment);

    void inject(TicketsListFragment fragment);

    void inject(PreferencesFragment fragment);

    void inject(ChangelogFragment fragment);

    void inject(SavedRouteViewActivity activity);

    void inject(SavedRoutesListFragment fragment);

    void inject(AnotherServiceAskDialogFragment fragment);


    void inject(TrainSuccessfulPaymentFragment fragment);

    void inject(TrainReceiptsActivity activity);

    void inject(UserDialogFragment fragment);

    void inject(TransferActivity activity);

    void inject(TransferSelectPlacesFragment fragment);

    void inject(TransferSelectCarFragment fragment);

    void inject(ChatAttachOrderDialog dialog);

    void inject(ArchiveTicketsListFragment fragment);

    /**
     * Services appear too, not only UI classes: TicketRefreshService, MonitoringCancelService and
     * PaymentService also rely on being passed in.
     */
    void inject(TicketRefreshService service);

    void inject(InstructionActivity activity);

    /**
     * The card, RZD and gateline processes each get a separate overload, so a new processor class
     * needs its own overload as well.
     */
    void inject(CardPaymetProcess paymetProcess);

    void inject(FailedPaymentFragment failedPaymentFragment);
    void inject(NotBuyableCarDialogFragment changePlacesDialog);
    void inject(CarViewFragment fragment);

    void inject(RzdPaymetProcess process);

    /**
     * This SelectCardDialog comes from the card processor package; a second class with the same
     * simple name, from the card ui package, is declared fully qualified further down.
     */
    void inject(SelectCardDialog dialog);

    void inject(CarViewActivity activity);
    void inject(GooglePaymentMethod googlePaymentMethod);

    void inject(MonitoringCancelService monitoringCancelService);
    void inject(RailwaySearchFragment fragment);
    void inject(RailwayOrderActivity activity);

    void inject(RailwayPassangerInputFragment fragment);

    void inject(RailwayViewActivity activity);

    void inject(RailwayTicketViewActivity activity);

    void inject(RailwaySelectPlaceActivity activity);

    void inject(RailwayTicketViewFragment fragment);
    void inject(RailwayCarsActivity activity);
    void inject(ChangeArrivalTimeDialogFragment changeArrivalTimeDialogFragment);
    void inject(RailwayRouteActivity activity);

    void inject(CardPaymentMethod cardPaymentMethod);
    void inject(GatelinePaymetProcess paymentProcess);

    void inject(PaymentService paymentService);

    void inject(CarsListFragment fragment);

    /**
     * Any subclass of BaseProcessingFragment that is passed as this type reaches this overload
     * rather than one for its own class.
     */
    void inject(BaseProcessingFragment baseProcessingFragment);

    void inject(PaymentFragment paymentFragment);

    void inject(LoginFragment fragment);

    /**
     * Google and VK auth methods are plain method objects rather than screens, yet they are
     * injected the same way, by passing the instance in.
     */
    void inject(GoogleAuthMethod authMethod);

    void inject(VkAuthMethod authMethod);

    void inject(RzdLoginFragment fragment);

    void inject(PhoneCheckFragment fragment);

    void inject(CardInputFragment fragment);

    /**
     * Fully qualified because the processor package's SelectCardDialog is already imported under
     * that simple name; the two are separate overloads.
     */
    void inject(ru.syrolia.order.payment.card.ui.SelectCardDialog dialog);



    //expose
    DebugService debugService();
    /**
     * Built by Module.provideAccount, which receives TicketRepository as a dagger Lazy, so the
     * ticket repository is only created when the account service first calls get on it.
     */
    AccountService accountService();
    /**
     * Built by passing an ApiFactory, itself made from AccountService, to provideApiInterface, so
     * resolving the API also builds an account service.
     */
    ApiInterface api();
    /**
     * The CurrentOrder provider carries no scope, and its factory calls the module on each get, so
     * every call here returns a newly constructed CurrentOrder.
     */
    CurrentOrder currentOrder();
    /**
     * Needs both the API and the account service, so it pulls in the whole chain behind api().
     */
    PersonRepository personRepository();
    RemoteConfig remoteConfig();
    /**
     * Assembled from a ServiceManager, the API, preferences, the ticket repository and a Bus, each
     * resolved from its own provider.
     */
    TicketService ticketService();
    /**
     * provideBus is unscoped and does new Bus(), so two calls return different buses; an Otto
     * subscriber only hears events posted on the instance it registered with.
     */
    Bus bus();
    TicketRepository ticketRepository();
    Pdf417Generator pdf417Generator();
    /**
     * Built from the application context; eight providers in Module take it as a parameter.
     */
    PreferencesManager preferencesManager();
    /**
     * Needs AccountService, which is resolved through its own provider.
     */
    DownloadService downloadService();
}
