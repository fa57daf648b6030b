/*
 * Hands the stored context to RedirectHelper.goStartQnaWrite each time it is invoked.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.helper.RedirectHelper

class GoStartQnaWriteLambda(private val context: Context) : () -> Unit {
    override fun invoke() {
        RedirectHelper.goStartQnaWrite(context)
    }
}
