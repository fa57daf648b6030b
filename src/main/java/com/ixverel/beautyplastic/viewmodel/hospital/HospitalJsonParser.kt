/*
 * Turns a JSON response string for a hospital screen into a flat list of display models, with one
 * parser for each section: hospital, Q&A, reviews, events, prepayment events, video doctors,
 * doctor subjects and career. Each list parser unwraps the response's data object and returns an
 * empty list when the input is null or that object is missing. Otherwise it appends an optional
 * section header followed by that section's items. Exceptions inside a section are caught and
 * swallowed, so the caller gets whatever was appended before the failure. buildSearchDoctorList
 * relies on parseSearchDoctor, which only yields a model for the first page.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import androidx.core.content.ContextCompat
import app.resources3.R
import app.ui.getJsonElement
import app.ui.parseJsonObject
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils

/**
 * Holds no state: every function builds a new mutable list per call, so calls do not affect one
 * another.
 */
internal object HospitalJsonParser {

    /**
     * JSON 응답에서 병원 정보를 파싱합니다. 섹션 헤더와 병원 객체를 반환합니다.
     */
    fun parseHospital(jsonResponse: String?): List<Model> {
        // A null response stops here; parseDataObject returning null ends the call the same way,
        // with an empty list.
        if (jsonResponse == null) return emptyList()
        val data = jsonResponse.parseDataObject() ?: return emptyList()
        val result = mutableListOf<Model>()

        // hospital 키 아래 data를 직접 객체로 파싱
        data.getJsonElement("hospital")?.asJsonObject?.let { hospJson ->
            hospJson.getJsonElement("data")?.let {
                try {
                    // The hospital is read straight through Gson rather than ModelMapper; a
                    // malformed element is caught below and leaves the result empty.
                    val hospital = GsonUtils.getGson().fromJson(it, Hospital::class.java)

                    // The header is only added together with the hospital, so the result is either
                    // empty or exactly [header, hospital].
                    hospital?.let {
                        val header = Global.applicationContext().getString(R.string.hospital_header)
                        result += createSectionHeader(header)
                        result += it
                    }
                } catch (e: Exception) {
                    // 에러 발생 시 그때까지의 리스트 반환
                }
            }
        }
        return result
    }

    /**
     * 질의응답 목록을 파싱합니다.
     */
    fun parseQna(jsonResponse: String?): List<Model> {
        if (jsonResponse == null) return emptyList()
        val data = jsonResponse.parseDataObject() ?: return emptyList()
        val result = mutableListOf<Model>()

        // qna 섹션 처리
        data.getJsonElement("qna")?.asJsonObject?.let { qnaSection ->
            val qnaCount = data.getJsonElement("qna_answer_count")?.asInt ?: 0
            try {
                // 문자열 리소스 제목으로 섹션 헤더 생성
                val header = Global.applicationContext().getString(R.string.qna_header)

                // The header starts from the shared helper, then its fixed id is replaced by the
                // section's id, which becomes null when qna has no "id".
                val sectionHeader = createSectionHeader(header).apply {
                    // id와 scheme은 qna 섹션의 값으로 설정
                    id = qnaSection.getJsonElement("id")?.asString
                    subText = FormatUtils.formatCountWithLabel(qnaCount)
                    totalCount = qnaCount
                    scheme = qnaSection.getJsonElement("scheme")?.asString
                }
                result += sectionHeader

                // qna.data 배열 처리 후 Talk 모델로 변환하여 추가
                qnaSection.getJsonElement("data")?.asJsonArray?.let { dataArray ->
                    val talks = dataArray.map { element ->
                        ModelMapper.createModelFromJson(element.asJsonObject) as Talk
                    }
                    result += talks
                }
            } catch (_: Exception) {}
        }
        return result
    }

