/*
 * Runs under Robolectric so android.net.Uri works on the JVM, and checks that the builder
 * extension removes one query key while the other parameters stay in their order.
 */
package com.ixverel.beautyplastic.extension

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StringExtensionKt2Test {
    @Test
    fun removeQueryParameterKeepsTheOtherParameters() {
        // Because title sits between tab and sort, the expected string also shows that the
        // remaining parameters are rejoined correctly.
        val uri = Uri.parse("babi://v7/main/community?tab=talk&title=hello&sort=recent")
            .buildUpon()
            .removeQueryParameterFromBuilder("title")
            .build()
        assertEquals("babi://v7/main/community?tab=talk&sort=recent", uri.toString())
    }
}
