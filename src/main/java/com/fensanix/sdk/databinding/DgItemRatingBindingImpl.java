/*
 * Binds a rating item's views to a RateItemViewModel and sends its two button clicks to the view
 * model's rating repository. Changes arrive as bits in mDirtyFlags: setViewModel sets 0x4, the
 * constructor and invalidateAll set 0x8, and a change of the observed ratingState LiveData sets
 * 0x1 through onFieldChange. Each of these then asks for a rebind. executeBindings takes and
 * clears the bits, re-observes the current ratingState and sets the click listeners on a full
 * pass. It then redraws the form for the Ready, Draft or Sent state, using a RatingViewHolder
 * cached in the root layout's tag.
 */
package com.fensanix.sdk.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fensanix.sdk.generated.callback.OnClickListener;
import com.fensanix.sdk.model.pojo.rate.RateSettings;
import com.fensanix.sdk.model.repository.rating.RatingFormState;
import com.fensanix.sdk.model.repository.rating.RatingState;
import com.fensanix.sdk.support.binding.RatingViewHolder;
import com.fensanix.sdk.ui.chat.items.rate.RateItemViewModel;
import com.fensanix.sdk.ui.views.JivoRatingBar;

import kotlin.jvm.internal.Intrinsics;

import com.fensanix.sdk.BR;

import ru.syrolia.R;

public final class DgItemRatingBindingImpl extends DgItemRatingBinding implements OnClickListener.Listener {

