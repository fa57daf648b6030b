/*
 * Stores the signed-in user's identity, session token and notification settings in one private
 * SharedPreferences file, reached through a single shared instance. Each setter writes through one
 * reused editor and commits at once, so the value is on disk when the call returns. saveStatus
 * copies a server status and its nested user into these entries. reset overwrites the identity and
 * session fields with empty or sentinel values.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.SharedPreferences
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.user.UserStatus

class UserPrefs private constructor(context: Context?) {
    private val prefsName = "Barbie.Preference"
    private val uidKey = "uid"
    private val authorizationKey = "Authorization"
    private val lockKey = "lock"

    private val nameKey = "name"
    private val tmpTimeKey = "tmp_time"
    private val nickNameKey = "nick_name"
    private val pushMessageKey = "push_message"
    private val pushCommentKey = "push_comment"

    private val phoneKey = "user_phone"

    private val eventActiveKey = "event_active"

    private val eventSmsKey = "event_sms"
    private val eventPushKey = "event_push"
    private val eventEmailKey = "event_email"

    private val nightPushKey = "night_push"

    private val verifiedKey = "verified"

    private val eventPopupCheckKey = "event_popup_check"

    /**
     * Falls back to Global.appContext when no context is given, so a null context still opens the
     * same file.
     */
    private val appContext: Context
    private val prefs: SharedPreferences
    /**
     * One editor is shared by all setters; commit is synchronous and its boolean result is
     * ignored.
     */
    private val editor: SharedPreferences.Editor

    companion object {
        @Synchronized
        fun getOrCreate(context: Context?): UserPrefs {
            if (instance == null) {
                instance = UserPrefs(context)
            }
            return instance!!
        }

        var instance: UserPrefs? = null
    }

    init {
        instance = this
        this.appContext = context?.applicationContext ?: Global.appContext
        this.prefs =
            this.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        this.editor = this.prefs.edit()
    }

    private val snsLoginKey = "SessionHelper.isSnsLogin"
    /**
     * Missing booleans in the status default to false. item.phoneNumber goes to phone, while the
     * separate phone argument becomes the uid.
     */
    fun saveStatus(item: UserStatus, phone: String?) {
        isPushMessage = item.messagePush ?: false
        isPushComment = item.commentPush ?: false
        setEventActive(item.wUser?.user?.isEvent ?: false)
        this.phone = item.phoneNumber
        setSnsLogin(item.isSns ?: false)
        fillFromUser(item.wUser?.user, phone)
    }

    private fun fillFromUser(user: User?, phone: String?) {
        // The phone argument must be a decimal string within Int range, because toInt throws
        // NumberFormatException otherwise. A null phone makes setUid throw at its non-null
        // assertion.
        setUid(phone?.toInt())
        // A null name is written with putString(null), which removes the key, whereas a null email
        // is stored as an empty string.
        nickName = user?.name
        isEventEmail = user?.eventEmail ?: false
        isEventSms = user?.eventSms ?: false
        isEventPush = user?.eventPush ?: false
        isNightPush = user?.eventNight ?: false
        setVerified(user?.verified ?: false)
        email = user?.email ?: ""
    }

    fun setSnsLogin(value: Boolean) {
        editor.putBoolean(snsLoginKey, value)
        editor.commit()
    }

    fun setUid(uid: Int?) {
        editor.putInt(uidKey, uid!!)
        editor.commit()
    }

    var name: String?
        get() = prefs.getString(nameKey, null)
        set(value) {
            editor.putString(nameKey, value)
            editor.commit()
        }

    // 닉네임
    var nickName: String?
        get() = prefs.getString(nickNameKey, null)
        set(value) {
            editor.putString(nickNameKey, value)
            editor.commit()
        }

    var email: String?
        get() = prefs.getString("user_email", null)
        set(value) {
            editor.putString("user_email", value)
            editor.commit()
        }

    /**
     * Push and event flags read as true until a value has been written.
     */
    var isPushComment: Boolean
        get() = prefs.getBoolean(pushCommentKey, true)
        set(value) {
            editor.putBoolean(pushCommentKey, value)
            editor.commit()
        }

    var isEventEmail: Boolean
        get() = prefs.getBoolean(eventEmailKey, true)
        set(value) {
            editor.putBoolean(eventEmailKey, value)
            editor.commit()
        }

    var isEventPush: Boolean
        get() = prefs.getBoolean(eventPushKey, true)
        set(value) {
            editor.putBoolean(eventPushKey, value)
            editor.commit()
        }

    var isPushMessage: Boolean
        get() = prefs.getBoolean(pushMessageKey, true)
        set(value) {
            editor.putBoolean(pushMessageKey, value)
            editor.commit()
        }

    var isNightPush: Boolean
        get() = prefs.getBoolean(nightPushKey, true)
        set(value) {
            editor.putBoolean(nightPushKey, value)
            editor.commit()
        }

    var isEventSms: Boolean
        get() = prefs.getBoolean(eventSmsKey, true)
        set(value) {
            editor.putBoolean(eventSmsKey, value)
            editor.commit()
        }

    /**
     * Read-only here; it returns 0 when the key was never written.
     */
    val tmpTime: Int
        get() = prefs.getInt(tmpTimeKey, 0)


    // 휴대전화번호
    var phone: String?
        get() = prefs.getString(phoneKey, null)
        set(value) {
            editor.putString(phoneKey, value)
            editor.commit()
        }

    fun setVerified(value: Boolean) {
        editor.putBoolean(verifiedKey, value)
        editor.commit()
    }

    fun setAuthorization(value: String?) {
        // A null value throws here. The token is handed to SessionHelper before it is written
        // locally, so both stores hold the same value once the call returns.
        SessionHelper.saveAccessToken(value!!)
        editor.putString(authorizationKey, value)
        editor.commit()
    }

    fun setEventActive(value: Boolean) {
        editor.putBoolean(eventActiveKey, value)
        editor.commit()
    }

    fun setLock(value: String?) {
        editor.putString(lockKey, value)
        editor.commit()
    }

    fun reset() {
        // Uses -1 for uid and "-1" for lock as reset values; email and the push and event flags
        // are left unchanged.
        setUid(-1)
        setAuthorization("")
        name = ""
        nickName = ""
        setVerified(false)
        phone = ""
        setLock("-1")
    }
}
