/*
 * Draws a train car's seat scheme as children placed by margins inside a RelativeLayout within a
 * horizontal scroll, plus an optional legend of prices. onFinishInflate inflates the layout, binds
 * the views and shows a loading hint. showScheme then builds the dimensions, price colours and
 * seat-detail map, renders cells and prices, hides the loader, schedules a scroll to the leftmost
 * seat and notifies the listener. setSeatsStates recolours seat views and must follow showScheme,
 * because seatsViewMap is created there. Price taps toggle a single selectedPrice that marks
 * matching seats, and taps on seats that are not disabled reach the Listener as seat numbers.
 */
package ru.syrolia.schemes.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.models.Car;
import ru.syrolia.schemes.PriceColorResolver;
import ru.syrolia.schemes.Scheme;
import ru.syrolia.schemes.cells.BaseCell;
import ru.syrolia.schemes.cells.SeatCell;
import ru.syrolia.schemes.cells.TableCell;
import ru.syrolia.schemes.cells.TextCell;
import ru.syrolia.schemes.cells.WallCell;

public class CarSchemeView extends FrameLayout {
    /**
     * Callbacks receive only seat numbers. onSchemeInit fires once per showScheme call, after
     * rendering has finished.
     */
    public interface Listener {
        void onSchemeInit();
        void onSeatClick(int seatNumber);
    }

    @BindView(R.id.schemeLoadLayout) LoadLayout loadLayout;
    @BindView(R.id.schemeScroll) HorizontalScrollView scrollView;
    @BindView(R.id.schemeContainer) RelativeLayout schemeView;
    @BindView(R.id.schemeLayout) View schemeLayout;
    @BindView(R.id.schemePriceLayout) ViewGroup priceLayout;
    @BindView(R.id.schemePriceScroll) ViewGroup priceScroll;

    private Scheme scheme;
    /**
     * Seat details from the Car, keyed by seat number. If two details share a number, the later
     * one wins. A seat cell whose number is absent here is drawn as busy text instead of a
     * clickable view.
     */
    private Map<Integer, Car.SeatDetail> seatsMap;
    /**
     * Holds only the clickable seat views, keyed by number. It stays null until renderScheme runs,
     * so state updates and price selection need showScheme first.
     */
    private Map<Integer, SeatCellView> seatsViewMap;
    /**
     * Created only when prices.hasFewPrices() is true. Otherwise it stays null and no price items
     * exist to click.
     */
    private Map<Float, TextView> priceItemViews;
    private SchemeDimensions dimensions;
    private PriceColorResolver priceColor;
    private Listener listener;
    /**
     * A null value means no price is chosen. It is passed into every setState call so seat views
     * can take it into account.
     */
    private Float selectedPrice = null;
    private boolean isInit = false;

    public CarSchemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is true, so the layout's children become children of this FrameLayout.
        // ButterKnife.bind must come after, because it looks the ids up in that inflated tree, and
        // loadLayout is used right after.
        LayoutInflater.from(getContext()).inflate(R.layout.car_scheme_view, this, true);
        ButterKnife.bind(this, this);

