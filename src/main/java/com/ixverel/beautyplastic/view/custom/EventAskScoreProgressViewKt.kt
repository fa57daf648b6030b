/*
 * Holds file-level values for a score progress view, all read from Global.appContext once when
 * this file's class initializes, so that context must already be set.
 */
@file:JvmName("EventAskScoreProgressViewKt")

package com.ixverel.beautyplastic.view.custom

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

private const val DEFAULT_PROGRESS_MAX_NUM = 5

internal val SATISFACTION_TEXTS: List<String> =
    Global.appContext.resources
        .getStringArray(R.array.event_ask_trust_score)
        .toList()

/**
 * One color per step, matching the five steps in DEFAULT_PROGRESS_MAX_NUM; neighbouring steps
 * share colors in pairs.
 */
internal val DEFAULT_PROGRESS_COLORS: List<Int> =
    listOf(
        ContextCompat.getColor(Global.appContext, R.color.warning_red),
        ContextCompat.getColor(Global.appContext, R.color.warning_red),
        Color.parseColor("#FFBC33"),
        Color.parseColor("#36B37E"),
        Color.parseColor("#36B37E")
    )

private val DEFAULT_PROGRESS_COLOR: Int =
    ContextCompat.getColor(Global.appContext, R.color.grey_300)
