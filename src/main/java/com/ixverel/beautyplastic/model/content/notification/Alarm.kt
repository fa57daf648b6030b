/*
 * Holds one alarm entry and turns it into an AlarmItemModel for display. The integer pair
 * notificationType and sectionType drives everything derived from it: fromType picks the item
 * type, and the pair joined as "type-section" picks the icon, the button label and the route key.
 * composeContent passes the whole object to AlarmItemComponent. alarmItemModel is rebuilt on every
 * read, so a later setUnread is reflected the next time it is read. The hand-written equals and
 * hashCode use the same field set, so equal alarms always hash alike.
 */
package com.ixverel.beautyplastic.model.content.notification

import android.content.Context

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.item.AlarmItemComponent
import com.ixverel.beautyplastic.compose.component.item.AlarmItemHolder
import com.ixverel.beautyplastic.compose.component.item.AlarmItemModel
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import com.ixverel.beautyplastic.R

data class Alarm(
    private val notificationType: Int = 0,
    private val sectionType: Int = 0,
    private val mode: Mode? = Mode.NONE,
    private val checked: Boolean = false,
    @get:JvmName("isUnreadValue") @set:JvmName("setIsUnreadValue") var isUnread: Boolean = false,
    private val notiChat: Int = 0,
    val title: String = "",
    private val subtitle: String? = null,
    private val text: String? = null,
    private val description: String? = null,
    private val people: String? = null,
    private val image: String? = null,
    private val createdAt: String = "",
    private val userId: String? = null,
    private val itemClick: (() -> Unit)? = null,
    private val imageClick: (() -> Unit)? = null,
    private var checkListener: ((Boolean) -> Unit)? = null,
    private val btnClick: (() -> Unit)? = null
) : Model(), ModelDataBindable, ModelComposable, AlarmItemHolder {

    /**
     * Each constant carries a private string key; CELL_ALARM maps to "alarm.item".
     */
    enum class ModelTypes(private val type: String) {
        CELL_ALARM("alarm.item");

        companion object
    }

    /**
     * Only EDIT makes the item editable in alarmItemModel; NONE and a null mode both count as not
     * editable.
     */
    enum class Mode {
        NONE,
        EDIT;
    }

    fun isChecked() = checked
    fun getCreatedAt() = createdAt
    fun getImage() = image
    fun getText() = text
    fun getUserId() = userId
    /**
     * The property's JVM accessors are renamed by the annotations because the default getter and
     * setter would share JVM signatures with this function and setUnread.
     */
    fun isUnread() = isUnread

    /**
     * The listener can be swapped after construction, and the wrapper that alarmItemModel hands
     * out reads this field only when invoked. So a listener set here also reaches a model that was
     * built earlier.
     */
    fun setCheckListener(checkListener: ((Boolean) -> Unit)?) {
        this.checkListener = checkListener
    }

    fun setUnread(isUnread: Boolean) {
        this.isUnread = isUnread
    }

    enum class NotificationType(
        val type: Int
    ) {
        BRAZE(2),
        ACTIVITY(1),
        BENEFIT(3),
        MESSAGE(4),
        NOTIFICATION(5),
        CHAT(100);

        companion object {
            /**
             * Returns an AlarmItemModel.Type rather than a NotificationType. The integers match
             * the constants above, and any other value, such as 0 or 7, falls back to ACTIVITY.
             */
            fun fromType(type: Int): AlarmItemModel.Type {
                return when (type) {
                    1 -> AlarmItemModel.Type.ACTIVITY
                    2 -> AlarmItemModel.Type.BRAZE
                    3 -> AlarmItemModel.Type.BENEFIT
                    4 -> AlarmItemModel.Type.MESSAGE
                    5 -> AlarmItemModel.Type.NOTIFICATION
                    100 -> AlarmItemModel.Type.CHAT
                    else -> AlarmItemModel.Type.ACTIVITY
                }
            }
        }
    }

    @Composable
    override fun composeContent() {
        AlarmItemComponent(this)
    }

    override fun bindData(
        context: Context,
        viewModel: ActionViewModel
    ) {
    }

    /**
     * Builds a fresh model on each access. For example, notificationType 2 with sectionType 5
     * gives the BRAZE type, the coupon icon and a non-null button label.
     */
    override val alarmItemModel: AlarmItemModel
        get() {
        val type = NotificationType.fromType(notificationType)
        val typeValue = getTypeValue()
        val editable = mode == Mode.EDIT

        // The badge is capped for display: 0 gives no badge, 150 gives "+99", 5 gives "5". A
        // negative count reaches the else branch and is shown as its own digits.
        val badge = when {
            notiChat == 0 -> null
            notiChat > 99 -> "+99"
            else -> "$notiChat"
        }

        val actionLabel = getActionLabel(notificationType, sectionType)

        // The callbacks are wrapped in non-null lambdas, so the model always gets a callable. A
        // missing handler simply does nothing when tapped.
        return AlarmItemModel(
            type = type,
            icon = typeValue,
            editable = editable,
            checked = checked,
            notiDot = isUnread,
            notiChat = badge,
            title = title,
            subTitle = subtitle,
            body = text,
            description = description,
            people = people,
            image = image,
            date = createdAt,
            btnText = actionLabel,
            btnClick = { btnClick?.invoke() },
            itemClick = { itemClick?.invoke() },
            imageClick = { imageClick?.invoke() },
            checkListener = { checkListener?.invoke(it) }
        )
    }

    // Icon for the notification/section pair, -1 when there is none.
    private fun getTypeValue(): Int {
        // For example, type 1 with section 2 forms the key "1-2". Pairs with no entry, such as
        // "3-0", give -1.
        return when ("$notificationType-$sectionType") {
            "1-0" -> R.drawable.img_alrim_intro_profile

            "1-1" -> R.drawable.img_alrim_my_profile

            "1-2" -> R.drawable.ic_check_notwrite

            "1-3" -> R.drawable.ic_check_notwrite
            "1-4" -> R.drawable.ic_check_notwrite
            "1-9" -> R.drawable.img_alrim_my_profile

            "2-2" -> R.drawable.ic_notice

            "2-4" -> R.drawable.ic_new

            "2-5" -> R.drawable.img_alrim_intro_coupon
            "2-6" -> R.drawable.img_alrim_my_coupon
            "2-7" -> R.drawable.img_alrim_intro_point
            "2-8" -> R.drawable.img_alrim_my_point

            else -> -1
        }
    }

    private fun getActionLabel(notificationType: Int, sectionType: Int): String? {
        // Only Braze pairs with sections 2, 4, 5, 6, 7 or 8 get a button label; all other pairs
        // return null, so no button text is passed.
        return when ("$notificationType-$sectionType") {
            "2-2" -> "작성하기"

            "2-4" -> "작성하기"

            "2-5", "2-6" -> "사용하기"
            "2-7", "2-8" -> "사용하기"
            else -> null
        }
    }

    // Route key for the notification/section pair, null when there is none.
    fun getTargetRoute(): String? {
        // Uses the same "type-section" key as the icon and label lookups, but the sets differ. For
        // example, "1-0" has an icon yet no route.
        return when ("$notificationType-$sectionType") {
            "1-1" -> "community"

            "1-2" -> "procedure.review"

            "1-3" -> "ask_event.review"
            "1-4" -> "prepayment.event"
            "1-9" -> "doctor.qna"

            "2-2" -> "reveiw.write"

            "2-4" -> "prepayment.review.write"

            "2-5" -> "voucher"
            "2-6" -> "voucher"
            "2-7" -> "point"
            "2-8" -> "point"
            else -> null
        }
    }

    // Equality ignores userId and the callbacks.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Alarm) return false
        return notificationType == other.notificationType &&
            sectionType == other.sectionType &&
            mode == other.mode &&
            checked == other.checked &&
            isUnread == other.isUnread &&
            notiChat == other.notiChat &&
            title == other.title &&
            subtitle == other.subtitle &&
            text == other.text &&
            description == other.description &&
            people == other.people &&
            image == other.image &&
            createdAt == other.createdAt
    }

    /**
     * Combines exactly the fields compared in equals, in the same order, with the usual 31
     * multiplier. A null subtitle or mode contributes 0.
     */
    override fun hashCode(): Int {
        var result = notificationType.hashCode()
        result = result * 31 + sectionType.hashCode()
        result = result * 31 + (mode?.hashCode() ?: 0)
        result = result * 31 + checked.hashCode()
        result = result * 31 + isUnread.hashCode()
        result = result * 31 + notiChat.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + (subtitle?.hashCode() ?: 0)
        result = result * 31 + (text?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (people?.hashCode() ?: 0)
        result = result * 31 + (image?.hashCode() ?: 0)
        result = result * 31 + createdAt.hashCode()
        return result
    }
}
