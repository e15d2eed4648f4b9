/*
 * Holds a root view in a public field set by setLayout.
 */
package dravolix.ui;

import android.view.View;

public class BaseViewHolder {

    public View layout;

    public void setLayout(View view) {
        this.layout = view;
    }

}
