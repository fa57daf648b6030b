/*
 * Wraps the Sendbird chat SDK and UIKit for public real-time talk group channels, plus a backend
 * relay for the Sendbird platform API. Most public calls first pass checkInitialize, which starts
 * init with the session user and reruns the call once init succeeds. They then go through connect,
 * which caches a successful connection in isConnected. Channel lists come from an SDK query or a
 * relay GET, both sorted on the last_message_created_at metadata. Incoming pushes become local
 * notifications posted with a fixed ID and a per-call tag, and logout clears the shared flags so
 * the next call initializes again.
 */
package com.ixverel.beautyplastic.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.RemoteMessage
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.SuperChannelFilter
import com.sendbird.android.channel.query.GroupChannelListQueryOrder
import com.sendbird.android.channel.query.MembershipFilter
import com.sendbird.android.channel.query.PublicGroupChannelListQuery
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.GroupChannelHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.params.GroupChannelCreateParams
import com.sendbird.android.params.PublicGroupChannelListQueryParams
import com.sendbird.android.push.PushRequestCompleteHandler
import com.sendbird.android.push.SendbirdPushHelper
import com.sendbird.uikit.SendbirdUIKit
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.SplashActivity
import com.ixverel.beautyplastic.activity.talk.HospitalRealTimeTalkCover
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toFieldJsonObject
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import org.json.JSONObject
import extensions.removeNullValues
import retrofit2.Call
import retrofit2.Response

/**
 * Page size shared by the SDK channel query and the platform-API query.
 */
private const val REAL_TIME_TALK_LIMIT_COUNT: Int = 50

object RealTimeTalkManager {

  /**
   * The same ID is used for the builder and for the NotificationChannel registered on Android 8
   * and later, so posts land in that channel.
   */
  private const val CHANNEL_ID = "real_time_talk"
  /**
   * Every notification uses ID 0, so posts are told apart only by their tag;
   * cancelPushNotification depends on the same ID.
   */
  private const val PUSH_ID = 0

  /**
   * The name is sent as request_type to the relay; GET also changes how createPlatformApi builds
   * the URL.
   */
  private enum class HttpMethod { POST, GET, PUT, DELETE }

  enum class RealTimeTalkCustomType(val type: String) {
    HOSPITAL_OPEN_CHANNEL("pritalix.real_time_talk.open_channel.hospital");

    companion object {
      /**
       * Each inner list is one filter group; both filters hold only the hospital channel type, and
       * fetchUnreadRealTimeTalkCount flattens the joined one into a comma list.
       */
      fun toAllCustomTypeFilter(): List<List<String>> = listOf(
        listOf(HOSPITAL_OPEN_CHANNEL.type)
      )

      fun toJoinedCustomTypeFilter(): List<List<String>> = listOf(
        listOf(HOSPITAL_OPEN_CHANNEL.type)
      )
    }
  }

  /**
   * Query-parameter names for the Sendbird platform API calls built in this object.
   */
  enum class PlatformApiParamKey(val key: String) {
    LIMIT("limit"),
    DISTINCT_MODE("distinct_mode"),
    PUBLIC_MODE("public_mode"),
    SUPER_MODE("super_mode"),
    SHOW_EMPTY("show_empty"),
    SHOW_FROZEN("show_frozen"),
    SHOW_MEMBER("show_member"),
    ORDER("order"),
    METADATA_ORDER_KEY("metadata_order_key"),
    CUSTOM_TYPES("custom_types"),
    USER_ID("user_id"),
    TOKEN("token"),
    CHANNEL_URLS("channel_urls");
  }

  /**
   * Keys into the channel data JSON, the message data JSON and the channel metadata, in that
   * order.
   */
  enum class CustomKey(val key: String) {
    DATA_CHANNEL_DESCRIPTION("channel_description"),
    DATA_MESSAGE_REPORTED_USER_ID("reported_user_ids"),
    METADATA_LAST_MESSAGE_CREATED_AT("last_message_created_at")
  }

  enum class MessageCustomType(val type: String) {
    MESSAGE_USER_CHANNEL_STATUS("SENDBIRD:AUTO_EVENT_MESSAGE"),
    MESSAGE_BLIND("pritalix.real_time_talk.blind_message"),
    MESSAGE_WITH_BUTTON("pritalix.real_time_talk.button_message")
  }

  enum class MessageClickType {
    MESSAGE_BUTTON;
  }

