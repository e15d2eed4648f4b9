/*
 * Connects SelectDateActivity to the Activity Result API: the input CDateValue becomes the
 * preselected date with the TRAIN category, and the output is the CDateValue the activity returned
 * under RESULT_RESULT.
 */
package ru.syrolia.timetable.search.train.ui.selectdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dravolix.CDateValue;

import ru.syrolia.timetable.search.SearchCategory;

public class SelectDateActivityResultContract extends ActivityResultContract<CDateValue, CDateValue> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, CDateValue flightSelectDateInfo) {
        return new Intent(context, SelectDateActivity.class)
                .putExtra(SelectDateActivity.SELECTED_DATE_EXTRA, flightSelectDateInfo)
                .putExtra("category", SearchCategory.TRAIN);
    }

    @Override
    public CDateValue parseResult(int resultCode, @Nullable Intent intent) {
        // Cancelling or returning no data gives null, so callers must treat null as no selection.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return (CDateValue) intent.getSerializableExtra(SelectDateActivity.RESULT_RESULT);
        }
        return null;
    }
}
