/*
 * Opens the receipts screen for a railway order and builds the download of one receipt as a PDF.
 * The title combines the train number, the departure date, the receipt label and the receipt id,
 * and with ".pdf" added it also becomes the file name.
 */
package ru.syrolia.railways.tickets;

import android.content.Context;
import android.content.Intent;

import ru.syrolia.R;
import ru.syrolia.api.download.Download;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.tickets.api.receipts.ReceiptsResponse;
import ru.syrolia.tickets.ui.receipts.BaseReceiptActivity;
import ru.syrolia.utils.TimeUtils;

public class RailwayReceiptActivity extends BaseReceiptActivity<RailwayOrder> {

    public static void open(Context context, RailwayOrder order) {
        Intent intent = new Intent(context, RailwayReceiptActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override public Download factoryDownload(RailwayOrder order, ReceiptsResponse.Receipt receipt) {
        // The template is just "date", so only the departure date is rendered, using the user's
        // time type.
        String date = TimeUtils.formatTemplate(this, "date", order.railway.departureTime, preferencesManager.getTimeType());
        String title = getString(R.string.railway_receipt_title, order.railway.number, date, receipt.label, receipt.receiptId);

        return Download.create()
                .uri("/api2/cabinet/receipts/download?saleOrderId=" + order.saleOrderId + "&receiptId=" + receipt.receiptId)
                .title(title)
                .filename(title + ".pdf")
                .pdf();
    }
}
