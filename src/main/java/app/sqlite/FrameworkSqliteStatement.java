/*
 * Adapts the platform SQLiteStatement to the SqliteStatement interface, forwarding each bind call
 * to the wrapped statement. bindDouble and bindString take the value before the index, so these
 * two methods swap the arguments back into the platform's index-first order.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

public final class FrameworkSqliteStatement implements SqliteStatement {

    public final SQLiteStatement statement;

    public FrameworkSqliteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    @Override
    public void bindDouble(double value, int index) {
        // The interface passes the value first, while the platform call wants the index first.
        statement.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindString(String value, int index) {
        statement.bindString(index, value);
    }
}
