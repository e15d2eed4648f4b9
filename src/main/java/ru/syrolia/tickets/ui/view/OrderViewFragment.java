/*
 * Shows one train order (stations, times, car, total price, an order-number barcode and one
 * TicketView per ticket) and opens the order's PDF in an outside viewer. The order comes from the
 * fragment arguments: archived orders travel whole in the bundle, while active ones are looked up
 * by id in TicketRepository during onCreate, after injection. Ticket views are kept in widgets by
 * ticket id, so a refund result arriving in onActivityResult can update the matching view. Both
 * creation and pull-to-refresh go through refreshOrder, which passes active orders to
 * OrderViewFragmentListeners.
 */
package ru.syrolia.tickets.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;

import java.io.File;

import javax.inject.Inject;

import dravolix.fragment.BaseFragment;
import dravolix.ui.ViewUtils;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.main.MainActivity;
import ru.syrolia.models.Time;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundResponse;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.pdf.TicketsContentProvider;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.services.TicketsDownloadService;
import ru.syrolia.ui.BarcodeImage;
import ru.syrolia.ui.CoordIcon;
import ru.syrolia.ui.ProgressButton;
import ru.syrolia.utils.TimeUtils;

public class OrderViewFragment extends BaseFragment implements ToolbarFragment {

    @Inject
    TicketRepository ticketRepository;

    @Inject
    AccountService accountService;

    @Inject
    public ApiInterface api;

    @Inject
    PreferencesManager preferencesManager;

    @Inject
    TicketService ticketService;

    @Inject
    TicketsDownloadService ticketsDownloadService;

    @BindView(R.id.showOriginalTicketButton)
    ProgressButton pdfButton;

    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Null when there are no arguments or the repository has no match; onCreateView then shows
     * only an error text, and the rendering helpers below assume it is non-null.
     */
    public TrainOrder order;
    /**
     * Built in onCreate and passed to every TicketView, so order refreshes and ticket actions
     * share one object.
     */
    OrderViewFragmentListeners listener;

    /**
     * Filled by renderSeats with ticket id as key; onActivityResult finds the view to update here.
     */
    public final SparseArray<TicketView> widgets = new SparseArray<>();

    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_FOR_ARCHIVE = "forArchive";
    public static final String EXTRA_ORDER = "order";

