package com.fensanix.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fensanix.sdk.model.pojo.rate.RateSettings;

import ru.syrolia.R;

/**
 * The grades of the rating form: two, three or five stars or smiles. Stars light up to the chosen
 * one, a smile only when it is the chosen one. A tap reports the grade as the server names it.
 */
public class JivoRatingBar extends LinearLayout {
    private static final float ALPHA_OFF = 0.3f;

    private final ImageView[] icons = new ImageView[5];
    private String[] rates = rates(RateSettings.Type.FIVE.getType());
    private boolean isStar = true;
    private String rate;
    private OnRateListener listener;

    public JivoRatingBar(Context context) {
        super(context);
    }

    public JivoRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icons[0] = findViewById(R.id.icon_first);
        icons[1] = findViewById(R.id.icon_second);
        icons[2] = findViewById(R.id.icon_third);
        icons[3] = findViewById(R.id.icon_fourth);
        icons[4] = findViewById(R.id.icon_fifth);
        for (int i = 0; i < icons.length; i++) {
            final int index = i;
            if (icons[i] != null) {
                icons[i].setOnClickListener(v -> onIconClick(index));
            }
        }
        apply();
    }

    public void setOnRateListener(OnRateListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the scale ("two", "three", "five"), the icon ("star", "smile") and the chosen grade
     * (null for none). Unknown or null values give five stars.
     */
    public void init(String type, String icon, Object rate) {
        rates = rates(type);
        isStar = !RateSettings.Icon.SMILE.getIcon().equals(icon);
        this.rate = rate instanceof String ? (String) rate : null;
        apply();
    }

    private void onIconClick(int index) {
        if (index >= rates.length) {
            return;
        }
        rate = rates[index];
        apply();
        if (listener != null) {
            listener.onRate(rate);
        }
    }

    private void apply() {
        int chosen = -1;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i].equals(rate)) {
                chosen = i;
            }
        }
        for (int i = 0; i < icons.length; i++) {
            ImageView iconView = icons[i];
            if (iconView == null) {
                continue;
            }
            iconView.setVisibility(i < rates.length ? View.VISIBLE : View.GONE);
            iconView.setImageResource(isStar ? R.drawable.jivo_sdk_vic_rate_star : R.drawable.jivo_sdk_vic_rate_smile);
            boolean on = isStar ? i <= chosen : i == chosen;
            iconView.setAlpha(on ? 1f : ALPHA_OFF);
        }
    }

    /** Grades from the worst to the best. */
    private static String[] rates(String type) {
        String bad = RateSettings.Rate.BAD.getRate();
        String good = RateSettings.Rate.GOOD.getRate();
        if (RateSettings.Type.TWO.getType().equals(type)) {
            return new String[]{bad, good};
        }
        if (RateSettings.Type.THREE.getType().equals(type)) {
            return new String[]{bad, RateSettings.Rate.NORMAL.getRate(), good};
        }
        return new String[]{bad, RateSettings.Rate.BAD_NORMAL.getRate(), RateSettings.Rate.NORMAL.getRate(),
                RateSettings.Rate.GOOD_NORMAL.getRate(), good};
    }

    public interface OnRateListener {
        void onRate(String rate);
    }
}
