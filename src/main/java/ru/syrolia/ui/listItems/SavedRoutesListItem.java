/*
 * Shows one saved route as a list row: station names, departure and arrival times, train number,
 * brand, and an overflow menu whose delete action runs a Runnable set by the caller. ButterKnife
 * binds the view fields in onFinishInflate, so setData only works after inflation is complete. An
 * exception from the delete Runnable is caught and shown as a short error toast instead of being
 * passed on.
 */
package ru.syrolia.ui.listItems;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.utils.TimeUtils;

public class SavedRoutesListItem extends FrameLayout implements PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.stationFrom)
    public TextView stationFrom;

    @BindView(R.id.stationTo)
    public TextView stationTo;

    @BindView(R.id.departureTime)
    public TextView departureTime;

    @BindView(R.id.arrivalTime)
    public TextView arrivalTime;

    @BindView(R.id.trainNumber)
    public TextView trainNumber;

    @BindView(R.id.trainBrand)
    public TextView trainBrand;

    @BindView(R.id.contextMenu)
    public ImageView contextMenu;

    private String timeText;

    private Runnable listener;

    public SavedRoutesListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Template string resource used to format both the departure and the arrival time.
        timeText = context.getString(R.string.date_time_bold);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until the children are inflated; before this point every bound field is
        // null.
        ButterKnife.bind(this, this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete: {
                try {
                    // With no listener set, choosing delete does nothing but is still reported as
                    // handled.
                    if (listener != null) {
                        listener.run();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), R.string.route_delete_error, Toast.LENGTH_SHORT).show();
                }
                // Returns true so the menu treats delete as handled, even after an error toast.
                return true;
            }
            default: {
                // Any other menu item is left unhandled.
                return false;
            }
        }
    }

    public void setData(RouteRepository.Route route, boolean canDelete, Time.Type timeType) {
        stationFrom.setText(route.train.stationFrom.name);
        stationTo.setText(route.train.stationTo.name);

        departureTime.setText(Html.fromHtml(TimeUtils.formatTemplate(getContext(), timeText, route.train.departureTime, timeType)));
        arrivalTime.setText(Html.fromHtml(TimeUtils.formatTemplate(getContext(), timeText, route.train.arrivalTime, timeType)));

        trainNumber.setText(route.train.number2);
        trainBrand.setText(route.train.brand);

        // The menu button is hidden when deletion is not allowed for this row.
        if (!canDelete) {
            contextMenu.setVisibility(GONE);
        }
    }

    @OnClick(R.id.contextMenu)
    public void openContextMenu(View v) {
        // The popup is anchored to the tapped view, its items come from the menu resource, and
        // selections are passed to onMenuItemClick.
        final PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.saved_routes_list_item);
        popupMenu.show();
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }
}
