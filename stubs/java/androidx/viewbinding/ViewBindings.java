package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the view-binding runtime (androidx.databinding:viewbinding), which the package
 * registry here does not serve: the lookup that the checked-in binding classes use.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    /** Finds a view with the id among the root's descendants, leaving the root itself out. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
