/*
 * Formats numbers and currency with one shared formatter. Short helpers find a child view by id
 * and set its text, HTML, plural string, visibility or background. Other helpers read edit texts
 * without returning null and show toasts only when there is something to show.
 */
package dravolix.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class ViewUtils {

	/**
	 * Every format call shares this instance; the static block below replaces its separators but
	 * keeps the default locale's pattern.
	 */
	private static final DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();

	static {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(' ');

		// Allows at most two fraction digits, with '.' and a space as separators; with the usual
		// grouping size of three, 1234.5f formats as 1 234.5.
		formatter.setMaximumFractionDigits(2);
		formatter.setGroupingUsed(true);
		formatter.setDecimalFormatSymbols(symbols);
	}

	/**
	 * Appends a space and the U+20BD sign to the formatted amount.
	 */
	public static String foramtCurrency(float price) {
		return formatter.format(price) + " \u20BD";
	}

	public static String foramtNumber(float number) {
		return formatter.format(number);
	}

	public static boolean isEmpty(TextInputEditText editText) {
		return editText.getText() == null || editText.getText().length() == 0;
	}

	/**
	 * Resource id 0 removes the background.
	 */
	public static void resetBackground(View v, int id) {
		v.findViewById(id).setBackgroundResource(0);
	}

	public static void setCurrency(View convertView, int id, float price) {
		((TextView) convertView.findViewById(id)).setText(foramtCurrency(price));
    }

	public static void setHtmlText(View convertView, int id, String text) {
		((TextView) convertView.findViewById(id)).setText(Html.fromHtml(text));
	}

	/**
	 * Null or empty text clears the view, whereas the overload above passes its text to
	 * Html.fromHtml unchecked.
	 */
	public static void setHtmlText(TextView v, String text) {
		if (TextUtils.isEmpty(text)) {
			v.setText(null);
		} else {
			v.setText(Html.fromHtml(text));
		}
    }

	/**
	 * i only picks the plural form; no format arguments are passed, so placeholders in the string
	 * stay as written.
	 */
	public static void setPlural(View convertView, int id, int fmt, int i) {
		((TextView) convertView.findViewById(id)).setText(convertView.getContext().getResources().getQuantityString(fmt, i));
    }

	public static void setText(View convertView, int id, String text) {
		((TextView) convertView.findViewById(id)).setText(text);
    }

	public static void setText(View convertView, int id, int text) {
		((TextView) convertView.findViewById(id)).setText(text);
    }

	/**
	 * false uses GONE, so the hidden view takes no layout space.
	 */
	public static void setVisability(View v, int id, boolean b) {
		v.findViewById(id).setVisibility(b ? View.VISIBLE : View.GONE);
    }

	public static void setVisability(View v, boolean b) {
		v.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns an empty string instead of null.
	 */
	public static String text(EditText editText) {
		return editText.getText() == null ? "": editText.getText().toString();
	}

	/**
	 * Does nothing for a null context or a null or empty message.
	 */
	public static void toast(Context context, String message) {
		if (context != null && !TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	public static void toastShort(Context context, String message) {
		if (context != null && !TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
    }

	public static void visible(View view, boolean isVisibale) {
		view.setVisibility(isVisibale ? View.VISIBLE : View.GONE);
	}

	public static void visible(View view, int id, boolean isVisibale) {
		view.findViewById(id).setVisibility(isVisibale ? View.VISIBLE : View.GONE);
	}

}
