/*
 * Draws one row of a vertical route diagram: setData or setEmptyStation stores what to show and
 * calls invalidate, and onDraw paints a line down the horizontal centre, split at mid-height for
 * start, end, departure and arrival stops, then, unless the stop reports notStopped, a
 * background-filled circle with a coloured outline over it. Colours are read from resources once,
 * when the view is built, and reused by every draw. With neither a station nor the empty flag set,
 * nothing is drawn.
 */
package ru.syrolia.ui.stationicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.syrolia.R;

/**
 * View that draws a station on a route line: a vertical line segment coloured by whether the station is in the
 * route, and, for stations where the train stops, a circle filled with the background colour. Start and end stations
 * get a larger circle.
 */
public class RouteStationIcon extends View {
    /**
     * Source of every flag used for drawing; null until setData is called.
     */
    private RouteStopInterface station;
    /**
     * Read only in the empty-station branch of onDraw.
     */
    private boolean inRoute = false;
    private boolean emptyStation = false;
    private int inRouteColor;
    private int outRouteColor;
    private int backgroudColor;

    {
        // Instance initializers run after the View superclass constructor in each constructor, so
        // getResources and getContext are already usable here.
        init();
    }

    private void init() {
        inRouteColor = getResources().getColor(R.color.route_item_in_route_color, getContext().getTheme());
        outRouteColor = getResources().getColor(R.color.route_item_out_route_color, getContext().getTheme());
        backgroudColor = getResources().getColor(R.color.background_0, getContext().getTheme());
    }

    private void setPaintColor(Paint paint, boolean inRoute) {
        if (inRoute) {
            paint.setColor(inRouteColor);
        } else {
            paint.setColor(outRouteColor);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (station == null && emptyStation == false) {
            return;
        }
        // 7dp in pixels: at density 2 this is 14px, and 21px after the 1.5x applied to start and
        // end stations.
        float radius = 7 * getResources().getDisplayMetrics().density;
        float height = getHeight();
        float width = getWidth();
        float cx = width / 2;
        float cy = getHeight() / 2.0F;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        // An empty station has no stop object, so it must return before the circle code, which
        // calls methods on station.
        if (emptyStation) {
            setPaintColor(paint, inRoute);
            canvas.drawLine(cx, 0, cx, height, paint);
            return;
        } else if (station.isStart() || station.isEnd() || station.isDeparture() || station.isArrival()) {
            // Start draws only the lower half and end only the upper half, so the line begins or
            // ends at the circle's centre.
            if (station.isStart()) {
                setPaintColor(paint, station.inRoute());
                canvas.drawLine(cx, cy, cx, height, paint);
            } else if (station.isEnd()) {
                setPaintColor(paint, station.inRoute());
                canvas.drawLine(cx, 0, cx, cy, paint);
            } else if (station.isDeparture()) {
                // Departure: the segment above is out of route and the one below is in route;
                // arrival mirrors this.
                setPaintColor(paint, false);
                canvas.drawLine(cx, 0, cx, cy, paint);

                setPaintColor(paint, true);
                canvas.drawLine(cx, cy, cx, height, paint);
            } else if (station.isArrival()) {
                setPaintColor(paint, true);
                canvas.drawLine(cx, 0, cx, cy, paint);

                setPaintColor(paint, false);
                canvas.drawLine(cx, cy, cx, height, paint);
            }
        } else {
            setPaintColor(paint, station.inRoute());
            canvas.drawLine(cx, 0, cx, height, paint);
        }

        if (station.notStopped()) {
            return;
        }

        if (station.isStart() || station.isEnd()) {
            radius *= 1.5;
        }

        // Filling with the background colour hides the line under the circle before the 2dp
        // outline is drawn on top.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroudColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        setPaintColor(paint, station.inRoute());

        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setData(RouteStopInterface station) {
        this.station = station;
        invalidate(); // Перерисовываем
    }

    public void setEmptyStation(boolean inRoute) {
        this.emptyStation = true;
        this.inRoute = inRoute;
        invalidate(); // Перерисовываем
    }

    public RouteStationIcon(Context context) {
        super(context);
    }

    public RouteStationIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteStationIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