        loadLayout.hintText(R.string.scheme_loading);
        loadLayout.show();
    }

    public void setError(String message) {
        loadLayout.error(message);
    }

    public void setError(int message) {
        setError(getContext().getString(message));
    }

    public boolean getIsInit() {
        return isInit;
    }

    /**
     * A seat not in freeSeats becomes DISABLED. A free seat becomes SELECTED when it equals the
     * only bound given, or when both bounds are given and it lies in the inclusive range;
     * otherwise it becomes NORMAL. Example: first=3 and last=6 select free seats 3 to 6, and
     * first=3 with last=null selects only 3. If first is greater than last, for example 6 and 3,
     * no seat is selected. freeSeats must be non-null.
     */
    public void setSeatsStates(Set<Integer> freeSeats,
                               Integer   firstSelect,
                               Integer    lastSelect) {
        for (Integer seatNumber : seatsViewMap.keySet()) {
            SeatCellView seatCellView = seatsViewMap.get(seatNumber);
            if (seatCellView == null) {
                continue;
            }
            if (!freeSeats.contains(seatNumber)) {
                seatCellView.setState(SeatCellView.State.DISABLED, selectedPrice);
            } else {
                if (firstSelect != null && firstSelect.equals(seatNumber) && lastSelect == null) {
                    seatCellView.setState(SeatCellView.State.SELECTED, selectedPrice);
                } else if (lastSelect != null && lastSelect.equals(seatNumber) && firstSelect == null) {
                    seatCellView.setState(SeatCellView.State.SELECTED, selectedPrice);
                } else if (lastSelect != null && firstSelect != null
                        && seatNumber >= firstSelect.intValue()
                        && seatNumber <= lastSelect.intValue()) {
                    seatCellView.setState(SeatCellView.State.SELECTED, selectedPrice);
                } else {
                    seatCellView.setState(SeatCellView.State.NORMAL, selectedPrice);
                }
            }
        }
    }

    /**
     * The order matters here: dimensions, priceColor and seatsMap must exist before renderScheme,
     * because every render method reads them.
     */
    public void showScheme(Scheme scheme, Car car, Listener listener) {
        this.scheme = scheme;
        this.listener = listener;

        dimensions = new SchemeDimensions(getContext(), scheme);
        priceColor = new PriceColorResolver(car);
        seatsMap = new HashMap<>();

        for (Car.SeatDetail seat : car.seatDetails) {
            seatsMap.put(seat.number, seat);
        }

        // Sizing the container to the whole scheme lets the horizontal scroll move across seats
        // that lie beyond the screen width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                dimensions.getSchemeWidth(),
                dimensions.getSchemeHeight()
        );
        schemeView.setLayoutParams(params);

        renderScheme();
        renderPrices(priceColor);

        loadLayout.hide();
        schemeLayout.setVisibility(View.VISIBLE);

        scrollToFirstSeat();

        isInit = true;
        fireOnSchemeInit();
    }

    /**
     * Each cell is tested against each subclass separately, and then its type code is checked. WC,
     * wardrobe, buffet and negotiations types gain an ImageCellView. Walls that are horisontal, or
     * not vertical, get no view, and neither does any other class or type.
     */
    private void renderScheme() {
        seatsViewMap = new HashMap<>();
        // One listener is shared by every seat view. It is only set on SeatCellView instances in
        // renderSeatCell, so the cast holds.
        OnClickListener onSeatClickListener = v -> onSeatClick((SeatCellView) v);

        for (BaseCell cell : scheme.cells) {
            if (cell instanceof SeatCell) {
                SeatCell seatCell = (SeatCell) cell;
                if (seatsMap.containsKey(seatCell.number)) {
                    renderSeatCell(seatCell, onSeatClickListener);
                } else {
                    renderBusySeatCell(seatCell);
                }
            }

            if (cell instanceof TableCell) {
                renderTableCell((TableCell) cell);
            }

            if (cell instanceof WallCell) {
                WallCell wallCell = (WallCell) cell;
                if (wallCell.vertical && !wallCell.horisontal) {
                    renderVerticalWallCell(wallCell);
                }
            }

            if (cell instanceof TextCell) {
                renderTextCell((TextCell) cell);
            }

            switch (cell.type) {
                case BaseCell.TYPE_WC:
                case BaseCell.TYPE_WARDROBE:
                case BaseCell.TYPE_BUFFET:
                case BaseCell.TYPE_NEGOTIATIONS:
                    renderImageCell(cell);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The view is put into seatsViewMap after it is added, so setSeatsStates and price marking can
     * reach it by number.
     */
    private void renderSeatCell(SeatCell cell, OnClickListener onSeatClickListener) {
        Car.SeatDetail details = seatsMap.get(cell.number);
        if (details == null) return;

        SeatCellView seatView = new SeatCellView(
                getContext(),
                cell,
                dimensions,
                priceColor,
                details
        );
        seatView.setOnClickListener(onSeatClickListener);
        addCellToView(cell, seatView);
        seatsViewMap.put(cell.number, seatView);
    }

    /**
     * Keeps the view with the smallest getLeft, and on ties the first one found. An empty map
     * leaves null, which scrollToPlace ignores.
     */
    private void findLeftmostSeatAndScroll() {
        SeatCellView mostLeftSeat = null;
        for (SeatCellView seat : seatsViewMap.values()) {
            if (mostLeftSeat == null || mostLeftSeat.getLeft() > seat.getLeft()) {
                mostLeftSeat = seat;
            }
        }

        scrollToPlace(mostLeftSeat);
    }

    /**
     * Shows just the number in the busy colour. It has no click listener and is not entered in
     * seatsViewMap, so state updates and price marks never touch it.
     */
    private void renderBusySeatCell(SeatCell cell) {
        TextView seatView = new TextView(getContext());
        seatView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensions.getTextSize());
        seatView.setText(String.valueOf(cell.number));
        seatView.setTextColor(getResources().getColor(R.color.scheme_seat_busy));
        seatView.setGravity(Gravity.CENTER);
        addCellToView(cell, seatView);
    }

    private void renderTableCell(TableCell cell) {
        View tableView = new View(getContext());
        // Any direction other than DIRECTION_UP, including an unset 0, uses the down drawable.
        int tableRes = (cell.direction == TableCell.DIRECTION_UP) ? R.drawable.scheme_table_up : R.drawable.scheme_table_down;
        tableView.setBackgroundResource(tableRes);
        addCellToView(cell, tableView);
    }

    private void renderVerticalWallCell(WallCell cell) {
        View wallView = new View(getContext());
        wallView.setBackgroundColor(getResources().getColor(R.color.scheme_border));
        addCellToView(cell, wallView);
    }

    private void renderImageCell(BaseCell cell) {
        ImageCellView imageView = new ImageCellView(getContext(), cell, false);
        addCellToView(cell, imageView);
    }

    /**
     * Width is WRAP_CONTENT, unlike addCellToView, so the label is not clipped to the cell's
     * width; only height and position come from dimensions.
     */
    private void renderTextCell(TextCell cell) {
        TextView textView = new TextView(getContext());
        textView.setText(cell.text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams schemeParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dimensions.getCellHeigth(cell));
        schemeParams.setMargins(dimensions.getCellX(cell), dimensions.getCellY(cell), 0, 0);
        schemeView.addView(textView, schemeParams);
    }

    /**
     * Every child is placed through its left and top margins inside the RelativeLayout, so
     * positions come only from dimensions and views do not depend on each other.
     */
    private void addCellToView(BaseCell cell, View view) {
        RelativeLayout.LayoutParams schemeParams =
                new RelativeLayout.LayoutParams(dimensions.getCellWidth(cell), dimensions.getCellHeigth(cell));
        schemeParams.setMargins(dimensions.getCellX(cell), dimensions.getCellY(cell), 0, 0);
        schemeView.addView(view, schemeParams);
    }

    /**
     * The search is deferred with post rather than run inline, because getLeft returns 0 for views
     * that have not been laid out yet.
     */
    private void scrollToFirstSeat() {
        post(this::findLeftmostSeatAndScroll);
    }

    /**
     * When hasFewPrices is false, the legend is hidden and priceItemViews stays null. Otherwise
     * one item is made per entry of prices.map(), in reversed iteration order.
     */
    private void renderPrices(PriceColorResolver prices) {
        if (!prices.hasFewPrices()) {
            priceScroll.setVisibility(View.GONE);
            return;
        }

        priceItemViews = new HashMap<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ArrayList<Map.Entry<Float, Integer>> sortedPrices = new ArrayList<>(prices.map().entrySet());
        Collections.reverse(sortedPrices);
        for (Map.Entry<Float, Integer> priceItem : sortedPrices) {
            TextView textView = (TextView) inflater.inflate(R.layout.car_scheme_view_price_item, priceLayout, false);
            Float price = priceItem.getKey();
            textView.setText(ViewUtils.foramtCurrency(price));

            Drawable imageDrawable = null;
            // Only the three price colours get an icon. Any other colour leaves the item as plain
            // text.
            switch (priceItem.getValue()) {
                case R.color.scheme_seat_price1:
                    imageDrawable = getResources().getDrawable(R.drawable.scheme_seat_price1);
                    break;
                case R.color.scheme_seat_price2:
                    imageDrawable = getResources().getDrawable(R.drawable.scheme_seat_price2);
                    break;
                case R.color.scheme_seat_price3:
                    imageDrawable = getResources().getDrawable(R.drawable.scheme_seat_price3);
                    break;
            }
            if (imageDrawable != null) {
                imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
                textView.setCompoundDrawables(imageDrawable, null, null, null);
            }

            // The tag carries the price so that onPriceClick and setSelectedPrice can read it back
            // from the tapped view.
            textView.setTag(price);
            textView.setOnClickListener(this::onPriceClick);

            priceItemViews.put(price, textView);
            priceLayout.addView(textView);
            priceScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works as a toggle. With nothing selected, a tap selects; tapping the selected price clears
     * it; tapping another price clears it and then selects the new one. Example: with 1500
     * selected, a tap on 2000 resets and then selects 2000.
     */
    private void onPriceClick(View view) {
        if (selectedPrice == null) {
            setSelectedPrice(view);
        } else {
            Float price = (Float) view.getTag();
            if (selectedPrice.equals(price)) {
                resetSelecedPrice();
            } else {
                resetSelecedPrice();
                setSelectedPrice(view);
            }
        }
    }

    /**
     * Clears the highlight on every price item and the mark on every seat view, not only those of
     * the previous price.
     */
    private void resetSelecedPrice() {
        selectedPrice = null;
        for (TextView item : priceItemViews.values()) {
            item.setBackgroundResource(0);
        }

        for (SeatCellView seat : seatsViewMap.values()) {
            seat.priceMark(false);
        }
    }

    /**
     * Marks seats whose detail price exactly equals selectedPrice, skipping seats without a view
     * and seats already SELECTED. Any exception is sent to Crashlytics rather than thrown, so a
     * partial highlight may remain.
     */
    private void setSelectedPrice(View view) {
        try {
            selectedPrice = (Float) view.getTag();
            if (selectedPrice == null) return;
            view.setBackgroundResource(R.drawable.scheme_seat_price_item_selected);

            List<SeatCellView> selectedSeats = new ArrayList<>();
            for (Car.SeatDetail seat : seatsMap.values()) {
                if (selectedPrice.equals(seat.price)) {
                    SeatCellView seatCellView = seatsViewMap.get(seat.getNumber());

                    if (seatCellView != null && seatCellView.getState() != SeatCellView.State.SELECTED) {
                        selectedSeats.add(seatCellView);
                        seatCellView.priceMark(true);
                    }
                }
            }

            if (selectedSeats.isEmpty()) return;
            // A seat counts as visible only when its left edge lies strictly between scrollX and
            // scrollX plus width. Example: with scrollX=200 and width=800, lefts from 201 to 999
            // count. The scroll target is the first marked seat in seatsMap's iteration order.
            boolean isInView = selectedSeats.stream()
                    .mapToInt(SeatCellView::getLeft)
                    .anyMatch(left -> left > scrollView.getScrollX() && left < (scrollView.getScrollX() + scrollView.getWidth()));

            if (!isInView) {
                scrollToPlace(selectedSeats.get(0));
            }
        } catch (Throwable th) {
            FirebaseCrashlytics.getInstance().recordException(th);
        }
    }

    /**
     * A null place is ignored. Otherwise the scroll is posted so it runs after pending layout
     * work.
     */
    private void scrollToPlace(SeatCellView place) {
        if (place == null) return;

        post(() -> scrollToPlaceView(place));
    }

    // Scrolls only when the seat lies outside the visible part of the scheme
    void scrollToPlaceView(SeatCellView place) {
        // The offset is three seat-cell widths, so the seat lands with room on its left, and x is
        // clamped at 0. Example: with cells of 40px the offset is 120, and a seat at 1000 gives
        // x=880. With scrollX=0 and width=720, 880 is above 600, so it scrolls. A seat at 500
        // gives 380, which needs no scroll.
        int offset = dimensions.getDimenInPx(getContext(), R.dimen.scheme_seat_cell_width) * 3;
        int x = Math.max(place.getLeft() - offset, 0);
        if (x < scrollView.getScrollX() || x > (scrollView.getScrollX() + scrollView.getWidth()) - offset) {
            scrollView.smoothScrollTo(x, 0);
        }
    }

    /**
     * Disabled seats are ignored. Both NORMAL and SELECTED seats are forwarded, so toggling a
     * selection is left to the listener.
     */
    private void onSeatClick(SeatCellView view) {
        if (view.getState() == SeatCellView.State.DISABLED) return;
        fireOnSeatClick(view.getSeatCell());
    }

    private void fireOnSeatClick(SeatCell seat) {
        if (listener == null) return;
        listener.onSeatClick(seat.number);
    }

    private void fireOnSchemeInit() {
        if (listener == null) return;
        listener.onSchemeInit();
    }
}
