/*
 * Reflection helpers behind BaseActivity's state handling. mapBundleToActivity walks the
 * activity's public fields (getFields, so inherited public ones too). It copies an intent extra
 * into each @Extra field and a saved value into each @InstanceState field, both looked up under
 * the field's own name. onSaveInstanceStateImpl passes the activity, the out bundle and the
 * InstanceState annotation type to ReflectionHelper.
 */
package dravolix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import java.io.Serializable;
import java.lang.reflect.Field;

import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.helpers.ReflectionHelper;

class BaseActivityImpl {

    public static void mapBundleToActivity(final Activity activity, final Bundle savedInstanceState) {

        for (Field field : activity.getClass().getFields()) {
            String fieldName = field.getName();
            try {
                if (field.isAnnotationPresent(Extra.class)) {
                    Serializable serializableExtra = activity.getIntent().getSerializableExtra(fieldName);
                    // A missing extra leaves the field's current value in place instead of setting
                    // it to null.
                    if (serializableExtra != null) {
                        field.set(activity, serializableExtra);
                    }
                }

                // Only on re-creation; here the bundle value is assigned even when null, so a key
                // absent from the bundle sets the field to null.
                if (savedInstanceState != null && field.isAnnotationPresent(InstanceState.class)) {
                    field.set(activity, savedInstanceState.getSerializable(fieldName));
                }

            } catch (Exception e) {
                // A failure on one field shows a short toast naming it, and the loop carries on
                // with the remaining fields.
                Toast.makeText(activity, "Error load " + fieldName, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void onSaveInstanceStateImpl(final Activity activity, final Bundle outState) {
        ReflectionHelper.mapObjectToBundle(activity, outState, InstanceState.class);
    }

    public BaseActivityImpl() {}
}
