package com.ixverel.beautyplastic.utils

import com.google.gson.Gson

/** 9,999 -> "9,999", 15,000 -> "1.5만", 123,456,789 -> "1억" (FormatUtils.formatKoreanCount). */
fun formatKoreanCount(num: Int): String = FormatUtils.formatKoreanCount(num)

@JvmName("formatKoreanCountOf")
fun Int.formatKoreanCount(): String = FormatUtils.formatKoreanCount(this)

/** The app's shared Gson (GsonUtils). */
val gson: Gson
    get() = GsonUtils.getGson()
