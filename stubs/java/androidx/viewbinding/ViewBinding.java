package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for the view-binding runtime (androidx.databinding:viewbinding), which the package
 * registry here does not serve: the type that the app's checked-in binding classes implement.
 */
public interface ViewBinding {
    View getRoot();
}
