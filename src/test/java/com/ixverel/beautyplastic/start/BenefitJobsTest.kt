package com.ixverel.beautyplastic.start

import android.net.Uri
import android.webkit.WebView
import com.ixverel.beautyplastic.activity.MainActivity
import android.content.Intent
import com.ixverel.beautyplastic.activity.invite.InviteActivity
import com.ixverel.beautyplastic.activity.invite.RequestWithDrawActivity
import com.ixverel.beautyplastic.activity.pointreward.PointRewardActivity
import com.ixverel.beautyplastic.activity.etc.BenefitZoneActivity
import com.ixverel.beautyplastic.activity.etc.TransparentBottomSheetActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.DiscountVoucherListComposeActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.point.PointDetailActivity
import com.ixverel.beautyplastic.compose.promotion.PromotionCodeActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Benefits (points, vouchers, missions), one test a job, for a signed-in user
 * on the main screen, reached by the links the app routes.
 */
@RunWith(RobolectricTestRunner::class)
class BenefitJobsTest {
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

    /** The point history shows the totals the backend holds. */
    @Test
    fun pointHistoryShowsTotals() {
        host.open("babi://v7/detail/point_history")
        host.settle()
        assertTrue(host.top() is PointDetailActivity)
        assertTrue("1,500원" in host.texts())
        assertTrue("3일 내 소멸 예정 포인트 100원" in host.texts())
    }

    /** A status tab: the history lists only the rows of that status (the list filter the tab sends). */
    @Test
    fun pointHistoryTabListsItsStatus() {
        host.open("babi://v7/detail/point_history")
        host.settle()
        host.click("사용")
        host.settle()
        assertTrue(host.texts().toString(), "이벤트 결제 사용" in host.texts())
        assertTrue(host.texts().toString(), "리뷰 작성 적립" !in host.texts())
    }

    /** A code from a link is redeemed; its answer is shown and its points are in the history and total. */
    @Test
    fun promotionCodeIsRedeemed() {
        val history = synchronized(backend!!.store) { backend!!.store["points/history"]!!.deepCopy() }
        try {
            host.open("babi://v7/detail/code_redeem?code=WELCOME")
            host.settle()
            assertTrue(host.top() is PromotionCodeActivity)
            host.click("Promotion code apply")
            host.settle()
            assertTrue("1,000 포인트가 적립되었어요" in host.texts())
            host.open("babi://v7/detail/point_history")
            host.settle()
            assertTrue(host.texts().toString(), host.texts().containsAll(listOf("프로모션 코드 적립", "2,500원")))
        } finally {
            synchronized(backend!!.store) { backend!!.store["points/history"] = history }
        }
    }

    /** The voucher wallet link lists the vouchers the user holds. */
    @Test
    fun voucherWalletListsVouchers() {
        host.open("babi://prepayment_events/discount_voucher/list?type=wallet")
        host.settle()
        assertTrue(host.top() is DiscountVoucherListComposeActivity)
        // The one seeded, or the one the voucher link issued (the wallet lists the newest first).
        assertTrue(host.texts().toString(), listOf("첫 구매 5천원 할인", "바비세일 만원 할인").any { it in host.texts() })
    }

    /** A voucher link asks the backend to issue the vouchers, tells the user, and the wallet lists the voucher. */
    @Test
    fun voucherLinkIssuesVouchers() {
        host.open("babi://v7/action/discount_voucher/issue?voucher_ids[]=72")
        host.settle()
        assertEquals("Voucher issue success", ShadowToast.getTextOfLatestToast())
        host.open("babi://prepayment_events/discount_voucher/list?type=wallet")
        host.settle()
        assertTrue(host.texts().toString(), "바비세일 만원 할인" in host.texts())
    }

    /** A mission pop-up link runs the mission's action and shows the reward sheet; the reward is paid once. */
    @Test
    fun missionPopupShowsReward() {
        val history = synchronized(backend!!.store) { backend!!.store["points/history"]!!.deepCopy() }
        try {
            host.open("babi://mission/101/bottom_popup?type=progress")
            host.settle()
            assertTrue(host.top() is TransparentBottomSheetActivity)
            // The sheet's screen is see-through: the screen that opened it stays in sight.
            assertTrue(host.top()!!.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false))
            assertTrue("100 포인트를 받았어요" in host.texts())
            // A second claim is refused: the mission is done.
            host.click("확인")
            host.open("babi://mission/101/bottom_popup?type=progress")
            host.settle()
            assertTrue(host.texts().toString(), "100 포인트를 받았어요" !in host.texts())
            host.open("babi://v7/detail/point_history")
            host.settle()
            assertTrue(host.texts().toString(), host.texts().containsAll(listOf("출석 체크하기", "1,600원")))
        } finally {
            synchronized(backend!!.store) { backend!!.store["points/history"] = history }
        }
    }

    /** The daily-mission link tapped in the app's own web page claims the reward and shows its result screen. */
    @Test
    fun dailyMissionShowsPointReward() {
        val history = synchronized(backend!!.store) { backend!!.store["points/history"]!!.deepCopy() }
        try {
            host.open("babi://session_webview?url=" + Uri.encode("https://clinicapp.example/benefit"))
            host.settle()
            val web = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<WebView>().first()
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "babi://v7/action/missions/daily_mission/achievement")
            host.settle()
            assertTrue(host.top().toString(), host.top() is PointRewardActivity)
            // The screen counts the points up after its opening animation, about 4 s in.
            host.settle()
            assertTrue(host.texts().toString(), "50 포인트 당첨" in host.texts())
            // A second draw the same day pays nothing.
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "babi://v7/action/missions/daily_mission/achievement")
            host.settle()
            assertEquals(1550, synchronized(backend!!.store) { backend!!.store["points/history"]!!.asJsonObject["summary"].asJsonObject["total"].asInt })
        } finally {
            synchronized(backend!!.store) { backend!!.store["points/history"] = history }
        }
    }

    /**
     * The invite screen (its entry is missing from the app, so it starts by its class name)
     * shows the reward the backend holds; withdrawing it asks the backend for the banks, and the
     * account the user sends is kept and the backend's answer shown.
     */
    @Test
    fun inviteRewardIsWithdrawn() {
        host.launch(Intent(host.app, InviteActivity::class.java))
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "12,000" in host.texts() })
        host.click("button_request_withdraw")
        host.settle()
        assertTrue(host.top() is RequestWithDrawActivity)
        assertTrue(host.texts().toString(), "국민은행" in host.texts())
        host.type("edittext_account_holder", "김테스트")
        host.type("edittext_account_number", "12345678")
        host.click("checkbox_agree_withdraw")
        host.click("button_request_withdraw")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.dialog_confirm))
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "출금 신청이 접수되었어요" in host.texts() })
        assertEquals("12345678", synchronized(backend!!.store) {
            backend!!.store["invite_friends/withdraw"]!!.asJsonObject["data"].asJsonObject["account_number"].asString
        })
    }

    /** The My tab offers the points claimable for reviews, as the backend counts them. */
    @Test
    fun myTabOffersReviewPoints() {
        host.click("My")
        host.settle()
        assertTrue("이벤트 첫후기 500원" in host.texts())
    }

    /** A promotion link records the application and thanks the user. */
    @Test
    fun marketingPromotionApplyThanksUser() {
        host.open("babi://v7/action/marketing_promotion_apply?promotion=winter")
        host.settle()
        assertTrue("감사합니다" in host.texts())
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
