/*
 * Builds and checks the SQLite schema behind SdkDb and hands out its data-access object.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop, open and validate
 * the agents table, and the identity hash written into room_master_table at creation is what
 * RoomOpenHelper checks against on later opens. The invalidation tracker watches agents,
 * clearAllTables empties it, and agentDao lazily creates one AgentDao_Impl per database.
 */
package com.fensanix.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fensanix.sdk.db.dao.AgentDao;
import com.fensanix.sdk.db.dao.AgentDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Implementation of SdkDb, version 1, with the one table "agents". Room loads it by name.
 */
public final class SdkDb_Impl extends SdkDb {
    /**
     * The same hash is written by the INSERT in createAllTables and passed twice to
     * RoomOpenHelper; all three must stay equal or Room treats the stored schema as a different
     * one.
     */
    private static final String IDENTITY_HASH = "2b5c3f0956381b64fb813ca07ffa3f47";

    /**
     * Volatile so that the unlocked first check in agentDao sees a fully built instance published
     * by another thread.
     */
    private volatile AgentDao _agentDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version, which RoomOpenHelper compares with
        // the version stored in the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL, so each agent needs a name, title and photo string,
                // and id is the primary key, so two rows cannot share an id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `agents` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `title` TEXT NOT NULL, `photo` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE keeps a single row here even if creation runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b5c3f0956381b64fb813ca07ffa3f47')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only agents is dropped, and then each registered callback is told that a
                // destructive migration took place.
                _db.execSQL("DROP TABLE IF EXISTS `agents`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open handle is stored first, so later calls on this RoomDatabase find it,
                // and the invalidation tracker is set up on it before any onOpen callback runs.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Full-text sync triggers are dropped before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of agents: for each column its type, its NOT NULL flag and its
                // position in the primary key (1 for id, 0 for the others), with no default value.
                // The two empty sets mean no foreign keys and no indices.
                final HashMap<String, TableInfo.Column> _columnsAgents = new HashMap<>(4);
                _columnsAgents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAgents.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAgents.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAgents.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoAgents = new TableInfo("agents", _columnsAgents, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingAgents = TableInfo.read(_db, "agents");
                // Any difference, such as a nullable column or an extra index in the file, fails
                // validation with both descriptions, and Room then refuses to open the database.
                if (!_infoAgents.equals(_existingAgents)) {
                    return new RoomOpenHelper.ValidationResult(false, "agents(com.fensanix.sdk.db.entities.DbAgent).\n"
                            + " Expected:\n" + _infoAgents + "\n"
                            + " Found:\n" + _existingAgents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the configuration, so the name given when the database was
        // built decides which file is opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views; agents is the only table whose changes are tracked for
        // observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "agents");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete, the checkpoint and VACUUM all
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a Room transaction, so a failure rolls it back and
            // endTransaction still runs in finally.
            _db.execSQL("DELETE FROM `agents`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletion into the main
            // file and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it is
            // skipped while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AgentDao agentDao() {
        // Double-checked locking: once the DAO exists it returns without locking, and the second
        // check inside the lock stops two threads from each building one.
        if (_agentDao != null) {
            return _agentDao;
        }
        synchronized (this) {
            if (_agentDao == null) {
                _agentDao = new AgentDao_Impl(this);
            }
            return _agentDao;
        }
    }
}
