/*
 * Models one row of a chat list: it holds the message text, unread flag, update time, sender,
 * check state and edit flags, and exposes them to the row component through the ChatModelGettable
 * getters. Setter methods store a value and then call the matching optional handler, so anything
 * listening sees each change. Every constructor seeds the same defaults, and the Parcel
 * constructor reads fields in the order writeToParcel writes them. onBind copies fresh content
 * from another Chat, while equals matches rows by sender user only.
 */
package com.ixverel.beautyplastic.model.content.notification

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.chatListSmallItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.Wrapper.WUser
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel

class Chat : Model, ModelComposable, ChatModelGettable {


    @get:JvmName("textValue") @set:JvmName("setTextValue") var text: String? = null
    var isUnread: Boolean? = null
    // Time in millis when updatedAt was last set
    private var updateAtAlarm: Long = 0L
    @get:JvmName("updatedAtValue") @set:JvmName("setUpdatedAtValue") var updatedAt: String? = null
    /**
     * Observable mirror of isChecked, assigned in every constructor; it follows setChecked only
     * for non-null values.
     */
    var isCheckedVariable: ObservableValue<Boolean>
    var sender: WUser? = null
    /**
     * Nullable check state: checked reads null as false.
     */
    private var isChecked: Boolean? = null
    var isElevateNeed: Boolean? = null
    private var uiMode: ChatListViewModel.Mode
    var changeTextHandler: ((String?) -> Unit)? = null
    var isUnreadHandler: ((Boolean) -> Unit)? = null
    var unreadCount: Int? = null
    var changeDateHandler: ((String?) -> Unit)? = null
    var checkModeVariable: ObservableValue<Boolean>? = null
    var checkHandler: ((Chat) -> Unit)? = null

    fun invokeCheckHandler() {
        checkHandler?.invoke(this)
    }


    constructor() : super() {
        isCheckedVariable = ObservableValue(false)
        uiMode = ChatListViewModel.Mode.VIEW
        // Handlers are still null at this point, so these setters only seed values and fire
        // nothing.
        setText(null)
        setIsUnread(false)
        setUpdatedAt(null)
        sender = null
        setChecked(false)
        isElevateNeed = false
    }

    fun setChecked(newValue: Boolean?) {
        isChecked = newValue

        // A null value leaves the observable at its last value while isChecked becomes null.
        if (newValue != null) {
            isCheckedVariable.value = newValue
        }
    }

    fun setText(newValue: String?) {
        text = newValue
        changeTextHandler?.invoke(newValue)

    }

    @Composable
    override fun ComposeModel() {
        chatListSmallItemComponent(model = this)
    }

    fun setUiMode(uiMode: ChatListViewModel.Mode) {
        this.uiMode = uiMode
    }

    fun getUiMode(): ChatListViewModel.Mode {
        return uiMode
    }

    constructor(id: String) : super(id) {
        isCheckedVariable = ObservableValue(false)
        uiMode = ChatListViewModel.Mode.VIEW
        setText(null)
        setIsUnread(false)
        setUpdatedAt(null)
        sender = null
        setChecked(false)
        isElevateNeed = false
    }

    fun setIsUnread(newValue: Boolean?) {
        isUnread = (newValue)
        // The handler always gets a non-null Boolean, so a null value is reported as false.
        isUnreadHandler?.invoke(newValue == true)
    }

    fun setUpdatedAt(newValue: String?) {
        updatedAt = newValue
        // The timestamp is taken on every call, even when the value is unchanged or null.
        updateAtAlarm = System.currentTimeMillis()
        changeDateHandler?.invoke(newValue)

    }

    override fun GetDateTime(): String {
        return updatedAt ?: ""
    }

    override fun GetDescription(): String {
        return text ?: ""
    }

    override fun GetNickname(): String {
        return sender?.user?.name ?: ""
    }

    fun toggleChecked() {
        // Flips the check state: false gives true and true gives false; null gives false, because
        // null == false is false.
        setChecked(isChecked == false)

    }


