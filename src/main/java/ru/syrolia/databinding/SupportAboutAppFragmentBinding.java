/*
 * Binds the support_about_app_fragment layout to a RelativeLayout root plus two MaterialButtons
 * and a TextView, each found once by id. Both inflate overloads end in bind, which returns a fully
 * populated binding or throws a NullPointerException naming the first missing view.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.syrolia.R;

public final class SupportAboutAppFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton confAgree;

  @NonNull
  public final MaterialButton oferta;

  @NonNull
  public final TextView version;

  private SupportAboutAppFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton confAgree, @NonNull MaterialButton oferta, @NonNull TextView version) {
    this.rootView = rootView;
    this.confAgree = confAgree;
    this.oferta = oferta;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportAboutAppFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportAboutAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent only supplies layout params. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.support_about_app_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportAboutAppFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. With conf_agree present but oferta absent, the message reports oferta and the version
    // lookup never runs.
    missingId: {
      id = R.id.conf_agree;
      MaterialButton confAgree = ViewBindings.findChildViewById(rootView, id);
      if (confAgree == null) {
        break missingId;
      }

      id = R.id.oferta;
      MaterialButton oferta = ViewBindings.findChildViewById(rootView, id);
      if (oferta == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type fails here with
      // a ClassCastException, after all three children were already found.
      return new SupportAboutAppFragmentBinding((RelativeLayout) rootView, confAgree, oferta,
          version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
