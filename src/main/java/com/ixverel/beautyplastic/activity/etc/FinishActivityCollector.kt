/*
 * Finishes the activity on each emission when the context is an AppCompatActivity; otherwise
 * nothing happens.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.FlowCollector

class FinishActivityCollector(private val context: Context) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        (context as? AppCompatActivity)?.finish()
    }
}
