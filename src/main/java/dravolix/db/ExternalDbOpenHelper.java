/*
 * Opens a SQLite database that ships in the app's assets. On construction it copies the asset into
 * the app's database directory if no readable database is there yet, then opens it read-write and
 * keeps the handle in a public field. Both SQLiteOpenHelper callbacks are empty, so no schema is
 * created or upgraded here and all content comes from the copied asset. The name is a static
 * field, so every instance uses the name most recently passed to a constructor.
 */
package dravolix.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Хелпер для подключения БД из assets
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {
    public static String DB_NAME;
    public SQLiteDatabase database;
    public final Context context;

    public ExternalDbOpenHelper(Context context, String dbname) {
        super(context, dbname, null, 1);
        this.context = context;
        // Must be set before openDataBase, because the check, the copy and the open all read this
        // static name.
        ExternalDbOpenHelper.DB_NAME = dbname;
        openDataBase();
    }

    /**
     * Probes by opening read-only; a SQLException leaves checkDB null, and false then means the
     * asset must be copied.
     */
    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try {
            String myPath = context.getDatabasePath(DB_NAME).toString();
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }catch(SQLException e){
        }
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }

    private void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream in = context.getAssets().open(DB_NAME);
        String outFileName = context.getDatabasePath(DB_NAME).toString();
        OutputStream out = new FileOutputStream(outFileName);
        // Copies in 1024-byte chunks until read returns 0 or -1 at the end of the stream.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) > 0){
            out.write(buffer, 0, length);
        }
        out.flush();
        out.close();
        in.close();
    }

    // InitDatabase
    public void createDataBase() {
        boolean dbExist = checkDataBase();
        if(!dbExist){
            // Opening and closing through the helper first creates the database file and its
            // directory, so the FileOutputStream has somewhere to write; the copy then overwrites
            // that file.
            this.getReadableDatabase().close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // A failed copy becomes an Error, which aborts the constructor.
                throw new Error("Error copying database!");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) { /* empty override */}

    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = context.getDatabasePath(DB_NAME).toString();
        // Only the first call checks, copies and opens; later calls return the cached handle.
        if (database == null){
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    @Override
    public synchronized void close() {
        // The directly opened handle is not owned by the helper, so it is closed here as well as
        // in super.
        if(database != null)
            database.close();
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { /* empty override */}

}
