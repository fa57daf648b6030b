/*
 * Builds a user-behaviour log record, fills any field the caller leaves null with a device,
 * session or fixed default, and passes the result to NetworkManager.request for upload. One send
 * overload takes typed arguments and builds a UserBehaviorLog, whose map form goes to api.sendLog.
 * The other takes a raw mutable map, fills missing keys in place, turns navigation_sub into a JSON
 * string and sends that same map. Both paths use the same private default getters, so changing a
 * default there changes both.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.helper.DeviceHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import org.json.JSONObject
import java.util.UUID

@SuppressLint("StaticFieldLeak") // ApplicationContext
object UblSender {

    private val api: UblDataInterface = UblDataRequestService.api()
    /**
     * Read once, when the object is first used; the package-info and ANDROID_ID lookups below
     * depend on it.
     */
    private val context: Context = Global.getAppContext()

    /**
     * Null when there is no session user, and in that case no user id is sent at all, rather than
     * zero.
     */
    private fun getDefaultUserId(): Long? {
        return SessionHelper.getUser()?.id?.toLong()
    }
    private fun getDefaultPlatform(): String {
        return "AOS"
    }
    private fun getDefaultOsVersion(): String {
        return Build.VERSION.RELEASE
    }
    private fun getDefaultUserAgent(): String {
        return System.getProperty("http.agent")
    }
    private fun getDefaultAppVersion(): String {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return pInfo.versionName
    }
    private fun getDefaultAdid(): String? {
        return DeviceHelper.getAdid()
    }
    private fun getDefaultAppUuid(): String? {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
    }
    private fun getDefaultClientAccessTime(): Long {
        return System.currentTimeMillis()
    }
    private fun getDefaultServiceId(): Long {
        return 0
    }
    private fun getDefaultRegion(): String {
        return "KO"
    }
    /**
     * Makes a new random id on each call, so each record gets its own log_uuid unless the caller
     * passes one.
     */
    private fun getDefaultLogUuid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Only category is required. Every other argument falls back to its default getter when null,
     * except navigation, the object fields, abTests and extra, which pass through as given, null
     * included.
     */
    fun send(
        userId                                 : Long?                = null,
        platform                               : String?              = null,
        osVersion                              : String?              = null,
        userAgent                              : String?              = null,
        appVersion                             : String?              = null,
        adid                                   : String?              = null,
        appUuid                                : String?              = null,
        navigation                             : UblNavigation?       = null,
        category                               : UblCategory,
        objectSection                          : String?              = null,
        objectType                             : String?              = null,
        objectId                               : String?              = null,
        objectIndex                            : Long?                = null,
        clientAccessTime                       : Long?                = null,
        abTests                                : String?              = null,
        extra                                  : String?              = null,
        serviceId                              : Long?                = null,
        region                                 : String?              = null,
        logUuid                                : String?              = null
    ) {
        // The arguments are positional and must keep UserBehaviorLog's constructor order. appUuid
        // falls back twice, so a missing ANDROID_ID becomes an empty string rather than null.
        val ubl = UserBehaviorLog(
            userId?: getDefaultUserId()
            ,(platform?: getDefaultPlatform())
            ,(osVersion?: getDefaultOsVersion())
            ,(userAgent?: getDefaultUserAgent())
            ,(appVersion?: getDefaultAppVersion())
            ,(adid ?: getDefaultAdid())
            ,(appUuid?:getDefaultAppUuid()?:"")
            ,(navigation?.navigation)
            ,(navigation?.navigationSub)
            ,(category.getCategory())
            ,(objectSection)
            ,(objectType)
            ,(objectId)
            ,(objectIndex)
            ,(clientAccessTime?: getDefaultClientAccessTime())
            ,(abTests)
            ,(extra)
            ,(serviceId?: getDefaultServiceId())
            ,(region?: getDefaultRegion())
            ,(logUuid?: getDefaultLogUuid())
        )

        // Sent before the debug line is built; the logging below reads only the arguments, not
        // ubl.
        NetworkManager.request(api.sendLog(ubl.toMap()))

        // Lists only values that are non-null or non-empty. With category C, objectId "7" and
        // nothing else, it traces to "ublsender :: C -> , [object_id] 7", because the separator
        // comes before each optional part.
        BLog.d("ublsender", StringBuilder("ublsender :: ")
            .append(category.getCategory()).append(" -> ")
            .also { if (navigation != null) it.append("[navigation] $navigation(${navigation.navigation})")}
            .also { if (navigation?.navigationSub != null) it.append(", ").append("[navigation_sub] ${navigation.navigationSub}")}
            .also { if (objectSection?.isNotEmpty() == true) it.append(", ").append("[object_section] $objectSection")}
            .also { if (objectType?.isNotEmpty() == true) it.append(", ").append("[object_type] $objectType")}
            .also { if (objectId?.isNotEmpty() == true) it.append(", ").append("[object_id] $objectId")}
            .also { if (objectIndex != null) it.append(", ").append("[object_idx] $objectIndex")}
            .also { if (extra?.isNotEmpty() == true) it.append(", ").append("[extra] $extra")}
            .toString())
    }

    /**
     * Changes the caller's map in place: missing keys get defaults and navigation_sub is always
     * rewritten, so the caller sees both after the call.
     */
    fun send(ubl: MutableMap<String, Any>) {
        val logStr = StringBuilder("ublsender :: ")

        // user_id and adid are set only when a default exists, because the map holds non-null
        // values. Here getDefaultUserId runs twice, once to test and once to store.
        if (ubl["user_id"] == null && getDefaultUserId() != null)     ubl["user_id"] = getDefaultUserId()!!
        if (ubl["platform"] == null)                    ubl["platform"] = getDefaultPlatform()
        if (ubl["os_version"] == null)                  ubl["os_version"] = getDefaultOsVersion()
        if (ubl["user_agent"] == null)                  ubl["user_agent"] = getDefaultUserAgent()
        if (ubl["app_version"] == null)                 ubl["app_version"] = getDefaultAppVersion()
        if (ubl["adid"] == null && getDefaultAdid() != null)        ubl["adid"] = getDefaultAdid()!!
        if (ubl["app_uuid"] == null)                    ubl["app_uuid"] = getDefaultAppUuid()!!
        // Without a caller value, the time recorded is when this map is sent, not when the event
        // happened.
        if (ubl["client_access_time"] == null)          ubl["client_access_time"] = getDefaultClientAccessTime()
        if (ubl["service_id"] == null)                  ubl["service_id"] = getDefaultServiceId()
        if (ubl["region"] == null)                      ubl["region"] = getDefaultRegion()
        if (ubl["log_uuid"] == null)                    ubl["log_uuid"] = getDefaultLogUuid()

        // navigation_sub가 Map일때
        if (ubl["navigation_sub"] is Map<*, *>) {
            // A nested map is replaced by its JSON text, so {a=1} becomes the string {"a":1}.
            ubl["navigation_sub"] = JSONObject(ubl["navigation_sub"] as Map<*, *>).toString()
        } else {
            // Any other value, such as a plain string s, is wrapped under the key web_transferred
            // before encoding, so navigation_sub is always sent as JSON object text.
            ubl["navigation_sub"] = JSONObject(mapOf("web_transferred" to ubl["navigation_sub"])).toString()
        }

        logStr.append("[navigation] $(${ubl["navigation"]})")
            .append("[navigation_sub] ${ubl["navigation_sub"]}")
        // Logged before sending, unlike the typed overload, and shows navigation_sub after
        // conversion.
        BLog.d("ublsender", logStr.toString())
        NetworkManager.request(api.sendLog(ubl))
    }

}
