package com.ixverel.beautyplastic.model.content.notification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ActivityListSmallItemComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

class Activity : Model, ModelComposable, ActivityModelGettable {
    var text: String? = null
    @JvmField
    val image: String?
    var createdAt: String? = null
    var isUnread: Boolean? = null
        set(value) {
            field = value
            // Assigning null skips readHandler. Constructors never reach it because readHandler is
            // still null when they run.
            if (value != null) {
                readHandler?.invoke(value)
            }
        }
    @JvmField
    var noticeType: Int? = null

    @JvmField
    var readHandler: ((Boolean) -> Unit)? = null


    constructor() : super() {
        this.text = null
        this.image = null
        this.createdAt = null
        this.isUnread = false
        this.noticeType = 0
    }

    constructor(id: String?) : super(id) {
        this.text = null
        this.image = null
        this.createdAt = null
        this.isUnread = false
        this.noticeType = 0
    }

    constructor(text: String?, createdAt: String?, isUnread: Boolean?) : super() {
        this.text = text
        this.image = null
        this.createdAt = createdAt
        this.isUnread = isUnread
        this.noticeType = 0
    }

    /**
     * Field read order must match writeToParcel exactly, after the base class fields.
     */
    constructor(source: Parcel) : super(source) {
        text = source.readString()
        image = source.readString()
        createdAt = source.readString()
        // Any nonzero byte reads back as true.
        isUnread = source.readByte() != 0.toByte()
        noticeType = source.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(text)
        dest.writeString(image)
        dest.writeString(createdAt)
        // A null isUnread is written as 0, so it comes back as false. A null noticeType likewise
        // comes back as 0.
        dest.writeByte(if (isUnread == true) 1 else 0)
        dest.writeInt(noticeType ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Composable
    override fun ComposeModel() {
        ActivityListSmallItemComponent(activity = this)
    }

    override fun GetPointedText(): String {
        return text ?: ""
    }

    override fun GetDateTime(): String {
        return createdAt ?: ""
    }

    @Composable
    override fun GetIconColor(): Color {
        return if (isUnread == true) MaterialTheme.babiColorScheme.labelNotification
        else MaterialTheme.babiColorScheme.labelCommon5
    }

    @Composable
    override fun GetPointedTextColor(): Color {
        return if (isUnread == true) MaterialTheme.babiColorScheme.labelNotification
        else MaterialTheme.babiColorScheme.labelCommon5
    }

    @DrawableRes
    override fun GetIconId(): Int {
        return R.drawable.icon_caution
    }

    /**
     * Beyond the base check, only isUnread is compared, so a changed read state counts as changed
     * contents.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return if (super.isEqualTo(other)) {
            isUnread == (other as? Activity)?.isUnread
        } else false
    }

    /**
     * Only isUnread is copied here. Copying a non-null value also fires readHandler.
     */
    override fun onUpdate(model: Model?) {
        super.onUpdate(model)
        if (model is Activity) {
            isUnread = model.isUnread
        }
    }

    // Notice types 4, 5 and 6 are blind notices
    fun isBlindType(): Boolean {
        return noticeType == 4
                || noticeType == 5
                || noticeType == 6
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Activity> {
            override fun createFromParcel(parcel: Parcel): Activity {
                return Activity(parcel)
            }

            override fun newArray(size: Int): Array<Activity?> {
                return arrayOfNulls(size)
            }
        }

        fun testData(): Activity {
            val activity = Activity()
            activity.text = "{[자유톡]} '내 게시글 : 활동테스트'에 댓글이 달렸습니다."
            activity.createdAt = "24.03.06"
            activity.isUnread = true
            return activity
        }
    }
}
