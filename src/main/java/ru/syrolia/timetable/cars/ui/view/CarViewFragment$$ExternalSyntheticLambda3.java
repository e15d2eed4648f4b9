/*
 * A Runnable that stores five values given at construction and, when run, casts them back to a
 * MediaResource, three Strings and a CountingRequestBody and passes them to a static MediaResource
 * method.
 */
package ru.syrolia.timetable.cars.ui.view;

import com.fensanix.sdk.network.resource.MediaResource;
import com.fensanix.sdk.network.retrofit.CountingRequestBody;

public final /* synthetic */ class CarViewFragment$$ExternalSyntheticLambda3 implements Runnable {

    public final /* synthetic */ int $r8$classId;

    /**
     * The five values are read only by run, which depends on each field holding the type it is
     * cast to there.
     */
    public final /* synthetic */ Object f$0;

    public final /* synthetic */ Object f$1;

    public final /* synthetic */ Object f$2;

    public final /* synthetic */ Object f$3;

    public final /* synthetic */ Object f$4;

    /**
     * Values are stored in argument order, so the constructor's caller must match the casts in
     * run.
     */
    public /* synthetic */ CarViewFragment$$ExternalSyntheticLambda3(Object target, Object arg1, Object arg2, Object arg3, Object arg4, int id) {
        $r8$classId = id;
        f$0 = target;
        f$1 = arg1;
        f$2 = arg2;
        f$3 = arg3;
        f$4 = arg4;
    }

    public final void run() {
        MediaResource.$r8$lambda$tgB1Er2NrEviz3YWC7co83lEZ94((MediaResource) f$0, (String) f$1, (String) f$2, (CountingRequestBody) f$3, (String) f$4);
    }
}
