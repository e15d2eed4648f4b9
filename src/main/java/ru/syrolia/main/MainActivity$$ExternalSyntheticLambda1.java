/*
 * A Predicate whose test method picks one of sixteen checks by classId and casts the argument to
 * the type that case expects. Cases 0, 2 and 12 are plain non-null tests on a Fragment, Person or
 * BaseOrder. Case 1 matches a SearchFragment showing the TRAIN category, the same test
 * MainActivity.onBackPressed applies to its fragments. The remaining cases hand the argument to
 * named static methods in the payment, order, seat-scheme, ticket and price classes and return
 * their result.
 */
package ru.syrolia.main;

import androidx.fragment.app.Fragment;

import java.util.Objects;
import java.util.function.Predicate;

import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;
import ru.syrolia.order.payment.PaymentService;
import ru.syrolia.order.payment.quasavia.QuasaviaPaymentMethod;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.orderPreview.PaymentMethodsUi;
import ru.syrolia.order.ui.orderPreview.TrainOrderPreviewFragment;
import ru.syrolia.persons.models.Person;
import ru.syrolia.railways.api.RailwayCarsResponse;
import ru.syrolia.railways.timetable.RailwaySelectPlaceActivity;
import ru.syrolia.schemes.SeatsResolver;
import ru.syrolia.schemes.cells.BaseCell;
import ru.syrolia.tickets.api.ChangeStatusResponse;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.ui.view.OrderViewFragmentListeners;
import ru.syrolia.timetable.cars.price.DefaultPriceCalculator;
import ru.syrolia.timetable.cars.price.SinglePriceForAllPlacesPriceCalculator;
import ru.syrolia.timetable.search.SearchCategory;
import ru.syrolia.timetable.search.SearchFragment;

public final class MainActivity$$ExternalSyntheticLambda1 implements Predicate {
    /**
     * Fixed at construction; one instance always runs the same check.
     */
    public final /* synthetic */ int classId;

    public /* synthetic */ MainActivity$$ExternalSyntheticLambda1(int classId) {
        this.classId = classId;
    }

    public final boolean test(Object obj) {
        // The argument must be of the type its case casts to; a null argument passes every cast,
        // so only the delegated checks see null.
        switch (this.classId) {
            case 0: {
                // A null fragment yields false here instead of throwing.
                return Objects.nonNull((Fragment) obj);
            }
            case 1: {
                Fragment fragment = (Fragment) obj;
                // instanceof is false for null, so currentCategory is read only on a real
                // SearchFragment.
                return fragment instanceof SearchFragment && ((SearchFragment) fragment).currentCategory == SearchCategory.TRAIN;
            }
            case 2: {
                return Objects.nonNull((Person) obj);
            }
            case 3: {
                // Ids 3, 4 and 5 each select a different PaymentService check on the same
                // BasePaymentMethod type, so swapping the ids changes which methods pass.
                return PaymentService.$r8$lambda$2Z6k_rkoAEWZwrsVRkvaSWNl71k((BasePaymentMethod) obj);
            }
            case 4: {
                return PaymentService.$r8$lambda$hFFxno6reskRVJpBGf8wxM_oBOk((BasePaymentMethod) obj);
            }
            case 5: {
                return PaymentService.$r8$lambda$IE6Z8BW8aQ_WO4Ep7ly7QkLAJxA((BasePaymentMethod) obj);
            }
            case 6: {
                return QuasaviaPaymentMethod.$r8$lambda$HouC02hxwm9BwnO29ml0vcoEUwQ((BasePaymentMethod) obj);
            }
            case 7: {
                return TrainOrderActivity.$r8$lambda$_mH_n39LPoNu_KzOK3nLeY2yP4g((TrainOrderData.OrderBundle) obj);
            }
            case 8: {
                return PaymentMethodsUi.$r8$lambda$ER_Hg3GUSR8q2OlOeZCx3fnFYoM((BasePaymentMethod) obj);
            }
            case 9: {
                return TrainOrderPreviewFragment.$r8$lambda$4ozqDoeDpEVniJsGNh0eDAOYc_s((TrainOrderPreviewResponse.Ticket) obj);
            }
            case 10: {
                // The argument here is a place group from the railway cars response, not a single
                // seat.
                return RailwaySelectPlaceActivity.$r8$lambda$aAAp2pwzq6GbdT_J2Ze1I7qie6M((RailwayCarsResponse.PlaceGroup) obj);
            }
            case 11: {
                return SeatsResolver.$r8$lambda$YRA5MmMOd75qJf0WXOBUw3uWCNA((BaseCell) obj);
            }
            case 12: {
                return Objects.nonNull((BaseOrder) obj);
            }
            case 13: {
                return OrderViewFragmentListeners.$r8$lambda$6Qv2PLIVRNAKbOmRDAXXemuw_rY((ChangeStatusResponse.Item) obj);
            }
            case 14: {
                // Ids 14 and up share the Car.SeatDetail type but go to different price
                // calculators, so the id decides which pricing rule filters the seats.
                return DefaultPriceCalculator.$r8$lambda$8RWHFfbYDp1NX4Yr9y0FC3eyrzg((Car.SeatDetail) obj);
            }
            // Covers id 15 and every id outside 0 to 14, including negatives.
            default: {
                return SinglePriceForAllPlacesPriceCalculator.$r8$lambda$Gie835KbFm14PTMvurFQz_H19Iw((Car.SeatDetail) obj);
            }
        }
    }
}