  /**
   * Overwritten in init from the build environment before UIKit starts.
   */
  private var sendbirdAppId = "SENDBIRD_APP_ID_LIVE"

  /**
   * Set only inside the init callback and cleared by logout; most calls check it through
   * checkInitialize.
   */
  var isInitialize = false
  /**
   * Cached after the first successful connect so later calls skip the SDK; only logout resets it.
   */
  var isConnected = false

  /**
   * While this is non-empty, sendSendbirdNotification posts nothing.
   */
  private var currentChannelUrl: String? = null

  /**
   * With a null user it returns without calling successHandler. When already initialized it only
   * runs successHandler; otherwise it picks the app ID for the environment and starts UIKit.
   */
  fun init(context: Context, user: User?, successHandler: (() -> Unit)? = null) {
    user ?: return

    if (isInitialize) {
      successHandler?.invoke()
      return
    }

    sendbirdAppId =
      when (AppUtil.getEnvironment()) {
        AppUtil.Environment.SPRINT -> "SENDBIRD_APP_ID_SPRINT"
        AppUtil.Environment.STAGE -> "SENDBIRD_APP_ID_STAGE"
        AppUtil.Environment.LIVE -> "SENDBIRD_APP_ID_LIVE"
      }

    SendbirdUIKit.init(
      CustomSendbirdUIKitAdapter(sendbirdAppId, user) {
        // The adapter runs this only once init has succeeded.
        isInitialize = true
        // Must follow the flag assignment, since setupSendBirdUIKit returns early while
        // isInitialize is false.
        setupSendBirdUIKit()
        SendbirdPushHelper.registerPushHandler(SendbirdFirebaseMessagingService())
        successHandler?.invoke()
      },
      context
    )
  }

  /**
   * If not initialized, checkInitialize starts init and reruns logout afterwards. The flags are
   * cleared before unregistering, and the unregister result is ignored.
   */
  fun logout() {
    if (!checkInitialize { logout() }) return
    isInitialize = false
    isConnected = false
    SendbirdPushHelper.unregisterPushHandler(true, object : PushRequestCompleteHandler {
      override fun onComplete(isActive: Boolean, token: String?) {
      }

      override fun onError(e: SendbirdException) {
      }
    })
  }

  private fun setupSendBirdUIKit() {
    if (!isInitialize) return
    SendbirdUIKit.setDefaultThemeMode(SendbirdUIKit.ThemeMode.Light)
    SendbirdUIKit.setUIKitFragmentFactory(CustomFragmentFactory())
    SendbirdUIKit.setUseUserMention(true)
  }

  /**
   * Reruns itself after init when needed. On a connect error the flag stays false and only
   * failureHandler runs, so the next call tries again.
   */
  private fun connect(failureHandler: ((SendbirdException) -> Unit)? = null, successHandler: (() -> Unit)?) {
    if (!checkInitialize { connect(failureHandler, successHandler) }) return

    if (isConnected) {
      successHandler?.invoke()
      return
    }

    SendbirdUIKit.connect { user, e ->
      if (e == null) {
        isConnected = true
        successHandler?.invoke()
      } else {
        failureHandler?.invoke(e)
      }
    }
  }

