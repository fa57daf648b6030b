/*
 * Reads session settings from the app's manifest meta-data: an enabled flag, a sampling rate and a
 * restart timeout. Each property returns null when its key is absent, so a caller can tell an
 * unset value from an explicit false or zero.
 */
package app.firebase.sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FirebaseSessionsSettings(appContext: Context) : SessionsSettings {
  private companion object {
    private const val ENABLED_META_DATA_KEY = "firebase_sessions_enabled"
    private const val SAMPLING_RATE_META_DATA_KEY = "firebase_sessions_sampling_rate"
    private const val SESSION_RESTART_TIME_OUT_META_DATA_KEY =
      "firebase_sessions_sessions_restart_timeout"
  }

  /**
   * The meta-data is read once, at construction. An app without meta-data gets an empty Bundle, so
   * every property then reports null.
   */
  private val metaData: Bundle =
    appContext.packageManager.getApplicationInfo(
        appContext.packageName,
        PackageManager.GET_META_DATA
      )
      .metaData ?: Bundle.EMPTY

  /**
   * Each property is re-read from the cached Bundle on every access.
   */
  override val isSessionsEnabled: Boolean?
    get() =
      if (metaData.containsKey(ENABLED_META_DATA_KEY)) {
        metaData.getBoolean(ENABLED_META_DATA_KEY)
      } else null

  override val sessionRestartTimeout: Duration?
    get() =
      if (metaData.containsKey(SESSION_RESTART_TIME_OUT_META_DATA_KEY)) {
          // The value is taken as whole seconds. For example, 1800 becomes a Duration of 30
          // minutes.
          metaData.getInt(SESSION_RESTART_TIME_OUT_META_DATA_KEY).toDuration(DurationUnit.SECONDS)
        } else null

  override val samplingRate: Double?
    get() =
      if (metaData.containsKey(SAMPLING_RATE_META_DATA_KEY))
        metaData.getDouble(SAMPLING_RATE_META_DATA_KEY)
      else null
}
