/*
 * Builds an icon tile for a non-seat scheme cell: a tinted image over a rounded-corner background
 * drawable or a flat colour, with the icon chosen by the cell's type code.
 */
package ru.syrolia.schemes.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import ru.syrolia.R;
import ru.syrolia.schemes.cells.BaseCell;

@SuppressLint("ViewConstructor")
public class ImageCellView extends AppCompatImageView {

	public ImageCellView(Context context, BaseCell cell, boolean roundedCorners) {
		super(context, null);
		// This tint applies to whichever icon is set below, so every type icon takes the
		// scheme_icon_color.
		ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.scheme_icon_color)));
		if (roundedCorners) {
			setBackgroundResource(R.drawable.scheme_image_background_corners);
		} else {
			setBackgroundColor(getResources().getColor(R.color.scheme_images, context.getTheme()));
		}

		// Only type codes 2, 9, 10 and 11 set an image; any other type leaves just the background.
		if (cell.type == 2) {
			setImageResource(R.drawable.ic_round_wc_24);
		}
		if (cell.type == 9) {
			setImageResource(R.drawable.ic_round_hanger_24);
		}
		if (cell.type == 10) {
			setImageResource(R.drawable.ic_round_restaurant_24);
		}
		if (cell.type == 11) {
			setImageResource(R.drawable.ic_round_people_24);
		}

		setScaleType(ScaleType.CENTER_INSIDE);
	}

}
