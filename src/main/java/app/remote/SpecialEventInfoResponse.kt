package app.remote

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson parses the start and end times into Date with its date format. A value it cannot parse
 * fails the whole response.
 */
data class SpecialEventInfoResponse(

    //  특가 이벤트 id
    @SerializedName("event_id")
    private var eventId : String? = null,

    //  태그
    @SerializedName("tag")
    private var tag : String? = null,

    //  타이틀 멘트
    @SerializedName("description")
    private var description : String? = null,

    //  시작 날짜 시간
    @SerializedName("start_datetime")
    private var startDatetime : Date? = null,

    //  종료 날짜 시간
    @SerializedName("end_datetime")
    private var endDatetime : Date? = null
) : ContentItem()
