/*
 * A clickable FrameLayout holding a label, an icon and a progress bar that takes the icon's place.
 * The constructor inflates and binds its children at once, then fills the label and icon from the
 * ProgressButton2 styled attributes. Each click toggles between the two states; showProgress and
 * hideProgress can also be called directly.
 */
package ru.syrolia.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;

public class ProgressButton2 extends FrameLayout {

	@BindView(R.id.text) public TextView text;
	@BindView(R.id.progress) public ProgressBar progressBar;
	@BindView(R.id.icon) public ImageView icon;

	private boolean progressShowing = false;

	public ProgressButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.component_progress_button2, this);
		ButterKnife.bind(this, this);
		setClickable(true);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButton2);

		// Index 1 holds the label, shown upper-cased. Index 0 holds the icon resource, which is 0
		// when unset.
		text.setText(a.getString(1).toUpperCase());
		icon.setImageResource(a.getResourceId(0, 0));

		a.recycle();

		this.setOnClickListener(this::onButtonClick);
	}

	private void onButtonClick(View view) {
		// The choice follows progressShowing, not what is on screen, and direct showProgress or
		// hideProgress calls leave the flag unchanged. Starting from false, the first click shows
		// progress and sets the flag to true; the second click hides it.
		if (progressShowing) {
			hideProgress();
		} else {
			showProgress();
		}
		progressShowing = !progressShowing;
	}

	public ProgressButton2 showProgress() {
		progressBar.setVisibility(VISIBLE);
		icon.setVisibility(GONE);
		return this;
	}

	public ProgressButton2 hideProgress() {
		progressBar.setVisibility(GONE);
		icon.setVisibility(VISIBLE);
		return this;
	}

	public ProgressButton2 disable() {
		setEnabled(false);
		return this;
	}

	public ProgressButton2 enable() {
		setEnabled(true);
		return this;
	}
}
