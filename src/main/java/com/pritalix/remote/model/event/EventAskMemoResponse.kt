/*
 * Holds one event question or review as read by Gson, with counters, flags, pricing and references
 * to the related event, doctors, hospitals and user. Every constructor parameter has a default, so
 * Kotlin emits a no-argument constructor, and keys missing from the JSON keep those defaults:
 * counters stay 0, flags false and references null. ModelType lists the type strings tied to this
 * model, from cell variants to a detail entry.
 */
package com.pritalix.remote.model.event

import app.remote.model.ContentItem
import app.remote.WAskSimpleWrapper
import app.remote.WEventWrapper
import app.remote.WHospitalWrapper
import app.remote.ImagesWrapper
import app.remote.WSearchDoctorWrapper
import app.remote.SearchDoctorsWrapper
import com.google.gson.annotations.SerializedName
import response.UserDataResponse

/**
 * This is a plain class rather than a data class, so no copy or component functions are generated.
 * restoreReservationAt is the only constructor property without private, so it is the one value
 * other code can read or assign directly. askCategories entries are typed Any, so Gson fills them
 * with maps, lists, strings, booleans or Doubles; for example, a JSON 3 arrives as 3.0.
 */
class EventAskMemoResponse(
        @SerializedName("event_price") private var eventPrice: Int? = null, // 이벤트 금액
        @SerializedName("hospital_scheme") private var hospitalScheme: String? = null, // Hospital sheme type
        @SerializedName("event_scheme") private var eventScheme: String? = null, // Event sheme type
        @SerializedName("badge_title") private var badgeTitle: String? = null, // 배지 문구

        @SerializedName("view_count") private var viewCount: Int = 0, // 조회수
        @SerializedName("scrap_count") private var scrapCount: Int = 0, // 스크랩 개수
        @SerializedName("like_count") private var likeCount: Int = 0, // 좋아요 개수
        @SerializedName("reply_count") private var replyCount: Int = 0, // 답글 개수
        @SerializedName("comment_count_var") private var commentCountVar: Int = 0, // 답글 개수

        @SerializedName("is_liked") private var liked: Boolean = false, // 좋아요 여부
        @SerializedName("is_scraped") private var scraped: Boolean = false, // 스크랩 여부
        @SerializedName("is_event_ask_memo_write") private var eventAskMemoWrite: Boolean = false,
        @SerializedName("is_blind") private var blind: Boolean = false, // 차단 여부

        @SerializedName("ask_type") private var askType: String? = null, // 이벤트 상담 타입
        @SerializedName("ask_simple") private var askSimple: WAskSimpleWrapper? = null,
        @SerializedName("ask_categories") private var askCategories: List<Any>? = null,

        @SerializedName("discount_rate") private var discountRate: Int? = null, // 할인률
        @SerializedName("restore_reservation_at") var restoreReservationAt: String? = null, // 예약 복구 시간

        @SerializedName("service") private var service: String? = null, // 서비스 타입
        @SerializedName("event") private var event: WEventWrapper? = null,    // 이벤트
        @SerializedName("search_doctor") private var searchDoctor: WSearchDoctorWrapper? = null, // 이벤트 담당의
        @SerializedName("hospitals") private var hospitals: WHospitalWrapper? = null,

        @SerializedName("trust_check") private var trustCheck: List<String>? = null,
        @SerializedName("trust_score") private var trustScore: Int? = null,
        @SerializedName("star_score") private var starScore: Int? = null,
        @SerializedName("real_price") private var realPrice: Int? = null,
        @SerializedName("doctors") private var doctors: SearchDoctorsWrapper? = null,
        @SerializedName("text") private var text: String? = null,
        @SerializedName("images") private var images: ImagesWrapper? = null,
        @SerializedName("is_mine") private var mine: Boolean = false, // 내가 쓴 이벤트 문의/후기 여부
        @SerializedName("category") private var category: String? = null,
        @SerializedName("user") private var user: UserDataResponse? = null,
        @SerializedName("first_write_at") private var firstWriteAt: String? = null,
        @SerializedName("region") private var region: String? = null,
        @SerializedName("hospital_name") private var hospitalName: String? = null,
        @SerializedName("event_name") private var eventName: String? = null,
        @SerializedName("doctor_name") private var doctorName: String? = null

) : ContentItem() {

    // Each constant's value differs from its name, so turning a received string into a constant
    // must compare against value. For example, valueOf("event_ask_memo.cell.large") fails, because
    // valueOf only knows names such as CELL_LARGE.
    enum class ModelType(val value: String) {
        CELL("event_ask_memo.cell"),
        CELL_LARGE("event_ask_memo.cell.large"),
        CELL_MEDIUM("event_ask_memo.cell.medium"),
        CELL_FEED("event_ask_memo.cell.feed"),
        CELL_CAROUSEL("event_ask_memo.cell.carousel"),
        DETAIL("event_ask_memo.detail");

        /**
         * The empty companion lets extension functions be declared on ModelType.Companion.
         */
        companion object
    }

}
