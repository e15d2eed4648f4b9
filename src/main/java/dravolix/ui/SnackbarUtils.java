package dravolix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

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
        final LayoutInflater inflater = LayoutInflater.from(context);

        TypedArray a = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
        // -1 means the theme lacks the attribute. The material layout is used only when both
        // attributes resolve.
        final int snackbarLayoutResId = a.getResourceId(0, -1);
        final int actionLayoutResId = a.getResourceId(1, -1);
        a.recycle();

        final SnackbarContentLayout content =
                (SnackbarContentLayout)
                        inflater.inflate(
                                (snackbarLayoutResId != -1 && actionLayoutResId != -1)
                                        ? R.layout.mtrl_layout_snackbar_include
                                        : R.layout.design_layout_snackbar_include,
                                tempParent,
                                false);

        Snackbar snackbar = new Snackbar(context, tempParent, content, content);

        SnackbarContentLayout snackbarInnerLayout = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        final TextView messageTextView = snackbarInnerLayout.getMessageView();
        messageTextView.setText(message);

        snackbar.duration = duration;

        // Used only by the action button below.
        View.OnClickListener callbackEx = v -> {
            snackbar.dispatchDismiss(Snackbar.Callback.DISMISS_EVENT_MANUAL);
            if (callback != null) {
                callback.onClick(v);
            }
        };

        // action must be a valid string resource id. A resource with empty text hides the button
        // and marks the snackbar as having no action.
        CharSequence text = context.getText(action);
        Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.hasAction = false;
        } else {
            snackbar.hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(
                    view -> {
                        callbackEx.onClick(view);
                        snackbar.dispatchDismiss(Snackbar.Callback.DISMISS_EVENT_ACTION);
                    });
        }

        if (isLong) {
            // Overrides LENGTH_LONG with a fixed 5000 ms before the accessibility adjustment
            // below.
            snackbar.duration = 5_000;
        }

        View snackBar = snackbar.view;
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

        SnackbarManager manager = SnackbarManager.getInstance();
        // ddd is the timeout handed to SnackbarManager. snackbar.duration itself is left
        // unchanged.
        int ddd = snackbar.duration;
        if (ddd == Snackbar.LENGTH_INDEFINITE) {
            // Indefinite snackbars keep their duration
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int originalDuration = ddd;
            // The system may lengthen the timeout for users who asked for more time, for example
            // 5000 ms becoming longer. Controls are flagged only when there is an action.
            ddd =
                    snackbar.accessibilityManager.getRecommendedTimeoutMillis(
                            originalDuration,
                            AccessibilityManager.FLAG_CONTENT_ICONS
                                    | AccessibilityManager.FLAG_CONTENT_TEXT
                                    | (snackbar.hasAction
                                    ? AccessibilityManager.FLAG_CONTENT_CONTROLS
                                    : 0));
        } else {
            // Behavior is a bit buggy on pre-Q devices with A11y or touch exploration enabled.
            // So don't use it.
            if (snackbar.hasAction && snackbar.accessibilityManager.isTouchExplorationEnabled()) {
                // Keeps the action reachable for touch-exploration users by never auto-hiding.
                ddd = Snackbar.LENGTH_INDEFINITE;
            }
        }

        final SnackbarManager.Callback managerCallback = snackbar.managerCallback;
        // All reads and writes of the queue state must stay inside this lock.
        synchronized (manager.lock) {
            if (manager.isCurrentSnackbarLocked(managerCallback)) {
                // Means that the callback is already in the queue. We'll just update the duration
                manager.currentSnackbar.duration = ddd;

                // If this is the Snackbar currently being shown, call re-schedule it's
                // timeout
                manager.handler.removeCallbacksAndMessages(manager.currentSnackbar);
                // The timeout restarts from now with the new duration.
                manager.scheduleTimeoutLocked(manager.currentSnackbar);
                return;
            } else if (manager.nextSnackbar != null
                    && managerCallback != null
                    && manager.nextSnackbar.callback.get() == managerCallback) {
                // We'll just update the duration
                manager.nextSnackbar.duration = ddd;
            } else {
                // Else, we need to create a new record and queue it
                manager.nextSnackbar = new SnackbarManager.SnackbarRecord(ddd, managerCallback);
            }

            // If cancelling the current snackbar succeeds, this one shows after that dismissal
            // completes. Otherwise it shows immediately.
            if (manager.currentSnackbar != null
                    && manager.cancelSnackbarLocked(
                    manager.currentSnackbar,
                    Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE)) {
                // If we currently have a Snackbar, try and cancel it and wait in line
                return;
            } else {
                // Clear out the current snackbar
                manager.currentSnackbar = null;
                // Otherwise, just show it now
                manager.showNextSnackbarLocked();
            }
        }
    }
}
