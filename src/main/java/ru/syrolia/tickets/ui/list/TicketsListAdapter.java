/*
 * Feeds a RecyclerView list of ticket orders: an optional message row, one row per train or
 * railway order, and an optional show-more button. Each row kind is registered with initType as a
 * view type, layout, holder factory and render method, and items go into the base adapter's data
 * collection tagged with that type. Render methods fill the holder views and send row clicks to
 * callbacks the owner sets through chainable setters; an unset callback makes the click do
 * nothing.
 */
package ru.syrolia.tickets.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.common.function.Consumer;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.DataCollection;
import ru.syrolia.common.recycler.backgrounds.ShapedRecycleBackgrounds;
import ru.syrolia.common.recycler.basic.ButtonHolder;
import ru.syrolia.common.recycler.basic.ButtonObject;
import ru.syrolia.common.recycler.basic.TextHolder;
import ru.syrolia.common.recycler.basic.TextObject;
import ru.syrolia.models.Time;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.railways.search.RenderUtils;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.utils.TimeUtils;

class TicketsListAdapter extends BaseRecyclerAdapter {

    private final Context context;
    /**
     * Template read from resources once in the constructor; every row fills it with its departure
     * time and shows the result as HTML.
     */
    private final String departureText;
    private final Time.Type timeType;
    private Consumer<TrainOrder> trainSelectListener;
    private Consumer<RailwayOrder> railwayOrderConsumer;
    private ShowMoreListener showMoreListener;

    /**
     * View-type keys; each must differ from the others and from the message type so data().add
     * routes items to the right holder.
     */
    private static final int TYPE_ORDER_TRAIN = 749;
    private static final int TYPE_ORDER_RAILWAY = 751;
    private static final int TYPE_SHOW_MORE_BUTTON = 750;

    public TicketsListAdapter(Context context, List<BaseOrder> orders, String message, Time.Type timeType, RecyclerView recyclerView) {
        this.context = context;
        this.timeType = timeType;
        departureText = context.getResources().getString(R.string.date_time_bold);

        initType(TYPE_ORDER_TRAIN, R.layout.ticket_list_item_train, TrainOrderHolder::new, this::renderTrainOrder);
        initType(TYPE_ORDER_RAILWAY, R.layout.ticket_list_item_railway, RailwayOrderHolder::new, this::renderRailwayOrder);
        initType(TYPE_SHOW_MORE_BUTTON, R.layout.ticket_list_show_more_button, ButtonHolder::new, this::renderShowMoreButton);

        // text message shown above the orders
        initType(1254, R.layout.ticket_list_message, TextHolder::new, TextHolder::renderText);

        // A null or empty message adds no row; otherwise it is added before the orders, so it is
        // the first item.
        if (!TextUtils.isEmpty(message)) {
            data().add(1254, new TextObject(message));
        }

        setBackgrounds(new ShapedRecycleBackgrounds(recyclerView));
        addOrders(orders);
    }

    /**
     * Controls the vendorRzd badge: true only when the order's source equals that provider
     * constant.
     */
    private boolean needShowRzdBage(TrainOrder item) {
        return item.source == TrainOrderPreviewResponse.Provider.RZD;
    }

    private void onRailwayOrderClick(RailwayOrder order) {
        if (railwayOrderConsumer != null) {
            railwayOrderConsumer.accept(order);
        }
    }

    private void onShowMoreClick(View view) {
        if (showMoreListener != null) {
            showMoreListener.onShowMore(view);
        }
    }

    /**
     * The listener field is read once into a local, so the null check and the call use the same
     * value.
     */
    private void onTrainOrderClick(final TrainOrder order) {
        final Consumer<TrainOrder> listener = trainSelectListener;
        if (listener != null) {
            listener.accept(order);
        }
    }

    private void renderRailwayOrder(RailwayOrderHolder holder, RailwayOrder order) {
        holder.stationFrom.setText(order.railway.from.name);
        holder.stationTo.setText(order.railway.to.name);
        // Commission and ticket costs are summed and rounded to a whole number before formatting,
        // e.g. 120.4 + 35.3 = 155.7 shows as 156.
        final Integer price = Math.round(order.cost.comissionCost + order.cost.ticketsCost);
        holder.price.setText(RenderUtils.formatPrice(price));
        ViewUtils.setHtmlText(holder.departure, RenderUtils.formatTemplate(context, departureText, order.railway.departureTime, timeType));

        holder.trainNumber.setText(context.getString(R.string.railway_number, order.railway.number));
        holder.roundTrip.setVisibility(order.roundTrip ? View.VISIBLE : View.GONE);

        // The click listener is replaced on every bind, so a recycled holder always reports the
        // order it currently shows.
        holder.itemView.setOnClickListener(v -> onRailwayOrderClick(order));
    }



