/*
 * Shows one train order in a tabbed screen and offers download, share, print, calendar and receipt
 * actions from its options menu. Callers launch it through openForArchive, which passes the whole
 * serialized order, or openForActive, which passes only its id so that onCreate looks the order up
 * in the injected repository. onCreate must inject dependencies before resolveOrder, because the
 * active path reads the repository. The resolved order then feeds the tickets tab, the route tab
 * (active orders only) and every menu action. If no order is found, a toast is shown, no tabs or
 * menu are built, and back navigation skips the in-progress check.
 */
package ru.syrolia.tickets.ui.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.io.File;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.fragmentadapter.FragmentAdapterBuilder;
import ru.syrolia.common.fragmentadapter.TabsProviderInterface;
import ru.syrolia.models.Time;
import ru.syrolia.tickets.AddToCalendarAction;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.pdf.PrintPdfDocumentAdapter;
import ru.syrolia.tickets.pdf.TicketsContentProvider;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.services.TicketsDownloadService;
import ru.syrolia.tickets.ui.receipts.TrainReceiptsActivity;
import ru.syrolia.utils.TimeUtils;

public class TrainOrderViewActivity extends BaseActivity implements TabsProviderInterface {
	public static final int TAB_ROUTE = 1;

	@Inject
	TicketService ticketService;

	@Inject
	ApiInterface api;

	@Inject
	PreferencesManager preferencesManager;

	@Inject
	TicketRepository repository;

	@Inject
	TicketsDownloadService ticketsDownloadService;

	/**
	 * Resolved once in onCreate; it is null after a failed lookup, which is why the menu and the
	 * back handler test it before use.
	 */
	private TrainOrder order;

	/**
	 * Assigned at the end of onCreate and returned by getTabAdapter; it stays null when onCreate
	 * returns early.
	 */
	private FragmentAdapterBuilder.Adapter tabAdapter;

