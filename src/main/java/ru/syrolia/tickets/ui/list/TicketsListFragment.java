/*
 * Shows the user's active ticket orders in a swipe-to-refresh list and keeps it in step with
 * TicketService. A refresh starts from a swipe, the menu refresh item, an unloaded repository, or
 * a server check on each resume that sends the stored tickets version. Results arrive as bus
 * events: onTicketRefereshed stops the spinners and renderData rebuilds the adapter from the
 * filtered repository contents. Row clicks open a detail screen, and an order id returned from it
 * makes onResume swap that row's object for the repository's current copy.
 */
package ru.syrolia.tickets.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import dravolix.ServiceManager;
import dravolix.anotations.BusListener;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.railways.tickets.RailwayTicketViewActivity;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.api.needupdate.NeedUpdateTicketsRequest;
import ru.syrolia.tickets.events.TicketChangeStatusEvent;
import ru.syrolia.tickets.events.TicketsRefreshEvent;
import ru.syrolia.tickets.filters.TicketsFilter;
import ru.syrolia.tickets.repository.NotLoadedYetException;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;

public class TicketsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BusListener {

    /**
     * Filled by getInjector().inject in onCreate, so none of these fields may be used before it.
     */
    @Inject
    ApiInterface api;

    @Inject
    PreferencesManager preferencesManager;

    @Inject
    TicketRepository ticketRepository;

    @Inject
    TicketsFilter ticketsFilter;

    @Inject
    ServiceManager serviceManager;

    @Inject
    TicketService ticketService;

    @BindView(R.id.empty)
    TextView emptyText;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    /**
     * Null until the first successful renderData; each later render replaces it with a new
     * instance.
     */
    private TicketsListAdapter adapter;

    /**
     * Id of a train order reported back by a detail screen; 0 means none pending, and onResume
     * resets it once the row is replaced.
     */
    private int selectedItem = 0;

    /**
     * Skips the server check while a refresh runs; otherwise sends the stored tickets version and
     * starts a refresh when the response says the list is stale.
     */
    private void checkNeedUpdateList() {
        if (ticketService.inRefreshing()) {
            return;
        }

        int version = preferencesManager.getTicketsVersion();

        final NeedUpdateTicketsRequest request = new NeedUpdateTicketsRequest();
        request.version = version;

        final Disposable disposable = loader(api.needUpdate(request)).subscribe(response -> {
            // Refresh state is checked again because one may have started while the request was in
            // flight, and a second one would then start.
            if (response.needUpdate && !ticketService.inRefreshing()) {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, error -> toast(R.string.check_need_update_fail));

        // The subscription is kept with the fragment's other disposables.
        disposables.add(disposable);
    }

    private void onRailwayOrderSelect(RailwayOrder order) {
        // A null context means the fragment is detached, so the click is ignored.
        if (getContext() != null) {
            RailwayTicketViewActivity.open(this, order, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only this result code with data carries an order id; a missing extra yields 0, which
        // onResume treats as nothing selected.
        if (resultCode == 543 && intent != null) {
            selectedItem = intent.getIntExtra("orderId", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything else because the lifecycle methods below read the
        // injected services.
        getInjector().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ticket_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.createView(R.layout.tickets_list_fragment, inflater);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_primary));
        refreshLayout.setOnRefreshListener(this);
        RecyclerUtils.verticalWithDivider(requireContext(), recyclerView, R.drawable.shaped_list_bg_splitter);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ab_refresh) {
            // The menu path turns the spinner on itself, since only the swipe gesture shows it
            // automatically.
            ticketService.refresh();
            refreshLayout.setRefreshing(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture and from code; the outcome arrives later as a
        // TicketsRefreshEvent.
        ticketService.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner follows the service state, since a refresh may have started or finished
        // while the fragment was paused.
        refreshLayout.setRefreshing(ticketService.inRefreshing());
        checkNeedUpdateList();

        // Renders only when no adapter is attached yet; later updates come through bus events.
        if(recyclerView.getAdapter() == null) {
            renderData();
        }

        //в последнюю очередь необходимо выполнить эту проверку, так как в этом месте данные могут быть измнены и адаптер необходимо перерисовать
        if (selectedItem != 0) {
            try {
                TrainOrder order = null;
                List<BaseOrder> orders = ticketRepository.getAll();
                for (BaseOrder baseOrder : orders) {
                    if (baseOrder instanceof TrainOrder) {
                        TrainOrder trainOrder = (TrainOrder) baseOrder;
                        // The null check comes first because comparing a null Integer id with the
                        // int would throw while unboxing.
                        if (trainOrder.id != null && trainOrder.id == selectedItem)
                            order = trainOrder;
                    }
                }
                if (order != null) {
                    // Writes the repository's object into the adapter's item list in place of the
                    // older one with the same id, redraws and clears selectedItem; if no row
                    // matches, selectedItem stays set for the next resume.
                    List<Object> data = adapter.getData();
                    for (Object object : data) {
                        if (object instanceof TrainOrder) {
                            TrainOrder item = (TrainOrder) object;
                            if (item.id != null && item.id == selectedItem) {
                                data.set(data.indexOf(object), order);
                                adapter.notifyDataSetChanged();
                                selectedItem = 0;
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure is recorded to Crashlytics and leaves the list unchanged.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Subscribe
    public void onTicketChangeStatus(TicketChangeStatusEvent event) {
        // Events can arrive before the first render, when there is no adapter yet.
        if (adapter == null) {
            return;
        }
        adapter.refreshOrder(event.getOrderId());
    }

    @Subscribe
    public void onTicketRefereshed(TicketsRefreshEvent event) {
        // Both indicators stop whatever the outcome.
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);

        if (event.isSuccess) {
            // Success rebuilds the whole adapter from the repository instead of updating single
            // rows.
            renderData();
            toast(R.string.ticket_list_updated);
        } else {
            toast(event.errorMessage);
        }
    }

    public void onTrainOrderSelect(TrainOrder order) {
        if (getContext() != null) {
            TrainOrderViewActivity.openForActive(this, order);
        }
    }

    /**
     * Builds a new adapter from the filtered repository orders. An empty result is thrown as an
     * Exception carrying the no-tickets text, so the general catch hides the list and shows that
     * text through setError. A NotLoadedYetException instead shows the progress bar and starts a
     * refresh, whose success event calls renderData again.
     */
    public void renderData() {
        emptyText.setVisibility(View.GONE);
        try {
            List<BaseOrder> orders = ticketRepository.getAll();
            orders = ticketsFilter.filter(orders);

            if (orders.isEmpty()) {
                throw new Exception(getString(R.string.ticket_list_no_active_tickets));
            }

            adapter = new TicketsListAdapter(requireContext(), orders, ticketRepository.getMessage(), preferencesManager.getTimeType(), recyclerView)
                    .setTrainSelectListener(this::onTrainOrderSelect)
                    .setRailwayOrderConsumer(this::onRailwayOrderSelect);

            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (NotLoadedYetException e) {
            progressBar.setVisibility(View.VISIBLE);
            onRefresh();
        } catch (Exception e) {
            recyclerView.setVisibility(View.GONE);
            setError(e.getMessage());
        }
    }
}
