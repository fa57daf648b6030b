/*
 * Wraps a report call as a no-argument function so it can run later with the stored context, model
 * and runnable.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import com.ixverel.beautyplastic.model.Model

internal class ReportAfterVerifiedAction(private val context: Context, private val model: Model, private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        NetworkHelper.report(context, model, runnable)
    }
}
