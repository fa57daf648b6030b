/*
 * No-argument action that starts the Q&A writing flow through RedirectHelper.goStartQnaWrite.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import kotlin.jvm.functions.Function0

class SelectDoctorConsultingAction(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        RedirectHelper.goStartQnaWrite(context)
    }
}
