package com.ixverel.beautyplastic.start

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.message.ChatDetailActivity
import com.ixverel.beautyplastic.activity.message.ManageBlockUserActivity
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.message.MessageText
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.view.custom.NavigationBarView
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
import org.robolectric.shadows.ShadowToast

/**
 * Direct messages, one test a job: a signed-in user starts the app from the
 * launcher and reaches the chat screens by a link, with the backend stand-in serving them.
 */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {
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

    /** The notification center's chat tab lists the user's chats. */
    @Test
    fun chatTabListsChats() {
        host.open("babi://notification/chat")
        host.settle()
        assertTrue(host.top() is NotificationComposeActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "상담 예약 가능한가요?" in host.texts() })
    }

    /** A chat opened by its link shows its messages and their times; a sent message shows and is kept with the chat's messages. */
    @Test
    fun chatShowsMessagesAndSends() {
        val chats = synchronized(backend!!.store) { backend!!.store["chats"]!!.deepCopy() }
        host.open("babi://chats/2?name=visitor")
        host.settle()
        assertTrue(host.top() is ChatDetailActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "상담 예약 가능한가요?" in host.texts() })
        val seeded = synchronized(backend!!.store) { backend!!.store["chats/2"]!!.asJsonArray.last().asJsonObject["timestamp"].asLong }
        assertTrue(host.texts().toString(), DateUtils.formatEpoch("a hh:mm", seeded) in host.texts())
        host.type("message_input", "다음 주 화요일 가능할까요?")
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.chat_message_send))
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "다음 주 화요일 가능할까요?" in host.texts() })
        assertTrue(sent().contains("다음 주 화요일 가능할까요?"))
        // The chat list's entry took the message sent: the list is put back as it was for the other tests.
        synchronized(backend!!.store) { backend!!.store["chats"] = chats }
    }

    /** A message deleted while the chat is in its delete mode (Message.setDeleted, as the delete use case marks it) still shows its time, and its select mark goes. */
    @Test
    fun deletedMessageKeepsTimeAndHidesSelectMark() {
        host.open("babi://chats/2?name=visitor")
        assertTrue(host.texts().toString(), host.settleUntil { "상담 예약 가능한가요?" in host.texts() })
        val seeded = synchronized(backend!!.store) { backend!!.store["chats/2"]!!.asJsonArray.last().asJsonObject["timestamp"].asLong }
        host.click("icon_more_black")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.delete))
        host.settle()
        val list = host.top()!!.findViewById<RecyclerView>(com.ixverel.beautyplastic.R.id.recycler_view)
        val adapter = list.adapter as ModelRecyclerAdapter
        val position = adapter.currentList.indexOfFirst { (it as? MessageText)?.text == "상담 예약 가능한가요?" }
        fun rowView(id: Int): View? = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(id)
        assertTrue("select mark in delete mode", host.settleUntil { rowView(com.ixverel.beautyplastic.R.id.message_select)?.isShown == true })
        (adapter.currentList[position] as MessageText).setDeleted(true)
        val time = rowView(com.ixverel.beautyplastic.R.id.message_time) as TextView
        assertTrue("time shown: ${time.isShown} \"${time.text}\"", time.isShown && time.text.toString() == DateUtils.formatEpoch("a hh:mm", seeded))
        assertEquals(View.GONE, rowView(com.ixverel.beautyplastic.R.id.message_select)!!.visibility)
    }

    /**
     * From the chat tab's menu, the blocked users list opens and a user is unblocked, kept by
     * the stand-in. (The list loads twice, from AbstractDataListActivity.initListeners and from
     * initData, so each row shows twice; the removed row's twin stays.)
     */
    @Test
    fun blockedUserIsUnblocked() {
        host.open("babi://notification/chat")
        host.settle()
        assertTrue(host.settleUntil { "상담 예약 가능한가요?" in host.texts() })
        clickLastTopBarIcon()
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.chat_menu_redirect))
        host.settle()
        assertTrue(host.top() is ManageBlockUserActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "blocked_user" in host.texts() })
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.block_cancel))
        host.settle()
        assertEquals(host.app.getString(com.ixverel.beautyplastic.R.string.unblock_complete_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(synchronized(backend!!.store) { backend!!.store["users/me/blocked_users"]!!.asJsonArray.none { it.asJsonObject["id"].asString == "3" } })
    }

    /**
     * A blocked user's profile shows the user's name as its title and a mail image in its top
     * bar; tapping it offers 차단 해제, which the stand-in keeps, and the chat opens.
     */
    @Test
    fun blockedUserIsUnblockedFromProfile() {
        // Blocked as the chat's block sends it (another test here may have unblocked the user).
        DataRequestService.api().postResourcesTargetAction("chats", "3", "block").execute()
        host.open("babi://users/3")
        host.settle()
        assertTrue(host.top() is UserProfileActivity)
        val bar = host.top()!!.findViewById<NavigationBarView>(com.ixverel.beautyplastic.R.id.navigation_bar)
        assertTrue(host.texts().toString(), host.settleUntil { host.views(bar).any { it is TextView && it.isShown && it.text.toString() == "blocked_user" } })
        host.click("icon_mail")
        host.settle()
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.block_cancel))
        assertTrue(host.settleUntil { synchronized(backend!!.store) { backend!!.store["users/me/blocked_users"]!!.asJsonArray.none { it.asJsonObject["id"].asString == "3" } } })
        assertTrue(host.settleUntil { host.top() is ChatDetailActivity })
    }

    /** Clicks the rightmost icon of the top bar (the menu), an icon with no text or tag. */
    private fun clickLastTopBarIcon() {
        val nodes = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
        val barBottom = nodes.filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty()
            .any { it.text == host.app.getString(com.ixverel.beautyplastic.R.string.notification_title) } }
            .maxOf { it.boundsInRoot.bottom }
        val icon = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.bottom <= barBottom + 1 }
            .maxBy { it.boundsInRoot.left }
        icon.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(all(it)) }
    }

    private fun sent(): String = synchronized(backend!!.store) { backend!!.store["chats/2"].toString() }

    /** A message sent in a chat is the chat's last message in the chat list, which lists that chat first. */
    @Test
    fun chatListShowsLastMessageSent() {
        val chats = synchronized(backend!!.store) { backend!!.store["chats"]!!.deepCopy() }
        try {
            // Another chat listed above it.
            synchronized(backend!!.store) { backend!!.store["chats"]!!.asJsonArray.asList().add(0, JsonParser.parseString(
                """{"id": 9, "type": "chat.cell", "scheme": "babi://chats/9", "text": "안녕하세요", "updated_at": "2026-12-14 13:00:00", "sender": {"data": {"id": 9, "name": "other_user", "image": ""}}}""")) }
            host.open("babi://chats/2?name=visitor")
            host.settle()
            host.type("message_input", "토요일 오후도 되나요?")
            host.click(host.app.getString(com.ixverel.beautyplastic.R.string.chat_message_send))
            host.settle()
            host.open("babi://notification/chat")
            assertTrue(host.texts().toString(), host.settleUntil { "토요일 오후도 되나요?" in host.texts() })
            assertTrue(host.texts().toString(), host.texts().indexOf("visitor") in 0 until host.texts().indexOf("other_user"))
        } finally {
            synchronized(backend!!.store) { backend!!.store["chats"] = chats }
        }
    }

    /** A message sent in a chat opened from the chat list is the row's last message on return. */
    @Test
    fun chatListRowTakesMessageSentOnReturn() {
        val chats = synchronized(backend!!.store) { backend!!.store["chats"]!!.deepCopy() }
        try {
            host.open("babi://notification/chat")
            assertTrue(host.settleUntil { "상담 예약 가능한가요?" in host.texts() })
            host.click("visitor")
            assertTrue(host.settleUntil { host.top() is ChatDetailActivity })
            host.type("message_input", "일요일은 쉬시나요?")
            host.click(host.app.getString(com.ixverel.beautyplastic.R.string.chat_message_send))
            assertTrue(host.settleUntil { "일요일은 쉬시나요?" in host.texts() })
            host.back()
            assertTrue(host.settleUntil { host.top() is NotificationComposeActivity })
            assertTrue(host.texts().toString(), host.settleUntil { "일요일은 쉬시나요?" in host.texts() })
        } finally {
            synchronized(backend!!.store) { backend!!.store["chats"] = chats }
        }
    }

    /** A link sent in a chat is underlined over the whole link. */
    @Test
    fun sentLinkIsUnderlined() {
        host.open("babi://chats/2?name=visitor")
        assertTrue(host.settleUntil { "상담 예약 가능한가요?" in host.texts() })
        host.type("message_input", "babi://events/1")
        host.click(host.app.getString(com.ixverel.beautyplastic.R.string.chat_message_send))
        val row = { host.views(host.top()!!.window.decorView).filterIsInstance<TextView>()
            .firstOrNull { it.id == com.ixverel.beautyplastic.R.id.message_text && it.text.toString() == "babi://events/1" } }
        assertTrue(host.texts().toString(), host.settleUntil { row() != null })
        val text = row()!!.text as android.text.Spanned
        val span = text.getSpans(0, text.length, android.text.style.UnderlineSpan::class.java).single()
        assertEquals(0 to 15, text.getSpanStart(span) to text.getSpanEnd(span))
    }

    /** A verified user's chat message report, once sent from its dialog, ends the action: the caller's end handler runs. */
    @Test
    fun chatMessageReportRunsEndHandler() {
        SessionHelper.setUserVerified(true)
        val model = com.ixverel.beautyplastic.viewmodel.ViewModel()
        val asked = ArrayList<com.ixverel.beautyplastic.delegate.model.SideEffect>()
        model.actionSideEffect.subscribe { asked.add(it) }
        var ended = false
        model.reportAfterVerified(chatUser = com.ixverel.beautyplastic.model.content.user.User("2"),
            messageIds = listOf("1"), endHandler = { ended = true })
        (asked.last() as com.ixverel.beautyplastic.delegate.model.SideEffect.Dialog.Report)
            .networkCallHandler("chats", host.app.getString(com.ixverel.beautyplastic.R.string.report_reason_3), "")
        assertTrue(host.settleUntil { ended })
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
