/*
 * Shows the passengers that may go into the current order and writes the chosen one into a slot of
 * the shared CurrentOrder. onCreate wires up the search box and the list, then subscribes to the
 * repository. onLoad builds the static and dynamic filters, keeps their result in allowedPersons
 * and gives the adapter a copy. A tap fills one slot and closes the screen. A swipe, reported by
 * SwipeCallback, fills a slot, closes the screen only once no empty slot is left, and prunes the
 * list through refilter. Typing re-runs the dynamic and search filters over allowedPersons.
 */
package ru.syrolia.order.persons.list.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.validation.filters.Filter;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.order.persons.list.filters.PersonsFiltersFactory;
import ru.syrolia.order.persons.list.filters.dynamic.SearchFilter;
import ru.syrolia.order.preview.OrderParamsInterface;
import ru.syrolia.persons.PersonRepository;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;
import ru.syrolia.utils.KeyboardUtils;

public class SelectPersonActivity extends BaseActivity implements TextWatcher {

    static final String EXTRA_SHOW_NEW_PERSON_BUTTON = "showNewPersonButton";
    static final String EXTRA_IS_ALLOWED_SCHOOLBOY = "isAllowedSchoolboy";

    /**
     * результат при нажатии кнопки добавления нового пассажира
     */
    public static final int RESULT_ADD_NEW_USER = 5432;

    @Extra
    public RoutePolicyInterface routePolicy;

    @Extra
    public LocalDate departureDate;

    @Extra
    public PersonCountInterface personCount;

    @Extra
    public OrderParamsInterface orderParams;

    @Extra
    public boolean isAllowedSchoolboy;

    /**
     * Becomes true after the first pick in setPerson; later picks then look for a free slot
     * instead of overwriting personIndex.
     */
    @InstanceState
    public boolean swiped = false;

    /**
     * Slot index that the first pick fills; defaults to 0.
     */
    @Extra
    public Integer personIndex = 0;

