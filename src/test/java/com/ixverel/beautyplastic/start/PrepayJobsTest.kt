package com.ixverel.beautyplastic.start

import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.mypage.MyCouponBooksActivity
import com.ixverel.beautyplastic.activity.mypage.MyPaymentListActivity
import com.ixverel.beautyplastic.activity.payment.RequestRefundActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.OnsitePaymentListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PaymentDetailActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventDetailComposeActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventRefundCompletedActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentOptionActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * JOBS.md area 6 (prepayment events, payment and refunds), one test a job: a signed-in user starts
 * the app from the launcher and reaches the screen by a link or the call the app makes, with the
 * backend stand-in serving it.
 */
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

    /** Settles until [shown] holds (a busy machine may answer later), at most ten rounds. */
    private fun settleUntil(shown: () -> Boolean): Boolean {
        repeat(10) {
            if (shown()) return true
            host.settle()
        }
        return shown()
    }

    private fun shows(text: String) = settleUntil { text in host.texts() }

    /** 6.1: a prepayment event link shows the event the backend holds. */
    @Test
    fun prepaymentEventShowsDetail() {
        host.open("babi://prepayment_events/301")
        host.settle()
        assertTrue(host.top() is PrepaymentEventDetailComposeActivity)
        assertTrue(host.texts().toString(), shows("앱결제 울쎄라 이벤트"))
    }

    /** 6.3: the detail's purchase button opens the option choice with the event's options. */
    @Test
    fun purchaseOpensOptions() {
        host.open("babi://prepayment_events/301")
        host.settle()
        assertTrue(shows(host.app.getString(com.ixverel.beautyplastic.R.string.prepayment_event_purchase)))
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.prepayment_event_purchase))
        host.settle()
        assertTrue(host.top() is PrepaymentOptionActivity)
        assertTrue(host.texts().toString(), shows("울쎄라 300샷 1회"))
    }

    /** 6.6: My page's payment list shows the user's payments. */
    @Test
    fun paymentListShowsPayments() {
        RedirectHelper.openMyPaymentList(host.top()!!)
        host.settle()
        assertTrue(host.top() is MyPaymentListActivity)
        assertTrue(host.texts().toString(), shows("앱결제 울쎄라 이벤트"))
    }

    /** 6.7: a payment link shows the purchase: product, order number and options. */
    @Test
    fun paymentDetailShowsPurchase() {
        host.open("babi://prepayment_events/payments/401")
        host.settle()
        assertTrue(host.top() is PaymentDetailActivity)
        assertTrue(host.texts().toString(), shows("merchant_401"))
        assertTrue(host.texts().containsAll(listOf("앱결제 울쎄라 이벤트", "울쎄라 300샷 1회")))
    }

    /** 6.8 and 6.9: a refund of the chosen option with a reason is sent, kept, and ends on the completed screen. */
    @Test
    fun refundRequestIsKept() {
        host.open("babi://prepayment_events/payments/401/refund")
        host.settle()
        assertTrue(host.top() is RequestRefundActivity)
        assertTrue(host.texts().toString(), shows("울쎄라 300샷 1회"))
        host.click("울쎄라 300샷 1회")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.ph_refund_reason))
        host.settle()
        clickInAnyWindow("단순변심")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.pr_title_refund))
        host.settle()
        clickInAnyWindow(host.app.getString(com.ixverel.beautyplastic.R.string.confirm_refund))
        host.settle()
        val kept = synchronized(backend!!.store) { backend!!.store["prepayment_events/payments/401/refund"]!!.asJsonObject["data"].asJsonObject }
        assertEquals("단순변심", kept["refund_reason"].asString)
        assertTrue(settleUntil { host.top() is PrepaymentEventRefundCompletedActivity })
    }

    /** 6.11: the coupon-book link shows the user's coupon books. */
    @Test
    fun couponBooksShowBooks() {
        host.open("babi://prepayment_events/coupon/book?filter=")
        host.settle()
        assertTrue(host.top() is MyCouponBooksActivity)
        assertTrue(host.texts().toString(), shows("울쎄라 300샷 시술권"))
    }

    /** 6.17: My page's on-site payment list shows the payments made at a clinic. */
    @Test
    fun onsitePaymentListShowsPayments() {
        RedirectHelper.goOnsitePaymentList(host.top()!!)
        host.settle()
        assertTrue(host.top() is OnsitePaymentListActivity)
        assertTrue(host.texts().toString(), shows("예시 성형외과"))
    }

    /** Clicks a Compose node showing [text] in any window, pop-ups (menus, sheets) included. */
    private fun clickInAnyWindow(text: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
        val node = windows.reversed().asSequence().flatMap { host.views(it) }.filter { it.isShown }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode) }
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.trim() == text } }
            ?: error("no window shows \"$text\"")
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
    }

    private fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(all(it)) }
    }

    companion object {
        private var backend: BackendStandIn? = null

        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.backend
        }
    }
}
