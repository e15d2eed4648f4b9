/*
 * Shows one railway order: the train header, the order flags, and one card per ticket with its
 * passenger, tariff, price and barcodes. The fields are injected in onCreate before onCreateView
 * renders anything, and the order arrives through the "order" argument. Each ticket card starts
 * its own barcode request. The response either sets a single title or builds a chip per barcode,
 * and the selected barcode image is loaded into that card. The options menu downloads the order
 * PDF or opens the receipts screen. Every subscription is added to the base class's disposables.
 */
package ru.syrolia.railways.tickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseFragment;
import dravolix.ui.ViewUtils;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.download.Download;
import ru.syrolia.api.download.DownloadService;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.models.Time;
import ru.syrolia.railways.api.BaseRailway;
import ru.syrolia.railways.api.buy.RailwayTicketBarcodesRequest;
import ru.syrolia.railways.api.buy.RailwayTicketBarcodesResponse;
import ru.syrolia.railways.search.RenderUtils;
import ru.syrolia.railways.view.RailwayRouteActivity;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.timetable.trains.ui.TrainRenderUtils;

public class RailwayTicketViewFragment extends BaseFragment {

    /**
     * The three injected fields are null until getInjector().inject(this) runs in onCreate.
     */
    @Inject
    protected PreferencesManager preferences;

    @Inject
    protected DownloadService downloadService;

    @Inject
    protected ApiInterface api;

    /**
     * Filled from the "order" argument written by newInstace; every render method reads it.
     */
    @Extra
    public RailwayOrder order;

    @BindView(R.id.order_id)
    protected TextView orderId;

    @BindView(R.id.flag_no_refundable)
    protected View flagNoRefundable;

    @BindView(R.id.flag_no_places)
    protected View flagNoPlaces;

    @BindView(R.id.roud_trip)
    protected View roundTrip;

    @BindView(R.id.route)
    protected TextView route;

    @BindView(R.id.carrier_logo)
    protected ImageView carrierLogo;

    @BindView(R.id.carrier_name)
    protected TextView carrierName;

    @BindView(R.id.number)
    protected TextView number;

    @BindView(R.id.tickets_container)
    protected ViewGroup ticketsContainer;

    @BindView(R.id.from_station)
    protected TextView fromStation;

    @BindView(R.id.to_station)
    protected TextView toStation;

    @BindView(R.id.time)
    protected TextView time;

    @BindView(R.id.waytime)
    protected TextView waytime;

    @BindView(R.id.time_zone)
    protected TextView timeZone;

