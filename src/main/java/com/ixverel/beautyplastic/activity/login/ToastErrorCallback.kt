/*
 * Shows the given message as a toast. RequestVerifyCodeAction uses it as the error callback.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Context
import com.ixverel.beautyplastic.extension.showToast

internal class ToastErrorCallback(private val context:Context) : (String) -> Unit {
    override fun invoke(message: String) {
        context.showToast(message)
    }
}
