package com.ixverel.beautyplastic.start

import android.content.Intent
import android.webkit.WebView
import com.dordavel.channel.plugin.android.ChannelIO
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.activity.etc.PublicWebViewActivity
import com.ixverel.beautyplastic.activity.etc.SchemeListActivity
import com.ixverel.beautyplastic.activity.setting.MarketingAgreeActivity
import com.ixverel.beautyplastic.activity.mypage.ChangePasswordActivity
import com.ixverel.beautyplastic.activity.mypage.ChannelsActivity
import com.ixverel.beautyplastic.activity.mypage.EditProfileActivity
import com.ixverel.beautyplastic.activity.mypage.ScrapListActivity
import com.ixverel.beautyplastic.activity.mypage.UserContentsActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.mypage.MyPageActivity
import com.ixverel.beautyplastic.activity.setting.LeaveActivity
import com.ixverel.beautyplastic.activity.setting.LeaveFeedbackActivity
import com.ixverel.beautyplastic.activity.setting.SettingActivity
import com.ixverel.beautyplastic.activity.setting.SettingComposeActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * My tab, scraps, settings, one test a job: a signed-in user starts the app
 * from the launcher and reaches the screen by a link, with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class MyJobsTest {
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

    /** The My tab shows the user's benefits hub, with the counts of the vouchers the wallet holds and of the user's posts. */
    @Test
    fun myTabShowsHub() {
        host.open("babi://v7/main/my")
        host.settle()
        assertTrue(host.top() is MainActivity)
        assertTrue(host.texts().toString(), host.settleUntil {
            host.texts().containsAll(listOf("포인트", "할인권")) && host.texts().any { it.matches(Regex("[1-9][0-9]*개")) }
        })
        // The posts' count is the user's two reviews.
        assertTrue(host.texts().toString(), (host.app.getString(com.ixverel.beautyplastic.R.string.drawer_reward) to "2") in host.texts().zipWithNext())
    }

    /** The my-page link shows the user's profile from the stand-in. */
    @Test
    fun myPageShowsProfile() {
        host.open("babi://users/me")
        host.settle()
        assertTrue(host.top() is MyPageActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("tester", "tester@example.com")))
    }

    /** The scrap tab lists the events the user scrapped. */
    @Test
    fun scrapTabListsScrappedEvents() {
        host.open("babi://v7/main/scrap")
        host.settle()
        assertTrue(host.top() is MainActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "스크랩한 코 이벤트" in host.texts() })
    }

    /** Turning comment alarms off in settings is kept by the stand-in. */
    @Test
    fun settingsSwitchIsKept() {
        host.open("babi://users/me/setting")
        host.settle()
        assertTrue(host.top() is SettingComposeActivity)
        val label = host.app.getString(com.ixverel.beautyplastic.R.string.push_title)
        assertTrue(host.settleUntil { label in host.texts() })
        toggleBeside(label)
        assertTrue(host.settleUntil { eventPush() })
    }

    /** Settings shows the app's version name and code. */
    @Test
    fun settingsShowsVersion() {
        host.open("babi://users/me/setting")
        assertTrue(host.settleUntil { "7.0.41 (559)" in host.texts() })
    }

    private fun eventPush(): Boolean = synchronized(backend!!.store) {
        backend!!.store["status"]!!.asJsonObject["data"].asJsonObject["event_push"].asBoolean
    }

    /** Settings' "leave" goes on, past the policy page, to the leaving form. */
    @Test
    fun leaveReachesTheLeavingForm() {
        host.open("babi://users/me/setting")
        host.settle()
        host.click("회원탈퇴")
        host.settle()
        assertTrue(host.top() is LeaveActivity)
        host.click("탈퇴 유의사항을 모두 확인했어요")
        host.click("다음")
        host.settle()
        assertTrue(host.top() is LeaveFeedbackActivity)
        assertTrue(host.texts().toString(), host.app.getString(com.ixverel.beautyplastic.R.string.leave_title) in host.texts())
    }

    /** The nickname's edit row opens from its edit button; a new nickname saved there is kept by the stand-in and shows on my page. */
    @Test
    fun profileNicknameIsKept() {
        host.open("babi://users/me/edit")
        host.settle()
        assertTrue(host.top() is EditProfileActivity)
        assertTrue(host.views(host.top()!!.window.decorView).none { it.isShown && it.id == com.ixverel.beautyplastic.R.id.edit_nickname_input })
        clickIn("nickname_input")
        host.settle()
        host.type(host.app.getString(com.ixverel.beautyplastic.R.string.input_change_nickname), "새이름")
        clickIn("edit_nickname_input")
        host.settle()
        try {
            assertEquals("새이름", userField("name"))
            host.open("babi://users/me")
            host.settle()
            assertTrue(host.texts().toString(), "새이름" in host.texts())
        } finally {
            putUserField("name", "tester")
        }
    }

    /** The profile's password item opens the change form; the new password is sent to users/update. */
    @Test
    fun passwordChangeIsSent() {
        host.open("babi://users/me/edit")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.change_password_title))
        host.settle()
        assertTrue(host.top() is ChangePasswordActivity)
        // Each field by the words it shows: the current password, the new one (its rule), the confirmation.
        host.type(host.app.getString(com.ixverel.beautyplastic.R.string.password_hint), "secret")
        host.type(host.app.getString(com.ixverel.beautyplastic.R.string.password_rule), "newSecret1!")
        host.type(host.app.getString(com.ixverel.beautyplastic.R.string.password_confirm_hint), "newSecret1!")
        host.click("form_button")
        host.settle()
        try {
            assertTrue(host.top() !is ChangePasswordActivity)
            // Sign-in now compares the new password.
            synchronized(backend!!.store) { backend!!.store.write("authenticate", JsonObject().apply { addProperty("email", "tester@example.com"); addProperty("password", "newSecret1!") }, create = true) }
        } finally {
            synchronized(backend!!.store) { runCatching { backend!!.store.write("users/update", JsonObject().apply { addProperty("old_password", "newSecret1!"); addProperty("new_password", "secret") }, create = true) } }
        }
    }

    /** Settings' terms item opens the terms page. */
    @Test
    fun termsOpenFromSettings() {
        host.open("babi://users/me/setting")
        host.settle()
        host.click("이용 약관")
        host.settle()
        assertTrue(host.top() is PublicWebViewActivity)
        assertEquals(com.ixverel.beautyplastic.helper.UrlConstants.INSTANCE.policyTermsUrl, loadedUrl())
    }

    /**
     * Settings' level item opens the level page, on the app's own host, in the signed-in web view.
     */
    @Test
    fun levelOpensFromSettings() {
        host.open("babi://users/me/setting")
        host.settle()
        host.click("바비 레벨")
        val started = startedIntents()
        val page = started.firstOrNull { it.component?.className?.endsWith("UserSessionWebViewActivity") == true }
        assertEquals(started.toString(), "https://api.clinicapp.example/static/level.html", page?.getStringExtra("extra_web_view_url"))
        host.launch(page!!)
        host.settle()
        assertEquals("UserSessionWebViewActivity", host.top()?.javaClass?.simpleName)
    }

    /**
     * The old marketing-consent screen (nothing opens it, so it starts by its class name)
     * shows the consent the backend holds; the SMS consent the user saves there is kept.
     */
    @Test
    fun marketingConsentIsKept() {
        try {
            host.launch(Intent(host.app, MarketingAgreeActivity::class.java))
            host.settle()
            val sms = host.views(host.top()!!.window.decorView).filterIsInstance<android.widget.CheckBox>()
                .first { it.id == com.ixverel.beautyplastic.R.id.checkSms }
            assertTrue(host.settleUntil { !sms.isChecked && host.app.getString(com.ixverel.beautyplastic.R.string.disagree) in host.texts() })
            host.click("checkSms")
            host.click("saveBtn")
            host.settle()
            assertTrue(host.settleUntil { synchronized(backend!!.store) { smsConsent() } })
        } finally {
            synchronized(backend!!.store) {
                listOf(backend!!.store["users/me"]!!, backend!!.store["status"]!!).forEach { it.asJsonObject["data"].asJsonObject.addProperty("event_sms", false) }
            }
        }
    }

    private fun smsConsent() = backend!!.store["status"]!!.asJsonObject["data"].asJsonObject["event_sms"].asBoolean

    /** babi://csmail starts a mail to support. */
    @Test
    fun supportMailStarts() {
        host.open("babi://csmail")
        val started = startedIntents()
        val mail = started.map { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }.firstOrNull { it.action == Intent.ACTION_SENDTO }
        assertTrue(started.toString(), mail != null && mail.data.toString().startsWith("mailto:"))
        assertTrue(mail!!.getStringArrayExtra(Intent.EXTRA_EMAIL).orEmpty().isNotEmpty())
    }

    /** babi://notice opens the notice list. */
    @Test
    fun noticeLinkOpensNoticeList() {
        host.open("babi://notice")
        host.settle()
        assertTrue(host.top() is PublicWebViewActivity)
        assertEquals(com.ixverel.beautyplastic.helper.WebUrlHelper.noticeList, loadedUrl())
    }

    /** babi://event_survey opens the survey list page. */
    @Test
    fun eventSurveyLinkOpensSurveys() {
        host.open("babi://event_survey")
        host.settle()
        val url = host.top()!!.intent.getStringExtra("extra_web_view_url").orEmpty()
        assertTrue(url, url.contains("event_survey/list"))
    }

    /** My page's "my posts" opens the user's contents, showing the reviews the user wrote. */
    @Test
    fun myPostsListMyReviews() {
        openMyPageItem(com.ixverel.beautyplastic.R.string.activity_mypage_menu_button_my_post)
        assertTrue(host.top() is UserContentsActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "내가 쓴 코 성형 후기" in host.texts() })
    }

    /** The menu that "my posts" sends in its intent comes back whole when parceled, as Android does with extras. */
    @Test
    fun myPostsMenuSurvivesParcel() {
        openMyPageItem(com.ixverel.beautyplastic.R.string.activity_mypage_menu_button_my_post)
        val sent = host.top()!!.intent.getParcelableExtra<com.ixverel.beautyplastic.model.content.user.UserMenu>("userMenu")!!
        val parcel = android.os.Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val got = com.ixverel.beautyplastic.model.content.user.UserMenu.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(sent.name, got.name)
        assertEquals("user.menu", got.type)
    }

    /** My page's help boots the help chat with the signed-in user as its member. */
    @Test
    fun helpBootsChatAsTheUser() {
        openMyPageItem(com.ixverel.beautyplastic.R.string.activity_mypage_menu_button_help)
        assertEquals("1", ChannelIO.bootConfig?.memberId)
    }

    /** My page's subscribe item lists the app's official channels. */
    @Test
    fun channelsListed() {
        openMyPageItem(com.ixverel.beautyplastic.R.string.activity_mypage_menu_button_subscribe_pritalix)
        assertTrue(host.top() is ChannelsActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("공식 채널", "유튜브 채널")) })
    }

    /**
     * Confirming the leaving form removes the account at the backend; the user ends on main, signed out, My asks
     * to sign in, and the account no longer signs in.
     */
    @Test
    fun leavingRemovesTheAccount() {
        host.open("babi://users/me/setting")
        host.settle()
        host.click("회원탈퇴")
        host.settle()
        host.click("탈퇴 유의사항을 모두 확인했어요")
        host.click("다음")
        host.settle()
        host.click("탈퇴 사유 1")
        host.settle()
        host.click("탈퇴하기")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.confirm))
        host.settle()
        assertNull(backend!!.store["users/me"])
        assertNull(SessionHelper.getAccessToken()?.takeIf { it.isNotEmpty() })
        assertTrue(host.top().toString(), host.top() is MainActivity)
        host.open("babi://v7/main/my")
        host.settle()
        host.click("Login start email")
        host.settle()
        host.type("email", "tester@example.com")
        host.type("password", "secret")
        host.click("login")
        host.settle()
        assertEquals("이메일 또는 비밀번호를 확인해 주세요.", ShadowToast.getTextOfLatestToast())
        assertNull(SessionHelper.getAccessToken()?.takeIf { it.isNotEmpty() })
    }

    /** A review the user scraps shows in the scrap list's review tab (the screen the activity manager starts by name). */
    @Test
    fun scrapListShowsScrappedReview() {
        try {
            synchronized(backend!!.store) { backend!!.store.write("reviews/31/scrap", JsonObject(), create = true) }
            host.launch(Intent(host.app, ScrapListActivity::class.java))
            host.settle()
            assertTrue(host.top() is ScrapListActivity)
            assertTrue(host.texts().toString(), host.settleUntil { "상담이 친절했고 결과도 만족합니다." in host.texts() })
        } finally {
            // Unscrapped again (flag and list), as the other classes' tests find the review.
            synchronized(backend!!.store) { backend!!.store.delete("reviews/31/scrap") }
        }
    }

    /** The scheme list screen (started by name) lists what the backend serves under its scheme. */
    @Test
    fun schemeListShowsTheSchemesItems() {
        host.launch(Intent(host.app, SchemeListActivity::class.java).putExtra("scheme", "babi://reviews"))
        host.settle()
        assertTrue(host.top() is SchemeListActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "상담이 친절했고 결과도 만족합니다." in host.texts() })
    }

    /** A title with a bare "%" is shown as given. */
    @Test
    fun schemeListShowsATitleItCannotDecode() {
        host.launch(Intent(host.app, SchemeListActivity::class.java).putExtra("scheme", "babi://reviews").putExtra("title", "100% 후기"))
        host.settle()
        assertTrue(host.top() is SchemeListActivity)
        assertTrue(host.texts().toString(), "100% 후기" in host.texts())
    }

    /** Opens My page and clicks its menu row [label], scrolling the list down to it as a user would. */
    private fun openMyPageItem(label: Int) {
        host.open("babi://users/me")
        host.settle()
        val text = host.app.getString(label)
        for (step in 1..20) {
            if (text in host.texts()) break
            if (step % 5 == 0 && host.texts().size <= 1) {
                // Rows of a later visit may not draw under the host (DataListView); leave and open the page again.
                host.back()
                host.settle()
                host.open("babi://users/me")
                host.settle()
            }
            host.views(host.top()!!.window.decorView).filterIsInstance<RootForTest>()
                .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
                .firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                ?.let { list -> list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f) }
            host.settle()
        }
        host.click(text)
        host.settle()
    }

    /** The URL the top screen's web view loaded last. */
    private fun loadedUrl(): String? =
        host.views(host.top()!!.window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadedUrl }

    /** The activities the app asked to start, taken before the host would start them. */
    private fun startedIntents(): List<Intent> {
        val started = ArrayList<Intent>()
        repeat(10) {
            host.idle(100)
            generateSequence { shadowOf(host.app).nextStartedActivity }.forEach { started.add(it) }
        }
        return started
    }

    /** Clicks the view with id [part] inside the one with id [parent] (a one-line input's button, a row's body). */
    private fun clickIn(parent: String, part: String = "button_text") {
        val id = host.app.resources.getIdentifier(parent, "id", host.app.packageName)
        val partId = host.app.resources.getIdentifier(part, "id", host.app.packageName)
        host.views(host.top()!!.window.decorView).first { it.id == id }.let { host.views(it) }.first { it.id == partId }.performClick()
    }

    private fun userField(name: String): String? = synchronized(backend!!.store) {
        backend!!.store["users/me"]!!.asJsonObject["data"].asJsonObject[name]?.asString
    }

    private fun putUserField(name: String, value: String) = synchronized(backend!!.store) {
        backend!!.store.write("users/me", JsonObject().apply { addProperty(name, value) }, create = false)
    }

    /** Clicks the first switch after [label] (its row's). */
    private fun toggleBeside(label: String) {
        val nodes = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
        val text = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        val switch = generateSequence(text) { it.parent }.firstNotNullOf { row ->
            all(row).dropWhile { it.id != text.id }.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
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
     * On the older settings screen (SettingActivity; nothing in the app opens it, so it starts
     * by its class name): ticking SMS under marketing consent is sent to users/update and kept.
     */
    @Test
    fun oldSettingsSmsConsentIsKept() {
        try {
            host.launch(Intent(host.app, SettingActivity::class.java))
            host.settle()
            assertTrue(host.top() is SettingActivity)
            host.click("sms_alert_checkbox")
            host.settle()
            assertTrue(host.settleUntil { synchronized(backend!!.store) { smsConsent() } })
        } finally {
            synchronized(backend!!.store) {
                listOf(backend!!.store["users/me"]!!, backend!!.store["status"]!!).forEach { it.asJsonObject["data"].asJsonObject.addProperty("event_sms", false) }
            }
        }
    }
}
