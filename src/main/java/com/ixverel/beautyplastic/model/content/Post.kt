/*
 * Represents a feed post with its text, author wrapper, image grid, counters and flags. Setters on
 * the like, comment and view counts and on the liked and scraped flags copy each new value into a
 * matching ObservableValue. The isBlind and scrapCount setters call plain callback lambdas
 * instead. Like and scrap actions are not handled here; they are passed to handler lambdas that
 * the caller assigns. onBind and onUpdate pull counters and flags from another Post, and the
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.ixverel.beautyplastic.model.content

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.CountGettable
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable
import com.ixverel.beautyplastic.compose.component.block.IdentityGettable
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.utils.ObservableValue

open class Post : Model, Parcelable, PostModelGettable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Post> = object : Parcelable.Creator<Post> {
            override fun createFromParcel(parcel: Parcel): Post = Post(parcel)
            override fun newArray(size: Int): Array<Post?> = arrayOfNulls(size)
        }
    }

    @JvmField
    var text: String? = null
    /**
     * Every assignment, including those in the Parcel constructor and onUpdate, also writes
     * likeCountVariable. commentCount, viewCount, isLiked and isScraped follow the same pattern.
     */
    var likeCount: Int = 0
        set(value) {
            field = value
            likeCountVariable.value = value
        }
    var commentCount: Int = 0
        set(value) {
            field = value
            commentCountVariable.value = value
        }
    var viewCount: Int = 0
        set(value) {
            field = value
            viewCountVariable.value = value
        }
    @JvmField
    var createdAt: String? = null
    var isLiked: Boolean = false
        set(value) {
            field = value
            isLikedVariable.value = value
        }
    var isScraped: Boolean = false
        set(value) {
            field = value
            isScrapedVariable.value = value
        }
    @JvmField
    var isMine: Boolean = false
    @JvmField
    var isReportBlind: Boolean = false
    /**
     * There is no ObservableValue for this field or for scrapCount. Their setters call
     * isBlindHandler or scrapCountHandler, and nothing happens while that handler is null.
     */
    var isBlind: Boolean = false
        set(value) {
            field = value
            isBlindHandler?.invoke(value)
        }
    @JvmField
    var blindMessage: String? = null
    @JvmField
    var isBlindPage: Boolean = false
    var isSecretCommentable: Boolean? = null
    var scrapCount: Int = 0
        set(value) {
            field = value
            scrapCountHandler?.invoke(value)
        }
    @JvmField
    var bestComments: Wrapper.BestComments? = null

    @JvmField
    var isBlindHandler: ((Boolean) -> Unit)? = null
    @JvmField
    var commentHandler: ((Post) -> Unit)? = null
    @JvmField
    var likeHandler: ((Post) -> Unit)? = null
    @JvmField
    var scrapHandler: ((Post) -> Unit)? = null
    var scrapCountHandler: ((Int) -> Unit)? = null
    @JvmField
    var reportHandler: ((Model) -> Unit)? = null
    @JvmField
    var optionHandler: ((Model) -> Unit)? = null
    @JvmField
    var likeListHandler: ((Model?) -> Unit)? = null

    /**
     * These start at 0 or false, matching the backing fields, and are kept in step only by the
     * setters above.
     */
    @JvmField
    val likeCountVariable = ObservableValue(0)
    @JvmField
    val viewCountVariable = ObservableValue(0)
    @JvmField
    val isLikedVariable = ObservableValue(false)
    @JvmField
    val isScrapedVariable = ObservableValue(false)
    @JvmField
    val commentCountVariable = ObservableValue(0)

    @SerializedName("user")
    @JvmField
    var wUser: Wrapper.WUser? = null

    @JvmField
    var images: ImageGrid? = null

    var restoreReservationAt: String? = null

    override val reportType: Int get() = super<PostModelGettable>.reportType
    /**
     * Each read returns a new lambda that looks up likeHandler only when it is invoked, so a
     * handler assigned later is still the one called.
     */
    override val likeAction: () -> Unit get() = { invokeLikeHandler() }
    override val scrapAction: () -> Unit get() = { invokeScrapHandler() }

    override fun GetModelLikable(): Boolean = true
    override fun GetModelScrapable(): Boolean = true
    override fun GetModelLiked(): Boolean = isLiked
    override fun GetModelScraped(): Boolean = isScraped
    override fun GetDescription(): String = (text ?: "")
    override fun GetCommentCount(): Int = commentCount
    override fun GetViewCount(): Int = viewCount
    override fun GetDateTime(): String = (createdAt ?: "")
    override fun GetDateTimeName() = super<PostModelGettable>.GetDateTimeName()
    override fun GetExpirationDateTime() = super<PostModelGettable>.GetExpirationDateTime()
    override fun GetIsBlindMine(): Boolean = (isBlind && isMine)
    override fun GetBlindText(): String = (blindMessage ?: "")
    override fun GetIdentity() = super<PostModelGettable>.GetIdentity()
    /**
     * A null at any step of the author chain gives an empty string rather than null.
     */
    override fun GetIdentityText(): String = (wUser?.user?.getIdentityColorText()?.text ?: "")
    override fun GetNickname(): String = (wUser?.user?.name ?: "")
    /**
     * Uses the small image of the first grid item. Null images or an empty list gives an empty
     * string.
     */
    override fun GetImageThumbnail(): String = (images?.imageGridItemList?.firstOrNull()?.smallImage ?: "")

    constructor(): super()
    constructor(id: String?): super(id)

    /**
     * Reads in exactly the order writeToParcel writes. wUser, bestComments, blindMessage,
     * scrapCount, isReportBlind and the handlers are not parcelled and keep their defaults.
     * Assigning through the setters also fills the observable mirrors and calls isBlindHandler,
     * which is still null at this point.
     */
    protected constructor(source: Parcel): super(source) {
        text = source.readString()
        likeCount = source.readInt()
        commentCount = source.readInt()
        viewCount = source.readInt()
        createdAt = source.readString()
        isLiked = source.readByte() != 0.toByte()
        isScraped = source.readByte() != 0.toByte()
        isMine = source.readByte() != 0.toByte()
        images = source.readParcelable(ImageGrid::class.java.classLoader)
        isBlind = source.readByte() != 0.toByte()
        isBlindPage = source.readByte() != 0.toByte()
    }

    fun GetUserName(): String = (wUser?.user?.name ?: "")

    /**
     * There is no lower bound. For example, commentCount 1 minus 3 gives -2, and the setter passes
     * that value to commentCountVariable.
     */
    fun subtractCommentCount(subtractCount: Int) {
        commentCount = (commentCount - subtractCount)
    }

    /**
     * Runs subtractCommentCount and then assigns commentCountVariable the new count again. For
     * example, commentCount 5 with subtractCount 2 leaves both at 3.
     */
    fun decreaseCommentCount(subtractCount: Int) {
        subtractCommentCount(subtractCount)
        commentCountVariable.value = commentCount
    }

    /**
     * Only the flag changes, and with it isLikedVariable. likeCount and likeHandler are untouched.
     */
    fun toggleLiked() {
        isLiked = !isLiked
    }

    fun toggleScraped() {
        isScraped = !isScraped
    }

    /**
     * Set once a delete request for this post succeeds, which also runs the delete handler.
     */
    var isDeleted: Boolean = false

    /**
     * isDeleted is set before invokeDeleteHandler runs, so a delete handler that reads it sees
     * true.
     */
    fun markDeleted() {
        isDeleted = true
        invokeDeleteHandler()
    }

    // Strips leading and trailing spaces and control characters.
    fun getTrimmedText(): String {
        if (!TextUtils.isEmpty(text)) {
            // Drops every character at or below space from both ends. For example, "\t hi \n"
            // becomes "hi".
            return text!!.trim { it <= ' ' }
        }
        // This line is reached only when text is null or empty, so it always returns "".
        return (text ?: "")
    }

    fun invokeLikeHandler() {
        this.likeHandler?.invoke(this)
    }

    fun invokeScrapHandler() {
        this.scrapHandler?.invoke(this)
    }

    /**
     * Returns true only if the base Model check passes and other is a Post with the same flags,
     * counters, createdAt, wUser and blindMessage. text, images, scrapCount and bestComments are
     * not compared.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return if (super.isEqualTo(other)) {
            when (other) {
                is Post -> {
                    (isReportBlind == other.isReportBlind
                            && isBlind == other.isBlind
                            && isBlindPage == other.isBlindPage
                            && isMine == other.isMine
                            && viewCount == other.viewCount
                            && likeCount == other.likeCount
                            && isLiked == other.isLiked
                            && isScraped == other.isScraped
                            && commentCount == other.commentCount
                            && createdAt == other.createdAt
                            && wUser == other.wUser
                            && blindMessage == other.blindMessage)

                }
                else -> false
            }
        } else false
    }

    /**
     * Binding calls onUpdate, so the counter and flag copy runs on both bind and update.
     */
    override fun onBind(model: Model?) {
        super.onBind(model)
        onUpdate(model)
    }

    /**
     * A model that is not a Post leaves these fields unchanged. For a Post, the copies go through
     * the setters, so the observables and the isBlind and scrapCount handlers fire. text,
     * createdAt and wUser are not copied.
     */
    override fun onUpdate(model: Model?) {
        super.onUpdate(model)
        (model as? Post)?.also {
            viewCount = it.viewCount
            likeCount = it.likeCount
            scrapCount = it.scrapCount
            commentCount = it.commentCount
            isLiked = it.isLiked
            isScraped = it.isScraped
            isBlind = it.isBlind
        }
    }

    override fun describeContents(): Int = 0

    /**
     * After the base fields, each boolean is written as one byte, 1 or 0, and images uses its own
     * Parcelable writer.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(text)
        dest.writeInt(likeCount)
        dest.writeInt(commentCount)
        dest.writeInt(viewCount)
        dest.writeString(createdAt)
        dest.writeByte((if (isLiked) 1 else 0).toByte())
        dest.writeByte((if (isScraped) 1 else 0).toByte())
        dest.writeByte((if (isMine) 1 else 0).toByte())
        dest.writeParcelable(images, flags)
        dest.writeByte((if (isBlind) 1 else 0).toByte())
        dest.writeByte((if (isBlindPage) 1 else 0).toByte())
    }
}
