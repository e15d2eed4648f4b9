/*
 * Supplies the chat list's adapter and its item delegates, chosen by $r8$classId. Id 0 pulls a set
 * of AdapterDelegate objects from the provider and registers each one in a new SimpleDiffAdapter.
 * Every other id goes through getDelegate, which builds an EventItemDelegate bound to the
 * fragment's view lifecycle. For those ids the provider is not read here but handed on to the
 * delegate.
 */
package com.fensanix.sdk.di.ui.chat;

import androidx.lifecycle.LifecycleOwner;

import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.support.dg.adapters.SimpleDiffAdapter;
import com.fensanix.sdk.ui.chat.items.event.EventItemDelegate;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class JivoChatFragmentModule_ProvideChatAdapterFactory implements Factory {
    // Selects which provided dependency this factory produces
    public final int $r8$classId;

    public final JivoChatFragmentModule module;

    /**
     * Must yield a Set of AdapterDelegate when the id is 0; an element of another type fails the
     * cast inside the loop.
     */
    public final Provider delegatesProvider;

    public JivoChatFragmentModule_ProvideChatAdapterFactory(
            JivoChatFragmentModule module,
            Provider delegatesProvider,
            int classId) {
        $r8$classId = classId;
        this.module = module;
        this.delegatesProvider = delegatesProvider;
    }

    @Override
    public final Object get() {
        switch ($r8$classId) {
            case 0:
                {
                    Set delegates = (Set) delegatesProvider.get();
                    module.getClass();
                    Intrinsics.checkNotNullParameter(delegates, "delegates");
                    SimpleDiffAdapter adapter = new SimpleDiffAdapter();
                    // Delegates are added in the set's iteration order, and a null element stops
                    // the build with an exception before the adapter is returned.
                    for (AdapterDelegate delegate : (Set<AdapterDelegate>) delegates) {
                        Intrinsics.checkNotNullParameter(delegate, "delegate");
                        adapter.delegatesManager.add(delegate);
                    }
                    return adapter;
                }
            default:
                return getDelegate();
        }
    }

    /**
     * module.fragment must be a Fragment whose view exists, because getViewLifecycleOwner throws when
     * there is no view.
     */
    public final AdapterDelegate getDelegate() {
        module.getClass();
        Intrinsics.checkNotNullParameter(delegatesProvider, "viewModelProvider");
        // Reading the lifecycle owner at creation ties each delegate to the view that exists at
        // that moment.
        LifecycleOwner viewLifecycleOwner = module.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "fragment.viewLifecycleOwner");
        // Each factory id maps to a specific event item delegate kind
        switch ($r8$classId) {
            case 1:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 2);
            case 2:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 4);
            case 3:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 3);
            case 4:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 5);
            case 5:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 6);
            case 6:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 1);
            case 7:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 0);
            case 8:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 9);
            case 9:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 10);
            case 10:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 7);
            default:
                return new EventItemDelegate(viewLifecycleOwner, delegatesProvider, 8);
        }
    }
}
