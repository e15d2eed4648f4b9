/*
 * Exercises the per-ticket actions on the order screen under Robolectric, with orders bought and
 * fetched through TicketJobs. The first test takes one paid ticket through electronic
 * registration, cancelling it, downloading its PDF blank and a previewed refund. Each step waits
 * on the visible result, such as a toast, a fragment or a visibility change, before going on. The
 * second test logs in a user whose train has left and checks that a refund turns into a claim
 * screen. That screen then starts ClaimRefundActivity for the same ticket.
 */
package ru.syrolia.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.tickets.TicketJobs.*;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.ui.view.CancelElregPreviewFragment;
import ru.syrolia.tickets.ui.view.MakeElregPreviewFragment;
import ru.syrolia.tickets.ui.view.OrderViewFragment;
import ru.syrolia.tickets.ui.view.RefundPreviewFragment;
import ru.syrolia.tickets.ui.view.TicketView;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;
import ru.syrolia.tickets.ui.view.claimrefund.ClaimRefundActivity;
import ru.syrolia.tickets.ui.view.claimrefund.ClaimRefundErrorFragment;
import ru.syrolia.tickets.services.TicketRefreshService;

@RunWith(RobolectricTestRunner.class)
public class TicketActionsJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void elregOnAndOffThenPdfBlankThenRefundAfterPreview() {
        loginIvanov();
        TrainOrder order = storedOrder(paidOrder("752А"));
        TrainOrderViewActivity activity = openOrder(order);
        // fragment only returns fragments that have a view, so this waits until the order screen
        // is drawn and its first refresh has finished.
        waitFor(() -> fragment(activity, OrderViewFragment.class) != null
                && !fragment(activity, OrderViewFragment.class).refreshLayout.isRefreshing());
        // The first entry of widgets is the view for the order's only ticket.
        TicketView ticket = fragment(activity, OrderViewFragment.class).widgets.valueAt(0);

        ticket.findViewById(R.id.makeElreg).performClick();
        waitFor(() -> fragment(activity, MakeElregPreviewFragment.class) != null);
        // Each action asks first: the button tap opens a preview fragment, and only its action
        // button carries the action out.
        fragment(activity, MakeElregPreviewFragment.class).getView().findViewById(R.id.action_button).performClick();
        waitFor(() -> activity.getString(R.string.ticket_successful_er).equals(ShadowToast.getTextOfLatestToast()));
        // Registration is confirmed by the cancel button and the 2D code layout both becoming
        // visible, not just by the toast.
        waitFor(() -> ticket.findViewById(R.id.cancelElreg).getVisibility() == View.VISIBLE
                && ticket.findViewById(R.id.code2d_layout).getVisibility() == View.VISIBLE);

        ticket.findViewById(R.id.cancelElreg).performClick();
        waitFor(() -> fragment(activity, CancelElregPreviewFragment.class) != null);
        fragment(activity, CancelElregPreviewFragment.class).getView().findViewById(R.id.action_button).performClick();
        waitFor(() -> activity.getString(R.string.ticket_successful_cancel_er).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ticket.findViewById(R.id.makeElreg).getVisibility() == View.VISIBLE);

        // The ticket menu downloads the blank PDF through DownloadManager.
        ticket.findViewById(R.id.menu).performClick();
        // The menu handler is called directly with a RoboMenuItem carrying the download item's id.
        ticket.onMenuItemClick(new RoboMenuItem(R.id.action_download_blank));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() > 0);
        // downloadUris joins every queued request, so the check passes if any of them points at
        // this order and ticket.
        String uri = downloadUris(downloads);
        assertTrue(uri, uri.contains("/api2/cabinet/order/pdf?orderId=" + order.id + "&ticketId=" + order.tickets.get(0).id));

        ticket.findViewById(R.id.makeRefund).performClick();
        waitFor(() -> fragment(activity, RefundPreviewFragment.class) != null);
        View preview = fragment(activity, RefundPreviewFragment.class).getView();
        assertTrue(texts(preview), texts(preview).contains(order.tickets.get(0).number));
        preview.findViewById(R.id.action_button).performClick();
        waitFor(() -> activity.getString(R.string.refund_successful).equals(ShadowToast.getTextOfLatestToast()));
        // After the refund the ticket's control block is hidden, and the activity's result code is
        // then checked.
        waitFor(() -> ticket.findViewById(R.id.control).getVisibility() != View.VISIBLE);
        assertEquals(543, shadowOf(activity).getResultCode());
    }

    @Test
    public void departedTrainRefundTurnsIntoClaimThatOpensClaimForm() {
        loginSidorov();
        // Unlike storedAnyOrder, this starts the refresh with no sale order id, and
        // runTicketRefreshes runs whatever starts were queued.
        TicketRefreshService.start(app(), null);
        runTicketRefreshes();
        // A one-element array lets the lambda hand the order out. If there are several, the last
        // train order in the repository wins, and an exception from getAll counts as not ready
        // yet.
        TrainOrder[] departed = new TrainOrder[1];
        waitFor(() -> {
            try {
                injector().ticketRepository().getAll().stream().filter(TrainOrder.class::isInstance)
                        .forEach(order -> departed[0] = (TrainOrder) order);
            } catch (Exception notYet) {
                return false;
            }
            return departed[0] != null;
        });
        TrainOrderViewActivity activity = openOrder(departed[0]);
        // A tap while the order refreshes only says so (OrderViewFragmentListeners.checkInProgress).
        waitFor(() -> fragment(activity, OrderViewFragment.class) != null
                && !fragment(activity, OrderViewFragment.class).refreshLayout.isRefreshing()
                && !injector().ticketService().inRefreshing(departed[0]) && !injector().ticketService().inProgress(departed[0]));

        // Refunding a ticket on a train that has left brings up ClaimRefundErrorFragment instead
        // of the refund preview.
        fragment(activity, OrderViewFragment.class).widgets.valueAt(0).findViewById(R.id.makeRefund).performClick();
        waitFor(() -> fragment(activity, ClaimRefundErrorFragment.class) != null);
        View error = fragment(activity, ClaimRefundErrorFragment.class).getView();
        assertTrue(texts(error), texts(error).contains("Поезд уже отправился"));
        error.findViewById(R.id.action_button).performClick();
        // The looper runs the message that lets ButterKnife take clicks again (it is dropped when the test ends).
        ru.syrolia.main.JobTestSupport.idle();
        // The error fragment's action button starts the claim form for the same ticket, which the
        // "ticket" extra confirms.
        Intent claim = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClaimRefundActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals(departed[0].tickets.get(0).id, ((TrainOrder.Ticket) claim.getSerializableExtra("ticket")).id);
    }
}
