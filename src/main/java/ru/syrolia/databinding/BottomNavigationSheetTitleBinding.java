/*
 * Binds the sheet title layout, whose root FrameLayout also serves as the title container and
 * holds one required TextView for the title. Both inflate overloads finish with bind, which throws
 * a NullPointerException naming the title ID if that view is absent.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class BottomNavigationSheetTitleBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView sheetTitle;

    public final FrameLayout sheetTitleContainer;

    private BottomNavigationSheetTitleBinding(FrameLayout rootView, TextView sheetTitle,
            FrameLayout sheetTitleContainer) {
        this.rootView = rootView;
        this.sheetTitle = sheetTitle;
        this.sheetTitleContainer = sheetTitleContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BottomNavigationSheetTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomNavigationSheetTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; an add happens on the next line only when requested, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.bottom_navigation_sheet_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomNavigationSheetTitleBinding bind(View rootView) {
        // findChildViewById looks only below the root, which is why the container is taken from
        // rootView rather than looked up.
        TextView sheetTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.sheet_title);
        if (sheetTitle == null) {
            String missingId = rootView.getResources().getResourceName(R.id.sheet_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The container field and the root are the same object.
        FrameLayout sheetTitleContainer = (FrameLayout) rootView;

        return new BottomNavigationSheetTitleBinding((FrameLayout) rootView, sheetTitle, sheetTitleContainer);
    }
}