	/**
	 * Archived orders travel whole as a Serializable extra, so this path never touches the
	 * repository.
	 */
	public static void openForArchive(Fragment source, TrainOrder order) {
		Intent intent = new Intent(source.getContext(), TrainOrderViewActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("forArchive", true);
		source.startActivity(intent);
	}

	/**
	 * Active orders pass only the id and are reloaded from the repository; request code 1 lets the
	 * calling fragment receive a result in onActivityResult.
	 */
	public static void openForActive(Fragment source, TrainOrder order) {
		Intent intent = new Intent(source.getContext(), TrainOrderViewActivity.class);
		intent.putExtra("orderId", order.id);
		intent.putExtra("forArchive", false);
		source.startActivityForResult(intent, 1);
	}

	/**
	 * Joins string-resource templates into plain text: a header with number, stations, train, car
	 * and formatted departure; an arrival line only when arrivalTime is non-null; a blank line;
	 * then one block per ticket. For two tickets with showPassengerStatus true, that gives the
	 * header, then two passenger blocks, each followed by a status line and a blank line.
	 */
	public static String orderDescription(Context context, TrainOrder order, Time.Type timeType, boolean showPassengerStatus) {
		String result = context.getString(R.string.train_order_description, order.number, order.stationDeparture.name, order.stationArrival.name, order.train.number2,
				order.car.number, TimeUtils.formatTemplate(context, context.getString(R.string.default_date_time_format), order.train.departureTime, timeType));
		if (order.train.arrivalTime != null) {
			result += context.getString(R.string.arrival_label_with_value, TimeUtils.formatTemplate(context, context.getString(R.string.default_date_time_format),
					order.train.arrivalTime, timeType)) + "\n";
		}
		result += "\n";

		for (TrainOrder.Ticket ticket : order.tickets) {
			result += context.getString(R.string.train_order_description_passaner_info, ticket.fio, ticket.number, ticket.place, ticket.getTariffText(context));
			if (showPassengerStatus) {
				result += context.getString(R.string.status_label) + ticket.getStatusText(context) + "\n";
			}
			result += "\n";
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(R.layout.template_coordinator_activity, savedInstanceState);
		// Injection must come before resolveOrder, which reads repository on the active path.
		getInjector().inject(this);

		final Intent intent = getIntent();
		boolean forArchive = intent.getBooleanExtra("forArchive", false);
		this.order = resolveOrder(forArchive);
		// Returning here leaves tabAdapter null and the menu empty, so no action can run against a
		// null order.
		if (order == null) {
			toast(R.string.ticket_get_error);
			return;
		}

		OrderViewFragment ordersFragment;
		if (forArchive) {
			ordersFragment = OrderViewFragment.newInstanceForArchive(order);
		} else {
			ordersFragment = OrderViewFragment.newInstanceForActive(order);
		}
		// The tickets fragment is built up front and its supplier hands back that same instance,
		// while the route tab supplies a factory method instead.
		final FragmentAdapterBuilder builder = FragmentAdapterBuilder.create(this)
				.add(R.string.tickets, () -> ordersFragment);
		if (!forArchive) {
			builder.add(R.string.route, this::createRouteFragment);
		}
		tabAdapter = builder.build(this).setupToActivity(this);
	}

	private Fragment createRouteFragment() {
		return OrderRouteFragment.newInstance(order.id);
	}

	private TrainOrder resolveOrder(boolean forArchive) {
		Intent intent = getIntent();
		if (forArchive) {
			return (TrainOrder) intent.getSerializableExtra("order");
		} else {
			// A missing extra yields -1; whatever the repository returns, including null, is
			// checked by onCreate.
			int orderId = intent.getIntExtra("orderId", -1);
			return repository.getByOrderId(orderId);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Every menu action dereferences order, so the menu is inflated only once an order exists.
		if (order != null) {
			getMenuInflater().inflate(R.menu.train_ticket_view_activity, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_item_download:
				ticketsDownloadService.downloadPdf(this, order);
				return true;
			case R.id.menu_item_share:
				share();
				return true;
			case R.id.menu_item_print:
				print();
				return true;
			case R.id.menu_item_add_to_calendar:
				addToCalendar();
				return true;
			case R.id.menu_item_receipts:
				TrainReceiptsActivity.open(this, order);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void addToCalendar() {
		AddToCalendarAction.create(preferencesManager).run(this, order);
	}

	private void print() {
		ProgressDialog prepareForPrintDialog = new ProgressDialog(this);
		prepareForPrintDialog.setMessage(getString(R.string.prepare_for_print));
		prepareForPrintDialog.show();

		// doFinally dismisses the progress dialog on success and on error alike, and errors are
		// passed to toast. The subscription joins disposables so that it can be disposed with the
		// activity's other work.
		Disposable d = loader(TicketsContentProvider.load(this, api, order))
				.doFinally(prepareForPrintDialog::dismiss)
				.subscribe(this::printFile, this::toast);
		disposables.add(d);
	}

	/**
	 * The job name combines the train number with the departure date, formatted by the "date"
	 * template in the user's time type. If the print service is unavailable (null), nothing is
	 * printed and no message is shown.
	 */
	private void printFile(File file) throws Exception {
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		String jobName = getString(R.string.ticket_print_job_name, order.train.number2,
				TimeUtils.formatTemplate(this, "date", order.train.departureTime, preferencesManager.getTimeType()));

		if (printManager != null) {
			PrintDocumentAdapter pda = new PrintPdfDocumentAdapter(getApplicationContext(), file, jobName);
			PrintAttributes attributes = new PrintAttributes.Builder().build();
			printManager.print(jobName, pda, attributes);
		}
	}

	private void share() {
		// Shared text includes each passenger's status and is offered through a system chooser
		// rather than a fixed app.
		final Time.Type timeType = preferencesManager.getTimeType();
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.order_info_with_number, order.number));
		intent.putExtra(Intent.EXTRA_TEXT, orderDescription(this, order, timeType, true));

		startActivity(Intent.createChooser(intent, getString(R.string.ticekt_view_send_by_use)));
	}

	@Override
	public FragmentAdapterBuilder.Adapter getTabAdapter() {
		return tabAdapter;
	}

	@Override
	public void onBackPressed() {
		// Leaving is refused while ticketService reports an operation in progress for this order;
		// the null test covers a failed lookup.
		if (order != null && ticketService.inProgress(order)) {
			toast(R.string.wait_operation);
		} else {
			super.onBackPressed();
		}
	}
}
