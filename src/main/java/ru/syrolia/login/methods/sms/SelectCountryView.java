/*
 * An auto-complete text field that suggests phone countries. setData installs a CountryAdapter
 * over the given list, plus a click handler that passes the chosen PhoneCountry to the listener
 * stored by setCountrySelectListener. The adapter shows each row's name and "+code". The flag
 * comes first from a bundled drawable chosen by ISO code, then from the country's flag URL through
 * Picasso, and is hidden otherwise. Its CountryFilter reports the whole list whatever is typed,
 * and turns a picked item back into its name for the text field.
 */
package ru.syrolia.login.methods.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import dravolix.adapter.BaseObjectHolderAdapter;
import dravolix.ui.BaseViewHolder;

import ru.syrolia.R;
import ru.syrolia.api.users.auth.phone.PhoneCountry;

public class SelectCountryView extends AppCompatAutoCompleteTextView {

    /**
     * Null until setCountrySelectListener is called; a click made before then is dropped.
     */
    private Consumer<PhoneCountry> countrySelectListener;

    public SelectCountryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectCountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCountryView(Context context) {
        super(context, null);
    }

    /**
     * The listener may be set before or after this call, since the click handler reads the field
     * only when a row is clicked; returns this for chaining.
     */
    public SelectCountryView setData(List<PhoneCountry> countries) {
        setAdapter(new CountryAdapter(getContext(), countries));

        setOnItemClickListener((parent, view, position, id) -> {
            // Position is used as an index into the same list that was handed to the adapter, so
            // both must keep the same order.
            PhoneCountry selectedCountry = countries.get(position);
            if (countrySelectListener != null) {
                countrySelectListener.accept(selectedCountry);
            }
        });
        return this;
    }

    public SelectCountryView setCountrySelectListener(Consumer<PhoneCountry> countrySelectListener) {
        this.countrySelectListener = countrySelectListener;
        return this;
    }

    public static class CountryAdapter extends BaseObjectHolderAdapter<PhoneCountry, CountryItemHolder> implements Filterable {

        private final Filter filter;

        public CountryAdapter(Context context, List<PhoneCountry> data) {
            // The filter holds the same list reference as the adapter, so both see one country
            // list.
            super(context, R.layout.fragment_login_phone_country_item, data, CountryItemHolder.class);
            filter = new CountryFilter(data);
        }

        @Override
        public void renderItem(int position, CountryItemHolder holder, PhoneCountry item) {
            // For example, a code of 7 is shown as "+7".
            String phoneCode = "+" + item.code;
            holder.name.setText(item.name);
            holder.code.setText(phoneCode);

            // Flag source precedence: bundled drawable by iso2, then flagUrl, then no flag.
            Integer flagResResourceId = FLAGS_RESOURCE_ID_MAP.get(item.iso2);
            if (flagResResourceId != null) {
                // Cancels any Picasso load still pending for this reused view, so a URL flag from
                // an earlier row cannot overwrite the bundled drawable.
                Picasso.get().cancelRequest(holder.flag);
                holder.flag.setVisibility(View.VISIBLE);
                holder.flag.setImageResource(flagResResourceId);
            } else if (item.flagUrl != null) {
                holder.flag.setVisibility(View.VISIBLE);
                Picasso.get()
                       .load(item.flagUrl)
                       .into(holder.flag, null);
            } else {
                // INVISIBLE rather than GONE keeps the flag's space, so the name and code stay
                // aligned with rows that have a flag.
                holder.flag.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        /**
         * Keys are upper-case two-letter ISO codes matched exactly, so "ru" misses and falls
         * through to flagUrl.
         */
        private static final Map<String, Integer> FLAGS_RESOURCE_ID_MAP = new HashMap<>();

        static {
            FLAGS_RESOURCE_ID_MAP.put("AM", R.drawable.country_am);
            FLAGS_RESOURCE_ID_MAP.put("AZ", R.drawable.country_az);
            FLAGS_RESOURCE_ID_MAP.put("BY", R.drawable.country_by);
            FLAGS_RESOURCE_ID_MAP.put("KG", R.drawable.country_kg);
            FLAGS_RESOURCE_ID_MAP.put("KP", R.drawable.country_kp);
            FLAGS_RESOURCE_ID_MAP.put("KZ", R.drawable.country_kz);
            FLAGS_RESOURCE_ID_MAP.put("MD", R.drawable.country_md);
            FLAGS_RESOURCE_ID_MAP.put("RU", R.drawable.country_ru);
            FLAGS_RESOURCE_ID_MAP.put("TJ", R.drawable.country_tj);
            FLAGS_RESOURCE_ID_MAP.put("TM", R.drawable.country_tm);
            FLAGS_RESOURCE_ID_MAP.put("UA", R.drawable.country_ua);
            FLAGS_RESOURCE_ID_MAP.put("UZ", R.drawable.country_uz);
        }

    }

    public static class CountryFilter extends Filter {

        private final List<PhoneCountry> data;

        public CountryFilter(List<PhoneCountry> data) {
            this.data = data;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Supplies the text put into the field when a suggestion is picked; the cast throws if
            // the value is not a PhoneCountry.
            return ((PhoneCountry) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Ignores the constraint and reports every country with the full list size, so typing
            // never narrows the result.
            FilterResults filterResults = new FilterResults();
            filterResults.values = data;
            filterResults.count = data.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }
    }

    /**
     * Fields are filled by SelectCountryView$CountryItemHolder_ViewBinding and must be non-null
     * before renderItem runs.
     */
    public static class CountryItemHolder extends BaseViewHolder {

        @BindView(R.id.flag) public ImageView flag;

        @BindView(R.id.name) public TextView name;

        @BindView(R.id.code) public TextView code;
    }
}
