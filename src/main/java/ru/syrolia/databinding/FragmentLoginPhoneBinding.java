/*
 * Turns the phone-login layout into an object with typed fields: inflate builds the view tree from
 * R.layout.fragment_login_phone and passes it to bind, which finds each required child by resource
 * id and stops at the first one that is absent. The result holds the root NestedScrollView and
 * twelve child views as final fields, so callers reach them without further lookups. bind can also
 * be called alone on a view inflated elsewhere, as long as that view is a NestedScrollView whose
 * tree contains all twelve ids.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.syrolia.R;
import ru.syrolia.login.methods.sms.SelectCountryView;
import ru.syrolia.ui.ProgressButton;

public final class FragmentLoginPhoneBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type narrows the interface's View to
   * NestedScrollView so callers need no cast.
   */
  private final NestedScrollView rootView;

  public final TextView authNotice;

  public final SelectCountryView country;

  public final TextInputLayout countryLayout;

  public final LinearLayout phoneContainer;

  public final TextInputLayout phoneLayout;

  public final AppCompatEditText phoneNumber;

  public final MaterialButton resendSms;

  public final MaterialButton skipButton;

  public final LinearLayout smsContainer;

  public final AppCompatEditText smsNumber;

  public final ProgressButton submitButton;

  public final ProgressButton submitSmsButton;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned non-null; no public field of a built binding is ever null.
   */
  private FragmentLoginPhoneBinding(NestedScrollView rootView, TextView authNotice,
      SelectCountryView country, TextInputLayout countryLayout, LinearLayout phoneContainer,
      TextInputLayout phoneLayout, AppCompatEditText phoneNumber, MaterialButton resendSms,
      MaterialButton skipButton, LinearLayout smsContainer, AppCompatEditText smsNumber,
      ProgressButton submitButton, ProgressButton submitSmsButton) {
    this.rootView = rootView;
    this.authNotice = authNotice;
    this.country = country;
    this.countryLayout = countryLayout;
    this.phoneContainer = phoneContainer;
    this.phoneLayout = phoneLayout;
    this.phoneNumber = phoneNumber;
    this.resendSms = resendSms;
    this.skipButton = skipButton;
    this.smsContainer = smsContainer;
    this.smsNumber = smsNumber;
    this.submitButton = submitButton;
    this.submitSmsButton = submitSmsButton;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent to build layout params from the layout root's
   * layout_ attributes.
   */
  public static FragmentLoginPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLoginPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so root is the
    // layout's own root and not parent, while a non-null parent still lets the inflater build
    // matching layout params. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the fixed order below. rootView is cast only after every lookup succeeds, so
   * a root of the wrong class fails with ClassCastException and not with the missing-view error.
   */
  public static FragmentLoginPhoneBinding bind(View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.auth_notice;
      // Each cast runs before the null check, so a view that has this id but is of another class
      // throws ClassCastException here instead of falling through to the missing-view path.
      TextView authNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authNotice == null) {
        break missingId;
      }

      id = R.id.country;
      SelectCountryView country = (SelectCountryView) ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_layout;
      TextInputLayout countryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_number;
      AppCompatEditText phoneNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.resend_sms;
      MaterialButton resendSms = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (resendSms == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.sms_container;
      LinearLayout smsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (smsContainer == null) {
        break missingId;
      }

      id = R.id.sms_number;
      AppCompatEditText smsNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (smsNumber == null) {
        break missingId;
      }

      id = R.id.submit_button;
      ProgressButton submitButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_sms_button;
      ProgressButton submitSmsButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (submitSmsButton == null) {
        break missingId;
      }

      return new FragmentLoginPhoneBinding((NestedScrollView) rootView, authNotice, country,
          countryLayout, phoneContainer, phoneLayout, phoneNumber, resendSms, skipButton,
          smsContainer, smsNumber, submitButton, submitSmsButton);
    }
    // Example: auth_notice through resend_sms are found but skip_button is absent. id still holds
    // R.id.skip_button, the three later lookups never run, and the message ends with that id's
    // full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
