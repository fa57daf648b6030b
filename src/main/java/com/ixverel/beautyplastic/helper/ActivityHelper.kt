/*
 * Keeps a weak handle on an Activity so other helpers can reach it without keeping it alive.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

object ActivityHelper {
    /**
     * Assigned by callers; the getter returns null once unset or collected.
     */
    var weakActivityReference: WeakReference<Activity>? = null

    @JvmStatic
    val currentActivity: Activity?
        get() {
            var currentActivity: Activity? = null
            try {
                currentActivity = weakActivityReference?.get()
            } catch (e: Exception) {
                //do nothing
            }
            return currentActivity
        }
}
