package com.ixverel.beautyplastic.helper

import android.app.Activity

/** The activity on screen (ActivityHelper), or null when there is none. */
fun currentActivity(): Activity? = ActivityHelper.currentActivity
