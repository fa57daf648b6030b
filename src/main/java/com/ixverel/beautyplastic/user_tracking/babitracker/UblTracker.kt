/*
 * Builds user behavior log records, fills any field the caller left out from the device, the
 * session or fixed defaults, and queues them for sending. There are three ways in: send turns
 * typed arguments into a UserBehaviorLog and sends its toMap result; sendUbl fills a
 * caller-supplied map in place; sendBulk turns impression items into a list of logs sent as one
 * request. Each path passes the request that encoder builds to NetworkManager.enqueueRequest and
 * writes debug lines tagged "ublsender". The only shared state is encoder and appContext, both set
 * once when the object is first used.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

import android.os.Build
import android.provider.Settings
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.DeviceHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import impressions.ImpressionItem
import java.util.UUID
import extensions.removeNullValues
import log.AppLog
import logging.ExtraData
import org.json.JSONObject

object UblTracker {

  /**
   * Created once when the object initializes, and shared by all three send paths.
   */
  private val encoder = UblApiProvider.createApi()
  /**
   * Read once when the object initializes, so Global.appContext must already be set before
   * UblTracker is first touched.
   */
  private val appContext = Global.appContext

  /**
   * Treated as nullable: send passes it through as is, and sendUbl only writes it when it is
   * non-null.
   */
  private fun getDeviceId() = DeviceHelper.advertisingId

  /**
   * send and sendBulk replace a null result with an empty string, but sendUbl stores it unchanged.
   */
  private fun getAndroidId() =
      Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

  private fun getAppVersionName() =
      appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName

  private fun getCurrentTime() = System.currentTimeMillis()

  private fun generateUuid() = UUID.randomUUID().toString()

  private fun getOsVersion() = Build.VERSION.RELEASE

  private fun getPlatform() = "AOS"
  private fun getRegion() = "KO"

  /**
   * Used by every path when the caller gives no service id.
   */
  private fun getDefaultServiceId(): Long = 0
  private fun getDefaultUserAgent() = System.getProperty("http.agent")
  /**
   * Null when there is no session user; the id is converted to Long.
   */
  private fun getUserId() = SessionHelper.user?.id?.toLong()

  /**
   * Any argument left null is replaced by its default, and explicit values always win. For
   * example, send(category = c, objectId = "5") gets the session user id, the current time as
   * clientAccessTime and a fresh logUuid.
   */
  fun send(
    userId: Long? = null,
    platform: String? = null,
    osVersion: String? = null,
    userAgent: String? = null,
    appVersion: String? = null,
    adid: String? = null,
    appUuid: String? = null,
    navigation: ExtraData? = null,
    category: UblCategory,
    objectSection: String? = null,
    objectType: String? = null,
    objectId: String? = null,
    objectIndex: Long? = null,
    clientAccessTime: Long? = null,
    abTests: String? = null,
    extra: String? = null,
    serviceId: Long? = null,
    region: String? = null,
    logUuid: String? = null,
  ) {
    // One ExtraData feeds two fields: getInitialJson becomes navigation and getJson becomes
    // navigationSub.
    val ublLog = UserBehaviorLog(
        userId = userId ?: getUserId(),
        platform = platform ?: getPlatform(),
        osVersion = osVersion ?: getOsVersion()!!,
        userAgent = userAgent ?: getDefaultUserAgent()!!,
        appVersion = appVersion ?: getAppVersionName() ?: "",
        adid = adid ?: getDeviceId(),
        appUuid = appUuid ?: getAndroidId() ?: "",
        navigation = navigation?.getInitialJson(),
        navigationSub = navigation?.getJson(),
        category = category.category,
        objectSection = objectSection,
        objectType = objectType,
        objectId = objectId,
        objectIndex = objectIndex,
        clientAccessTime = clientAccessTime ?: getCurrentTime(),
        abTests = abTests,
        extra = extra,
        serviceId = serviceId ?: getDefaultServiceId(),
        region = region ?: getRegion(),
        logUuid = logUuid ?: generateUuid(),
    )

    // The payload is the toMap output, so Long fields such as serviceId go out as strings. The
    // request is queued before anything is logged.
    val request = encoder.sendSingle(log = ublLog.toMap())
    NetworkManager.enqueueRequest(request)

    // These builders exist only for debug output and are never sent.
    val categoryLog = StringBuilder()
    categoryLog.append("ublsender :: ${category.category} -> ")

    val userInfoLog = StringBuilder()
    userInfoLog.append("userInfo :: ")

    // Each optional field adds ", [key] value" only when it is non-null and non-empty; objectIndex
    // is checked for null only.
    navigation?.let { categoryLog.append("[navigation] $it(${it.getInitialJson()})") }
    if (navigation?.getJson() != null) {
      categoryLog.append(", ").append("[navigation_sub] ${navigation.getJson()}")
    }
    if (objectSection != null && objectSection.isNotEmpty()) {
      categoryLog.append(", ").append("[object_section] ${objectSection}")
    }
    if (objectType != null && objectType.isNotEmpty()) {
      categoryLog.append(", ").append("[object_type] ${objectType}")
    }
    if (objectId != null && objectId.isNotEmpty()) {
      categoryLog.append(", ").append("[object_id] ${objectId}")
    }
    if (objectIndex != null) {
      categoryLog.append(", ").append("[object_idx] ${objectIndex}")
    }
    if (extra != null && extra.isNotEmpty()) {
      categoryLog.append(", ").append("[extra] ${extra}")
    }
    if (abTests != null && abTests.isNotEmpty()) {
      categoryLog.append(", ").append("[abTests] ${abTests}")
    }

    // Reads from ublLog rather than from the arguments, so the defaults that were filled in show
    // up in the log.
    userInfoLog.append("[userId] ${ublLog.userId}, ")
        .append("[platform] ${ublLog.platform}, ")
        .append("[osVersion] ${ublLog.osVersion}, ")
        .append("[userAgent] ${ublLog.userAgent}, ")
        .append("[appVersion] ${ublLog.appVersion}, ")
        .append("[adid] ${ublLog.adid}, ")
        .append("[appUuid] ${ublLog.appUuid}, ")
        .append("[serviceId] ${ublLog.serviceId}, ")
        .append("[region] ${ublLog.region}, ")
        .append("[logUuid] ${ublLog.logUuid}")
    AppLog.debug("ublsender", userInfoLog.toString())

    AppLog.debug("ublsender", categoryLog.toString())
  }

  /**
   * Mutates the caller's map and keys it by the snake_case wire names, matching UserBehaviorLog's
   * SerializedName values. Unlike send, it logs before it queues the request.
   */
  fun sendUbl(ubl: MutableMap<String, Any?>) {
    val categoryLog = StringBuilder()
    categoryLog.append("ublsender :: ${ubl["category"].toString()} -> ")

    val userInfoLog = StringBuilder()
    userInfoLog.append("userInfo :: ")

    // user_id and adid are written only when a value exists. The other defaults are assigned even
    // when their getter returns null.
    if (ubl["user_id"] == null && getUserId() != null) {
      ubl["user_id"] = getUserId()!!
    }
    if (ubl["platform"] == null) {
      ubl["platform"] = getPlatform()
    }
    if (ubl["os_version"] == null) {
      ubl["os_version"] = getOsVersion()
    }
    if (ubl["user_agent"] == null) {
      ubl["user_agent"] = getDefaultUserAgent()
    }
    if (ubl["app_version"] == null) {
      ubl["app_version"] = getAppVersionName() ?: ""
    }
    if (ubl["adid"] == null && getDeviceId() != null) {
      ubl["adid"] = getDeviceId()!!
    }
    if (ubl["app_uuid"] == null) {
      ubl["app_uuid"] = getAndroidId()
    }
    if (ubl["client_access_time"] == null) {
      ubl["client_access_time"] = getCurrentTime()
    }
    if (ubl["service_id"] == null) {
      ubl["service_id"] = getDefaultServiceId()
    }
    if (ubl["region"] == null) {
      ubl["region"] = getRegion()
    }
    if (ubl["log_uuid"] == null) {
      ubl["log_uuid"] = generateUuid()
    }
    // navigation_sub always ends up as a JSON string. A map becomes its JSON text, and any other
    // value is wrapped, so "abc" becomes {"web_transferred":"abc"}.
    if (ubl["navigation_sub"] is Map<*, *>) {
      ubl["navigation_sub"] = JSONObject(ubl["navigation_sub"] as Map<*, *>).toString()
    } else {
      ubl["navigation_sub"] = JSONObject(
          mapOf("web_transferred" to ubl["navigation_sub"])
      ).toString()
    }


    // No separator is placed between the two navigation parts.
    categoryLog.append("[navigation] (${ubl["navigation"]})")
        .append("[navigation_sub] ${ubl["navigation_sub"]}")


    userInfoLog.append("[userId] ${ubl["user_id"]}, ")
        .append("[platform] ${ubl["platform"]}, ")
        .append("[osVersion] ${ubl["os_version"]}, ")
        .append("[userAgent] ${ubl["user_agent"]}, ")
        .append("[appVersion] ${ubl["app_version"]}, ")
        .append("[adid] ${ubl["adid"]}, ")
        .append("[appUuid] ${ubl["app_uuid"]}, ")
        .append("[serviceId] ${ubl["service_id"]}, ")
        .append("[region] ${ubl["region"]}, ")
        .append("[logUuid] ${ubl["log_uuid"]}")
    AppLog.debug("ublsender", userInfoLog.toString())

    AppLog.debug("ublsender", categoryLog.toString())

    // toMap is not used here, so Long values keep their type, unlike in send.
    val request = encoder.sendSingle(log = ubl.removeNullValues())
    NetworkManager.enqueueRequest(request)
  }

  /**
   * Defaults are fetched again for every item. A missing objectSection becomes "NA" and abTests is
   * always null.
   */
  fun sendBulk(items: List<ImpressionItem>) {
    val ublLogs = mutableListOf<UserBehaviorLog>()

    items.forEach { item ->
      val category = item.ublCategory ?: return@forEach
      val log = UserBehaviorLog(
          userId = getUserId(),                     // Long?
          platform = getPlatform(),                 // String
          osVersion = getOsVersion(),               // String
          userAgent = getDefaultUserAgent(),        // String
          appVersion = getAppVersionName() ?: "",   // String
          adid = getDeviceId(),                     // String?
          appUuid = getAndroidId() ?: "",           // String
          navigation = item.navigation?.getInitialJson(),        // String?
          navigationSub = item.navigation?.getJson(),       // String?
          category = category,                      // String
          objectSection = item.objectSection ?: "NA",       // String?
          objectType = item.objectType,             // String?
          objectId = item.objectId,                 // String?
          objectIndex = item.objectIndex.toLong(),              // Long?
          clientAccessTime = item.clientAccessTime, // Long
          abTests = null,                           // String?
          extra = item.extra,                       // String?
          serviceId = getDefaultServiceId(),        // Long
          region = getRegion(),                     // String ("KO")
          logUuid = UUID.randomUUID().toString()    // String
      )
      ublLogs.add(log)
    }

    // When the input is empty or no item has a category, nothing is queued or logged.
    if (ublLogs.isNotEmpty()) {
      // Hands over the UserBehaviorLog list itself, not toMap maps.
      NetworkManager.enqueueRequest(encoder.sendBulk(ublLogs))
      AppLog.debug("ublsender", "sendBulk :: ${ublLogs.size} items")
      // Writes one debug line per log and skips empty strings.
      for (log in ublLogs) {
        val ublLogString = StringBuilder().append("  [category] ${log.category}")
        log.navigation?.let { ublLogString.append(", [navigation] $it") }
        log.navigationSub?.let { ublLogString.append(", [navigation_sub] $it") }
        log.objectType?.let {if(it.isNotEmpty()){ ublLogString.append(", [object_type] $it")} }
        log.objectId?.let {if(it.isNotEmpty()){ublLogString.append(", [object_id] $it")}}
        log.objectIndex?.let { ublLogString.append(", [object_idx] $it") }
        log.objectSection?.let {if(it.isNotEmpty()){ublLogString.append(", [object_section] $it")}}
        log.extra?.let {if(it.isNotEmpty()){ublLogString.append(", [extra] $it")}}
        AppLog.debug("ublsender", ublLogString.toString())
      }
    }
  }
}