    public static RailwayTicketViewFragment newInstace(RailwayOrder order, boolean forArchive) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        // The flag is autoboxed to a Boolean, so it can be stored with putSerializable next to the
        // order.
        bundle.putSerializable("forArchive", forArchive);
        RailwayTicketViewFragment fragment = new RailwayTicketViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because onCreateView's rendering reads preferences and calls
        // api.
        getInjector().inject(this);
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createView(R.layout.railway_ticket_view_fragment, inflater);
        // Rendering runs only after createView has inflated the layout it writes into.
        renderOrder();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.railway_ticket_view_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Both handled items return true, which stops further dispatch; any other item goes to the
        // superclass.
        if (item.getItemId() == R.id.menu_item_download) {
            downloadPdf();
            return true;
        } else if (item.getItemId() == R.id.menu_item_receipts) {
            RailwayReceiptActivity.open(requireContext(), order);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void downloadPdf() {

        // The departure time is formatted in the user's chosen time type, and the result is reused
        // in both the description and the file name.
        String preferredTime = RenderUtils.formatDate(requireContext(), order.railway.departureTime, preferences.getTimeType());

        // The server builds the PDF from the saleOrderId query parameter alone; the train number
        // and time only label the download.
        Download download = Download.create()
                .uri("/api2/cabinet/tickets/railway/pdf?saleOrderId=" + order.saleOrderId)
                .title(getString(R.string.railway_pdf_title, order.railway.number))
                .description(getString(R.string.railway_pdf_description, order.railway.number, preferredTime))
                .filename(getString(R.string.railway_pdf_filename, order.railway.number, preferredTime))
                .pdf();

        // On success, the user is only told where the file went. On failure, the exception is
        // recorded in Crashlytics and its message is shown as a toast.
        Disposable disposable = downloadService.download(requireActivity(), download)
            .subscribe(
                b -> toast(R.string.download_to_download_folder),
                e -> {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    toast(e.getMessage());
                });
        disposables.add(disposable);
    }

    @OnClick(R.id.show_railway_route_button)
    public void showRailwayRoute() {
        RailwayRouteActivity.open(requireActivity(), order.railway);
    }

    private void renderOrder() {
        // Draws the train header, then the order flags, then the ticket cards; the three steps
        // write to separate views.
        renderTrain();
        renderOrderParams();
        renderTickets();
    }

    private void renderOrderParams() {
        orderId.setText(getString(R.string.order_number_slash, order.saleOrderId));
        // Each flag view is shown only when its boolean is set and is otherwise removed from
        // layout with GONE.
        flagNoPlaces.setVisibility(order.flags.noPlaces ? View.VISIBLE : View.GONE);
        flagNoRefundable.setVisibility(order.flags.noRefundable ? View.VISIBLE : View.GONE);
        roundTrip.setVisibility(order.roundTrip ? View.VISIBLE : View.GONE);
    }

    private void renderTickets() {
        LayoutInflater inflater = getLayoutInflater();
        for (RailwayOrder.Ticket ticket : order.tickets) {
            // Inflated without attaching, so the layout params come from ticketsContainer, and the
            // view is added explicitly after it is filled.
            View ticketView = inflater.inflate(R.layout.railway_ticket_view_activity_ticket, ticketsContainer, false);

            setText(ticketView, R.id.name, ticket.passenger.name);
            setText(ticketView, R.id.doc_number, ticket.passenger.doc);
            setText(ticketView, R.id.tariff, ticket.tariff.title);
            // The displayed price includes commission; for example, ticketsCost 1500 plus
            // comissionCost 120 is formatted as 1620.
            setText(ticketView, R.id.cost, ViewUtils.foramtCurrency(ticket.cost.ticketsCost + ticket.cost.comissionCost));
            // Starts an asynchronous request whose result fills this card's barcode area later.
            loadBarcodes(ticketView, ticket);

            ticketsContainer.addView(ticketView);
            // Hides the divider under the last card only; with three tickets, the ticket at index
            // 2 matches size minus 1.
            if (order.tickets.indexOf(ticket) == order.tickets.size() - 1) {
                ticketView.findViewById(R.id.bottom_splitter).setVisibility(View.GONE);
            }
            // The place line appears when either the car or the place is known, and is hidden when
            // both are null.
            if (ticket.car != null || ticket.place != null) {
                ViewUtils.setVisability(ticketView, R.id.place, true);
                ViewUtils.setText(ticketView, R.id.place, getString(R.string.railway_order_place, ticket.car, ticket.place));
            } else {
                ViewUtils.setVisability(ticketView, R.id.place, false);
            }
        }
    }

    private void renderTrain() {
        BaseRailway railway = order.railway;
        // Without a logo URL, the ImageView keeps whatever the layout gives it.
        if (railway.carrier.logoUrl != null) {
            Picasso.get().load(railway.carrier.logoUrl).into(carrierLogo, null);
        }
        if (railway.route != null) {
            route.setText(getString(R.string.route_label_with_value, railway.route));
        } else {
            route.setVisibility(View.GONE);
        }
        carrierName.setText(railway.carrier.name);
        number.setText(getString(R.string.railway_number, railway.number));
        fromStation.setText(railway.from.name);
        toStation.setText(railway.to.name);

        // Both times are converted by the same time-type preference, so departure and arrival are
        // shown in one convention.
        LocalDateTime departure = RenderUtils.getPrefferedTime(railway.departureTime, preferences.getTimeType());
        LocalDateTime arrival = RenderUtils.getPrefferedTime(railway.arrivalTime, preferences.getTimeType());

        // Uses the device locale for month names; a result looks like "05 Mar 14:30 → 06 Mar
        // 09:15".
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM HH:mm", Locale.getDefault());
        time.setText(formatter.format(departure) + " → " + formatter.format(arrival));

        // The zone label is set only for local time, and otherwise keeps its layout text. A
        // missing delta falls back to the short MSK string. When both ends resolve to the same
        // text it is shown once, and otherwise as "departure → arrival".
        if (preferences.getTimeType() == Time.Type.LOCAL) {
            String departureTz = railway.departureTime.delta != null ? railway.departureTime.delta : getString(R.string.time_short_msk);
            String arrivalTz = railway.arrivalTime.delta != null ? railway.arrivalTime.delta :getString(R.string.time_short_msk);
            timeZone.setText(!departureTz.equals(arrivalTz) ? departureTz + " → " + arrivalTz : departureTz);
        }

        // The travel duration is passed as whole seconds and turned into text by TrainRenderUtils.
        waytime.setText(getString(R.string.railway_show_time_in_way, TrainRenderUtils.timeInWayText(requireContext(), railway.waytime.getSeconds())));
    }

    private void loadBarcodes(View view, RailwayOrder.Ticket ticket) {
        // Each ticket gets its own request, keyed by both the order and the ticket id.
        RailwayTicketBarcodesRequest request = new RailwayTicketBarcodesRequest();
        request.saleOrderId = order.saleOrderId;
        request.ticketId = ticket.id;

        LoadLayout loadLayout = view.findViewById(R.id.barcode_load_layout);
        loadLayout.hintText(R.string.barcode_load_hint);

        // On error, the load layout is only hidden, so the card is left without a barcode area and
        // no message is shown.
        Disposable disposable = loader(api.railwayTicketBarcodes(request)).subscribe(
                data -> onBarcodeLoaded(view, ticket, data),
                error -> loadLayout.hide()
        );
        disposables.add(disposable);
    }

    private void onBarcodeLoaded(View view, RailwayOrder.Ticket ticket, RailwayTicketBarcodesResponse data) {
        ((LoadLayout) view.findViewById(R.id.barcode_load_layout)).hide();
        // An empty list leaves bar_code_container in its layout state, so the card shows no
        // barcode area.
        if (data.barcodes.isEmpty()) {
            return;
        }

        view.findViewById(R.id.bar_code_container).setVisibility(View.VISIBLE);
        renderBarcodesTitlesAndChips(view, data, ticket);
        // The first barcode is drawn directly, because the chip listener is not triggered by the
        // initial chip selection.
        setBarcode(data.barcodes.get(0), view, ticket);
    }

    private void renderBarcodesTitlesAndChips(View view, RailwayTicketBarcodesResponse data, RailwayOrder.Ticket ticket) {
        // The caller has already excluded an empty list, so fewer than 2 means exactly one
        // barcode, which gets a plain title instead of chips.
        if (data.barcodes.size() < 2) {
            setText(view, R.id.bar_code_title, data.barcodes.get(0).title);
            return;
        }

        view.findViewById(R.id.bar_code_title).setVisibility(View.GONE);
        ChipGroup chipGroup = view.findViewById(R.id.barcode_chips_group);
        chipGroup.setVisibility(View.VISIBLE);
        for (RailwayOrder.Ticket.BarCode barCode : data.barcodes) {
            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.railway_ticket_view_activity_ticket_barcode_chip, chipGroup, false);
            chip.setText(barCode.title);
            // The BarCode is stored as the chip's tag, so the checked-change handler can get it
            // back from the chip alone.
            chip.setTag(barCode);
            chipGroup.addView(chip);
        }
        // The first chip is checked before the listener is attached, so this selection does not
        // trigger a second image load on top of the one onBarcodeLoaded starts.
        chipGroup.check(chipGroup.getChildAt(0).getId());
        chipGroup.setOnCheckedChangeListener((group, checkedId) -> onBarcodeChipClick(group, checkedId, view, data, ticket));
    }