  private val DEFAULT_SOUND_URI: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
  /**
   * Android reads this as wait 0 ms, vibrate 100, pause 200, vibrate 300; the same pattern is set
   * on the builder and on the channel.
   */
  private val VIBRATE = longArrayOf(0, 100, 200, 300)
  /**
   * Loads the image at its full size and hands the bitmap to successHandler; a failed load calls
   * failureHandler. onLoadCleared has nothing to release because this target stores no bitmap.
   */
  private fun convertUrlToBitmap(context: Context, imageUrl: String, successHandler: (Bitmap) -> Unit, failureHandler: () -> Unit) {
    Glide.with(context)
      .asBitmap()
      .load(imageUrl)
      .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
      .error(R.drawable.icon_error)
      .into(object : CustomTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
          failureHandler.invoke()
        }

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
          successHandler.invoke(bitmap)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
      })
  }

  /**
   * Returns the same builder so callers can keep chaining styles and icons.
   */
  private fun NotificationCompat.Builder.createDefaultNotificationBuilder(contentTitle: String, contentText: String, pendingIntent: PendingIntent): NotificationCompat.Builder {
    return this.setContentTitle(contentTitle)
      .setContentText(contentText)
      .setContentIntent(pendingIntent)
  }

  /**
   * Applies shared defaults (icon, brand color, auto-cancel, max priority, vibration, default
   * sound) to a new builder, lets the lambda add content, then posts it. The default tag is the
   * current time in milliseconds, so each post gets its own slot unless a tag is passed. Returns
   * silently when no NotificationManager is available.
   */
  private fun sendPushNotification(
    context: Context,
    createNotificationBuilder: (NotificationCompat.Builder) -> NotificationCompat.Builder,
    tag: String = System.currentTimeMillis().toString()
  ) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return

    val builder: NotificationCompat.Builder = createNotificationBuilder.invoke(NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_push_notification_bx)
      .setColor(ContextCompat.getColor(Global.getAppContext(), R.color.brand_color))
      .setAutoCancel(true)
      .setPriority(NotificationCompat.PRIORITY_MAX)
      .setVibrate(VIBRATE)
      .setSound(DEFAULT_SOUND_URI)
      .setDefaults(Notification.DEFAULT_VIBRATE))

    // Runs on every post; creating a channel whose ID already exists keeps the settings the user
    // changed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val name = "실시간톡 메시지"
      val channelDescription = Global.getAppContext().getString(R.string.channel_desc)
      val importance = NotificationManager.IMPORTANCE_HIGH
      val channel: NotificationChannel = NotificationChannel(CHANNEL_ID, name, importance).apply {
        description = channelDescription
        enableLights(true)
        lightColor = ContextCompat.getColor(Global.getAppContext(), R.color.colorPrimary)
        enableVibration(true)
        vibrationPattern = VIBRATE
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      }

      // Register the channel with the system
      notificationManager.createNotificationChannel(channel)
    }

    // A post with the same tag and PUSH_ID replaces the earlier one, as with two text pushes from
    // one channel tagged with its URL.
    notificationManager.notify(tag, PUSH_ID, builder.build())
  }

  /**
   * A null or empty tag does nothing. Only notifications posted with an explicit tag, like the
   * channel URL used for text pushes, can be cancelled this way.
   */
  fun cancelPushNotification(context: Context, tag: String? = null) {
    if (tag.isNullOrEmpty()) return
    val notificationManager = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
    notificationManager.cancel(tag, PUSH_ID)
  }

  /**
   * All platform calls go through one backend relay endpoint. The method name and target URL are
   * written into params, which also changes the caller's map in place. For GET every other entry
   * becomes the query string: GET "/v3/group_channels" with limit=50 and show_member=true gives
   * "/v3/group_channels?limit=50&show_member=true", in HashMap iteration order.
   */
  private fun createPlatformApi(
    httpMethod: HttpMethod,
    channelUrl: String,
    params: HashMap<String, Any?>
  ): Call<String> {
    params["request_type"] = httpMethod.name
    params["url"] =
      when (httpMethod) {
        HttpMethod.GET -> "$channelUrl?" + params
          .asSequence()
          .filterNot { it.key == "request_type" }
          .map { (k, v) -> "$k=$v" }
          .joinToString("&")
        else -> channelUrl
      }
    return DataRequestService.api().postUrl("/util_api/sendbird/platform_api", HashMap(params.removeNullValues()))
  }

  /**
   * Returns null before init, without retrying. The defaults are super public channels of any
   * membership, empty and frozen included, 50 per page, ordered alphabetically on the
   * last_message_created_at metadata value. With the inverted fixed-width value written by
   * LastMessageCreatedAtHandler, that order lists the newest first. customField runs last and can
   * override any default.
   */
  fun createPublicChannelQuery(customField: ((PublicGroupChannelListQueryParams) -> Unit)? = null): com.sendbird.android.channel.query.PublicGroupChannelListQuery? {
    if (!isInitialize) return null

    return PublicGroupChannelListQueryParams()
      .apply {
        order = GroupChannelListQueryOrder.METADATA_VALUE_ALPHABETICAL
        includeEmpty = true
        includeFrozen = true
        superChannelFilter = SuperChannelFilter.SUPER_CHANNEL_ONLY
        membershipFilter = MembershipFilter.ALL
        metaDataOrderKeyFilter = RealTimeTalkManager.CustomKey.METADATA_LAST_MESSAGE_CREATED_AT.key
        limit = REAL_TIME_TALK_LIMIT_COUNT
        customField?.invoke(this)
      }.let {
        GroupChannel.createPublicGroupChannelListQuery(it)
      }
  }

  /**
   * Calls startHandler, builds the channel parameters and connects. endHandler runs after every
   * outcome, after the success or failure callback. The failure message may be null when the SDK
   * returns neither a channel nor an exception.
   */
  fun createRealTimeTalk(
    name: String,
    description: String?,
    image: Image?,
    startHandler: (() -> Unit)? = null,
    successHandler: ((String) -> Unit)? = null,
    failureHandler: ((String?) -> Unit)? = null,
    endHandler: (() -> Unit)? = null
  ) {
    if (!checkInitialize { createRealTimeTalk(name, description, image, startHandler, successHandler, failureHandler, endHandler) }) return

    startHandler?.invoke()

    val userId = SessionHelper.user?.id
    // The session user becomes the only initial member when it has an ID, and the current chat
    // user, if any, becomes the operator.
    val userIds = if (!userId.isNullOrEmpty()) listOf(userId) else emptyList()
    val operators = if (getCurrentUser() != null) listOf(getCurrentUser()!!) else emptyList()
    val data = JSONObject().apply {
      // org.json drops the key when the value is null, so a channel created without a description
      // yields null from the description getter.
      this.put(CustomKey.DATA_CHANNEL_DESCRIPTION.key, description)
    }

    val params = GroupChannelCreateParams().apply {
      this.userIds = userIds
      // Because the channel is not distinct, each call creates a new channel even for the same
      // members. Public and super match the filters of createPublicChannelQuery.
      isDistinct = false
      isPublic = true
      isSuper = true
      this.name = name
      this.data = data.toString()
      coverImage = image?.toBitmapFile()
      this.operators = operators
    }

    connect(failureHandler = { e ->
      failureHandler?.invoke(e.message)
      endHandler?.invoke()
    }) {
      GroupChannel.createChannel(params) { channel, e ->
        if (e != null || channel == null) {
          failureHandler?.invoke(e?.message)
        } else {
          successHandler?.invoke(channel.url)
        }
        endHandler?.invoke()
      }
    }
  }

  /**
   * The default query is built at call time and is null before init, in which case the retry
   * builds one. When there is no next page, only endHandler runs. Results reach successHandler
   * with a null second argument; errors call failureHandler and then endHandler.
   */
  fun fetchRealTimeTalkList(
    query: PublicGroupChannelListQuery? = createPublicChannelQuery(),
    startHandler: Runnable? = null,
    successHandler: ((List<RealTimeTalk>, String?) -> Unit)? = null,
    failureHandler: Runnable? = null,
    endHandler: Runnable? = null
  ) {
    if (!checkInitialize { fetchRealTimeTalkList(query ?: createPublicChannelQuery(), startHandler, successHandler, failureHandler, endHandler) }) return

    if (query?.hasNext == true) {
      startHandler?.run()
      connect(failureHandler = {
        failureHandler?.run()
        endHandler?.run()
      }) {
        query.next { results, e ->
          if (e != null) {
            failureHandler?.run()
            endHandler?.run()
            return@next
          }

          successHandler?.invoke(RealTimeTalk.toRealTimeTalkList(results), null)

          endHandler?.run()
        }
      }
    } else {
      endHandler?.run()
    }
  }

  /**
   * Same listing through the relay, using the map from createPublicChannelApiQuery. A body that is
   * missing, not JSON or lacks "group_channels" gives an empty list rather than a failure. Each
   * channel object is read into RealTimeTalk with the date-aware Gson, and the second argument is
   * always null.
   */
  fun fetchRealTimeTalkByApi(
    query: HashMap<String, Any?> = createPublicChannelApiQuery(),
    startHandler: Runnable? = null,
    successHandler: ((List<RealTimeTalk>, String?) -> Unit)? = null,
    failureHandler: Runnable? = null,
    endHandler: Runnable? = null
  ) {
    if (!checkInitialize { fetchRealTimeTalkByApi(query, startHandler, successHandler, failureHandler, endHandler) }) return

    val call = createPlatformApi(HttpMethod.GET, "/v3/group_channels", query)
    NetworkManager.request(
      api = call,
      startHandler = startHandler,
      successHandler = fun(response: Response<String>) {
        val json = response.body()?.let { body -> runCatching { JSONObject(body) }.getOrNull() }
        val channels = json?.optJSONArray("group_channels")
        val result = channels?.let { array ->
          (0 until array.length()).map {
            GsonUtil.getDateConvertGson().fromJson(array.getJSONObject(it).toString(), RealTimeTalk::class.java)
          }
        }
        successHandler?.invoke(result ?: listOf(), null)
      },
      failureHandler = {
        failureHandler?.run()
      },
      endHandler = endHandler
    )
  }

  /**
   * Mirrors the settings of createPublicChannelQuery with platform API names, in a new map per
   * call; customField runs last so it can override them.
   */
  fun createPublicChannelApiQuery(customField: ((HashMap<String, Any?>) -> Unit)? = null): HashMap<String, Any?> {
    return hashMapOf<String, Any?>(
      PlatformApiParamKey.LIMIT.key to REAL_TIME_TALK_LIMIT_COUNT,
      PlatformApiParamKey.PUBLIC_MODE.key to "all",
      PlatformApiParamKey.SUPER_MODE.key to "super",
      PlatformApiParamKey.SHOW_EMPTY.key to true,
      PlatformApiParamKey.SHOW_FROZEN.key to true,
      PlatformApiParamKey.SHOW_MEMBER.key to true,
      PlatformApiParamKey.ORDER.key to "metadata_value_alphabetical",
      PlatformApiParamKey.METADATA_ORDER_KEY.key to CustomKey.METADATA_LAST_MESSAGE_CREATED_AT.key
    )
      .apply {
        customField?.invoke(this)
      }
  }

  /**
   * @param channelUrl 실시간톡 상세 조회: /v3/group_channels/{openChannelUrl}
   */
  fun fetchRealTimeTalk(channelUrl: String?, successHandler: ((RealTimeTalk) -> Unit)? = null) {
    // Returns with no callback for a null or empty URL; a body that cannot be parsed also ends
    // silently, since this call has no failure path.
    if (!checkInitialize { fetchRealTimeTalk(channelUrl, successHandler) }) return
    if (channelUrl.isNullOrEmpty()) return

    val params = HashMap<String, Any?>()
    params[PlatformApiParamKey.SHOW_MEMBER.key] = true

    val call = createPlatformApi(HttpMethod.GET, "/v3/group_channels/$channelUrl", params)
    NetworkManager.request(
      call,
      successHandler = fun(response: Response<String>) {
        val json = response.body()?.let { body -> runCatching { JSONObject(body) }.getOrNull() }
        val result = json?.run { GsonUtil.getDateConvertGson().fromJson(this.toString(), RealTimeTalk::class.java) }
        if (result != null) {
          successHandler?.invoke(result)
        }
      }
    )
  }

  /**
   * Needs a session user with an ID. Example: the joined filter [[type]] flattens to a single
   * value, sent as "custom_types[]=type" together with super_mode=super; a missing body reports 0.
   */
  fun fetchUnreadRealTimeTalkCount(successHandler: ((Int) -> Unit)?) {
    if (!checkInitialize { fetchUnreadRealTimeTalkCount(successHandler) }) return

    val user = SessionHelper.user ?: return
    val userId = user.id ?: return
    val params = hashMapOf<String, Any?>(
      "${PlatformApiParamKey.CUSTOM_TYPES.key}[]" to RealTimeTalkCustomType.toJoinedCustomTypeFilter()
        .flatten().joinToString(","),
      PlatformApiParamKey.SUPER_MODE.key to "super"
    )

    val call = createPlatformApi(HttpMethod.GET, "/v3/users/$userId/unread_channel_count", params)
    NetworkManager.request(
      call,
      successHandler = fun(response: Response<String>) {
        val json = response.body()?.let { body -> runCatching { JSONObject(body) }.getOrNull() }
        successHandler?.invoke(json?.getInt("unread_group_channel_count") ?: 0)
      }
    )
  }

  /**
   * A failed join request is not reported straight away; checkJoined decides, so a user who can
   * already use the channel still gets successHandler. Returns silently when the talk or its URL
   * is null.
   */
  fun joinToRealTimeTalk(realTimeTalk: RealTimeTalk?, successHandler: (() -> Unit)?, failureHandler: ((String?) -> Unit)?) {
    if (!checkInitialize { joinToRealTimeTalk(realTimeTalk, successHandler, failureHandler) }) return

    realTimeTalk ?: return
    val channelUrl = realTimeTalk.channelUrl ?: return

    val currentObject = SessionHelper.user
    val params = hashMapOf<String, Any?>(
      "user_id" to currentObject?.id
    )

    val call = createPlatformApi(HttpMethod.PUT, "/v3/group_channels/$channelUrl/join", params)
    NetworkManager.request(
      call,
      successHandler = fun(_: Response<String>) {
        successHandler?.invoke()
      },
      failureHandler = {
        checkJoined(realTimeTalk) { _, isJoined ->
          if (!isJoined) {
            failureHandler?.invoke(null)
          } else {
            successHandler?.invoke()
          }
        }
      }
    )
  }

  /**
   * Joined here means the internal channel refreshed with no error and the current user is not
   * banned. A failed connect reports false, and when getInternalModel is null finishHandler is
   * never called.
   */
  fun checkJoined(realTimeTalk: RealTimeTalk, finishHandler: ((RealTimeTalk, Boolean) -> Unit)) {
    connect(failureHandler = { finishHandler.invoke(realTimeTalk, false) }) {
      realTimeTalk.getInternalModel()?.refresh {
        finishHandler.invoke(realTimeTalk, it == null && realTimeTalk.getInternalModel()?.isCurrentUserBanned() == false)
      }
    }
  }

  /**
   * Null before init.
   */
  fun getCurrentUser(): com.sendbird.android.user.User? =
    if (isInitialize) SendbirdChat.getCurrentUser()
    else null

  /**
   * Set a non-empty URL while a channel is on screen to suppress its pushes; null or empty turns
   * them on again.
   */
  fun setCurrentChannelUrl(currentChannelUrl: String?) {
    RealTimeTalkManager.currentChannelUrl = currentChannelUrl
  }

  fun getCurrentChannelUrl(): String? = currentChannelUrl

  fun setAutoBackgroundDetection() {
    SendbirdChat.setAutoBackgroundDetection(true)
  }

  /**
   * Registered only after connect, under identifier, which removeChannelHandler needs. New
   * messages are ignored; channel changes reach onUpdatedListener with false and typing changes
   * with true. Deletions arrive as a RealTimeTalk built from the URL alone.
   */
  fun addChannelHandler(identifier: String, onUpdatedListener: ((RealTimeTalk, isTypingStatusOnly: Boolean) -> Unit)? = null, onDeletedListener: ((RealTimeTalk) -> Unit)? = null) {
    if (!checkInitialize { addChannelHandler(identifier, onUpdatedListener, onDeletedListener) }) return

    connect {
      SendbirdChat.addChannelHandler(
        identifier,
        object : GroupChannelHandler() {

          override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
          }

          override fun onChannelChanged(channel: BaseChannel) {
            // Only group channel changes are forwarded; other channel kinds are dropped.
            if (channel is GroupChannel) {
              onUpdatedListener?.invoke(RealTimeTalk(channel), false)
            }
          }

          override fun onChannelDeleted(
            channelUrl: String,
            channelType: ChannelType
          ) {
            onDeletedListener?.invoke(RealTimeTalk(channelUrl))
          }

          override fun onTypingStatusUpdated(channel: GroupChannel) {
            onUpdatedListener?.invoke(RealTimeTalk(channel), true)
          }
        })
    }
  }

  /**
   * Removes the handler without checking init or the connection.
   */
  fun removeChannelHandler(identifier: String) {
    SendbirdChat.removeChannelHandler(identifier)
  }

  fun sendSendbirdNotification(context: Context, remoteMessage: RemoteMessage) {
    //실시간톡에 있는 경우에는 푸시 전송하지 않음
    if (currentChannelUrl?.isNotEmpty() == true) {
      return
    }

    if (remoteMessage.data.isNotEmpty()) {
      val tag = RealTimeTalkManager::class.java.simpleName
      BLog.d(tag, "Message data payload: " + remoteMessage.data)
    }

    // A missing "sendbird" entry throws, and so does any absent channel, sender, message or files
    // field, since those getters throw JSONException.
    val sendbird = remoteMessage.data["sendbird"] ?: throw NullPointerException("[RemoteMessageDataKeyError] sendbird is null")
    val sendbirdJsonObject = JSONObject(sendbird)
    val liveChannelInfo = sendbirdJsonObject.getJSONObject("channel")
    val channelUrl = liveChannelInfo.getString("channel_url")
    val senderInfo = sendbirdJsonObject.getJSONObject("sender")
    val channelName = liveChannelInfo.getString("name")
    val senderName = senderInfo.getString("name") + " : " + sendbirdJsonObject.getString("message")
    val files = sendbirdJsonObject.getJSONArray("files")
    val scheme = "babi://real_time_talks?channel_url=${channelUrl}"

    // MainActivity is chosen only when activityName is non-null and non-empty; otherwise
    // SplashActivity starts first. The deep link travels as the "scheme" extra.
    val statusCheck = Global.getInstance().activityName?.let {
      if (Global.getInstance().activityName != "") MainActivity::class.java
      else SplashActivity::class.java
    } ?: SplashActivity::class.java
    val pushIntent = Intent(context, statusCheck)
    pushIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    pushIntent.putExtra("scheme", scheme)
    // The request code from the channel URL gives each channel its own PendingIntent.
    // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE stops receivers from changing
    // it.
    val pendingIntent = PendingIntent.getActivity(context, channelUrl.hashCode(), pushIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    // A failing lookup becomes an empty key, which sends the message down the text-only branch
    // below.
    val authKey = try {
      getAuthKey()
    } catch (e: Exception) {
      ""
    }

    //URL이 이미지인 경우
    if (files.length() > 0 && authKey.isNotEmpty()) {
      // Only the first file is shown, with the key added as the auth query parameter. Both image
      // outcomes use the sender name alone as text and the default tag, so each push stays
      // separate.
      val url = files.getJSONObject(0).getString("url")
      val imageUrl = "$url?auth=$authKey"

      convertUrlToBitmap(context, imageUrl, { bitmap ->
        sendPushNotification(context, {
          // The full bitmap fills the expanded view, and a 128x128 copy serves as the large icon.
          it.createDefaultNotificationBuilder(channelName, senderInfo.getString("name"), pendingIntent)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
            .setLargeIcon(Bitmap.createScaledBitmap(bitmap, 128, 128, false))
        })
      }, {
        sendPushNotification(context, {
          it.createDefaultNotificationBuilder(channelName, senderInfo.getString("name"), pendingIntent)
        })
      })
    } else {
      // Text messages show "sender : message" and are tagged with the channel URL, so a newer one
      // from the same channel replaces the older notification.
      sendPushNotification(context, {
        it.createDefaultNotificationBuilder(channelName, senderName, pendingIntent)
      }, channelUrl)
    }
  }

  /**
   * A message is hidden when the given user reported it or when it carries the blind custom type.
   */
  fun BaseMessage.isBlinded(userId: String?): Boolean = checkReportedBy(userId) || checkBlindType()

  fun BaseMessage.checkBlindType(): Boolean = this.customType == MessageCustomType.MESSAGE_BLIND.type

  /**
   * Returns false for empty data or an empty user ID; otherwise data must be JSON or JSONObject
   * throws. Example: reported_user_ids "u1,u2" matches "u2" but not "u", since items are compared
   * whole.
   */
  fun BaseMessage.checkReportedBy(userId: String?): Boolean {
    if (this.data.length == 0 || userId.isNullOrEmpty()) return false
    val json = JSONObject(data)
    if (!json.has(CustomKey.DATA_MESSAGE_REPORTED_USER_ID.key)) return false
    return json.getString(CustomKey.DATA_MESSAGE_REPORTED_USER_ID.key).split(",").contains(userId)
  }

  /**
   * Stores a plain decimal time and writes only when it is newer: stored "100" and new 150 write
   * "150", while new 90 does nothing. A missing, non-numeric or unreadable value counts as 0, so
   * an update is attempted; write results are ignored.
   */
  fun updateLastMessageCreatedAt(channel: GroupChannel?, lastMessageCreatedAt: Long?) {
    if (channel == null || lastMessageCreatedAt == null) return

    channel.getMetaData(listOf(CustomKey.METADATA_LAST_MESSAGE_CREATED_AT.key)) { result, _ ->
      if ((result?.get(CustomKey.METADATA_LAST_MESSAGE_CREATED_AT.key)?.toLongOrNull() ?: 0L) < lastMessageCreatedAt) {
        channel.updateMetaData(mapOf(CustomKey.METADATA_LAST_MESSAGE_CREATED_AT.key to lastMessageCreatedAt.toString())) { _, _ ->

        }
      }
    }
  }

  /**
   * Adds reportUserId to the comma list of reporters in the message data and sends the full data
   * back with a PUT. Example: "a,b" plus "c" gives "a,b,c", and no data gives "c"; a user already
   * listed is appended again. successHandler runs only when the request succeeds.
   */
  fun reportedMessage(channel: RealTimeTalk?, message: RealTimeTalkMessage?, reportUserId: String?, successHandler: (() -> Unit)? = null) {
    channel ?: return
    message ?: return
    reportUserId ?: return
    if (reportUserId.isNullOrEmpty()) return
    val channelUrl = channel.channelUrl
    val messageId = message.messageId
    val type = message.messageType.type
    val json = message.data
      ?.takeIf { it.length > 0 }
      ?.run {
        // Data that is not JSON throws here.
        JSONObject(this)
      }
    val list =
      json?.run {
        if (this.has(CustomKey.DATA_MESSAGE_REPORTED_USER_ID.key)) {
          this.getString(CustomKey.DATA_MESSAGE_REPORTED_USER_ID.key)
            .split(",").filter { it.isNotEmpty() }
        } else null
      }
        ?: listOf()
    val data = (json ?: JSONObject()).apply {
      this.put(CustomKey.DATA_MESSAGE_REPORTED_USER_ID.key, list.plus(reportUserId).joinToString(","))
    }

    val params = hashMapOf<String, Any?>(
      "message_type" to type,
      "data" to data
    )

    val call = createPlatformApi(HttpMethod.PUT, "/v3/group_channels/$channelUrl/messages/$messageId", params)
    NetworkManager.request(call) {
      successHandler?.invoke()
    }
  }

  /**
   * Returns whether the caller may proceed now. When not initialized and a session user exists, it
   * starts init and queues nextHandler to run on success; callers then return and rely on that
   * rerun. Without a session user it returns false and nothing reruns.
   */
  private fun checkInitialize(nextHandler: () -> Unit): Boolean {
    if (!isInitialize) {
      SessionHelper.user?.let {
        init(Global.getAppContext(), it) {
          nextHandler()
        }
      }
    }
    return isInitialize
  }

  /**
   * Follows data, then "external_model", then "type"; if any step is missing, InfoType.of receives
   * null.
   */
  val BaseMessage.infoType: HospitalRealTimeTalkCover.InfoType?
    get() = HospitalRealTimeTalkCover
      .InfoType
      .of(data.toJsonObject()?.toFieldJsonObject("external_model")?.getOrNull("type")?.asString)

  /**
   * Follows the same path as infoType and deserializes into T with the date-aware Gson; a parse
   * error gives null. Being reified and inline lets T::class be read at the call site.
   */
  inline fun <reified T> BaseMessage.getExternalModel(): T? =
    data.toJsonObject()
      ?.toFieldJsonObject("external_model")
      ?.run {
        try {
          GsonUtil.getDateConvertGson().fromJson(this, T::class.java)
        } catch (e: Exception) {
          null
        }
      }

  /**
   * Reads the description written by createRealTimeTalk; a missing key or non-JSON data gives
   * null.
   */
  val GroupChannel.description: String?
    get() {
      return try {
        val json = JSONObject(data)
        if (json.has(CustomKey.DATA_CHANNEL_DESCRIPTION.key)) {
          json.getString(CustomKey.DATA_CHANNEL_DESCRIPTION.key)
        } else {
          null
        }
      } catch (e: Exception) {
        null
      }
    }

  /**
   * Prefers the live SDK key when initialized and non-empty, otherwise the stored preference; it
   * becomes the auth parameter on push image URLs.
   */
  private fun getAuthKey(): String {
    val sessionToken = if (isInitialize) SendbirdChat.getEKey() else ""
    return if (sessionToken.isNotEmpty()) sessionToken else PreferencesHelper.getSendbirdEKey()
  }
}

/**
 * Decodes the picked image from its path and writes it as a JPEG into the cache folder, the file
 * form the channel's cover image is sent in. Null when the image has no path or can't be decoded.
 */
private fun Image.toBitmapFile(): java.io.File? {
  val path = image ?: return null
  val bitmap = android.graphics.BitmapFactory.decodeFile(path) ?: return null
  // Each call creates a new uniquely named file in the cache folder, and nothing here deletes it.
  val file = java.io.File.createTempFile("cover", ".jpg", Global.appContext.cacheDir)
  // use closes the stream even if compress throws; JPEG quality is 90.
  file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
  return file
}
