/*
 * Keeps the signed-in user's session and per-device settings in AppPreferences, with an in-memory
 * cache in front of most values. Getters return the cached value first, then read it from storage,
 * and for several profile fields fall back to UserPrefs. Setters write the cache and storage
 * together so that both agree. Identity values (user JSON, uid, names, token, udid) go through the
 * secure-string calls, while flags and UI markers use plain preferences. clearSession wipes every
 * Key, resets the caches and clears cookies and trackers. The push-token and device-info uploads
 * skip a send when the same hashed fingerprint went out less than a day ago.
 */
package com.ixverel.beautyplastic.helper

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.text.TextUtils
import android.webkit.CookieManager
import com.pritalix.airbridge.AirBridgeHelper
import com.braze.Braze
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import log.AppLog
import app.core2.AppPreferences
import app.resources3.ResourceIds2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A process-wide singleton; the cache fields below are plain vars with no locking, so the object
 * relies on callers not writing the same value from several threads at once.
 */
object SessionHelper {

    /**
     * A one-way flag: it is only ever set to true here, and is cleared only when clearSession
     * removes every Key.
     */
    fun isUpdatedBrazeUserRegion(): Boolean {
        return AppPreferences.getBoolean(Key.UpdatedBrazeUserRegion.value, false)
    }

    fun setUpdatedBrazeUserRegion() {
        AppPreferences.putBoolean(Key.UpdatedBrazeUserRegion.value, true)
    }

    /**
     * Each value is the storage key a setting lives under, so renaming a string orphans whatever
     * is already saved. clearSession iterates all entries and removes each one from both the plain
     * and the secure store.
     */
    private enum class Key(val value: String) {
        USER("SessionHelper.User"),
        UID("SessionHelper.UID"),
        LoginType("SessionHelper.LoginType"),
        UserName("SessionHelper.UserName"),
        UserPhoneNumber("SessionHelper.UserPhoneNumber"),
        PassName("SessionHelper.PassName"),
        UserEmail("SessionHelper.UserEmail"),
        NameForEvent("SessionHelper.NameForEvent"),
        AvailableTime("SessionHelper.AvailableTime"),
        PushCommentEnabled("SessionHelper.PushCommentEnabled"),
        PushMessageEnabled("SessionHelper.PushMessageEnabled"),
        EventPushAgreed("SessionHelper.EventPushAgreed"),
        EventSMSAgreed("SessionHelper.EventSMSAgreed"),
        EventEmailAgreed("SessionHelper.EventEmailAgreed"),
        NightPushAgreed("SessionHelper.NightPushAgreed"),
        LocationAccessAgreed("SessionHelper.LocationAccessAgreed"),
        UDID("SessionHelper.UDID"),
        UserVerified("SessionHelper.userVerified"),
        Gender("SessionHelper.gender"),
        AccessToken("SessionHelper.accessToken"),
        FilterGuidePopupNotToday("SessionHelper.filterGuidePopupNotToday"),
        CommentBestFirst("SessionHelper.CommentBestFirst"),
        CommentOrder("SessionHelper.CommentOrder"),
        UseSafeNumber("SessionHelper.useSafeNumber"),
        SurgeryFavoriteCategoriesPopup("SessionHelper.surgeryFavoriteCategoriesPopup"),
        TreatmentsFavoriteCategoriesPopup("SessionHelper.treatmentsFavoriteCategoriesPopup"),
        HomeSurgeryFavoriteRegionsFilterBadgeHidden("SessionHelper.homeSurgeryFavoriteRegionsFilterBadgeHidden"),
        HomeTreatmentsFavoriteRegionsFilterBadgeHidden("SessionHelper.homeTreatmentsFavoriteRegionsFilterBadgeHidden"),
        HomeSurgeryFavoriteCategoryEditTooltipShown("SessionHelper.HomeSurgeryFavoriteCategoryEditTooltipShown"),
        HomeTreatmentsFavoriteCategoryEditTooltipShown("SessionHelper.HomeTreatmentsFavoriteCategoryEditTooltipShown"),
        HospitalSurgeryCctvBannerShown("SessionHelper.HospitalSurgeryCctvBannerShown"),
        HospitalTreatmentsCctvBannerShown("SessionHelper.HospitalTreatmentsCctvBannerShown"),
        UpdatedBrazeUserRegion("SessionHelper.Braze.updatedUserRegion"),
        LastSentFcmToken("SessionHelper.lastSentFcmToken"),
        LastSentDeviceInfo("SessionHelper.lastSentDeviceInfo"),
        NewJoinVoucherToastPending("SessionHelper.NewJoinVoucherToastPending"),
        ContactTime("SessionHelper.ContactTime"),
    }

