/*
 * Singleton lambda that supplies fixed log text about processing an incremental snapshot.
 */
package com.amplitude

internal object IncrementalSnapshotMessage : () -> String {
            override fun invoke(): String {
                return "Processing an incremental snapshot."
            }
        }
