/*
 * Shows the saved persons in a list, opens the edit screen when one is tapped, and offers add and
 * refresh actions in the menu. onCreate injects the repository; onCreateView sets up the
 * RecyclerView and shows a progress bar; onViewCreated subscribes to the repository, and each
 * emission goes to onLoad. onLoad hides the progress, shows the menu and builds the adapter only
 * once. Refresh clears the adapter so the reloaded data builds a new one. Results returned from
 * the edit screen update the adapter's own list in place instead of reloading.
 */
package ru.syrolia.persons.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.order.persons.list.ui.PersonsAdapter;
import ru.syrolia.persons.PersonRepository;
import ru.syrolia.persons.models.Person;

public class PersonListFragment extends BaseFragment implements ToolbarFragment {

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;

    @Inject
    PersonRepository personRepository;

    /**
     * Stays null until the first load; null is the signal for onLoad to build a new adapter.
     */
    private PersonsAdapter adapter;

    public static Fragment newInstance() {
        return new PersonListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(R.string.passangers);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated uses personRepository.
        getInjector().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.person_list_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.template_recycerview_fragment_toolbar, inflater);

        // recyclerView must already be bound by createView above, or these calls would hit a null
        // field.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setBackgroundResource(R.color.background_0);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_left_padding);
        dividerItemDecoration.setDrawable(dividerDrawable);

        recyclerView.addItemDecoration(dividerItemDecoration);

        // Stays visible until onLoad, which hides it and enables the menu.
        showProgressBar();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // The dialog is shown on the child fragment manager; the chosen policy then opens the
            // edit screen for creating a person.
            new PersonRoutePolicySelectDialogFrgament().show(getChildFragmentManager(), PersonRoutePolicySelectDialogFrgament.TAG);
            return true;
        } else if (item.getItemId() == R.id.ab_refresh) {
            // Dropping the adapter makes the next onLoad build a fresh one, and hiding the menu
            // blocks a second refresh until the data arrives.
            recyclerView.setAdapter(null);
            adapter = null;
            setHasOptionsMenu(false);
            showProgressBar();
            disposables.add(
                personRepository.reload()
                    .subscribe(this::onLoad, this::showError)
            );

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every emission reaches onLoad, but once the adapter exists, later emissions change
        // nothing unless a refresh has cleared it.
        disposables.add(personRepository.obervable().subscribe(this::onLoad, this::showError));
    }

    public void onLoad(List<Person> persons) {
        hideProgressBar();
        setHasOptionsMenu(true);
        if (adapter == null) {
            // The list is copied, so the adds and removals in onActivityResult change only the
            // adapter's list, not the list the repository emitted.
            adapter = new PersonsAdapter(new ArrayList<>(persons), true);
            adapter.setOnClickListener(this::personUpdate);
            recyclerView.setAdapter(adapter);
        }
    }

    private void personUpdate(Person person) {
        PersonEditActivity.openForUpdate(this, person);
    }

    // request codes: 15434 - add, 15437 - update; result codes: 2 - removed, 3 - created, 4 - updated
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing personId extra yields -1.
        if (data == null) return;
        final int personId = data.getIntExtra("personId", -1);
        // The break right after removing is needed, because going on with the for-each loop over a
        // modified list would throw ConcurrentModificationException.
        if (requestCode == 15437 && resultCode == 2) {
            for (Person person : adapter.persons()) {
                // Entries without an id are skipped, which also keeps the unboxing of person.id
                // from failing.
                if (person.id != null && personId == person.id) {
                    int index = adapter.persons().indexOf(person);
                    adapter.persons().remove(index);
                    adapter.notifyItemRemoved(index);
                    break;
                }
            }
        } else {
            // For every other result, the person is fetched by id, and a failed lookup is shown as
            // a toast.
            disposables.add(personRepository.findById(personId)
                    .subscribe(person -> {
                                if (requestCode == 15434 && resultCode == 3) {
                                    // The new person is appended, so indexOf normally finds it at
                                    // the last position, unless an equal entry sits earlier.
                                    adapter.persons().add(person);
                                    int index = adapter.persons().indexOf(person);
                                    adapter.notifyItemInserted(index);
                                } else if (requestCode == 15437 && resultCode == 4) {
                                    // Relies on Person equality to find the existing entry that is
                                    // redrawn.
                                    int index = adapter.persons().indexOf(person);
                                    adapter.notifyItemChanged(index);
                                }
                            },
                            this::toast)
            );
        }
    }
}
