/*
 * Checks whether a newer app build exists and asks the user to update. checkForUpdate asks the
 * app's API for version info and, in FORCE mode, shows a non-cancelable dialog when the reported
 * version is above a fixed version. requestUpdateCheck instead reads the Google Play listing on a
 * background thread and calls its handler on the main thread when that version is higher. The
 * shared flags dialogShowing and checking block a second dialog and overlapping checks.
 * openPlayStore sends the user to the store app, or to the web listing.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.AppVersion
import com.ixverel.beautyplastic.utils.GsonUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.Single
import rx.SingleSubscriber
import scheduling.AppSchedulers as UiSchedulers
import scheduling.AppSchedulers as WorkSchedulers

object UpdateHelper {
    /**
     * Set once a dialog is shown; checkForUpdate and showUpdateDialog both return early while it
     * is true.
     */
    private var dialogShowing = false
    /**
     * Guards against overlapping checkForUpdate calls; UpdateCallback clears it on every outcome,
     * including failure.
     */
    private var checking = false
    private fun setChecking(value: Boolean) {
        checking = value
    }

    /**
     * Any exception while parsing the reply is swallowed, and nothing runs when update_recommend
     * is false. So completeHandler is called only when the store page reports a higher version.
     */
    fun requestUpdateCheck(completeHandler: () -> Unit) {
        val call = ServerUrlConfig.getApiService().checkUpdate()

        NetworkManager.enqueueRequest(call, null, { response ->
            try {
                val versionInfo = GsonUtils.gson.fromJson(
                    response.body(),
                    VersionInfo::class.java
                )
                val updateRecommended = versionInfo.isUpdateRecommend


                if (updateRecommended) {
                    // fetchStoreVersion blocks on network I/O, so it runs on the background
                    // scheduler, and the handler is invoked on the main thread.
                    Single.create<Any> { emitter: SingleSubscriber<in Any> ->
                        checkPlayStoreVersion(
                            emitter
                        )
                    }
                        .subscribeOn(WorkSchedulers.background())
                        .observeOn(UiSchedulers.mainThread())
                        .subscribe(
                            { o: Any? -> invokeHandler(completeHandler, o) }
                        ) { e1: Throwable ->
                            printError(
                                e1
                            )
                        }
                }
            } catch (ignored: Exception) {
            }
        }, null, null)
    }

    /**
     * Emits only when the scraped store version is strictly greater than the fixed version.
     */
    private fun checkPlayStoreVersion(emitter: SingleSubscriber<in Any>) {
        val storeVersion: AppVersion = AppVersion.parse(fetchStoreVersion(null))

        if (storeVersion > AppVersion.parse("7.0.41")) {
            emitter.onSuccess(Any())
        }
    }

    private fun invokeHandler(handler: () -> Unit, o: Any?) {
        handler.invoke()
    }

    private fun printError(e1: Throwable) {
        e1.printStackTrace()
    }


    /**
     * Returns the `versionName` value from google play,
     * if the value is not found or an error occurred `null` will be returned.
     * e.g. {@code 1.1.1 .. 0.1.0 .. etc.. }
     *
     *
     * **Caution**: use background thread to call it
     */
    private fun fetchStoreVersion(runnable: Runnable?): String? {
        val appStoreUrl: String =
            "https://play.google.com/store/apps/details?id=com.ixverel.beautyplastic"
        var text = ""
        try {
            val url = URL(appStoreUrl)

            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            val conn = connection as HttpURLConnection

            conn.setConnectTimeout(5000)
            conn.setUseCaches(false)
            conn.setDoOutput(false)

            // A non-200 status skips reading and leaves text empty, so the marker search below
            // returns null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(conn.getInputStream()))

                while (true) {
                    val line = reader.readLine() ?: break
                    text += line
                }
                reader.close()
            }
            conn.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
            // On any connection or read error, the optional callback runs and null is returned;
            // both callers here pass null.
            if (runnable != null) {
                runnable.run()
            }
            return null
        }

        val googleStoreVersionStartIndex = text.indexOf("softwareVersion\">")

        if (googleStoreVersionStartIndex == -1) {
            return null
        }

        // 17 is the length of the softwareVersion"> marker, so the slice starts just after it and
        // covers the next 100 characters; the version is then cut at the first '<'.
        val version = text.substring(
            googleStoreVersionStartIndex + 17,
            googleStoreVersionStartIndex + 17 + 100
        )

        val startOffset = version.indexOf("<")

        val versionString = version.substring(0, startOffset)
        var start = 0
        var end = versionString.length - 1
        var firstSpaceTrimmed = false

        // Trims characters at or below a space from both ends: start moves forward first, then end
        // walks back. For example, "  7.1.2 " ends with start 2 and end 6, giving "7.1.2".
        while (start <= end) {
            val isTrim: Boolean = versionString[if (!firstSpaceTrimmed) start else end] <= ' '

            if (!firstSpaceTrimmed) {
                if (!isTrim) { // 공백이 아닌 문자를 처음 만난 경우
                    firstSpaceTrimmed = true
                } else { // 공백인 경우 - 공백 제거
                    start++
                }
            } else { // 앞쪽 공백 제거가 끝난 상태 - 뒤쪽 공백을 제거한다.
                if (!isTrim) {
                    break
                }
                end--
            }
        }

        return versionString.subSequence(start, end + 1).toString()
    }

    @JvmStatic
    fun showUpdateDialog(
        activity: Activity?,
        updateType: UpdateType,
        handler: (() -> Unit)?
    ) {
        // Allows only one dialog at a time, and none for a missing or finishing activity.
        if (dialogShowing || activity == null || activity.isFinishing()) return

        val normalUpdate = updateType == UpdateType.NORMAL
        var alertMessage: String =
            Global.requireAppContext()
                .getString(ResourceIds2.updateForceMessage)

        if (normalUpdate) {
            alertMessage =
                Global.requireAppContext().getString(ResourceIds2.updateNormalMessage)
        }

        // Not cancelable, so back presses and outside taps do not close it; a FORCE dialog has
        // only the confirm button.
        val builder = AlertDialog.Builder(activity)
            .setTitle(Global.requireAppContext().getString(ResourceIds2.updateTitle))
            .setMessage(alertMessage)
            .setCancelable(false)
            .setPositiveButton(
                Global.requireAppContext().getString(ResourceIds2.updateConfirm)
            ) { _: DialogInterface?, _: Int ->
                dialogShowing = false
            }

        if (normalUpdate) {
            builder.setNegativeButton(
                Global.requireAppContext().getString(ResourceIds2.updateLater)
            ) { _: DialogInterface?, _: Int ->
                handler?.invoke()
                dialogShowing = false
            }
        }

        val dialog = builder.create()
        dialog.show()

        // Set after show(), so it replaces the dialog's own handling. A confirm tap opens the
        // store without dismissing the dialog or running the builder's positive lambda, so
        // dialogShowing stays true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { v ->
            openStore(activity, v)
        }
        dialogShowing = true
    }

    private fun openStore(activity: Activity?, it: View) {
        openPlayStore(activity)
    }

    /**
     * Returns without calling noUpdateHandler when a dialog is up, a check is running, or activity
     * is null.
     */
    fun checkForUpdate(
        activity: Activity?,
        updateType: UpdateType,
        noUpdateHandler: () -> Unit
    ) {
        if (dialogShowing) return
        if (checking) return
        if (activity == null) return

        setChecking(true)
        ServerUrlConfig.getApiService().checkUpdate().enqueue(
            UpdateCallback(updateType, activity, noUpdateHandler)
        )
    }

    enum class UpdateType {
        NORMAL,
        FORCE
    }

    /**
     * Gson target for the update reply; Gson fills the fields by reflection, and the private
     * setters keep them read-only to other code.
     */
    private class VersionInfo {
        var version: String? = null
            private set

        @SerializedName("update_recommend")
        var isUpdateRecommend = false
            private set

        @SerializedName("is_force")
        var isForceUpdate: Boolean = false
            private set
    }

    class UpdateCallback(
        private val updateType: UpdateType,
        private val activity: Activity,
        private val handler: () -> Unit
    ) : Callback<String?> {
        override fun onResponse(call: Call<String?>, response: Response<String?>) {
            try {
                // An unsuccessful HTTP status goes to NetworkErrorHandler and handler is not
                // called; finally still clears checking.
                if (!response.isSuccessful) {
                    NetworkErrorHandler.handleResponseError(response, null)
                    return
                }

                val versionInfo = GsonUtils.gson.fromJson(
                    response.body(),
                    VersionInfo::class.java
                )

                // With NORMAL, any update flag just calls handler and no dialog appears. With
                // FORCE and a reported version above the fixed one, the dialog opens and handler
                // is not called here. Every other path, exceptions included, ends by calling
                // handler.
                if (versionInfo.isForceUpdate || versionInfo.isUpdateRecommend) {
                    if (updateType != UpdateType.FORCE) {
                        handler.invoke()
                        return
                    }

                    val storeVersion: AppVersion =
                        AppVersion.parse(versionInfo.version)

                    if (storeVersion.compareTo(AppVersion.parse("7.0.41")) > 0) {
                        showUpdateDialog(activity, updateType, handler)
                        return
                    }
                }

                handler.invoke()
            } catch (e: Exception) {
                handler.invoke()
            } finally {
                setChecking(false)
            }
        }

        /**
         * A network failure is treated like "no update", so the caller's flow continues.
         */
        override fun onFailure(call: Call<String?>, t: Throwable) {
            handler.invoke()
            setChecking(false)
        }
    }

    /**
     * Open play store app. If it's not found it will open browser.
     */
    @JvmStatic
    fun openPlayStore(activity: Activity?) {
        if (activity != null) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.ixverel.beautyplastic")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // An ActivityNotFoundException from this fallback intent is not caught here.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ixverel.beautyplastic")
                    )
                )
            }
        }
    }
}
