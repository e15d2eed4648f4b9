/*
 * Fills the text, progressBar and icon fields of ProgressButton2 from its child views by id,
 * searching the button itself when built with one argument. findRequiredView and castView throw if
 * an id is missing or names the wrong view type. unbind nulls the three fields and throws if
 * called twice.
 */
package ru.syrolia.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class ProgressButton2_ViewBinding implements Unbinder {
  private ProgressButton2 target;

  public ProgressButton2_ViewBinding(ProgressButton2 target) {
    this(target, target);
  }

  public ProgressButton2_ViewBinding(ProgressButton2 target, View source) {
    this.target = target;

    target.text = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'", TextView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.icon = Utils.castView(Utils.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProgressButton2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.progressBar = null;
    target.icon = null;
  }
}
