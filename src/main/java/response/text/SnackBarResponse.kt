package response.text

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * 스낵바의 dto
 *  @param pointColor 스낵바 포인트 색상
 *  @param iconImage 아이콘 이미지
 *  @param title 보여질 타이틀
 *  @param text 보여질 텍스트
 *  @param _duration 보여지는 시간
 *  @param amplitudeScheme 엠플리튜드 스키마
 *  @param brazeScheme 브레이즈 스키마
 */
data class SnackBarResponse(
    @SerializedName("point_color")
    private val pointColor: String?,
    @SerializedName("icon_image")
    private val iconImage: String?,
    @SerializedName("title")
    private val title: String?,
    @SerializedName("text")
    private val text: String?,
    @SerializedName("duration")
    private val _duration: String?,
    @SerializedName("amplitude_scheme")
    private val amplitudeScheme: String?,
    @SerializedName("braze_scheme")
    private val brazeScheme: String?,
    @SerializedName("mission_type")
    private val missionType: Int?
) : ContentItem()
