/*
 * Provides a text field that cannot be typed into; tapping it opens a dialog listing labels from a
 * key-to-label map, and picking a row stores that integer key and shows its label. Items come from
 * parallel arrays, from resource arrays or from a map of string resource ids. Each setItems call
 * rebuilds the map and passes the current key back through setValue, so a key missing from the new
 * items clears the field. The selected key survives view recreation through SavedState, and the
 * configuration methods return this so calls can be chained.
 */
package ru.syrolia.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.syrolia.R;

public class SelectEditText extends AppCompatEditText implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Sentinel for "no selection": getValue turns it into null, and the parcel uses it to stand
     * for null.
     */
    public static final int INVALID_VALUE = -1;
    private int value = INVALID_VALUE;
    /**
     * Key that counts as "nothing chosen": setValue with this key resets the field, and reset
     * stores it as the current value.
     */
    private int emptyValue = INVALID_VALUE;

    /**
     * Insertion order of the LinkedHashMap sets the row order in the dialog and the mapping from
     * row position to key.
     */
    private Map<Integer, String> items;
    private Listener listener;


    public SelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With focus off, a tap neither focuses the field nor starts text entry, so taps go
        // straight to onClick.
        setFocusable(false);
        setOnClickListener(this);
    }

    public Integer getValue() {
        return value == INVALID_VALUE ? null : value;
    }

    @Override
    public void onClick(View v) {
        // Labels are copied in map iteration order, so dialog row i lines up with the i-th key
        // used in the dialog click handler.
        String[] items = new String[this.items.size()];

        Object[] values = this.items.values().toArray();
        for (int i = 0; i < values.length; i++) {
            items[i] = (String) values[i];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The field's hint becomes the dialog title, and the close button dismisses the dialog
        // without touching the value.
        builder.setTitle(getHint());
        builder.setItems(items, this);
        builder.setNegativeButton(R.string.close, null);
        builder.show();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring goes through setValue, so the text is rebuilt from the current items, and the
        // field resets if no items are loaded yet.
        setValue(savedState.value);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Null when nothing is selected; SavedState writes it as INVALID_VALUE.
        savedState.value = getValue();
        return savedState;
    }

    public void reset() {
        setError(null);
        setText(null);
        // Stores emptyValue rather than INVALID_VALUE, so getValue returns null here only while
        // emptyValue is still INVALID_VALUE.
        value = emptyValue;
    }

    public void setError(int stringResId) {
        setError(getContext().getString(stringResId));
    }

    public void setItems(CharSequence[] values, int[] keys) {
        // The arrays pair up by index: label values[i] goes with key keys[i]. If a key repeats,
        // the later label replaces the earlier one, and the key keeps its first position.
        if (values.length != keys.length) {
            throw new RuntimeException("Wrong arrays length");
        }

        items = new LinkedHashMap<>();

        for (int i = 0; i < values.length; i++) {
            items.put(keys[i], values[i].toString());
        }

        // Reapplies the current key to the new items: it is shown again if still present,
        // otherwise the field is reset.
        setValue(value);
    }

    public void setValue(Integer value) {
        // A key is applied only when it is non-null, differs from emptyValue, items are loaded,
        // and the key is present. For items {1:"A", 2:"B"}, setValue(2) shows "B", while
        // setValue(3) or setValue(null) clears the error and the text.
        if (value != null && value != emptyValue && items != null) {
            if (items.keySet().contains(value)) {
                setError(null);
                this.value = value;
                setText(items.get(value));
            } else {
                reset();
            }
        } else {
            reset();
        }
    }

    public SelectEditText setItems(int arrayId, int keysId) {
        Resources resources = getContext().getResources();
        // The label string array and the key int array from resources are paired by index, as in
        // the array overload.
        setItems(resources.getStringArray(arrayId), resources.getIntArray(keysId));
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row position in the dialog; keySet order matches the label order built in
        // onClick. For keys [10, 20], which = 1 gives key 20.
        int key = (int) items.keySet().toArray()[which];
        setValue(key);

        // The listener runs after the value and text are updated, and only for a pick in the
        // dialog, not for calls to setValue.
        if (listener != null) {
            String value = items.get(key);
            listener.onChanged(key, value);
        }
    }

    public interface Listener {
        void onChanged(Integer key, String value);
    }

    /**
     * Saved state that adds the selected key to the parent view's state.
     */
    public static class SavedState extends BaseSavedState {
        Integer value;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // writeInt cannot carry null, so a missing selection is written as INVALID_VALUE.
            out.writeInt(value == null ? INVALID_VALUE : value);
        }

        public static final Creator CREATOR = new Creator() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
            int value = in.readInt();
            // Reading reverses the write: INVALID_VALUE becomes null, so a real key equal to
            // INVALID_VALUE also comes back as null.
            this.value = value == INVALID_VALUE ? null : value;
        }
    }

    public SelectEditText setItems(Map<Integer, Integer> tags) {
        items = new LinkedHashMap<>();
        for (Integer tag : tags.keySet()) {
            // Each map value is a string resource id, resolved to text with the view's context;
            // the keys keep the iteration order of the given map.
            items.put(tag, getContext().getString(tags.get(tag)));
        }
        setValue(value);

        return this;
    }

    public SelectEditText emptyValue(int emptyValue) {
        this.emptyValue = emptyValue;
        return this;
    }

    public SelectEditText setListener(Listener listener) {
        this.listener = listener;
        return this;
    }
}
