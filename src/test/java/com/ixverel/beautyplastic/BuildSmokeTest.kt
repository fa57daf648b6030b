/*
 * Checks that the app's string resources load under Robolectric by reading app_name.
 */
package com.ixverel.beautyplastic

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Robolectric uses a plain Application instead of the app's own application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuildSmokeTest {
    @Test
    fun appResourcesLoad() {
        assertEquals("BeautyPlastic", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
