/*
 * Connects TrainSearchFragment to its layout through ButterKnife. The constructor finds each
 * required view in source and assigns the fragment's five view fields. It also attaches debounced
 * click listeners that forward to the five handler methods. Those clickable views are kept in
 * fields so that unbind can detach their listeners later. unbind clears the fragment's view fields
 * and may run only once per binding.
 */
package ru.syrolia.timetable.search.train.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TrainSearchFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the marker that the bindings were already cleared.
     */
    private TrainSearchFragment target;
    
    /**
     * Holds this clickable view, and the four below hold theirs, so unbind can remove their
     * listeners; none of them is used for anything else.
     */
    private View view7f0a034f;
    
    private View view7f0a03b2;
    
    private View view7f0a01b9;
    
    private View view7f0a03fc;
    
    private View view7f0a0140;
    
    public TrainSearchFragment_ViewBinding(TrainSearchFragment target, View source) {
        this.target = target;
        
        View view;
        // findRequiredView throws if the id is missing, naming the field in its message, and
        // castView throws if the view is not a TextView.
        target.fromStation = Utils.castView(Utils.findRequiredView(source, R.id.fromStation, "field 'fromStation'"), R.id.fromStation, "field 'fromStation'", TextView.class);
        target.toStation = Utils.castView(Utils.findRequiredView(source, R.id.toStation, "field 'toStation'"), R.id.toStation, "field 'toStation'", TextView.class);
        target.dateEdit = Utils.castView(Utils.findRequiredView(source, R.id.date, "field 'dateEdit'"), R.id.date, "field 'dateEdit'", TextView.class);
        target.historyLayout = Utils.castView(Utils.findRequiredView(source, R.id.history, "field 'historyLayout'"), R.id.history, "field 'historyLayout'", LinearLayout.class);
        // No cast is needed here because the field's type is View itself.
        target.formContainer = Utils.findRequiredView(source, R.id.formContainer, "field 'formContainer'");
        view = Utils.findRequiredView(source, R.id.search, "method 'onSearchBtnClick'");
        view7f0a034f = view;
        // The debouncing listener ignores a click that arrives before the previous debounced click
        // has finished, so a double tap does not open a picker or start a search twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.swith, "method 'onSwithBtnClick'");
        view7f0a03b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwithBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fromStationLayout, "method 'onSelectFromStationClick'");
        view7f0a01b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectFromStationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toStationLayout, "method 'onSelectToStationClick'");
        view7f0a03fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectToStationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dateLayout, "method 'onSelectDateClick'");
        view7f0a0140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectDateClick();
            }
        });
    }
    
    @Override
    public void unbind() {
        TrainSearchFragment target = this.target;
        if (target == null) {
            // A second unbind throws, which makes a repeated call fail at once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.fromStation = null;
        target.toStation = null;
        target.dateEdit = null;
        target.historyLayout = null;
        target.formContainer = null;
        // Detaching each listener drops the anonymous listener's reference to the fragment, so the
        // views no longer keep it reachable.
        view7f0a034f.setOnClickListener(null);
        view7f0a034f = null;
        view7f0a03b2.setOnClickListener(null);
        view7f0a03b2 = null;
        view7f0a01b9.setOnClickListener(null);
        view7f0a01b9 = null;
        view7f0a03fc.setOnClickListener(null);
        view7f0a03fc = null;
        view7f0a0140.setOnClickListener(null);
        view7f0a0140 = null;
    }
}
