/*
 * Lets a fragment pick a station. openForTrain and openForRailway differ only in the category
 * extra, which picks the title. Each edit to the field, and the first call in onCreate, runs
 * search. search cancels the previous lookup before starting a new one through loader, so only the
 * latest query's result reaches render. render rebuilds the list in groups, and a tap in
 * bindStation ends the activity with that station.
 */
package ru.syrolia.timetable.search.train.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import dravolix.activity.BaseActivity;

import ru.syrolia.R;
import ru.syrolia.common.recycler.AdapterBuilder;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.common.recycler.basic.TextObject;
import ru.syrolia.models.Station;
import ru.syrolia.timetable.search.SearchCategory;
import ru.syrolia.timetable.search.train.StationsRepository;
import ru.syrolia.timetable.search.train.StationsSeachResult;

/**
 * Station picker. The typed name is looked up in StationsRepository; an empty field shows the
 * default stations. The picked station is returned with RESULT_OK as a Station under
 * RESULT_STATION.
 */
public class SelectStationActivity extends BaseActivity {

    public static final String RESULT_STATION = "result";
    /**
     * Written by open and read back in onCreate.
     */
    private static final String CATEGORY_EXTRA = "category";

    @Inject
    StationsRepository stationsRepository;

    private EditText searchEdit;
    private BaseRecyclerAdapter adapter;
    private Disposable searchDisposable;

    public static void openForTrain(Fragment fragment, int requestCode) {
        open(fragment, requestCode, SearchCategory.TRAIN);
    }

    public static void openForRailway(Fragment fragment, int requestCode) {
        open(fragment, requestCode, SearchCategory.RAILWAY);
    }

    /**
     * The result comes back to this fragment's onActivityResult with the same requestCode.
     */
    private static void open(Fragment fragment, int requestCode, SearchCategory category) {
        Intent intent = new Intent(fragment.getContext(), SelectStationActivity.class);
        intent.putExtra(CATEGORY_EXTRA, category);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.select_station_activity, savedInstanceState);
        // Must come before the first search below, which uses stationsRepository.
        getInjector().inject(this);

        SearchCategory category = (SearchCategory) getIntent().getSerializableExtra(CATEGORY_EXTRA);
        // An intent without the extra gives a null category and the train title, just as TRAIN
        // does.
        setTitle(category == SearchCategory.RAILWAY
                ? R.string.select_station_railway_title
                : R.string.select_station_title);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerUtils.vertical(this, recyclerView);
        // The header layout shows the group titles that render adds under HEADER_TYPE_ID.
        adapter = AdapterBuilder.create()
                .header(R.layout.select_station_header_item)
                .type(R.layout.select_station_item, StationViewHolder::new, this::bindStation)
                .build();
        recyclerView.setAdapter(adapter);

        searchEdit = findViewById(R.id.search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, so each keystroke starts a new lookup.
                search(s.toString());
            }
        });

        // A new field is empty, so the default stations show before anything is typed.
        search(searchEdit.getText().toString());
    }

    private void search(String query) {
        if (searchDisposable != null) {
            // Cancels the older lookup so that a slow result for an old query can't replace the
            // rows of a newer one.
            searchDisposable.dispose();
        }
        // Both null and "" count as empty and give the default stations. A query of spaces is not
        // empty and goes to findByName.
        searchDisposable = loader(Single.fromCallable(() -> TextUtils.isEmpty(query)
                ? stationsRepository.defaultStations()
                : stationsRepository.findByName(query)))
                .subscribe(this::render, this::showError);
        // Also held in disposables, so whatever clears that set stops a running lookup too.
        disposables.add(searchDisposable);
    }

    /**
     * The best matches come first, then the rest of the name matches, then stations that only
     * contain the query; each further group is headed by its title.
     */
    private void render(StationsSeachResult result) {
        // Cleared first so no rows from the previous query remain. For example, 2 top, 0 same and
        // 3 other give 2 stations, the "other" header, then 3 stations, with no "same" header.
        adapter.data().clear();
        adapter.data().addAll(result.top);
        if (!result.same.isEmpty()) {
            adapter.data().add(AdapterBuilder.HEADER_TYPE_ID, new TextObject(getString(R.string.select_station_same)));
            adapter.data().addAll(result.same);
        }
        if (!result.other.isEmpty()) {
            adapter.data().add(AdapterBuilder.HEADER_TYPE_ID, new TextObject(getString(R.string.select_station_other)));
            adapter.data().addAll(result.other);
        }
        // The whole list is rebuilt, so it is refreshed as a whole.
        adapter.notifyDataSetChanged();
    }

    private void bindStation(StationViewHolder holder, Station station) {
        holder.name.setText(station.name);
        // Falls back to additional when note is empty. When both are empty, the line is hidden.
        String note = TextUtils.isEmpty(station.note) ? station.additional : station.note;
        holder.note.setText(note);
        holder.note.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> onStationSelected(station));
    }

    private void onStationSelected(Station station) {
        Intent data = new Intent();
        data.putExtra(RESULT_STATION, station);
        // The result is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView note;

        public StationViewHolder(View itemView) {
            super(itemView);
            // title and description are the view ids in select_station_item.
            name = itemView.findViewById(R.id.title);
            note = itemView.findViewById(R.id.description);
        }
    }
}
