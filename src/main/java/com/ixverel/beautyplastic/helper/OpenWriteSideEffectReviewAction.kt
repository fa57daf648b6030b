/*
 * Wraps navigation to the side-effect review writing screen as a no-argument function that builds
 * an explicit intent and hands it to RedirectHelper.goToActivity.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.review.WriteSideEffectReviewActivity
import kotlin.jvm.functions.Function0

class OpenWriteSideEffectReviewAction(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(context, WriteSideEffectReviewActivity::class.java)
        RedirectHelper.goToActivity(context, intent)
    }
}