    /**
     * Lazily seeded from preferences on first access, so the flow starts from the persisted value
     * even after a restart.
     */
    private val newJoinVoucherToastFlow: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(
            AppPreferences.getBoolean(Key.NewJoinVoucherToastPending.value, false)
        )
    }

    val newJoinVoucherToast: StateFlow<Boolean>
        get() = newJoinVoucherToastFlow.asStateFlow()

    /**
     * Reads preferences directly rather than the flow; this agrees with the flow only because
     * setNewJoinVoucherToastPending writes both.
     */
    fun isNewJoinVoucherToastPending(): Boolean {
        return AppPreferences.getBoolean(Key.NewJoinVoucherToastPending.value, false)
    }

    fun setNewJoinVoucherToastPending(value: Boolean) {
        AppPreferences.putBoolean(Key.NewJoinVoucherToastPending.value, value)
        newJoinVoucherToastFlow.value = value
    }

    /**
     * The contact time code last chosen in an ask form, or null when none was saved.
     */
    fun getContactTime(): Int? {
        // -1 is the "nothing saved" sentinel, so setContactTime(-1) reads back as null.
        val value = AppPreferences.getInt(Key.ContactTime.value, -1)
        return if (value == -1) null else value
    }

    /**
     * A null code forgets the saved choice.
     */
    fun setContactTime(value: Int?) {
        if (value == null) {
            AppPreferences.remove(Key.ContactTime.value)
        } else {
            AppPreferences.putInt(Key.ContactTime.value, value)
        }
    }


    enum class LoginType(val value: String) {
        KAKAO("kakao"),
        NAVER("naver"),
        FACEBOOK("facebook"),
        EMAIL("email"),
        APPLE("apple");

        companion object {
            /**
             * Returns null both for a null value and for any string matching no entry, for example
             * "google".
             */
            fun findByValue(value: String?): LoginType? {
                return values().find { it.value == value }
            }

            fun isValidValue(value: String?): Boolean {
                return values().any { it.value == value }
            }
        }

        /**
         * Every entry except APPLE resolves a string resource through the app context; APPLE
         * returns a fixed label.
         */
        fun getDisplayName(): String {
            return when (this) {
                KAKAO -> Global.getAppContext().getString(ResourceIds2.login_type_kakao)
                NAVER -> Global.getAppContext().getString(ResourceIds2.login_type_naver)
                FACEBOOK -> Global.getAppContext().getString(ResourceIds2.login_type_facebook)
                EMAIL -> Global.getAppContext().getString(ResourceIds2.login_type_email)
                APPLE -> "Apple ID"
            }
        }
    }

    private val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

    /**
     * A null cache means "not read yet", so the next getter falls through to storage. A setter
     * called with null therefore forces a reread rather than remembering null.
     */
    private var userCache: User? = null
    private var uidCache: String? = null
    private var loginTypeCache: LoginType? = null
    private var userNameCache: String? = null
    private var userPhoneNumberCache: String? = null
    private var passNameCache: String? = null
    private var userEmailCache: String? = null
    private var nameForEventCache: String? = null
    private var availableTimeCache: Int? = null
    private var pushCommentCache: Boolean? = null
    private var pushMessageCache: Boolean? = null
    private var eventPushCache: Boolean? = null
    private var eventSmsCache: Boolean? = null
    private var eventEmailCache: Boolean? = null
    private var nightPushCache: Boolean? = null
    private var locationAccessCache: Boolean? = null
    private var udidCache: String? = null
    private var userVerifiedCache: Boolean? = null
    /**
     * 0 doubles as "not loaded", so a stored gender of 0 is reread from preferences on every
     * getGender call.
     */
    private var genderCache: Int = 0
    private var accessTokenCache: String? = null
    private var commentBestFirstCache: Boolean? = null
    private var commentSortCache: CommentSort? = null

    @JvmStatic
    var appId: String = ""
        get() {
            // Reloads whenever the field is empty. After clearSession blanks both credentials, the
            // next read assigns the fixed strings from loadAppCredentials again.
            if (field.isEmpty()) {
                loadAppCredentials()
            }
            return field
        }
        private set

    @JvmStatic
    var appSecret: String = ""
        get() {
            if (field.isEmpty()) {
                loadAppCredentials()
            }
            return field
        }
        private set

    @JvmStatic
    fun loadAppCredentials() {
        appId = "YOUR_APP_ID"
        appSecret = "YOUR_APP_SECRET"
    }

    private var fcmTokenCache: String? = null


    /**
     * The stored value comes from plain preferences, unlike the other name fields; an empty stored
     * string counts as absent.
     */
    fun getPassName(): String? {
        return passNameCache ?: readPassName()
    }

    fun setPassName(value: String?) {
        passNameCache = value
        if (value != null) {
            AppPreferences.putString(Key.PassName.value, value)
        } else {
            AppPreferences.remove(Key.PassName.value)
        }
    }

    /**
     * Order of fallback: cache, then the stored order string (default ASC.order) looked up by
     * findByOrder, then ASC when the stored string matches no sort.
     */
    val commentSort: CommentSort
        get() {
            return commentSortCache
                ?: CommentSort.findByOrder(
                    AppPreferences.getStringValue(
                        Key.CommentOrder.value,
                        CommentSort.ASC.order
                    )
                ) ?: CommentSort.ASC
        }

    fun setCommentSort(value: CommentSort?) {
        commentSortCache = value
        if (value != null) {
            AppPreferences.putString(Key.CommentOrder.value, value.order)
        } else {
            AppPreferences.remove(Key.CommentOrder.value)
        }
    }

    /**
     * Quits the HandlerThread started by sendAdIdAsync once the upload ends either way. Only a
     * successful response records the fingerprint, so a failed send is retried on the next call.
     */
    private class DeviceInfoCallback(
        private val cacheKey: String,
        private val thread: HandlerThread,
    ) :
        Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (response.isSuccessful) {
                saveFingerprint(Key.LastSentDeviceInfo, cacheKey)
            }
            thread.quit()
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            thread.quit()
        }
    }



    /**
     * Returns a lowercase hex SHA-256 digest, which is always 64 characters, so raw ids and tokens
     * are never stored in the fingerprint keys.
     */
    private fun hashFingerprint(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(value.toByteArray())
        return hash.joinToString("") { "%02x".format(it) }
    }

    // True when the same hashed fingerprint was stored less than a day ago.
    private fun isFingerprintRecent(key: Key, fingerprint: String): Boolean {
        // The stored form is "<hash>|<millis>", as written by saveFingerprint.
        val cached = AppPreferences.getStringValue(key.value, "")
        // A missing key or malformed entry has no parseable time after '|', and returns false so
        // the data is sent again.
        val lastSavedAt = cached.substringAfter('|', "").toLongOrNull() ?: return false
        // Example: an entry saved at 1,000 ms and checked at 3,601,000 ms gives a difference of
        // one hour. That is inside 0 until 86,400,000, so it counts as recent if the hashes match.
        // A negative difference, such as after a clock change, is out of range and returns false.
        return cached.substringBefore('|') == hashFingerprint(fingerprint) &&
            System.currentTimeMillis() - lastSavedAt in 0 until ONE_DAY_MILLIS
    }

    private fun saveFingerprint(key: Key, fingerprint: String) {
        AppPreferences.putString(
            key.value,
            "${hashFingerprint(fingerprint)}|${System.currentTimeMillis()}",
        )
    }

    /**
     * The user is stored as Gson JSON in the secure store; readUser returns null when the JSON
     * cannot be parsed.
     */
    val user: User?
        get() {
            return userCache ?: readUser()
        }

    fun setUser(user: User?) {
        userCache = user
        if (user != null) {
            AppPreferences.putSecureString(
                Key.USER.value,
                GsonUtils.getGson().toJson(user)
            )
        } else {
            AppPreferences.removeSecure(Key.USER.value)
        }
    }

    fun getUid(): String? {
        return uidCache ?: readUid()
    }

    fun setUid(uid: String?) {
        uidCache = uid
        if (uid != null) {
            AppPreferences.putSecureString(Key.UID.value, uid)
        } else {
            AppPreferences.removeSecure(Key.UID.value)
        }
    }

    fun getLoginType(): LoginType? {
        return loginTypeCache ?: readLoginType()
    }

    fun setLoginType(value: LoginType?) {
        loginTypeCache = value
        if (value != null) {
            AppPreferences.putSecureString(Key.LoginType.value, value.value)
        } else {
            AppPreferences.removeSecure(Key.LoginType.value)
        }
    }

    /**
     * An empty stored name counts as absent, so the UserPrefs nickName is returned instead.
     */
    val userName: String?
        get() {
            return userNameCache ?: readUserName() ?: UserPrefs.getOrCreate(Global.getAppContext()).nickName
        }

    fun setUserName(value: String?) {
        userNameCache = value
        if (value != null) {
            AppPreferences.putSecureString(Key.UserName.value, value)
        } else {
            AppPreferences.removeSecure(Key.UserName.value)
        }
    }

    fun getUserPhoneNumber(): String? {
        return userPhoneNumberCache ?: readUserPhoneNumber() ?: UserPrefs.getOrCreate(Global.getAppContext()).phone
    }

    fun setUserPhoneNumber(value: String?) {
        userPhoneNumberCache = value
        if (value != null) {
            AppPreferences.putSecureString(Key.UserPhoneNumber.value, value)
        } else {
            AppPreferences.removeSecure(Key.UserPhoneNumber.value)
        }
    }

    /**
     * True when a phone number is known (from the secure store or the UserPrefs fallback) but no
     * pass name is saved or it is empty.
     */
    fun needsPassName(): Boolean {
        return !getUserPhoneNumber().isNullOrEmpty() && getPassName().isNullOrEmpty()
    }

    /**
     * Only these fields are copied from the model; phone number, login type, pass name and the
     * comment or message push flags keep their current values.
     */
    fun updateFromModel(fromModel: User) {
        setUser(fromModel)
        setUid(fromModel.id)
        setUserName(fromModel.name)
        setUserEmail(fromModel.email)
        setEventPushAgreed(fromModel.eventPush)
        setEventSmsAgreed(fromModel.eventSms)
        setEventEmailAgreed(fromModel.eventEmail)
        setNightPushAgreed(fromModel.eventNight)
    }

    val userEmail: String?
        get() {
            return userEmailCache ?: readUserEmail() ?: UserPrefs.getOrCreate(Global.getAppContext()).email
        }

    fun setUserEmail(value: String?) {
        userEmailCache = value
        if (value != null) {
            AppPreferences.putSecureString(Key.UserEmail.value, value)
        } else {
            AppPreferences.removeSecure(Key.UserEmail.value)
        }
    }

    val nameForEvent: String?
        get() {
            return nameForEventCache ?: readNameForEvent() ?: UserPrefs.getOrCreate(Global.getAppContext()).name
        }

    fun setNameForEvent(value: String?) {
        nameForEventCache = value
        if (value != null) {
            AppPreferences.putSecureString(Key.NameForEvent.value, value)
        } else {
            AppPreferences.removeSecure(Key.NameForEvent.value)
        }
    }

    fun getAvailableTime(): Int? {
        // A stored 0 is treated as absent by readAvailableTime, so the UserPrefs tmpTime is used
        // in that case.
        val value = availableTimeCache ?: readAvailableTime()
        return value ?: UserPrefs.getOrCreate(Global.getAppContext()).tmpTime
    }

    fun setAvailableTime(value: Int?) {
        availableTimeCache = value
        if (value != null) {
            AppPreferences.putInt(Key.AvailableTime.value, value)
        } else {
            AppPreferences.remove(Key.AvailableTime.value)
        }
    }

    /**
     * Setting null stores true but leaves the cache null, so the next get reads true back from
     * preferences.
     */
    var pushCommentEnabled: Boolean?
        get() {
            return pushCommentCache ?: readPushCommentEnabled()
        }
        set(value) {
            pushCommentCache = value
            AppPreferences.putBoolean(Key.PushCommentEnabled.value, value ?: true)
        }

    fun getPushMessageEnabled(): Boolean? {
        return pushMessageCache ?: readPushMessageEnabled()
    }

    fun setPushMessageEnabled(value: Boolean?) {
        pushMessageCache = value
        AppPreferences.putBoolean(Key.PushMessageEnabled.value, value ?: true)
    }

    fun getEventPushAgreed(): Boolean? {
        return eventPushCache ?: readEventPushAgreed()
    }

    fun setEventPushAgreed(value: Boolean?) {
        eventPushCache = value
        AppPreferences.putBoolean(Key.EventPushAgreed.value, value ?: true)
    }

    fun getEventSmsAgreed(): Boolean? {
        return eventSmsCache ?: readEventSmsAgreed()
    }

    fun setEventSmsAgreed(value: Boolean?) {
        eventSmsCache = value
        AppPreferences.putBoolean(Key.EventSMSAgreed.value, value ?: true)
    }

    fun getEventEmailAgreed(): Boolean? {
        return eventEmailCache ?: readEventEmailAgreed()
    }

    fun setEventEmailAgreed(value: Boolean?) {
        eventEmailCache = value
        AppPreferences.putBoolean(Key.EventEmailAgreed.value, value ?: true)
    }

    fun getNightPushAgreed(): Boolean? {
        return nightPushCache ?: readNightPushAgreed()
    }

    fun setNightPushAgreed(value: Boolean?) {
        nightPushCache = value
        // Unlike the other consent setters, a null here persists false.
        AppPreferences.putBoolean(Key.NightPushAgreed.value, value ?: false)
    }

    fun getLocationAccessAgreed(): Boolean? {
        return locationAccessCache ?: readLocationAccessAgreed()
    }

    /**
     * A null value only clears the cache and writes nothing, so the previously stored choice is
     * returned on the next read (true if none was stored).
     */
    fun setLocationAccessAgreed(value: Boolean?) {
        locationAccessCache = value
        if (value != null) {
            AppPreferences.putBoolean(Key.LocationAccessAgreed.value, value)
        }
    }

    /**
     * Resets the session to a logged-out state.
     */
    fun clearSession() {
        // Removing from both stores covers keys written with either the plain or the secure calls.
        Key.values().forEach { key ->
            AppPreferences.remove(key.value)
            AppPreferences.removeSecure(key.value)
        }

        // These caches have no setter call below, so they are reset directly. A null
        // accessTokenCache makes getAccessToken reread storage and, finding nothing, cache an
        // empty string, so isLogin becomes false.
        userVerifiedCache = null
        accessTokenCache = null
        loginTypeCache = null
        userEmailCache = null
        genderCache = 0

        // Blanked so the getters reload them through loadAppCredentials; an empty udidCache makes
        // getUdid look up storage and regenerate an id.
        appId = ""
        appSecret = ""
        udidCache = ""

        // These setters run after the removal loop, so the values they write (for example push
        // flags set to true) are what storage holds once the session is cleared.
        setUid(null)
        setUser(null)
        setNameForEvent("")
        setAvailableTime(-1)
        setUserName("")
        setUserPhoneNumber("")
        pushCommentEnabled = true
        setPushMessageEnabled(true)
        setEventPushAgreed(true)
        setEventSmsAgreed(true)
        setEventEmailAgreed(true)
        setCommentBestFirst(null)
        setCommentSort(null)
        setPassName(null)
        setNewJoinVoucherToastPending(false)

        // Beyond preferences, web cookies, tracking, remote-config cache, the selected service
        // type and attribution user properties are also reset.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        EventTracker.clear()
        RemoteConfigManager.clearCache()
        AppServiceType.setSelectedType(null)
        AirBridgeHelper.clearUserProperty()
    }

    /**
     * Produces a per-device id once and then reuses it from the cache or the secure store.
     */
    @SuppressLint("MissingPermission")
    fun getUdid(): String? {
        // Empty counts as absent both in the cache and in storage.
        if (udidCache.isNullOrEmpty()) {
            udidCache = AppPreferences.getString2(Key.UDID.value).takeIf { it.isNotEmpty() }
        }

        if (!udidCache.isNullOrEmpty()) {
            return udidCache
        }

        // The id is derived from ANDROID_ID. nameUUIDFromBytes gives the same UUID for the same
        // ANDROID_ID, so a wiped store on the same device usually yields the same udid.
        val androidId =
            Settings.Secure.getString(Global.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)

        // If derivation throws, for example when ANDROID_ID is null and the !! fails, the legacy
        // form is used instead.
        val udid = try {
            androidIdToUdid(androidId)
        } catch (ex: Exception) {
            androidIdToLegacyUdid(androidId)
        }

        udidCache = udid
        AppPreferences.putSecureString(Key.UDID.value, udid)
        return udid
    }

    /**
     * Stored as the string "true" or "false"; a missing value reads as false and is cached so
     * later calls skip storage.
     */
    @JvmStatic
    fun getUserVerified(): Boolean {
        if (userVerifiedCache == null) {
            val value = AppPreferences.getString2(Key.UserVerified.value)
            userVerifiedCache = if (value.isEmpty()) false else value.toBoolean()
        }
        return userVerifiedCache!!
    }

    @JvmStatic
    fun setUserVerified(value: Boolean) {
        userVerifiedCache = value
        AppPreferences.putSecureString(Key.UserVerified.value, value.toString())
    }

    fun setGender(value: Int) {
        genderCache = value
        AppPreferences.putInt(Key.Gender.value, value)
    }

    /**
     * Reads storage only while the cache holds 0.
     */
    fun getGender(): Int {
        if (genderCache == 0) {
            genderCache = AppPreferences.getInt(Key.Gender.value, 0)
        }
        return genderCache
    }

    /**
     * Held only in memory; it is filled by setFcmToken or registerPushToken and is null after a
     * process restart until one of them runs again.
     */
    fun getFcmToken(): String? {
        return fcmTokenCache
    }

    fun setFcmToken(token: String?) {
        fcmTokenCache = token
    }

    /** A stored access token means the user is logged in. */
    fun isLogin(): Boolean = !getAccessToken().isNullOrEmpty()

    fun isLoggedIn(): Boolean = isLogin()

    /** The name the screens use for getUserVerified. */
    fun isUserVerified(): Boolean = getUserVerified()

    /**
     * Reads storage once per process and serves the cache afterwards.
     */
    fun getAccessToken(): String? {
        if (accessTokenCache == null) {
            // The secure copy wins when present. Otherwise the plain value is copied over, and the
            // plain key is removed either way.
            accessTokenCache = if (AppPreferences.hasEncryptedKey(Key.AccessToken.value)) {
                AppPreferences.getEncryptedString(Key.AccessToken.value, "")?.trim()
            } else {
                // Moves a token kept in plain preferences into the secure store.
                val legacyToken = AppPreferences.getStringValue(Key.AccessToken.value, "").trim()
                saveAccessToken(legacyToken)
                AppPreferences.remove(Key.AccessToken.value)
                legacyToken
            }
        }
        return accessTokenCache
    }

    @JvmStatic
    fun saveAccessToken(token: String) {
        // Empty tokens are ignored, so this can never replace a stored token with an empty one.
        if (TextUtils.isEmpty(token)) return
        val trimmedToken = token.trim()
        accessTokenCache = trimmedToken
        AppPreferences.putSecureString(Key.AccessToken.value, trimmedToken)
    }

    /**
     * Defaults to true when nothing is stored. setCommentBestFirst(null) stores false and clears
     * the cache, so the next read returns false.
     */
    fun getCommentBestFirst(): Boolean? {
        return commentBestFirstCache
            ?: AppPreferences.getBoolean(Key.CommentBestFirst.value, true)
    }

    fun setCommentBestFirst(value: Boolean?) {
        commentBestFirstCache = value
        AppPreferences.putBoolean(Key.CommentBestFirst.value, value == true)
    }

    fun isUseSafeNumber(): Boolean {
        return AppPreferences.getBoolean(Key.UseSafeNumber.value, true)
    }

    fun setUseSafeNumber(value: Boolean) {
        AppPreferences.putBoolean(Key.UseSafeNumber.value, value)
    }

    fun isSurgeryFavoriteCategoriesPopup(): Boolean {
        return AppPreferences.getBoolean(Key.SurgeryFavoriteCategoriesPopup.value, false)
    }

    fun setSurgeryFavoriteCategoriesPopup(value: Boolean) {
        AppPreferences.putBoolean(Key.SurgeryFavoriteCategoriesPopup.value, value)
    }

    fun isTreatmentsFavoriteCategoriesPopup(): Boolean {
        return AppPreferences.getBoolean(Key.TreatmentsFavoriteCategoriesPopup.value, false)
    }

    fun setTreatmentsFavoriteCategoriesPopup(value: Boolean) {
        AppPreferences.putBoolean(Key.TreatmentsFavoriteCategoriesPopup.value, value)
    }

    /**
     * Throws on a null id because of !!. For the single constant checked here, a fresh random UUID
     * is returned instead of a derived one.
     */
    private fun androidIdToUdid(androidId: String?): String? {
        return if (androidId != "9774d56d682e549c") {
            UUID.nameUUIDFromBytes(androidId!!.toByteArray(Charset.forName("utf8"))).toString()
        } else {
            UUID.randomUUID().toString()
        }
    }

    /**
     * Returns the raw id, or a 40-character random string with the "android:random:" prefix for
     * the same constant; a null id passes through as null.
     */
    private fun androidIdToLegacyUdid(androidId: String?): String? {
        return if (androidId == "9774d56d682e549c") {
            "android:random:" + FormatUtils.randomString(40)
        } else {
            androidId
        }
    }

    fun isHomeSurgeryFavoriteRegionsFilterBadgeHidden(): Boolean {
        return AppPreferences.getBoolean(
            Key.HomeSurgeryFavoriteRegionsFilterBadgeHidden.value,
            false,
        )
    }

    fun setHomeSurgeryFavoriteRegionsFilterBadgeHidden(value: Boolean) {
        AppPreferences.putBoolean(Key.HomeSurgeryFavoriteRegionsFilterBadgeHidden.value, value)
    }

    fun isHomeTreatmentsFavoriteRegionsFilterBadgeHidden(): Boolean {
        return AppPreferences.getBoolean(
            Key.HomeTreatmentsFavoriteRegionsFilterBadgeHidden.value,
            false,
        )
    }

    fun setHomeTreatmentsFavoriteRegionsFilterBadgeHidden(value: Boolean) {
        AppPreferences.putBoolean(Key.HomeTreatmentsFavoriteRegionsFilterBadgeHidden.value, value)
    }

    fun isHomeSurgeryFavoriteCategoryEditTooltipShown(): Boolean {
        return AppPreferences.getBoolean(
            Key.HomeSurgeryFavoriteCategoryEditTooltipShown.value,
            false,
        )
    }

    fun setHomeSurgeryFavoriteCategoryEditTooltipShown(value: Boolean) {
        AppPreferences.putBoolean(Key.HomeSurgeryFavoriteCategoryEditTooltipShown.value, value)
    }

    fun isHomeTreatmentsFavoriteCategoryEditTooltipShown(): Boolean {
        return AppPreferences.getBoolean(
            Key.HomeTreatmentsFavoriteCategoryEditTooltipShown.value,
            false,
        )
    }

    fun setHomeTreatmentsFavoriteCategoryEditTooltipShown(value: Boolean) {
        AppPreferences.putBoolean(
            Key.HomeTreatmentsFavoriteCategoryEditTooltipShown.value,
            value,
        )
    }

    fun isHospitalSurgeryCctvBannerShown(): Boolean {
        return AppPreferences.getBoolean(Key.HospitalSurgeryCctvBannerShown.value, false)
    }

    fun setHospitalSurgeryCctvBannerShown(value: Boolean) {
        AppPreferences.putBoolean(Key.HospitalSurgeryCctvBannerShown.value, value)
    }

    fun isHospitalTreatmentsCctvBannerShown(): Boolean {
        return AppPreferences.getBoolean(Key.HospitalTreatmentsCctvBannerShown.value, false)
    }

    fun setHospitalTreatmentsCctvBannerShown(value: Boolean) {
        AppPreferences.putBoolean(Key.HospitalTreatmentsCctvBannerShown.value, value)
    }

    /**
     * Any parse failure, including bad or empty stored JSON, yields null instead of throwing.
     */
    private fun readUser(): User? {
        return try {
            val json = AppPreferences.getString2(Key.USER.value)
            GsonUtils.getGson().fromJson(json, User::class.java)
        } catch (_: Exception) {
            null
        }
    }

    private fun readUid(): String? {
        val uid = AppPreferences.getString2(Key.UID.value)
        return uid.takeIf { it.isNotEmpty() }
    }

    private fun readLoginType(): LoginType? {
        val value = AppPreferences.getString2(Key.LoginType.value)
        return LoginType.findByValue(value)
    }

    private fun readUserName(): String? {
        val userName = AppPreferences.getString2(Key.UserName.value)
        return userName.takeIf { it.isNotEmpty() }
    }

    private fun readUserPhoneNumber(): String? {
        val phoneNumber = AppPreferences.getString2(Key.UserPhoneNumber.value)
        return phoneNumber.takeIf { it.isNotEmpty() }
    }

    private fun readPassName(): String? {
        val passName = AppPreferences.getStringValue(Key.PassName.value, "")
        return passName.takeIf { it.isNotEmpty() }
    }

    private fun readUserEmail(): String? {
        val email = AppPreferences.getString2(Key.UserEmail.value)
        return email.takeIf { it.isNotEmpty() }
    }

    private fun readNameForEvent(): String? {
        val name = AppPreferences.getString2(Key.NameForEvent.value)
        return name.takeIf { it.isNotEmpty() }
    }

    /**
     * 0 is the "absent" value here, so storing 0 makes the getter fall back to UserPrefs.
     */
    private fun readAvailableTime(): Int? {
        val time = AppPreferences.getInt(Key.AvailableTime.value, 0)
        return time.takeIf { it != 0 }
    }

    /**
     * The UserPrefs value is the default used only when this key was never written; this and the
     * readers below follow the same pattern.
     */
    private fun readPushCommentEnabled(): Boolean {
        return AppPreferences.getBoolean(
            Key.PushCommentEnabled.value,
            UserPrefs.getOrCreate(Global.getAppContext()).isPushComment,
        )
    }

    private fun readPushMessageEnabled(): Boolean {
        return AppPreferences.getBoolean(
            Key.PushMessageEnabled.value,
            UserPrefs.getOrCreate(Global.getAppContext()).isPushMessage,
        )
    }

    private fun readEventPushAgreed(): Boolean {
        return AppPreferences.getBoolean(
            Key.EventPushAgreed.value,
            UserPrefs.getOrCreate(Global.getAppContext()).isEventPush,
        )
    }

    private fun readEventSmsAgreed(): Boolean {
        return AppPreferences.getBoolean(
            Key.EventSMSAgreed.value,
            UserPrefs.getOrCreate(Global.getAppContext()).isEventSms,
        )
    }

    private fun readEventEmailAgreed(): Boolean {
        return AppPreferences.getBoolean(
            Key.EventEmailAgreed.value,
            UserPrefs.getOrCreate(Global.getAppContext()).isEventEmail,
        )
    }

    private fun readNightPushAgreed(): Boolean {
        return AppPreferences.getBoolean(
            Key.NightPushAgreed.value,
            UserPrefs.getOrCreate(Global.getAppContext()).isNightPush,
        )
    }

    private fun readLocationAccessAgreed(): Boolean {
        return AppPreferences.getBoolean(Key.LocationAccessAgreed.value, true)
    }

    /**
     * Each call starts a new IO coroutine scope. A lookup failure gives null rather than an
     * exception.
     */
    private fun fetchAdvertisingIdAsync(): Deferred<String?> {
        return CoroutineScope(Dispatchers.IO).async {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Global.getAppContext())
                adInfo.id
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Suspends until the background lookup finishes; the result may be null.
     */
    suspend fun fetchAdvertisingId(): String? {
        return fetchAdvertisingIdAsync().await()
    }

    /**
     * When the user is not verified, the action goes to the verification dialog instead of
     * running. A null action is allowed and simply does nothing when verified.
     */
    @JvmStatic
    fun runIfVerified(context: Context?, action: (() -> Unit)?) {
        if (!getUserVerified()) {
            DialogHelper.showUserVerification(context, action)
        } else {
            action?.invoke()
        }
    }

    /**
     * Asynchronous: the token arrives on the task listener and continues through onFcmTokenTask to
     * registerPushToken.
     */
    fun requestFcmToken(context: Context) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            onFcmTokenTask(context, task)
        }
    }

    /**
     * A failed fetch is only logged; no retry is scheduled here.
     */
    private fun onFcmTokenTask(context: Context, task: Task<String?>) {
        if (!task.isSuccessful) {
            AppLog.debug("fcm_log", "Fetching FCM registration token failed : ${task.exception}")
            return
        }

        val token = task.result
        registerPushToken(context, token)
    }

    /**
     * Does nothing until an access token exists, so calling it before login leaves Braze and the
     * cache untouched.
     */
    @JvmStatic
    fun registerPushToken(context: Context, token: String?) {
        val accessToken = getAccessToken()
        if (accessToken.isNullOrEmpty()) return
        fcmTokenCache = token
        Braze.getInstance(context).registeredPushToken = token
        // The fingerprint pairs uid and token, for example "42|abc", so a new login or a new token
        // forces a resend within the same day.
        val cacheKey = "${getUid()}|$token"
        // Braze and the cache are already updated above; only the server call is skipped when the
        // same pair was sent within a day.
        if (isFingerprintRecent(Key.LastSentFcmToken, cacheKey)) return
        // The fingerprint is saved only on success, so a failure retries at the next registration.
        ApiFactory.getApiService().register("gcm", token, token).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    saveFingerprint(Key.LastSentFcmToken, cacheKey)
                }
            }
            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
    }

    /**
     * Runs the upload on a dedicated HandlerThread after 300 ms, because the advertising-id lookup
     * blocks. The thread is quit either when the send is skipped or in DeviceInfoCallback.
     */
    fun sendAdIdAsync() {
        val handlerThread = HandlerThread("sendAdId")
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        // The thread must quit on every path of sendAdIdAndDeviceInfo, otherwise each call leaves
        // a looper running.
        handler.postDelayed({ sendAdIdAndDeviceInfo(handlerThread) }, 300)
    }

    private fun sendAdIdAndDeviceInfo(handlerThread: HandlerThread) {
        // Stays "" when the lookup fails, so the fingerprint still changes once an id later
        // becomes available.
        var marketingId: String? = ""
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Global.getAppContext())
            marketingId = adInfo.id
        } catch (ignored: Exception) {
        }

        val udid = getUdid()
        // Example key: "42|<ad id>|<udid>". A change to any part sends the data again.
        val cacheKey = "${getUid()}|$marketingId|$udid"
        if (isFingerprintRecent(Key.LastSentDeviceInfo, cacheKey)) {
            handlerThread.quit()
            return
        }

        // Null values are left out of the PATCH body instead of being sent.
        val userMap = HashMap<String, Any>()
        marketingId?.let { userMap["marketing_id"] = it }
        udid?.let { userMap["udid"] = it }

        ApiFactory.getApiService().patchResource("users", "me", userMap).enqueue(DeviceInfoCallback(cacheKey, handlerThread))
    }

    /**
     * The attribution network and campaign that AmplitudeSender attaches to its events; null until
     * stored.
     */
    fun getAmplitudeNetworkName(): String? =
        AppPreferences.getStringValue("SessionHelper.AmplitudeNetworkName", "").takeIf { it.isNotEmpty() }

    /**
     * Like the network name, this key is outside the Key enum, so clearSession does not remove it.
     */
    fun getAmplitudeCampaignName(): String? =
        AppPreferences.getStringValue("SessionHelper.AmplitudeCampaignName", "").takeIf { it.isNotEmpty() }

    /** Hospital id of an offline sign-up promotion; while set, the login screen asks for its image. */
    var offlineSignUpPromotionHospitalId: String? = null
}
