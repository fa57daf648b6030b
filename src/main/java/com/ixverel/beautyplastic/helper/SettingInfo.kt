/*
 * Keeps the signed-in user's session and settings in one private SharedPreferences file, reached
 * through the single instance that getInstance returns. Each property reads its own key on every
 * get. Each setter writes through the shared editor ed and commits at once, so the value is stored
 * before the setter returns. setUser and syncSetting copy a server user or settings object into
 * these keys, and logout overwrites the identity keys with empty marker values.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.SharedPreferences

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.networks.models.DataObject
import com.ixverel.beautyplastic.model.content.user.User

/**
 * The constructor is private, so instances come only from getInstance, which builds one and then
 * reuses it.
 */
class SettingInfo private constructor(cont: Context?) {



    private val p_name = "Barbie.Preference"
    private val UID       = "uid"
    private val authorization   = "Authorization"
    private val lock = "lock"
    private val NAME = "name"
    private val tmp_time = "tmp_time"
    private val NICKNAME = "nick_name"
    private val p_message = "push_message"
    private val p_comment = "push_comment"
    private val user_phone = "user_phone"
    private  val p_active = "event_active"
    private  val p_sms = "event_sms"
    private  val p_push = "event_push"
    private  val p_email =  "event_email"
    private  val vefiried = "verified"

    private val KEY_FIRST_EVENT_POPUP_CHECK = "event_popup_check"

    private val KEY_IS_SNS_LOGIN =  "SessionHelper.isSnsLogin"

    /**
     * Initializers run in declaration order, so this assignment happens after the key names are
     * set and before context, info and ed are created.
     */
    init {
        me = this
    }

    /**
     * Uses the application context of cont, or Global.appContext when cont is null, so the stored
     * context is not tied to one screen.
     */
    var context: Context = (cont?.applicationContext ?: Global.appContext)

    var info: SharedPreferences = context.getSharedPreferences(p_name, Context.MODE_PRIVATE)
    /**
     * Every setter shares this one editor, and each put is followed by commit, which writes
     * synchronously.
     */
    var ed: SharedPreferences.Editor = info.edit()

    val authKey: String?
    get() = info.getString(authorization, null)

    /**
     * Reads -1 when no uid has been stored, which is also the value logout writes.
     */
    val uid: Int? get() {
        return info.getInt(UID, -1)
    }
    /**
     * Clears the identity by writing marker values rather than removing keys: uid -1, empty
     * strings, verified false and lock password "-1", which matches the lockPassword default. Push
     * and event flags, email and isSnsLogin keep their values.
     */
    fun logout() {
        setUid(-1)
        setAuthKey("")
        name =  ""
        nickname = ""
        verified = false
        userPhone = ""
        lockPassword = "-1"
    }
    /**
     * key must be non-null because of the !! assertion. It is passed to
     * SessionHelper.saveAccessToken first and then stored under the authorization key.
     */
    fun setAuthKey(key: String?){
        SessionHelper.saveAccessToken(key!!)
        ed.putString(authorization, key)
        ed.commit()
    }
    fun setUid(integer: Int?){
        ed.putInt(UID, integer!!)
        ed.commit()
    }
    /**
     * user.id must be non-null, because setUid asserts its argument after the conversion to Int.
     */
    fun setUser(user: User) {
        setUid(user.id?.toInt())
        nickname = user.name
        pushEMAIL = user.eventEmail
        pushSMS = user.eventSms
        pushEvent = user.eventPush
        verified = user.verified
        propertyUserEmail = user.email
    }
    /**
     * The user's verification, event flag, id, name and email come from item.data.user.data. Every
     * other value comes from item.data.
     */
    fun syncSetting(item: DataObject) {
        verified = item.data.user.data.isVerified
        pushMessage = item.data.isMessage_push
        pushComment = item.data.isComment_push
        eventActive =  item.data.user.data.is_event()
        pushEvent = item.data.isEvent_push
        pushSMS =     item.data.isEvent_sms
        pushEMAIL =   item.data.isEvent_email

        setUid(item.data.user.data.id)
        nickname =    item.data.user.data.name
        propertyUserEmail =  item.data.user.data.email
        userPhone =   item.data.phone
        isSnsLogin = item.data.is_sns
    }

    var lockPassword : String?
        get() =  info.getString(lock, "-1")
        set(password){
            ed.putString(lock, password)
            ed.commit()
        }
    var name : String?
        get() =  info.getString(NAME, null)
        set(mName){
            ed.putString(NAME, mName)
            ed.commit()
        }
    var tmpTime : Int
        get() =  info.getInt(tmp_time, 0)
        set(tTime){
            ed.putInt(tmp_time, tTime)
            ed.commit()
        }
    var nickname : String?
        get()       ={ info.getString(NICKNAME, null) }()
        set(nickname){
            ed.putString(NICKNAME, nickname)
            ed.commit()
        }
    var propertyUserEmail : String? get() =  info.getString("user_email", null)
    set(email){
        ed.putString("user_email", email)
        ed.commit()
    }
    var userPhone : String?
        get()       ={ info.getString(user_phone, null) }()
        set(phone){
            ed.putString(user_phone, phone)
            ed.commit()
        }
    var pushMessage : Boolean
        get()       ={ info.getBoolean(p_message, true) }()
        set(state){
            ed.putBoolean(p_message, state)
            ed.commit()
        }
    var pushComment : Boolean
        get()       ={ info.getBoolean(p_comment, true) }()
        set(state){
            ed.putBoolean(p_comment, state)
            ed.commit()
        }
    var eventActive : Boolean
        get()       ={ info.getBoolean(p_active, true) }()
        set(state){
            ed.putBoolean(p_active, state)
            ed.commit()
        }

    var firstEventActive : Boolean
        get()       ={ info.getBoolean(KEY_FIRST_EVENT_POPUP_CHECK, false) }()
        set(state){
            ed.putBoolean(KEY_FIRST_EVENT_POPUP_CHECK, state)
            ed.commit()
        }

    var pushEvent : Boolean
        get()       ={ info.getBoolean(p_push, true) }()
        set(state){
            ed.putBoolean(p_push, state)
            ed.commit()
        }
    var pushSMS : Boolean
        get()       ={ info.getBoolean(p_sms, true) }()
        set(state){
            ed.putBoolean(p_sms, state)
            ed.commit()
        }
    var pushEMAIL : Boolean
        get()       ={ info.getBoolean(p_email, true) }()
        set(state){
            ed.putBoolean(p_email, state)
            ed.commit()
        }
    var verified : Boolean
        get()       ={ info.getBoolean(vefiried, false) }()
        set(verified){
            ed.putBoolean(vefiried, verified)
            ed.commit()
        }
    var isSnsLogin : Boolean
        get()       ={ info.getBoolean(KEY_IS_SNS_LOGIN, false) }()
        set(chk){
            ed.putBoolean(KEY_IS_SNS_LOGIN, chk)
            ed.commit()
        }

    companion object {
        /**
         * Set both by getInstance and by the init block; it is public, so other code can read or
         * replace it directly.
         */
        var me: SettingInfo? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): SettingInfo {
            // Because the method is synchronized, concurrent first calls still build only one
            // instance. The context passed on any later call is ignored.
            if (me == null) me = SettingInfo(context)
            return me!!
        }
    }

}
