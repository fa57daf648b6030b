package com.ixverel.beautyplastic.start

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrepayJobsTest {
    private lateinit var host: AppHost

    @Before
    fun startHost() {
        SessionHelper.clearSession()
        MainActivity.isActive = false
        host = AppHost()
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(AppServiceType.Type.SURGERY)
        host.launchApp()
        host.settle()
        assertTrue(host.top() is MainActivity)
    }

    @After
    fun closeHost() = host.close()

    private fun probe(name: String, vararg links: String) {
        for (link in links) {
            println("== $name: $link")
            runCatching { host.open(link); host.settle(); host.settle() }.onFailure { it.printStackTrace(System.out) }
            println("TOP ${host.top()?.javaClass?.name}")
            println("TEXTS ${runCatching { host.texts() }.getOrElse { it.toString() }}")
        }
    }

    @Test fun p1() = probe("6.1", "babi://prepayment_events/301")
    @Test fun p3() = probe("6.3", "babi://prepayment_events/301/payments")
    @Test fun p7() = probe("6.7", "babi://prepayment_events/payments/401", "babi://events/payments/402")
    @Test fun p8() = probe("6.8", "babi://prepayment_events/payments/401/refund")
    @Test fun p11() = probe("6.11", "babi://prepayment_events/coupon/book?filter=")
    @Test fun p12() = probe("6.12", "babi://prepayment_events/coupon/book/501", "babi://events/coupon/book/502")
    @Test fun p14() = probe("6.14", "babi://prepayment_events/301/questions")
    @Test fun p15() = probe("6.15", "babi://users/me/prepayment_events/questions/601", "babi://users/me/prepayment_events/questions")

    companion object {
        private var backend: BackendStandIn? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.backend
        }
    }
}
