/*
 * A slider for picking a range of seat numbers in a car. The RangeSlider works on seat indices,
 * and numberMap turns an index back into a seat number. init builds the map and sets the starting
 * range, and setRange moves the thumbs in code. onValueChange shows the chosen numbers and reports
 * user drags to the listener.
 */
package ru.syrolia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.RangeSlider;

import dravolix.helpers.ArrayHelper;

import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;

public class SeatNumberRange extends LinearLayout implements RangeSlider.OnChangeListener {

    @Nullable
    private Listener listener;
    private final TextView text;
    private final RangeSlider slider;
    /**
     * Maps index to seat number. For example, seats 5, 7 and 9 sit at slider positions 0, 1 and 2.
     */
    private int[] numberMap;
    private boolean isInit = false;

    public SeatNumberRange(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.component_seat_number_range, this);

        text = findViewById(R.id.text);
        slider = findViewById(R.id.slider);
    }

    /**
     * At least two seats are needed for a range; callers check this before init, which reads
     * seatDetails without a null check.
     */
    public static boolean isUsable(Car car) {
        return car.orderFlags.isRange && car.seatDetails != null && car.seatDetails.size() > 1;
    }

    public void init(Car car, TrainOrderParams params, @Nullable Listener listener) {
        this.listener = listener;
        int length = car.seatDetails.size();
        numberMap = new int[length];
        for (int i = 0; i < length; i++) {
            numberMap[i] = car.seatDetails.get(i).number; // make map from index to number
        }
        slider.setValueFrom(0);
        slider.setValueTo(length - 1);
        slider.addOnChangeListener(this);
        // Saved bounds in params take precedence over the car's own minimum and maximum.
        setRange(
                params.minSeatNumber == null ? car.seatMinNumber : params.minSeatNumber,
                params.maxSeatNumber == null ? car.seatMaxNumber : params.maxSeatNumber
        );
        isInit = true;
    }

    /**
     * Needs init first for numberMap. With seats 5, 7 and 9, setRange(7, 9) puts the thumbs at 1
     * and 2.
     */
    public void setRange(int min, int max) {
        updateRangeTest(min, max);
        int minIndex = ArrayHelper.indexOf(numberMap, min);
        int maxIndex = ArrayHelper.indexOf(numberMap, max);
        slider.setValues((float)minIndex, (float)maxIndex);
    }

    public void updateRangeTest(int min, int max) {
        text.setText(min + " - " + max);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onValueChange(@NonNull RangeSlider slider1, float value1, boolean fromUser) {
        int min = numberMap[slider1.getValues().get(0).intValue()];
        int max = numberMap[slider1.getValues().get(1).intValue()];
        updateRangeTest(min, max);
        Listener listener1 = listener;
        // fromUser filters out changes made by setRange, so only drags reach the listener, while
        // the text updates either way.
        if (listener1 != null && fromUser) {
            listener1.onSeatRangeChange(min, max);
        }
    }

    public interface Listener {
        void onSeatRangeChange(int min, int max);
    }

    public boolean getIsInit() {
        return isInit;
    }
}
