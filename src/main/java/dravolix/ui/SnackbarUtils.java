package dravolix.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import ru.syrolia.R;

public class SnackbarUtils {
    public static void show(Fragment fragment, String message, boolean isLong, @StringRes int action,
            View.OnClickListener callback) {
        View snackbarView = fragment.getView();

        // A fragment without a view, before onCreateView or after onDestroyView, shows nothing.
        if (snackbarView == null) {
            return;
        }

        // The non-long variant is indefinite rather than LENGTH_SHORT, so it stays until dismissed
        // or replaced.
        int duration = isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE;

        // The walk starts at the fragment root itself, so a root CoordinatorLayout is used
        // directly.
        View nextView = snackbarView;
        ViewGroup tempParent = null;

        // Iterate through the view and its parent until it finds a CoordinatorLayout or FrameLayout
        // (fallback).
        do {
            if (nextView instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                tempParent = (ViewGroup) nextView;
                break;
            } else if (nextView instanceof FrameLayout) {
                // If we've hit the decor content view, then we didn't find a CoDiL, so use it
                if (nextView.getId() == android.R.id.content) {
                    tempParent = (ViewGroup) nextView;
                    break;
                } else {
                    // It's not the real decor view, but still our first FrameLayout
                    tempParent = (ViewGroup) nextView;
                }
            }

            // We didn't find CoDiL or the decor, so push up to our parent
            final ViewParent parent = nextView.getParent();
            nextView = parent instanceof View ? (View) parent : null;
        } while (nextView != null);

        // If we reach here then we didn't find CoDiL or a suitable content view so we'll fallback

        if (tempParent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        final Context context = tempParent.getContext();

        // The public Snackbar API inflates the material or design content layout for the theme
        // and queues the snackbar through its manager on show().
        Snackbar snackbar = Snackbar.make(tempParent, message, duration);

        // action must be a valid string resource id. A resource with empty text leaves the
        // snackbar without an action button.
        CharSequence text = context.getText(action);
        if (!TextUtils.isEmpty(text)) {
            // The snackbar dismisses itself after the action runs.
            snackbar.setAction(text, v -> {
                if (callback != null) {
                    callback.onClick(v);
                }
            });
        }

        if (isLong) {
            // Overrides LENGTH_LONG with a fixed 5000 ms; show() still applies the accessibility
            // timeout adjustment.
            snackbar.setDuration(5_000);
        }

        View snackBar = snackbar.getView();
        snackBar.setBackgroundResource(R.color.background_0);

        // Colours are resolved with the fragment's context. Resources.getColor with a theme needs
        // API 23.
        Context snackbarContext = fragment.requireContext();

        TextView snackbarText = snackBar.findViewById(R.id.snackbar_text);
        // Allows messages of up to 10 lines before truncation.
        snackbarText.setMaxLines(10);
        int textColor = R.color.text_color_01;
        int buttonColor = R.color.text_primary;
        snackbarText.setTextColor(snackbarContext.getResources().getColor(textColor, snackbarContext.getTheme()));

        TextView snackbarAction = snackBar.findViewById(R.id.snackbar_action);
        snackbarAction.setTextColor(snackbarContext.getResources().getColor(buttonColor, snackbarContext.getTheme()));

        snackbar.show();
    }
}
