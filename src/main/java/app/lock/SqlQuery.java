package app.lock;

import app.sqlite.SqliteStatement;

/**
 * A SQL query whose arguments are bound to a statement before it runs.
 */
public interface SqlQuery {

    /**
     * The SQL query to bind.
     * @return The SQL query to bind.
     */
    String getSql();

    /**
     * Called before executing the query to bind arguments to the query.
     *
     * @param statement The SQL statement.
     */
    void bindArgs(SqliteStatement statement);
}
