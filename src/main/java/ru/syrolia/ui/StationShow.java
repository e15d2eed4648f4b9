/*
 * Shows one station of a route as its name, a coordinate icon and a time line. The constructor
 * inflates the layout into this view and reads the time template from the StationShow styled
 * attributes. Each init overload takes a station and time from a different model, formats the time
 * into that template with TimeUtils.formatTemplate, and renders the result as HTML.
 */
package ru.syrolia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.syrolia.R;
import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.utils.TimeUtils;

/**
 * Компонент отображения информации для одной из станций в маршруте.
 */
public class StationShow extends LinearLayout {

    private final TextView name;
    private final TextView time;
    private final CoordIcon coordIcon;
    /**
     * Time template read once at construction; it is null when the attribute is not set in XML.
     */
    private final String timeText;

    public StationShow(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.component_station_show, this);

        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        coordIcon = findViewById(R.id.coord);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StationShow, 0, 0);
        // Index 0 is the first attribute declared in the StationShow styleable.
        timeText = attributes.getString(0);
        // The TypedArray is recycled only after its value has been read.
        attributes.recycle();
    }

    public void init(TrainOrderPreviewResponse.Station station, Time time, Time.Type timeType) {
        name.setText(station.name);
        coordIcon.init(station.coord);
        String timeStr = TimeUtils.formatTemplate(getContext(), this.timeText, time, timeType);
        // Html.fromHtml turns markup in the formatted template into styled text.
        this.time.setText(Html.fromHtml(timeStr));
    }

    /**
     * Same as the overload above, but for a Station2 with a Railway.Time.
     */
    public void init(Station2 station, Railway.Time time, Time.Type timeType) {
        name.setText(station.name);
        coordIcon.init(station.coord);
        String timeStr = TimeUtils.formatTemplate(getContext(), this.timeText, time, timeType);
        this.time.setText(Html.fromHtml(timeStr));
    }
}
