package com.ixverel.beautyplastic.helper

import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After logout the previous user's sign-in details are gone, not kept from memory. */
@RunWith(RobolectricTestRunner::class)
class SessionHelperTest {
    @Test
    fun logoutForgetsLoginTypeAndEmail() {
        SessionHelper.setLoginType(SessionHelper.LoginType.KAKAO)
        SessionHelper.setUserEmail("before@example.com")
        SessionHelper.clearSession()
        assertNull(SessionHelper.getLoginType())
        // Other tests' sign-ins may stay in UserPrefs, the stored fallback; the cached e-mail must not.
        assertNotEquals("before@example.com", SessionHelper.userEmail)
    }
}
