/*
 * Builds a plain-text cost breakdown and shows it in an AlertDialog with a single close button.
 * Both public entry points fill a StringBuilder, use appendCost for each cost block and hand the
 * text to openDialog. The train variant lists each order's route, departure time and train number,
 * then each ticket's passenger name and cost, and finally the whole-order cost after a separator
 * line. The railway variant shows a single cost block. Both return without showing anything when
 * the context is null.
 */
package ru.syrolia.order.ui.orderPreview;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import dravolix.ui.ViewUtils;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.utils.TimeUtils;

public class OrderCostDialog {

    /**
     * Writes a ticket-cost line, a commission line only when the commission is positive, and a
     * total line that is commission plus tickets, with no leading or trailing newline, so callers
     * add their own separators. Example: ticketsCost 1000 with comissionCost 0 gives two lines
     * with total 1000; with comissionCost 50 it gives three lines with total 1050.
     */
    private static void appendCost(Context context, StringBuilder sb, BaseOrderPreviewResponse.Cost cost) {
        sb.append(context.getString(R.string.ticket_cost_label))
                .append(" ")
                .append(ViewUtils.foramtCurrency(cost.ticketsCost));
        if (cost.comissionCost > 0) {
            sb.append("\n")
                    .append(context.getString(R.string.comission_label))
                    .append(" ")
                    .append(ViewUtils.foramtCurrency(cost.comissionCost));
        }
        sb
                .append("\n")
                .append(context.getString(R.string.total_label))
                .append(" ")
                .append(ViewUtils.foramtCurrency(cost.comissionCost + cost.ticketsCost));
    }

    private static void openDialog(Context context, StringBuilder sb) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.order_cost);
        dialog.setMessage(sb.toString());
        // A null listener means the button only dismisses the dialog.
        dialog.setPositiveButton(R.string.close, null);
        dialog.show();
    }

    public static void openTrainCostDialog(Context context, TrainOrderPreviewResponse response, PreferencesManager preferencesManager) {
        if (context == null) return;
        StringBuilder sb = new StringBuilder();
        for (TrainOrderPreviewResponse.Order order : response.orders) {
            sb.append(context.getString(R.string.const_dialog_order_info,
                    order.train.stationFrom.name,
                    order.train.stationTo.name,
                    TimeUtils.formatTemplate(context, context.getString(R.string.default_date_time_format), order.train.departureTime, preferencesManager.getTimeType()),
                    order.train.number
            ));
            for (TrainOrderPreviewResponse.Ticket ticket : order.tickets) {
                // Only the first passenger of each ticket is named, so each ticket is expected to
                // carry at least one passenger.
                TrainOrderPreviewResponse.Passenger passenger = (TrainOrderPreviewResponse.Passenger) ticket.passengers.get(0);
                // The name is last name then first name, with the middle name appended only when
                // it is non-empty.
                sb.append(context.getString(R.string.cost_dialog_ticket_for, passenger.lastName + " " + passenger.firstName + (TextUtils.isEmpty(passenger.midName) ? "" : " " + passenger.midName)));
                appendCost(context, sb, ticket.costInfo);
                // A blank line separates each ticket block from the next ticket or the order
                // header.
                sb.append("\n\n");
            }
        }
        // The dashed line sets the order-wide total apart from the per-ticket blocks above it.
        sb.append("-------------\n" +
                context.getString(R.string.cost_dialog_total_for_order));
        appendCost(context, sb, response.cost());
        openDialog(context, sb);
    }

    public static void openRailwayCostDialog(Context context, BaseOrderPreviewResponse.Cost cost) {
        if (context == null) return;
        StringBuilder sb = new StringBuilder();
        appendCost(context, sb, cost);
        openDialog(context, sb);
    }
}
