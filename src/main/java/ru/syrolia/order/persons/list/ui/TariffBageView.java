/*
 * Shows a passenger's fare as a coloured badge. It is yellow with a fixed pupil label when a
 * schoolkid is on a kids form. Otherwise it is blue, with a label looked up from a string array
 * loaded once per view.
 */
package ru.syrolia.order.persons.list.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class TariffBageView extends AppCompatTextView {
    /**
     * Tariff labels indexed by tariff number minus one.
     */
    private String[] tariffs;

    {
        init();
    }

    public TariffBageView(Context context) {
        super(context, null);
    }

    public TariffBageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TariffBageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        tariffs = getContext().getResources().getStringArray(R.array.order_tarif);
    }

    public void showTariffForPerson(Person person, boolean isKidsBlank) {
        if (person.isSchoolkid && isKidsBlank) {
            setBackgroundResource(R.drawable.bage_yellow);
            setText(R.string.pupil);
        } else {
            setBackgroundResource(R.drawable.bage_blue);
            // person.tariff is 1-based and must lie between 1 and tariffs.length; tariff 1 reads
            // tariffs[0].
            setText(tariffs[person.tariff - 1]);
        }
    }
}
