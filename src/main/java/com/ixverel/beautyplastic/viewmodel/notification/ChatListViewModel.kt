package com.ixverel.beautyplastic.viewmodel.notification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The chat tab of the notification screen: the user's chats, an edit mode in which rows can be
 * checked, and the changes to the unread chat count that the notification badge follows.
 */
class ChatListViewModel(
    alarmBannerHolder: AlarmBannerHolder = BannerNotificationViewModel()
) : DataListViewModel(), AlarmBannerHolder by alarmBannerHolder {

    /** VIEW shows the rows; EDIT shows their check boxes. */
    enum class Mode { VIEW, EDIT }

    /** What happened to chats that the host's badge counts. */
    enum class ChatStateType { READ }

    private val modeFlow = MutableStateFlow(Mode.VIEW)
    val mode: StateFlow<Mode> = modeFlow.asStateFlow()

    /** The row the list scrolls to; set to the top when the first page is loaded again. */
    val scrollIndex: MutableState<Int?> = mutableStateOf(null)

    /** True while any chat is checked; a check bumps the counter, which reruns this. */
    val selectionFlow: StateFlow<Boolean> = snapshotFlow { counter.value }
        .map { dataList.any { (it as? Chat)?.checked == true } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Changes to the unread chat count: negative when chats were read. */
    private val _unreadCountChanged = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val unreadCountChanged: SharedFlow<Int> = _unreadCountChanged

    /* LOAD chats START */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // A null or empty nextLink means the first page; otherwise the next-page URL is followed.
        val isFirstPage = nextLink.isNullOrEmpty()
        val call = if (!isFirstPage) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            DataRequestService.api().getResources("chats")
        }

        NetworkManager.request(call, startHandler, { response ->
            runCallback(successHandler)
            val chats = parseModels(response.body())
            // Rows added while editing show their check boxes too.
            chats.forEach { (it as? Chat)?.setUiMode(modeFlow.value) }
            appendDataList(chats)
            if (isFirstPage) scrollIndex.value = 0

            try {
                val bodyJson = JsonParser.parseString(response.body()).asJsonObject
                val count = bodyJson.get("meta").asJsonObject.get("pagination").asJsonObject.get("count").asInt
                if (count != totalCount.get()) {
                    totalCount.set(count)
                }
            } catch (_: Exception) {
            }
        }, { runCallback(failureHandler) }, endHandler)
    }
    /* LOAD chats END */

    fun isEditMode(): Boolean = modeFlow.value == Mode.EDIT

    fun enterEditMode() = setMode(Mode.EDIT)

    /** Leaving edit mode unchecks every chat, so the next edit starts with no selection. */
    fun exitEditMode() {
        clearCheckedItems()
        setMode(Mode.VIEW)
    }

    fun clearCheckedItems() {
        dataList.forEach { (it as? Chat)?.setChecked(false) }
        incrementCounter()
    }

    /** Leaves the checked chats; on success they are dropped from the list and edit mode ends. */
    fun leaveSelectedChats(startHandler: () -> Unit, successHandler: () -> Unit, endHandler: () -> Unit) {
        val checked = dataList.filter { (it as? Chat)?.checked == true }
        if (checked.isEmpty()) return
        val params = hashMapOf<String, Any>("ids" to checked.mapNotNull { it.id }.joinToString(","))
        NetworkManager.request(DataRequestService.api().deleteResources("chats", params), { startHandler() }, {
            dataList.removeAll(checked)
            exitEditMode()
            successHandler()
        }, null, { endHandler() })
    }

    /** Leaves every chat in the list, as leaveSelectedChats leaves the checked ones. */
    fun leaveAllChats(startHandler: () -> Unit, successHandler: () -> Unit, endHandler: () -> Unit) {
        dataList.forEach { (it as? Chat)?.setChecked(true) }
        leaveSelectedChats(startHandler, successHandler, endHandler)
    }

    /** Shared by every chat row of the older list: true shows their check boxes. */
    val checkModeVariable = ObservableValue(false)

    private fun setMode(mode: Mode) {
        modeFlow.value = mode
        dataList.forEach { (it as? Chat)?.setUiMode(mode) }
    }

    /** A read chat lowers the unread count by [count]. */
    fun notifyChatStateToParent(type: ChatStateType, count: Int) {
        val change = when (type) {
            ChatStateType.READ -> -count
        }
        viewModelScope.launch { _unreadCountChanged.emit(change) }
    }
}
