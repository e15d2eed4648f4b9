/*
 * Renders each receipt as a row with a label, a date, an optional hint and a download button, and
 * passes a tapped receipt to the consumer given at construction. The constructor registers a
 * single item type, 1, with its layout, holder and renderer.
 */
package ru.syrolia.tickets.ui.receipts;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.time.format.DateTimeFormatter;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.common.function.Consumer;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.tickets.api.receipts.ReceiptsResponse;

/**
 * Отображает квитанции и позволяет загрузить их
 */
public class ReceiptsAdapter extends BaseRecyclerAdapter {
  private final Consumer<ReceiptsResponse.Receipt> clickListener;
  private final DateTimeFormatter dateTimeFormatter;

  public ReceiptsAdapter(Context context, Consumer<ReceiptsResponse.Receipt> clickListener) {
    super();
    // The date pattern comes from a string resource and is parsed once here; an invalid pattern
    // makes the constructor throw.
    this.dateTimeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.receipt_date_format));
    this.clickListener = clickListener;

    initType(
        1,
        R.layout.activity_receipts_item,
        ReceiptHolder::new,
        this::renderItem
    );
  }

  private void renderItem(ReceiptHolder holder, ReceiptsResponse.Receipt receipt) {
    holder.label.setText(receipt.label);
    ViewUtils.visible(holder.hint, receipt.hint != null);
    ViewUtils.setHtmlText(holder.hint, receipt.hint);
    // format throws if receipt.date lacks a field that the pattern asks for.
    holder.date.setText(dateTimeFormatter.format(receipt.date));

    // A receipt without a receiptId gets no visible button. Both branches set the listener because
    // holders are reused; without the null assignment, a recycled row would still fire for the
    // receipt it showed before.
    boolean canDownload = receipt.receiptId != null;
    ViewUtils.visible(holder.download, canDownload);

    if (canDownload) {
      holder.download.setOnClickListener(view -> clickListener.accept(receipt));
    }
    else {
      holder.download.setOnClickListener(null);
    }
  }

  public static class ReceiptHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.label)
    public TextView label;

    @BindView(R.id.date)
    public TextView date;

    @BindView(R.id.hint)
    public TextView hint;

    @BindView(R.id.download)
    public View download;

    public ReceiptHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
