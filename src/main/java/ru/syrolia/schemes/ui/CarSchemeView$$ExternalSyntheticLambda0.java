/*
 * A Runnable that holds a case number and two objects. When run, it casts the objects to the types
 * that case expects and passes them to one target. Case 0 makes a CarSchemeView scroll to a
 * SeatCellView through scrollToPlaceView, while cases 1 to 7 and the default hand the pair to
 * static methods on other classes. Nothing is returned, and each case ends run.
 */
package ru.syrolia.schemes.ui;

//D8$$SyntheticClass
public final class CarSchemeView$$ExternalSyntheticLambda0 implements java.lang.Runnable {
    /**
     * Picks the case in run. It is set once in the constructor and is final, so one instance
     * always performs the same action.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * f$0 and f$1 must hold the exact types the chosen case casts to, or run throws
     * ClassCastException.
     */
    public final /* synthetic */ java.lang.Object f$0;
    public final /* synthetic */ java.lang.Object f$1;

    public /* synthetic */ CarSchemeView$$ExternalSyntheticLambda0(int i, java.lang.Object obj, java.lang.Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        java.lang.Object obj = this.f$0;
        java.lang.Object obj2 = this.f$1;
        switch (i) {
            case 0:
                ((ru.syrolia.schemes.ui.CarSchemeView) obj).scrollToPlaceView((ru.syrolia.schemes.ui.SeatCellView) obj2);
                return;
            case 1:
                ru.syrolia.main.routes.SavedRoutesListFragment.$r8$lambda$XrQQPSdiWb_tbWslOgeoDSlEORk((ru.syrolia.main.routes.SavedRoutesListFragment) obj, (ru.syrolia.repositories.RouteRepository.Route) obj2);
                return;
            case 2:
                ru.syrolia.order.payment.quasavia.ui.CardInputFragment.$r8$lambda$RfzjKYyfLbHbqMLrHTIG6znI4J4((ru.syrolia.databinding.QuasaviaCardInputFragmentBinding) obj, (ru.syrolia.order.payment.quasavia.ui.CardInputFragment) obj2);
                return;
            case 3:
                ru.syrolia.tickets.ui.view.OrderViewFragmentListeners.$r8$lambda$0_Z1eYTBg5rqx_SZCm8gtZb2EHU((ru.syrolia.tickets.ui.view.OrderViewFragmentListeners) obj, (ru.syrolia.tickets.api.list.TrainOrder) obj2);
                return;
            case 4:
                ru.syrolia.tickets.ui.view.TicketView.$r8$lambda$pnKir7b_Wswa9BdoY_P__QI_oGo((ru.syrolia.tickets.ui.view.TicketView) obj, (android.view.ViewGroup) obj2);
                return;
            case 5:
                ru.syrolia.timetable.cars.ui.view.CarViewFragment.$r8$lambda$rI_AE7G8QFVbfyaK_TcwW5V3yn0((ru.syrolia.timetable.cars.ui.view.CarViewFragment) obj, (java.lang.Throwable) obj2);
                return;
            case 6:
                ru.syrolia.timetable.cars.ui.view.CarViewFragment.$r8$lambda$bEh9ZHAJV5PluFKEiAEdgxpi_OM((ru.syrolia.timetable.cars.ui.view.CarViewFragment) obj, (ru.syrolia.schemes.Scheme) obj2);
                return;
            case 7:
                ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment.$r8$lambda$xA9SuaDTBJWCw5x8XbEWyoKwJhM((ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment) obj, (java.lang.Throwable) obj2);
                return;
            // Any number other than 0 to 7, not only 8, lands here and treats f$0 as a
            // NotBuyableCarDialogFragment and f$1 as a Scheme.
            default:
                ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment.$r8$lambda$cJoUuqmEZv4gH7HKmnGRfDlHxZU((ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment) obj, (ru.syrolia.schemes.Scheme) obj2);
                return;
        }
    }
}
