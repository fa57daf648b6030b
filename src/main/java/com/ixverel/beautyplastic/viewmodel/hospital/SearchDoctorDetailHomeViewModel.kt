/*
 * Builds and pages the home feed for a searched doctor's detail screen, and keeps screen state in
 * a SavedStateHandle. getDataList requests the first page from the doctor's home path and later
 * pages from nextLink. It passes each response to parseDataList, which turns page 1 into the
 * doctor header and later pages into sections (events, prepayment events, reviews,
 * one_min_doctors, QnA, hospital, career), then appends them to the inherited list. The doctor
 * parsed on page 1 is stored under KEY_DOCTOR and read back through state, and later pages build
 * some links from it. Video playback flags and position live under their own keys, and
 * moreOneMinDoctors edits the list that is already loaded.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.ContentVideo
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * searchDoctorId may be null or empty, in which case getDataList requests nothing.
 */
class SearchDoctorDetailHomeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val searchDoctorId: String?
) : DataListViewModel() {

    companion object {
        /**
         * KEY_DOCTOR holds the whole SearchDoctorDetailHomeState; every write goes through copy on
         * getSavedState(), so updating one field keeps the others.
         */
        private const val KEY_DOCTOR = "key_search_doctor"

        /**
         * These keys hold video playback values as separate entries outside the state object, and
         * each getter below supplies its own default when the key is unset.
         */
        private const val KEY_FIRST_PLAY = "key_first_play"
        private const val KEY_IS_PLAYING = "key_is_playing"
        private const val KEY_CONTENTS_POSITION = "key_contents_position"

        /**
         * Kept in the companion, so one flow is shared by every instance; with no replay or buffer
         * configured, an emission made while nothing collects is dropped rather than delivered
         * later.
         */
        val homeDataLoaded =
            MutableSharedFlow<Boolean>() // 마지막 페이지까지 로드되면 true를 내보내는 flow
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without an id there is no path to request, so only endHandler runs and startHandler is
        // skipped.
        if (searchDoctorId.isNullOrEmpty()) {
            runCallback(endHandler)
            return
        }

        runCallback(startHandler)

        // While nextLink is empty, the doctor's home path is requested; after that, the link taken
        // from the previous response is used.
        request(
            if (nextLink.isNullOrEmpty()) DataRequestService.api()
                .getUrl("search_doctors/$searchDoctorId/home") else DataRequestService.api()
                .getUrl(nextLink),
            startHandler,
            {
                runCallback(successHandler)

                // A response that fails partway still yields whatever models were built before the
                // failure, possibly none, and they are appended.
                val list = parseDataList(it.body())

                // Signals after every successful page, not only the first.
                isReadyEventTracking.onNext(true)

                appendDataList(list)
            },
            {
                runCallback(failureHandler)

                NetworkErrorHelper.handleError(it, null)
            },
            endHandler
        )
    }

    /**
     * Launched in viewModelScope because emit suspends; it emits only if nextLink is null when it
     * runs, and parseDataList calls it after parseNextLink has handled the current response.
     */
    private fun checkHomeDataLoaded() = viewModelScope.launch {
        if (nextLink == null) {
            homeDataLoaded.emit(true)
        }
    }

    /**
     * Returns a fresh mutable copy of the models; any exception is caught below, so the caller
     * gets the items collected up to the failing point.
     */
    fun parseDataList(jsonString: String?): List<Model?> {
        val models = mutableListOf<Model?>()

        // Local helper for headers built in code rather than mapped from JSON; all of them share
        // Int.MIN_VALUE as id unless the caller overwrites it, as the QnA block does.
        fun createSectionHeader(title: String): SectionHeader {
            val searchDoctorTagSectionHeader = SectionHeader()
            with(searchDoctorTagSectionHeader) {
                id = Int.MIN_VALUE.toString()
                type = "section.header"
                this.title = title
            }
            return searchDoctorTagSectionHeader
        }

        try {
            val rootJsonObject = JsonParser.parseString(jsonString).asJsonObject

            // Runs before the "data" check, so the next link is read even from a response without
            // data.
            parseNextLink(rootJsonObject)

            // A response without "data" returns an empty list and never reaches
            // checkHomeDataLoaded.
            if (!rootJsonObject.has("data")) {
                return models.toMutableList()
            }

            val dataJsonObject = rootJsonObject.get("data").asJsonObject

            // currentPage throws if meta, pagination or current_page is missing, and the catch
            // then returns the list built so far.
            if (rootJsonObject.currentPage() == 1) {
                //헤더 영역
                (ModelMapper.map(dataJsonObject) as SearchDoctor).let {
                    // Stored so that later pages can build hospital links from
                    // state.value.searchDoctor, and so that state collectors receive the doctor.
                    savedStateHandle[KEY_DOCTOR] = getSavedState().copy(searchDoctor = it)

                    models.add(SeparatorLine(8))
                    models.add(it)
                    models.add(SeparatorLine(8))
                    models.add(SeparatorLine(8, R.color.grey_100))
                    models.add(SeparatorLine(16))

                    // 서브 진료과목 list
                    it.subjectRank?.let { ranks ->
                        if (ranks.isNotEmpty()) {
                            // The subject header and tag row appear only when subjectRank has at
                            // least one entry.
                            models.add(
                                createSectionHeader(
                                    Global.appContext.getString(R.string.search_doctor_detail_subject_title) // 서브 진료과목
                                )
                            )

                            (ModelMapper.map(dataJsonObject) as SearchDoctor).let { searchDoctor ->
                                searchDoctor.type = "search_doctor.tag.list"
                                models.add(searchDoctor)
                            }
                        }
                    }
                }
            }

            // Reached only for responses with "data"; on page 1 it reports loaded when the first
            // response carries no next link.
            checkHomeDataLoaded()

            // 첫 페이지에는 헤더 영역만 담는다
            if (rootJsonObject.currentPage() == 1) {
                // Page 1 ends here, so every section below comes only from page 2 onward.
                return models.toMutableList()
            }

            // 닥플연결
            val eventsJson: JsonObject? = dataJsonObject.getOrNull("events")?.asJsonObject
            // A missing count becomes 0, which feeds both the "show all" text and totalCount.
            val eventCount: Int = dataJsonObject.getOrNull("event_count")?.asInt ?: 0
            // The whole section is skipped when "events" is absent; when present, the spacer is
            // always added, the header only when it has a title, and items only when items.data is
            // an array.
            if (eventsJson != null) {
                models.add(SeparatorLine(24))
                // section header
                if (eventsJson.has("title")) {
                    (ModelMapper.map(eventsJson) as SectionHeader).let { sectionHeader ->
                        sectionHeader.subText = StringUtil.makeShowAllText(eventCount)
                        sectionHeader.totalCount = eventCount
                        // The hospital id comes from the doctor saved on page 1; if no doctor or
                        // hospital is stored, the string template writes "null" into the link.
                        sectionHeader.scheme =
                            "babi://v6/detail/hospitals/${state.value.searchDoctor?.hospital?.id}/events"
                        models.add(sectionHeader)
                    }
                }
                // 데이터 목록
                eventsJson.getOrNull("items")?.asJsonObject?.getOrNull("data")
                    ?.asJsonArray?.let { eventsDataJsonArray ->
                        models.addAll(
                            eventsDataJsonArray.map {
                                // Items are added without a cast, so whatever model type
                                // ModelMapper returns for each element goes into the list.
                                ModelMapper.map(it.asJsonObject)
                            }
                        )
                    }
            }


            // 사전상담
            val prepaymentEventsJson: JsonObject? =
                dataJsonObject.getOrNull("prepayment_events")?.asJsonObject
            val prepaymentEventCount: Int =
                dataJsonObject.getOrNull("prepayment_event_count")?.asInt ?: 0
            // Same shape as the events block, using the prepayment count and the hospital's
            // prepayment_events link.
            if (prepaymentEventsJson != null) {
                models.add(SeparatorLine(24))
                // section header
                if (prepaymentEventsJson.has("title")) {
                    (ModelMapper.map(prepaymentEventsJson) as SectionHeader).let { sectionHeader ->
                        sectionHeader.subText = StringUtil.makeShowAllText(prepaymentEventCount)
                        sectionHeader.totalCount = prepaymentEventCount
                        sectionHeader.scheme =
                            "babi://v6/detail/hospitals/${state.value.searchDoctor?.hospital?.id}/prepayment_events"
                        models.add(sectionHeader)
                    }
                }
                // 데이터 목록
                prepaymentEventsJson.getOrNull("items")?.asJsonObject?.getOrNull("data")
                    ?.asJsonArray?.let { eventsDataJsonArray ->
                        models.addAll(
                            eventsDataJsonArray.map {
                                ModelMapper.map(it.asJsonObject)
                            }
                        )
                    }
            }

            // 진료리뷰
            val reviewsJson: JsonObject? = dataJsonObject.getOrNull("reviews")?.asJsonObject
            // One count serves the header, the "show all" text and the Rating row.
            val reviewCount: Int = dataJsonObject.getOrNull("review_count")?.asInt ?: 0
            if (reviewsJson != null) {
                models.add(SeparatorLine(24))
                // section header
                if (reviewsJson.has("title")) {
                    (ModelMapper.map(reviewsJson) as SectionHeader).let { sectionHeader ->
                        sectionHeader.subText = StringUtil.makeShowAllText(reviewCount)
                        sectionHeader.totalCount = reviewCount
                        // Unlike the event sections, this link uses searchDoctorId, not the saved
                        // hospital id.
                        sectionHeader.scheme =
                            "babi://v6/detail/search_doctors/$searchDoctorId/reviews"
                        models.add(sectionHeader)
                    }
                }
                // 리뷰 평가점수
                val reviewScore = reviewsJson.get("review_score").asFloat
                models.add(
                    Rating(
                        reviewScore,
                        reviewCount
                    ).apply {
                        type = "rating.cell"
                    }
                )
                // 후기 리뷰 문의 이미지 리스트
                reviewsJson.getOrNull("items")?.let { reviewTalkItemJsonObject ->
                    if (reviewsJson.has("items")) {
                        // Items are parsed with dateConvertGson straight into ImageSlide,
                        // bypassing ModelMapper, and added only when items is an object whose data
                        // array has at least one element.
                        if (reviewTalkItemJsonObject.isJsonObject) {
                            val isLoadedReviewItem =
                                reviewTalkItemJsonObject.asJsonObject.get("data")?.asJsonArray?.isEmpty == false
                            if (isLoadedReviewItem) {
                                GsonUtil.dateConvertGson.fromJson(
                                    reviewTalkItemJsonObject,
                                    ImageSlide::class.java
                                ).let { review ->
                                    review.type = "image.slide"
                                    models.add(review)
                                }
                            }
                        }
                    }
                }
            }

            // 닥플 꿀팁
            val oneMinDoctorsJson: JsonObject? =
                dataJsonObject.getOrNull("one_min_doctors")?.asJsonObject
            // video_count feeds the header text and totalCount; the items themselves are not
            // counted.
            val videoCount: Int = dataJsonObject.getOrNull("video_count")?.asInt ?: 0
            if (oneMinDoctorsJson != null) {
                models.add(SeparatorLine(24))
                // section header
                if (oneMinDoctorsJson.has("title")) {
                    (ModelMapper.map(oneMinDoctorsJson) as SectionHeader).let { sectionHeader ->
                        sectionHeader.scheme =
                            "babi://v6/detail/search_doctors/$searchDoctorId/onemindoctors"
                        sectionHeader.subText = StringUtil.makeShowAllText(videoCount)
                        sectionHeader.totalCount = videoCount
                        models.add(sectionHeader)
                    }
                }
                // 데이터 목록
                oneMinDoctorsJson.getOrNull("items")?.asJsonObject?.getOrNull("data")
                    ?.asJsonArray?.let { eventsDataJsonArray ->
                    val oneMinDoctorsList: List<OneDoctor> = eventsDataJsonArray.map {
                        (ModelMapper.map(it.asJsonObject) as OneDoctor).apply {
                            // Every mapped item is cast to OneDoctor, so an element that maps to
                            // another type throws and the catch ends the page.
                            viewType = OneDoctor.ViewType.RELATED
                        }
                    }
                    // originOneMinDoctors accumulates items across pages, and nothing shown clears
                    // it, so moreOneMinDoctors works from everything collected so far.
                    originOneMinDoctors.addAll(oneMinDoctorsList)
                    models.addAll(oneMinDoctorsList)
                }
            }

            // QnA
            val qnaJson: JsonObject? = dataJsonObject.getOrNull("qna")?.asJsonObject
            // The header title comes from a string resource; only the count, id and scheme come
            // from the response.
            val qnaAnswerCount: Int = dataJsonObject.getOrNull("qna_answer_count")?.asInt ?: 0
            if (qnaJson != null) {
                models.add(SeparatorLine(24))
                // section header
                models.add(
                    createSectionHeader(
                        Global.appContext.getString(R.string.doctor_qna)
                    ).apply {
                        // Replaces the Int.MIN_VALUE id; a missing "id" or "scheme" leaves that
                        // field null.
                        id = qnaJson.getOrNull("id")?.asString
                        subText = StringUtil.makeShowAllText(qnaAnswerCount)
                        totalCount = qnaAnswerCount
                        scheme = qnaJson.getOrNull("scheme")?.asString
                    }
                )

                // Each element is cast to Talk; a different mapped type throws a
                // ClassCastException, which the catch handles.
                qnaJson.getOrNull("data")?.asJsonArray?.let {
                    models.addAll(
                        it.map { icon ->
                            ModelMapper.map(icon.asJsonObject) as Talk
                        }
                    )
                }
            }

            // 소속 병원
            models.add(SeparatorLine(24))
            // The spacer and header are added whether or not hospital data exists.
            val hospitalJsonElement: JsonElement? =
                dataJsonObject.getOrNull("hospital")?.asJsonObject?.getOrNull("data")
            // Gson's fromJson returns null for a null JsonElement, so a missing hospital.data
            // takes the else branch.
            val hospitalData = GsonUtil.dateConvertGson.fromJson(hospitalJsonElement, Hospital::class.java)
            if (hospitalData != null) {
                models.add(
                    createSectionHeader(
                        Global.appContext.getString(R.string.search_doctor_detail_hospital_title) // 소속 병원
                    )
                )
                models.add(hospitalData)
            } else {
                models.add(
                    createSectionHeader(
                        Global.appContext.getString(R.string.search_doctor_detail_hospital_title) // 소속 병원
                    )
                )

                // 정보 없음
                models.add(
                    ContentText(
                        Global.appContext.getString(R.string.no_hospital_info_detail)
                    ).apply {
                        // Shown in place of the hospital when no hospital data is present.
                        type = "search_doctor.text"
                    }
                )
            }

            // 약력
            models.add(SeparatorLine(24))
            // The career header is always added, even when neither text nor images follow.
            models.add(
                createSectionHeader(
                    Global.appContext.getString(R.string.search_doctor_detail_career_title) // 약력
                )
            )
            // 약력 텍스트
            val careerText = dataJsonObject.getOrNull("career")?.asString?.trim() ?: ""
            if (careerText.isNotEmpty()) {
                models.add(
                    ContentText(
                        data = careerText
                    ).apply {
                        textColor =
                        ContextCompat.getColor(
                            Global.appContext,
                            R.color.grey_600
                        )
                        type = "search_doctor.text"
                        textSize = 14
                    }
                )
            }
            // 약력 이미지 슬라이드
            val careerImageList =
                dataJsonObject.getOrNull("career_images")?.asJsonObject?.getOrNull("data")?.asJsonArray?.map {
                    // Each element is mapped and cast to Image, and only image and smallImage are
                    // copied into the slide item.
                    val imageSlide =
                        (ModelMapper.map(it.asJsonObject) as Image)

                    ImageSlideItem().apply {
                        image = imageSlide.image
                        smallImage = imageSlide.smallImage
                    }
                }

            // Always added; imageSlideList is null when career_images.data is absent.
            models.add(
                ImageSlide().apply {
                    type = "image.slide"
                    imageSlideList = careerImageList?.toArrayList()
                    collectImageUrls()
                }
            )

        } catch (e: Exception) {
            // The exception is not rethrown, so getDataList still treats the response as a success
            // with a partial list.
            e.printStackTrace()
        }
        return models.toMutableList()
    }

    /**
     * getStateFlow emits the default state until KEY_DOCTOR is written, then each copy stored
     * under that key.
     */
    val state: StateFlow<SearchDoctorDetailHomeState>
        get() = savedStateHandle.getStateFlow(KEY_DOCTOR, SearchDoctorDetailHomeState())

    /**
     * A synchronous read of the same key, used as the base for every copy update.
     */
    private fun getSavedState() = savedStateHandle.get<SearchDoctorDetailHomeState>(KEY_DOCTOR) ?: SearchDoctorDetailHomeState()

    //////////////////////////////////////////////////////////////Video 처리 ///////////////////////////////////////////////////////

    val isFirstPlay: Boolean
        get() = savedStateHandle[KEY_FIRST_PLAY] ?: true

    /**
     * No code here sets this back to true, and resetVideoState leaves it alone.
     */
    fun firstPlay() {
        savedStateHandle[KEY_FIRST_PLAY] = false
    }

    val isPlaying: Boolean
        get() = savedStateHandle[KEY_IS_PLAYING] ?: false

    fun isPlaying(isPlay: Boolean) {
        savedStateHandle[KEY_IS_PLAYING] = isPlay
    }

    val contentsPosition: Long
        get() = savedStateHandle[KEY_CONTENTS_POSITION] ?: 0L

    /**
     * The position is saved before stopping, so contentsPosition returns it afterwards.
     */
    fun stopVideo(currentPosition: Long) {
        savedStateHandle[KEY_CONTENTS_POSITION] = currentPosition
        // Finds the first non-null item typed search_doctor.video; the as? cast makes an item of
        // that type that is not a ContentVideo do nothing.
        dataList.asSequence().filterNotNull()
            .find { it.type == "search_doctor.video" }
            .let { it as? ContentVideo }?.stop()
    }

    fun releaseVideo() {
        // Filters to ContentVideo before matching the type, so only the first video with that type
        // is released.
        dataList.filterIsInstance<ContentVideo>().find { it.type == "search_doctor.video" }?.release()
    }

    /**
     * 저장된 상태의 비디오 재생 가능 여부를 변경한다
     */
    fun isPlayPossible(canPlay: Boolean) {
        // Replacing the state through copy keeps the stored searchDoctor intact.
        savedStateHandle[KEY_DOCTOR] = getSavedState().copy(isPlayPossible = canPlay)
    }

    fun pauseVideo(isPlay: Boolean) {
        // Records the given playing flag, then marks playback as not possible in the saved state.
        isPlaying(isPlay)
        isPlayPossible(false)
    }

    fun resetVideoState() {
        // Clears only the playing flag and position; isFirstPlay and isPlayPossible keep their
        // values.
        savedStateHandle[KEY_IS_PLAYING] = false
        savedStateHandle[KEY_CONTENTS_POSITION] = 0L
    }

    /**
     * Each step throws if its key is missing, which parseDataList relies on its catch to absorb.
     */
    private fun JsonObject.currentPage() =
        get("meta").asJsonObject.get("pagination").asJsonObject.get("current_page").asInt

    /**
     * Declared after its users, but initialized during construction, before any method can run.
     */
    private val originOneMinDoctors = arrayListOf<OneDoctor>()

    fun moreOneMinDoctors() {

        // Does nothing if no one_min_doctors items were ever parsed.
        if (originOneMinDoctors.isEmpty()) return

        // The anchor is the last OneDoctor now in the list; with none present, the list is left
        // unchanged.
        val oneDoctorIndex = dataList.indexOfLast {
            it is OneDoctor
        }

        if (oneDoctorIndex != -1) {
            // takeLast(size - 3) inserts all but the first three collected items; for example,
            // with 5 collected, items 4 and 5 go in after the anchor. takeLast rejects a negative
            // count, so this path needs at least three collected items.
            dataList.addAll(oneDoctorIndex + 1, originOneMinDoctors.takeLast(originOneMinDoctors.size - 3))
            // filter builds a new list, so clearing dataList next does not empty it; the items
            // typed search_doctor.more are dropped before the rest is appended back.
            val removeMoreList = dataList.filter {
                it?.type != "search_doctor.more"
            }
            dataList.clear()
            appendDataList(removeMoreList.toMutableList())
        }
    }
}
