/*
 * Groups view helpers: reading the app's version name and code, opening URLs in a Custom Tab with
 * a white toolbar, turning web and phone links in a TextView into clicks that open that tab, and
 * showing or hiding the soft keyboard.
 */
package com.ixverel.beautyplastic.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.text.util.Linkify
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.bottomnavigation.BottomNavigationView
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import app.resources3.DrawableRes

object AppViewUtils {

    /**
     * Returning true marks the click as handled, so the movement method does not also run its own
     * handling of the link.
     */
    private val linkClickListener = BetterLinkMovementMethod.OnLinkClickListener { textView, url ->
        openCustomTab(textView.context, url)
        true
    }

    fun setupBottomNavigation(view: BottomNavigationView) {
        throw NullPointerException()
    }

    // バージョン名を取得する
    fun getVersionName(context: Context): String = try {
        // versionName can be null, so the result is an empty string both for that case and, after
        // logging, for any failure.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        CrashLogger.logException(e)
        ""
    }

    // バージョンコードを取得する
    fun getVersionCode(context: Context): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        CrashLogger.logException(e)
        0
    }

    fun openCustomTab(context: Context?, url: String?) {
        // Empty or missing input launches nothing instead of handing an unusable URI to the tab.
        if (context == null || url == null || url.isEmpty()) {
            return
        }
        CustomTabsIntent.Builder().run {
            setToolbarColor(Color.WHITE)
            setShowTitle(true)
            setCloseButtonIcon(BitmapFactory.decodeResource(context.resources, DrawableRes.ic_close))
            build()
        }.launchUrl(context, Uri.parse(url))
    }

    // リンク可能なテキストを作成する
    fun enableLinkify(textView: TextView) {
        BetterLinkMovementMethod.linkify(Linkify.WEB_URLS or Linkify.PHONE_NUMBERS, textView).setOnLinkClickListener(linkClickListener)
    }

    /**
     * キーボードを表示/非表示にする
     * @param editText キーボードが開かれる対象部品
     * @param visible キーボードの表示状態（trueは表示、falseは非表示）
     */
    fun toggleKeyboard(editText: EditText?, visible: Boolean) {
        val editText = editText ?: return
        val context = editText.context ?: return
        // Does nothing when the view is null, has no context, or the service is not an
        // InputMethodManager.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        if (visible) { // 指定の部品からキーボードを開く
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        } else {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }
}
