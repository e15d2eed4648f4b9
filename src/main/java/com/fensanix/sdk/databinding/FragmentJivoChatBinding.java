/*
 * Abstract data-binding holder for the chat screen. The constructor takes the inflated root view
 * and twelve child views and stores each one in a final field. The view model and fragment fields
 * are mutable and start as null. The class adds no behaviour of its own: ViewDataBinding supplies
 * the binding lifecycle, and the super call sets how many observable fields it tracks.
 */
package com.fensanix.sdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.fensanix.sdk.ui.chat.JivoChatFragment;
import com.fensanix.sdk.ui.chat.JivoChatViewModel;

public abstract class FragmentJivoChatBinding extends ViewDataBinding {
  /**
   * The constructor does not set this field, so it stays null until code outside the class assigns
   * it.
   */
  public JivoChatViewModel mViewModel;

  public final AppCompatImageButton attachBtn;

  public final AppCompatTextView banner;

  public final CircularProgressIndicator connectingView;

  public final TextView connectionRetry;

  public final CardView connectionState;

  public final TextView connectionStateName;

  public final ConstraintLayout content;

  public final LinearLayoutCompat controls;

  public final TextInputEditText inputText;

  public final RecyclerView recyclerView;

  public final MaterialButton sendBtn;

  public final MaterialToolbar toolbar;

  /**
   * The constructor also leaves this field null, so anything that reads it before assignment gets
   * null.
   */
  public JivoChatFragment mFragment;

  /**
   * Only stores the references it is given, so each argument must already be a child of the
   * inflated root view.
   */
  public FragmentJivoChatBinding(View view,
      AppCompatImageButton attachBtn, AppCompatTextView banner,
      CircularProgressIndicator connectingView, TextView connectionRetry, CardView connectionState,
      TextView connectionStateName, ConstraintLayout content, LinearLayoutCompat controls,
      TextInputEditText inputText, RecyclerView recyclerView, MaterialButton sendBtn,
      MaterialToolbar toolbar) {
    // Null means no DataBindingComponent, and seven is the number of observable local fields that
    // ViewDataBinding sets up listeners for.
    super(null, view, 7);
    this.attachBtn = attachBtn;
    this.banner = banner;
    this.connectingView = connectingView;
    this.connectionRetry = connectionRetry;
    this.connectionState = connectionState;
    this.connectionStateName = connectionStateName;
    this.content = content;
    this.controls = controls;
    this.inputText = inputText;
    this.recyclerView = recyclerView;
    this.sendBtn = sendBtn;
    this.toolbar = toolbar;
  }
}
