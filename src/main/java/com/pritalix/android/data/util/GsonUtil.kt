/*
 * Lazily builds two shared Gson instances, each created on first access and reused afterwards. The
 * synchronized getters stop concurrent first calls from building separate instances.
 */
package com.pritalix.android.data.util

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {

    private var gson: Gson? = null
    private var noEscapingGsonInstance: Gson? = null

    @JvmStatic
    val dateConvertGson: Gson
        @Synchronized
        get() {
            // Dates use "yyyy-MM-dd HH:mm:ss", and a field such as createdAt maps to created_at in
            // JSON.
            if (gson == null) {
                gson = GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
            }
            return gson!!
        }

    @JvmStatic
    val noEscapingGson: Gson
        @Synchronized
        get() {
            if (noEscapingGsonInstance == null) {
                noEscapingGsonInstance = GsonBuilder().disableHtmlEscaping().create()
            }
            return noEscapingGsonInstance!!
        }
}
