/*
 * Holds the state of a doctor detail screen: the current SearchDoctor, the bottom button state,
 * the tab list and one-shot tab-move events. getDataList requests the doctor's data, and
 * parseModels maps the response into a SearchDoctor, republishes it and builds the bottom button
 * state from its "bottom_button" object. The returned model list stays empty, so observers get the
 * doctor through the searchDoctor flow instead. Tabs start as a single home tab and are fetched
 * once SearchDoctorDetailHomeViewModel.homeDataLoaded emits true. The click, share and tracking
 * helpers read the current doctor and return early when it is null.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.LinkHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.helper.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/**
 * The constructor argument seeds the flow, so the screen can show a doctor before any request;
 * with null, getDataList does nothing.
 */
class SearchDoctorDetailViewModel(searchDoctor: SearchDoctor?) : DataListViewModel() {

    private val _searchDoctor = MutableStateFlow(searchDoctor)
    val searchDoctor: StateFlow<SearchDoctor?> = _searchDoctor

    /**
     * The right button is always filled from the parsed ContentMore; the left button, pointing at
     * the hospital scheme, is shown only in the consult branch of parseModels.
     */
    data class SearchDoctorBottomButtonState(
            val rightButtonText: String? = "",
            val rightButtonScheme: String? = "",
            val leftButtonVisible: Boolean = false,
            val leftButtonScheme: String? = "",
            val contentMore: ContentMore? = null
    )

    /**
     * Stays null until a response carries a bottom_button object that maps to ContentMore.
     */
    private val _bottomButtonState = MutableStateFlow<SearchDoctorBottomButtonState?>(null)
    val bottomButtonState: StateFlow<SearchDoctorBottomButtonState?> = _bottomButtonState

    /**
     * getDoctorDetailPageTabs compares _tabs against this list to tell whether the server tabs
     * were already added.
     */
    private val initialTabs = listOf(Category().also {
        it.id = "home"
        it.name = "홈"
    })

    private val _tabs = MutableStateFlow(initialTabs)
    val tabs: StateFlow<List<Category>> get() = _tabs

    /**
     * With no replay, a position emitted while nothing collects is dropped.
     */
    private val _moveTabPosition = MutableSharedFlow<Int>()
    val moveTabPosition: SharedFlow<Int> = _moveTabPosition

    init {
        // Runs a tab fetch for each true value and stops collecting at the first false one; the
        // guard inside the fetch keeps repeated true values from adding tabs twice.
        SearchDoctorDetailHomeViewModel.homeDataLoaded.takeWhile { it }.onEach {
            getDoctorDetailPageTabs()
        }.launchIn(viewModelScope)
    }

    private fun getDoctorDetailPageTabs() {
        if (_tabs.value == initialTabs) request(
            DataRequestService.api().getUrl("search_doctors/$searchDoctorId/tabs"),
            successHandler = {
                try {
                    // Each element of the data array is decoded as a Category; any parse error is
                    // swallowed, leaving only the home tab.
                    it.body()?.toDataJsonArray()?.map {
                        GsonUtil.dateConvertGson.fromJson(it, Category::class.java)
                    }?.let {
                        // Home stays at index 0, so server tab positions are shifted by one in the
                        // emitted list.
                        _tabs.value = initialTabs + it
                    }
                } catch (_: Exception) {
                }
            }
        )
    }

