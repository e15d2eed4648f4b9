/*
 * Binds the ticket_show layout, whose root is a SwipeRefreshLayout, to fourteen typed fields,
 * including the BarcodeImage, CoordIcon and ProgressButton views. Both inflate overloads hand the
 * root to bind. bind looks up thirteen children by id in a fixed order and takes the last field,
 * swipeContainer, from the root itself. On success every field is final and non-null; any missing
 * child aborts with a NullPointerException naming it, so no partial binding is returned.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;
import ru.syrolia.ui.BarcodeImage;
import ru.syrolia.ui.CoordIcon;
import ru.syrolia.ui.ProgressButton;

public final class TicketShowBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final BarcodeImage barcode;

  @NonNull
  public final TextView car;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordIcon coordFrom;

  @NonNull
  public final CoordIcon coordTo;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView needPrint;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressButton showOriginalTicketButton;

  @NonNull
  public final TextView stationFrom;

  @NonNull
  public final TextView stationTo;

  /**
   * Same object as rootView, reachable here as a public field as well as through getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private TicketShowBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView arrivalTime,
      @NonNull BarcodeImage barcode, @NonNull TextView car, @NonNull LinearLayout container,
      @NonNull CoordIcon coordFrom, @NonNull CoordIcon coordTo, @NonNull TextView departureTime,
      @NonNull TextView needPrint, @NonNull TextView number, @NonNull TextView price,
      @NonNull ProgressButton showOriginalTicketButton, @NonNull TextView stationFrom,
      @NonNull TextView stationTo, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.arrivalTime = arrivalTime;
    this.barcode = barcode;
    this.car = car;
    this.container = container;
    this.coordFrom = coordFrom;
    this.coordTo = coordTo;
    this.departureTime = departureTime;
    this.needPrint = needPrint;
    this.number = number;
    this.price = price;
    this.showOriginalTicketButton = showOriginalTicketButton;
    this.stationFrom = stationFrom;
    this.stationTo = stationTo;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Typed as SwipeRefreshLayout, narrowing the ViewBinding return type, so callers can use the
    // refresh layout without a cast.
    return rootView;
  }

  @NonNull
  public static TicketShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the layout's own root rather
    // than the parent. Attaching happens next and needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.ticket_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketShowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so at any break it names the view just searched for.
    // For example, with barcode missing, the exception names barcode and the eleven lookups after
    // it never run.
    missingId: {
      id = R.id.arrivalTime;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      id = R.id.barcode;
      BarcodeImage barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.car;
      TextView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coordFrom;
      CoordIcon coordFrom = ViewBindings.findChildViewById(rootView, id);
      if (coordFrom == null) {
        break missingId;
      }

      id = R.id.coordTo;
      CoordIcon coordTo = ViewBindings.findChildViewById(rootView, id);
      if (coordTo == null) {
        break missingId;
      }

      id = R.id.departureTime;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.needPrint;
      TextView needPrint = ViewBindings.findChildViewById(rootView, id);
      if (needPrint == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.showOriginalTicketButton;
      // findChildViewById returns its result typed by this assignment, so a view with this id but
      // another type fails here with a ClassCastException.
      ProgressButton showOriginalTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (showOriginalTicketButton == null) {
        break missingId;
      }

      id = R.id.stationFrom;
      TextView stationFrom = ViewBindings.findChildViewById(rootView, id);
      if (stationFrom == null) {
        break missingId;
      }

      id = R.id.stationTo;
      TextView stationTo = ViewBindings.findChildViewById(rootView, id);
      if (stationTo == null) {
        break missingId;
      }

      // Taken from the root itself, so this step checks no id and cannot reach the missing-id
      // path.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new TicketShowBinding((SwipeRefreshLayout) rootView, arrivalTime, barcode, car,
          container, coordFrom, coordTo, departureTime, needPrint, number, price,
          showOriginalTicketButton, stationFrom, stationTo, swipeContainer);
    }
    // Reached only through a break. getResourceName converts the saved int id into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
