/*
 * Place icon that opens a map app at a coordinate. init hides the icon when there is no
 * coordinate. A click either launches a geo: view intent or, if no installed activity handles geo:
 * URIs, shows an error dialog instead.
 */
package ru.syrolia.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.app.AlertDialog;

import ru.syrolia.R;
import ru.syrolia.models.Coord;

public class CoordIcon extends AppCompatImageView implements View.OnClickListener {

    private Coord coord;
    /**
     * Cached answer to whether a map app exists. It is null until the first click, and is then
     * computed once and shared by every instance.
     */
    private static Boolean isMapEnabled = null;

    public CoordIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setImageResource(R.drawable.ic_baseline_place_24_svg);
        setOnClickListener(this);
    }

    private boolean getIsMapEnabled(Context context) {
        if (isMapEnabled == null) {
            // Probe intent of the same shape as the real one; only the number of matching default
            // activities is used.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?z=12"));
            int count = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .size();
            isMapEnabled = count > 0;
        }
        return isMapEnabled;
    }

    public void init(Coord coord) {
        this.coord = coord;
        setVisibility(coord == null ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (!getIsMapEnabled(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.not_map_application);
            builder.setNegativeButton(R.string.close, null);
            builder.show();
        } else {
            if (coord != null) {
                // Builds a URI such as geo:55.7,37.6?z=12 from the n and e values, in that order.
                // A click with no coordinate does nothing.
                Uri uri = Uri.parse("geo:" + coord.n.toString() + "," + coord.e.toString() + "?z=12");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        }
    }
}
