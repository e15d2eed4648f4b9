/*
 * Turns each print framework callback into a Runnable built by the subclass and queues it on the
 * adapter's worker thread, so onLayout and onWrite return at once. LayoutJob and WriteJob keep the
 * framework's arguments for run. The job itself must check the cancellation signal and call its
 * callback, since this class does neither. onFinish shuts the executor down, so later onLayout or
 * onWrite calls on the same adapter would be rejected by the executor.
 */
package ru.syrolia.tickets.pdf;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Print adapter that runs layout and write work off the main thread. Subclasses build the jobs;
 * they run one at a time, in the order the print framework asks for them.
 */
public abstract class ThreadedPrintDocumentAdapter extends PrintDocumentAdapter {

    private final Context ctxt;
    /**
     * A single worker thread, which keeps queued jobs in order and stops a write from overlapping
     * a layout.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ThreadedPrintDocumentAdapter(Context ctxt) {
        this.ctxt = ctxt;
    }

    /**
     * Called on the thread that called onLayout. Only the returned Runnable runs on the worker, so
     * building the job should stay light.
     */
    public abstract LayoutJob buildLayoutJob(PrintAttributes oldAttributes,
                                             PrintAttributes newAttributes,
                                             CancellationSignal cancellationSignal,
                                             PrintDocumentAdapter.LayoutResultCallback callback,
                                             Bundle metadata);

    /**
     * ctxt is always the context given to this adapter's constructor.
     */
    public abstract WriteJob buildWriteJob(PageRange[] pages,
                                           ParcelFileDescriptor destination,
                                           CancellationSignal cancellationSignal,
                                           PrintDocumentAdapter.WriteResultCallback callback,
                                           Context ctxt);

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras) {
        // Returns before the layout is done. The job has to finish the framework's request through
        // callback.
        executor.execute(buildLayoutJob(oldAttributes, newAttributes, cancellationSignal, callback, extras));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        PrintDocumentAdapter.WriteResultCallback callback) {
        // Queued behind any layout job still running, so the write sees the finished layout.
        executor.execute(buildWriteJob(pages, destination, cancellationSignal, callback, ctxt));
    }

    @Override
    public void onFinish() {
        // Jobs already queued still run; nothing new is accepted.
        executor.shutdown();
        // Called after shutdown, which does not wait for the queued jobs to end.
        super.onFinish();
    }

    /**
     * Holds what a layout run needs. The fields are protected so that a subclass's run can use
     * them.
     */
    public abstract static class LayoutJob implements Runnable {
        protected final PrintAttributes oldAttributes;
        protected final PrintAttributes newAttributes;
        protected final CancellationSignal cancellationSignal;
        protected final PrintDocumentAdapter.LayoutResultCallback callback;

        public LayoutJob(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         PrintDocumentAdapter.LayoutResultCallback callback, Bundle metadata) {
            this.oldAttributes = oldAttributes;
            this.newAttributes = newAttributes;
            this.cancellationSignal = cancellationSignal;
            this.callback = callback;
        }
    }

    /**
     * Holds the output file and the callback a write run needs. run writes the pages into
     * destination and reports the outcome through callback.
     */
    public abstract static class WriteJob implements Runnable {
        protected final ParcelFileDescriptor destination;
        protected final CancellationSignal cancellationSignal;
        protected final PrintDocumentAdapter.WriteResultCallback callback;

        public WriteJob(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        PrintDocumentAdapter.WriteResultCallback callback, Context ctxt) {
            this.destination = destination;
            this.cancellationSignal = cancellationSignal;
            this.callback = callback;
        }
    }
}
