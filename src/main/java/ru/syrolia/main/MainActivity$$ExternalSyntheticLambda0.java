/*
 * A Runnable whose run method picks one of eight fixed actions by classId and applies it to the
 * stored receiver, cast to the type that case expects. Cases 0 and 5 call a method on the receiver
 * directly. The others pass the receiver to a named static method of its class. The id and the
 * receiver's type must agree, or the cast in run throws ClassCastException.
 */
package ru.syrolia.main;

import com.google.android.material.appbar.AppBarLayout;

import ru.syrolia.login.LoginFragment;
import ru.syrolia.order.payment.card.BasePaymentWebViewClient;
import ru.syrolia.order.ui.BaseSuccessfulPaymentFragment;
import ru.syrolia.railways.order.RailwayOrderPreviewFragment;
import ru.syrolia.railways.search.RailwaySearchFragment;
import ru.syrolia.schemes.ui.CarSchemeView;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity;

public final class MainActivity$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ int classId;
    /**
     * Held as Object and cast only inside run, so a mismatch with classId surfaces when the
     * Runnable runs, not when it is built.
     */
    public final /* synthetic */ Object receiver;

    public /* synthetic */ MainActivity$$ExternalSyntheticLambda0(Object obj, int classId) {
        this.classId = classId;
        this.receiver = obj;
    }

    public final void run() {
        switch (this.classId) {
            case 0: {
                ((MainActivity) this.receiver).syncDrawerToggle();
                return;
            }
            case 1: {
                LoginFragment.$r8$lambda$uD8MHQ3TRvePTwV_eeILEzq3hl8((AppBarLayout) this.receiver);
                return;
            }
            case 2: {
                BasePaymentWebViewClient.$r8$lambda$_x6lvMXShpx0okeSGSBrzyhzGOo((BasePaymentWebViewClient) this.receiver);
                return;
            }
            case 3: {
                BaseSuccessfulPaymentFragment.$r8$lambda$zplvcXG72r_kkxu71P_MZJ17rxw((BaseSuccessfulPaymentFragment) this.receiver);
                return;
            }
            case 4: {
                RailwayOrderPreviewFragment.$r8$lambda$kCyZ3uAMugyJNDrEl_6oVY3tV_0((RailwayOrderPreviewFragment) this.receiver);
                return;
            }
            case 5: {
                ((RailwaySearchFragment) this.receiver).loadData();
                return;
            }
            case 6: {
                CarSchemeView.$r8$lambda$XULFAvIcyyhtqJ5ILfbGbNgRieM((CarSchemeView) this.receiver);
                return;
            }
            // Every id other than 0 to 6, including negatives, lands here and expects a
            // SelectDateActivity.
            default: {
                SelectDateActivity.$r8$lambda$pO4SMly5VA91fKcReYLZyTQkZ0c((SelectDateActivity) this.receiver);
                return;
            }
        }
    }
}