    /**
     * Static entry point that takes the fragment explicitly and forwards to onBarcodeChipClick.
     */
    public static void onBarcodeChipChecked(RailwayTicketViewFragment fragment, ChipGroup group, View view,
            RailwayTicketBarcodesResponse data, RailwayOrder.Ticket ticket, ChipGroup checkedGroup, int checkedId) {
        fragment.onBarcodeChipClick(group, checkedId, view, data, ticket);
    }

    private void onBarcodeChipClick(ChipGroup group, @IdRes int checkedId, View view, RailwayTicketBarcodesResponse data, RailwayOrder.Ticket ticket) {
        // The chip is looked up by the checked id within this card's group, and its tag supplies
        // the barcode to display.
        Chip chip = group.findViewById(checkedId);
        setBarcode((RailwayOrder.Ticket.BarCode) chip.getTag(), view, ticket);
    }

    private void setBarcode(RailwayOrder.Ticket.BarCode barcode, View view, RailwayOrder.Ticket ticket) {
        View barcodeImageContainer = view.findViewById(R.id.barcode_image_container);
        View progress = view.findViewById(R.id.barcode_image_load_progress);
        ImageView barCode = view.findViewById(R.id.bar_code_image);

        // The image container is hidden and the spinner is shown before the load starts. This way
        // a previously selected barcode disappears while the new one loads.
        barcodeImageContainer.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        Picasso.get().load(barcode.url).into(barCode, new Callback() {
            @Override
            public void onSuccess() {
                barcodeImageContainer.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);

            }

            @Override
            public void onError(Exception e) {
                // On failure, only the spinner is removed; the image container stays hidden and
                // the error is recorded.
                progress.setVisibility(View.GONE);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
        // The click listener is replaced on every call, so full screen always opens the barcode
        // selected most recently.
        view.findViewById(R.id.full_screen_button).setOnClickListener(v -> RailwayBarcodeFullscreenActivity.open(requireActivity(), order, ticket, barcode));
    }
}
