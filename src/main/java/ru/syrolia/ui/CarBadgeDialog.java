/*
 * Shows a dialog that explains the badges appearing on the cars in a search result. It gathers the
 * distinct badge labels from every car in carsThere, plus one fixed label from resources. It then
 * keeps only the descriptions from a bundled JSON asset whose badge matches one of those labels,
 * and lists them as table rows.
 */
package ru.syrolia.ui;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import dravolix.helpers.CFileHelper;

import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.models.CarBadgeInfo;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;

public class CarBadgeDialog {

    /**
     * Reads car_badges.json from assets and parses it into a list through a TypeToken, so Gson
     * knows the element type. Read or parse errors propagate out of show.
     */
    private static List<CarBadgeInfo> loadBages(Context context) throws Exception {

        Gson gson = new Gson();
        String json = CFileHelper.readStringFromAssets(context, "car_badges.json");
        TypeToken<List<CarBadgeInfo>> token = new TypeToken<List<CarBadgeInfo>>() {};
        return gson.fromJson(json, token.getType());
    }

    public static void show(Context context, CarsSearchResponse response) throws Exception {

        ArrayList<String> labels = new ArrayList<>();
        // This resource string is always included, so its description is listed even when no car
        // carries it.
        labels.add(context.getString(R.string.er_caps));
        for (CarsSearchResponse.CarGroup carGroup : response.carsThere) {
            for (Car car : carGroup.cars) {
                for (String bage : car.getBages()) {
                    // contains keeps the label list free of duplicates. The list is used only for
                    // membership checks, so its order does not matter.
                    if (!labels.contains(bage)) {
                        labels.add(bage);
                    }
                }
            }
        }

        List<CarBadgeInfo> badges = loadBages(context);
        ArrayList<CarBadgeInfo> visibleBadges = new ArrayList<>();
        // Rows follow the order of the asset file, not the order the badges were found in the
        // response. A badge with no asset entry gets no row.
        for (CarBadgeInfo bage : badges) {
            if (labels.contains(bage.badge)) {
                visibleBadges.add(bage);
            }
        }

        View view = View.inflate(context, R.layout.dialog_bages_info, null);
        TableLayout tableLayout = view.findViewById(R.id.table);

        for (CarBadgeInfo badge : visibleBadges) {
            View row = View.inflate(context, R.layout.dialog_bages_info_row, null);
            TextView label = row.findViewById(R.id.bage_label);
            TextView description = row.findViewById(R.id.bage_description);
            label.setText(badge.badge);
            description.setText(badge.description);
            tableLayout.addView(row);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.cars_labels);
        dialog.setView(view);
        dialog.setNegativeButton(R.string.close, null);
        // The negative button has no listener, so it only closes the dialog.
        dialog.show();
    }
}
