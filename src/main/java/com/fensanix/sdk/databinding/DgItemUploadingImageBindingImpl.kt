/*
 * Binds one chat list item for an image upload: it watches the view model's file-state LiveData
 * and loads the file's URI into the media container with Coil. Setters and LiveData callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the lock and redraws from the current FileState. The bits are 0x1 for a state change, 0x4
 * for a new view model and 0x8 for a full refresh. For content URIs the item also shows upload
 * progress and a status icon.
 */
package com.fensanix.sdk.databinding

import android.util.SparseIntArray
import android.view.View
import android.webkit.URLUtil
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData

import coil.Coil
import coil.request.ImageRequest

import com.fensanix.sdk.model.repository.upload.FileState
import com.fensanix.sdk.model.repository.upload.UploadState
import com.fensanix.sdk.BR
import com.fensanix.sdk.support.binding.ImageViewHolder
import com.fensanix.sdk.support.binding.ImageViewHolderTarget
import com.fensanix.sdk.ui.chat.items.message.uploading.image.UploadingImageItemViewModel

import kotlin.jvm.internal.Ref

import ru.syrolia.R

class DgItemUploadingImageBindingImpl : DgItemUploadingImageBinding {
    /**
     * Pending-change bit set, written only inside synchronized(this) so that bits set during a
     * rebind are kept for the next pass.
     */
    @JvmField
    var mDirtyFlags = -1L

    /**
     * Rebuilds the item from the view model's current FileState. It does nothing when neither the
     * view model nor its state is set or when the state has no URI.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives
            // mid-bind sets fresh bits instead of being lost.
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }

        val viewModelValue = mViewModel
        val value: FileState?
        if ((0xdL and dirtyFlags) != 0L) {
            val pickerData = viewModelValue?.state
            // Tying the LiveData to local field id 0 routes its later changes to onFieldChange,
            // which marks bit 0x1.
            updateLiveDataRegistration(0, pickerData)
            value = pickerData?.value as FileState?
        } else value = null

        if ((0xdL and dirtyFlags) != 0L) {
            val mediaContainer = this.mediaContainer
            if (value != null) {
                val uri = value.uri
                if (uri != null) {
                    val context = mediaContainer.context

                    // The view holder is cached in the container's tag
                    val ref = Ref.ObjectRef<ImageViewHolder>()
                    // The holder is reused across rebinds of the same container, so only the first
                    // bind creates one.
                    ref.element = mediaContainer.tag as ImageViewHolder?
                    if (ref.element == null) {
                        ref.element = ImageViewHolder(mediaContainer)
                        mediaContainer.tag = ref.element
                    }

                    // Clears the previous picture so a reused holder does not show the old image
                    // while the new request loads.
                    ref.element.imageView.setImageDrawable(null)
                    val loader = Coil.imageLoader(ref.element.imageView.context)
                    val builder = ImageRequest.Builder(ref.element.imageView.context)
                    builder.data(uri)

                    // Only content URIs get the progress and status views. Any other URI takes the
                    // other branch, which differs only in the flag passed to the target.
                    if (URLUtil.isContentUrl(uri)) {
                        // Local file still being uploaded: show progress and upload status
                        val progressView = ref.element.progressView
                        if (progressView != null) {
                            progressView.visibility =
                                if (value.uploadState !is UploadState.Uploading) View.GONE else View.VISIBLE
                        }
                        val status = ref.element.status
                        if (status != null) {
                            val statusRes = when (value.uploadState) {
                                is UploadState.Uploading -> R.drawable.jivo_sdk_vic_message_status_sending
                                is UploadState.Error -> R.drawable.jivo_sdk_vic_message_status_error
                            }
                            status.setImageResource(statusRes)
                        }
                        builder.target(ImageViewHolderTarget(ref.element, false))
                    } else {
                        builder.target(ImageViewHolderTarget(ref.element, true))
                    }
                    loader.enqueue(builder.build())
                }
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x8 is part of the 0xd mask, so the next executeBindings redraws everything.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only the viewModel variable is accepted. Any other id returns false so the caller knows
        // it was not handled.
        if (variableId == BR.viewModel) {
            setViewModel(variable as UploadingImageItemViewModel?)
            return true
        }
        return false
    }

    fun setViewModel(viewModel: UploadingImageItemViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit, including the initial full-refresh bit, counts as pending.
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = when (localFieldId) {
        0 -> onChangeViewModelState(`object` as LiveData<*>?, fieldId)
        else -> false
    }

    private fun onChangeViewModelState(viewModelState: LiveData<*>?, fieldId: Int): Boolean = when (fieldId) {
        // Only field id 0 (the whole LiveData value) marks the item dirty. Other ids return false
        // and trigger no rebind.
        0 -> synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
            true
        }
        else -> false
    }

    /**
     * Maps the inflated views into 7 slots. Slots 2 to 6 come from sViewsWithIds, and slot 1
     * becomes the media container passed to the superclass.
     */
    constructor(rootView: View) : this(rootView, ViewDataBinding.mapBindings(rootView, 7, sViewsWithIds))

    @Suppress("LeakingThis")
    private constructor(rootView: View, bindings: Array<Any?>) : super(rootView, bindings[1] as ConstraintLayout) {
        val cardView = bindings[2] as CardView
        val image = bindings[4] as AppCompatImageView
        val placeholder = bindings[3] as AppCompatImageView
        val progress = bindings[5] as ProgressBar
        val status = bindings[6] as AppCompatImageView

        (bindings[0] as ConstraintLayout).tag = null

        mediaContainer.tag = null

        rootView.setTag(R.id.dataBinding, this)

        synchronized(this) {
            // Starts with only the full-refresh bit set, so the first pass binds whatever view
            // model is present.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.cardView, 2)
            sViewsWithIds.put(R.id.placeholder, 3)
            sViewsWithIds.put(R.id.image, 4)
            sViewsWithIds.put(R.id.progress, 5)
            sViewsWithIds.put(R.id.status, 6)
        }
    }
}
