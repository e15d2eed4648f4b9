/*
 * ButterKnife binding for PassangerItemView that fills the target's fields with its child views
 * and wires the click listeners to its handler methods. The two-argument constructor does all the
 * lookups, with the row itself as the root, and unbind undoes them. Every lookup is required, so a
 * layout lacking any of these ids fails at binding time rather than later.
 */
package ru.syrolia.order.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.order.persons.list.ui.TariffBageView;

public class PassangerItemView_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, and this is how a second unbind is detected.
     */
    private PassangerItemView target;
    /**
     * The row's own root view, kept so that unbind can remove the whole-row click listener.
     */
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    public PassangerItemView_ViewBinding(PassangerItemView target) {
        // Uses the target as its own root, matching ButterKnife.bind(this, this) in the view.
        this(target, target);
    }

    public PassangerItemView_ViewBinding(final PassangerItemView target, View view) {
        this.target = target;
        target.fillPassangerContainer = Utils.findRequiredView(view, R.id.filedPassanger, "field 'fillPassangerContainer'");
        target.emptyPassangerContainer = Utils.findRequiredView(view, R.id.emptryPassanger, "field 'emptyPassangerContainer'");
        // castView also checks the found view's type, so a child with the tariff id that is not a
        // TariffBageView fails here with a message naming the field.
        target.tariff = (TariffBageView) Utils.castView(Utils.findRequiredView(view, R.id.tariff, "field 'tariff'"), R.id.tariff, "field 'tariff'", TariffBageView.class);
        target.isSchoolkidHint = Utils.findRequiredView(view, R.id.isSchoolkidHint, "field 'isSchoolkidHint'");
        target.fio = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.fio, "field 'fio'"), R.id.fio, "field 'fio'", TextView.class);
        target.docNumber = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.docNumber, "field 'docNumber'"), R.id.docNumber, "field 'docNumber'", TextView.class);
        target.noContactsNotify = Utils.findRequiredView(view, R.id.noContactsNotify, "field 'noContactsNotify'");

        view2 = Utils.findRequiredView(view, R.id.resetButton, "method 'onResetClick'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a fast double tap triggers only one listener call.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onResetClick();
            }
        });

        view3 = Utils.findRequiredView(view, R.id.addButton, "method 'onAddClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAddClick();
            }
        });

        view4 = Utils.findRequiredView(view, R.id.selectButton, "method 'onSelectClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSelectClick();
            }
        });

        // The root's listener sends a tap on the row outside the buttons to onClick, which reports
        // onItemClick.
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });


        view5 = Utils.findRequiredView(view, R.id.updateContactsButton, "method 'onUpdateContactsClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onUpdateContactsClick();
            }
        });
    }

    /**
     * Clears every bound field and removes every listener set in the constructor, in the same
     * order, so the view no longer calls into its target. A second call throws instead of failing
     * silently.
     */
    public void unbind() {
        PassangerItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fillPassangerContainer = null;
        target.emptyPassangerContainer = null;
        target.tariff = null;
        target.isSchoolkidHint = null;
        target.fio = null;
        target.docNumber = null;
        target.noContactsNotify = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
        this.view.setOnClickListener(null);
        this.view = null;
        this.view5.setOnClickListener(null);
        this.view5 = null;
    }
}
