/*
 * Groups Android context and view helpers: turning off bottom-navigation shift mode through
 * reflection, reading the app version, opening links in a Custom Tab and showing or hiding the
 * soft keyboard. Linkified text views send link clicks through onLinkClickListener into launchUrl,
 * so tapped links open the same way as direct calls. Failures in the version lookups go to
 * CrashReporter.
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
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.etc.BLog
import me.saket.bettermovementmethod.BetterLinkMovementMethod

object ContextUtil {

    fun disableShiftMode(view: BottomNavigationView) {
        // Expects the first child to be the menu view; any other child makes this cast throw, and
        // the catches below do not cover that.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            // The private field is looked up by name, so when the menu class lacks it the
            // NoSuchFieldException branch only logs.
            val shiftingMode = menuView::class.java.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            // Puts the accessibility flag back once the value is written.
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
            }
        } catch (e: NoSuchFieldException) {
            BLog.e("BNVHelper", "Unable to get shift mode field : " + e.message)
        } catch (e: IllegalAccessException) {
            BLog.e("BNVHelper", "Unable to change value of shift mode : " + e.message)
        }
    }

    fun getVersion(context: Context): String {
        // Stays empty when the lookup fails; getVersionCode likewise falls back to 0.
        var version = ""

        try {
            version = context.packageManager.getPackageInfo(
                context.packageName, 0
            ).versionName
        } catch (e: Exception) {
            CrashReporter.reportException(e)
        }

        return version
    }

    fun getVersionCode(context: Context): Int {
        var versionCode = 0
        try {
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            CrashReporter.reportException(e)
        }
        return versionCode
    }

    /**
     * Returning true tells BetterLinkMovementMethod that the click has been handled.
     */
    private val onLinkClickListener = BetterLinkMovementMethod.OnLinkClickListener { view, url ->
        launchUrl(view.context, url)
        true
    }

    fun launchUrl(context: Context?, url: String?) {
        // A null context, or a null or empty URL, returns without launching anything.
        if (context == null || url == null || url.isEmpty()) {
            return
        }
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(Color.WHITE)
            .setShowTitle(true)
        builder.setCloseButtonIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_arrow_left_grey600_24dp
            )
        )

        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    fun setClickableUrl(textView: TextView?) {
        // Makes web URLs and phone numbers in the text clickable; clicks on either kind are passed
        // to launchUrl.
        val movementMethod = BetterLinkMovementMethod.linkify(Linkify.WEB_URLS or Linkify.PHONE_NUMBERS, textView)
        movementMethod.setOnLinkClickListener(onLinkClickListener)
    }


    fun setVisibilityKeyboard(editText: EditText?, visible: Boolean) {
        val inputMethodManager =
            editText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.let {
            editText?.let {
                if (visible) {
                    inputMethodManager.showSoftInput(
                        editText,
                        InputMethodManager.SHOW_FORCED
                    )
                } else {
                    // Hiding goes by the window token instead of the view itself.
                    inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            }
        }
    }
}
