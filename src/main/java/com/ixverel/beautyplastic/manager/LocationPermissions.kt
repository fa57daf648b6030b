package com.ixverel.beautyplastic.manager

import android.Manifest

/**
 * The location permissions the app asks for, precise first.
 */
fun locationPermissions(): Array<String> = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
)
