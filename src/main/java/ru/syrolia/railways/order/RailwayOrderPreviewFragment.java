/*
 * Fills the base fragment's orders container with the railway order preview: first one block for
 * the trip, then one block per ticket in list order. The trip block shows the train number,
 * departure and arrival in the user's preferred time type, a round-trip marker, and the total cost
 * with a button that opens a cost breakdown dialog. It also shows an activation notice when one is
 * needed. Each ticket block shows a numbered header, the passenger's name and document, the
 * tariff, the price, and the car and place when known.
 */
package ru.syrolia.railways.order;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.common.ui.NoticeInfoView;
import ru.syrolia.instructions.InstructionActivity;
import ru.syrolia.models.Time;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.api.payment.preview.BasePassenger;
import ru.syrolia.order.ui.orderPreview.BaseOrderPreviewFragment;
import ru.syrolia.order.ui.orderPreview.OrderCostDialog;
import ru.syrolia.persons.ui.ParamsResolver;
import ru.syrolia.railways.api.buy.RailwayOrderPreviewResponse;
import ru.syrolia.ui.StationShow;

public class RailwayOrderPreviewFragment extends BaseOrderPreviewFragment<RailwayOrderPreviewResponse> {

	public static RailwayOrderPreviewFragment newInstance(RailwayOrderPreviewResponse preview) {
		return BaseOrderPreviewFragment.newInstance(new RailwayOrderPreviewFragment(), preview);
	}

	@SuppressLint("SetTextI18n")
	private void renderCost(View control, BaseOrderPreviewResponse.Cost cost) {
		TextView total_cost = control.findViewById(R.id.total_cost);

		// The total is held in kopecks and divided by 100 as a float, so 123450 becomes 1234.5
		// before formatting.
		total_cost.setText(ViewUtils.foramtCurrency(cost.totalPriceInKop / 100f));
		control.findViewById(R.id.cost_dialog_button)
				.setOnClickListener(v -> OrderCostDialog.openRailwayCostDialog(getContext(), preview().cost()));
	}

	private void renderOrder(LayoutInflater inflater) {
		// Inflated with the container as parent for layout params but not attached; it is added
		// only after every field is set.
		View control = inflater.inflate(R.layout.railway_order_activity_preview_order, binding().ordersContainer, false);

		StationShow departure = control.findViewById(R.id.departure);
		StationShow arrival = control.findViewById(R.id.arrival);

		ViewUtils.setText(control, R.id.number, preview.railway.number);

		Time.Type preffered = preferences.getTimeType();
		departure.init(preview.railway.from, preview.railway.departureTime, preffered);
		arrival.init(preview.railway.to, preview.railway.arrivalTime, preffered);

		ViewUtils.setVisability(control, R.id.roud_trip, preview.roundTrip);

		renderCost(control, preview.cost());

		// The notice is only ever made visible here, so when no activation is needed it keeps the
		// visibility its layout defines. Its info click is wired only when an instruction exists.
		if (preview.needActivation) {
			NoticeInfoView view = control.findViewById(R.id.need_activate_notice);
			view.setVisibility(View.VISIBLE);
			if(preview.instruction != null){
				view.setInfoClickListener( () -> InstructionActivity.open(requireActivity(), preview.instruction));
			}
		}

		binding().ordersContainer.addView(control);
	}

	/**
	 * Expects a non-null passenger, tariff and cost on the ticket, since each is dereferenced
	 * without a check.
	 */
	private void renderTicket(LayoutInflater inflater, RailwayOrderPreviewResponse.Ticket ticket, int number) {
		BasePassenger person = ticket.passenger;

		View control = inflater.inflate(R.layout.railway_order_activity_preview_ticket, binding().ordersContainer, false);


		// Headers start at 1: the ticket at index 0 is shown as seat 1.
		ViewUtils.setText(control, R.id.header, getString(R.string.ticket_show_seat_header, number + 1));
		// Joins last name and first name with a space and appends the middle name only when it is
		// neither null nor empty, so no trailing space appears.
		ViewUtils.setText(control, R.id.fio, person.lastName + " " + person.firstName + (TextUtils.isEmpty(person.midName) ? "" : " " + person.midName));
		// The document type must be a key of ALL_DOCUMENTS; otherwise the lookup returns null and
		// intValue throws.
		ViewUtils.setText(control, R.id.docType, ParamsResolver.ALL_DOCUMENTS.get(person.docType).intValue());
		ViewUtils.setText(control, R.id.tariff, ticket.tariff.title);
		ViewUtils.setText(control, R.id.docNumber, person.docNumber);

		// The shown price is ticket cost plus commission; for example 1500 and 50 give 1550 before
		// formatting.
		float sum = ticket.cost.ticketsCost;
		ViewUtils.setText(control, R.id.price, ViewUtils.foramtCurrency(sum + ticket.cost.comissionCost));

		// The place row appears when either the car or the place is set and is hidden only when
		// both are null.
		if (ticket.car != null || ticket.place != null) {
			ViewUtils.setVisability(control, R.id.place_container, true);
			ViewUtils.setText(control, R.id.place, getString(R.string.railway_order_place, ticket.car, ticket.place));

		} else {
			ViewUtils.setVisability(control, R.id.place_container, false);
		}

		binding().ordersContainer.addView(control);
	}

	@Override
	public void renderPreview(LayoutInflater inflater) {
		// The trip block goes in first, so it stays above every ticket block.
		renderOrder(inflater);

		// Tickets are numbered by their position in the list, so the response's order sets the
		// header numbers.
		for (int i = 0; i < preview.tickets.size(); i++) {
			RailwayOrderPreviewResponse.Ticket ticket = preview.tickets.get(i);
			renderTicket(inflater, ticket, i);
		}
	}
}
