/*
 * Top-level tag names and five tag colours, read through the app context when these properties are
 * first used, so that context must already be available. Colours are picked by list position.
 */
package com.ixverel.beautyplastic.view.custom

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.array as LayoutIds

val tagNames: List<String> =
    Global.requireAppContext().resources.getStringArray(LayoutIds.tag_names).toList()

val tagColors: List<Int> = listOf(
    ContextCompat.getColor(Global.requireAppContext(), ColorRes.tag_highlight),
    ContextCompat.getColor(Global.requireAppContext(), ColorRes.tag_highlight),
    Color.parseColor("#FFBC33"),
    Color.parseColor("#36B37E"),
    Color.parseColor("#36B37E")
)

val defaultColor: Int = ContextCompat.getColor(Global.requireAppContext(), ColorRes.tag_default)