    private void renderShowMoreButton(ButtonHolder holder, Object buttonObject) {
        holder.getButton().setOnClickListener(this::onShowMoreClick);
    }

    private void renderTrainOrder(TrainOrderHolder holder, TrainOrder order) {
        holder.stationFrom.setText(order.stationDeparture.name);
        holder.stationTo.setText(order.stationArrival.name);

        // The plural form is picked by ticket count, which is also the second format argument
        // after the formatted total; e.g. 3 tickets select the form for 3 and fill in the total
        // and 3.
        final String price = context.getResources().getQuantityString(R.plurals.ticket_total_price, order.tickets.size(), ViewUtils.foramtCurrency(order.getTotalPrice()), order.tickets.size());

        holder.price.setText(price);
        ViewUtils.setHtmlText(holder.departure, TimeUtils.formatTemplate(context, departureText, order.train.departureTime, timeType));

        ViewUtils.setHtmlText(holder.car, context.getString(R.string.ticket_car, order.train.number2, order.car.number));
        // Each badge is shown only when its check is true and set to GONE otherwise, so a recycled
        // row never keeps a badge from an earlier order.
        holder.hasElreg.setVisibility(order.hasTicketWithElreg() ? View.VISIBLE : View.GONE);
        holder.needPrint.setVisibility(order.hasTicketsNeedPrint() ? View.VISIBLE : View.GONE);
        holder.returned.setVisibility(order.isFullReturned() ? View.VISIBLE : View.GONE);
        holder.vendorRzd.setVisibility(needShowRzdBage(order) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> onTrainOrderClick(order));
    }

    /**
     * Appends train and railway orders in list order and skips any other BaseOrder kind; items go
     * after whatever is already there, including a show-more button, so calling
     * setShowMoreVisbilty afterwards moves the button back to the end.
     */
    public void addOrders(List<BaseOrder> orders) {
        final DataCollection data = data();
        for (BaseOrder order : orders) {
            if (order instanceof TrainOrder) {
                data.add(TYPE_ORDER_TRAIN, order);
            }

            if (order instanceof RailwayOrder) {
                data.add(TYPE_ORDER_RAILWAY, order);
            }
        }
    }

    public List<Object> getData() {
        return data().getItems();
    }

    /**
     * Rebinds the first train order whose id equals orderId from the object already stored;
     * railway orders are never matched, and no match changes nothing.
     */
    public void refreshOrder(int orderId) {
        final int size = data().size();
        for (int i = 0; i < size; i++) {
            final Object item = data().getItem(i);
            if ((item instanceof TrainOrder) && ((TrainOrder) item).id.equals(orderId)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Clears every item, the message row and any show-more button included, then appends the
     * orders.
     */
    public void setOrders(List<BaseOrder> orders) {
        data().clear();
        addOrders(orders);
    }

    /**
     * Removes the first show-more button found, then appends a new one when visible is true, so
     * the button ends up last; the whole list is redrawn.
     */
    public void setShowMoreVisbilty(boolean visible) {
        final DataCollection data = data();
        int toRemove = -1;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (data.getItem(i) instanceof ButtonObject) {
                toRemove = i;
                break;
            }
        }
        if (toRemove > -1) {
            data.remove(toRemove);
        }

        //  вставляем в конец
        if (visible) {
            data.add(TYPE_SHOW_MORE_BUTTON, new ButtonObject());
        }

        notifyDataSetChanged();
    }

    /**
     * Setters return this so the fragment can chain them onto the constructor.
     */
    public TicketsListAdapter setRailwayOrderConsumer(Consumer<RailwayOrder> railwayOrderConsumer) {
        this.railwayOrderConsumer = railwayOrderConsumer;
        return this;
    }

    public TicketsListAdapter setShowMoreListener(ShowMoreListener listener) {
        showMoreListener = listener;
        return this;
    }

    public TicketsListAdapter setTrainSelectListener(Consumer<TrainOrder> trainSelectListener) {
        this.trainSelectListener = trainSelectListener;
        return this;
    }

    public interface ShowMoreListener {

        void onShowMore(View view);
    }
}
