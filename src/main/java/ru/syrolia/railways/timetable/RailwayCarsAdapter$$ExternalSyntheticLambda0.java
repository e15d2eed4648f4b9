/*
 * Each instance carries up to three captured objects. onClick casts them to the argument types of
 * the handler chosen by kind, so a mismatch between kind and the stored objects fails with
 * ClassCastException only when the view is clicked.
 */
package ru.syrolia.railways.timetable;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.syrolia.order.persons.count.ui.PersonCountDialogView;
import ru.syrolia.order.persons.count.ui.PersonCountView;
import ru.syrolia.railways.api.RailwayCarsResponse;
import ru.syrolia.railways.tickets.RailwayTicketViewFragment;
import ru.syrolia.tickets.api.list.RailwayOrder;

// Click listener shared by several screens; kind selects the handler
public final class RailwayCarsAdapter$$ExternalSyntheticLambda0 implements View.OnClickListener {
  public final int kind;

  public final Object first;

  public final Object second;

  public final Object third;

  public RailwayCarsAdapter$$ExternalSyntheticLambda0(int kind, Object first, Object second, Object third) {
    this.kind=kind;
    this.first=first;
    this.second=second;
    this.third=third;
  }

  @Override
  public final void onClick(View p0) {
    // Kind 0 goes to the car list and 1 goes to the person count dialog; any other value, not only
    // 2, goes to the ticket fragment handler.
    switch (this.kind) {
      case 0: {
        RailwayCarsAdapter.handleItemClick((RailwayCarsAdapter) this.first,(RailwayCarsResponse.Car) this.second,(RailwayCarHolder) this.third,p0);
        break;
      }
      case 1: {
        PersonCountView.$r8$lambda$nEyMs1ktSoYub3pIBn8mfQel174((PersonCountView) this.first,(PersonCountDialogView) this.second,(AlertDialog) this.third,p0);
        break;
      }
      default: {
        RailwayTicketViewFragment.$r8$lambda$JRvj8Xdi0E2HnN8rWYc8cD6LjJA((RailwayTicketViewFragment) this.first,(RailwayOrder.Ticket) this.second,(RailwayOrder.Ticket.BarCode) this.third,p0);
        break;
      }
    }
  }
}
