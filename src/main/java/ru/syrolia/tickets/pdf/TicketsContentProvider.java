/*
 * Stores downloaded ticket PDFs in a private tickets_pdf folder under the app files directory and
 * exposes them through FileProvider URIs. Each train order maps to one file named from its id, and
 * the path, existence, URI and removal helpers all use that name. load returns the stored file
 * when it exists; otherwise it requests the PDF from the API, writes the response body to that
 * file and then emits it.
 */
package ru.syrolia.tickets.pdf;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;

import dravolix.helpers.CFileHelper;

import okhttp3.ResponseBody;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.api.OrderPdfRequest;
import ru.syrolia.tickets.api.list.TrainOrder;

/**
 * Содержит методы для кеширования и доставания файлов электронных билетов
 */
public class TicketsContentProvider extends FileProvider {

    /**
     * Folder where stored all Ticket PDFs.
     */
    public static File getDir(Context context) throws IOException {
        File dir = new File(context.getFilesDir(), "tickets_pdf");
        // Only a single directory level is created under the app files directory, and a failure to
        // create it becomes an IOException with a localized message.
        if (!dir.exists() && !dir.mkdir()) {
            throw new IOException(context.getString(R.string.ticket_storage_error_cant_create_folder));
        }
        return dir;
    }

    /**
     * Returns Uri for ticket PDF file.
     */
    public static Uri getUri(Context context, TrainOrder order) throws IOException {
        // The authority given here must match the one this provider is declared under, or
        // FileProvider rejects the request.
        return FileProvider.getUriForFile(context, "ru.syrolia.tickets.pdf",
                new File(getDir(context), resolveFileName(order)));
    }

    public static boolean isDownloaded(Context context, TrainOrder order) throws IOException {
        return resolveFile(context, order).exists();
    }

    public static Observable<File> load(Context context, ApiInterface api, TrainOrder order) {
        try {
            // A file already on disk is emitted at once, with no network call.
            if (TicketsContentProvider.isDownloaded(context, order)) {
                return Observable.just(TicketsContentProvider.resolveFile(context, order));
            } else {
                Observable<File> observable = Observable.create(emitter ->
                        requestPdf(order, api, context, emitter));
                // cache() makes all subscribers share one download and receive the same replayed
                // file or error.
                return observable.cache();
            }
        } catch (Throwable e) {
            // Errors from getDir surface as an error observable instead of being thrown to the
            // caller.
            return Observable.error(e);
        }
    }

    /**
     * Удаление электронного билета
     *
     * @param context {@link Context} информация о текущем состоянии приложения
     * @param order   {@link TrainOrder} заказ на электронный билет
     */
    public static void remove(Context context, TrainOrder order) throws Throwable {
        File file = resolveFile(context, order);
        if (file.exists()) {
            file.delete();
        }
    }

    private static void requestPdf(TrainOrder order, ApiInterface api, Context context,
                                   ObservableEmitter<File> emitter) {
        //для кэширования заказов
        api.pdf(new OrderPdfRequest(order))
                .subscribe(body -> saveBody(context, order, emitter, body),
                        throwable -> onPdfError(emitter, throwable));
    }

    private static void onPdfError(ObservableEmitter<File> emitter, Throwable throwable) throws Exception {
        // Errors that arrive after the downstream has been disposed are dropped rather than sent
        // to the emitter.
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void saveBody(Context context, TrainOrder order, ObservableEmitter<File> emitter, ResponseBody body) throws Exception {
        // The whole body is read into memory and written to the order's file before the file is
        // emitted and the stream completes.
        byte[] response = body.bytes();
        File fileName = resolveFile(context, order);
        CFileHelper.write(fileName, response);
        body.close();
        if (!emitter.isDisposed()) {
            emitter.onNext(fileName);
            emitter.onComplete();
        }
    }

    public static File resolveFile(Context context, TrainOrder order) throws IOException {
        return new File(getDir(context), resolveFileName(order));
    }

    public static String resolveFileName(TrainOrder order) {
        // For an order with id 42 this gives order_42.pdf.
        return "order_" + order.id + ".pdf";
    }

    @Override
    public boolean onCreate() {
        // No setup is needed, and returning true reports that the provider loaded.
        return true;
    }
}
