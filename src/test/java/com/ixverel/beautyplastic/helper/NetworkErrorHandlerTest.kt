package com.ixverel.beautyplastic.helper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A request that fails for a pass check ends once: the caller's onFinish runs a single time. */
@RunWith(RobolectricTestRunner::class)
class NetworkErrorHandlerTest {
    @Test
    fun passVerifyErrorFinishesOnce() {
        var finished = 0
        NetworkErrorHandler.handleError(
            401,
            """{"error_type": "need_dormant_pass_verify", "message": "본인인증이 필요해요"}""",
            Runnable { finished++ }
        )
        assertEquals(1, finished)
    }
}
