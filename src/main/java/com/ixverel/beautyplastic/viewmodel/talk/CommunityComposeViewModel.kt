/*
 * Runs the community talk screen. At start it fetches the board tabs and a banner slide, and keeps
 * them in one immutable CommunityUiState together with the selected sort tab and the popup flags.
 * The post list is paged through the inherited DataListViewModel machinery, with the sort taken
 * from the selected slide tab. The init block watches that tab, and each change runs a full
 * refresh that reloads boards and banners before restarting paging. UI intents either replace the
 * state through uiStateFlow.update or navigate through the delegated AppServiceNavigation
 * controller.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.activity.SchemeReceivable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.binding.LinkSlideBinder
import app.ui.CollectionUtils
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.delegate.AppServiceNavigationController
import com.ixverel.beautyplastic.extension.StringExtensionKt2
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.etc.TabButtonGettable
import com.ixverel.beautyplastic.model.content.etc.TabButtonModel
import com.ixverel.beautyplastic.model.content.talk.BoardListModel
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import data.content.AppServiceNavigation
import app.core.ModelBinder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import navigation.navigateTo
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import navigation.openScheme

/**
 * Navigation calls on this view model are forwarded to appServiceNavigationController through
 * interface delegation. By default each view model gets its own new controller. customBinders go
 * unchanged to DataListViewModel.
 */