    /**
     * 리뷰 목록을 파싱합니다.
     */
    fun parseReviews(jsonResponse: String?): List<Model> {
        if (jsonResponse == null) return emptyList()
        val data = jsonResponse.parseDataObject() ?: return emptyList()
        val result = mutableListOf<Model>()

        // reviews 섹션 처리
        data.getJsonElement("reviews")?.asJsonObject?.let { reviewsSection ->
            val reviewCount = data.getJsonElement("review_count")?.asInt ?: 0
            try {
                // Unlike Q&A, this header is mapped from the section JSON itself and only when
                // "title" exists. Each block below has its own try, so a failed header does not
                // stop the rating or the table.
                if (reviewsSection.has("title")) {
                    result += (ModelMapper.createModelFromJson(reviewsSection) as SectionHeader).apply {
                        subText = FormatUtils.formatCountWithLabel(reviewCount)
                        totalCount = reviewCount
                    }
                }
            } catch (_: Exception) {}

            // reviews.review_score로 Rating 셀 추가 (평점/리뷰수 표시)
            try {
                // get returns null for a missing "review_score", and asFloat then throws; that is
                // caught, so the response simply has no rating cell.
                val score = reviewsSection.get("review_score").asFloat
                val rating = Rating(
                    score = score,
                    count = reviewCount
                )
                // Rating is built directly rather than through ModelMapper, so its view type
                // string is set by hand.
                rating.type = "rating.cell"
                result += rating
            } catch (_: Exception) {}

            // reviews.items.data 배열을 리뷰 스퀘어 리스트로 변환하여 추가(수평 스크롤)
            try {
                val dataArray = reviewsSection
                    .getJsonElement("items")?.asJsonObject
                    ?.getJsonElement("data")?.asJsonArray

                dataArray?.let {
                    val reviewList =
                        mutableListOf<ReviewSquare>()
                    // One item that fails to deserialize aborts the loop. Neither the separator
                    // nor the table is then added, since both are appended only after the loop.
                    it.forEach { item ->
                        val review = GsonUtils.getGson().fromJson(item, ReviewSquare::class.java)
                        reviewList += review
                    }

                    // 리뷰용 수평 섹션 테이블 생성
                    val table =
                        SectionTableHorizontal(
                            reviewList
                        )
                    table.type = "raw.table.horizontal"

                    // The separator (8, separator colour) always comes directly before the table.
                    // Both appear whenever items.data exists, so an empty array still gives a
                    // separator plus an empty horizontal table.
                    result += SeparatorLine(8, R.color.separator)
                    result += table
                }
            } catch (_: Exception) {}
        }
        return result
    }

    /**
     * 병원의 이벤트 목록을 파싱합니다.
     */
    fun parseEvents(jsonResponse: String?): List<Model?> {
        if (jsonResponse == null) return emptyList()
        val data = jsonResponse.parseDataObject() ?: return emptyList()
        // Elements are not cast here, so whatever model the mapper builds is kept, and the list
        // type admits nulls.
        val result = mutableListOf<Model?>()

        // events 섹션 처리
        data.getJsonElement("events")?.asJsonObject?.let { eventsSection ->
            val eventCount = data.getJsonElement("event_count")?.asInt ?: 0
            try {
                // title이 있으면 섹션 헤더 생성
                if (eventsSection.has("title")) {
                    // One try covers both the header and the items here, so a failed header cast
                    // also skips every event item. parseReviews behaves differently.
                    result += (ModelMapper.createModelFromJson(eventsSection) as SectionHeader).apply {
                        subText = FormatUtils.formatCountWithLabel(eventCount)
                        totalCount = eventCount
                    }
                }

                // events.items.data 배열을 모델로 변환하여 추가
                eventsSection
                    .getJsonElement("items")?.asJsonObject
                    ?.getJsonElement("data")?.asJsonArray
                    ?.let { dataArray ->
                        val items = dataArray.map { element ->
                            ModelMapper.createModelFromJson(element.asJsonObject)
                        }
                        result += items
                    }

            } catch (_: Exception) {}
        }
        return result
    }

    /**
     * 병원의 선결제 이벤트 목록을 파싱합니다.
     */
    fun parsePrepaymentEvents(jsonResponse: String?): List<Model?> {
        if (jsonResponse == null) return emptyList()
        val data = jsonResponse.parseDataObject() ?: return emptyList()
        val result = mutableListOf<Model?>()

        // prepayment_events 섹션 처리
        data.getJsonElement("prepayment_events")?.asJsonObject?.let { prepaymentSection ->
            val prepaymentEventCount = data.getJsonElement("prepayment_event_count")?.asInt ?: 0
            try {
                // title이 있으면 섹션 헤더 생성
                if (prepaymentSection.has("title")) {
                    // Same flow as parseEvents, using the prepayment_events section and
                    // prepayment_event_count.
                    result += (ModelMapper.createModelFromJson(prepaymentSection) as SectionHeader).apply {
                        subText = FormatUtils.formatCountWithLabel(prepaymentEventCount)
                        totalCount = prepaymentEventCount
                    }
                }

                // prepayment_events.items.data 배열을 모델로 변환하여 추가
                prepaymentSection
                    .getJsonElement("items")?.asJsonObject
                    ?.getJsonElement("data")?.asJsonArray
                    ?.let { dataArray ->
                        val items = dataArray.map { element ->
                            ModelMapper.createModelFromJson(element.asJsonObject)
                        }
                        result += items
                    }

            } catch (_: Exception) {}
        }
        return result
    }

