package ru.syrolia.persons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.tickets.TicketJobs.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.databinding.ActivityPersonEditBinding;
import ru.syrolia.main.MainActivity;
import ru.syrolia.order.OrderJobs;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainPassangersInputFragment;
import ru.syrolia.persons.ui.PersonEditActivity;
import ru.syrolia.persons.ui.PersonListFragment;
import ru.syrolia.persons.ui.PersonRoutePolicySelectDialogFrgament;
import ru.syrolia.persons.ui.UpdatePersonContactsDialog;
import ru.syrolia.timetable.api.cars.RoutePolicy;

@RunWith(RobolectricTestRunner.class)
public class PersonAddJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void addPassengerThroughRoutePolicyChoiceWithValidatorErrors() {
        loginIvanov();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_item_passangers, 0);
        waitFor(() -> list(main) != null && texts(list(main).getView()).contains("Иванова Анна"));

        shadowOf(main).clickMenuItem(R.id.action_add);
        waitFor(() -> policyDialog(main) != null);
        ViewGroup choices = (ViewGroup) policyDialog(main).getView();
        assertTrue(texts(choices), texts(choices).contains(RoutePolicy.INTERNAL.description()));
        choices.getChildAt(choices.getChildCount() - RoutePolicy.values().length).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(RoutePolicy.INTERNAL, create.getSerializableExtra("routePolicy"));

        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, create).setup().get();
        ActivityPersonEditBinding form = edit.binding();
        form.save.performClick();
        assertTrue(latestDialogTexts(), latestDialogTexts().contains(edit.getString(R.string.passanger_edit_error)));
        assertNotNull(form.lastNameLayout.getError());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // Capitals: the validator's "(?i)" Cyrillic pattern ignores case only on Android's ICU regex, not on the JVM.
        form.lastName.setText("ПЕТРОВ");
        form.firstName.setText("ПЁТР");
        form.midName.setText("СЕРГЕЕВИЧ");
        form.docType.setValue(1);
        form.docNumber.setText("4512654321");
        form.gender.setValue(2);
        form.country.setValue(114);
        form.birthdate.setText("01.02.1990");
        form.tariff.setValue(1);
        form.phone.setText("+79031112233");
        form.email.setText("petrov@example.org");
        form.save.performClick();
        waitFor(edit::isFinishing);
        assertEquals(PersonEditActivity.RESULT_CREATED, shadowOf(edit).getResultCode());

        shadowOf(main).receiveResult(create, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> texts(list(main).getView()).contains("ПЕТРОВ ПЁТР"));
    }

    @Test
    public void orderPassengerContactsDialogRejectsBadPhoneAndKeepsGoodOne() {
        loginSidorov();
        // The car view passes on the cars answer's needContacts; the stand-in's cars never ask, a real car may.
        TrainOrderData data = OrderJobs.orderData(new PersonCount(1));
        data.needContacts = true;
        ActivityController<TrainOrderActivity> controller = Robolectric.buildActivity(TrainOrderActivity.class,
                new Intent(app(), TrainOrderActivity.class).putExtra("params", data)).setup();
        TrainOrderActivity order = controller.get();
        waitFor(() -> OrderJobs.content(order) instanceof TrainPassangersInputFragment
                && order.findViewById(R.id.personsList).getVisibility() == View.VISIBLE);
        OrderJobs.pickSaved(order, 0);
        controller.pause().resume();
        View slot = ((ViewGroup) order.findViewById(R.id.container)).getChildAt(0);
        assertEquals(View.VISIBLE, slot.findViewById(R.id.noContactsNotify).getVisibility());

        slot.findViewById(R.id.updateContactsButton).performClick();
        waitFor(() -> OrderJobs.content(order).getChildFragmentManager().findFragmentByTag(UpdatePersonContactsDialog.TAG) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) OrderJobs.content(order).getChildFragmentManager()
                .findFragmentByTag(UpdatePersonContactsDialog.TAG)).getDialog();
        EditText phone = dialog.findViewById(R.id.phone);
        phone.setText("12345");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(order.getString(R.string.person_edit_error_phone_invalid_format),
                String.valueOf(((TextInputLayout) dialog.findViewById(R.id.phoneLayout)).getError()));
        assertTrue(dialog.isShowing());

        phone.setText("+79035551234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("+79035551234", injector().currentOrder().persons().get(0).phone);
        assertEquals(View.GONE, slot.findViewById(R.id.noContactsNotify).getVisibility());
    }

    static PersonListFragment list(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return fragment instanceof PersonListFragment && fragment.getView() != null ? (PersonListFragment) fragment : null;
    }

    static PersonRoutePolicySelectDialogFrgament policyDialog(MainActivity main) {
        PersonListFragment list = list(main);
        Fragment dialog = list == null ? null : list.getChildFragmentManager().findFragmentByTag(PersonRoutePolicySelectDialogFrgament.TAG);
        return dialog != null && dialog.getView() != null ? (PersonRoutePolicySelectDialogFrgament) dialog : null;
    }
}