    /**
     * Set by any completed pick; finish turns it into RESULT_OK.
     */
    @InstanceState
    public boolean isSelected = false;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.search)
    TextView searchText;

    @Inject
    PreferencesManager preferencesManager;

    @Inject
    PersonRepository repository;

    @Inject
    CurrentOrder currentOrder;

    private PersonsAdapter adapter;
    /**
     * Baseline left after the static and dynamic filters in onLoad; the adapter works on its own
     * copy, so removals in refilter never shrink this list.
     */
    private List<Person> allowedPersons;

    /**
     * Both stay null until onLoad; the dynamic filters depend on what CurrentOrder already holds,
     * and the search filter reads searchText on each call.
     */
    private Filter<Person> dynamicFilters;
    private Filter<Person> searchFilter;

    /**
     * Prunes the adapter row by row so that removals animate. ind is the read position and only
     * advances past kept rows: with rows A, B, C and searched A, C, A stays (ind becomes 1), B is
     * removed at 1, then C, now at 1, stays. If the search matches nobody, the rows are left
     * untouched.
     */
    private void refilter() {
        if (dynamicFilters == null) return;
        // нужно отфильтровать, кто уже добавлен, и обновить список в адаптере
        List<Person> filtered = dynamicFilters.filter(allowedPersons);
        // если список стал пустой, закрываем активити
        if (filtered.isEmpty()) {
            finish();
            return;
        }
        // применим фильтр поиска по тексту
        List<Person> searched = searchFilter.filter(filtered);
        // если не нашли ничего - выходим
        if (searched.isEmpty()) return;
        // удалить из адаптера тех, которых нет в списке searched
        int count = adapter.persons().size();
        for (int i = 0, ind = 0; i < count; i++) {
            if (!searched.contains(adapter.persons().get(ind))) {
                adapter.persons().remove(ind);
                adapter.notifyItemRemoved(ind);
            } else {
                ind++;
            }
        }
    }

    /**
     * The first pick lands on personIndex. Later picks scan for a free slot from personIndex to
     * the end, then wrap to the slots before it: with 3 slots, personIndex 1 and only slot 0 free,
     * slots 1 and 2 are skipped and the person goes to slot 0. When every slot is taken, nothing
     * is written.
     */
    private void setPerson(Person person) {
        if (!swiped) {
            currentOrder.setPerson(personIndex, person);
            swiped = true;
        } else {
            int count = personCount.personsCount();
            for (int i = personIndex; i < count; i++) {
                if (!currentOrder.hasPerson(i)) {
                    currentOrder.setPerson(i, person);
                    return;
                }
            }
            for (int i = 0; i < personIndex; i++) {
                if (!currentOrder.hasPerson(i)) {
                    currentOrder.setPerson(i, person);
                    return;
                }
            }
        }
    }

    @Override
    public void finish() {
        // Only a completed pick reports RESULT_OK; otherwise an earlier result, such as
        // RESULT_ADD_NEW_USER, stays.
        if (isSelected) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.select_person_activity, savedInstanceState);
        getInjector().inject(this);
        // Order state is restored before the subscription, so the filters built in onLoad see the
        // restored slots.
        currentOrder.restoreFromInstanceState(savedInstanceState);
        KeyboardUtils.hideKeyboard(this);

        // Registered before any data arrives; onTextChanged ignores calls until onLoad has set the
        // filters.
        searchText.addTextChangedListener(this);
        searchText.setHint(R.string.search);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_divider_left_padding));
        recyclerView.addItemDecoration(itemDecor);
        // скрывать кнопку добавления пассажира, если приходит флаг не показывать
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_NEW_PERSON_BUTTON, false)) {
            findViewById(R.id.add_new_person_button).setVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, 0);
        }
        // показываем прогрессбар до загрузки пассажиров
        showProgressBar();
        // grab the list of entities and use it to bind to the UI
        Disposable disposable = repository.obervable()
                .subscribe(this::onLoad, this::showError);
        disposables.add(disposable);
    }

    public void onLoad(List<Person> persons) {

        PersonsFiltersFactory filters = new PersonsFiltersFactory(preferencesManager, currentOrder, routePolicy, departureDate, personCount, orderParams);
        dynamicFilters = filters.createDynamic();
        searchFilter = new SearchFilter(searchText::getText);
        // фильтруем список, запоминаем в переменную
        allowedPersons = filters.createStatic().filter(persons);
        allowedPersons = dynamicFilters.filter(allowedPersons);

        hideProgressBar();

        adapter = new PersonsAdapter(new ArrayList<>(allowedPersons), isAllowedSchoolboy);
        adapter.setOnClickListener(person -> onPersonClick((Person) person));
        recyclerView.setAdapter(adapter);

        SwipeCallback swipeCallback = new SwipeCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        // Applies text already in the box; onTextChanged does not read the numeric arguments.
        if (!TextUtils.isEmpty(searchText.getText())) {
            onTextChanged(searchText.getText(), 1, 2, 3);
        }
    }

    @OnClick(R.id.add_new_person_button)
    public void onNewPerson() {
        // If a swipe has already set isSelected, finish replaces this with RESULT_OK.
        setResult(RESULT_ADD_NEW_USER);
        finish();
    }

    public void onPersonClick(Person person) {
        setPerson(person);
        isSelected = true;
        finish();
    }

    /**
     * The swiped row is put back through notifyItemChanged before refilter removes whoever no
     * longer passes the filters, including the person just added.
     */
    public void onPersonSwipe(int position) {
        Person person = adapter.persons().get(position);
        setPerson(person);
        isSelected = true;
        // если не осталось невыбранных билетов, закрываем экран
        if (!currentOrder.hasEmptyPersons(personCount)) {
            finish();
        }
        // возвращаем элемент на место после свайпа
        adapter.notifyItemChanged(position);
        toast(getString(R.string.person_lastname_firstname_added, person.lastName, person.firstName));
        refilter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        currentOrder.saveToInstanceState(outState);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skips filtering until CurrentOrder has its person slots set up.
        if (!currentOrder.isPersonsInited()) {
            return;
        }
        if (dynamicFilters == null
                || searchFilter == null
                || allowedPersons == null) {
            return;
        }
        // Rebuilt from allowedPersons on every change, so deleting text brings back rows that
        // refilter had removed, while the dynamic filters still keep added persons out.
        List<Person> filtered = dynamicFilters.filter(allowedPersons);
        List<Person> searched = searchFilter.filter(filtered);
        adapter.setPersons(searched);
        adapter.notifyDataSetChanged();
        // если не нашли ничего - показываем надпись и здесь
        if (searched.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_suit_passangers);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
