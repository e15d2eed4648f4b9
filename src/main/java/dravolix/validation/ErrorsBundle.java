/*
 * Collects validation errors under int keys, usually view ids, and keeps general errors under one
 * fixed key. Items are stored in one set per key and turned into strings only when a Context is
 * supplied. The one-line getters join the messages with blank lines.
 */
package dravolix.validation;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ErrorsBundle {

    /**
     * Error backed by a string resource; it does not override equals, so two items with the same
     * resId are both kept in a set.
     */
    public static class ResErrorItem implements ErrorItem {
        private final int resId;
        private final Object[] formatArgs;

        @Override
        public String get(Context context) {
            // Null format args select the plain getString overload, which is what add(int)
            // produces; otherwise the resource is formatted with the args.
            if (formatArgs == null) {
                return context.getString(resId);
            } else {
                return context.getString(resId, formatArgs);
            }
        }

        private ResErrorItem(int resId, Object[] formatArgs) {
            this.resId = resId;
            this.formatArgs = formatArgs;
        }

        private ResErrorItem(int resId) {
            this.resId = resId;
            this.formatArgs = null;
        }
    }

    public interface ErrorItem {
        String get(Context context);
    }

    public static ErrorsBundle createWithError (int resId){
        ErrorsBundle bundle = new ErrorsBundle();
        bundle.add(resId);
        return bundle;
    }

    /**
     * Key for errors not tied to a field; addForField with id 1 lands in this same set.
     */
    private static final int COMMON_ERROS = 1;

    private final Map<Integer, Set<ErrorItem>> bundle;


    public ErrorsBundle() {
        bundle = new HashMap<>();
    }




    public void add(int res) {
        addForField(COMMON_ERROS, res);
    }

    public void add(int res, Object... formatArgs) {
        addForField(COMMON_ERROS, res, formatArgs);
    }

    public void addForField(int id, int res) {
        addForField(id, new ResErrorItem(res));
    }

    public void addForField(int id, int res, Object... formatArgs) {
        addForField(id, new ResErrorItem(res, formatArgs));
    }

    public void addForField(int id, ErrorItem error) {
        // A set is created only when its first item is added, so any present key has errors, which
        // hasErrors and isValid rely on.
        Set<ErrorItem> errors = bundle.get(id);
        if (errors == null) {
            errors = new HashSet<>();
            bundle.put(id, errors);
        }
        errors.add(error);
    }


    public Set<String> getErrors(Context context) {
        // Flattens the items of every key and resolves them; collecting into a set merges
        // identical messages, so the same text added twice appears once, in no fixed order.
        return bundle.values().stream().flatMap(Collection::stream).map(errorItem -> errorItem.get(context)).collect(Collectors.toSet());
    }

    public Set<String> getErrors(Context context, int id) {
        if (bundle.containsKey(id)) {
            return bundle.get(id).stream().map(errorItem -> errorItem.get(context)).collect(Collectors.toSet());
        } else {
            return Collections.emptySet();
        }
    }

    public String getErrorsForFieldOneLine(Context context, int id) {
        if (!hasErrorsForField(id)) {
            return "";
        }
        return TextUtils.join("\n\n", bundle.get(id).stream().map(errorItem -> errorItem.get(context)).collect(Collectors.toSet()));
    }


    public String getErrorsOneLine(Context context) {
        return TextUtils.join("\n\n", getErrors(context));
    }

    public boolean hasErrors() {
        return !bundle.isEmpty();
    }

    public boolean hasErrorsForField(int id) {
        return bundle.containsKey(id) && !bundle.get(id).isEmpty();
    }

    public boolean isValid() {
        return bundle.isEmpty();
    }

    public Map<Integer, Set<ErrorItem>> getBundle() {
        return bundle;
    }
}
