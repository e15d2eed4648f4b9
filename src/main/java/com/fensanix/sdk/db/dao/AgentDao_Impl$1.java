/*
 * Binds agent records to one of two reusable SQLite statements, chosen by the integer given at
 * construction: an insert that replaces conflicting rows, or an update that rewrites the row
 * matched by id. createQuery supplies the SQL text and bind fills its placeholders from a DbAgent,
 * so for a given instance both methods act on the same choice.
 */
package com.fensanix.sdk.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.db.entities.DbAgent;

public final class AgentDao_Impl$1 extends SharedSQLiteStatement {
    // 0 binds an insert statement, any other value an update statement keyed by id
    public final /* synthetic */ int $r8$classId;

    /**
     * The database goes to Room's shared-statement base, which compiles the SQL from createQuery
     * once and reuses it.
     */
    public /* synthetic */ AgentDao_Impl$1(SdkDb sdkDb, int i) {
        super(sdkDb);
        this.$r8$classId = i;
    }

    @Override
    public final String createQuery() {
        switch ($r8$classId) {
            case 0:
                return "INSERT OR REPLACE INTO `agents` (`id`,`name`,`title`,`photo`) VALUES (?,?,?,?)";
            default:
                return "UPDATE OR ABORT `agents` SET `id` = ?,`name` = ?,`title` = ?,`photo` = ? WHERE `id` = ?";
        }
    }

    public final void bind(SupportSQLiteStatement statement, DbAgent value) {
        String photo;
        String title;
        String name;
        long id;
        photo = value.photo;
        title = value.title;
        name = value.name;
        id = value.id;
        switch ($r8$classId) {
            case 0:
                // Placeholders are 1-based and follow the column order in the INSERT text: id,
                // name, title, photo; a null string is stored as SQL NULL rather than skipped.
                statement.bindLong(1, id);
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                if (title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, title);
                }
                if (photo == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, photo);
                }
                break;
            default:
                statement.bindLong(1, id);
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                if (title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, title);
                }
                if (photo == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, photo);
                }
                // The fifth placeholder is the WHERE key, and it reuses the id bound first, so an
                // agent with id 7 runs SET id = 7 ... WHERE id = 7 and the key itself never
                // changes.
                statement.bindLong(5, id);
                break;
        }
    }
}
