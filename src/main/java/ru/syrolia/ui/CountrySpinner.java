/*
 * Read-only text field for choosing a country from a dialog list. It stores the chosen country's n
 * as the value and shows its v as text. Callers supply the list with setCountries and read or set
 * the id with getValue and setValue. The id survives view recreation through SavedState, but it
 * can be shown again only if the countries are already set when state is restored.
 */
package ru.syrolia.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import dravolix.adapter.BaseObjectHolderAdapter;
import dravolix.ui.BaseViewHolder;

import ru.syrolia.R;

public class CountrySpinner extends AppCompatEditText implements View.OnClickListener {

    private List<Country> countries;
    /**
     * Selected country's n, or null when nothing is chosen.
     */
    private Integer value;

    /**
     * Static entry that forwards a dialog row click to onCountryPicked for the given spinner.
     */
    public static void $r8$lambda$OxJ_ov_Spo0Iabb2iKXYGSzwUhM(CountrySpinner spinner, Adapter adapter,
            DialogInterface dialog, int which) {
        spinner.onCountryPicked(adapter, dialog, which);
    }

    public CountrySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the field is not focusable, a tap goes to onClick and opens the dialog instead
        // of the keyboard.
        setFocusable(false);
        setOnClickListener(this);
    }

    // Handles a click on a country in the selection dialog
    private void onCountryPicked(Adapter adapter, DialogInterface dialog, int which) {
        setValue((Country) adapter.getItem(which));
    }

    private void reset() {
        value = null;
        setText(null);
        setError(null);
    }

    @Override
    public void onClick(View v) {
        Adapter adapter = new Adapter(getContext(), countries);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.hint_citizenship);
        // A tap on a row goes to onCountryPicked.
        builder.setAdapter(adapter, (dialog, which) -> onCountryPicked(adapter, dialog, which));
        builder.setNegativeButton(R.string.close, null);
        builder.show();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restoring goes through setValue(Integer). If countries is still null at this point, the
        // value is reset and the text is cleared.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setValue(savedState.getValue());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.setValue(getValue());
        return savedState;
    }

    /**
     * Keeps the current selection only if the new list contains its id. For example, a value of 5
     * with a new list that lacks n = 5 resets the field to empty.
     */
    public void setCountries(List<Country> countries) {
        this.countries = countries;
        if (value != null) {
            for (Country country : countries) {
                // value is unboxed here, so this is a numeric comparison and not a reference
                // check.
                if (value == country.n) {
                    return;
                }
            }
            reset();
        }
    }

    /**
     * Resolves the id against countries so that the displayed text comes from the matching entry.
     * A null id, or a call made before setCountries, clears the field.
     */
    public void setValue(Integer value) {
        setError(null);
        if (value == null) {
            reset();
        } else if (countries != null) {
            for (Country country : countries) {
                if (country.n == value) {
                    setValue(country);
                    return;
                }
            }
        } else {
            reset();
        }
    }

    /**
     * Sets the id and the text together, so that getValue and the visible text stay consistent.
     */
    private void setValue(Country country) {
        setError(null);
        this.value = country.n;
        setText(country.v);
    }

    public Integer getValue() {
        return value;
    }

    public static class Adapter extends BaseObjectHolderAdapter<Country, Holder> {

        public Adapter(Context context, List<Country> countries) {
            super(context, android.R.layout.simple_list_item_1, null, Holder.class);
            setData(countries);
        }

        @Override
        public void renderItem(int position, Holder holder, Country data) {
            holder.text.setText(data.v);
        }
    }

    public static class Holder extends BaseViewHolder {
        @BindView(android.R.id.text1)
        public TextView text;
    }

    public static class Country {
        public int n;
        public String v;
    }

    /**
     * Parcelable view state that carries the selected id across recreation. Because a Parcel int
     * cannot hold null, a null id is stored as NULL_VALUE and read back as null.
     */
    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator CREATOR =
                new Parcelable.Creator() {
                    @Override
                    public CountrySpinner.SavedState createFromParcel(Parcel in) {
                        return new CountrySpinner.SavedState(in);
                    }

                    @Override
                    public CountrySpinner.SavedState[] newArray(int size) {
                        return new CountrySpinner.SavedState[size];
                    }
                };

        private static final int NULL_VALUE = -10345;

        private int value;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public Integer getValue() {
            return value == NULL_VALUE ? null : value;
        }

        public void setValue(Integer value) {
            this.value = value == null ? NULL_VALUE : value;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: the superclass state
         * first, then the int.
         */
        public SavedState(Parcel in) {
            super(in);
            value = in.readInt();
        }
    }
}