    /**
     * Only the id is stored, so onCreate reloads the current copy of an active order from
     * TicketRepository instead of keeping a snapshot.
     */
    public static OrderViewFragment newInstanceForActive(TrainOrder order) {
        OrderViewFragment fragment = new OrderViewFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ORDER_ID, order.id);
        args.putBoolean(EXTRA_FOR_ARCHIVE, false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The whole order is serialized, because resolveOrder reads archived orders only from the
     * bundle and never asks the repository.
     */
    public static OrderViewFragment newInstanceForArchive(TrainOrder order) {
        OrderViewFragment fragment = new OrderViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ORDER, order);
        args.putBoolean(EXTRA_FOR_ARCHIVE, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The button shows progress and is disabled from subscription until doFinally, which runs on
     * success, error and dispose, so it is re-enabled in every case; the subscription is added to
     * the shared disposables.
     */
    private void onOpenPdfClick(View view) {
        Disposable disposable = loader(TicketsContentProvider.load(getContext(), api, order)).
                doOnSubscribe(disposable1 -> {
                    pdfButton.showProgress().setEnabled(false);
                }).
                doFinally(() -> {
                    pdfButton.hideProgress().setEnabled(true);
                }).
                subscribe(this::openPdfFile, this::showError);
        disposables.add(disposable);
    }

    /**
     * The viewer gets a content URI for the order from TicketsContentProvider.getUri, and
     * FLAG_GRANT_READ_URI_PERMISSION lets the other app read it.
     */
    private void openPdfFile(File file) {
        // The load is asynchronous, so the fragment may already be detached when it finishes.
        if (getActivity() == null) {
            return;
        }

        try {
            Uri uri = TicketsContentProvider.getUri(getActivity(), order);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No installed app handles application/pdf, so a dialog explains this instead of
            // letting the exception escape.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.order_view_pdf_error).
                    setMessage(R.string.order_view_pdf_error_description).
                    setNegativeButton(R.string.close, null).show();
        } catch (Exception ex) {
            // Any other failure is shown as a toast and reported to Crashlytics.
            toast(ex.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Returns null without arguments; for an active order a missing id becomes -1 and is still
     * passed to getByOrderId.
     */
    private TrainOrder resolveOrder() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }

        if (arguments.getBoolean(EXTRA_FOR_ARCHIVE)) {
            return (TrainOrder) arguments.getSerializable(EXTRA_ORDER);
        } else {
            int orderId = arguments.getInt(EXTRA_ORDER_ID, -1);
            return ticketRepository.getByOrderId(orderId);
        }
    }

    public String getTicketCostString() {
        // The ticket count picks the plural form and is also a format argument, e.g. 3 tickets and
        // a formatted total give the plural entry for 3 filled with cost and 3.
        String cost = ViewUtils.foramtCurrency(order.getTotalPrice());
        return requireContext().getResources().getQuantityString(R.plurals.ticket_total_price, order.tickets.size(), cost, order.tickets.size());
    }

    public String getTicketTrainString() {
        String car = getString(R.string.ticket_car, order.train.number2, order.car.number);
        // Type -1 adds no suffix; any other type indexes car_types, e.g. type 2 appends ", " and
        // the third entry.
        return order.car.type == -1 ? car : car + ", " + getResources().getStringArray(R.array.car_types)[order.car.type];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result where both request and result codes are 261 and data is present is
        // handled; a missing ticketId extra reads as -1 and is ignored below.
        if (requestCode == 261 && resultCode == 261 && data != null) {
            ClaimRefundResponse result = (ClaimRefundResponse) data.getSerializableExtra("response");
            int ticketId = data.getIntExtra("ticketId", -1);

            if (ticketId != -1 && result != null) {
                final TicketView widget = widgets.get(ticketId);
                // The ticket may not be rendered here, for instance if the view was never built,
                // so there is nothing to update.
                if (widget == null) {
                    return;
                }
                widget.updateTicketStatus();

                if (!TextUtils.isEmpty(result.message)) {
                    toast(result.message);
                }
            }
        }
    }

    /* ------ rendering ------ */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before resolveOrder, which needs ticketRepository.
        getInjector().inject(this);

        order = resolveOrder();
        // The listener has to exist before refreshOrder, which calls it.
        listener = new OrderViewFragmentListeners(this, ticketService, ticketsDownloadService);
        refreshOrder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an order only an error text is shown and none of the layout below is built.
        if (order == null) {
            TextView view = new TextView(getContext());
            view.setText(R.string.ticket_get_error);
            return view;
        }

        // Inside MainActivity the toolbar layout is used and the title is set from the order; any
        // other host gets ticket_show.
        boolean isMiniTicket = getActivity() instanceof MainActivity;
        int layout = isMiniTicket ? R.layout.ticket_show_toolbar : R.layout.ticket_show;
        View view = createView(layout, inflater);

        if (isMiniTicket) {
            MainActivity.setOrderTitle(this, order, preferencesManager);
        }

        ViewUtils.setText(view, R.id.stationFrom, order.stationDeparture.name);
        ViewUtils.setText(view, R.id.stationTo, order.stationArrival.name);

        // The saved time type preference controls how both departure and arrival times are
        // formatted.
        Time.Type timeType = preferencesManager.getTimeType();
        ViewUtils.setHtmlText(view, R.id.departureTime, TimeUtils.formatTemplate(requireContext(), getString(R.string.departureDateTime), order.train.departureTime, timeType));
        ViewUtils.setHtmlText(view, R.id.arrivalTime, TimeUtils.formatTemplate(requireContext(), getString(R.string.arrivalDateTime), order.train.arrivalTime, timeType));
        ViewUtils.setHtmlText(view, R.id.car, getTicketTrainString());
        ViewUtils.setText(view, R.id.price, getString(R.string.total_cost, getTicketCostString()));
        ViewUtils.setText(view, R.id.number, getString(R.string.order_number, order.number));

        BarcodeImage barcode = view.findViewById(R.id.barcode);
        barcode.setCode(order.number);

        CoordIcon coordFrom = view.findViewById(R.id.coordFrom);
        coordFrom.init(order.stationDeparture.coord);
        CoordIcon coordTo = view.findViewById(R.id.coordTo);
        coordTo.init(order.stationArrival.coord);
        pdfButton.setOnClickListener(this::onOpenPdfClick);

        // The view is passed in because getView() still returns null until onCreateView returns.
        updateNeedPrintWarning(view);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_primary));
        // Pull-to-refresh reuses the same path as creation, so inactive orders are not refreshed.
        refreshLayout.setOnRefreshListener(this::refreshOrder);
        renderSeats(view);

        return view;
    }

    public void refreshOrder() {
        // Missing or inactive orders are never refreshed; only active ones go to the listener.
        if (order == null || !order.active) {
            return;
        }
        listener.orderUpdate(order, true);
    }

    public void renderSeats(View view) {
        ViewGroup container = view.findViewById(R.id.container);
        // Passengers are numbered from 1 in list order.
        int i = 1;
        for (TrainOrder.Ticket ticket : order.tickets) {
            TicketView ticketView = (TicketView) getLayoutInflater().inflate(R.layout.ticket_show_passager, container, false);
            ticketView.setTicket(order, ticket, i++, this, listener);

            // The last ticket's card gets its own background, found by equals against the last
            // list element.
            if (order.tickets.get(order.tickets.size() - 1).equals(ticket)) {
                ticketView.findViewById(R.id.container).setBackgroundResource(R.drawable.shaped_list_bg_last_item);
            }
            // A repeated ticket id replaces the earlier entry, so only the last such view gets
            // refund updates.
            widgets.put(ticket.id, ticketView);
            container.addView(ticketView);
        }
    }

    public void updateNeedPrintWarning(View view) {
        // Falls back to the attached view; that is null before onCreateView returns or after the
        // view is destroyed, and then nothing changes.
        if (view == null) {
            view = getView();
        }

        if (view != null) {
            // The needPrint notice is visible only while the order has tickets that need printing.
            ViewUtils.setVisability(view, R.id.needPrint, order.hasTicketsNeedPrint());
        }
    }
}
