/*
 * Backs a doctor detail home screen. It loads pages of "search_doctors/<id>/home" or the next-page
 * link through DataListViewModel's request flow and flattens each response into models with
 * separators between sections. It also exposes video player state and a pending section id as
 * StateFlows. Loading starts in init. Each parsed response can replace the held doctor, whose ids
 * feed the section links and the impression navigation. The UI reports playback position, play
 * state and section choices through small setters that only copy values into the flows. A
 * companion object builds the factory that constructs the ViewModel.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.R

import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import app.core.ModelBinder

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.StreamingVideo
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import impressions.DiffItem
import impressions.ImpressionInjectionConfig

import app.ui.parseJsonObject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import app.resources3.ColorRes
import app.resources3.ResourceIds2

import retrofit2.Response

/** 의사 상세 홈 화면 ViewModel. 비디오 프로필 상태·섹션 이동·홈 리스트 파싱을 담당한다. */
class SearchDoctorViewModel(
    private var doctor: SearchDoctor?,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders) {
    /**
     * Holds a single PageState, so every setter below copies the outer state with a changed
     * pageState.
     */
    data class UiState(
        val pageState: PageState,
    ) {
        data class PageState(
            val videoUri: String,
            val videoThumbnail: String,
            val playbackPositionMs: Long = 0L,
            val isPlaying: Boolean = false,
        ) {
            /**
             * Parses the stored URI string each time it is called; it does not cache the result.
             */
            fun toPlayerState(): StreamingVideo =
                StreamingVideo(
                    videoUri.parseUri(),
                    videoThumbnail,
                    playbackPositionMs,
                    isPlaying,
                )
        }
    }

    /**
     * Starts with an empty URI and thumbnail, position 0 and not playing, until parseJson gets a
     * doctor.
     */
    private val uiStateFlow =
        MutableStateFlow(
            UiState(
                pageState =
                    UiState.PageState(
                        videoUri = "",
                        videoThumbnail = "",
                    ),
            ),
        )
    val uiState: StateFlow<UiState> = uiStateFlow

    /**
     * An empty string means no section is pending; clearSectionId sets it back to empty.
     */
    private val mutableSectionId = MutableStateFlow("")
    val sectionId: StateFlow<String> = mutableSectionId

    /** 화면 가시 여부. */
    var pageVisible = true

    /**
     * The state flows are declared above this block, so they are initialized before refresh runs.
     */
    init {
        refresh()
    }

    /** UBL 기본 이동 설정. */
    override fun defaultConfig(): ImpressionInjectionConfig =
        ImpressionInjectionConfig(
            defaultNavigation = UblNavigation.DOCTOR_DETAIL.snapshot(mapOf("doctor_id" to (doctor?.id ?: ""), "tab" to "홈")),
            modelFilter = ::isNotSearchDoctor,
        )

    /**
     * Used as the modelFilter above, this returns false for SearchDoctor items and true for
     * everything else.
     */
    private fun isNotSearchDoctor(item: DiffItem): Boolean = item !is SearchDoctor

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // Reads the current doctor, which parseJson may already have replaced from an earlier
        // page.
        val doctorId = doctor?.id
        // With no id, no request is made and only endHandler runs; start, success and failure are
        // skipped.
        if (doctorId.isNullOrEmpty()) {
            runCallback(endHandler)
            return
        }
        // A non-empty next link wins; on the first load with doctor id "42" the path is
        // "search_doctors/42/home".
        val response =
            nextPageLink?.takeIf { it.isNotEmpty() }?.let { ServerUrlConfig.apiService.getUrl(it) }
                ?: ServerUrlConfig.apiService.getUrl("search_doctors/$doctorId/home")
        request(
            response,
            startHandler,
            { applyListResponse(successHandler, it) },
            { handleErrorResponse(failureHandler, it) },
            endHandler,
        )
    }

    private fun applyListResponse(
        successHandler: Runnable?,
        response: Response<*>,
    ) {
        // The success callback runs before the body is parsed and appended, not after.
        runCallback(successHandler)
        val json = response.body() as String?
        appendData(parseJson(json))
    }

    private fun handleErrorResponse(
        failureHandler: Runnable?,
        response: Response<*>,
    ) {
        // The failure callback runs first, then the shared handler gets the response with a null
        // second argument.
        runCallback(failureHandler)
        NetworkErrorHandler.handleResponseError(response, null)
    }

    /** 비디오 썸네일을 초기화한다. */
    fun resetVideoState() {
        // Clears only the thumbnail; URI, position and play state are kept.
        uiStateFlow.update { currentState ->
            currentState.copy(
                pageState = currentState.pageState.copy(videoThumbnail = ""),
            )
        }
    }

    /** 섹션 이동 상태를 초기화한다. */
    fun clearSectionId() {
        mutableSectionId.value = ""
    }

    /** 현재 재생 위치를 업데이트한다. */
    fun updatePlaybackPosition(playbackPositionMs: Long) {
        // update retries its lambda if the state changed concurrently, so other fields set at the
        // same time are not lost.
        uiStateFlow.update { currentState ->
            currentState.copy(
                pageState = currentState.pageState.copy(
                    playbackPositionMs = playbackPositionMs,
                ),
            )
        }
    }

    /** 선택한 섹션 헤더의 id(없으면 scheme의 마지막 경로)를 발행한다. */
    fun selectSection(sectionHeader: Model) {
        val sectionId =
            sectionHeader.id
                ?: sectionHeader.scheme
                    ?.split("/")
                    ?.lastOrNull()
                ?: return

        mutableSectionId.value = sectionId
    }

    /** 비디오 재생 상태를 업데이트한다. */
    fun setPlaying(isPlaying: Boolean) {
        uiStateFlow.update { currentState ->
            currentState.copy(
                pageState = currentState.pageState.copy(isPlaying = isPlaying),
            )
        }
    }

    /**
     * Builds the list in a fixed order: doctor, related doctors, events, prepayment events,
     * reviews, one-min doctors, QnA, hospitals, career. Each group that is present gets a
     * separator before it. An exception stops the build and returns what was gathered so far.
     */
    override fun parseJson(jsonString: String?): List<Model> {
        val itemList = mutableListOf<Model>()

        try {
            jsonString ?: return itemList.toList()
            // A null or unparsable body gives an empty list.
            val responseJsonObject: JsonObject = jsonString.parseJsonObject() ?: return itemList.toList()

            // The next link is read before the "data" check, so paging state updates even when
            // there is no data.
            parseNextLink(responseJsonObject)

            if (!responseJsonObject.has("data")) {
                return itemList.toList()
            }

            // A parsed doctor replaces the held one, so the section schemes below and later page
            // requests use its ids.
            val parsedDoctor = HospitalJsonParser.parseSearchDoctor(jsonString)
            if (parsedDoctor != null) {
                doctor = parsedDoctor
                uiStateFlow.update { currentState ->
                    currentState.copy(
                        pageState = currentState.pageState.copy(
                            videoUri = parsedDoctor.profileVideo.orEmpty(),
                            videoThumbnail = parsedDoctor.profileVideoThumbnail.orEmpty(),
                        ),
                    )
                }
                // The doctor card sits between two 8-high separators and is followed by a
                // divider-coloured one.
                itemList.add(SeparatorLine(8))
                itemList.add(parsedDoctor)
                itemList.add(SeparatorLine(8))

                itemList.add(
                    SeparatorLine(8, R.color.divider).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    },
                )
            }

            val searchDoctor = HospitalJsonParser.buildSearchDoctorList(jsonString)
            if (searchDoctor.isNotEmpty()) {
                itemList.add(SeparatorLine(16))
                itemList.addAll(searchDoctor)
            }

            val newEvents = HospitalJsonParser.parseEvents(jsonString)
            if (newEvents.isNotEmpty()) {
                // Only the first SectionHeader in the group gets its scheme rewritten, and it
                // points at the doctor's hospital.
                newEvents.find { it is SectionHeader }?.let { sectionHeader ->
                    sectionHeader.scheme =
                        "babi://v6/detail/hospitals/${doctor?.hospital?.id}/events"
                }
                itemList.add(SeparatorLine(24))
                // makeSpaceDataList also receives the last item already in the list, which is the
                // separator just added.
                itemList.addAll(makeSpaceDataList(newEvents.toMutableList(), itemList.last()))
            }

            val prepaymentEvents = HospitalJsonParser.parsePrepaymentEvents(jsonString)
            if (prepaymentEvents.isNotEmpty()) {
                prepaymentEvents.find { it is SectionHeader }?.let { sectionHeader ->
                    sectionHeader.scheme =
                        "babi://v6/detail/hospitals/${doctor?.hospital?.id}/prepayment_events"
                }
                itemList.add(SeparatorLine(24))
                // Null entries in the prepayment list are dropped before they are added.
                itemList.addAll(prepaymentEvents.filterNotNull())
            }

            val newReviews = HospitalJsonParser.parseReviews(jsonString)
            if (newReviews.isNotEmpty()) {
                // Review and one-min links below use the doctor id rather than the hospital id.
                newReviews.find { it is SectionHeader }?.let { sectionHeader ->
                    sectionHeader.scheme = "babi://v6/detail/search_doctors/${doctor?.id}/reviews"
                }
                itemList.add(SeparatorLine(24))
                itemList.addAll(newReviews)
            }

            val onemins = HospitalJsonParser.parseOneMinDoctors(jsonString)
            if (onemins.isNotEmpty()) {
                onemins.find { it is SectionHeader }?.let { sectionHeader ->
                    sectionHeader.scheme = "babi://v6/detail/search_doctors/${doctor?.id}/onemindoctors"
                }
                itemList.add(SeparatorLine(24))
                itemList.addAll(onemins)
            }

            val qnas = HospitalJsonParser.parseQna(jsonString)
            if (qnas.isNotEmpty()) {
                itemList.add(SeparatorLine(24))
                itemList.addAll(qnas)
            }

            val hospitals = HospitalJsonParser.parseHospital(jsonString)
            if (hospitals.isNotEmpty()) {
                itemList.add(SeparatorLine(24))
                itemList.addAll(hospitals)
            } else if (!this.hasNextPage() && items.none { it is Hospital }) {
                itemList.add(
                    SectionHeader().apply {
                        // Gives the placeholder header a fixed id instead of a server id.
                        id = Int.MIN_VALUE.toString()
                        type = "section.header"
                        title =
                            Global.requireAppContext().getString(ResourceIds2.hospitalSectionTitle)
                    },
                )
                itemList.add(
                    ContentText(Global.requireAppContext().getString(ResourceIds2.noHospitalMessage)).apply { type = "search_doctor.text" },
                )
            }

            val career = HospitalJsonParser.parseCareer(jsonString)
            if (career.isNotEmpty()) {
                itemList.add(SeparatorLine(24))
                itemList.addAll(career)
            }
        } catch (e: Exception) {
            // 파싱 중 오류가 나면 그때까지 모은 항목만 반환한다
        }

        // Returns a read-only copy of the list that was built.
        return itemList.toList()
    }

    companion object Companion {
        fun buildInitializer(
            searchDoctor: SearchDoctor?,
            customBinders: List<ModelBinder<out Model>> = emptyList(),
        ): ViewModelProvider.Factory {
            // The factory has one initializer, which builds the ViewModel from the given doctor
            // and binders.
            val builder = InitializerViewModelFactoryBuilder()
            builder.addInitializer(SearchDoctorViewModel::class) {
                createViewModel(searchDoctor, customBinders, this)
            }
            return builder.build()
        }

        private fun createViewModel(
            doctor: SearchDoctor?,
            customBinders: List<ModelBinder<out Model>>,
            extras: CreationExtras,
        ): SearchDoctorViewModel = SearchDoctorViewModel(doctor, customBinders)
    }
}
