package app.sqlite;

/** A compiled statement whose parameters SqlQuery.bindArgs binds. */
public interface SqliteStatement {
    void bindNull(int index);
    void bindBlob(int index, byte[] value);
    void bindDouble(double value, int index);
    void bindLong(int index, long value);
    void bindString(String value, int index);
}
