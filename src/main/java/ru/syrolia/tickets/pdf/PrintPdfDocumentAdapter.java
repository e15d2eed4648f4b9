/*
 * Prints an existing PDF file through the Android print framework by supplying layout and write
 * jobs to ThreadedPrintDocumentAdapter. The adapter keeps the file and the title, building a
 * PdfLayoutJob from the title and a PdfWriteJob from the file when asked. Layout reports a
 * document with an unknown page count, and writing copies the file byte for byte to the
 * destination descriptor, checking for cancellation between chunks.
 */
package ru.syrolia.tickets.pdf;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Печать файла
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PrintPdfDocumentAdapter extends ThreadedPrintDocumentAdapter {

    private File pdfFile;
    private String title;

    public PrintPdfDocumentAdapter(Context ctxt, File pdfFile, String title) {
        super(ctxt);
        this.pdfFile = pdfFile;
        this.title = title;
    }

    @Override
    public LayoutJob buildLayoutJob(PrintAttributes oldAttributes,
                                    PrintAttributes newAttributes,
                                    CancellationSignal cancellationSignal,
                                    PrintDocumentAdapter.LayoutResultCallback callback,
                                    Bundle metadata) {
        return (new PdfLayoutJob(oldAttributes, newAttributes,
                cancellationSignal, callback, metadata, title));
    }

    @Override
    public WriteJob buildWriteJob(PageRange[] pages,
                                  ParcelFileDescriptor destination,
                                  CancellationSignal cancellationSignal,
                                  PrintDocumentAdapter.WriteResultCallback callback, Context ctxt) {
        return (new PdfWriteJob(pages, destination, cancellationSignal,
                callback, ctxt, pdfFile));
    }

    public static class PdfLayoutJob extends LayoutJob {

        private String title;

        public PdfLayoutJob(PrintAttributes oldAttributes,
                            PrintAttributes newAttributes,
                            CancellationSignal cancellationSignal,
                            PrintDocumentAdapter.LayoutResultCallback callback,
                            Bundle metadata, String title) {
            super(oldAttributes, newAttributes, cancellationSignal, callback,
                    metadata);
            this.title = title;
        }

        @Override
        public void run() {
            // Cancellation is checked once, before any work, so a cancel that arrives after this
            // point is not seen by the layout job.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
            } else {
                PrintDocumentInfo.Builder b = new PrintDocumentInfo.Builder(title);
                // The page count is left unknown because the PDF is copied as it is and never
                // parsed.
                b.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();

                PrintDocumentInfo info = b.build();
                // The second argument says whether the layout changed, so it is true only when the
                // new print attributes differ from the old ones, for example after the paper size
                // is switched.
                callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
            }
        }
    }

    public static class PdfWriteJob extends WriteJob {

        private File pdfFile;

        public PdfWriteJob(PageRange[] pages,
                           ParcelFileDescriptor destination,
                           CancellationSignal cancellationSignal,
                           PrintDocumentAdapter.WriteResultCallback callback, Context ctxt,
                           File pdfFile) {
            super(pages, destination, cancellationSignal, callback, ctxt);
            this.pdfFile = pdfFile;
        }

        @Override
        public void run() {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(pdfFile);
                out = new FileOutputStream(destination.getFileDescriptor());
                // The file is copied in 16 KB chunks, so it is never held in memory as a whole.
                byte[] buf = new byte[16384];
                int size;
                // The loop ends at end of file, when read returns -1, or as soon as cancellation
                // is seen between chunks, which leaves the destination partly written.
                while ((size = in.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                    out.write(buf, 0, size);
                }
                // Checking again here tells a loop that stopped on cancellation apart from one
                // that reached end of file.
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                } else {
                    // The whole file is always written, so all pages are reported whatever ranges
                    // were requested.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }
            } catch (Exception e) {
                // Any failure, including a source file that cannot be opened, is reported to the
                // framework with the exception message.
                callback.onWriteFailed(e.getMessage());
                Log.e(getClass().getSimpleName(), "Exception printing PDF", e);
            } finally {
                // The streams are closed however the copy ended, and an IOException while closing
                // is only logged.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e(getClass().getSimpleName(), "Exception cleaning up from printing PDF", e);
                }
            }
        }
    }
}
