package com.fensanix.sdk.support.binding;

import android.view.View;
import android.widget.TextView;

import com.fensanix.sdk.ui.views.JivoRatingBar;
import com.google.android.material.textfield.TextInputLayout;

import ru.syrolia.R;

/**
 * Views of the rating form, found once in the form's root and kept in its tag.
 */
public final class RatingViewHolder {
    public final View sendRating;
    public final TextView description;
    public final TextView title;
    public final TextInputLayout comment;
    public final JivoRatingBar rating;

    public RatingViewHolder(View root) {
        sendRating = root.findViewById(R.id.sendUserInfo);
        description = root.findViewById(R.id.description);
        title = root.findViewById(R.id.title);
        comment = root.findViewById(R.id.commentLayout);
        rating = root.findViewById(R.id.rating);
    }
}
