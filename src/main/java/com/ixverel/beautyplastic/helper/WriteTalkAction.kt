/*
 * Starts talk writing from a fragment through RedirectHelper.goWriteTalk, forwarding the hospital
 * id and the request code.
 */
package com.ixverel.beautyplastic.helper

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class WriteTalkAction(private val fragment: Fragment, val hospitalId: String?, val requestCode: Int) :
    Function0<Unit> {
    override fun invoke() {
        RedirectHelper.goWriteTalk(fragment, hospitalId, requestCode)
    }
}
