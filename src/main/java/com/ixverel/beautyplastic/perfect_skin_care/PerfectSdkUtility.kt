/*
 * Wraps setup of the PerfectLib SDK, plus the photo and camera helpers a host activity needs
 * around it. initSdk is the entry point. On a first call it installs an HTTP response cache, sets
 * up debug logging, and builds a Configuration from the launching intent. It then starts
 * PerfectLib.init, whose callback applies the persisted country and locale codes before notifying
 * the caller. Later calls are detected through PerfectLib's state and do not reconfigure the SDK.
 * decodePhoto loads a Uri into an upright bitmap capped at MAXIMUM_BOUND, and
 * setupDisplayOrientation aligns a legacy camera preview with the screen rotation.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface

import com.renvivel.perfectlib.Configuration
import com.renvivel.perfectlib.DebugMode
import com.renvivel.perfectlib.Functionality
import com.renvivel.perfectlib.Path
import com.renvivel.perfectlib.PerfectLib

import java.io.File
import java.io.IOException
import kotlin.math.max

@SuppressLint("SetTextI18n")
object PerfectSdkUtility {

    /**
     * Used both as the log tag and as the SharedPreferences file name, so renaming it leaves
     * previously stored country and locale codes behind.
     */
    private const val TAG = "SdkUtility"

    private const val SETTING_ID = "1217"
    private const val SURVEY_ID = ""

    private const val DEFAULT_LOCALE_CODE = "en_US"
    private const val DEFAULT_COUNTRY_CODE = "us"

    /**
     * Keys under which the codes applied in the last successful init are stored and read back on
     * the next one.
     */
    private const val PREF_KEY_LOCALE_CODE = "localeCode"
    private const val PREF_KEY_COUNTRY_CODE = "countryCode"

    /**
     * Names of intent extras read from the launching activity in initSdk; a missing extra falls
     * back to the default given where it is read.
     */
    private const val INTENT_KEY_IMAGE_SOURCE = "INTENT_KEY_IMAGE_SOURCE"
    private const val INTENT_KEY_CONFIGURATION_FILE = "INTENT_KEY_CONFIGURATION_FILE"
    private const val INTENT_KEY_DEVELOPER_MODE = "INTENT_KEY_DEVELOPER_MODE"
    private const val INTENT_KEY_MAPPING_MODE = "INTENT_KEY_MAPPING_MODE"
    private const val INTENT_KEY_PREVIEW_MODE = "INTENT_KEY_PREVIEW_MODE"
    private const val INTENT_KEY_SURVEY_ID = "INTENT_KEY_SURVEY_ID"
    private const val INTENT_KEY_SETTING_ID = "INTENT_KEY_SETTING_ID"
    private const val INTENT_KEY_CACHE_SIZE = "INTENT_KEY_CACHE_SIZE"

    private var latestConfigurationFile: String? = null
    private var latestSurveyId: String = SURVEY_ID
    private var latestSettingId: String =SETTING_ID

    /**
     * Upper limit, in pixels, for the longer side of a bitmap returned by decodePhoto.
     */
    const val MAXIMUM_BOUND = 1600

    /**
     * Caller-facing callback of initSdk. onInitialized runs after the stored codes are applied,
     * and onFailure gets the SDK's error without its preload error map.
     */
    interface InitialCallback {
        fun onInitialized()

        fun onFailure(throwable: Throwable?)
    }


    interface PermissionHandler {
        fun isGranted(): Boolean

        fun request()
    }

    /**
     * Installs a 10 MiB HttpResponseCache under the app cache directory. An IOException is only
     * logged, so initialization continues without a cache.
     */
    private fun enableHttpCache(activity: Activity) {
        Log.d(TAG, "[enableHttpCache]")
        val httpCacheDir = File(activity.cacheDir, "http")
        val httpCacheSize = (10 * 1024 * 1024).toLong() // 10 MiB
        try {
            HttpResponseCache.install(httpCacheDir, httpCacheSize)
            Log.d(TAG, "[enableHttpCache] succeed.")
        } catch (e: IOException) {
            Log.e(TAG, "[enableHttpCache] failed.", e)
        }

    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
    }

    /**
     * True once PerfectLib.init has started, whether or not it has finished; initSdk uses this to
     * ignore repeated calls.
     */
    private fun initAlreadyCalled(): Boolean {
        return PerfectLib.getState() === PerfectLib.State.INITIALIZING || PerfectLib.getState() === PerfectLib.State.INITIALIZED
    }

    @Suppress("SameParameterValue")
    private fun setupLog() {
        // A plain file occupying the log directory's path is replaced by a directory, so the file
        // logger gets a usable location.
        val logDirParent = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "sdk_log")
        if (!logDirParent.exists()) {
            logDirParent.mkdirs()
        } else if (!logDirParent.isDirectory) {
            logDirParent.delete()
            logDirParent.mkdir()
        }
        // Everything down to VERBOSE goes to logcat, while only ERROR entries are written to
        // files.
        PerfectLib.setDebugMode(DebugMode.builder().enableLogcat(Log.VERBOSE).enableFileLogger(logDirParent, Log.ERROR).build())
    }

  
    /**
     * The id must resolve to a view in the activity's current layout. The listener replaces any
     * previous one, and null clears it.
     */
    fun setupButton(activity: Activity, @IdRes id: Int, listener: View.OnClickListener?) {
        val btn = activity.findViewById<View>(id)
        btn.visibility = View.VISIBLE
        btn.setOnClickListener(listener)
    }


    fun checkCameraPermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

 
    fun checkStoragePermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * On API 26 and later, decoding is asked for sRGB output; older versions keep the decoder
     * defaults.
     */
    private fun defaultOpts(): BitmapFactory.Options {
        val opt = BitmapFactory.Options()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            opt.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        return opt
    }

    /**
     * Throws a NullPointerException when imageUri is null or the stream cannot be decoded into a
     * bitmap. The Uri is opened twice: here for the pixels, and in getRotationMatrixByExif for the
     * EXIF header.
     */
    @Throws(IOException::class)
    fun decodePhoto(context: Context, imageUri: Uri?): Bitmap {
        return context.contentResolver.openInputStream(imageUri!!).use {
            val bitmap = BitmapFactory.decodeStream(it, null, defaultOpts())
            val matrix = getRotationMatrixByExif(context.contentResolver, imageUri)
            val selectedBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // createBitmap can return the source itself when the matrix changes nothing, so the
            // original is recycled only when a new bitmap was made.
            if (bitmap != selectedBitmap) {
                bitmap.recycle()
            }
            // Scale down so that the longer side does not exceed MAXIMUM_BOUND
            val longestSide = max(selectedBitmap.width.toDouble(), selectedBitmap.height.toDouble())
            // For a 4000x3000 photo the scale is 1600/4000 = 0.4, giving 1600x1200; a 1200x800
            // photo is returned unchanged.
            val newBitmap = if (longestSide > MAXIMUM_BOUND) {
                val scale = (MAXIMUM_BOUND.toFloat() / longestSide).toFloat()
                Bitmap.createScaledBitmap(selectedBitmap, (selectedBitmap.width * scale).toInt(), (selectedBitmap.height * scale).toInt(), true)
            } else {
                selectedBitmap
            }
            if (selectedBitmap != newBitmap) {
                selectedBitmap.recycle()
            }
            newBitmap
        }
    }

    /**
     * Builds the matrix that turns an image upright according to its EXIF orientation tag; a
     * missing or undefined tag leaves the identity. Any error while reading, including a null Uri,
     * is logged, and the matrix built so far is returned, so decoding still proceeds.
     */
    fun getRotationMatrixByExif(contentResolver: ContentResolver, imageUri: Uri?): Matrix =
            Matrix().apply {
                try {
                    contentResolver.openInputStream(imageUri!!).use {
                        val orientation = ExifInterface(it!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                        // Mirroring part of the EXIF orientation
                        when (orientation) {
                            // Mirroring comes before rotation because postScale and postRotate
                            // compose in call order; orientation 7, for example, becomes a
                            // horizontal flip followed by a 90 degree rotation.
                            2, 7 -> postScale(-1.0f, 1.0f)
                            4 -> postScale(1.0f, -1.0f)
                            5 -> postScale(-1.0f, 1.0f)
                        }
                        // Rotation part of the EXIF orientation
                        when (orientation) {
                            3 -> postRotate(180f)
                            5 -> postRotate(270f)
                            6, 7 -> postRotate(90f)
                            8 -> postRotate(270f)
                            else -> Unit
                        }
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "Can't get image EXIF", t)
                }
            }

    fun initSdk(activity: Activity, callback: InitialCallback) {
        // This function may be called multiple times

        if (initAlreadyCalled()) {
            val message = "[initSdk] SDK init method already called, new config will not be applied." +
                    " current state=" + PerfectLib.getState().name
            Log.d(TAG, message)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

            // In the INITIALIZING state nothing is posted here.
            if (PerfectLib.getState() === PerfectLib.State.INITIALIZED) {
                // Simulate asynchronous workflow
                Handler().post { callback.onInitialized() }
            }
            return
        }

        enableHttpCache(activity)

        setupLog()

        Log.d(TAG, "SDK version=" + PerfectLib.getVersion())
        Log.d(TAG, "SDK initializing.")

        val sharedPreferences = getSharedPreferences(activity)

        // A missing extra gives a cache size of 0, while a value that is not a decimal integer
        // makes toInt throw before init starts.
        val cacheSize = activity.intent
                .getStringExtra(INTENT_KEY_CACHE_SIZE)
                ?.toInt() ?: 0

        val wrappedCallback = object : PerfectLib.InitialCallback {
            override fun onInitialized(availableFunctionalities: Set<Functionality>, preloadError: Map<String, Throwable>) {
                // Codes from the previous run, or the defaults, are applied and written back, so
                // even the first run persists the defaults.
                PerfectLib.setMaxCacheSize(cacheSize)

                // Try to get persisted values from previous execution
                val countryCode = sharedPreferences.getString(PREF_KEY_COUNTRY_CODE, DEFAULT_COUNTRY_CODE)
                val localeCode = sharedPreferences.getString(PREF_KEY_LOCALE_CODE, DEFAULT_LOCALE_CODE)

                PerfectLib.setCountryCode(countryCode)
                PerfectLib.setLocaleCode(localeCode)

                sharedPreferences.edit()
                    .putString(PREF_KEY_COUNTRY_CODE, countryCode)
                    .putString(PREF_KEY_LOCALE_CODE, localeCode)
                    .apply()

                Log.d(TAG, "[onInitialized] availableFunctionalities=$availableFunctionalities")
                callback.onInitialized()
            }

            override fun onFailure(throwable: Throwable, preloadError: Map<String, Throwable>) {
                callback.onFailure(throwable)
            }
        }

        // The image source arrives as an enum ordinal, so the sender must use the same
        // Configuration.ImageSource order; an out-of-range value makes the array lookup throw.
        val imageSourceOrdinal = activity.intent.getIntExtra(INTENT_KEY_IMAGE_SOURCE, Configuration.ImageSource.FILE.ordinal)
        val imageSource = Configuration.ImageSource.values()[imageSourceOrdinal]

        val developerMode = activity.intent.getBooleanExtra(INTENT_KEY_DEVELOPER_MODE, false)
        val mappingMode = activity.intent.getBooleanExtra(INTENT_KEY_MAPPING_MODE, false)
        val previewMode = activity.intent.getBooleanExtra(INTENT_KEY_PREVIEW_MODE, false)
        val surveyId = activity.intent.getStringExtra(INTENT_KEY_SURVEY_ID)
        val settingId = activity.intent.getStringExtra(INTENT_KEY_SETTING_ID)

        // XXX You can define your own extra used as userId for tracking purpose
        val userId = "USER_ID_FOR_TRACKING"

        val configurationFile = activity.intent.getStringExtra(INTENT_KEY_CONFIGURATION_FILE)

        val configuration: Configuration = Configuration.builder()
                // `ModelPath` should be specific if different application flavor has different models directories
                .setModelPath(PerfectLib.ModelPath.assets("model"))
                // Configuration file is important especially if you want to apply different settings in different application flavor
                .setConfigFile(if (!TextUtils.isEmpty(configurationFile))
                    Path.file(configurationFile)
                else
                    null)
                .setImageSource(imageSource) // should come from app settings or runtime parameter
                .setUserId(userId)
                .setDeveloperMode(developerMode)
                .setMappingMode(mappingMode)
                .setPreviewMode(previewMode)
                .build()

        // Results reach the caller only through wrappedCallback.
        PerfectLib.init(activity.applicationContext, configuration, wrappedCallback)
    }

    fun releaseSdk(activity: Activity) {
    }

    fun setupSettingButton(activity: Activity) {
    }

    private fun showLocalAndLanguageDialog(activity: Activity) {
    }

    @Suppress("Deprecation")
    fun setupDisplayOrientation(camera: Camera, cameraInfo: Camera.CameraInfo, activity: Activity) {
        val rotation = activity.windowManager.defaultDisplay.rotation
        // Unknown rotation values count as 0 degrees.
        val degrees = when (rotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Front cameras are mirrored, so their angle is reversed. A front camera with orientation
        // 270 on a display rotated 90 gives (360 - 0) % 360 = 0. A back camera with orientation 90
        // and no display rotation gives 90.
        val result = if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (cameraInfo.orientation + degrees) % 360) % 360
        } else {
            (cameraInfo.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(result)
    }
}
