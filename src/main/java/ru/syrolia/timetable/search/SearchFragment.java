/*
 * Shows one tappable item per search category and hosts the chosen category's fragment in a child
 * container. renderCategories builds and tags the items, and setCategory swaps the child fragment,
 * repaints the items and saves the choice to preferences. On first creation the category comes
 * from preferences; after recreation only the backgrounds are repainted from currentCategory.
 */
package ru.syrolia.timetable.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import butterknife.BindView;

import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.search.AnotherServiceAskDialogFragment;

public class SearchFragment extends BaseFragment implements ToolbarFragment {

    @BindView(R.id.services_contaier)
    protected ViewGroup servicesContainer;
    @InstanceState
    public SearchCategory currentCategory;
    @Inject
    PreferencesManager preferences;

    public static Fragment newInstance() {
        return new SearchFragment();
    }

    private void renderCategories() {
        for (SearchCategory category : SearchCategory.values()) {
            // Inflated with attachToRoot false so the item can be tagged and wired before addView
            // adds it.
            ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.search_fragment_service_item, servicesContainer, false);
            itemView.setTag(category);
            TextView title = itemView.findViewById(R.id.title);
            ImageView icon = itemView.findViewById(R.id.icon);
            title.setText(category.title);
            icon.setImageResource(category.icon);
            if (!category.enabled) {
                itemView.setAlpha(0.4f);
                // Disabled items open a dialog for that category instead; the dialog tag includes
                // the category name so each kind gets its own tag.
                itemView.setOnClickListener(v -> AnotherServiceAskDialogFragment.newInstance(category)
                    .show(getChildFragmentManager(), "ASK_" + category.toString()));
            }
            // Runs after the disabled branch, so a category with both a factory and enabled false
            // would end up with setCategory as its listener.
            if (category.fragmentFactory != null) {
                itemView.setOnClickListener(v -> setCategory(category));
            }
            servicesContainer.addView(itemView);
        }
    }

    private void setActiveCategoryBackground(SearchCategory category) {
        if (category == null) {
            return;
        }
        for (int i = 0; i < servicesContainer.getChildCount(); i++) {
            View child = servicesContainer.getChildAt(i);
            if (!(child.getTag() instanceof SearchCategory)) {
                continue;
            }
            SearchCategory currentCategory = (SearchCategory) child.getTag();
            // Disabled items are skipped and keep their faded look.
            if (!currentCategory.enabled) {
                continue;
            }
            if (currentCategory != category) {
                child.findViewById(R.id.container).setBackgroundResource(R.drawable.search_fragment_service_item_bg);
            }
            if (currentCategory == category) {
                // The active item has its background removed; every other enabled item gets the
                // item background back.
                child.findViewById(R.id.container).setBackgroundResource(0);
            }
        }
    }

    private void setCategory(SearchCategory category) {
        // Repeat taps on the active category do nothing; so does a null preference on first
        // creation, since currentCategory is also null then.
        if (category == currentCategory) {
            return;
        }
        if (category.fragmentFactory == null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (currentCategory != null) {
            // Slide direction follows enum order: going from RAILWAY (ordinal 1) to TRAIN (ordinal
            // 0) brings the new fragment in from the left, the reverse from the right. With no
            // previous category no custom animation is set.
            if (currentCategory.ordinal() > category.ordinal()) {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
        ft.replace(R.id.content, category.fragmentFactory.get());
        ft.commit();
        setActiveCategoryBackground(category);
        currentCategory = category;
        // Saving the choice lets the next fresh creation of the fragment start on this category.
        preferences.setSearchCategory(currentCategory);
    }

    public NestedScrollView getScroll() {
        return requireView().findViewById(R.id.scroll);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate so preferences is set before onCreateView reads it.
        getInjector().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.search_fragment, inflater);
        renderCategories();
        if (savedInstanceState == null) {
            setCategory(preferences.getSearchCategory());
        } else {
            setActiveCategoryBackground(currentCategory);
        }
        return view;
    }

}
