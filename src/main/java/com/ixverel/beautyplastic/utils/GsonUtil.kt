/*
 * Lazily builds one shared Gson that formats dates as "yyyy-MM-dd HH:mm:ss" and maps fields like
 * userName to user_name; the property and the static getter both return it.
 */
package com.ixverel.beautyplastic.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {
    private var gson: Gson? = null

    //날짜 컨버팅 적용된 Gson 객체
    @JvmStatic
    @Synchronized
    fun getDateConvertGson(): Gson {
        // @Synchronized stops concurrent first calls from building two instances.
        if (gson == null) {
            gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
        }
        return gson as Gson
    }

    /**
     * The default getter name would clash with getDateConvertGson() on the JVM.
     */
    @get:JvmName("dateConvertGsonValue")
    val dateConvertGson: Gson get() = getDateConvertGson()
}
