/*
 * Builds the Intent for SelectPersonActivity and starts it for a result under
 * REQUEST_CODE_SELECT_PERSON, from either a Fragment or an Activity. Both open overloads share
 * factoryIntent and differ only in which component receives the result.
 */
package ru.syrolia.order.persons.list.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.time.LocalDate;

import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.order.preview.OrderParamsInterface;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class SelectPersonActivityOpener {

    /**
     * Callers match this in onActivityResult; the result is RESULT_OK after a pick, or
     * SelectPersonActivity.RESULT_ADD_NEW_USER from the add button.
     */
    public static final int REQUEST_CODE_SELECT_PERSON = 10232;


    /*
        Этот код открывает список пассажиров для выбора
     */
    private static Intent factoryIntent(Context context,
                                        int personIndex,
                                        RoutePolicyInterface routePolicy,
                                        LocalDate departureDate,
                                        PersonCountInterface personCount,
                                        OrderParamsInterface orderParams,
                                        boolean showNewPersonButton,
                                        boolean isAllowedSchoolboy) {

        Intent intent = new Intent(context, SelectPersonActivity.class);
        // The keys match the names of the @Extra fields in SelectPersonActivity. The object extras
        // resolve to putExtra overloads that accept only Parcelable or Serializable values, so
        // these interface types are one of those.
        intent.putExtra("personIndex", personIndex);
        intent.putExtra("personCount", personCount);
        intent.putExtra("routePolicy", routePolicy);
        intent.putExtra("departureDate", departureDate);
        intent.putExtra("orderParams", orderParams);
        // onCreate reads showNewPersonButton with a default of false.
        intent.putExtra(SelectPersonActivity.EXTRA_SHOW_NEW_PERSON_BUTTON, showNewPersonButton);
        intent.putExtra(SelectPersonActivity.EXTRA_IS_ALLOWED_SCHOOLBOY, isAllowedSchoolboy);
        return intent;
    }

    public static void open(Fragment fragment,
                            int personIndex,
                            RoutePolicyInterface routePolicy,
                            LocalDate departureDate,
                            PersonCountInterface personCount,
                            OrderParamsInterface orderParams,
                            boolean showNewPersonButton,
                            boolean isAllowedSchoolboy) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        Intent intent = factoryIntent(fragment.requireContext(),
                personIndex, routePolicy, departureDate, personCount, orderParams, showNewPersonButton, isAllowedSchoolboy);
        // Started through the fragment, so the result reaches the fragment's onActivityResult
        // rather than the host activity's.
        fragment.startActivityForResult(intent, REQUEST_CODE_SELECT_PERSON);
    }

    public static void open(Activity activity,
                            int personIndex,
                            RoutePolicyInterface routePolicy,
                            LocalDate departureDate,
                            PersonCountInterface personCount,
                            OrderParamsInterface orderParams,
                            boolean showNewPersonButton,
                            boolean isAllowedSchoolboy) {
        Intent intent = factoryIntent(activity,
                personIndex, routePolicy, departureDate, personCount, orderParams, showNewPersonButton, isAllowedSchoolboy);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PERSON);
    }
}
