/*
 * Draws one seat as a numbered text view whose background is rebuilt from its state, seat cell and
 * seat detail. updateView sets the text colour and background together and runs at construction
 * and on each setState. In NORMAL state the background stacks an optional price-coloured level
 * layer, a gender-coloured fill and a price-coloured border, with the fill inset to expose a level
 * or direction strip; priceMark later changes only the background's alpha.
 */
package ru.syrolia.schemes.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.schemes.PriceColorResolver;
import ru.syrolia.schemes.cells.SeatCell;

@SuppressLint("ViewConstructor")
public class SeatCellView extends AppCompatTextView {

	public enum State {
		NORMAL,
		DISABLED,
		SELECTED
	}

	/**
	 * Alpha out of 255 applied to the background to mark seats whose price equals the chosen one.
	 */
	private static final int SELECTED_PRICE_ALPHA = 210;

	private final PriceColorResolver priceColorResolver;
	private final SchemeDimensions dimensions;
	private final SeatCell cell;
	private final Car.SeatDetail place;

	private State state = State.NORMAL;

	public SeatCellView(Context context, SeatCell cell, SchemeDimensions dimensions,  PriceColorResolver priceColorResolver, Car.SeatDetail place) {
		super(context, null);
		this.priceColorResolver = priceColorResolver;
		this.dimensions = dimensions;
		this.cell = cell;
		this.place = place;

		setText(String.valueOf(cell.number));
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensions.getTextSize());

		updateView(null);
	}

	private void addDirectionInset(LayerDrawable layers, int offset) {
		// Layer 1 is the gender fill here, since a non-zero direction always creates the level
		// layer at index 0. Called after addLevelInset, this replaces all four insets of that
		// layer.
		if (cell.direction == 1) {
			layers.setLayerInset(1, offset + dimensions.getSeatLevelPlaceholderHeight(), offset, offset, offset);
		}

		if (cell.direction == 2) {
			layers.setLayerInset(1, offset, offset, offset + dimensions.getSeatLevelPlaceholderHeight(), offset);
		}

	}

	private void addLevelInset(LayerDrawable layers, int offset) {
		// Level 2 widens the top inset and level 1 the bottom, so the price-coloured layer beneath
		// shows as a strip at that edge.
		if (cell.level == 2) {
			layers.setLayerInset(1, offset, offset + dimensions.getSeatLevelPlaceholderHeight(), offset, offset);
		}

		if (cell.level == 1) {
			layers.setLayerInset(1, offset, offset, offset, offset + dimensions.getSeatLevelPlaceholderHeight());
		}
	}

	private int getPriceColor() {
		return loadColor(priceColorResolver.getColorForPlace(place));
	}

	private int loadColor(int colorId) {
		return getContext().getResources().getColor(colorId);
	}

	private Drawable loadDrawable(int drawableId) {
		return getContext().getResources().getDrawable(drawableId);
	}

	private Drawable resolveBackground(Float priceMark) {
		if (state == State.DISABLED) {
			return null;
		} else if (state == State.SELECTED) {
			return loadDrawable(R.drawable.scheme_seat_selected);
		} else {

			ArrayList<Drawable> layers = new ArrayList<>();
			Drawable levelLayout = resolveLevelDrawable();
			if (levelLayout != null) {
				layers.add(levelLayout);
			}

			layers.add(resolveGenderDrawable());
			layers.add(resolveBorderLayout());

			LayerDrawable backgroundDrawable = new LayerDrawable(layers.toArray(new Drawable[layers.size()]));

			final int margin = dimensions.getSeatCellMargin();
			// Every layer first gets the seat margin on all sides; the level and direction steps
			// below then enlarge one side of layer 1.
			for (int i = 0; i < layers.size(); i++) {
				backgroundDrawable.setLayerInset(i, margin, margin, margin, margin);
			}

			addLevelInset(backgroundDrawable, margin);
			addDirectionInset(backgroundDrawable, margin);

			// equals compares by value, so only a mark equal to this seat's price dims it, and a
			// null mark never does.
			if (priceMark != null && priceMark.equals(place.price)) {
				backgroundDrawable.setAlpha(SELECTED_PRICE_ALPHA);
			}

			return backgroundDrawable;
		}
	}

	private Drawable resolveBorderLayout() {
		GradientDrawable borderLayout = new GradientDrawable();
		borderLayout.setColor(Color.TRANSPARENT);
		borderLayout.setCornerRadius(dimensions.getCornerRadius());
		borderLayout.setStroke(dimensions.getBorder(), getPriceColor(), dimensions.getBorder(), dimensions.getBorder());

		return borderLayout;
	}

	private Drawable resolveGenderDrawable() {
		GradientDrawable genderLayout = new GradientDrawable();
		genderLayout.setCornerRadius(dimensions.getCornerRadius());

		// intValue unboxes gender, so the detail must carry one; codes other than 2 and 3 use the
		// common colour.
		if (place.gender.intValue() == 2) {
			genderLayout.setColor(loadColor(R.color.scheme_seat_gender_woman));
		} else if (place.gender.intValue() == 3) {
			genderLayout.setColor(loadColor(R.color.scheme_seat_gender_man));
		} else {
			genderLayout.setColor(loadColor(R.color.scheme_seat_gender_all));
		}

		return genderLayout;
	}

	private Drawable resolveLevelDrawable() {
		// A seat with neither level nor direction gets no level layer, so its stack holds only the
		// fill and the border.
		if (cell.level == 0 && cell.direction == 0) {
			return null;
		} else {
			GradientDrawable levelLayout = new GradientDrawable();
			levelLayout.setCornerRadius(dimensions.getCornerRadius());
			levelLayout.setColor(getPriceColor());
			return levelLayout;
		}
	}

	private int resolveTextColor() {
		if (state == State.DISABLED) {
			return loadColor(R.color.scheme_seat_text);
		} else if (state == State.SELECTED) {
			return loadColor(R.color.text_white);
		} else {
			return loadColor(R.color.scheme_seat_text);
		}
	}

	private void updateView(Float priceMark) {
		setTextColor(resolveTextColor());
		ViewCompat.setBackground(this, resolveBackground(priceMark));
	}

	public void priceMark(boolean add) {
		Drawable backgroundDrawable = getBackground();
		// A DISABLED seat has no background, so there is nothing to dim.
		if (backgroundDrawable == null) {
			return;
		}

		// Only alpha changes here, so the layers built in updateView stay as they are; 255
		// restores full opacity.
		backgroundDrawable.setAlpha(add ? SELECTED_PRICE_ALPHA : 255);
	}

	/**
	 * selectedPrice becomes the price mark, so the new background is dimmed when it equals this
	 * seat's price.
	 */
	public void setState(State state, Float selectedPrice) {
		this.state = state;
		updateView(selectedPrice);
	}

	public SeatCell getSeatCell() {
		return cell;
	}

	public State getState() {
		return state;
	}

}
