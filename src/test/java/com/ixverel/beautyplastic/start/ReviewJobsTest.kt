package com.ixverel.beautyplastic.start

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.comment.CommentComposeActivity
import com.ixverel.beautyplastic.activity.comment.CommentDetailActivity
import com.ixverel.beautyplastic.model.content.comment.Comment
import android.content.Intent
import android.app.Activity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventReviewFilterActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventReviewListActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentReviewDetailActivity
import com.ixverel.beautyplastic.activity.review.ReviewDetailActivity
import com.ixverel.beautyplastic.activity.review.SelectSurgeryFilterActivity
import com.ixverel.beautyplastic.activity.review.SideEffectReviewDetailActivity
import com.ixverel.beautyplastic.activity.review.WriteReviewEventListActivity
import com.ixverel.beautyplastic.activity.review.WriteSideEffectReviewActivity
import com.ixverel.beautyplastic.activity.review.WriteReviewActivity as DraftFormActivity
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.review.ReviewListActivity
import com.ixverel.beautyplastic.compose.review.SideEffectListActivity
import com.ixverel.beautyplastic.activity.etc.SchemeListComposeActivity
import com.ixverel.beautyplastic.activity.etc.ViewPagerImageActivity
import com.ixverel.beautyplastic.model.content.review.Review
import com.pritalix.android.review.write.WriteReviewActivity
import com.pritalix.android.review.write.model.BeautyConcern
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import com.pritalix.android.gallerypicker.ui.gallery.EXTRA_SELECT_IMAGE
import com.pritalix.android.gallerypicker.ui.gallery.GalleryPickerActivity
import com.pritalix.android.gallerypicker.ui.gallery.GalleryPickerComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Reviews, prepayment reviews, side effects, one test a job: a signed-in user
 * starts the app from the launcher and reaches the screen by a link, with the backend stand-in
 * serving it and keeping what the user writes.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest {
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
    }

    @After
    fun closeHost() = host.close()

    /** The surgery review list shows the reviews of its first category. */
    @Test
    fun reviewListShowsCategoryReviews() {
        host.open("babi://v7/detail/review/surgery")
        host.settle()
        assertTrue(host.top() is ReviewListActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 3개월차 후기입니다." in host.texts() })
    }

    /**
     * On the review list a user picks another order in the filter bar (the sort filter's
     * sheet): the list's request carries it (sort=recent) and the rows the backend answers for it show.
     */
    @Test
    fun reviewListFilterChosen() {
        host.open("babi://v7/detail/review/surgery")
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 3개월차 후기입니다." in host.texts() })
        host.click("인기순")
        host.settle()
        host.click("최신순")
        assertTrue(host.texts().toString(), host.settleUntil { "어제 쓴 최신 쌍꺼풀 후기예요." in host.texts() })
        assertTrue("쌍꺼풀 3개월차 후기입니다." !in host.texts())
    }

    /** The review list, paused and resumed (a window over it for a moment), tracks its view again on resume. */
    @Test
    fun reviewListViewTrackedAgainOnResume() {
        host.open("babi://v7/detail/review/surgery")
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 3개월차 후기입니다." in host.texts() })
        val views = { org.robolectric.shadows.ShadowLog.getLogsForTag("Amplitude").count { it.msg.startsWith("event review_list_view ") } }
        assertTrue(host.settleUntil { views() > 0 })
        host.settle()
        val before = views()
        @Suppress("UNCHECKED_CAST")
        val stack = AppHost::class.java.getDeclaredField("stack").apply { isAccessible = true }.get(host) as List<org.robolectric.android.controller.ActivityController<*>>
        stack.last().pause().resume()
        host.settle()
        assertEquals(before + 1, views())
    }

    /** A review shows its text, and a scrap of it (the top bar's middle icon) is kept by the stand-in. */
    @Test
    fun reviewDetailShowsAndScrapIsKept() {
        host.open("babi://reviews/31")
        host.settle()
        assertTrue(host.top() is ReviewDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "상담이 친절했고 결과도 만족합니다." in host.texts() })
        // A user who has verified a phone number (the app asks others to verify before a scrap).
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setUserVerified(true)
        clickTopBarIcon(1)
        assertTrue(host.settleUntil { synchronized(backend!!.store) { backend!!.store["users/me/scraps/reviews"].toString().contains("\"id\":31") } })
        // The app has the answer (its snackbar is sent) before the next tap.
        assertTrue(host.settleUntil { (host.top() as ReviewDetailActivity).viewModel?.uiState?.value?.currentReview?.isScraped == true })
        // The last icon opens the more sheet: another's review offers 신고하기.
        clickTopBarIcon(2)
        assertTrue(host.texts().toString(), host.settleUntil { "신고하기" in host.texts() })
    }

    /** Clicks the [index]th of the top bar's trailing icons (left to right). */
    private fun clickTopBarIcon(index: Int) {
        val icons = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode).toList() }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.bottom < 60f && it.boundsInRoot.left > 100f }
            .sortedBy { it.boundsInRoot.left }
        icons[index].config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(all(it)) }
    }

    /** A hospital's reviews list the reviews the stand-in holds for it. */
    @Test
    fun hospitalReviewsList() {
        host.open("babi://hospitals/61/reviews")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "병원 후기: 원장님이 꼼꼼해요" in host.texts() })
    }

    /** The writable list shows the events the user can review. */
    @Test
    fun writableReviewsList() {
        host.open("babi://v7/detail/writable_reviews")
        host.settle()
        assertTrue(host.top() is WriteReviewEventListActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 이벤트" in host.texts() })
    }

    /**
     * The writable list's event search: typing searches, and once back leaves the search, text
     * reaching the removed search field sets no query any more.
     */
    @Test
    fun leftEventSearchStopsQuerying() {
        host.open("babi://v7/detail/writable_reviews")
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 이벤트" in host.texts() })
        val list = host.top() as WriteReviewEventListActivity
        host.click("시술받은 이벤트 검색하여 후기 쓰기")
        host.settle()
        val field = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<android.widget.EditText>().first { it.isShown }
        host.type("", "쌍꺼풀")
        assertTrue(host.settleUntil { list.viewModel!!.query == "쌍꺼풀" })
        host.back()
        host.settle()
        assertEquals("", list.viewModel!!.query)
        field.setText("코")
        host.settle()
        assertEquals("", list.viewModel!!.query)
    }

    /**
     * Picking a writable event opens the review form with the event; the user rates it, names
     * a concern, writes the text and posts it without the optional parts (POST /reviews/v2): the
     * stand-in keeps the review, and a list of reviews read afterwards holds it.
     */
    @Test
    fun reviewWrittenFromEventPick() {
        host.open("babi://v7/detail/writable_reviews")
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 이벤트" in host.texts() })
        host.click("쓰기")
        host.settle()
        val form = host.top() as WriteReviewActivity
        assertTrue(host.texts().toString(), host.settleUntil { "예시 성형외과" in host.texts() })
        // The rating step's agreement lines read as words.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("모두 동의하기", "[필수] 민감정보(글) 수집 및 이용 동의", "[선택] 민감정보(사진) 수집 및 이용 동의")))
        // The steps as the screen's stars, concern picker (its result), text field and next buttons hand them on.
        val steps = form.viewModel!!
        steps.updateRating(5)
        steps.proceedToNextStep()
        steps.selectConcerns(listOf(BeautyConcern(id = "21", name = "눈매", null)))
        steps.proceedToNextStep()
        steps.proceedToNextStep()
        steps.updateExperience("자연스럽게 잘 됐어요. 상담도 친절했어요.")
        steps.proceedToNextStep()
        host.settle()
        steps.proceedToNextStep()
        host.settle()
        host.click("혜택없이 작성완료")
        host.settle()
        assertTrue(host.top() is WriteReviewEventListActivity)
        val kept = synchronized(backend!!.store) {
            backend!!.store["reviews"]!!.asJsonArray.map { it.asJsonObject }.last { it["ask_id"]?.asString == "703" }
        }
        assertEquals("자연스럽게 잘 됐어요. 상담도 친절했어요.", kept["text"].asString)
        assertEquals("51", kept["event_id"].asString)
        host.open("babi://reviews?event_id=51")
        host.settle()
        val list = host.top() as SchemeListComposeActivity
        assertTrue(host.settleUntil { list.getViewModel()!!.items.any { (it as? Review)?.text == "자연스럽게 잘 됐어요. 상담도 친절했어요." } })
    }

    /**
     * A review form left with its text kept as a draft; the review list's write button offers
     * the draft again, and restoring it brings the text back into the form.
     */
    @Test
    fun savedDraftIsRestoredFromWriteButton() {
        RedirectHelper.goWriteReview(host.top())
        host.settle()
        host.type("reviewTextInput", "임시로 저장한 후기예요.")
        // The back key as Android hands it to the form (its override asks to keep a draft).
        host.top()!!.onBackPressed()
        host.settle()
        host.click(host.app.getString(R.string.save_temp_review))
        host.settle()
        host.open("babi://v7/detail/review/surgery")
        host.settle()
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setUserVerified(true)
        host.click("시술후기 쓰기")
        host.settle()
        host.click(host.app.getString(R.string.restore_temp_review))
        host.settle()
        assertTrue(host.top() is DraftFormActivity)
        assertTrue(host.texts().toString(), "임시로 저장한 후기예요." in host.texts())
    }

    /** The side-effect list shows the stand-in's side-effect reviews. */
    @Test
    fun sideEffectListShows() {
        host.open("babi://v7/detail/side_effect")
        host.settle()
        assertTrue(host.top() is SideEffectListActivity)
        // The first visit shows the guide, which the user closes.
        if ("부작용후기 확인하기" in host.texts()) host.click("부작용후기 확인하기")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "코 수술 후 염증이 생겼어요" in host.texts() })
    }

    /** A side-effect review tapped in the list shows its text. */
    @Test
    fun sideEffectDetailShows() {
        host.open("babi://v7/detail/side_effect")
        host.settle()
        host.click("부작용후기 확인하기")
        assertTrue(host.texts().toString(), host.settleUntil { "코 수술 후 염증이 생겼어요" in host.texts() })
        host.click("코 수술 후 염증이 생겼어요")
        host.settle()
        assertTrue(host.top() is SideEffectReviewDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "코 수술 후 염증이 생겼어요" in host.texts() })
    }

    /** A tap on a photo of a side-effect review that is not blinded counts a view of the review at the stand-in. */
    @Test
    fun sideEffectPhotoTapCountsView() {
        host.open("babi://v7/detail/side_effect")
        host.settle()
        if ("부작용후기 확인하기" in host.texts()) host.click("부작용후기 확인하기")
        // The fourth photo is counted on the third cell of the grid ("+1").
        assertTrue(host.texts().toString(), host.settleUntil { "+1" in host.texts() })
        host.click("+1")
        assertTrue(host.settleUntil { synchronized(backend!!.store) { backend!!.store["side_effect_reviews/35/views"] != null } })
    }

    /**
     * On the side-effect writing screen a body part picked from the stand-in's categories,
     * a text, an after photo and the two agreements enable the write button; the review sent is
     * listed first among the side-effect reviews, with its words and body part.
     */
    @Test
    fun sideEffectReviewIsSent() {
        host.open("babi://side_effect_reviews/write")
        host.settle()
        val form = host.top() as WriteSideEffectReviewActivity
        assertFalse(form.findViewById<android.view.View>(R.id.submit_button).isEnabled)
        host.click(host.app.getString(R.string.review_upload_input_uch))
        assertTrue(host.texts().toString(), host.settleUntil { "코" in host.texts() })
        host.click("코")
        host.click("코끝")
        host.click("action_button")
        host.settle()
        assertTrue(host.top() === form)
        assertTrue(host.texts().toString(), "코끝" in host.texts())
        host.type("부작용 증상과 경과를 적어 주세요", "코끝이 붉게 부었어요")
        // The picked month reads as a date, as the review sends it.
        host.click(host.app.getString(R.string.side_effect_date_hint))
        host.settle()
        host.click("OK")
        host.settle()
        val today = java.util.Calendar.getInstance()
        assertTrue(host.texts().toString(), "%d.%d".format(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1) in host.texts())
        val addAfter = form.findViewById<android.widget.ImageView>(R.id.add_after_photo_button)
        assertTrue(addAfter.isShown && addAfter.drawable != null && addAfter.width > 0)
        host.click("add_after_photo_button")
        // The system photo picker: Android hands back the chosen photo.
        val photo = java.io.File(host.app.cacheDir, "after.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
        shadowOf(form).receiveResult(shadowOf(host.app).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        host.click("부작용 리뷰 게시 동의")
        host.click("자동 복구 동의")
        host.settle()
        assertTrue(form.findViewById<android.view.View>(R.id.submit_button).isEnabled)
        host.click(host.app.getString(R.string.upload))
        assertTrue(host.settleUntil { synchronized(backend!!.store) { backend!!.store["side_effect_reviews"].toString().contains("코끝이 붉게 부었어요") } })
        host.open("babi://v7/detail/side_effect")
        if ("부작용후기 확인하기" in host.texts()) host.click("부작용후기 확인하기")
        assertTrue(host.texts().toString(), host.settleUntil { "코끝이 붉게 부었어요" in host.texts() && "코끝" in host.texts() })
        // Put back: the other jobs read the list's first review.
        synchronized(backend!!.store) { backend!!.store["side_effect_reviews"]!!.asJsonArray.asList().removeAll { it.toString().contains("코끝이 붉게 부었어요") } }
    }

    /** A review's comments show, and a written comment is kept and shows; Recomment makes a reply. */
    @Test
    fun reviewCommentIsKept() {
        host.open("babi://reviews/31/comments?post_type=reviews&post_id=31")
        host.settle()
        assertTrue(host.top() is CommentComposeActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "정보 감사합니다!" in host.texts() })
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setUserVerified(true)
        host.type("Input comment message", "저도 같은 병원 다녀왔어요")
        host.settle()
        host.click("등록")
        assertTrue(host.settleUntil { synchronized(backend!!.store) { backend!!.store["reviews/31/comments"].toString().contains("저도 같은 병원 다녀왔어요") } })
        assertTrue(host.texts().toString(), host.settleUntil { "저도 같은 병원 다녀왔어요" in host.texts() })
        // The comment just posted is the one marked as the target.
        val posted = (host.top() as CommentComposeActivity).viewModel!!.items.filterIsInstance<Comment>().first { it.text == "저도 같은 병원 다녀왔어요" }
        assertTrue(posted.isTargetComment)
        // A later read of the comments shows it.
        host.back()
        host.settle()
        host.open("babi://reviews/31/comments?post_type=reviews&post_id=31")
        assertTrue(host.texts().toString(), host.settleUntil { "저도 같은 병원 다녀왔어요" in host.texts() })
        // Recomment on comment 41 makes the next text a reply to it.
        host.click("Recomment")
        host.settle()
        host.type("", "답글로 남긴 댓글")
        host.settle()
        host.click("등록")
        assertTrue(host.settleUntil { synchronized(backend!!.store) { backend!!.store["comments/41/comments"].toString().contains("답글로 남긴 댓글") } })
    }

    /** A review's comments link with no query shows the thread of that review. */
    @Test
    fun reviewCommentsLinkShowsThread() {
        host.open("babi://reviews/31/comments")
        host.settle()
        assertTrue(host.top() is CommentComposeActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "정보 감사합니다!" in host.texts() })
    }

    /** The recommended prepayment reviews link opens their list, which shows the reviews; its filter lists the age groups and applies the one picked. */
    @Test
    fun prepaymentReviewListOpens() {
        host.open("babi://prepayment_events/reviews/recommend/more")
        host.settle()
        assertTrue(host.top() is PrepaymentEventReviewListActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "앱결제로 예약하니 편했어요" in host.texts() })
        // Its filter lists the age groups the backend names; the one picked there counts on the list's filter button.
        host.click("filter_button")
        assertTrue(host.texts().toString(), host.settleUntil { host.top() is PrepaymentEventReviewFilterActivity && "20대" in host.texts() })
        host.click("20대")
        host.click("Confirm")
        assertTrue(host.texts().toString(), host.settleUntil { host.top() is PrepaymentEventReviewListActivity && "필터 1" in host.texts() })
    }

    /** A prepayment review's page shows the event its answer names and the review. */
    @Test
    fun prepaymentReviewDetailShows() {
        host.open("babi://prepayment_events/coupon/book/reviews/704")
        host.settle()
        assertTrue(host.top() is PrepaymentReviewDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "앱결제 슈링크 이벤트" in host.texts() })
        assertTrue(host.texts().toString(), host.settleUntil { "앱결제로 예약하니 편했어요" in host.texts() })
    }

    /** The gallery picker lists the phone's photos, and the picked one (the newest) is handed back. */
    @Test
    fun galleryPickerHandsBackPickedPhoto() {
        Robolectric.setupContentProvider(DeviceGallery::class.java, MediaStore.AUTHORITY)
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // As review, talk and profile writing open it (GalleryIntent): three columns, one photo.
        host.launch(GalleryPickerComposeActivity.newInstance(host.app, GalleryPickerActivity.ParamsBuilder(3, 1, arrayListOf())))
        assertTrue(host.texts().toString(), host.settleUntil { "전체보기" in host.texts() })
        val picker = host.top()!!
        host.click("select button")
        assertTrue(host.texts().toString(), host.settleUntil { "1" in host.texts() })
        host.click("Done Icon")
        host.settle()
        val picked = shadowOf(picker).resultIntent?.getParcelableArrayListExtra(EXTRA_SELECT_IMAGE, Uri::class.java)
        assertEquals(listOf(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2")), picked?.toList())
    }

    /** Tapping a review's photo (the third, which shows how many more follow) shows the photos full screen, from the tapped one. */
    @Test
    fun reviewPhotosShowFullScreen() {
        host.open("babi://side_effect_reviews/35")
        host.settle()
        host.click("+1")
        host.settle()
        assertTrue(host.top() is ViewPagerImageActivity)
        assertTrue(host.texts().toString(), "(3 / 4)" in host.texts())
    }

    /**
     * The comment screen that opens on one comment (its extra names the thread by link): the
     * thread's comment shows, and a reply to it written there is kept by the stand-in under the
     * comment and in the review's comments.
     */
    @Test
    fun commentDetailKeepsWrittenComment() {
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setUserVerified(true)
        host.launch(Intent(host.app, CommentDetailActivity::class.java).putExtra("comment", Comment("41").apply {
            scheme = "babi://reviews/31/comments?post_type=reviews&post_id=31&comment_id=41"
        }))
        assertTrue(host.texts().toString(), host.settleUntil { "정보 감사합니다!" in host.texts() })
        assertTrue(host.top() is CommentDetailActivity)
        host.click("Recomment")
        host.type("comment_input", "상세 화면에서 남긴 댓글")
        host.settle()
        // The send button shows its image, so a user can see and tap it.
        val send = host.views(host.top()!!.window.decorView).first { it.id == R.id.comment_submit_button } as android.widget.ImageView
        assertTrue(send.isShown && send.drawable != null && send.width > 0)
        host.click("comment_submit_button")
        assertTrue(host.settleUntil { synchronized(backend!!.store) { backend!!.store["reviews/31/comments"].toString().contains("상세 화면에서 남긴 댓글") } })
        assertTrue(synchronized(backend!!.store) { backend!!.store["comments/41/comments"].toString().contains("상세 화면에서 남긴 댓글") })
    }

    /**
     * The surgery filter picker: the review categories the stand-in serves show, and the
     * sub-category checked there comes back as the selection (its id, and its name as the text).
     */
    @Test
    fun surgeryFilterReturnsCheckedCategory() {
        host.launch(Intent(host.app, SelectSurgeryFilterActivity::class.java))
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀" in host.texts() })
        val picker = host.top()!!
        host.click("쌍꺼풀")
        host.click("complete")
        host.settle()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(arrayListOf("11"), result.getStringArrayListExtra(SelectSurgeryFilterActivity.RESULT_KEY_CATEGORY_LIST))
        assertEquals("쌍꺼풀", result.getStringExtra(SelectSurgeryFilterActivity.RESULT_KEY_FILTERED_TEXT))
    }

    /** The surgery filter picker's rule: with nothing checked, completing keeps it open and cancelled. */
    @Test
    fun surgeryFilterNeedsACategory() {
        host.launch(Intent(host.app, SelectSurgeryFilterActivity::class.java))
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀" in host.texts() })
        val picker = host.top()!!
        host.click("complete")
        host.settle()
        assertTrue(host.top() === picker && !picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }

    /** The phone's photo library, as MediaStore answers it: two photos in one album. */
    class DeviceGallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED)).apply {
                addRow(arrayOf<Any>("Camera", 2L, 200L))
                addRow(arrayOf<Any>("Camera", 1L, 100L))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The user deletes their own side-effect review from its top bar, with a reason picked in the dialog; the stand-in no longer holds it and its page closes. */
    @Test
    fun ownSideEffectReviewIsDeleted() {
        synchronized(backend!!.store) {
            val reviews = backend!!.store["side_effect_reviews"]!!.asJsonArray
            reviews.add(reviews[0].asJsonObject.deepCopy().apply {
                addProperty("id", 36)
                addProperty("scheme", "babi://side_effect_reviews/36")
                addProperty("text", "제가 쓴 부작용 후기예요")
                addProperty("is_mine", true)
            })
        }
        host.open("babi://side_effect_reviews/36")
        host.settle()
        assertTrue(host.top() is SideEffectReviewDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "제가 쓴 부작용 후기예요" in host.texts() })
        // The top bar's last icon: the trash on the user's own review.
        val menus = host.top()!!.findViewById<android.view.View>(R.id.toolbar).findViewById<android.view.ViewGroup>(R.id.toolbar_action_bar)
        menus.getChildAt(menus.childCount - 1).performClick()
        host.settle()
        host.click(host.app.getString(R.string.review_delete_reason_2))
        host.click(host.app.getString(R.string.dialog_delete_submit))
        host.settle()
        assertTrue(host.settleUntil { synchronized(backend!!.store) { backend!!.store["side_effect_reviews"]!!.asJsonArray.none { it.asJsonObject["id"].asInt == 36 } } })
        assertEquals(host.app.getString(R.string.toast_deleted), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(host.settleUntil { host.top() !is SideEffectReviewDetailActivity })
    }

    /** A review row with no category names binds, and an unblinded review shows its image frame. */
    @Test
    fun reviewRowWithoutCategoriesBinds() {
        val holder = com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper.createViewHolder(android.widget.FrameLayout(host.top()!!), resources.LayoutIds.review)
        holder.bind2(Review("r1").apply { text = "카테고리 없는 후기" })
        assertEquals("카테고리 없는 후기", holder.itemView.findViewById<android.widget.TextView>(R.id.frame_subtitle_text).text.toString())
        assertEquals(android.view.View.VISIBLE, holder.itemView.findViewById<android.view.View>(R.id.image_content_frame).visibility)
    }

    /** A review form opened for an ask with its coupon book shows the book's name under the event's. */
    @Test
    fun reviewFormShowsCouponBookName() {
        host.launch(Intent(host.app, WriteReviewActivity::class.java).putExtra("askId", "703").putExtra("coupon_book_id", "502"))
        assertTrue(host.texts().toString(), host.settleUntil { "예시 성형외과" in host.texts() })
        assertTrue(host.texts().toString(), host.settleUntil { "보톡스 100유닛 시술권" in host.texts() })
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
