package ru.syrolia.order.persons.list.ui;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ru.syrolia.R;

// реализует слайд пассажира
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Icon, background and margin are created once and reused on every frame of a swipe.
     */
    private final Drawable icon;
    private final ColorDrawable background;
    private final int iconMargin;

    private SelectPersonActivity activity;

    public SwipeCallback(SelectPersonActivity activity) {
        // пассажиров можно только перетаскивать вправо и влево, не надо вверх и вниз
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.activity = activity;
        icon = ContextCompat.getDrawable(activity, R.drawable.ic_round_add_box_24px);
        background = new ColorDrawable(activity.getResources().getColor(R.color.color_primary));
        // Converts 16dp to pixels, truncated. Example: density 2.0 gives 32 px, and 2.625 gives 42
        // px.
        iconMargin = (int)(activity.getResources().getDisplayMetrics().density * 16);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Drag flags are 0, so reordering never happens.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        activity.onPersonSwipe(position);
    }

    /*
    This is called every time an item is drawn during swipe or move.
    If the elevation is not saved when the swiping began, we loop over all the list items,
    and inspect the elevation. If an elevation is higher than currentElevation – we save a new highest value.
    As a result, after we loop over all items – we have the highest elevation.
    After that, we set the currently swiped item’s elevation to the highest + 1 (this is needed,
    because there might be a case where 2 or more elements have the same elevation value).
    Finally, we store the original elevation in a view tag.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c,
                            @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX,
                            float dY,
                            int actionState,
                            boolean isCurrentlyActive) {

        View itemView = viewHolder.itemView;

        // Save the highest elevation of all the list items and pass it to the Recycler View item.
        if (isCurrentlyActive) {
            // The tag keeps the elevation from being raised more than once per swipe. It uses
            // ItemTouchHelper's own tag id, which its default clearView reads to restore the
            // elevation. Keep this id.
            if(itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                // Boxed because setTag stores an Object.
                Float originalElevation = ViewCompat.getElevation(itemView);

                // Starts at 0, so negative elevations never lower the result. Example: others at
                // 0, 4 and 4 give 5.
                float maxElevation = 0f;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);

                    if(child == itemView) {
                        continue;
                    }

                    float childElevation = ViewCompat.getElevation(child);

                    if (childElevation > maxElevation) {
                        maxElevation = childElevation;
                    }
                }

                float newElevation = maxElevation + 1.0f;
                ViewCompat.setElevation(itemView, newElevation);
                itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }

        // super.onChildDraw is not called, so the view must be moved here by hand.
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);

        // Background and icon are drawn only while swiping.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // drawing background and icon
        try {
            // view holder is no longer bound to an adapter position
            if (viewHolder.getAdapterPosition() == -1) {
                // don't draw anything in this case
                return;
            }

            // Centres the icon vertically. Example: top 100, bottom 300 and icon height 48 give
            // iconTop 176 and iconBottom 224.
            int iconTop = (itemView.getTop() + itemView.getBottom() - icon.getIntrinsicHeight()) / 2;
            int iconBottom = iconTop + icon.getIntrinsicHeight();

            if (dX > 0) { // Swiping to the right
                // The coloured strip grows with the swipe distance from the left edge.
                background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX), itemView.getBottom());
                background.draw(c);
                int iconLeft = itemView.getLeft() + iconMargin;
                icon.setBounds(iconLeft, iconTop, iconLeft + icon.getIntrinsicWidth(), iconBottom);
                icon.draw(c);

            } else if (dX < 0) { // Swiping to the left
                background.setBounds(itemView.getRight() + ((int) dX), itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);
                // The icon is aligned to the right edge, iconMargin inside it.
                int iconLeft = itemView.getRight() - iconMargin - icon.getIntrinsicWidth();
                int iconRight = itemView.getRight() - iconMargin;
                icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                icon.draw(c);
            }
        } catch (Throwable e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
}
