package com.ixverel.beautyplastic.start

import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonArray
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.UserSessionWebViewActivity
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.activity.searchdoctor.DoctorQnaSchemeListActivity
import com.ixverel.beautyplastic.activity.talk.QnaDoctorAnswerDetailActivity
import com.ixverel.beautyplastic.activity.talk.TalkDetailActivity
import com.ixverel.beautyplastic.activity.talk.TalkListDetailActivity
import com.ixverel.beautyplastic.activity.talk.WriteTalkActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.talk.Talk
import app.network.scrap.TalkScrap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Community (tab 3), one test a job: a signed-in user starts the app from the
 * launcher and reaches the screen by a link, with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {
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

    /** Settles until [shown] holds (a busy machine may answer later), at most ten rounds. */

    /** The community tab lists the stand-in's talks. */
    @Test
    fun communityTabListsTalks() {
        host.open("babi://v7/main/community")
        host.settle()
        assertTrue(host.top() is MainActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("코 성형 후기 궁금해요", "리프팅 추천", "visitor")) })
    }

    /** A board shows its name and description. */
    @Test
    fun boardShowsItsName() {
        host.open("babi://talks/v2/11")
        host.settle()
        assertTrue(host.top() is TalkListDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("자유", "자유 게시판")) })
    }

    /** A doctor's answer shows its question, the doctor and the answer. */
    @Test
    fun doctorAnswerShows() {
        host.open("babi://talks/qna/doctor_answer/71")
        host.settle()
        assertTrue(host.top() is QnaDoctorAnswerDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil {
            host.texts().containsAll(listOf("코끝 수술 후 붓기", "김의사", "보통 2주 정도면 붓기가 빠집니다."))
        })
    }

    /** A doctor's Q&A link lists the doctor's answers. */
    @Test
    fun doctorQnaListsAnswers() {
        host.open("babi://search_doctors/81/qna")
        host.settle()
        assertTrue(host.top() is DoctorQnaSchemeListActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "3개월은 지켜보시는 게 좋습니다." in host.texts() })
    }

    /** A user's profile shows who the user is. */
    @Test
    fun userProfileShowsTheUser() {
        host.open("babi://users/2")
        host.settle()
        assertTrue(host.top() is UserProfileActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("visitor", "Lv.2")) })
    }

    /** Tapping a post's author opens the author's profile (the link the backend gives the author). */
    @Test
    fun postAuthorOpensProfile() {
        host.open("babi://talks/21")
        host.settle()
        host.settleUntil { "visitor" in host.texts() }
        host.click("visitor")
        host.settle()
        assertTrue(host.top().toString(), host.top() is UserProfileActivity)
    }

    /** A post's link shows the post: its title, text and author; comments written on it are counted at once and when the post is opened again. */
    @Test
    fun talkDetailShowsThePost() {
        host.open("babi://talks/21")
        host.settle()
        assertTrue(host.top() is TalkDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil {
            host.texts().containsAll(listOf("코 성형 후기 궁금해요", "회복 기간이 얼마나 걸렸나요?", "visitor"))
        })
        val count = host.texts().firstNotNullOfOrNull { Regex("댓글 ([0-9]+)").matchEntire(it) }?.groupValues?.get(1)?.toInt() ?: 0
        for (comment in listOf("저도 궁금해요", "저도요")) {
            host.type("Input comment message", comment)
            host.settle()
            host.click("등록")
            host.settle()
        }
        assertTrue(host.texts().toString(), host.settleUntil { "댓글 ${count + 2}" in host.texts() })
        host.back()
        host.open("babi://talks/21")
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().any { it.matches(Regex("댓글 [1-9][0-9]*")) } })
    }

    /** A verified user writes a post from the community tab's button; the stand-in keeps it, the post reads back and its board lists it. */
    @Test
    fun writtenPostIsKeptAndListed() {
        host.open("babi://v7/main/community")
        host.settle()
        // A user who has verified a phone number (the app asks others to verify before writing).
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setUserVerified(true)
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.talk_fab_text))
        host.settle()
        host.click("자유")
        host.settle()
        assertTrue(host.top() is WriteTalkActivity)
        host.type("제목을 입력해주세요 (20자 이내)", "첫 글 남겨요")
        host.type("내용을 입력해 주세요", "다들 반가워요")
        host.settle()
        host.click("작성 완료")
        host.settle()
        val kept = synchronized(AppHost.backend.store) {
            (AppHost.backend.store["talks"] as JsonArray).map { it.asJsonObject }.lastOrNull { it.get("title")?.asString == "첫 글 남겨요" }
        }
        assertEquals("11", kept?.get("category_id")?.asString)
        // The confirmation's "view" opens the new post, read back from the stand-in.
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.view_posted_talk))
        host.settle()
        assertTrue(host.top() is TalkDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("첫 글 남겨요", "다들 반가워요")) })
        host.open("babi://talks/v2/11")
        assertTrue(host.texts().toString(), host.settleUntil { "첫 글 남겨요" in host.texts() })
        // Back on the post, its writer deletes it from the top bar's trash and confirms: the stand-in lets it go and its page closes.
        host.back()
        assertTrue(host.settleUntil { host.top() is TalkDetailActivity })
        topBarIcons().last().config[SemanticsActions.OnClick].action!!.invoke()
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.dialog_confirm))
        assertTrue(host.settleUntil { synchronized(AppHost.backend.store) { (AppHost.backend.store["talks"] as JsonArray).none { it.asJsonObject.get("title")?.asString == "첫 글 남겨요" } } })
        assertTrue(host.settleUntil { host.top() !is TalkDetailActivity })
        // The post goes again, so that the other jobs read their lists and counts as seeded.
        synchronized(AppHost.backend.store) { listOf("talks", "talks/11", "users/me/talks").forEach { path -> (AppHost.backend.store[path] as JsonArray).removeAll { it.asJsonObject.get("title")?.asString == "첫 글 남겨요" } } }
    }

    /** A talk keyword banner's link turns keyword alerts on; the stand-in keeps the agreement. */
    @Test
    fun keywordAlertAgreementIsKept() {
        val before = agreements()
        host.open("babi://v7/action/device_push_on?keyword=" + android.net.Uri.encode("코"))
        host.settle()
        assertTrue(host.settleUntil { agreements() == before + 1 })
    }

    private fun agreements(): Int = synchronized(AppHost.backend.store) {
        (AppHost.backend.store["talks/keyword_notification/agreement"] as? JsonArray)?.size() ?: 0
    }

    /** The queen link opens the influencer page in the app's web view. */
    @Test
    fun queenPageOpensInWebView() {
        host.open("babi://babi_queen")
        host.settle()
        assertTrue(host.top() is UserSessionWebViewActivity)
        val url = host.top()!!.intent.getStringExtra("extra_web_view_url").orEmpty()
        assertTrue(url, url.contains("babi_queen.html") && url.contains("toggle_navigation=hide"))
    }

    /** A verified user reports another's post from its top bar; the stand-in keeps the report with its reason. */
    @Test
    fun reportedPostIsKept() {
        host.open("babi://talks/21")
        host.settle()
        assertTrue(host.settleUntil { "코 성형 후기 궁금해요" in host.texts() })
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setUserVerified(true)
        // The top bar's last icon: the report icon on a post that is not the user's.
        topBarIcons().last().config[SemanticsActions.OnClick].action!!.invoke()
        host.settle()
        host.click("rb_reason_2")
        host.click("btn_submit")
        host.settle()
        val reports = synchronized(AppHost.backend.store) { AppHost.backend.store["talks/21/reports"] as? JsonArray }
        assertEquals(host.app.getString(com.ixverel.beautyplastic.R.string.report_reason_2), reports?.last()?.asJsonObject?.get("reason_type")?.asString)
    }

    /** The top bar's icon buttons (no text or label), left to right. */
    private fun topBarIcons(): List<SemanticsNode> = host.roots().flatMap { host.views(it).toList() }
        .filterIsInstance<RootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
        .filter { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.boundsInRoot.top < 56f &&
                node.config.getOrNull(SemanticsProperties.Text) == null &&
                node.config.getOrNull(SemanticsProperties.ContentDescription) == null
        }.sortedBy { it.boundsInRoot.left }

    private fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(all(it)) }
    }

    /** The Q&A list's ask button offers preset questions; one opens the doctor Q&A form with that question and its consulting type. */
    @Test
    fun doctorQuestionStartsFromPreset() {
        host.open("babi://search_doctors/81/qna")
        host.settle()
        assertTrue(host.top() is DoctorQnaSchemeListActivity)
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.scheme_list_fab_text))
        host.settle()
        // The sheet's rows stand one below another: the first preset, the last, then write your own.
        val top = { text: String -> IntArray(2).also { at -> ArrayList<View>().also { out -> host.roots().forEach { it.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT) } }.single().getLocationOnScreen(at) }[1] }
        val tops = listOf("어떤 시술이 저에게 괜찮을까요?", "시술 후 지속되는 통증, 정상인가요?", "직접 작성하기").map(top)
        assertEquals(tops.sorted().distinct(), tops)
        host.click("어떤 시술이 저에게 괜찮을까요?")
        host.settle()
        assertTrue(host.top() is WriteTalkActivity)
        assertTrue(host.texts().toString(), host.settleUntil {
            host.texts().containsAll(listOf("시술고민", "어떤 시술이 저에게 괜찮을까요?", host.app.getString(com.ixverel.beautyplastic.R.string.write_talk_qna_select_body_parts_hint)))
        })
    }

    /**
     * An unverified user's preset doctor question (title, consulting type, preset mode) asks for
     * verification first; once verified, the repeated request still carries the preset.
     */
    @Test
    fun presetQuestionKeptThroughVerification() {
        val model = com.ixverel.beautyplastic.viewmodel.ActionViewModel()
        val asked = ArrayList<com.pritalix.android.ui.delegate.SideEffect>()
        model.source.subscribe { asked.add(it) }
        SessionHelper.setUserVerified(false)
        val write = com.ixverel.beautyplastic.delegate.navigate.NavHelper.goWriteTalk(
            model, com.ixverel.beautyplastic.viewmodel.talk.StaticTalkBoard.DOCTOR_QNA.id, null,
            "어떤 시술이 저에게 괜찮을까요?", "looking_babi", null, "qna_preset",
        )
        assertEquals(null, write(host.app))
        // The user completes the verification; the dialog then runs its next step.
        SessionHelper.setUserVerified(true)
        (asked.last() as com.pritalix.android.ui.delegate.SideEffect.Dialog.UserVerification).nextHandler!!.invoke()
        val repeated = (asked.last() as com.pritalix.android.ui.delegate.SideEffect.Navigation).create(host.app)!!
        assertEquals(com.ixverel.beautyplastic.viewmodel.talk.StaticTalkBoard.DOCTOR_QNA.id, repeated.getStringExtra("category"))
        assertEquals("어떤 시술이 저에게 괜찮을까요?", repeated.getStringExtra("title"))
        assertEquals("looking_babi", repeated.getStringExtra("consulting_type"))
        assertEquals("qna_preset", repeated.getStringExtra("mode"))
    }

    /** A verified user reports a review's comment by its words; the dialog closes and the stand-in keeps the report with its reason. */
    @Test
    fun reportedCommentIsKept() {
        host.open("babi://reviews/31/comments?post_type=reviews&post_id=31")
        assertTrue(host.texts().toString(), host.settleUntil { "정보 감사합니다!" in host.texts() })
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setUserVerified(true)
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.report_text))
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.report_reason_3))
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.dialog_report_submit))
        host.settle()
        val reports = synchronized(AppHost.backend.store) { AppHost.backend.store["comments/41/reports"] as? JsonArray }
        assertEquals(host.app.getString(com.ixverel.beautyplastic.R.string.report_reason_3), reports?.last()?.asJsonObject?.get("reason_type")?.asString)
        assertTrue(host.texts().toString(), host.app.getString(com.ixverel.beautyplastic.R.string.dialog_report_submit) !in host.texts())
    }

    /** A comment detail started without its comment closes instead of crashing. */
    @Test
    fun commentDetailWithoutCommentCloses() {
        host.launch(android.content.Intent(host.app, com.ixverel.beautyplastic.activity.comment.CommentDetailActivity::class.java))
        host.settle()
        assertTrue(host.top().toString(), host.top() is MainActivity)
    }

    /** 12.x: two quick scrap taps on a talk, both sent before the first answer, leave it scrapped once. */
    @Test
    fun quickDoubleScrapScrapsOnce() {
        val talk = Talk("22")
        TalkScrap().scrapTalk(talk) {}
        TalkScrap().scrapTalk(talk) {}
        host.settle()
        assertTrue(talk.isScraped)
        assertEquals(1, talk.scrapCount)
    }

    /** A comment's copy with other words and likes, equal to it as the comment list matches them, hashes as it does. */
    @Test
    fun commentCopyHashesAsItsEqual() {
        val comment = com.ixverel.beautyplastic.model.content.comment.Comment("41").apply { text = "정보 감사합니다!"; likeCount = 1 }
        val copy = com.ixverel.beautyplastic.model.content.comment.Comment(comment).apply { text = "정보 정말 감사합니다!"; likeCount = 2 }
        assertEquals(comment, copy)
        assertTrue(hashSetOf(comment).contains(copy))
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

    /** A profile fetch has the fetched user in place when its success handler runs. */
    @Test
    fun profileFetchHasUserOnSuccess() {
        val viewModel = com.ixverel.beautyplastic.viewmodel.profile.ProfileViewModel(com.ixverel.beautyplastic.model.content.user.User("2"))
        var seen: String? = null
        viewModel.getData(Runnable { seen = viewModel.user?.name }, null, null)
        assertTrue(host.settleUntil { seen == "visitor" })
    }
}
