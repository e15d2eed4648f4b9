/*
 * Builds a ViewPager tab adapter from title and fragment-supplier pairs and wires it to a layout.
 * Titles are resolved from string resources when add is called, while suppliers run only when the
 * pager asks for a fragment. build hands the builder's own item list to the Adapter, so later add
 * calls on the same builder change that adapter too. setupToView then attaches the adapter to the
 * pager, selects the start page, sets up the tabs and creates one show observable per page.
 */
package ru.syrolia.common.fragmentadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.common.function.Supplier;

public class FragmentAdapterBuilder {
    private final Context context;
    private final List<Item> items = new ArrayList<>(3);
    /**
     * -1 means no start page is forced and the pager keeps its default; the value is copied at
     * build, so calling openPage after build does not affect that adapter.
     */
    private int openPage = -1;

    private FragmentAdapterBuilder(Context context) {
        this.context = context;
    }

    public static FragmentAdapterBuilder create(Context context) {
        return new FragmentAdapterBuilder(context);
    }

    public FragmentAdapterBuilder add(@StringRes int titleRes, Supplier<Fragment> fragmentProvider) {
        Item item = new Item(context.getString(titleRes), fragmentProvider);
        items.add(item);
        return this;
    }

    public Adapter build(@NonNull Fragment fragment) {
        return build(fragment.getChildFragmentManager());
    }

    public Adapter build(@NonNull AppCompatActivity activity) {
        return build(activity.getSupportFragmentManager());
    }

    public Adapter build(FragmentManager fm) {
        return new Adapter(fm, items, openPage);
    }

    public static class Adapter extends FragmentPagerAdapter {

        private final List<Observable<Integer>> tabShowObservables = new ArrayList<>();

        private final List<Item> items;
        private final int openPage;

        public Adapter(FragmentManager fm, List<Item> items, int openPage) {
            super(fm);
            this.items = items;
            this.openPage = openPage;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position).fragmentProvider.get();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return items.get(position).title;
        }

        public final Observable<Integer> getShowObservable(int index) {
            // Null until setupToView has run, and for any index at or past the number of pages.
            return tabShowObservables.size() > index ? tabShowObservables.get(index) : null;
        }

        public Adapter setupToActivity(Activity activity) {
            return setupToView(activity.findViewById(android.R.id.content));
        }

        public Adapter setupToView(View view) {
            ViewPager pager = view.findViewById(R.id.pager);
            TabLayout tabs = view.findViewById(R.id.tabs);

            // setCurrentItem is ignored while the pager has no adapter, so the adapter must be set
            // first.
            pager.setAdapter(this);

            if (openPage != -1) {
                pager.setCurrentItem(openPage);
            }

            // A single page hides the tab strip entirely instead of showing one lone tab.
            if (getCount() == 1) {
                tabs.setVisibility(View.GONE);
            } else {
                tabs.setupWithViewPager(pager);
            }

            // Each observable checks the current page when first subscribed, so with openPage 2 a
            // subscriber to getShowObservable(2) gets 2 at once and completes.
            for (int index = 0; index < items.size(); index++) {
                ShowTabObservable observable = new ShowTabObservable(pager, index);
                tabShowObservables.add(observable.getObservable());
            }

            return this;
        }
    }

    public static class Item {
        private String title;
        private Supplier<Fragment> fragmentProvider;

        public Item(String title, Supplier<Fragment> fragmentProvider) {
            this.title = title;
            this.fragmentProvider = fragmentProvider;
        }
    }

    /**
     * Sets the zero-based page selected by setupToView; it must be called before build to take
     * effect.
     */
    public FragmentAdapterBuilder openPage(final int openPage) {
        this.openPage = openPage;
        return this;
    }
}
