/*
 * A LinearLayout that shows a notice text beside an info button. The constructors read the text
 * from the NoticeInfoView styled attributes; onFinishInflate inflates component_notice_info into
 * this view, sets that text and routes button clicks to the Runnable given to
 * setInfoClickListener.
 */
package ru.syrolia.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.syrolia.R;

public class NoticeInfoView extends LinearLayout {

    private String text;
    private Runnable infoClickListener;

    /**
     * No attributes are read here, so text stays null.
     */
    public NoticeInfoView(Context context) {
        super(context);
    }

    public NoticeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NoticeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) return;

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NoticeInfoView);
        // Reads index 0 of R.styleable.NoticeInfoView. recycle gives the TypedArray back, so it
        // must come after the last read.
        text = a.getString(0);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.component_notice_info, this);
        ((TextView) findViewById(R.id.notice_text)).setText(text);
        // The listener is read at click time, so setInfoClickListener works before or after
        // inflation; with none set, a click does nothing.
        findViewById(R.id.notice_info_button).setOnClickListener(this::onInfoClick);
    }

    public void setInfoClickListener(Runnable onClick) {
        infoClickListener = onClick;
    }

    private void onInfoClick(View view) {
        if (infoClickListener != null) infoClickListener.run();
    }
}
