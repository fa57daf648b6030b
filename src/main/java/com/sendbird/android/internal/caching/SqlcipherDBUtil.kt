/*
 * Runs a block inside an SQLCipher transaction: it is marked successful only if the block returns
 * without throwing, and it is always ended in finally.
 */
package com.sendbird.android.internal.caching

import net.zetetic.database.sqlcipher.SQLiteDatabase

internal inline fun <T> SQLiteDatabase.cipherTransaction(runnable: () -> T): T {
    return try {
        beginTransaction()
        runnable().also { setTransactionSuccessful() }
    } finally {
        endTransaction()
    }
}
