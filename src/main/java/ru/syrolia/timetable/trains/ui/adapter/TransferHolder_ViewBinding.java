/*
 * Binds each TransferHolder field to its view in the row layout for ButterKnife. The constructor
 * looks up every id in source, checks the view's type and assigns it to the matching field. unbind
 * reverses this by nulling every field. It can run only once per binding, because target is
 * cleared on the first call.
 */
package ru.syrolia.timetable.trains.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.timetable.transfers.ui.TransferDescriptionSplitter;

public class TransferHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind, after which it is null and marks the bindings as cleared.
   */
  private TransferHolder target;

  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the view is
   * not of the given class. The quoted field names appear in those error messages.
   */
  public TransferHolder_ViewBinding(TransferHolder target, View source) {
    this.target = target;

    // Each line takes an id, the field description used in errors, and the expected view class.
    target.trainTimeFrom1 = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeFrom1, "field 'trainTimeFrom1'"), R.id.trainTimeFrom1, "field 'trainTimeFrom1'", TextView.class);
    target.trainTimeInWay1 = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeInWay1, "field 'trainTimeInWay1'"), R.id.trainTimeInWay1, "field 'trainTimeInWay1'", TextView.class);
    target.trainTimeTo1 = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeTo1, "field 'trainTimeTo1'"), R.id.trainTimeTo1, "field 'trainTimeTo1'", TextView.class);
    target.trainDateFrom1 = Utils.castView(Utils.findRequiredView(source, R.id.trainDateFrom1, "field 'trainDateFrom1'"), R.id.trainDateFrom1, "field 'trainDateFrom1'", TextView.class);
    target.trainDateTo1 = Utils.castView(Utils.findRequiredView(source, R.id.trainDateTo1, "field 'trainDateTo1'"), R.id.trainDateTo1, "field 'trainDateTo1'", TextView.class);
    target.fromStation1 = Utils.castView(Utils.findRequiredView(source, R.id.fromStation1, "field 'fromStation1'"), R.id.fromStation1, "field 'fromStation1'", TextView.class);
    target.toStation1 = Utils.castView(Utils.findRequiredView(source, R.id.toStation1, "field 'toStation1'"), R.id.toStation1, "field 'toStation1'", TextView.class);
    target.trainTimeFrom2 = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeFrom2, "field 'trainTimeFrom2'"), R.id.trainTimeFrom2, "field 'trainTimeFrom2'", TextView.class);
    target.trainTimeInWay2 = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeInWay2, "field 'trainTimeInWay2'"), R.id.trainTimeInWay2, "field 'trainTimeInWay2'", TextView.class);
    target.trainTimeTo2 = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeTo2, "field 'trainTimeTo2'"), R.id.trainTimeTo2, "field 'trainTimeTo2'", TextView.class);
    target.trainDateFrom2 = Utils.castView(Utils.findRequiredView(source, R.id.trainDateFrom2, "field 'trainDateFrom2'"), R.id.trainDateFrom2, "field 'trainDateFrom2'", TextView.class);
    target.trainDateTo2 = Utils.castView(Utils.findRequiredView(source, R.id.trainDateTo2, "field 'trainDateTo2'"), R.id.trainDateTo2, "field 'trainDateTo2'", TextView.class);
    target.fromStation2 = Utils.castView(Utils.findRequiredView(source, R.id.fromStation2, "field 'fromStation2'"), R.id.fromStation2, "field 'fromStation2'", TextView.class);
    target.toStation2 = Utils.castView(Utils.findRequiredView(source, R.id.toStation2, "field 'toStation2'"), R.id.toStation2, "field 'toStation2'", TextView.class);
    // This field uses the custom TransferDescriptionSplitter class and an id whose name differs
    // from the field name.
    target.transferDescriptionSplitter = Utils.castView(Utils.findRequiredView(source, R.id.transfer_description_splitter, "field 'transferDescriptionSplitter'"), R.id.transfer_description_splitter, "field 'transferDescriptionSplitter'", TransferDescriptionSplitter.class);
    target.trainTimeInWayTotal = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeInWayTotal, "field 'trainTimeInWayTotal'"), R.id.trainTimeInWayTotal, "field 'trainTimeInWayTotal'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so an unbind that throws partway
    // still counts as done.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no view references
    // after unbinding.
    target.trainTimeFrom1 = null;
    target.trainTimeInWay1 = null;
    target.trainTimeTo1 = null;
    target.trainDateFrom1 = null;
    target.trainDateTo1 = null;
    target.fromStation1 = null;
    target.toStation1 = null;
    target.trainTimeFrom2 = null;
    target.trainTimeInWay2 = null;
    target.trainTimeTo2 = null;
    target.trainDateFrom2 = null;
    target.trainDateTo2 = null;
    target.fromStation2 = null;
    target.toStation2 = null;
    target.transferDescriptionSplitter = null;
    target.trainTimeInWayTotal = null;
    target.price = null;
  }
}
