/*
 * Context helpers for UI chores: two-state color lists, toasts that skip null or empty text,
 * dp-to-pixel conversion, receiver registration across API levels and app restart.
 * showCancelableToast keeps its toast in the shared SideEffectMapper.currentToast so that each
 * call cancels the one before; plain showToast calls never touch it.
 */
package com.ixverel.beautyplastic.extension

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Build
import android.util.TypedValue
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.mapper.SideEffectMapper

/**
 * Colors pair by position with the state sets in COLOR_CHECKED_STATES: the first three sets get
 * checkedColor and the fourth gets defaultColor. createSelectedColorStateList does the same with
 * COLOR_ACTION_STATES.
 */
fun Context.createCheckedColorStateList(@ColorRes defaultColor: Int, @ColorRes checkedColor: Int): ColorStateList {
    return ColorStateList(
            COLOR_CHECKED_STATES,
            intArrayOf(
                    ContextCompat.getColor(this, checkedColor),
                    ContextCompat.getColor(this, checkedColor),
                    ContextCompat.getColor(this, checkedColor),
                    ContextCompat.getColor(this, defaultColor)
            )
    )
}

fun Context.createSelectedColorStateList(@ColorRes defaultColor: Int, @ColorRes selectedColor: Int): ColorStateList {
    return ColorStateList(
            COLOR_ACTION_STATES,
            intArrayOf(
                    ContextCompat.getColor(this, selectedColor),
                    ContextCompat.getColor(this, selectedColor),
                    ContextCompat.getColor(this, selectedColor),
                    ContextCompat.getColor(this, defaultColor)
            )
    )
}

fun Context.errorToast() {
    this.showToast(this.resources.getString(R.string.network_except))
}

fun Context.showToast(message: String?) {
    // The duration is passed explicitly because a one-argument call would resolve back to this
    // overload rather than the one with a default value, and would recurse.
    this.showToast(message, Toast.LENGTH_SHORT)
}

fun Context.showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    if (message.isNullOrEmpty()) {
        return
    }
    Toast.makeText(this, message, duration).show()
}

fun Context.showCancelableToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    if (message.isNullOrEmpty()) {
        return
    }
    // The previous toast is cancelled before the shared field is replaced, so rapid calls leave
    // only the newest toast on screen.
    SideEffectMapper.currentToast?.cancel()
    SideEffectMapper.currentToast = Toast.makeText(this, message, duration)
    SideEffectMapper.currentToast?.show()
}

fun Context.showToast(message: Int?) {
    message ?: return
    this.showToast(this.resources.getString(message), Toast.LENGTH_SHORT)
}

fun Context.dpToPx(dp: Int): Int {
    // Uses the application context's display metrics and truncates toward zero. For example, 3 dp
    // at density 2.625 is 7.875 and is returned as 7.
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            this.applicationContext.resources.displayMetrics).toInt()
}

fun Context.getDimension(dimenId: Int): Float {
    return this.resources.getDimension(dimenId)
}

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) {
    // From API level TIRAMISU the receiver is registered with RECEIVER_EXPORTED. Earlier levels
    // use the flagless overload, which the lint suppression covers.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}

/**
 * Starts the app again from its launcher screen in a fresh task; nothing happens when the package
 * has no launcher entry.
 */
fun Context.restartApp() {
    val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    startActivity(Intent.makeRestartActivityTask(launchIntent.component))
}