    /**
     * 병원의 '영상 의사진' 목록을 파싱합니다.
     */
    fun parseOneMinDoctors(jsonResponse: String?): List<Model> {
        if (jsonResponse == null) return emptyList()
        val data = jsonResponse.parseDataObject() ?: return emptyList()
        val result = mutableListOf<Model>()

        // one_min_doctors 섹션 처리
        data.getJsonElement("one_min_doctors")?.asJsonObject?.let { doctorsSection ->
            val videoCount = data.getJsonElement("video_count")?.asInt ?: 0
            try {
                // title이 있으면 섹션 헤더 생성
                if (doctorsSection.has("title")) {
                    result += (ModelMapper.createModelFromJson(doctorsSection) as SectionHeader).apply {
                        subText = FormatUtils.formatCountWithLabel(videoCount)
                        totalCount = videoCount
                    }
                }

                // one_min_doctors.items.data 배열을 RELATED 형태의 OneDoctor 항목으로 변환하여 추가
                doctorsSection
                    .getJsonElement("items")?.asJsonObject
                    ?.getJsonElement("data")?.asJsonArray
                    ?.let { dataArray ->
                        val items = dataArray.map { element ->
                            (ModelMapper.createModelFromJson(element.asJsonObject) as OneDoctor)
                                .apply { viewType = OneDoctor.ViewType.RELATED }
                        }
                        result += items
                    }

            } catch (_: Exception) {}
        }
        return result
    }

    /**
     * 첫 페이지 응답에서 의사 정보를 파싱합니다.
     */
    fun parseSearchDoctor(jsonResponse: String?): SearchDoctor? {
        // current_page 가 1일 때만 파싱
        (jsonResponse
            ?.parseJsonObject()
            ?.getJsonElement("meta")?.asJsonObject
            ?.getJsonElement("pagination")?.asJsonObject
            ?.getJsonElement("current_page")?.asInt
            ?: 0)
            .takeIf { it == 1 }
            ?: return null

        // jsonResponse cannot be null once the page check passed; the safe call only satisfies the
        // type.
        val data = jsonResponse?.parseDataObject() ?: return null

        return try {
            // The whole data object is mapped as one model; a wrong type returns null instead of
            // throwing.
            val doctor = ModelMapper.createModelFromJson(data) as SearchDoctor
            doctor
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 진료과목 리스트를 하나의 섹션으로 구성하여 반환합니다.
     */
    fun buildSearchDoctorList(jsonResponse: String?): List<Model> {
        val doctorDetail = parseSearchDoctor(jsonResponse) ?: return emptyList()
        val result = mutableListOf<Model>()

        // The cell type is set before the subject check, so a doctor with no subjects is changed
        // and then discarded.
        doctorDetail.type = SearchDoctor.ModelType.CELL_TAG_LIST.type
        // A null or empty subjectRank produces no section at all, not a header without content.
        if (doctorDetail.subjectRank.isNullOrEmpty()) return emptyList()

        val header = Global.applicationContext().getString(R.string.categories_header)

        result += createSectionHeader(header)
        result += doctorDetail
        return result
    }

    /**
     * 경력 섹션 헤더와 내용을 텍스트로 구성하여 반환합니다.
     */
    fun parseCareer(jsonResponse: String?): List<Model> {
        if (jsonResponse == null) return emptyList()
        val data = jsonResponse.parseDataObject() ?: return emptyList()
        // A missing career key and a whitespace-only value both become "", which leads to an empty
        // list below.
        val careerJson = data.getJsonElement("career")?.asString?.trim() ?: ""
        val result = mutableListOf<Model>()

        try {
            val header = Global.applicationContext().getString(R.string.info_body_career)
            // The return inside the elvis leaves the whole function, so no header is added when
            // there is no career text.
            val text = careerJson.takeIf { it.isNotEmpty() }?.let {
                ContentText(
                    data = it,
                    color = ContextCompat.getColor(Global.applicationContext(), R.color.Gray4)
                ).apply {
                    // The view type string and a text size of 14 are set after construction
                    // because ContentText only takes data and colour.
                    type = "search_doctor.text"
                    textSize = 14
                }
            } ?: return emptyList()

            result += createSectionHeader(header)
            result += text

        } catch (_: Exception) {}
        return result
    }

    // -------------------- Utilities --------------------
    /** 간단한 섹션 헤더 생성 유틸 */
    private fun createSectionHeader(title: String): SectionHeader {
        return SectionHeader().apply {
            // Every header built here shares this fixed id unless a caller overwrites it, as
            // parseQna does.
            id = "-2147483648"     // Int.MIN_VALUE 값의 문자열 ID
            type = "section.header"    // 섹션 헤더 타입
            this.title = title           // 섹션 제목 표시
        }
    }

}
