/*
 * Shows one ticket's barcode full screen with the passenger name, departure station and departure
 * date, and raises the window's brightness while it is open. open() puts the order, ticket and
 * barcode into the intent, and the @Extra fields are read back from it. onCreate fills the views
 * after injection has supplied the preferences that choose between Moscow and local time.
 */
package ru.syrolia.railways.tickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.railways.search.RenderUtils;
import ru.syrolia.tickets.api.list.RailwayOrder;

public class RailwayBarcodeFullscreenActivity extends BaseActivity {
    private static final String EXTRA_TICKET = "ticket";
    private static final String EXTRA_BARCODE = "barcode";

    @BindView(R.id.bar_code_image) protected ImageView barCodeImage;
    @BindView(R.id.bar_code_title) protected TextView barCodeTitle;
    @BindView(R.id.name) protected TextView name;
    @BindView(R.id.departure) protected TextView departure;
    @BindView(R.id.date) protected TextView date;

    /**
     * onCreate dereferences all three of these without null checks, so each must be present in the
     * launching intent.
     */
    @Extra public RailwayOrder order;
    @Extra public RailwayOrder.Ticket ticket;
    @Extra public RailwayOrder.Ticket.BarCode barcode;
    @Inject
    protected PreferencesManager preferences;

    @OnClick(R.id.close_button) public void close() {
        finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.railway_barcode_fullscreen_activity, savedInstanceState);
        // Must run before the preferred time is computed, because that step reads the injected
        // preferences.
        getInjector().inject(this);

        name.setText(ticket.passenger.name);
        barCodeTitle.setText(barcode.title);
        // Loads the barcode image asynchronously, with no callback for success or failure.
        Picasso.get().load(barcode.url).into(barCodeImage, null);
        departure.setText(order.railway.from.name);

        // Example: with a local preference and only a Moscow departure time, the Moscow value is
        // shown.
        LocalDateTime prefferedTime = RenderUtils.getPrefferedTime(order.railway.departureTime, preferences.getTimeType());
        // Two-digit day and full month name in the device locale; unlike RenderUtils.formatDate,
        // no zone label is added.
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("dd MMMM", Locale.getDefault());
        date.setText(fmt.format(prefferedTime));

        light();
    }

    private void light() {
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // 1F is full brightness, set through the window attributes, so it applies to this window
        // only and not to the system setting.
        layout.screenBrightness = 1F;
        getWindow().setAttributes(layout);
    }

    public static void open(Activity fromActivity, RailwayOrder order, RailwayOrder.Ticket ticket, RailwayOrder.Ticket.BarCode barcode) {
        Intent intent = new Intent(fromActivity, RailwayBarcodeFullscreenActivity.class);
        intent.putExtra("order", order);
        intent.putExtra(EXTRA_TICKET, ticket);
        intent.putExtra(EXTRA_BARCODE, barcode);
        fromActivity.startActivity(intent);
    }
}
