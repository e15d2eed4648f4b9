/*
 * One configurable delegate for every data-bound chat row. The kind passed in fixes which entries
 * it claims, which layout it inflates and which holder wraps the binding. The adapter asks
 * isForViewType to route an entry, calls onCreateViewHolder to build a row with a fresh view model
 * from the provider, then onBindViewHolder hands each entry to that row's view model. For the
 * rating kind, the delegate also connects the rating widget and the comment field to the rating
 * repository when the row is created.
 */
package com.fensanix.sdk.ui.chat.items.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.sdk.BR;
import com.fensanix.sdk.databinding.DgItemRatingBinding;
import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.ChatItemViewHolder;
import com.fensanix.sdk.ui.chat.items.ContactFormEntry;
import com.fensanix.sdk.ui.chat.items.EventEntry;
import com.fensanix.sdk.ui.chat.items.ItemViewModel;
import com.fensanix.sdk.ui.chat.items.MessageEntry;
import com.fensanix.sdk.ui.chat.items.RatingEntry;
import com.fensanix.sdk.ui.chat.items.UnsupportedEntry;
import com.fensanix.sdk.ui.chat.items.UploadingEntry;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewHolder;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewHolder;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewModel;
import com.fensanix.sdk.ui.chat.items.rate.RateItemViewModel;
import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewHolder;
import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewModel;

import javax.inject.Provider;

import ru.syrolia.R;

/**
 * Delegate of one kind of data-bound chat row, chosen by kind: 0 event, 1 contact form, 2 agent
 * file, 3 client file, 4 agent image, 5 client image, 6 client text, 7 uploading file, 8 uploading
 * image, 9 rating, 10 unsupported message. Each row gets its own view model from the provider and
 * is bound through the given lifecycle owner (the fragment's view).
 */
public final class EventItemDelegate extends AdapterDelegate {
    private final LifecycleOwner lifecycleOwner;
    private final Provider viewModelProvider;
    private final int kind;

    public EventItemDelegate(LifecycleOwner lifecycleOwner, Provider viewModelProvider, int kind) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelProvider = viewModelProvider;
        this.kind = kind;
    }

    @Override
    public boolean isForViewType(Object item) {
        // Kinds 0, 1, 9 and 10 match on the entry class alone. Uploads are split by the file's
        // MIME type.
        switch (kind) {
            case 0:
                return item instanceof EventEntry;
            case 1:
                return item instanceof ContactFormEntry;
            case 9:
                return item instanceof RatingEntry;
            case 10:
                return item instanceof UnsupportedEntry;
            case 7:
                return item instanceof UploadingEntry && !((UploadingEntry) item).isImage();
            case 8:
                return item instanceof UploadingEntry && ((UploadingEntry) item).isImage();
            default:
                // Kinds 2 to 6, and any value not listed above, reach this point, and each of them
                // needs a MessageEntry.
                if (!(item instanceof MessageEntry)) {
                    return false;
                }
                MessageEntry entry = (MessageEntry) item;
                switch (kind) {
                    case 2:
                        // A file is a message that is neither text nor image. An agent's
                        // "application/pdf" message goes to kind 2, and the same message from the
                        // client goes to kind 3.
                        return !entry.isFromClient() && !entry.isText() && !entry.isImage();
                    case 3:
                        return entry.isFromClient() && !entry.isText() && !entry.isImage();
                    case 4:
                        // Images are split by sender only: a client's "image/jpeg" is kind 5.
                        return !entry.isFromClient() && entry.isImage();
                    case 5:
                        return entry.isFromClient() && entry.isImage();
                    default:
                        // Kind 6 ends up here and takes a client's text message.
                        return entry.isFromClient() && entry.isText();
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without being attached; RecyclerView attaches it itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId(), parent, false);
        // With the owner set, LiveData used in the layout expressions updates the views while the
        // owner is active.
        binding.setLifecycleOwner(lifecycleOwner);
        // Each holder gets a new view model, so rows never share state. The provider must return
        // the type that the switch below casts to for this kind, or the cast throws.
        ItemViewModel viewModel = (ItemViewModel) viewModelProvider.get();
        binding.setVariable(BR.viewModel, viewModel);
        ChatItemViewHolder holder;
        switch (kind) {
            case 1:
                holder = new ContactFormItemViewHolder(binding, (ContactFormItemViewModel) viewModel);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                holder = new AgentFileItemViewHolder(binding, (MediaItemViewModel) viewModel);
                // These media layouts also receive the holder itself as a binding variable.
                binding.setVariable(BR.view, holder);
                break;
            case 6:
                holder = new MessageItemViewHolder(binding, (MessageItemViewModel) viewModel);
                break;
            case 9:
                holder = new ChatItemViewHolder(binding, viewModel);
                // The cast holds because kind 9 inflates the rating layout. Listeners are added
                // once per holder, not once per bind.
                listenToRating((DgItemRatingBinding) binding, (RateItemViewModel) viewModel);
                break;
            case 10:
                holder = new UnsupportedItemViewHolder(binding, (UnsupportedItemViewModel) viewModel);
                break;
            default:
                // Event rows and upload rows (kinds 0, 7 and 8) need nothing beyond the base
                // holder.
                holder = new ChatItemViewHolder(binding, viewModel);
                break;
        }
        return holder;
    }

    /**
     * Every holder this delegate creates is a ChatItemViewHolder, so the cast holds for the rows
     * it built.
     */
    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder) {
        ((ChatItemViewHolder) holder).bind((ChatEntry) item);
    }

    /**
     * Must stay in step with isForViewType and onCreateViewHolder. Kind 10 falls to the default
     * and gets the unsupported layout.
     */
    private int layoutId() {
        switch (kind) {
            case 0:
                return R.layout.dg_item_event;
            case 1:
                return R.layout.dg_item_contact_form;
            case 2:
                return R.layout.dg_item_agent_file;
            case 3:
                return R.layout.dg_item_client_file;
            case 4:
                return R.layout.dg_item_agent_image;
            case 5:
                return R.layout.dg_item_client_image;
            case 6:
                return R.layout.dg_item_client_text;
            case 7:
                return R.layout.dg_item_uploading_file;
            case 8:
                return R.layout.dg_item_uploading_image;
            case 9:
                return R.layout.dg_item_rating;
            default:
                return R.layout.dg_item_unsupported;
        }
    }

    /** The grade and the comment the client picks go to the rating repository as a draft. */
    private static void listenToRating(DgItemRatingBinding binding, RateItemViewModel viewModel) {
        // Each grade the client picks goes straight to the repository.
        binding.rating.setOnRateListener(viewModel.ratingRepository::setRate);
        binding.comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the comment text, so the repository always holds the
                // whole current text, not just the change.
                viewModel.ratingRepository.setComment(s.toString());
            }
        });
    }
}
