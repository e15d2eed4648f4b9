/*
 * Opens the receipts screen for a TrainOrder and builds the download request for one of its
 * receipts.
 */
package ru.syrolia.tickets.ui.receipts;

import android.content.Context;
import android.content.Intent;

import ru.syrolia.R;
import ru.syrolia.api.download.Download;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.api.receipts.ReceiptsResponse;
import ru.syrolia.utils.TimeUtils;

/**
 * Экран с квитанциями для вагонного билета. Наследуемся от BaseReceiptActivity которое выполняет
 * все нужные действия, здесь определяем только как правильно назвать файл в папке Загрузки.
 */
public class TrainReceiptsActivity
    extends BaseReceiptActivity<TrainOrder> {
  public static void open(Context context, TrainOrder order) {
    Intent intent = new Intent(context, TrainReceiptsActivity.class);
    // The order is stored under the key that BaseReceiptActivity.onCreate reads back with
    // getSerializable.
    intent.putExtra("order", order);
    context.startActivity(intent);
  }

  @Override
  public Download factoryDownload(TrainOrder order, ReceiptsResponse.Receipt receipt) {
    String departureDate = TimeUtils.formatTemplate(
        this,
        "date",
        order.train.departureTime,
        preferencesManager.getTimeType()
    );
    // The same title, with ".pdf" added, becomes the file name. The adapter offers a download only
    // for receipts that have a receiptId, so along this path the receiptId in the query is never
    // null.
    String title = getString(R.string.train_receipt_title, order.train.number2, departureDate, receipt.label, receipt.receiptId);
    return Download
        .create()
        .uri("/api2/cabinet/receipts/download?saleOrderId=" + order.saleOrderId + "&receiptId=" + receipt.receiptId)
        .title(title)
        .filename(title + ".pdf")
        .pdf();
  }
}
