/*
 * Starts the Q&A writing flow when invoked by delegating to RedirectHelper.goStartQnaWrite.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import kotlin.jvm.functions.Function0

class StartQnaWriteAction(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        RedirectHelper.goStartQnaWrite(context)
    }
}
