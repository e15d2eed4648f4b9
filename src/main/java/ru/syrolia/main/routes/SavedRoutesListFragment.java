/*
 * Lists the routes kept in RouteRepository. Tapping a row opens it in SavedRouteViewActivity, and
 * a row's listener deletes it. onCreate injects the repository and preferences, then onCreateView
 * builds a one-type adapter and fills it once from getRouteList. Each delete removes the same
 * index from both the repository and the adapter. refrshHelper then shows the helper view in place
 * of the list once nothing is left.
 */
package ru.syrolia.main.routes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;

import dravolix.anotations.BusListener;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.recycler.AdapterBuilder;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.common.recycler.backgrounds.ShapedRecycleBackgrounds;
import ru.syrolia.models.Time;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.ui.listItems.SavedRoutesListItem;

public class SavedRoutesListFragment extends BaseFragment implements BusListener, ToolbarFragment {

    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.helper) public View helper;

    @Inject RouteRepository routeRepository;
    @Inject PreferencesManager preferencesManager;

    /**
     * Its data mirrors the repository list position for position, and deleteRoute depends on that
     * match.
     */
    private BaseRecyclerAdapter adapter;

    @Nullable @Override public View onCreateView(
          @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        View view = createView(R.layout.fragment_saved_routes_list, inflater);

        RecyclerUtils.verticalWithDivider(requireContext(), recyclerView, R.drawable.shaped_list_bg_splitter);

        //noinspection unchecked
        adapter = AdapterBuilder
              .create()
              .type(
                    R.layout.fragment_saved_routes_list_item,
                    SavedRouteHolder::new,
                    this::bindRouteItem
              )
              .backgrounds(new ShapedRecycleBackgrounds(recyclerView))
              .build();
        // Copies the repository list once, so later repository changes reach this list only
        // through deleteRoute.
        adapter.data().addAll(routeRepository.getRouteList());
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

        // Overrides the VISIBLE set just above when the list is empty.
        refrshHelper();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);
        setHasOptionsMenu(true);
        setTitle(R.string.saved_routes);
    }

    private void openRoute(RouteRepository.Route route, View view) {
        Intent intent = new Intent(getActivity(), SavedRouteViewActivity.class);
        // The "route" key matches the name of SavedRouteViewActivity's route field.
        intent.putExtra("route", route);
        startActivity(intent);
    }

    private void deleteRoute(RouteRepository.Route route) {
        // The adapter position also serves as the repository index. For example, deleting the
        // third row removes index 2 from both.
        int index = adapter.data().index(route);
        routeRepository.deleteRoute(index);
        adapter.data().remove(index);
        // Notifies only the removed position rather than redrawing the whole list.
        adapter.notifyItemRemoved(index);

        refrshHelper();
    }

    private void refrshHelper() {
        // Exactly one of recyclerView and helper ends up visible.
        boolean notEmpty = adapter.data().notEmpty();
        recyclerView.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
        helper.setVisibility(!notEmpty ? View.VISIBLE : View.GONE);
    }

    private void bindRouteItem(SavedRouteHolder holder, RouteRepository.Route route) {
        Time.Type timeType = preferencesManager.getTimeType();
        int passedColor = requireContext().getResources().getColor(R.color.route_passed_bg_color);
        int notPassedColor = requireContext().getResources().getColor(R.color.route_not_passed_bg_color);

        SavedRoutesListItem item = (SavedRoutesListItem)holder.itemView;

        item.setData(route, true, timeType);
        // A row whose train arrival time has already passed gets the passed colour, and every
        // other row gets the not-passed one.
        item.setBackgroundColor(route.train.arrivalTime.isPast() ? passedColor : notPassedColor);
        item.setOnClickListener(v -> openRoute(route, v));
        // Both lambdas capture the route object rather than a position, so deleteRoute looks up
        // the route's current index when clicked.
        item.setListener(() -> deleteRoute(route));
    }
}
