/*
 * Keeps a list of T in memory, read once from a JSON file when the repository is built, and
 * rewrites the whole file after every add, remove or clear. All changes go through one
 * synchronized method, and data() gives readers a copy of the list. A missing file or JSON that
 * parses to null yields an empty list. Parse failures are reported to Crashlytics and also yield
 * an empty list.
 */
package ru.syrolia.debug;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dravolix.helpers.CFileHelper;

public class JsonFileRepository<T> {

    private final Gson gson = new Gson();
    private final String fileName;

    private final List<T> data;
    private final Context context;
    /**
     * Must describe a list type, because the parsed value is cast to List<T>; a non-list result
     * makes the cast throw, and the catch turns that into an empty list.
     */
    private final Type typeToken;

    public enum ModifyType {
        ADD, REMOVE, CLEAR
    }

    public JsonFileRepository(Context context, String fileName, Type typeToken) {
        this.context = context;
        this.fileName = fileName;
        this.typeToken = typeToken;
        data = load();
    }

    private List<T> load() {
        String json = CFileHelper.readString(context, fileName);
        if (json == null) return new ArrayList<>();
        try {
            List<T> list = (List<T>) gson.fromJson(json, TypeToken.get(typeToken));
            return list != null ? list : new ArrayList<>();
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            return new ArrayList<>();
        }
    }

    private synchronized void modify(ModifyType modifyType, T entry, Collection<T> entries) {
        if (modifyType == ModifyType.ADD) {
            if (entry != null) {
                data.add(entry);
            }

            if (entries != null) {
                data.addAll(entries);
            }
        }

        if (modifyType == ModifyType.REMOVE) {
            if (entry != null) {
                // Removes only the first element that is equal by equals; removeAll below drops
                // every equal element.
                data.remove(entry);
            }

            if (entries != null) {
                data.removeAll(entries);
            }
        }

        if (modifyType == ModifyType.CLEAR) {
            data.clear();
        }

        // The file is rewritten even when nothing changed, for example after add(null) or a remove
        // of an absent entry.
        String json = gson.toJson(data);
        CFileHelper.write(context, fileName, json);
    }

    public void add(T entry) {
        modify(ModifyType.ADD, entry, null);
    }

    public void clear() {
        modify(ModifyType.CLEAR, null, null);
    }

    /**
     * The copy is taken under the lock, so callers can iterate over it while other threads keep
     * modifying the repository.
     */
    public synchronized List<T> data() {
        return new ArrayList<>(data);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public void remove(T entry) {
        modify(ModifyType.REMOVE, entry, null);
    }

    public void removeAll(Collection<T> entries) {
        modify(ModifyType.REMOVE, null, entries);
    }
}
