/*
 * Turns Android data-binding layout resource ids into binding objects for thirteen chat layouts. A
 * static table maps each R.layout id to a local constant from 1 to 13. getDataBinder looks that
 * constant up, checks the inflated root view's tag against the expected "layout/<name>_0" string,
 * and builds the matching binding class. The event and unsupported layouts are wired inline: child
 * views are pulled out with mapBindings, their tags are cleared, the binding is stored on the
 * root, and a first rebind is requested. Ids missing from the table give null, and
 * collectDependencies names the base-adapters mapper as the one other mapper.
 */
package com.fensanix.sdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.databinding.DgItemAgentFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemAgentImageBindingImpl;
import com.fensanix.sdk.databinding.DgItemAgentTextBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientImageBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientTextBindingImpl;
import com.fensanix.sdk.databinding.DgItemContactFormBindingImpl;
import com.fensanix.sdk.databinding.DgItemEventBindingImpl;
import com.fensanix.sdk.databinding.DgItemRatingBindingImpl;
import com.fensanix.sdk.databinding.DgItemUnsupportedBindingImpl;
import com.fensanix.sdk.databinding.DgItemUploadingFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemUploadingImageBindingImpl;
import com.fensanix.sdk.databinding.FragmentJivoChatBindingImpl;
import com.fensanix.sdk.ui.views.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import com.fensanix.sdk.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * so 0 can stand for "not one of these layouts".
   */
  private static final int LAYOUT_DGITEMAGENTFILE = 1;

  private static final int LAYOUT_DGITEMAGENTIMAGE = 2;

  private static final int LAYOUT_DGITEMAGENTTEXT = 3;

  private static final int LAYOUT_DGITEMCLIENTFILE = 4;

  private static final int LAYOUT_DGITEMCLIENTIMAGE = 5;

  private static final int LAYOUT_DGITEMCLIENTTEXT = 6;

  private static final int LAYOUT_DGITEMCONTACTFORM = 7;

  private static final int LAYOUT_DGITEMEVENT = 8;

  private static final int LAYOUT_DGITEMRATING = 9;

  private static final int LAYOUT_DGITEMUNSUPPORTED = 10;

  private static final int LAYOUT_DGITEMUPLOADINGFILE = 11;

  private static final int LAYOUT_DGITEMUPLOADINGIMAGE = 12;

  private static final int LAYOUT_FRAGMENTJIVOCHAT = 13;

  /**
   * It is filled once, in the static block below, with exactly 13 entries, which matches the
   * initial capacity.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_file, LAYOUT_DGITEMAGENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_image, LAYOUT_DGITEMAGENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_text, LAYOUT_DGITEMAGENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_file, LAYOUT_DGITEMCLIENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_image, LAYOUT_DGITEMCLIENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_text, LAYOUT_DGITEMCLIENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_contact_form, LAYOUT_DGITEMCONTACTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_event, LAYOUT_DGITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_rating, LAYOUT_DGITEMRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_unsupported, LAYOUT_DGITEMUNSUPPORTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_uploading_file, LAYOUT_DGITEMUPLOADINGFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_uploading_image, LAYOUT_DGITEMUPLOADINGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jivo_chat, LAYOUT_FRAGMENTJIVOCHAT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that is not in the table this is 0, so the whole switch is skipped and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Generated layouts carry a tag on their root view, so a null tag means the view was not
      // inflated from one of these layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DGITEMAGENTFILE: {
          // The tag is compared with equals, so a tag of any other type fails the check and is
          // reported by its string form in the exception.
          if ("layout/dg_item_agent_file_0".equals(tag)) {
            return new DgItemAgentFileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_agent_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMAGENTIMAGE: {
          if ("layout/dg_item_agent_image_0".equals(tag)) {
            return new DgItemAgentImageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_agent_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMAGENTTEXT: {
          if ("layout/dg_item_agent_text_0".equals(tag)) {
            return new DgItemAgentTextBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_agent_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMCLIENTFILE: {
          if ("layout/dg_item_client_file_0".equals(tag)) {
            return new DgItemClientFileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_client_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMCLIENTIMAGE: {
          if ("layout/dg_item_client_image_0".equals(tag)) {
            return new DgItemClientImageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_client_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMCLIENTTEXT: {
          if ("layout/dg_item_client_text_0".equals(tag)) {
            return new DgItemClientTextBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_client_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMCONTACTFORM: {
          if ("layout/dg_item_contact_form_0".equals(tag)) {
            return new DgItemContactFormBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_contact_form is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMEVENT: {
          if ("layout/dg_item_event_0".equals(tag)) {
            // One binding slot is requested and no id table is passed, so element 0 is the single
            // bound view, the message text view.
            AppCompatTextView message = (AppCompatTextView) ViewDataBinding.mapBindings(view, 1, null)[0];
            DgItemEventBindingImpl binding = new DgItemEventBindingImpl(view, message);
            // This first sets every bit of the dirty mask while the views are wired; the
            // synchronized block further down then replaces it with the binding's own initial
            // value.
            binding.mDirtyFlags = -1L;
            // Child tags only serve as markers for mapBindings, so clearing them leaves the views'
            // tags free once the binding owns them.
            binding.message.setTag(null);
            // Storing the binding under R.id.dataBinding lets a later lookup on the same root view
            // find this binding instead of building a new one.
            view.setTag(R.id.dataBinding, binding);
            // Mark all bindings dirty so the first rebind refreshes everything
            synchronized (binding) {
              // 16 is the single bit 1 << 4; this layout's initial dirty value differs from the
              // unsupported layout's 8 (1 << 3).
              binding.mDirtyFlags = 16L;
            }
            // The first executeBindings pass is only scheduled here and runs later, so the
            // returned binding's views are not filled in yet.
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dg_item_event is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMRATING: {
          if ("layout/dg_item_rating_0".equals(tag)) {
            return new DgItemRatingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMUNSUPPORTED: {
          if ("layout/dg_item_unsupported_0".equals(tag)) {
            // Four slots are mapped. sViewsWithIds provides ids for views that have no binding
            // expressions, and the casts below rely on this slot order: 0 is the container, 1 the
            // description, 2 the image, 3 the text.
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, DgItemUnsupportedBindingImpl.sViewsWithIds);
            ExpandableTextView description = (ExpandableTextView) bindings[1];
            AppCompatImageView imageView = (AppCompatImageView) bindings[2];
            ConstraintLayout messageContainer = (ConstraintLayout) bindings[0];
            AppCompatTextView textView = (AppCompatTextView) bindings[3];
            // Only the description and the container are passed to the constructor.
            DgItemUnsupportedBindingImpl binding = new DgItemUnsupportedBindingImpl(view, description, messageContainer);
            binding.mDirtyFlags = -1L;
            binding.description.setTag(null);
            binding.messageContainer.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            // Mark all bindings dirty so the first rebind refreshes everything
            synchronized (binding) {
              // 8 is the single bit 1 << 3, the initial dirty value for this binding.
              binding.mDirtyFlags = 8L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dg_item_unsupported is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMUPLOADINGFILE: {
          if ("layout/dg_item_uploading_file_0".equals(tag)) {
            return new DgItemUploadingFileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_uploading_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMUPLOADINGIMAGE: {
          if ("layout/dg_item_uploading_image_0".equals(tag)) {
            return new DgItemUploadingImageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dg_item_uploading_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJIVOCHAT: {
          if ("layout/fragment_jivo_chat_0".equals(tag)) {
            return new FragmentJivoChatBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_jivo_chat is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layout ids that are not in the lookup table, since each matched
    // case either returns or throws.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
