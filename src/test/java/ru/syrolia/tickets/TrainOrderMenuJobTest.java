/*
 * Exercises the order screen's toolbar menu on a paid order: download, share, print, add to
 * calendar and receipts. It also checks that an order the server cannot find shows none of these
 * items. The system services Robolectric lacks are replaced here. PrintService shadows
 * PrintManager and records each print job by name, and spool plays the print spooler's part on the
 * recorded adapter. Calendar is a content provider registered under the CalendarContract authority
 * that keeps inserted events for the assertions.
 */
package ru.syrolia.tickets;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.idle;
import static ru.syrolia.tickets.TicketJobs.*;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.CalendarContract;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.ui.receipts.TrainReceiptsActivity;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;

/**
 * The shadow swaps PrintManager.print for the recording version below in every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrainOrderMenuJobTest.PrintService.class)
public class TrainOrderMenuJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void menuDownloadsSharesPrintsAddsToCalendarAndOpensReceipts() throws Exception {
        loginIvanov();
        TrainOrder order = storedOrder(paidOrder("752А"));
        TrainOrderViewActivity activity = openOrder(order);

        shadowOf(activity).clickMenuItem(R.id.menu_item_download);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download is matched by the order PDF endpoint with this order's id among the URIs
        // queued in DownloadManager.
        waitFor(() -> downloadUris(downloads).contains("/api2/cabinet/order/pdf?orderId=" + order.id));

        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        // Share wraps its intent in a chooser, so the actual share intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(order.number));

        // Print loads the order PDF into the app's files, then hands it to the print framework,
        // whose spooler lays the document out and has the adapter write it.
        PrintService.jobs.clear();
        shadowOf(activity).clickMenuItem(R.id.menu_item_print);
        waitFor(() -> PrintService.jobs.size() == 1);
        // The job name must include the train number.
        assertTrue(PrintService.jobs.keySet().iterator().next().contains(order.train.number2));
        File pdf = new File(activity.getFilesDir(), "tickets_pdf/order_" + order.id + ".pdf");
        // What the adapter writes when spooled must match the PDF saved under tickets_pdf byte for
        // byte, so printing sends the downloaded file unchanged.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()),
                spool(PrintService.jobs.values().iterator().next(), new File(activity.getCacheDir(), "spooled.pdf")));

        // The calendar app stands behind CalendarContract; the user has allowed calendar access.
        shadowOf(app()).grantPermissions(READ_CALENDAR, WRITE_CALENDAR);
        // The provider is set up after permissions are granted and before the click, so the
        // calendar insert reaches it.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(activity).clickMenuItem(R.id.menu_item_add_to_calendar);
        waitFor(() -> activity.getString(R.string.added_to_calendar).equals(ShadowToast.getTextOfLatestToast()));
        // The first inserted event's title must carry the train number.
        assertTrue(calendar.events.get(0).getAsString(CalendarContract.Events.TITLE).contains(order.train.number2));

        shadowOf(activity).clickMenuItem(R.id.menu_item_receipts);
        Intent receipts = shadowOf(activity).getNextStartedActivity();
        // The receipts intent from the menu is used to start TrainReceiptsActivity, which must
        // list a receipt whose text is "Кассовый чек: приход".
        TrainReceiptsActivity receiptsActivity = Robolectric.buildActivity(TrainReceiptsActivity.class, receipts).setup().get();
        waitFor(() -> texts(receiptsActivity.findViewById(R.id.recyclerView)).contains("Кассовый чек: приход"));
    }

    @Test
    public void anOrderThatCannotBeFoundShowsNoOrderMenu() {
        loginIvanov();
        TrainOrder unknown = new TrainOrder();
        unknown.id = 987654;
        TrainOrderViewActivity activity = openOrder(unknown);
        assertEquals(activity.getString(R.string.ticket_get_error), ShadowToast.getTextOfLatestToast());
        // Pending main-looper work runs first, so the menu checked below is in its final state
        // after the failed load.
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int item : new int[]{R.id.menu_item_share, R.id.menu_item_print, R.id.menu_item_download, R.id.menu_item_add_to_calendar}) {
            // With no order loaded, none of these menu items may exist at all, not even as hidden
            // items.
            assertNull(menu.findItem(item));
        }
    }

    /** Lays the document out and has it written to the file, as the print spooler does; returns what was written. */
    private static byte[] spool(PrintDocumentAdapter adapter, File out) throws Exception {
        // Counts down once when layout finishes and once when writing finishes; both must happen
        // before the file is read.
        CountDownLatch done = new CountDownLatch(2);
        // A null old-attributes value is passed, as for the first layout of a job.
        adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        done.countDown();
                    }
                }, null);
        // The write job closes the descriptor's stream when done.
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        done.countDown();
                    }
                });
        // Fails the test if layout or write has not completed within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // onFinish ends the job as the spooler would once writing is done.
        adapter.onFinish();
        return Files.readAllBytes(out.toPath());
    }

    /** The system print service behind PrintManager (Robolectric has none): keeps the jobs handed to it by name. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Insertion order is kept, so the first entry is the first job printed since the last
         * clear.
         */
        static final Map<String, PrintDocumentAdapter> jobs = new LinkedHashMap<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.put(printJobName, documentAdapter);
            // No PrintJob is returned; the code being tested gets null from print.
            return null;
        }
    }

    /** The device calendar: keeps inserted events, has no calendars or instances yet. */
    public static class Calendar extends ContentProvider {
        /**
         * Event rows in the order they were inserted; the tests read index 0 as the first event
         * added.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // An empty cursor with the requested columns, or an _id column when none are asked
            // for, so a lookup finds no calendars or events.
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under an /events path are recorded; any other insert gets id 1 and is
            // dropped.
            if (uri.getPath().startsWith("/events")) {
                events.add(values);
                // The new event's id is its position in the list, so the first event gets 1 and
                // the second gets 2.
                return ContentUris.withAppendedId(uri, events.size());
            }
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
