/*
 * Backs a talk board list screen: it loads the board's name and description and its subcategory
 * list, then pages through the board's posts filtered by the selected slide tab (sort) and
 * subcategory. Every selection change goes into one immutable TalkListUiState held in a StateFlow,
 * and once subscribeUiState has been called each new state reloads the list through refresh and
 * getDataList. Page-view logging waits on the boardValidationDone flag, because the list response
 * can arrive before the board name. Error dialogs and tracking are handed out as events on shared
 * flows that the screen collects and runs.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.helper.FlagCombiner
import com.ixverel.beautyplastic.utils.asFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.delegate.AppServiceNavigationController
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.TalksSubcategory
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import androidx.activity.result.ActivityResultLauncher
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import data.content.AppServiceNavigation
import app.ui.CollectionUtils
import android.net.Uri
import com.ixverel.beautyplastic.activity.SchemeReceivable

/**
 * talkBoardId goes into every request, both as a query value and as a path segment; navigation
 * calls are forwarded to appServiceNavigationController.
 */
class TalkListComposeViewModel(
    private val talkBoardId: String,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    appServiceNavigationController: AppServiceNavigation = AppServiceNavigationController()
) : DataListViewModel(customBinders), AppServiceNavigation by appServiceNavigationController, SchemeReceivable {

    /**
     * Defaults give one switch tab per TalkSlideTab entry, select the first entry, and leave the
     * subcategories empty until loadSubcategories fills them.
     */
    data class TalkListUiState(
        val isDoctorQna: Boolean = false,
        val title: String = "",
        val description: String = "",
        val switchTab: List<SwitchTabItem> = TalkSlideTab.entries.map {
            SwitchTabItem(it.title, Color(0xFF313142), Color(0xFFA3A3AF))
        },
        val selectedTalkSlideTab: TalkSlideTab = TalkSlideTab.entries.first(),
        val subcategories: List<TalksSubcategory> = emptyList()
    )

    /**
     * URL of the last list request that succeeded, compared in getDataList to decide whether a
     * page-view log is sent.
     */
    private var lastRequestUrl: String? = null

    private val _uiState = MutableStateFlow(TalkListUiState())
    val uiState: StateFlow<TalkListUiState> = _uiState.asStateFlow()

    /**
     * Turns true once the board validation success handler has finished, whatever its result;
     * page-view logging suspends on it.
     */
    private val boardValidationDone = MutableStateFlow(false)

    // Whether there are unread notifications, for the red dot on the bar's bell
    val contentState: StateFlow<Boolean> = FlagCombiner.combinedFlag.asObservable().asFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, FlagCombiner.combinedFlag.value)

    /**
     * Holds tracking actions for the screen to invoke; replay = 1 lets a collector that subscribes
     * late still get the latest one.
     */
    val _tabEvents = MutableSharedFlow<() -> Unit>(replay = 1)
    /**
     * Has no replay, so an emit with no active collector is dropped; the collector decides how to
     * reload.
     */
    val _refreshEvents = MutableSharedFlow<Unit>()

    /**
     * Both requests start at construction and run independently, so their responses may arrive in
     * either order.
     */
    init {
        loadBoardValidation()
        loadSubcategories()
    }

    fun loadBoardValidation() {
        request(
            api = ApiFactory.getApi().getActionWithParams(
                "talks", "boards", "validation",
                hashMapOf("board_id" to talkBoardId),
            ),
            startHandler = {
            },
            successHandler = { response ->
                try {
                    // A null body or data object skips the update and leaves the empty defaults,
                    // but the finally block below still releases waiters.
                    response.body()?.parseDataObject()?.let { data ->
                        val name        = data["name"].asString
                        // A missing "name" or "description" throws here; the catch swallows it and
                        // the title stays empty.
                        val description = data["description"].asString
                        val isDoctorQna = StaticTalkBoard.isDoctorQna(talkBoardId)
                        _uiState.update { current ->
                            current.copy(
                                isDoctorQna = isDoctorQna,
                                title       = name,
                                description = description,
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Being in finally means a null body or a parse exception still unblocks any
                    // pending page-view log.
                    boardValidationDone.value = true
                }
            },
            failureHandler = { response ->
                NetworkErrorHandler.handleResponseError(
                    response,
                    onConfirmClick = { refreshBoardInfo() }
                )
            },
            endHandler = {
            }
        )
    }

    /**
     * Only emits a refresh request; the reload itself is done by whoever collects _refreshEvents.
     */
    private fun refreshBoardInfo() {
        viewModelScope.launch {
            _refreshEvents.emit(Unit)
        }
    }

    private fun loadSubcategories() {
        request(
            api = ApiFactory.getApi().getActionWithParams(
                "talks", "meta", "subcategories",
                hashMapOf("category_id" to talkBoardId),
            ),
            startHandler = {
            },
            successHandler = { response ->
                try {
                    val gson = GsonUtils.getGson()
                    // Returns from the success lambda only, leaving the current subcategories
                    // unchanged.
                    val body = response.body() ?: return@request
                    val list: List<TalksSubcategory> = gson.fromJson(
                        body,
                        object : TypeToken<List<TalksSubcategory>>() {}
                    )

                    // Read before the update, so the previous selection is matched against the new
                    // server list by id.
                    val currentSelected = selectedSubcategory()
                    val isSelectedMatched = list.any { it.id == currentSelected?.id }

                    _uiState.update { current ->
                        val displayList = buildList {
                            // An empty server list yields no entries at all, not even the all
                            // entry; otherwise the all entry is put first, e.g. ids 5 and 7 become
                            // [all, 5, 7].
                            if (list.isNotEmpty()) {
                                add(TalksSubcategory.getAll())

                                addAll(list)
                            }
                        }

                        // Keep the current selection if it is still listed, otherwise select the first entry
                        current.copy(
                            subcategories = displayList.mapIndexed { index, subcategory ->
                                if (isSelectedMatched) {
                                    subcategory.copy(isSelected = subcategory.id == currentSelected?.id)
                                } else {
                                    // Example: if id 9 was selected and the new list has ids 5 and
                                    // 7, index 0 (the all entry) becomes selected.
                                    subcategory.copy(isSelected = index == 0)
                                }
                            },
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            failureHandler = { },
            endHandler = {
            }
        )
    }

    /**
     * Returns the first entry flagged as selected, or null when none is selected or the list is
     * empty.
     */
    private fun selectedSubcategory() = uiState.value.subcategories.find { it.isSelected }

    fun getTalkBoardId(): String = talkBoardId


    override fun refresh(
        startHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A null start handler is replaced by a subcategory reload; subscribeUiState always passes
        // a start handler, so the state updates it triggers do not reload subcategories again.
        super.refresh(startHandler ?: Runnable { loadSubcategories() }, endHandler)
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // No data list is requested for board 4
        if (talkBoardId.toIntOrNull() == 4) return

        // With no selected subcategory the null id is removed, so sub_category_id is left out of
        // the query.
        val params = CollectionUtils.removeNullValues(
            hashMapOf(
                "sort" to uiState.value.selectedTalkSlideTab.type,
                "sub_category_id" to selectedSubcategory()?.id,
            )
        )

        val call = when {
            // A stored next-page URL takes priority, so paging ignores the current sort and
            // subcategory until the list is reset.
            !nextUrl.isNullOrEmpty() -> ApiFactory.getApi().getUrl(nextUrl.orEmpty())
            talkBoardId.isNotEmpty()  -> ApiFactory.getApi().getActionWithParams("talks", "v2", talkBoardId, ProxyRetrofitQueryMap(params))
            else                      -> ApiFactory.getApi().getUrl("talks")
        }

        // True when this URL equals the last successful one, e.g. the same first page requested
        // again; it then suppresses the page-view log.
        val isRequestNewList = call.request().url.toUrl().toString() == lastRequestUrl

        // Read before the request is sent, so it reflects the paging state from before this
        // response is appended.
        val hadNextPage = hasNextPage()

        request(
            api = call,
            startHandler = { runCallback(startHandler) },
            successHandler = { response ->
                runCallback(successHandler)

                val restoredData = response.body()
                appendData(parseJson(restoredData))

                if (!hadNextPage && !isRequestNewList) {
                    // The page-view log is sent only when there was no next page and the URL
                    // differs from the last one. It waits until the board validation call has
                    // finished, which may arrive after this response.
                    viewModelScope.launch {
                        // Suspends until board validation finishes, so boardName is never read
                        // before the title had a chance to load.
                        boardValidationDone.first { it }
                        val boardName = uiState.value.title
                        // The tab and subcategory are read when the collector runs this lambda,
                        // while boardName is captured at emit time.
                        _tabEvents.emit {
                            UblTracker.send(
                                navigation = UblNavigation.TALK_LIST.snapshot(
                                    mapOf(
                                        "tab" to _uiState.value.selectedTalkSlideTab.title,
                                        "board_name" to boardName,
                                        "sub_category" to (selectedSubcategory()?.name ?: TalksSubcategory.getAll().name)
                                    )
                                ),
                                category = UblCategory.PAGE_VIEW,
                            )
                        }
                    }
                }
                lastRequestUrl = call.request().url.toUrl().toString()
            },
            failureHandler = { response ->
                NetworkErrorHandler.handleResponseError(
                    response,
                    null,
                    onConfirmClick = { refreshDataList() }
                )
                runCallback(failureHandler)
            },
            endHandler = {
                runCallback(endHandler)
            }
        )
    }

    /**
     * Same event as refreshBoardInfo; the error dialog's confirm button reaches the reload only
     * through the _refreshEvents collector.
     */
    private fun refreshDataList() {
        viewModelScope.launch {
            _refreshEvents.emit(Unit)
        }
    }

    /**
     * Matches by name rather than id, so every entry with that name is selected; an unknown name
     * deselects all, and the next list request drops the subcategory filter.
     */
    fun selectCategory(categoryName: String) {
        _uiState.update { current ->
            current.copy(
                subcategories = current.subcategories.map { it.copy(isSelected = it.name == categoryName) },
            )
        }
    }

    /**
     * An index outside TalkSlideTab.entries throws; the click log uses the new tab's title but is
     * sent before the state changes.
     */
    fun onTabSelected(targetIndex: Int) {
        val slideTab = TalkSlideTab.entries[targetIndex]
        UblTracker.send(
            navigation = UblNavigation.TALK_LIST.snapshot(
                mapOf(
                    "tab" to slideTab.title,
                    "board_name" to _uiState.value.title,
                    "sub_category" to (selectedSubcategory()?.name ?: TalksSubcategory.getAll().name)
                )
            ),
            category = UblCategory.CLICK,
            objectType = "button",
            objectSection = slideTab.title,
        )
        // Reselecting the current tab produces an equal state, which StateFlow does not emit, so
        // no reload follows.
        _uiState.update { current ->
            current.copy(
                selectedTalkSlideTab = slideTab,
            )
        }
    }

    /**
     * A "sort" query (recent or best) selects the matching slide tab; other links change nothing.
     */
    override fun receiveScheme(scheme: String) {
        // Links without a sort parameter return here; an unmatched value gives -1 and is ignored,
        // while a match goes through onTabSelected and so also logs a click.
        val sort = Uri.parse(scheme).getQueryParameter("sort") ?: return
        val index = TalkSlideTab.entries.indexOfFirst { it.type == sort }
        if (index >= 0) onTabSelected(index)
    }

    fun launchActivityResult(activityResultLauncher: ActivityResultLauncher<Intent>) {
        // performAction wraps the navigation to the write screen for this board, with the launcher
        // passed on for the result.
        performAction { openNavigationTarget(activityResultLauncher) }
    }

    private fun openNavigationTarget(activityResultLauncher: ActivityResultLauncher<Intent>) {
        // navigate is supplied by the delegated AppServiceNavigation; NavHelper builds the
        // write-talk target for this board.
        navigate(activityResultLauncher, NavHelper.goWriteTalk(this, talkBoardId, activityResultLauncher))
    }

    /**
     * Call once per screen: each call adds another collector, and each collector triggers its own
     * reload for every state change.
     */
    fun subscribeUiState() {
        uiState
            .onEach {
                // StateFlow hands the current value to the new collector at once, so subscribing
                // starts the first list load, with loadingState on until the end handler runs.
                refresh(
                    Runnable { loadingState.value = true },
                    Runnable { loadingState.value = false }
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * The tab title is read each time this is called, so it follows the selected slide tab at that
     * moment.
     */
    override fun defaultConfig() = ImpressionInjectionConfig(
        defaultNavigation = UblNavigation.TALK.snapshot(
            mapOf("tab" to _uiState.value.selectedTalkSlideTab.title),
        )
    )
}
