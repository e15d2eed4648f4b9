/*
 * Gives typed references to the views of the car view layout: the CarSchemeView, seat number
 * range, passenger count, selection fields, bedding and onecoupe checkboxes, approximate price and
 * buy button. Callers inflate the layout through an inflate overload, which finishes with bind, or
 * pass an existing tree to bind. bind resolves each required ID below the root in field
 * declaration order and throws a NullPointerException naming the first one it cannot find. On
 * success the private constructor only stores the views, and getRoot returns the root.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.ui.PersonCountView;
import ru.syrolia.schemes.ui.CarSchemeView;
import ru.syrolia.ui.SeatNumberRange;
import ru.syrolia.ui.SelectEditText;

public final class CarViewFragmentBinding implements ViewBinding {
    /**
     * bind casts the received root to FrameLayout, so a layout with another root type fails with
     * ClassCastException at construction.
     */
    private final FrameLayout rootView;

    /**
     * The checkbox, its description and the layout around them are bound as three separate
     * required views.
     */
    public final CheckBox bedding;

    public final TextView beddingDescription;

    public final LinearLayout beddingLayout;

    public final Button buyButton;

    public final FrameLayout buyButtonLayout;

    /**
     * composition, gender and upDown all use SelectEditText and are each cast to it in bind.
     */
    public final SelectEditText composition;

    public final LinearLayout container;

    public final SelectEditText gender;

    public final TextView notice;

    public final CheckBox onecoupe;

    /**
     * Project classes PersonCountView, SeatNumberRange and CarSchemeView must match the layout
     * elements exactly or be their subclasses for the casts in bind to succeed.
     */
    public final PersonCountView passCount;

    public final LinearLayout priceApproxLayout;

    public final TextView priceApproximate;

    public final SeatNumberRange range;

    public final CarSchemeView scheme;

    /**
     * Bound as a separate view from the root, so the scroll container must carry its own ID.
     */
    public final NestedScrollView scroll;

    public final SelectEditText upDown;

    /**
     * Called only from bind after all lookups succeed, so no stored reference is null.
     */
    private CarViewFragmentBinding(FrameLayout rootView, CheckBox bedding,
            TextView beddingDescription, LinearLayout beddingLayout, Button buyButton,
            FrameLayout buyButtonLayout, SelectEditText composition, LinearLayout container,
            SelectEditText gender, TextView notice, CheckBox onecoupe, PersonCountView passCount,
            LinearLayout priceApproxLayout, TextView priceApproximate, SeatNumberRange range,
            CarSchemeView scheme, NestedScrollView scroll, SelectEditText upDown) {
        this.rootView = rootView;
        this.bedding = bedding;
        this.beddingDescription = beddingDescription;
        this.beddingLayout = beddingLayout;
        this.buyButton = buyButton;
        this.buyButtonLayout = buyButtonLayout;
        this.composition = composition;
        this.container = container;
        this.gender = gender;
        this.notice = notice;
        this.onecoupe = onecoupe;
        this.passCount = passCount;
        this.priceApproxLayout = priceApproxLayout;
        this.priceApproximate = priceApproximate;
        this.range = range;
        this.scheme = scheme;
        this.scroll = scroll;
        this.upDown = upDown;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root's layout parameters are not resolved against any
     * container.
     */
    public static CarViewFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since it is dereferenced
     * to add the root.
     */
    public static CarViewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while declining to attach lets the inflater build suitable layout
        // parameters; the add, if any, is explicit.
        View root = inflater.inflate(R.layout.car_view_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree whose descendants carry the required IDs; it never returns null.
     */
    public static CarViewFragmentBinding bind(View rootView) {
        // Assigned before each lookup so that after a break it names the missing view.
        int id;
        // Every failed lookup breaks out of this block to the shared error path; success returns
        // from inside it.
        missingId: {
            id = R.id.bedding;
            // The cast throws ClassCastException if the view with this ID is not a CheckBox.
            CheckBox bedding = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (bedding == null) {
                break missingId;
            }

            id = R.id.beddingDescription;
            TextView beddingDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (beddingDescription == null) {
                break missingId;
            }

            id = R.id.beddingLayout;
            LinearLayout beddingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (beddingLayout == null) {
                break missingId;
            }

            id = R.id.buyButton;
            Button buyButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.buyButtonLayout;
            FrameLayout buyButtonLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (buyButtonLayout == null) {
                break missingId;
            }

            id = R.id.composition;
            SelectEditText composition = (SelectEditText) ViewBindings.findChildViewById(rootView, id);
            if (composition == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.gender;
            SelectEditText gender = (SelectEditText) ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.notice;
            TextView notice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notice == null) {
                break missingId;
            }

            id = R.id.onecoupe;
            CheckBox onecoupe = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (onecoupe == null) {
                break missingId;
            }

            id = R.id.passCount;
            PersonCountView passCount = (PersonCountView) ViewBindings.findChildViewById(rootView, id);
            if (passCount == null) {
                break missingId;
            }

            id = R.id.priceApproxLayout;
            LinearLayout priceApproxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (priceApproxLayout == null) {
                break missingId;
            }

            id = R.id.priceApproximate;
            TextView priceApproximate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceApproximate == null) {
                break missingId;
            }

            // Example: if the layout lacks R.id.range, lookups through priceApproximate succeed,
            // id becomes R.id.range, the lookup returns null and the break reports the resource
            // name of range.
            id = R.id.range;
            SeatNumberRange range = (SeatNumberRange) ViewBindings.findChildViewById(rootView, id);
            if (range == null) {
                break missingId;
            }

            id = R.id.scheme;
            CarSchemeView scheme = (CarSchemeView) ViewBindings.findChildViewById(rootView, id);
            if (scheme == null) {
                break missingId;
            }

            id = R.id.scroll;
            NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            // Last lookup; passing its null check means every required view was found.
            id = R.id.upDown;
            SelectEditText upDown = (SelectEditText) ViewBindings.findChildViewById(rootView, id);
            if (upDown == null) {
                break missingId;
            }

            // Several arguments share a type, such as the SelectEditText and LinearLayout ones, so
            // reordering them still compiles but binds the wrong views.
            return new CarViewFragmentBinding((FrameLayout) rootView, bedding, beddingDescription,
                    beddingLayout, buyButton, buyButtonLayout, composition, container, gender,
                    notice, onecoupe, passCount, priceApproxLayout, priceApproximate, range, scheme,
                    scroll, upDown);
        }
        // The message carries the resource name, not the numeric ID; getResourceName throws
        // Resources.NotFoundException if the ID is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
