/*
 * Renders saved cards as list rows: the number line shows pan, the second line joins expiry and
 * holder, and a brand icon appears when the type is known. The base adapter is given the row
 * layout and the Holder class.
 */
package ru.syrolia.order.payment.card.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import dravolix.adapter.BaseObjectHolderAdapter;
import dravolix.ui.BaseViewHolder;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.models.CardType;

public class CardListAdapter extends BaseObjectHolderAdapter<CardInterface, CardListAdapter.Holder> {

    public CardListAdapter(Context context, List<CardInterface> items) {

        // The row layout passed here must hold the cardImage, name and number ids that Holder
        // binds.
        super(context, R.layout.dialog_select_card_list_item, items, Holder.class);
    }

    @Override
    public void renderItem(int position, Holder holder, CardInterface item) {
        holder.numberText.setText(item.pan());

        // With a null holder the line is the expiry alone; otherwise three spaces separate expiry
        // and holder.
        String name = item.expDate() +
                (item.holder() == null ?
                        "" :
                        "   " + item.holder());

        holder.nameText.setText(name);

        CardType type = item.type();
        // A null or UNKNOWN type hides the icon; INVISIBLE rather than GONE keeps its space in the
        // row.
        if (type != null && type != CardType.UNKNOWN) {
            // Visibility is set on both branches, so the row never depends on what it showed
            // before.
            holder.cardImage.setVisibility(View.VISIBLE);
            holder.cardImage.setImageResource(type.getIcon());
        } else {
            holder.cardImage.setVisibility(View.INVISIBLE);
        }
    }

    public static class Holder extends BaseViewHolder {
        @BindView(R.id.cardImage)
        public ImageView cardImage;

        @BindView(R.id.name)
        public TextView nameText;

        @BindView(R.id.number)
        public TextView numberText;
    }
}
