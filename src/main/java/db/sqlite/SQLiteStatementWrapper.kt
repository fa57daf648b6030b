/*
 * Adds statement execution to the program wrapper: binding is inherited, and the same
 * SQLiteStatement is kept with its concrete type so execute calls can reach it.
 */
package db.sqlite

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

class SQLiteStatementWrapper(private val statement: SQLiteStatement) :
    SQLiteProgramWrapper(statement), SupportSQLiteStatement {
    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    /**
     * Returns the new row ID, or -1 if the insert fails.
     */
    override fun executeInsert(): Long {
        return statement.executeInsert()
    }
}
