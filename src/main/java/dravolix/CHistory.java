package dravolix;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dravolix.helpers.CFileHelper;

/**
 * A history list kept in a file of the app's files dir with Java serialization. The newest item
 * comes first, and an item equal to one already stored replaces it.
 */
public class CHistory<T extends Serializable> {

    private final Context context;
    private final String fileName;
    private final ArrayList<T> data;

    @SuppressWarnings("unchecked")
    public CHistory(Context context, String fileName) {
        this.context = context.getApplicationContext();
        this.fileName = fileName;

        // A missing or unreadable file starts an empty history.
        Object stored = CFileHelper.read(this.context, fileName);
        data = stored instanceof ArrayList ? (ArrayList<T>) stored : new ArrayList<>();
    }

    public List<T> getData() {
        return data;
    }

    public void add(T item) {
        data.remove(item);
        data.add(0, item);
        save();
    }

    public void clear() {
        data.clear();
        save();
    }

    private void save() {
        CFileHelper.write(context, fileName, data);
    }
}
