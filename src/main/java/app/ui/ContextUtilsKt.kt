/*
 * Context helpers for screen orientation, colour state lists, dimension conversion, receiver
 * registration and toasts. Most toast helpers end in showToastWithDuration. The exception is
 * showSingleToast, which keeps the toast it shows in SideEffectMapper.currentToast so the next
 * call cancels it first. All toast paths skip null or empty messages.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.resources.ResourceIds
import com.ixverel.beautyplastic.delegate.mapper.SideEffectMapper

fun Context.toggleOrientation() {
    // Contexts that are not an Activity are ignored.
    val activity = this as? Activity ?: return

    // The request locks the activity to the opposite of its current orientation, so it no longer
    // follows the sensor afterwards.
    activity.requestedOrientation = if (activity.isLandscape) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}

/**
 * Colours are matched by position with the state sets from getPressedStateList: the first three
 * get activeColor and the last gets defaultColor, so this order must follow that list.
 */
fun Context.createColorStateList(@ColorRes defaultColor: Int, @ColorRes activeColor: Int) =
    ColorStateList(
        ViewExtensions.getPressedStateList(), intArrayOf(
            ContextCompat.getColor(this, activeColor),
            ContextCompat.getColor(this, activeColor),
            ContextCompat.getColor(this, activeColor),
            ContextCompat.getColor(this, defaultColor)
        )
    )

/**
 * Same colour order as createColorStateList, matched against the checked state sets.
 */
fun Context.createColorStateListAlt(@ColorRes defaultColor: Int, @ColorRes activeColor: Int) =
    ColorStateList(
        ViewExtensions.getCheckedStateList(), intArrayOf(
            ContextCompat.getColor(this, activeColor),
            ContextCompat.getColor(this, activeColor),
            ContextCompat.getColor(this, activeColor),
            ContextCompat.getColor(this, defaultColor)
        )
    )

/**
 * getDimension returns the resource already scaled to pixels, as a float.
 */
fun Context.dimen(res: Int): Float = resources.getDimension(res)

/**
 * The result is truncated, not rounded, e.g. 3 dp at density 2.625 gives 7.875 and then 7.
 */
fun Context.dpToPx(dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        applicationContext.resources.displayMetrics
    ).toInt()
}

val Activity.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) {
    // From Android 13 a registration must state whether other apps may send to the receiver; here
    // it is exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}

fun Context.showSingleToast(message: String?, toastLength: Int) {
    if (!message.isNullOrEmpty()) {
        SideEffectMapper.let { sideEffectMapper ->
            sideEffectMapper.currentToast?.cancel()
            // The new toast replaces the shared reference, so only the latest one can be cancelled
            // by the next call.
            sideEffectMapper.currentToast = Toast.makeText(this, message, toastLength)
            sideEffectMapper.currentToast?.show()
        }
    }
}

fun Context.showToastRes(@StringRes message: Int?) {
    // A null resource id returns without showing anything.
    message ?: return
    showToastWithDuration(resources.getString(message), Toast.LENGTH_SHORT)
}

fun Context.showToast(message: String?) {
    showToastWithDuration(message, Toast.LENGTH_SHORT)
}

fun Context.showToastWithDuration(message: String?, toastLength: Int) {
    if (!message.isNullOrEmpty()) {
        Toast.makeText(this, message, toastLength).show()
    }
}

fun Context.showDefaultToast() {
    showToast(resources.getString(ResourceIds.defaultToastMessage))
}
