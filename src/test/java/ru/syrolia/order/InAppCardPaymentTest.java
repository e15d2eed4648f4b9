package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import ru.quasavia.sdk.ui.dialogs.ThreeDsDialogFragment;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.payment.quasavia.ui.PaymentFragment;
import ru.syrolia.order.ui.TrainOrderActivity;

/**
 * Job 6 (in-app card part): the saved-cards method opens the card sheet, which refuses a wrong card
 * number. A valid card does not reach 3-D Secure yet (see the area report).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InAppCardPaymentTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void settle() {
        OrderJobs.settle();
    }

    private static Fragment threeDs(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ThreeDsDialogFragment) {
                return fragment;
            }
            Fragment inner = threeDs(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void savedCardsMethodOpensTheCardSheetWhichRefusesAWrongCardNumber() {
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        ViewGroup methods = activity.findViewById(R.id.payment_methods_container);
        waitFor("payment methods", () -> methods.getChildCount() == 2);
        methods.getChildAt(1).performClick();
        OrderJobs.buy(activity);
        waitFor("card input", () -> activity.getSupportFragmentManager().findFragmentByTag(PaymentFragment.class.getName()) != null
                && findView(activity, R.id.edit_card_number) != null);
        EditText number = findView(activity, R.id.edit_card_number);

        number.setText("4111 1111 1111 1112");
        ((EditText) findView(activity, R.id.edit_card_exp)).setText("12/30");
        ((EditText) findView(activity, R.id.edit_card_cvv)).setText("123");
        findView(activity, R.id.button_pay).performClick();
        OrderJobs.settle();
        assertEquals(activity.getString(R.string.wrong_card_data), ShadowToast.getTextOfLatestToast());
        assertNull(threeDs(activity.getSupportFragmentManager()));
    }

    @SuppressWarnings("unchecked")
    private static <V extends android.view.View> V findView(TrainOrderActivity activity, int id) {
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(PaymentFragment.class.getName());
        if (sheet == null || !(sheet instanceof androidx.fragment.app.DialogFragment)
                || ((androidx.fragment.app.DialogFragment) sheet).getDialog() == null) {
            return null;
        }
        return (V) ((androidx.fragment.app.DialogFragment) sheet).getDialog().findViewById(id);
    }
}
