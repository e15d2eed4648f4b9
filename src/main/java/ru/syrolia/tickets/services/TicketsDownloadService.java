/*
 * Starts PDF downloads for a train order: a ticket blank, an insurance blank, a KRS-type blank,
 * and the whole-order document. Each public method takes the ticket and train numbers, formats the
 * departure date using the user's time-type preference, and builds a Download from a server path
 * and string resources for title, description and file name. It then subscribes to
 * DownloadService. On success it toasts about the download folder; on failure it reports to
 * Crashlytics and toasts the error message. The methods share only the two injected collaborators
 * and need no call order.
 */
package ru.syrolia.tickets.services;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;

import dravolix.activity.BaseActivity;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.download.Download;
import ru.syrolia.api.download.DownloadService;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.utils.TimeUtils;

public class TicketsDownloadService {

    /**
     * Read on every call, so a changed time-type preference affects the next download's date text.
     */
    private final PreferencesManager preferences;
    private final DownloadService downloadService;

    public TicketsDownloadService(PreferencesManager preferences,
                                  DownloadService downloadService) {
        this.preferences = preferences;
        this.downloadService = downloadService;
    }

    /**
     * Downloads the blank for one ticket. The ticket's id and the order's id select the document
     * on the server, and the ticket's number labels the file.
     */
    public void downloadBlank(BaseActivity activity, TrainOrder trainOrder, TrainOrder.Ticket ticket) {
        final String ticketNumber = ticket.number;
        final String trainNumber = trainOrder.train.number2;
        // The same formatted date feeds the description and the file name, so both show the same
        // departure date.
        final String date = TimeUtils.formatTemplate(activity, "date", trainOrder.train.departureTime, preferences.getTimeType());
        // Both ids are appended as query values. For example, order 42 and ticket 7 give
        // "/api2/cabinet/order/pdf?orderId=42&ticketId=7".
        Download download = Download.create()
                .uri("/api2/cabinet/order/pdf?orderId=" + trainOrder.id + "&ticketId=" + ticket.id)
                .title(activity.getString(R.string.ticket_pdf_title, ticketNumber, trainNumber))
                .description(activity.getString(R.string.ticket_pdf_description, ticketNumber, trainNumber, date))
                .filename(activity.getString(R.string.ticket_pdf_filename, ticketNumber, trainNumber, date))
                .pdf();
        // The toasts are the only feedback. On success the emitted uri is ignored, and on error
        // the throwable's message is shown as is.
        Disposable subscription = downloadService.download(activity,download)
                .subscribe(
                        uri -> activity.toast(R.string.download_to_download_folder),
                        throwable -> {
                            // Logs the failure as a non-fatal Crashlytics event before the user
                            // sees the message.
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            activity.toast(throwable.getMessage());
                        });
        // Keeping the Disposable in the activity's container ties the running download to that
        // activity instead of leaving it unowned.
        activity.disposables().add(subscription);
    }

    /**
     * Same flow as downloadBlank, but it uses the insurance endpoint and the insurance string
     * resources.
     */
    public void downloadInsurance(BaseActivity activity, TrainOrder trainOrder, TrainOrder.Ticket ticket) {
        final String ticketNumber = ticket.number;
        final String trainNumber = trainOrder.train.number2;
        final String date = TimeUtils.formatTemplate(
                activity, "date", trainOrder.train.departureTime, preferences.getTimeType());

        Download download = Download.create()
                .uri("/api2/cabinet/order/insurance/pdf?orderId=" + trainOrder.id + "&ticketId=" + ticket.id)
                .title(activity.getString(R.string.insurance_blank_pdf_title, ticketNumber, trainNumber))
                .description(activity.getString(R.string.insurance_blank_pdf_description, ticketNumber, trainNumber, date))
                .filename(activity.getString(R.string.insurance_blank_pdf_filename, ticketNumber, trainNumber, date))
                .pdf();

        Disposable subscription = downloadService.download(activity,download)
                .subscribe(
                        uri -> activity.toast(R.string.download_to_download_folder),
                        throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            activity.toast(throwable.getMessage());
                        });
        activity.disposables().add(subscription);
    }

    /**
     * Same endpoint as downloadBlank, with an extra type parameter. For order 42 and ticket 7 it
     * requests "...pdf?orderId=42&ticketId=7&type=KRS".
     */
    public void downloadKrs(BaseActivity activity, TrainOrder trainOrder, TrainOrder.Ticket ticket) {
        final String ticketNumber = ticket.number;
        final String trainNumber = trainOrder.train.number2;
        final String date = TimeUtils.formatTemplate(activity, "date", trainOrder.train.departureTime, preferences.getTimeType());
        Download download = Download.create()
                .uri("/api2/cabinet/order/pdf?orderId=" + trainOrder.id + "&ticketId=" + ticket.id + "&type=KRS")
                .title(activity.getString(R.string.refund_blank_pdf_title, ticketNumber, trainNumber))
                .description(activity.getString(R.string.refund_blank_pdf_description, ticketNumber, trainNumber, date))
                .filename(activity.getString(R.string.refund_blank_pdf_filename, ticketNumber, trainNumber, date))
                .pdf();
        Disposable subscription = downloadService.download(activity,download)
                .subscribe(
                        uri -> {
                            activity.toast(R.string.download_to_download_folder);
                        }, throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            activity.toast(throwable.getMessage());
                        });
        activity.disposables().add(subscription);
    }

    /**
     * Downloads the document for the whole order. Without a ticket, only the train number and date
     * go into the labels.
     */
    public void downloadPdf(BaseActivity activity, TrainOrder trainOrder) {
        final String trainNumber = trainOrder.train.number2;
        final String date = TimeUtils.formatTemplate(
                activity, "date", trainOrder.train.departureTime, preferences.getTimeType());
        Download download = Download.create()
                .uri("/api2/cabinet/order/pdf?orderId=" + trainOrder.id)
                .title(activity.getString(R.string.train_pdf_title, trainNumber))
                .description(activity.getString(R.string.train_pdf_description, trainNumber, date))
                .filename(activity.getString(R.string.train_pdf_filename, trainNumber, date))
                .pdf();
        Disposable subscription = downloadService.download(activity, download)
                .subscribe(
                        uri -> activity.toast(R.string.download_to_download_folder),
                        throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            activity.toast(throwable.getMessage());
                        });
        activity.disposables().add(subscription);
    }
}
