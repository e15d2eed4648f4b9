/*
 * Implements RxJava's Function by switching on $r8$classId, so one class serves nine different
 * mappings. Each case casts the input to the type its target method takes and returns that
 * method's result. The id is fixed at construction, so an instance always routes to the same
 * method. A wrong input type throws ClassCastException in that case's cast.
 */
package ru.syrolia.order.ui;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import ru.quasavia.sdk.api.QuasaviaApi;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.api.download.DownloadService;
import ru.syrolia.order.payment.quasavia.ThreeDsMethod;
import ru.syrolia.tickets.services.TicketRefreshService;
import ru.syrolia.tickets.ui.view.OrderRouteFragment;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;

public final /* synthetic */ class TrainOrderActivity$$ExternalSyntheticLambda1
implements Function {
    public final /* synthetic */ int $r8$classId;

    /**
     * n picks the case in apply: ids 0 through 8 select the listed methods, and any other value
     * falls to the default.
     */
    public /* synthetic */ TrainOrderActivity$$ExternalSyntheticLambda1(int n) {
        this.$r8$classId = n;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.$r8$classId) {
            case 0: {
                // Id 0 unwraps a preview response: the TrainOrderActivity method casts
                // ApiResponse.data to TrainOrderPreviewResponse.
                return TrainOrderActivity.$r8$lambda$Q6f6ySjSh6Upmqz4IE7P9J8uEaM((ApiResponse)object);
            }
            case 1: {
                return QuasaviaApi.$r8$lambda$iGs8GZ1xI_upje1XeLlIBE0pMwE((Throwable)object);
            }
            case 2: {
                return QuasaviaApi.$r8$lambda$x5ViD35YIrs4B1IBBmMFLddiHqY((Throwable)object);
            }
            case 3: {
                return DownloadService.$r8$lambda$x0zwNPqGN7q89cxLz0Xy15LYrxE((Boolean)object);
            }
            case 4: {
                return ThreeDsMethod.Companion.$r8$lambda$JABimuB0BEWnv19t3h4lVX7VZ8g((Throwable)object);
            }
            case 5: {
                // Id 5 yields the AcceptResponse carried in the response's data, via
                // TrainSuccessfulPaymentFragment.
                return TrainSuccessfulPaymentFragment.$r8$lambda$SmpkopwFClazeV4oYx0DgjJ8kyg((ApiResponse)object);
            }
            case 6: {
                return TicketRefreshService.$r8$lambda$cYiaKusAkWfrUQR1jWvypt_Y94I((Flowable)object);
            }
            case 7: {
                return OrderRouteFragment.$r8$lambda$NtKOCf3NUUVWvC_n_AoJ3jxSCTk((ApiResponse)object);
            }
            case 8: {
                return OrderRouteFragment.$r8$lambda$vhLZLvbJgFGprZn9U2gOyuiy84I((ApiResponse)object);
            }
            // Any id outside 0 to 8 lands here, so the argument must then be an Integer.
            default: {
                return TrainViewActivity.$r8$lambda$wlwu2FnT8uyVbbWlkt60PWUbZhU((Integer)object);
            }
        }
    }
}
