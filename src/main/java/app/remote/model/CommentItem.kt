/*
 * Gson model for one comment entry, extending ContentItem so it also carries the shared id, type
 * and scheme fields. Text, author, images and blind flags are publicly writable. Counters and the
 * like, scrap and blind states have private setters, so code outside the class can only read the
 * values Gson fills in. Top comments arrive nested under best_comments.
 */
package app.remote.model

import com.pritalix.remote.model.comment.CommentResponse
import com.pritalix.remote.model.image.ImageGridResponse
import com.google.gson.annotations.SerializedName
import response.UserDataResponse

open class CommentItem: ContentItem() {

    @SerializedName("text")
    var text: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("is_mine")
    var isMine: Boolean = false

    @SerializedName("user")
    var user: UserDataResponse? = null

    @SerializedName("images")
    var images: ImageGridResponse? = null

    @SerializedName("blind_message")
    var blindMessage: String? = null

    @SerializedName("is_blind_page")
    var isBlindPage: Boolean = false

    @SerializedName("is_report_blind")
    var isReportBlind: Boolean = false

    /**
     * Each counter stays at zero when its key is missing from the JSON.
     */
    @SerializedName("like_count")
    var likeCount: Int = 0
        private set

    @SerializedName("view_count")
    var viewCount: Int = 0
        private set

    @SerializedName("scrap_count")
    var scrapCount: Int = 0
        private set

    @SerializedName("comment_count")
    var commentCount: Int = 0
        private set

    @SerializedName("is_liked")
    var isLiked: Boolean = false
        private set

    @SerializedName("is_scraped")
    var isScraped: Boolean = false
        private set

    @SerializedName("is_blind")
    var isBlind: Boolean = false
        private set

    @SerializedName("restore_reservation_at")
    private var restoreReservationAt: String? = null

    /**
     * A nullable Boolean keeps a missing key apart from an explicit false.
     */
    @SerializedName("is_secret_commentable")
    var isSecretCommentable: Boolean? = null
        private set

    @SerializedName("best_comments")
    var bestComments: WBestComments? = null

    /**
     * Holds the best comments list under its own data key, one level below best_comments.
     */
    data class WBestComments(
        @SerializedName("data")
        private val commentList: List<CommentResponse>? = null
    )
}
