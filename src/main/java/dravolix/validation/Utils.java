/*
 * Helpers for validators: building sets from varargs, null or empty checks, and regular expression
 * tests.
 */
package dravolix.validation;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class Utils {
    @SafeVarargs
    public static <T> Set<T> asSet(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> Set<T> asSet(Set<T> set, T... items) {
        set.addAll(Arrays.asList(items));
        return set;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmpty(Object obj) {
        return obj == null;
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * An Integer is not a String, so this goes through isEmpty(Object), where only null counts as
     * empty and 0 does not.
     */
    public static boolean notEmpty(Integer i) {
        return !isEmpty(i);
    }

    public static boolean notRegexp(String s, Pattern pattern) {
        return !isRegexp(s, pattern);
    }

    /**
     * Compiles the pattern on every call; matches needs the whole string to fit, so \d+ fails on
     * a1 while contains finds the 1.
     */
    public static boolean isRegexp(String s, String regexp) {
        return Pattern.compile(regexp).matcher(s).matches();
    }

    public static boolean isRegexp(String s, Pattern pattern) {
        return pattern.matcher(s).matches();
    }

    public static boolean contains(String str, Pattern pattern) {
        return pattern.matcher(str).find();
    }
}
