/*
 * Opens the ticket screen for a paid railway order with the same extras the ticket lists send,
 * then walks every action it offers. After the barcode container shows, the test follows the
 * full-screen barcode, the PDF download queued in DownloadManager, the route screen and the
 * receipts screen. Each of these is built by Robolectric from the intent the ticket screen
 * recorded. The order comes from the TicketJobs helpers, so the user is signed in first.
 */
package ru.syrolia.railways;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.railways.tickets.RailwayBarcodeFullscreenActivity;
import ru.syrolia.railways.tickets.RailwayReceiptActivity;
import ru.syrolia.railways.tickets.RailwayTicketViewActivity;
import ru.syrolia.railways.view.RailwayRouteActivity;
import ru.syrolia.tickets.api.list.RailwayOrder;

@RunWith(RobolectricTestRunner.class)
public class RailwayTicketViewJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void ticketShowsBarcodeAndOpensPdfRouteReceiptsAndFullScreenBarcode() {
        loginIvanov();
        // The sale order id is used twice: it loads the stored order and must appear in the PDF
        // download address.
        int saleOrderId = paidRailwayOrder();
        RailwayOrder order = (RailwayOrder) storedAnyOrder(saleOrderId);

        // The intent the ticket lists send through RailwayTicketViewActivity.open.
        Intent intent = new Intent(app(), RailwayTicketViewActivity.class).putExtra("order", order).putExtra("forArchive", false);
        RailwayTicketViewActivity activity = Robolectric.buildActivity(RailwayTicketViewActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Both checks are needed, since the container can be missing from the view tree or present
        // but not yet visible.
        waitFor(() -> root.findViewById(R.id.bar_code_container) != null
                && root.findViewById(R.id.bar_code_container).getVisibility() == View.VISIBLE);
        String shown = texts(root);
        assertTrue(shown, shown.contains("7001") && shown.contains("Штрихкод для прохода через турникет"));

        root.findViewById(R.id.full_screen_button).performClick();
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each action is
        // checked straight after its own tap.
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        RailwayBarcodeFullscreenActivity barcode = Robolectric.buildActivity(RailwayBarcodeFullscreenActivity.class, fullScreen).setup().get();
        assertTrue(texts(barcode.getWindow().getDecorView()).contains("МОСКВА КУРСКАЯ"));

        shadowOf(activity).clickMenuItem(R.id.menu_item_download);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download is read back from the system DownloadManager through downloadUris, and its
        // address must carry this order's saleOrderId.
        waitFor(() -> downloadUris(downloads).contains("/api2/cabinet/tickets/railway/pdf?saleOrderId=" + saleOrderId));

        root.findViewById(R.id.show_railway_route_button).performClick();
        Intent routeIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RailwayRouteActivity.class.getName(), routeIntent.getComponent().getClassName());
        RailwayRouteActivity route = Robolectric.buildActivity(RailwayRouteActivity.class, routeIntent).setup().get();
        // The route list loads after setup; the arrival station showing up confirms it was filled
        // for this order.
        waitFor(() -> texts(route.findViewById(R.id.recycler_view)).contains("ВЛАДИМИР"));

        // Receipts, like the download, are reached through the options menu rather than a button
        // in the layout.
        shadowOf(activity).clickMenuItem(R.id.menu_item_receipts);
        Intent receiptsIntent = shadowOf(activity).getNextStartedActivity();
        RailwayReceiptActivity receipts = Robolectric.buildActivity(RailwayReceiptActivity.class, receiptsIntent).setup().get();
        waitFor(() -> texts(receipts.findViewById(R.id.recyclerView)).contains("Кассовый чек: приход"));
    }
}
