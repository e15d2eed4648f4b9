/*
 * A bottom sheet that lists one row per RoutePolicy value, in enum declaration order, each showing
 * the policy's description. Tapping a row closes the dialog and opens PersonEditActivity to create
 * a person under that policy. The PersonListFragment is passed as the caller so that its
 * onActivityResult receives the outcome.
 */
package ru.syrolia.persons.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dravolix.fragment.BaseBottomSheetDialogFragment;

import ru.syrolia.R;
import ru.syrolia.timetable.api.cars.RoutePolicy;

public class PersonRoutePolicySelectDialogFrgament extends BaseBottomSheetDialogFragment {
    public static final String TAG = PersonRoutePolicySelectDialogFrgament.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.person_route_policy_select_dialog, container, false);
        RoutePolicy[] policies = RoutePolicy.values();
        boolean addDivider = true;

        for (RoutePolicy policy : policies) {
            View holder = inflater.inflate(R.layout.person_route_policy_select_dialog_item, root, false);
            TextView text = holder.findViewById(R.id.text);
            text.setText(policy.description());
            // Each row's listener captures its own policy, so the tap opens the matching one.
            holder.setOnClickListener(it -> openPolicy(policy, it));
            // the first item has no background
            if (addDivider) {
                holder.setBackgroundResource(0);
                addDivider = false;
            }
            root.addView(holder);
        }

        return root;
    }

    private void openPolicy(RoutePolicy policy, View v) {
        Dialog dialog = requireDialog();
        // The dialog is closed before the activity is started.
        dialog.dismiss();
        // The edit screen is opened from the list fragment rather than from this dialog, so the
        // fragment gets the result.
        Fragment fragment = getInstance(PersonListFragment.class);
        PersonEditActivity.openForCreate(fragment, policy);
    }
}
