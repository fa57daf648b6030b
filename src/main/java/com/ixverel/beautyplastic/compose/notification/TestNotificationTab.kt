/*
 * Lists three test tabs, and every entry points at the same string resource for its label.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.annotation.StringRes
import com.ixverel.beautyplastic.R

enum class TestNotificationTab(
    @StringRes val textId: Int
) {
    TEST1(R.string.test),
    TEST2(R.string.test),
    TEST3(R.string.test),
}