class CommunityComposeViewModel(
        val appServiceNavigationController: AppServiceNavigation = AppServiceNavigationController(),
        customBinders: List<ModelBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders), AppServiceNavigation by appServiceNavigationController, SchemeReceivable {

        /**
         * Index of the fragment's screen tab (its tab list sets the order).
         */
        var screenTabIndex by mutableIntStateOf(0)
                /**
                 * Only selectedScreenTab writes this value. Compose reads it as snapshot state, so
                 * screens that read it recompose when it changes.
                 */
                private set

        /**
         * The index is not range-checked here, so the caller must pass a position that is valid in
         * the fragment's tab list.
         */
        fun selectedScreenTab(index: Int) {
                screenTabIndex = index
        }

        /**
         * Schemes handed to this screen; the fragment applies the latest one once it is started.
         */
        val receivedScheme = MutableSharedFlow<String>(replay = 1)

        /**
         * Emitting in a launched coroutine means the caller never waits. With replay = 1 the flow
         * keeps only the newest scheme, so a collector that starts later gets that one scheme and
         * none of the earlier ones.
         */
        override fun receiveScheme(scheme: String) {
                viewModelScope.launch { receivedScheme.emit(scheme) }
        }

        /**
         * Written after each successful page load with the full URL of the call that produced it.
         */
        private var lastRequestUrl: String? = null

        /**
         * The single mutable source of screen state. Every change goes through update with a copy,
         * so readers of uiState always see a complete snapshot.
         */
        private val uiStateFlow = MutableStateFlow(CommunityUiState())
        val uiState = uiStateFlow.asStateFlow()
        val events = MutableSharedFlow<(() -> Unit)?>(1)

        init {
                // Startup requests boards and banners; each result lands in uiStateFlow
                // independently, whichever arrives first.
                loadBoards { boardList ->
                        applyBoardList(boardList)
                }
                loadBanners()

                // Reload the list whenever the selected slide tab changes
                uiState.map { it.selectedTalkSlideTab }.distinctUntilChanged().onEach {
                        // A StateFlow hands its current value to a new collector, so this also
                        // runs once right after init. Trace: refresh(true) calls its lambda, which
                        // calls the refresh(null, null) override. That override passes onlyBoard =
                        // false, so boards and banners are reloaded and paging starts again with
                        // the new sort.
                        refresh(true) { refresh(null, null) }
                }.launchIn(viewModelScope)
        }

        /**
         * Builds a single small link slide from the banner response. If the list is empty or
         * parsing fails, the state is left unchanged, so any banner already shown stays.
         */
        private fun loadBanners() {
                request(
                        ApiFactory.getApi().getResource("talks", "banners"),
                        successHandler = { pResponse ->
                                try {
                                        // The body is cast to String and read as an object whose
                                        // items.data field holds the banner array. A different
                                        // shape throws, and the catch below absorbs it.
                                        val dataMap: JsonObject = GsonUtils.getGson().fromJson(pResponse.body() as String, JsonObject::class.java)
                                        val dataArray = dataMap.get("items").getAsJsonObject().get("data").getAsJsonArray()
                                        val linkAds = ArrayList<BrariZo>()
                                        for (jsonEl in dataArray) {
                                                val brariZo = GsonUtils.getGson().fromJson<BrariZo>(jsonEl, BrariZo::class.java)
                                                // A null element makes !! throw, which drops the
                                                // whole banner rather than just that element.
                                                linkAds.add(brariZo!!)
                                        }
                                        if (!linkAds.isEmpty()) {
                                                val linkSlide = Slide()
                                                linkSlide.type = "slidesmall.cell"
                                                linkSlide.banner = Wrapper.WBrariZo(CollectionUtils.toArrayList<BrariZo>(linkAds))
                                                val binder = LinkSlideBinder()
                                                // The binder receives this view model as its second
                                                // argument.
                                                binder.bind(linkSlide, this)
                                                uiStateFlow.update { it.copy(banner = linkSlide) }
                                        }
                                } catch (e: Exception) {
                                        // Malformed banner data leaves the state unchanged
                                }
                        },
                        failureHandler = { pResponse ->
                                NetworkErrorHandler.handleResponseError(pResponse, null)
                        })
        }

        /**
         * Fetches the board list and hands it to successHandler only when parseDataArray yields an
         * array. A null body or no array means the handler is never called and nothing changes.
         */
        private fun loadBoards(successHandler: (List<TabButtonGettable>) -> Unit) {
                request(
                        ApiFactory.getApi().getResource("talks", "boards"),
                        successHandler = { pResponse ->
                                val body = pResponse.body()
                                val dataArray = if (body != null) StringExtensionKt2.parseDataArray(body) else null
                                if (dataArray != null) {
                                        val tabData = ArrayList<TabButtonModel>()
                                        for (json in dataArray) {
                                                // Each JSON element becomes a TabButtonModel through
                                                // Gson.
                                                val tabButtonModel = GsonUtils.getGson().fromJson<TabButtonModel>(json, TabButtonModel::class.java)
                                                tabData.add(tabButtonModel)
                                        }
                                        val boardList = mutableListOf<TabButtonGettable>()
                                        tabData.forEachIndexed { index, tabButtonModel ->
                                                val tabModel = tabButtonModel.copy {
                                                        // The copy's lambda captures both the original model
                                                        // and its zero-based position, so a click reports
                                                        // the right tab.
                                                        onTabClicked(tabButtonModel, index)
                                                }
                                                // The id is assigned to the copy explicitly after
                                                // copy.
                                                tabModel.id = tabButtonModel.id
                                                boardList.add(tabModel)
                                        }
                                        successHandler.invoke(boardList)
                                }
                        },
                        failureHandler = { pResponse ->
                                NetworkErrorHandler.handleResponseError(pResponse, null)
                        })
        }

        /**
         * Logs the click with the title of the slide tab selected at click time, then opens the
         * board's scheme.
         */
        private fun onTabClicked(tabButtonModel: TabButtonModel, index: Int) {
                UblTracker.send(
                        category = UblCategory.CLICK,
                        navigation = UblNavigation.TALK.snapshot(mapOf<String, Any>("tab" to uiState.value.selectedTalkSlideTab.title)),
                        objectType = "button",
                        objectSection = tabButtonModel.name,
                        objectIndex = (index + 1).toLong(),
                )
                openScheme(tabButtonModel.scheme)
        }

        /**
         * Replaces the boards wholesale. The previous list is not merged.
         */
        private fun applyBoardList(boardList: List<TabButtonGettable>) {
                uiStateFlow.update { it.copy(boards = BoardListModel(boardList)) }
        }

        /**
         * Only forwards onlyBoard to boardRefresh. The callers decide what a refresh does by the
         * flag they pass.
         */
        private fun refresh(onlyBoard: Boolean = true, boardRefresh: (Boolean) -> Unit = {}) {
                boardRefresh.invoke(onlyBoard)
        }

        /* ─────────────────────────────────── DataListViewModel override ────────────────────────────────── */

        override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
                // Passing false means the branch below always reloads boards and banners before
                // paging restarts.
                refresh(false) { onlyBoard ->
                        // A full refresh also reloads the boards and banners
                        if (!onlyBoard) {
                                loadBoards { boardList ->
                                        applyBoardList(boardList)
                                }
                                loadBanners()
                        }
                        // The parent's start and end callbacks set boolState to true and then
                        // false around the reload.
                        super.refresh({ boolState.value = true }, { boolState.value = false })
                }
        }

        /**
         * Loads one page. When nextPageLink is null or empty, the first page is requested from
         * talks/v2 with the selected tab's type as sort. Otherwise the stored link is fetched as
         * is, so the sort comes only from that link.
         */
        override fun onLoadCallbacks(
                startHandler: Runnable?,
                successHandler: Runnable?,
                failureHandler: Runnable?,
                endHandler: Runnable?,
        ) {
                runCallback(startHandler)
                // For example, with the first TalkSlideTab selected, this map is sort = that tab's
                // type.
                val map1 = hashMapOf<String, Any>("sort" to uiState.value.selectedTalkSlideTab.type)
                val link = nextPageLink
                val call = if (link != null && link.length > 0)
                        ApiFactory.getApi().getUrl(link)
                else ApiFactory.getApi().getResourceWithParams("talks", "v2", map1)

                request(
                        call,
                        { runCallback(startHandler) },
                        { response ->
                                runCallback(successHandler)
                                // The parent parses the response and appends it to the list.
                                appendData(parseJson(response.body()))
                                // Taken from the request of this exact call, so it matches the
                                // page just appended.
                                lastRequestUrl = call.request().url.toUrl().toString()
                        },
                        { response ->
                                NetworkErrorHandler.handleResponseError(response, null)
                                // The error is reported before the caller's failure callback runs.
                                runCallback(failureHandler)
                        },
                        { runCallback(endHandler) })
        }

        /* ─────────────────────────────────── UI intent handlers ────────────────────────────────── */

        fun openBoardPopup() {
                // The popup opens only after a fresh board fetch succeeds; the boards already in
                // state are not reused.
                runGuarded {
                        loadBoards { boardList ->
                                uiStateFlow.update {
                                        // A new MutableState set to true opens the sheet with the
                                        // freshly loaded boards.
                                        it.copy(bottomBoardPopupState = BottomBoardPopupState(mutableStateOf(true), boardList))
                                }
                        }
                }
        }

        /**
         * An empty boardId does nothing. For every other board the write screen opens, with the
         * launcher passed through.
         */
        fun onBoardSelected(boardId: String, activityResultLauncher: ActivityResultLauncher<Intent>?) {
                runGuarded {
                        if (boardId.length > 0) {
                                // The doctor Q&A board opens its own bottom sheet instead of navigating
                                if (boardId == StaticTalkBoard.DOCTOR_QNA.id) {
                                        // This event is sent before the sheet switch, and only for
                                        // the doctor Q&A board.
                                        RemoteConfigManager.sendHackleEvent("qna_ask_start_page")
                                        uiStateFlow.update {
                                                // The board sheet is closed with a new false state
                                                // while its board list is kept, and the doctor Q&A
                                                // sheet is opened.
                                                it.copy(
                                                        bottomBoardPopupState = it.bottomBoardPopupState.copy(openSheet = mutableStateOf(false)),
                                                        bottomDoctorQnaPopupState = BottomDoctorQnaPopupState(mutableStateOf(true)),
                                                )
                                        }
                                } else {
                                        navigate(activityResultLauncher, NavHelper.goWriteTalk(this@CommunityComposeViewModel, boardId, activityResultLauncher))
                                }
                        }
                }
        }

        /**
         * Goes straight to the doctor Q&A write screen with no launcher. The optional title and
         * consultingType are passed in goWriteTalk's argument order, tagged "qna_preset".
         */
        fun openDoctorQnaPreset(consultingType: String? = null, title: String? = null) {
                navigate(
                        null,
                        NavHelper.goWriteTalk(
                                this@CommunityComposeViewModel,
                                StaticTalkBoard.DOCTOR_QNA.id,
                                null,
                                title,
                                consultingType,
                                null,
                                "qna_preset",
                        )
                )
        }

        fun onSlideTabSelected(targetIndex: Int) {
                // An index outside TalkSlideTab.entries throws here, before anything is tracked.
                val tab = TalkSlideTab.entries[targetIndex]
                UblTracker.send(
                        category = UblCategory.CLICK,
                        navigation = UblNavigation.TALK.snapshot(mapOf<String, Any>("tab" to TalkSlideTab.entries[targetIndex].title)),
                        objectType = "button",
                        objectSection = TalkSlideTab.entries[targetIndex].title,
                )
                // A different tab fires the init collector and a full reload. Selecting the same
                // tab again is filtered out by distinctUntilChanged.
                uiStateFlow.update { it.copy(selectedTalkSlideTab = tab) }
        }

        fun setShowTopBoardTabs(showTopBoardTabs: Boolean) {
                uiStateFlow.update { it.copy(showTopBoardTabs = showTopBoardTabs) }
        }

        /* ─────────────────────────────────── State ────────────────────────────────── */

        data class BottomBoardPopupState(
                val openSheet: MutableState<Boolean> = mutableStateOf(false),
                val boards: List<TabButtonGettable> = emptyList(),
        )

        /**
         * openSheet is Compose state held inside the immutable snapshot, so setting it directly
         * shows or hides the sheet.
         */
        data class BottomDoctorQnaPopupState(
                val openSheet: MutableState<Boolean> = mutableStateOf(false),
        )

        /**
         * The defaults show no banner and no boards and select the first TalkSlideTab. switchTab
         * gets one item per TalkSlideTab entry in the same order, so a switch index maps straight
         * onto onSlideTabSelected.
         */
        data class CommunityUiState(
                val banner: Slide? = null,
                val boards: BoardListModel? = null,
                val showTopBoardTabs: Boolean = false,
                val switchTab: List<SwitchTabItem> = TalkSlideTab.entries.map { tab ->
                        SwitchTabItem(
                                tab.title,
                                Color(0xFF313142),
                                Color(0xFFA3A3AF),
                        )
                },
                val selectedTalkSlideTab: TalkSlideTab = TalkSlideTab.entries.first(),
                val bottomBoardPopupState: BottomBoardPopupState = BottomBoardPopupState(),
                val bottomDoctorQnaPopupState: BottomDoctorQnaPopupState = BottomDoctorQnaPopupState(),
        )
}
