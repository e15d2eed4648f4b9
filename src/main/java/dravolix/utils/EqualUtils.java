/*
 * Null-tolerant equality checks for String, Integer and Boolean, where two nulls count as equal
 * and, for strings, null and the empty string also count as equal.
 */
package dravolix.utils;

import android.text.TextUtils;

public class EqualUtils {

    public static boolean isEquals(String str, String str2) {
        // Both null and empty count as empty here, so isEquals(null, "") returns true before
        // TextUtils.equals is reached.
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) {
            return true;
        }
        return TextUtils.equals(str, str2);

    }

    public static boolean isEquals(Integer integer, Integer integer2) {
        if (integer == null && integer2 == null) {
            return true;
        }
        if (integer != null && integer2 != null) {
            return integer.equals(integer2);
        }
        return false;
    }

    public static boolean isEquals(Boolean bool, Boolean bool2) {
        if (bool == null && bool2 == null) {
            return true;
        }
        if (bool != null && bool2 != null) {
            return bool.equals(bool2);
        }
        return false;
    }
}