    /**
     * Maps layout view ids to slots in the array that mapBindings fills, so that slot 5 becomes
     * rating and slot 12 becomes comment. Slots 0 to 2 are not listed here; they come from the
     * views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.rating, 5);
        sViewsWithIds.put(R.id.icon_first, 6);
        sViewsWithIds.put(R.id.icon_second, 7);
        sViewsWithIds.put(R.id.icon_third, 8);
        sViewsWithIds.put(R.id.icon_fourth, 9);
        sViewsWithIds.put(R.id.icon_fifth, 10);
        sViewsWithIds.put(R.id.commentLayout, 11);
        sViewsWithIds.put(R.id.comment, 12);
    }

    // views
    public final LinearLayoutCompat mboundView0;
    // listeners
    public final OnClickListener mCallback5;
    public final OnClickListener mCallback4;
    // General
    public long mDirtyFlags = -1L;

    public DgItemRatingBindingImpl(View root) {
        // Thirteen slots cover indices 0 to 12, the highest index used in sViewsWithIds.
        this(root, mapBindings(root, 13, sViewsWithIds));
    }

    private DgItemRatingBindingImpl(View root, Object[] bindings) {
        super(root,
                (AppCompatImageButton) bindings[1],
                (TextInputEditText) bindings[12],
                (JivoRatingBar) bindings[5],
                (MaterialButton) bindings[2]
        );
        // Clears the binding tags of the tagged views now that mapBindings has found them. For the
        // root this also empties the tag that executeBindings later uses to cache the
        // RatingViewHolder.
        this.close.setTag(null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.sendUserInfo.setTag(null);
        // Lets the data binding library find this binding again from its root view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        // The ids 2 and 1 are the sourceId values that _internalCallbackOnClick switches on: 2
        // belongs to the send button, 1 to the close button.
        mCallback4 = new OnClickListener(this, 1);
        synchronized (this) {
            // Starts with only the full-refresh bit 0x8, so the first pass installs the click
            // listeners. With no view model yet, that pass registers no observer and leaves the
            // form untouched.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void _internalCallbackOnClick(int sourceId) {
        // The view model is read at click time. A click therefore uses whichever view model is
        // bound at that moment, and does nothing while none is bound.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                RateItemViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.ratingRepository.sendRating();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                RateItemViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.ratingRepository.close();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is still waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Local field 0 is the ratingState LiveData registered in executeBindings. Any other id is
        // not observed by this binding and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRatingState((LiveData<RatingState>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelRatingState(LiveData<RatingState> ViewModelRatingState, int fieldId) {
        // Only fieldId 0 marks the state dirty. Returning true tells the base class that the
        // change needs a rebind; returning false drops it.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives during this pass then
        // sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        RateItemViewModel viewModel = mViewModel;
        RatingState viewModelRatingState = null;
        // 0xd combines the state change (0x1), new view model (0x4) and full refresh (0x8) bits.
        // Any one of them means the state must be read again.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.ratingState
            LiveData<RatingState> ViewModelRatingState = null;
            if (viewModel != null) {
                ViewModelRatingState = viewModel.ratingState;
            }
            // Moves the field-0 observer onto the current LiveData. With a null view model the
            // registration is dropped and the state stays null.
            updateLiveDataRegistration(0, ViewModelRatingState);

            if (ViewModelRatingState != null) {
                // read viewModel.ratingState.getValue()
                viewModelRatingState = ViewModelRatingState.getValue();
            }
        }
        // Listeners are set only on a full refresh, because the callbacks look up mViewModel when
        // clicked. A new view model therefore needs no new listeners.
        if ((dirtyFlags & 0x8L) != 0) {
            this.close.setOnClickListener(mCallback4);
            this.sendUserInfo.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // show the rating form for the current state
            LinearLayoutCompat layout = this.mboundView0;
            // A null state leaves every view as it was.
            if (viewModelRatingState != null) {
                Context context = layout.getContext();
                // The holder is created on the first pass and stored in the root's tag, so later
                // passes reuse the same view lookups.
                RatingViewHolder holder = (RatingViewHolder) layout.getTag();
                if (holder == null) {
                    holder = new RatingViewHolder(layout);
                    layout.setTag(holder);
                }
                RateSettings rateSettings = viewModelRatingState.getRateSettings();
                RatingFormState ratingFormState = viewModelRatingState.getRatingFormState();
                // The Initial form state changes nothing. Each holder view below may be null, and
                // a null view is skipped.
                if (!(ratingFormState instanceof RatingFormState.Initial)) {
                    View sendRating = holder.sendRating;
                    TextView description = holder.description;
                    TextView title = holder.title;
                    TextInputLayout commentLayout = holder.comment;
                    JivoRatingBar ratingBar = holder.rating;
                    // Ready shows the form title, the custom description and the rating bar with
                    // no rate preselected, and hides the comment field and the send button.
                    if (ratingFormState instanceof RatingFormState.Ready) {
                        if (title != null) {
                            title.setText(context.getString(R.string.rate_form_title));
                        }
                        if (description != null) {
                            description.setText(rateSettings != null ? rateSettings.getCustomTitle() : null);
                        }
                        if (ratingBar != null) {
                            ratingBar.setVisibility(View.VISIBLE);
                        }
                        if (commentLayout != null) {
                            commentLayout.setVisibility(View.GONE);
                        }
                        if (sendRating != null) {
                            sendRating.setVisibility(View.GONE);
                        }
                        if (ratingBar != null) {
                            // A missing settings object, type or icon each becomes a null argument
                            // to init rather than an exception.
                            RateSettings.Type rateType = rateSettings != null ? rateSettings.getType() : null;
                            String type = rateType != null ? rateType.getType() : null;
                            RateSettings.Icon rateIcon = rateSettings != null ? rateSettings.getIcon() : null;
                            String icon = rateIcon != null ? rateIcon.getIcon() : null;
                            ratingBar.init(type, icon, null);
                        }
                    } else if (ratingFormState instanceof RatingFormState.Draft) {
                        if (title != null) {
                            title.setText(context.getString(R.string.rate_form_title));
                        }
                        if (description != null) {
                            description.setText(rateSettings != null ? rateSettings.getCustomTitle() : null);
                        }
                        if (ratingBar != null) {
                            ratingBar.setVisibility(View.VISIBLE);
                        }
                        if (commentLayout != null) {
                            commentLayout.setVisibility(View.VISIBLE);
                        }
                        if (sendRating != null) {
                            sendRating.setVisibility(View.VISIBLE);
                        }
                        if (ratingBar != null) {
                            RateSettings.Type rateType = rateSettings != null ? rateSettings.getType() : null;
                            String type = rateType != null ? rateType.getType() : null;
                            RateSettings.Icon rateIcon = rateSettings != null ? rateSettings.getIcon() : null;
                            String icon = rateIcon != null ? rateIcon.getIcon() : null;
                            ratingBar.init(type, icon,
                                    ((RatingFormState.Draft) viewModelRatingState.getRatingFormState()).getRate());
                        }
                        String draftComment = ((RatingFormState.Draft) viewModelRatingState.getRatingFormState()).getComment();
                        if (commentLayout != null) {
                            EditText editText = commentLayout.getEditText();
                            if (editText != null) {
                                // A null draft comment empties the field. A non-null comment is
                                // written only when it differs from the text already shown, so a
                                // rebind with the same draft leaves the user's text and cursor as
                                // they are.
                                if (draftComment == null) {
                                    editText.getText().clear();
                                } else if (!Intrinsics.areEqual(draftComment, editText.getText().toString())) {
                                    editText.setText(draftComment);
                                }
                            }
                        }
                    } else if (ratingFormState instanceof RatingFormState.Sent) {
                        if (title != null) {
                            title.setText(context.getString(R.string.rate_form_finish_title));
                        }
                        if (description != null) {
                            String rate = ((RatingFormState.Sent) viewModelRatingState.getRatingFormState()).getRate();
                            String resultTitle = null;
                            // GOOD, GOOD_NORMAL and NORMAL count as good and show the good-rate
                            // title; any other value, null included, shows the bad-rate title. For
                            // example, a rate equal to NORMAL's value selects getGoodRateTitle().
                            // With no settings, the description is set to null.
                            if (Intrinsics.areEqual(rate, RateSettings.Rate.GOOD.getRate())
                                    || Intrinsics.areEqual(rate, RateSettings.Rate.GOOD_NORMAL.getRate())
                                    || Intrinsics.areEqual(rate, RateSettings.Rate.NORMAL.getRate())) {
                                if (rateSettings != null) {
                                    resultTitle = rateSettings.getGoodRateTitle();
                                }
                            } else {
                                if (rateSettings != null) {
                                    resultTitle = rateSettings.getBadRateTitle();
                                }
                            }
                            description.setText(resultTitle);
                        }
                        if (ratingBar != null) {
                            ratingBar.setVisibility(View.GONE);
                        }
                        if (commentLayout != null) {
                            commentLayout.setVisibility(View.GONE);
                        }
                        if (sendRating != null) {
                            sendRating.setVisibility(View.GONE);
                        }
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            // Hides the soft keyboard using the root layout's window token. The
                            // flags argument 0 requests no special hide behavior.
                            inputMethodManager.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with 0x8. executeBindings treats that bit as a request to
            // redo everything, listeners included.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known here. Any other id returns false, and a value of
        // the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((RateItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(RateItemViewModel ViewModel) {
        // The new model takes effect on the next pass, which re-registers the observer on its
        // ratingState.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }
}
