/*
 * Builds the subject line and body text for support emails from string resources, device and app
 * details, and the current session. getTitle appends the session user name in parentheses, while
 * buildBody and buildSupportBody share one layout: a lead text, a formatted line with SDK level,
 * app version and device model, an optional user-id line, and then the device id from
 * SessionHelper after three newlines. Every resource lookup goes through Global.requireAppContext,
 * so the application context must be available before any call.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

class MailHelper {

    companion object {
        private val mailApps = listOf(
            "com.google.android.gm", // Google
            "com.nhn.android.mail", // Naver
            "net.daum.android.mail" // Daum
        )
    }

    fun getTitle(context: Context?): String {
        var title = Global.requireAppContext().getString(R.string.cs_email_title)
        // Any exception from the name lookup is swallowed, so the plain resource title is still
        // returned.
        try {
            if (!TextUtils.isEmpty(getUserName(context))) {
                title += " (${getUserName(context)})"
            }
        } catch (_: Exception) {}
        return title
    }

    fun buildBody(context: Context?, userId: String? = null, header: String? = null): String {
        var body = ""
        // A null header falls back to the default report text, but an empty header is kept as it
        // is.
        body += if (header != null) header else Global.requireAppContext().getString(
            R.string.system_reporttext
        )
        body += "\n\n"
        // The resource format takes three arguments in this order: SDK level, app version and
        // model, for example "34", "2.1.0(210)" and "Pixel 7".
        body += String.format(
            Global.requireAppContext().getString(R.string.system_reporttext_sub), getOsVersion(),
            getAppVersion(), getDeviceModel()
        )
        body += "\n"
        try {
            // An explicit userId takes precedence; otherwise the session uid is used, or an empty
            // string if there is none.
            val id = userId ?: getUserId(context)
            // Both an empty id and "-1" are treated as no signed-in user, so the id line is left
            // out.
            if (!TextUtils.isEmpty(id) && "-1" != id) {
                val idText = String.format(
                    Global.requireAppContext().getString(R.string.cs_email_id_hide_text),
                    id
                )
                // After trimIndent, the raw string reduces to idText followed by a single newline.
                body += """
                    $idText

                    """.trimIndent()
            }
        } catch (_: Exception) {}

        body += "\n\n\n" + SessionHelper.getUdid()

        return body
    }

    fun buildSupportBody(context: Context?, userId: String?): String {
        var body = ""
        // Unlike buildBody, the fixed prefix is joined directly to the info line with no blank
        // lines between them.
        body += Global.requireAppContext().getString(R.string.cs_support_system_append_text)
        body += String.format(
            Global.requireAppContext().getString(R.string.system_reporttext_sub),
            getOsVersion(),
            getAppVersion(),
            getDeviceModel()
        )
        body += "\n"
        try {
            val id = userId ?: getUserId(context)
            if (!TextUtils.isEmpty(id) && "-1" != id) {
                val idText = String.format(
                    Global.requireAppContext().getString(R.string.cs_email_id_hide_text),
                    id
                )
                body += """
                    $idText

                    """.trimIndent()
            }
        } catch (_: Exception) {}
        body += "\n\n\n" + SessionHelper.getUdid()
        return body
    }

    private fun getUserId(context: Context?): String {
        return SessionHelper.getUid().orEmpty()
    }

    private fun getUserName(context: Context?): String {
        return SessionHelper.userName.orEmpty()
    }

    private fun getDeviceModel(): String {
        return Build.MODEL
    }

    private fun getOsVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }

    @Suppress("DEPRECATION")
    private fun getAppVersion(): String {
        val appContext = Global.requireAppContext()
        val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        // Android 9 and later report the long version code; older versions use the int field, so
        // the result looks like "2.1.0(210)".
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            info.versionCode.toLong()
        }
        return "${info.versionName}($code)"
    }

    enum class BodyType {
        DEFAULT,
        PHONE_VERIFY
    }
}
