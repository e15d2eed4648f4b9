/*
 * Shows the cars of one train. open passes the train and the order data as extras. onCreate
 * requests the cars for that train unless a response is already held, and onSuccessLoad fills a
 * RecyclerView with a RailwayCarsAdapter. response is kept in instance state, so after recreation
 * the list is rebuilt without a new request. Tapping a car in the adapter moves on to place
 * selection with the same orderData.
 */
package ru.syrolia.railways.timetable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwayCarsRequest;
import ru.syrolia.railways.api.RailwayCarsResponse;
import ru.syrolia.railways.order.RailwayOrderData;
import ru.syrolia.railways.search.DividerItemDecoration;

public class RailwayCarsActivity extends BaseActivity {

    @Extra
    public Railway railway;

    @Extra
    public RailwayOrderData orderData;

    @InstanceState
    public RailwayCarsResponse response;

    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @Inject
    protected ApiInterface api;

    public static void open(Context context, Railway railway, RailwayOrderData orderData) {
        Intent intent = new Intent(context, RailwayCarsActivity.class);
        intent.putExtra("railway", railway);
        intent.putExtra("orderData", orderData);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.template_recycerview_activity, savedInstanceState);
        // Injection has to come before the request below, which uses api.
        getInjector().inject(this);

        setTitle(getString(R.string.railway_number, railway.number));

        // A null response means nothing has been loaded or restored yet, so the cars are requested
        // from the API.
        if (response == null) {
            RailwayCarsRequest request = new RailwayCarsRequest();
            request.railway = railway;

            // Load layout callbacks around the request; the result goes to onSuccessLoad, errors to the load layout
            disposables.add(loader(api.railwayCars(request))
                    .doOnSubscribe(loadLayout::show)
                    .doOnSuccess(loadLayout::hide)
                    .subscribe(this::onSuccessLoad, loadLayout::error));
        } else {
            // A restored response rebuilds the list directly, with no API call.
            onSuccessLoad(response);
        }
    }

    // Called by the shared synthetic consumer with the loaded response
    public static void $r8$lambda$ugUyeZZhlq4qftwOevzYKTzlqDA(RailwayCarsActivity activity,
            RailwayCarsResponse response) {
        activity.onSuccessLoad(response);
    }

    private void onSuccessLoad(RailwayCarsResponse response) {
        loadLayout.hide();
        // Storing the response here is what lets a recreated activity skip the request.
        this.response = response;

        DividerItemDecoration divider = new DividerItemDecoration(this, R.drawable.shaped_list_bg_splitter);
        RecyclerUtils.verticalWithDivider(this, recyclerView, divider);

        BaseRecyclerAdapter adapter = new RailwayCarsAdapter(railway, orderData);
        adapter.data().addAll(1, response.cars);
        recyclerView.setAdapter(adapter);
    }
}
