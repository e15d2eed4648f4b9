/*
 * A ToIntFunction whose case number, fixed at construction, picks how an object is turned into an
 * int. Case 0 returns a SeatCellView's left edge from getLeft. Cases 1 to 4 delegate to static
 * methods taking order params or route policies, and the rest return a seat detail's number.
 */
package ru.syrolia.schemes.ui;

//D8$$SyntheticClass
public final class CarSchemeView$$ExternalSyntheticLambda1 implements java.util.function.ToIntFunction {
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ CarSchemeView$$ExternalSyntheticLambda1(int i) {
        this.$r8$classId = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(java.lang.Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return ((ru.syrolia.schemes.ui.SeatCellView) obj).getLeft();
            case 1:
                return ru.syrolia.order.preview.CompositOrderParams.$r8$lambda$UnugdHswQAbjArXtYtHs1uw8JJE((ru.syrolia.order.api.payment.preview.TrainOrderParams) obj);
            case 2:
                return ru.syrolia.order.preview.CompositRoutePolicy.$r8$lambda$pfosMnYv9o_LdDMXFWsB0951gnk((ru.syrolia.timetable.api.cars.RoutePolicy) obj);
            case 3:
                return ru.syrolia.order.preview.CompositRoutePolicy.$r8$lambda$JTrxWO7fIJSnzcNuXKgIlCwVYsU((ru.syrolia.timetable.api.cars.RoutePolicy) obj);
            case 4:
                return ru.syrolia.order.preview.CompositRoutePolicy.$r8$lambda$e96vjvyr1jAqcQqW08Cdo03_1E8((ru.syrolia.timetable.api.cars.RoutePolicy) obj);
            // Every case number above 4 reaches here, and the object must be a Car.SeatDetail or
            // the cast throws.
            default:
                return ((ru.syrolia.models.Car.SeatDetail) obj).getNumber();
        }
    }
}
