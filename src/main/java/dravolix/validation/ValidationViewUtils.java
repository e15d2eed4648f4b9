/*
 * Shows a bundle's errors on views: each key is taken as a view id, looked up under the given
 * root, and its messages, joined with semicolons, become that view's error text.
 */
package dravolix.validation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Set;

public class ValidationViewUtils {

    public static void renderErrors(View view, ErrorsBundle bundle) {
        if (view == null) {
            return;
        }

        for (int id : bundle.getBundle().keySet()) {
            Set<String> errors = bundle.getErrors(view.getContext(), id);

            if (errors.isEmpty()) {
                continue;
            }
            // Keys with no matching descendant view are skipped, including the general-error key
            // when no view has that id.
            final View viewById = view.findViewById(id);
            if (viewById == null) {
                continue;
            }

            final String text = TextUtils.join("; ", errors);

            if (viewById instanceof TextView) {
                ((TextView) viewById).setError(text);
            }

            if (viewById instanceof TextInputLayout) {
                ((TextInputLayout) viewById).setError(text);
            }
        }
    }

}
