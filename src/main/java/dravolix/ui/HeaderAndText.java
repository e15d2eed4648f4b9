/*
 * A card view whose header and text child views are bound by ButterKnife once inflation finishes.
 * setData shows the title as plain text and the body as HTML.
 */
package dravolix.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;

public class HeaderAndText extends CardView {

	@BindView(R.id.header)
	public TextView header;
	@BindView(R.id.text)
	public TextView text;

	public HeaderAndText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only after inflation, so the fields stay null until this runs.
		ButterKnife.bind(this, this);
	}

	public void setData(String title, String text) {
		header.setText(title);
		this.text.setText(Html.fromHtml(text));
	}
}