    override fun parseModels(jsonString: String?): MutableList<out Model> {
        val models = mutableListOf<Model>()

        try {
            if (jsonString == null) return models.toMutableList()

            val jsonObject = jsonString.toDataJsonObject()
                    ?: return models.toMutableList()
            // If the mapper returns anything other than SearchDoctor, the cast throws, the catch
            // below logs it, and neither the doctor nor the button state changes.
            ModelMapper.map(jsonObject).let {
                // 같은 값이어도 다시 방출되도록 null 값을 먼저 할당함
            (it as SearchDoctor).apply {
                _searchDoctor.value = null
                _searchDoctor.value = this
            }
                // A missing bottom_button, or one that maps to another model type, leaves the
                // previous button state in place.
                jsonObject.getOrNull("bottom_button")?.asJsonObject?.let(ModelMapper::map)?.let {
                    if (it !is ContentMore) return@let

                    // 의사 상세 버튼 문구 설정
                    if (_searchDoctor.value?.isAsk == false) {
                        _bottomButtonState.value = SearchDoctorBottomButtonState(
                                rightButtonText = it.title,
                                rightButtonScheme = it.scheme,
                                leftButtonVisible = false,
                                contentMore = it
                        )
                    } else {
                        // 이름과 직책으로 상담 신청 문구 설정
                        val doctorInfoText = if (_searchDoctor.value?.name?.length ?: 0 > 4) {
                            // substring(0..3) is inclusive, so a six-letter name is cut to its
                            // first four letters before being placed in the apply_consult_to text.
                            _searchDoctor.value?.name?.substring(0..3)
                        } else {
                            _searchDoctor.value?.name
                        } + " " + _searchDoctor.value?.position

                        _bottomButtonState.value = SearchDoctorBottomButtonState(
                                rightButtonText = Global.appContext.getString(R.string.apply_consult_to, doctorInfoText),
                                rightButtonScheme = it.scheme,
                                leftButtonVisible = true,
                                leftButtonScheme = _searchDoctor.value?.hospitalScheme,
                                contentMore = it
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return models.toMutableList()
    }

    /**
     * True only when the host is doctor_events and the second and third path segments are ask and
     * breakaway; for a path /x/ask/breakaway the segments are [x, ask, breakaway], so it matches
     * whatever the first segment is. A null scheme yields false.
     */
    private fun isApplyDoctorEventButtonClick(scheme: String?): Boolean {
        val urlPathSegmentList = scheme?.toUri()?.pathSegments ?: listOf()
        return scheme?.toUri()?.host == "doctor_events" &&
                urlPathSegmentList.getOrNull(1) == "ask" &&
                urlPathSegmentList.getOrNull(2) == "breakaway"
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without a doctor, none of the handlers run.
        val searchDoctor = _searchDoctor.value ?: return

        // A null or empty id skips the request and runs only endHandler.
        searchDoctor.id?.takeIf { it.isNotEmpty() }?.let { id ->
            runCallback(startHandler)

            // The URL comes from nextLink if set, else from the doctor's scheme turned into a
            // path, else from search_doctors/{id}.
            val url = nextLink?.takeIf { it.isNotEmpty() }?.let { DataRequestService.api().getUrl(nextLink) } ?: run {
                searchDoctor.scheme?.takeIf { it.isNotEmpty() }?.let {
                    DataRequestService.api().getUrl(it.schemeToUrlPath())
                } ?: DataRequestService.api().getUrl("search_doctors/${searchDoctor.id}")
            }

            // parseModels updates the doctor before the update and reward helpers run, so they get
            // the freshly parsed doctor.
            request(url,
                    startHandler = startHandler,
                    successHandler = {
                        runCallback(successHandler)
                        val dataList = parseModels(it.body())
                        isReadyEventTracking.onNext(true)
                        appendDataList(dataList)
                        ContentUpdateHelper.setUpdateVariable(_searchDoctor.value)
                        NetworkHelper.requestReward(_searchDoctor.value, this)
                    },
                    failureHandler = {
                        runCallback(failureHandler)
                        NetworkErrorHelper.handleError(it, null)
                    },
                    endHandler = endHandler
            )
        } ?: run {
            runCallback(endHandler)
        }
    }

    /**
     * Read from the flow on each access, so it reflects the last parsed doctor.
     */
    val searchDoctorId: String? get() = _searchDoctor.value?.id

    fun likeAfterVerified() {
        // The tooltip flag and like event fire only when the doctor is known to be unliked; a null
        // or true isLiked skips them.
        if (searchDoctor.value?.isLiked == false) {
            PreferencesHelper.setShownToolTipInSearchDoctorDetail()
            EventTracker.shared.sendLikeDoctorDetail()
        }
        likeAfterVerified(_searchDoctor.value)
    }

    /**
     * The target id is the header id or, failing that, the last '/' segment of its scheme; indexOf
     * gives -1 when no tab matches, and -1 is emitted as is.
     */
    fun requestPageChange(sectionHeader: SectionHeader) = viewModelScope.launch {
        val id = sectionHeader.id ?: sectionHeader.scheme?.split("/")?.last()
        _moveTabPosition.emit(_tabs.value.map { it.id }.indexOf(id))
    }

    // 의사 이벤트 신청 버튼 클릭 시 이벤트 로그 전송
    fun sendApplyDoctorEventButtonClickEvent(contentMore: ContentMore) {
        // Logs only for the doctor_events/ask/breakaway scheme, and not at all when no doctor is
        // loaded.
        if (isApplyDoctorEventButtonClick(contentMore.scheme)) {
            EventTracker.shared.sendApplyDoctorEventButtonClick(searchDoctor.value ?: return)
        }
    }

    fun sendClickDoctorDetailHospitalInfoButton() {
        EventTracker.shared.clickDoctorDetailHospitalInfoButton()
    }

    fun sendDoctorDetailEvent() {
        EventTracker.shared.sendDoctorDetail(_searchDoctor.value ?: return)
    }

    fun showShareDialog(title: String, options: List<String>) {
        // The doctor is captured when the dialog opens; index 0 shares through Kakao, 1 uses the
        // generic share, 2 dismisses and any other index does nothing.
        val doctor = _searchDoctor.value ?: return
        showAlertDialog(SideEffect.AlertDialog.Optional(title, null, options) { dialog, index, context ->
            when (index) {
                0 -> LinkHelper().shareSearchDoctorKakao(context, doctor)
                1 -> LinkHelper().share(context, doctor)
                2 -> dialog.dismiss()
            }
        })
    }
}
