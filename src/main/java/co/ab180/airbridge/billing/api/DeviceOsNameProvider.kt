/*
 * Maps an Android orientation code to a name; every value other than portrait reads as landscape.
 */
@file:JvmName("DeviceOsNameProvider")

package co.ab180.airbridge.billing.api

import android.content.res.Configuration

fun getOrientationName(orientation: Int): String {
    return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        "portrait"
    } else {
        "landscape"
    }
}
