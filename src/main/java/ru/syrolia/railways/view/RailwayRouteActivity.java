/*
 * Shows one railway's route as a list of stations. If response is already set at onCreate, the
 * route is drawn at once. Otherwise a loading hint is shown and the route for the railway extra is
 * requested from the API. On success the response is stored and drawn; on error the load layout
 * shows the error. On a fresh start only, renderRoute scrolls the list toward the route's start
 * station.
 */
package ru.syrolia.railways.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.DataCollection;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.railways.api.BaseRailway;
import ru.syrolia.railways.api.RailwayRouteResponce;
import ru.syrolia.timetable.api.routes.RouteRequest;

public class RailwayRouteActivity extends BaseActivity
{
    @Inject
    protected PreferencesManager preferences;
    
    @Inject
    protected ApiInterface api;
    
    /**
     * When this is non-null at onCreate, no network request is made and the stored route is drawn
     * directly.
     */
    @InstanceState
    public RailwayRouteResponce response;
    
    @Extra
    public BaseRailway railway;
    
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( R.layout.railway_route_activityt, savedInstanceState );
        // Injection must come before the request below, since it supplies api and, later,
        // preferences for renderRoute.
        getInjector().inject( this );
        if ( response != null )
        {
            renderRoute( savedInstanceState );
        }
        else
        {
            loadLayout.hintText( R.string.route_loading );
            // The subscription is added to disposables and is built on the railway extra, which
            // open puts into the intent.
            disposables.add( loader( api.railwayRoute( new RouteRequest( railway ) ) )
                    .doOnSuccess( loadLayout::hide )
                    .subscribe( response -> onRouteLoaded( savedInstanceState, response ), loadLayout::error ) );
        }
    }
    
    private void onRouteLoaded( Bundle savedInstanceState, ApiResponse response )
    {
        // The cast assumes the data of a railwayRoute response is a RailwayRouteResponce.
        this.response = (RailwayRouteResponce) response.data;
        renderRoute( savedInstanceState );
    }
    
    public static void open( Activity activity, BaseRailway railway )
    {
        Intent intent = new Intent( activity, RailwayRouteActivity.class );
        // The key matches the name of the railway field.
        intent.putExtra( "railway", railway );
        activity.startActivity( intent );
    }
    
    private void renderRoute( Bundle savedInstanceState )
    {
        loadLayout.hide();
        final BaseRecyclerAdapter adapter = new RailwayRouteAdapter( this, response, preferences.getTimeType() );
        recyclerView.setAdapter( adapter );
        // This is skipped when savedInstanceState exists, so a recreated screen does not jump back
        // to the start station.
        if ( savedInstanceState == null )
        {
            // Scroll to the route's start station, leaving two rows above it visible
            final DataCollection collection = adapter.data();
            final int index = collection.index( response.stations.get( response.getIndexOfStartRoute() ) );
            // A start station at position 5 scrolls to 3. Position 1 gives -1, which is clamped to
            // 0, and so does a station that is not found (index -1).
            recyclerView.scrollToPosition( Math.max( index - 2, 0 ) );
        }
    }
}
