package com.ixverel.beautyplastic.start

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventMyQnaDetailActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventQnaListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventQnaWriteActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventRefundCompletedActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventRefundDetailActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventWriteReviewActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentUseCouponVerifyActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.RetrieveComparisonPhotosActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Coupons and their reviews, refunds, prepayment Q&A, one test a job: a signed-in user starts
 * the app from the launcher and reaches the screen by a link, a click, or the call the app makes,
 * with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class CouponJobsTest {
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

    private fun shows(text: String) = host.settleUntil { text in host.texts() }

    /**
     * A payment's refunded option opens its refund detail, which shows the refund; the
     * completed screen a sent refund opens closes on its button.
     */
    @Test
    fun refundDetailAndCompleted() {
        host.open("babi://prepayment_events/payments/401")
        host.settle()
        assertTrue(shows("울쎄라 300샷 추가 1회"))
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.payment_option_detail))
        host.settle()
        assertTrue(host.top() is PrepaymentEventRefundDetailActivity)
        assertTrue(host.texts().toString(), shows("일정 변경"))
        RedirectHelper.openPrepaymentRefundCompleted(host.top()!!, Payment("401"))
        host.settle()
        val completed = host.top()
        assertTrue(completed is PrepaymentEventRefundCompletedActivity)
        host.click("confirm_button")
        host.settle()
        assertTrue(completed!!.isFinishing || completed.isDestroyed)
    }

    /**
     * The coupon book lists its coupon; a tap on it, confirmed, opens the verify screen,
     * whose use code is sent and checked by the backend; the used-up book is then listed as complete only.
     */
    @Test
    fun couponUseIsVerified() {
        val book = listOf("prepayment_events/coupon/book/501", "prepayment_events/coupon/book/501/coupon/list", "users/me/coupon_book")
            .associateWith { synchronized(backend!!.store) { backend!!.store[it]!!.deepCopy() } }
        try {
            useCoupon()
            host.open("babi://prepayment_events/coupon/book")
            host.settle()
            assertTrue(host.texts().toString(), "울쎄라 300샷 시술권" !in host.texts())
            host.open("babi://prepayment_events/coupon/book?filter=complete")
            assertTrue(host.texts().toString(), shows("울쎄라 300샷 시술권"))
        } finally {
            // The book unused again, its coupon the one record it lists.
            synchronized(backend!!.store) {
                book.forEach { (path, value) -> backend!!.store[path] = value }
                backend!!.store["prepayment_events/coupon"] = book.getValue("prepayment_events/coupon/book/501/coupon/list").asJsonObject["data"]
            }
        }
    }

    private fun useCoupon() {
        host.open("babi://prepayment_events/coupon/book/501")
        assertTrue(host.texts().toString(), shows("1회차"))
        assertTrue(host.texts().toString(), "울쎄라 300샷 1회" in host.texts())
        host.click("1회차")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.m2))
        host.settle()
        val verify = host.top()
        assertTrue(verify is PrepaymentUseCouponVerifyActivity)
        // A code other than the hospital's is refused, with the message under the slots.
        host.type("navigation_screen_message_input", "1111")
        host.click("navigation_screen_confirm_button")
        assertTrue(host.texts().toString(), host.settleUntil { "사용 코드가 일치하지 않아요. 병원에 확인해 주세요." in host.texts() })
        host.type("navigation_screen_message_input", "1234")
        host.settle()
        host.click("navigation_screen_confirm_button")
        host.settle()
        val coupon = synchronized(backend!!.store) {
            backend!!.store["prepayment_events/coupon"]!!.asJsonArray.single().asJsonObject
        }
        assertEquals("1234", coupon["code"].asString)
        assertTrue(verify!!.isFinishing || verify.isDestroyed)
        assertTrue(host.texts().toString(), shows("쿠폰 사용 완료") && "사용완료" in host.texts())
    }

    /**
     * An event's questions link lists its questions, once; the event's inquiry button opens
     * the question form, whose question the backend keeps and lists with the event's questions; its
     * more sheet's delete, confirmed, takes it off the list and my questions.
     */
    @Test
    fun eventQuestionsListAndAsk() {
        val questions = backend!!.store["prepayment_events/301/questions"]!!.deepCopy()
        val mine = backend!!.store["users/me/prepayment_events/questions"]!!.deepCopy()
        try {
            host.open("babi://prepayment_events/301/questions")
            host.settle()
            val list = host.top()
            assertTrue(list is PrepaymentEventQnaListActivity)
            assertTrue(host.texts().toString(), shows("마취 비용이 포함인가요?"))
            // The two questions and the separator between them.
            assertEquals(3, list!!.findViewById<RecyclerView>(com.ixverel.beautyplastic.R.id.recycler_view)!!.adapter!!.itemCount)
            // The question's category badge draws its word in a colour that stands out from its fill.
            val badge = list.findViewById<BadgeTextView>(com.ixverel.beautyplastic.R.id.card_badge_text)!!
            assertEquals("가격", badge.badgeTextView.text.toString())
            assertTrue(ColorUtils.calculateContrast(badge.badgeTextView.currentTextColor, (badge.background as GradientDrawable).color!!.defaultColor) >= 3.0)

            host.open("babi://prepayment_events/301")
            host.settle()
            val inquiry = host.app.getString(com.ixverel.beautyplastic.R.string.prepayment_event_inquiry)
            assertTrue(shows(inquiry))
            host.click(inquiry)
            host.settle()
            assertTrue(host.top() is PrepaymentEventQnaWriteActivity)
            assertTrue(host.texts().toString(), shows("앱결제 울쎄라 이벤트"))
            host.click(host.app.getString(com.ixverel.beautyplastic.R.string.prepay_qna_type_hint))
            host.settle()
            clickInAnyWindow("시술")
            host.settle()
            host.type(host.app.getString(com.ixverel.beautyplastic.R.string.prepay_qna_title_hint), "시술 시간이 궁금해요")
            host.type("input_question", "시술은 몇 분 정도 걸리나요?")
            host.settle()
            host.click("질문 작성 완료")
            host.settle()
            val kept = synchronized(backend!!.store) { backend!!.store["prepayment_events/301/question"]!!.asJsonObject["data"].asJsonObject }
            assertEquals("시술", kept["category"].asString)
            assertEquals("시술 시간이 궁금해요", kept["title"].asString)
            assertEquals("시술은 몇 분 정도 걸리나요?", kept["question"].asString)

            host.open("babi://prepayment_events/301/questions")
            host.settle()
            assertTrue(host.texts().toString(), shows("시술 시간이 궁금해요"))
            host.click("ic_more")
            host.settle()
            clickInAnyWindow(host.app.getString(com.ixverel.beautyplastic.R.string.delete))
            host.settle()
            clickInAnyWindow(host.app.getString(com.ixverel.beautyplastic.R.string.delete_dialog_confirm))
            assertTrue(host.texts().toString(), host.settleUntil { "시술 시간이 궁금해요" !in host.texts() } && "마취 비용이 포함인가요?" in host.texts())
            assertTrue("시술 시간이 궁금해요" !in synchronized(backend!!.store) { backend!!.store["users/me/prepayment_events/questions"].toString() })
        } finally {
            synchronized(backend!!.store) {
                backend!!.store["prepayment_events/301/questions"] = questions
                backend!!.store["users/me/prepayment_events/questions"] = mine
            }
        }
    }

    /** My page's Q&A row lists my questions; the one tapped shows with its answer. */
    @Test
    fun myQuestionShows() {
        host.open("babi://users/me")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.activity_mypage_menu_button_prepayment_event_qna))
        host.settle()
        assertTrue(host.texts().toString(), shows("마취 비용이 포함인가요?"))
        host.click("마취 비용이 포함인가요?")
        host.settle()
        assertTrue(host.top() is PrepaymentEventMyQnaDetailActivity)
        assertTrue(host.texts().toString(), shows("마취 비용이 포함인가요?"))
    }

    /** A coupon that has no review yet opens the review form, with no review to select. */
    @Test
    fun couponWithoutReviewsOpensForm() {
        val path = "prepayment_events/coupon/book/reviews?coupon_id=801"
        val seeded = synchronized(backend!!.store) { backend!!.store[path]!!.deepCopy() }
        try {
            synchronized(backend!!.store) { backend!!.store[path]!!.asJsonObject["data"].asJsonObject["coupon_reviews"].asJsonObject.add("data", com.google.gson.JsonArray()) }
            host.open("babi://$path")
            host.settle()
            assertTrue(host.top() is PrepaymentEventWriteReviewActivity)
        } finally {
            synchronized(backend!!.store) { backend!!.store[path] = seeded }
        }
    }

    /** A coupon's review link opens the review form; the written opinion is sent and kept by the backend. */
    @Test
    fun prepaymentReviewIsWritten() {
        host.open("babi://prepayment_events/coupon/book/reviews?coupon_id=801")
        host.settle()
        assertTrue(host.top() is PrepaymentEventWriteReviewActivity)
        assertTrue(host.settleUntil { host.texts().any { "울쎄라 300샷 1회" in it } })
        host.type("input_opinion_of_treatment", "붓기도 적고 효과가 좋았어요")
        host.settle()
        host.click("button_submit_opinion_of_treatment")
        host.settle()
        val kept = synchronized(backend!!.store) { backend!!.store["prepayment_events/coupons/801/review"]!!.asJsonObject["data"].asJsonObject }
        assertEquals("붓기도 적고 효과가 좋았어요", kept["text"].asString)
        // The form shows the opinion as the backend answered it.
        assertTrue(host.texts().toString(), "붓기도 적고 효과가 좋았어요" in host.texts())
        // The saved opinion is modified by its edit button's word, and the change is kept.
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.prepay_opinion_modify))
        host.settle()
        assertTrue(host.texts().toString(), host.app.getString(com.ixverel.beautyplastic.R.string.prepay_control_cancel) in host.texts())
        host.type("input_opinion_of_treatment", "붓기가 적고 효과가 오래가요")
        host.settle()
        host.click("button_submit_opinion_of_treatment")
        host.settle()
        val modified = synchronized(backend!!.store) { backend!!.store["prepayment_events/coupons/801/review"]!!.asJsonObject["data"].asJsonObject }
        assertEquals("붓기가 적고 효과가 오래가요", modified["text"].asString)
    }

    /**
     * From the review form, the comparison-photos screen takes an after photo from the
     * system picker and hands it back; the form uploads it, kept by the backend as the review's
     * after image, which the form shows when opened again.
     */
    @Test
    fun comparisonPhotoIsUploaded() {
        host.open("babi://prepayment_events/coupon/book/reviews?coupon_id=801")
        host.settle()
        assertTrue(host.settleUntil { host.texts().any { "울쎄라 300샷 1회" in it } })
        val review = host.top()!!
        host.click("fetch_comparison_photo_button")
        host.settle()
        val photos = host.top()
        assertTrue(photos is RetrieveComparisonPhotosActivity)
        val binding = (photos as RetrieveComparisonPhotosActivity).getBinding()!!
        binding.photoAfterTreatmentList.getChildAt(0).performClick()
        // The system photo picker: Android hands back the chosen photo.
        val picker = shadowOf(host.app).nextStartedActivity
        val photo = File(host.app.cacheDir, "after.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo)
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        host.settle()
        assertTrue(binding.button.isEnabled)
        // The picked photo shows its delete image, so a user can see and tap it.
        val delete = binding.photoAfterTreatmentList.findViewById<android.widget.ImageView>(com.ixverel.beautyplastic.R.id.delete_button)
        assertTrue(delete.isShown && delete.drawable != null)
        binding.button.performClick()
        // Android hands the photos back to the form that asked for them.
        host.returnResult(photos, review)
        host.settle()
        assertTrue(host.top() is PrepaymentEventWriteReviewActivity)
        val kept = host.settleUntil {
            synchronized(backend!!.store) {
                backend!!.store["prepayment_events/coupons/801/review"]!!.asJsonObject["data"].asJsonObject.has("images")
            }
        }
        assertTrue(kept)
        val images = synchronized(backend!!.store) { backend!!.store["prepayment_events/coupons/801/review"]!!.asJsonObject["data"].asJsonObject["images"].asJsonObject["data"].asJsonArray }
        assertEquals("1", images.single().asJsonObject["surgery"].asString)
        // The form opened again shows the kept photo, as the backend answers the review.
        host.open("babi://prepayment_events/coupon/book/reviews?coupon_id=801")
        assertTrue(host.settleUntil { host.top() !== review && host.app.getString(com.ixverel.beautyplastic.R.string.done_upload_image) in host.texts() })
        assertTrue(host.top()!!.findViewById<View>(com.ixverel.beautyplastic.R.id.comparison_photos).isShown)
    }

    /** Clicks a view showing [text] in any window, pop-ups included. */
    private fun clickInAnyWindow(text: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
        val view = windows.reversed().asSequence().flatMap { host.views(it) }
            .firstOrNull { it is android.widget.TextView && it.isShown && it.text.toString().trim() == text }
            ?: error("no window shows \"$text\"")
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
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

    /** A coupon book card bound again, to a book with no review, shows nothing of the review it showed. */
    @Test
    fun couponBookCardReboundWithoutReviewDropsTheOldOne() {
        val holder = couponBookCard()
        holder.bindByModel(couponBook("""{"id": 704, "type": "prepayment_event_review.cell", "text": "앱결제로 예약하니 편했어요", "user": {"data": {"id": 2, "name": "visitor"}}}"""))
        holder.bindByModel(couponBook(""))
        assertEquals("", holder.binding.reviewerName.text.toString())
        assertEquals(View.GONE, holder.binding.reviewText.visibility)
    }

    /** Tapping another use of a coupon book in its card shows that use's review. */
    @Test
    fun couponBookCardShowsTheTappedUse() {
        val holder = couponBookCard()
        val book = couponBook("""{"id": 1, "type": "prepayment_event_review.cell", "number": 1, "text": "첫 번째 후기"}, {"id": 2, "type": "prepayment_event_review.cell", "number": 2, "text": "두 번째 후기"}""")
        book.couponReviews!!.forEachIndexed { index, review -> review.isSelected = index == 1 }
        holder.bindByModel(book)
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        holder.itemView.layout(0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight)
        holder.binding.numberOfUsedCoupon.getChildAt(0).performClick()
        assertEquals("첫 번째 후기", holder.binding.reviewText.text.toString())
    }

    /** An underline thickness a layout gives in dp is drawn that thick, not converted to pixels twice. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    fun underlineThicknessFromLayoutIsDrawnOnce() {
        val attrs = org.robolectric.Robolectric.buildAttributeSet()
            .addAttribute(com.ixverel.beautyplastic.R.attr.underlineThickness, "@dimen/dp1").build()
        val view = com.ixverel.beautyplastic.view.custom.UnderlineTextView(host.top()!!, attrs).apply { text = "쿠폰" }
        val canvas = android.graphics.Canvas()
        view.draw(canvas)
        assertEquals(3f, shadowOf(canvas).getDrawnLine(0).paint.strokeWidth, 0f)
    }

    private fun couponBookCard() = com.ixverel.beautyplastic.view.viewholder.prepaymentevent.CouponBookReviewViewHolder(
        android.view.LayoutInflater.from(host.top()!!).inflate(com.ixverel.beautyplastic.R.layout.viewholder_coupon_book_review, android.widget.FrameLayout(host.top()!!), false)
    )

    private fun couponBook(reviews: String) = com.ixverel.beautyplastic.model.ModelMapper.map(com.google.gson.JsonParser.parseString(
        """{"id": 704, "type": "coupon_book_review.cell", "is_single_coupon": false, "coupon_reviews": {"data": [$reviews]}}"""
    ).asJsonObject) as com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReview
}
