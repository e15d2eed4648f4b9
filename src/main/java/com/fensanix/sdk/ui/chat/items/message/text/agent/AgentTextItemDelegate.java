/*
 * Chooses and builds rows for text messages that did not come from the client. Each new holder
 * gets a view model from the provider, and its text is observed and rendered as Markdown into the
 * message view. Binding an item only hands the entry to the holder, and the holder feeds it to
 * that view model.
 */
package com.fensanix.sdk.ui.chat.items.message.text.agent;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.sdk.BR;
import com.fensanix.sdk.databinding.DgItemAgentTextBinding;
import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.MessageEntry;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewHolder;

import javax.inject.Provider;

import io.noties.markwon.Markwon;
import ru.syrolia.R;

/**
 * Delegate of agents' text messages, whose Markdown is rendered with the SDK's Markwon.
 */
public final class AgentTextItemDelegate extends AdapterDelegate {
    private final LifecycleOwner lifecycleOwner;
    private final Provider viewModelProvider;
    private final Markwon markwon;

    public AgentTextItemDelegate(LifecycleOwner lifecycleOwner, Provider viewModelProvider, Markwon markwon) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelProvider = viewModelProvider;
        this.markwon = markwon;
    }

    @Override
    public boolean isForViewType(Object item) {
        // Both checks are needed: a MessageEntry from the client, or one that is not text, falls
        // to another delegate.
        return item instanceof MessageEntry && !((MessageEntry) item).isFromClient() && ((MessageEntry) item).isText();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DgItemAgentTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.dg_item_agent_text, parent, false);
        // Without a lifecycle owner, the layout's LiveData bindings would not update.
        binding.setLifecycleOwner(lifecycleOwner);
        // The provider must yield an AgentTextItemViewModel, or this cast throws
        // ClassCastException.
        AgentTextItemViewModel viewModel = (AgentTextItemViewModel) viewModelProvider.get();
        binding.setVariable(BR.viewModel, viewModel);
        // The observer lives as long as lifecycleOwner, not the holder. A null text renders as an
        // empty string, so setMarkdown never receives null.
        viewModel.text.observe(lifecycleOwner, text -> markwon.setMarkdown(binding.message, text != null ? text : ""));
        return new MessageItemViewHolder(binding, viewModel);
    }

    /**
     * The cast relies on isForViewType having accepted the item.
     */
    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder) {
        ((MessageItemViewHolder) holder).bind((ChatEntry) item);
    }
}
