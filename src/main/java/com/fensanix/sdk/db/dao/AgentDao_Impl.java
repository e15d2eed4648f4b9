/*
 * Runs the three queries of AgentDao against SdkDb. insert binds an agent into a statement from
 * the insertion adapter and executes it, getAll maps every row of agents to a DbAgent, and
 * deleteAll reuses one prepared DELETE statement. Each write runs in its own transaction and
 * returns its statement in finally.
 */
package com.fensanix.sdk.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.db.entities.DbAgent;

import java.util.ArrayList;
import java.util.List;

public final class AgentDao_Impl implements AgentDao {
    private final SdkDb __db;

    private final AgentDao_Impl$1 __insertionAdapterOfDbAgent;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AgentDao_Impl(SdkDb __db) {
        this.__db = __db;
        this.__insertionAdapterOfDbAgent = new AgentDao_Impl$1(__db, 0);
        // The DELETE is compiled once and shared; deleteAll takes it with acquire and gives it
        // back with release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM agents";
            }
        };
    }

    @Override
    public void insert(DbAgent agent) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __insertionAdapterOfDbAgent.acquire();
        __insertionAdapterOfDbAgent.bind(_stmt, agent);
        // The statement is bound before the transaction begins. Release comes after endTransaction
        // in finally, so the statement goes back to the adapter even when the insert throws.
        __db.beginTransaction();
        try {
            _stmt.executeInsert();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __insertionAdapterOfDbAgent.release(_stmt);
        }
    }

    @Override
    public List<DbAgent> getAll() {
        // No bind arguments; the statement is released in finally, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM agents", 0);
        __db.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, and null means there is no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, so the order of the table's columns does not
            // matter, and a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
            // Sized from the row count; an empty table yields an empty list, not null.
            final List<DbAgent> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new DbAgent(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfPhoto)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