    /**
     * Compares content on top of Model's own check: text, updatedAt and isUnread must match, while
     * sender and check state are ignored.
     */
    override fun isEqualTo(other: Model?): Boolean =
        super.isEqualTo(other) && text == (other as? Chat)?.text &&
                updatedAt == (other as? Chat)?.updatedAt &&
                isUnread == (other as? Chat)?.isUnread


    @Composable
    override fun composeViewControlledModel(composeBlock: ComposeBlock) {
        super.composeViewControlledModel(composeBlock)
    }

    override val checked: Boolean get() = isChecked ?: false

    override fun equals(other: Any?): Boolean {
        // The exact-class test keeps subclasses out, and two chats whose senders have no user
        // (both null) count as equal.
        if (other is Chat && other::class.java == Chat::class.java) {
            val otherUser = other.sender?.user
            if (otherUser == sender?.user) {
                return true
            }
        }
        return false
    }

    override val onCheckedChange: (Boolean) -> Unit
        get() {
        // Each read builds a new lambda that ignores the new Boolean and passes this chat to
        // checkHandler.
        return { invokeCheckHandler() }
    }

    override fun GetProfileImageThumbnail(): String {
        return sender?.user?.smallImage ?: ""
    }

    override fun onBind(model: Model?) {
        super.onBind(model)

        if (model is Chat) {
            setText(model.text)
            setIsUnread(model.isUnread)
            // A null or empty time keeps the current updatedAt and its timestamp rather than
            // clearing them.
            if (!TextUtils.isEmpty(model.updatedAt)) {
                setUpdatedAt(model.updatedAt);
            }
        }
    }

    override fun GetIdentityText(): String {
        return ""
    }


    override fun describeContents(): Int {
        return 0
    }

    fun getText(): String? {
        return text
    }

    fun getIsUnread(): Boolean? {
        return isUnread
    }

    fun getUpdateAtAlarm(): Long {
        return updateAtAlarm
    }

    fun getUpdatedAt(): String? {
        return updatedAt
    }

    fun getIsChecked(): Boolean? {
        return isChecked
    }

    /**
     * Reads text, unread byte, updatedAt, checked byte, elevate byte and sender user in
     * writeToParcel's order; any change to one side must change the other. The sender is always
     * wrapped, even when no user was written.
     */
    private constructor(source: Parcel) : super(source = source) {
        isCheckedVariable = ObservableValue(false)
        uiMode = ChatListViewModel.Mode.VIEW
        setText(source.readString())
        setIsUnread(source.readByte() != 0.toByte())
        setUpdatedAt(source.readString())
        setChecked(source.readByte() != 0.toByte())
        isElevateNeed = source.readByte() != 0.toByte()
        sender = WUser(source.readParcelable(User::class.java.classLoader))
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(text)
        dest.writeByte(if (isUnread == true) 1 else 0)
        dest.writeString(updatedAt)
        dest.writeByte(if (isChecked == true) 1 else 0)
        dest.writeByte(if (isElevateNeed == true) 1 else 0)
        // A null sender writes a null parcelable, which reads back as a WUser with no user rather
        // than a null sender.
        dest.writeParcelable(sender?.user, flags)

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chat> = object : Parcelable.Creator<Chat> {
            override fun createFromParcel(source: Parcel): Chat {
                return Chat(source)
            }

            override fun newArray(size: Int): Array<Chat?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a fixed unread row in VIEW mode with a sample sender name, thumbnail and text.
         */
        fun createSample(): Chat {
            val model = Chat()

            val userData = User()
            userData.name = "예시앱운영자"
            userData.smallImage = "https://images.sample-app.example/default/profile/120%403x.png?1563963455"
            model.sender = WUser(userData)
            model.setIsUnread(true)
            model.setUiMode(ChatListViewModel.Mode.VIEW)
            model.setText("병원 상담 신청이 완료되었습니다.")

            return model


        }

    }
}
