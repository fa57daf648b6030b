/*
 * Deferred action that, when invoked, hands the captured context, model and onReported callback to
 * NetworkHelper.report.
 */
package com.ixverel.beautyplastic.networks

import android.content.Context
import com.ixverel.beautyplastic.model.Model

internal class ReportAfterVerifiedAction(
    private val context: Context,
    private val model: Model,
    private val onReported: Runnable,
) : () -> Unit {
    override fun invoke() {
        NetworkHelper.report(context, model, onReported)
    }
}
