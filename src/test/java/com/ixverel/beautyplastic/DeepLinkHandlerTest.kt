/*
 * Tests DeepLinkHandler's conversion in two ways: convertToAppScheme called directly on https,
 * http and app links, and asFlow's first value after linkState is set.
 */
package com.ixverel.beautyplastic

import com.ixverel.beautyplastic.helper.DeepLinkHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An incoming web link is stored and read back as the app's own babi:// link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkHandlerTest {
    @After
    fun clear() {
        // linkState lives on a shared object, so each test resets it to keep one test's link from
        // reaching the next.
        DeepLinkHandler.linkState.value = ""
    }

    @Test
    fun webLinksBecomeAppLinks() {
        assertEquals("babi://v7/main/community", DeepLinkHandler.convertToAppScheme("https://clinicapp.example/url/v7/main/community"))
        // Plain http and the go. subdomain convert the same as the https host.
        assertEquals("babi://v7/main/community", DeepLinkHandler.convertToAppScheme("http://go.clinicapp.example/url/v7/main/community"))
        // A link that is already an app link passes through unchanged.
        assertEquals("babi://talks/7", DeepLinkHandler.convertToAppScheme("babi://talks/7"))
    }

    @Test
    fun storedLinkIsReadAsAppLink() {
        DeepLinkHandler.linkState.value = "https://clinicapp.example/url/v7/main/scrap?tab=events"
        // The query string is kept through the conversion.
        assertEquals("babi://v7/main/scrap?tab=events", runBlocking { DeepLinkHandler.asFlow.first() })
    }
}
