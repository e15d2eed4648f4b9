package dravolix;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar date without time. The month is zero-based, as in Calendar and DatePicker. The string
 * form is the API date format dd.MM.yyyy.
 */
public class CDateValue implements Serializable {

    public int year;
    public int month;
    public int day;

    /**
     * Today's date on the device.
     */
    public CDateValue() {
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    public CDateValue(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Parses the form toString gives, dd.MM.yyyy.
     */
    public CDateValue(String value) {
        String[] parts = value.split("\\.");
        day = Integer.parseInt(parts[0]);
        month = Integer.parseInt(parts[1]) - 1;
        year = Integer.parseInt(parts[2]);
    }

    /**
     * A new Calendar at the start of this day, so dates compare by day only.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d.%02d.%04d", day, month + 1, year);
    }
}
