/*
 * Returns the review string resource from the app context on each call.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

object ReviewTitleA : () -> String {
    override fun invoke(): String =
        Global.appContext.getString(R.string.review)
}
