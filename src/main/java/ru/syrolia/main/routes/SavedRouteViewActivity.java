/*
 * Shows a single saved route. A header item summarises the route, and below it a vertical list is
 * filled by TrainRouteAdapter from the same route. Both take the time type read from
 * preferencesManager.
 */
package ru.syrolia.main.routes;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.timetable.routes.TrainRouteAdapter;
import ru.syrolia.ui.listItems.SavedRoutesListItem;
import ru.syrolia.utils.TimeUtils;

public class SavedRouteViewActivity extends BaseActivity {
    /**
     * Read under the "route" key that SavedRoutesListFragment.openRoute puts in the intent.
     * onCreate uses it with no null check.
     */
    @Extra public RouteRepository.Route route;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.header) public SavedRoutesListItem header;

    @Inject PreferencesManager preferencesManager;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(R.layout.activity_saved_route_view, savedInstanceState);
        // Must come before the header and adapter setup below, because both read
        // preferencesManager.
        getInjector().inject(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The false here contrasts with the true that the list fragment passes for the same item
        // type.
        header.setData(route, false, preferencesManager.getTimeType());
        TrainRouteAdapter adapter = new TrainRouteAdapter(this, this.route, true,
              TimeUtils.needShowRouteNotice(this.route.train), preferencesManager.getTimeType());

        recyclerView.setAdapter(adapter);
    }

}
