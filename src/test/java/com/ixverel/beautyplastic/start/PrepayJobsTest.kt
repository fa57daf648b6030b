package com.ixverel.beautyplastic.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.OnsitePaymentActivity
import com.ixverel.beautyplastic.activity.mypage.MyCouponBooksActivity
import com.ixverel.beautyplastic.activity.mypage.MyPaymentListActivity
import com.ixverel.beautyplastic.activity.payment.RequestRefundActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.EventCouponListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.OnsitePaymentListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PaymentDetailActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventDetailComposeActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventFilterActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventPaymentActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventPaymentResultActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentOptionActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.filter.ToggleFilter
import com.ixverel.beautyplastic.utils.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Prepayment events, payment and refunds, one test a job: a signed-in user starts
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

    private fun shows(text: String) = host.settleUntil { text in host.texts() }

    /** The detail's purchase button opens the option choice with the event's options. */
    @Test
    fun purchaseOpensOptions() {
        host.open("babi://prepayment_events/301")
        host.settle()
        assertTrue(shows(host.app.getString(com.ixverel.beautyplastic.R.string.prepayment_event_purchase)))
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.prepayment_event_purchase))
        host.settle()
        assertTrue(host.top() is PrepaymentOptionActivity)
        assertTrue(host.texts().toString(), shows("울쎄라 300샷 1회"))
        // A picked option closes the list and shows the voucher row; after its row's × the row is
        // gone with it, and the toggle's word opens the list again.
        val discount = host.app.getString(com.ixverel.beautyplastic.R.string.voucher_discount_format).format("5천원")
        host.click("울쎄라 300샷 1회")
        host.settle()
        assertTrue(host.texts().toString(), shows(discount))
        host.click("option_close_button")
        host.settle()
        assertTrue(host.texts().toString(), "울쎄라 300샷 1회" !in host.texts() && discount !in host.texts())
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.prepay_option_list_toggle))
        host.settle()
        assertTrue(host.texts().toString(), shows("울쎄라 300샷 1회"))
        // Picked again and the list reopened: the picked rows stand below the list, not under it.
        host.click("울쎄라 300샷 1회")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.prepay_option_list_toggle))
        host.settle()
        val (list, picked) = listOf(com.ixverel.beautyplastic.R.id.first_list, com.ixverel.beautyplastic.R.id.second_list).map { host.top()!!.findViewById<View>(it) }
        assertTrue("${list.bottom} > ${picked.top}", picked.isShown && picked.top >= list.bottom)
    }

    /** A payment link shows the purchase: product, order number, options and the card paid with, and the unit-price guide. */
    @Test
    fun paymentDetailShowsPurchase() {
        host.open("babi://prepayment_events/payments/401")
        host.settle()
        assertTrue(host.top() is PaymentDetailActivity)
        assertTrue(host.texts().toString(), shows("merchant_401"))
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("앱결제 울쎄라 이벤트", "울쎄라 300샷 1회", "신한카드(5310****1234) | 일시불")))
        // The option with units gives the refund guide's unit-price link, which opens the guide sheet.
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.refund_guide_unit_price_link))
        host.settle()
        assertTrue(host.texts().toString(), shows(host.app.getString(com.ixverel.beautyplastic.R.string.unit_price_guide_title)))
    }

    /** A refund of the chosen option, with a reason from the list, is sent and kept by the backend. */
    @Test
    fun refundRequestIsKept() {
        host.open("babi://prepayment_events/payments/401/refund")
        host.settle()
        assertTrue(host.top() is RequestRefundActivity)
        assertTrue(host.texts().toString(), shows("울쎄라 300샷 1회"))
        host.click("울쎄라 300샷 1회")
        host.settle()
        // The sums follow the option paid: its 1,500,000원 less 610,000원 paid as 890,000원.
        assertTrue(host.texts().toString(), "-610,000원" in host.texts())
        openDropdown(host.app.getString(com.ixverel.beautyplastic.R.string.ph_refund_reason))
        host.settle()
        clickInAnyWindow("단순변심")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.lbl_agree))
        host.settle()
        clickInAnyWindow(host.app.getString(com.ixverel.beautyplastic.R.string.confirm_refund))
        host.settle()
        val kept = synchronized(backend!!.store) { backend!!.store["prepayment_events/payments/401/refund"]!!.asJsonObject["data"].asJsonObject }
        assertEquals("단순변심", kept["refund_reason"].asString)
        assertEquals("411", kept["payment_options"].asJsonArray.single().asString)
    }

    /** An event coupon-book link shows the book: its option and hospital. */
    @Test
    fun eventCouponBookShowsBook() {
        host.open("babi://events/coupon/book/502")
        host.settle()
        assertTrue(host.top() is EventCouponListActivity)
        assertTrue(host.texts().toString(), shows("보톡스 100유닛 시술권"))
        assertTrue(host.texts().toString(), "샘플 피부과" in host.texts())
    }

    /** The treatments event list shows a prepayment event, which opens with its name and prices from the backend. */
    @Test
    fun prepaymentEventShown() {
        host.open("babi://v7/detail/event/treatments")
        host.settle()
        host.click("앱결제 울쎄라 이벤트")
        host.settle()
        assertTrue(host.top() is PrepaymentEventDetailComposeActivity)
        assertTrue(host.texts().toString(), shows("앱결제 울쎄라 이벤트"))
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("890,000", "1,500,000원")))
    }

    /**
     * After a reservation the detail asks for answer alerts (the call its result makes); a user who agrees
     * is shown the backend's consents, the closing note last.
     */
    @Test
    fun answerAlertConsentIsSummedUp() {
        host.open("babi://prepayment_events/301")
        host.settle()
        SessionHelper.setEventPushAgreed(false)
        com.ixverel.beautyplastic.helper.NotificationPermissionHelper()
            .askAnswerNotification(host.top() as com.ixverel.beautyplastic.activity.BaseActivity)
        host.settle()
        host.click("알림받기")
        val footer = host.app.getString(com.ixverel.beautyplastic.R.string.activity_settings_event_message_footer)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().any { it.endsWith("\n\n$footer") } })
    }

    /** A consent the backend refuses (an error status, no body) is not kept as agreed, and the app goes on. */
    @Test
    fun refusedAnswerAlertConsentIsNotKept() {
        host.open("babi://prepayment_events/301")
        host.settle()
        SessionHelper.setEventPushAgreed(false)
        synchronized(backend!!.store) { backend!!.store.write("users/logout", com.google.gson.JsonObject(), create = true) }
        com.ixverel.beautyplastic.helper.NotificationPermissionHelper()
            .askAnswerNotification(host.top() as com.ixverel.beautyplastic.activity.BaseActivity)
        host.settle()
        host.click("알림받기")
        host.settle()
        assertEquals(false, SessionHelper.getEventPushAgreed())
    }

    /** The prepayment filter (no screen starts it: opened by its class name) lists the backend's categories; apply hands the mode back. */
    @Test
    fun prepaymentFilterListsCategories() {
        host.launch(Intent(host.app, PrepaymentEventFilterActivity::class.java)
            .putExtra("extra_filter_mode", PrepaymentEventFilterActivity.Mode.CATEGORY))
        host.settle()
        val filter = host.top() as PrepaymentEventFilterActivity
        assertTrue(host.settleUntil { filter.getViewModel()!!.items.any { (it as? ToggleFilter)?.name == "리프팅" } })
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.prepay_control_apply))
        host.settle()
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        assertEquals(PrepaymentEventFilterActivity.Mode.CATEGORY, shadowOf(filter).resultIntent.getSerializableExtra("extra_filter_mode"))
    }

    /**
     * A verified user buys the event's option: the payment screen shows its section
     * headers and the payment methods; the user picks the card and presses the pay row; the order
     * goes to the backend and is kept, the payment SDK stand-in answers unpaid, the completion is
     * asked of the backend, and the result screen shows the unpaid outcome with no "go home" button.
     */
    @Test
    fun paymentEndsUnpaid() = payForOption(picked = {
        // The picked option's + shows its image, so a user can see and tap it.
        val plus = host.views(host.top()!!.window.decorView).first { it.id == com.ixverel.beautyplastic.R.id.option_plus_button } as ImageView
        assertTrue(plus.isShown && plus.drawable != null && plus.width > 0)
        host.click("option_plus_button")
    }) {
        assertTrue(host.texts().toString(), shows(host.app.getString(com.ixverel.beautyplastic.R.string.title_payment_user)))
        // The order's rows fill the first screen; a user scrolls down to the payment methods.
        val rows = host.views(host.top()!!.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        assertTrue(host.texts().toString(), (0 until rows.adapter!!.itemCount).any { rows.scrollToPosition(it); host.settle(); "신용카드" in host.texts() })
        host.click("신용카드")
        // The pay row is the list's last; a user scrolls down to it.
        host.views(host.top()!!.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
            .let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        host.settle()
        host.click("payment_button")
        host.settle()
        val order = synchronized(backend!!.store) { backend!!.store["prepayment_events/301/payments"]!!.asJsonObject["data"].asJsonObject }
        assertEquals("card", order["payment_method"].asString)
        assertEquals("01012345678", order["phone_number"].asString)
        assertEquals(2 * 890000, order["payment_price"].asInt)
        assertTrue(host.top().toString(), host.top() is PrepaymentEventPaymentResultActivity)
        assertTrue(host.texts().toString(), shows("결제가 완료되지 않았어요"))
        assertTrue(host.views(host.top()!!.window.decorView).none { it.isShown && it.id == com.ixverel.beautyplastic.R.id.primary_button })
    }

    /**
     * A verified user (the stand-in's status holds the phone too, until the end) picks event 301's option,
     * [picked] runs on the option screen, and the confirm opens the payment screen, where [onPayment] runs.
     */
    private fun payForOption(picked: () -> Unit = {}, onPayment: () -> Unit) {
        val status = backend!!.store["status"]!!
        try {
            synchronized(backend!!.store) {
                backend!!.store["status"] = status.deepCopy().also { it.asJsonObject["data"].asJsonObject.addProperty("phone_number", "01012345678") }
            }
            SessionHelper.setUserPhoneNumber("01012345678")
            SessionHelper.setUserVerified(true)
            host.open("babi://prepayment_events/301")
            host.settle()
            val purchase = host.app.getString(com.ixverel.beautyplastic.R.string.prepayment_event_purchase)
            assertTrue(shows(purchase))
            host.click(purchase)
            host.settle()
            assertTrue(shows("울쎄라 300샷 1회"))
            host.click("울쎄라 300샷 1회")
            host.settle()
            picked()
            val options = host.top()!!
            host.click(host.app.getString(com.ixverel.beautyplastic.R.string.prepay_control_confirm))
            host.settle()
            // Android hands the option screen's result to the detail, which opens the payment.
            host.returnResult(options, host.top()!!)
            host.settle()
            assertTrue(host.top() is PrepaymentEventPaymentActivity)
            onPayment()
        } finally {
            synchronized(backend!!.store) { backend!!.store["status"] = status }
            PreferencesHelper.setPrevUsedPaymentPg("")
        }
    }

    /** My page's "paid" menu lists the user's payments from the backend. */
    @Test
    fun myPaymentsListed() {
        openMyPageItem(com.ixverel.beautyplastic.R.string.activity_mypage_menu_button_prepayment_event_purchased)
        assertTrue(host.top() is MyPaymentListActivity)
        assertTrue(host.texts().toString(), shows("앱결제 울쎄라 이벤트"))
        assertTrue(host.texts().toString(), "2026-12-10 10:00:00" in host.texts())
    }

    /** The coupon-book link lists the user's coupon books; opening the complete tab clears its red dot, and opening it again, with no dot left, ends in no error. */
    @Test
    fun myCouponBooksListed() {
        host.open("babi://prepayment_events/coupon/book")
        host.settle()
        assertTrue(host.top() is MyCouponBooksActivity)
        assertTrue(host.texts().toString(), shows("울쎄라 300샷 시술권"))
        assertTrue(host.texts().toString(), "예시 성형외과" in host.texts())
        // The complete tab's red dot takes its room beside the label, so the label sits left of the tab's centre.
        val complete = host.app.getString(com.ixverel.beautyplastic.R.string.my_coupon_book_upper_complete_coupon)
        val label = host.roots().asSequence().flatMap { host.views(it) }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == complete } }
        val tab = generateSequence(label.parent) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertTrue(tab.boundsInRoot.center.x - label.boundsInRoot.center.x > 2f)
        host.click(complete)
        host.settle()
        assertTrue(synchronized(backend!!.store) { backend!!.store["users/me/coupon/book/meta/red/dot"].toString() }.let { "complete_red_dot" !in it })
        val toasts = ShadowToast.shownToastCount()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.my_coupon_book_upper_available_coupon))
        host.settle()
        host.click(complete)
        host.settle()
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    /** A user with on-site payments finds them on My page and sees the list. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun onsitePaymentsListed() {
        openMyPageItem(com.ixverel.beautyplastic.R.string.activity_mypage_menu_button_onsite_payment)
        assertTrue(host.top() is OnsitePaymentListActivity)
        assertTrue(host.texts().toString(), shows("50,000원"))
        assertTrue(host.texts().toString(), "예시 성형외과" in host.texts())
    }

    /**
     * The on-site payment screen (nothing opens it: started by its class name with a hospital)
     * shows the hospital's on-site event, takes the amount, and its confirmation opens the on-site
     * payment; the order is kept, the payment stand-in answers unpaid, and the result shows it.
     */
    @Test
    fun onsitePaymentEndsUnpaid() {
        val status = backend!!.store["status"]!!
        try {
            synchronized(backend!!.store) {
                backend!!.store["status"] = status.deepCopy().also { it.asJsonObject["data"].asJsonObject.addProperty("phone_number", "01012345678") }
            }
            SessionHelper.setUserPhoneNumber("01012345678")
            SessionHelper.setUserVerified(true)
            PreferencesHelper.setPrevUsedPaymentPg("html5_inicis|card")
            host.launch(Intent(host.app, OnsitePaymentActivity::class.java).putExtra("hospital_id", 1601))
            host.settle()
            val onsite = host.top() as OnsitePaymentActivity
            assertTrue(host.texts().toString(), shows("현장 성형외과"))
            host.type("", "50000")
            host.settle()
            val amount = onsite.getViewModel()!!
            assertEquals(50000L, amount.uiState.value.paymentCost)
            amount.confirmPayment()
            host.settle()
            val payment = host.top() as PrepaymentEventPaymentActivity
            val vm = payment.getViewModel()!!
            assertTrue(vm.isOnsitePayment())
            assertTrue(host.settleUntil { vm.items.any { it.type == "payment.detail.button" } })
            vm.items.first { it.type == "payment.detail.button" }.let { it.detailHandler!!.invoke(it) }
            host.settle()
            val order = synchronized(backend!!.store) { backend!!.store["onsite_payment/701/payments"]!!.asJsonObject["data"].asJsonObject }
            assertEquals("card", order["payment_method"].asString)
            assertEquals("50000", order["before_price"].asString)
            assertTrue(host.top().toString(), host.top() is PrepaymentEventPaymentResultActivity)
            assertTrue(host.texts().toString(), shows("현장 결제가 완료되지 않았어요"))
        } finally {
            synchronized(backend!!.store) { backend!!.store["status"] = status }
            PreferencesHelper.setPrevUsedPaymentPg("")
        }
    }

    /** Opens My page and clicks its menu row [label], scrolling the list down to it as a user would. */
    private fun openMyPageItem(label: Int) {
        host.open("babi://users/me")
        host.settle()
        val text = host.app.getString(label)
        for (step in 1..20) {
            if (text in host.texts()) break
            host.roots().asSequence().flatMap { host.views(it) }.filterIsInstance<RootForTest>()
                .flatMap { all(it.semanticsOwner.rootSemanticsNode) }
                .firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                ?.let { list -> list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f) }
            host.settle()
        }
        host.click(text)
        host.settle()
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

    /** Opens the drop-down menu whose anchor shows [text] (the anchor, not the field inside it, takes the tap). */
    private fun openDropdown(text: String) {
        val node = host.roots().asSequence().flatMap { host.views(it) }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.trim() == text } }
        generateSequence(node) { it.parent }
            .first { it.config.getOrNull(SemanticsProperties.Role) == Role.DropdownList && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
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

    /**
     * The payment screen shows its rows as a user scrolls them: the picked option with its count,
     * the payer's name and phone, the discount, the terms and the pay button;
     * paying with the payer's name cleared asks for the name and stays on the screen (the code checks the
     * name, the phone and the method, not the terms).
     */
    @Test
    fun paymentRowsShowAndNameIsAsked() = payForOption {
        val list = host.views(host.top()!!.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        val seen = LinkedHashSet<String>()
        for (row in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(row)
            host.settle()
            seen += host.texts()
        }
        val app = host.app
        listOf(
            String.format(app.getString(com.ixverel.beautyplastic.R.string.format_option_count), "1"), "울쎄라 300샷 1회", "tester", "01012345678", "상담 전화 먼저 주세요",
            app.getString(com.ixverel.beautyplastic.R.string.payment_discount_voucher_title), "시술권 환불규정",
            app.getString(com.ixverel.beautyplastic.R.string.event_ask_privacy_3rd), app.getString(com.ixverel.beautyplastic.R.string.payment_button_subtitle),
        ).forEach { assertTrue("$it not in $seen", it in seen) }
        list.scrollToPosition(0)
        host.settle()
        host.type("form_row_input_field", "")
        host.settle()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.settle()
        host.click("payment_button")
        host.settle()
        assertEquals(app.getString(com.ixverel.beautyplastic.R.string.input_name_message), ShadowToast.getTextOfLatestToast())
        assertTrue(host.top() is PrepaymentEventPaymentActivity)
    }

    /** The payment screen offers the user's points (1,500); using the most it allows takes them off the amount to pay. */
    @Test
    fun pointsLowerThePayment() = payForOption {
        val list = host.views(host.top()!!.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        assertTrue(host.texts().toString(), (0 until list.adapter!!.itemCount).any { list.scrollToPosition(it); host.settle(); "최대 사용" in host.texts() })
        host.click("최대 사용")
        host.settle()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.settle()
        assertTrue(host.texts().toString(), host.texts().any { it.startsWith("888,500원") })
    }

    /** A refund amount row shows the refunded cash and points, not the refund's date and reason. */
    @Test
    fun refundAmountRowShowsCashAndPoints() {
        val holder = com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper.createViewHolder(android.widget.FrameLayout(host.top()!!), resources.LayoutIds.refundAmount)
        holder.bind2(com.ixverel.beautyplastic.model.content.prepaymentevent.Refund(null, null, "2024-01-02", "단순 변심", 70000, com.ixverel.beautyplastic.model.content.prepaymentevent.RefundInfo(1500, null), null, null))
        val text = { id: Int -> holder.itemView.findViewById<android.widget.TextView>(id).text.toString() }
        assertEquals(String.format(host.app.getString(com.ixverel.beautyplastic.R.string.cash_refund_value_format), "70,000원"), text(com.ixverel.beautyplastic.R.id.second_text))
        assertEquals(String.format(host.app.getString(com.ixverel.beautyplastic.R.string.point_refund_value_format), "1,500원"), text(com.ixverel.beautyplastic.R.id.third_text))
    }
}
