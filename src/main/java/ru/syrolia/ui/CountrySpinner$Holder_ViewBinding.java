/*
 * Binds CountrySpinner.Holder's text field to the android.R.id.text1 view of a list row, and
 * clears that field on unbind.
 */
package ru.syrolia.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CountrySpinner$Holder_ViewBinding implements Unbinder {
    private CountrySpinner.Holder target;

    public CountrySpinner$Holder_ViewBinding(CountrySpinner.Holder target, View source) {
        this.target = target;
        target.text = (TextView) Utils.castView(Utils.findRequiredView(source, android.R.id.text1, "field 'text'"), android.R.id.text1, "field 'text'", TextView.class);
    }

    /**
     * Nulling target first makes a repeated unbind throw IllegalStateException.
     */
    public void unbind() {
        CountrySpinner.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.text = null;
        }
    }
}
