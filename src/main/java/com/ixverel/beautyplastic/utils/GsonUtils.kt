/*
 * Keeps two lazily built Gson instances. The first writes and reads snake_case field names, uses a
 * fixed date pattern and drops UI, reactive, Compose and function-typed members through a custom
 * exclusion strategy. getGson() and the gson property both read that same lazy, so it is built
 * once on first use. The second is a plain Gson with HTML escaping turned off, created inside a
 * synchronized getter.
 */
package com.ixverel.beautyplastic.utils

import android.app.Activity
import android.view.View
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.HashMap
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

object GsonUtils  {

    private fun createGson(): Gson {
        return GsonBuilder().apply {
            setDateFormat("yyyy-MM-dd HH:mm:ss")
            // With LOWER_CASE_WITH_UNDERSCORES, a field named userName maps to the JSON key
            // user_name, both when writing and when reading.
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            setExclusionStrategies(GsonExclusionStrategy())
        }.create()
    }
    // 自定义排除策略
    private class GsonExclusionStrategy : ExclusionStrategy {
        // 需要跳过的字段类型
        private val skippedClasses = setOf(
            Function0::class.java,
            Function1::class.java,
            Function2::class.java,
            ObservableValue::class.java
        )

        // 需要跳过的类名字符串
        private val skippedClassNames = setOf(
            "rx.subjects.BehaviorSubject",
            "rx.subjects.SerializedSubject",
            "com.trello.rxlifecycle.components.support.RxAppCompatActivity"
        )

        /**
         * Any class whose name starts with androidx.compose is skipped, as is any subtype of
         * Activity, View or rx.Observable. Such types are dropped wherever Gson meets them.
         */
        override fun shouldSkipClass(clazz: Class<*>): Boolean {
            val name = clazz.name

            // Compose类统一处理
            if (name.startsWith("androidx.compose")) return true

            // Android UI相关类
            val isAndroidClass = Activity::class.java.isAssignableFrom(clazz) ||
                    View::class.java.isAssignableFrom(clazz)

            val isReactiveClass = rx.Observable::class.java.isAssignableFrom(clazz)

            return isAndroidClass || isReactiveClass
        }

        /**
         * declaredClass is the field's raw type and is matched with isAssignableFrom, so
         * implementations of Function0 to Function2 or ObservableValue are skipped too. The name
         * checks are substring matches on the full generic type string, so a field typed
         * List<Function1<A, B>> or BehaviorSubject<String> is skipped. A java.util.HashMap field
         * is skipped only when its generic type mentions Function.
         */
        override fun shouldSkipField(f: FieldAttributes): Boolean {
            val clazz = f.declaredClass
            val declaredType = f.declaredType.toString()

            return skippedClasses.any { it.isAssignableFrom(clazz) } ||
                    skippedClassNames.any { declaredType.contains(it) } ||
                    declaredType.contains("kotlin.jvm.functions.Function") ||
                    (clazz == HashMap::class.java && declaredType.contains("Function"))
        }
    }
    // 单例Gson实例，延迟初始化
    private val gsonLazy = lazy { createGson() }


    /**
     * 获取单例Gson实例
     */
    @JvmStatic
    fun getGson(): Gson = gsonLazy.value

    /**
     * Without this JvmName, the property getter would compile to getGson() and clash with the
     * static getGson() method above.
     */
    @get:JvmName("gsonValue")
    val gson: Gson get() = gsonLazy.value


    /**
     * This field is read and written only inside the synchronized plainGson getter.
     */
    private var plainGsonValue: Gson? = null


    @JvmStatic
    @get:Synchronized
    val plainGson: Gson
        /**
         * 获取单例实例（线程安全）
         */
        get() {
            // The getter is synchronized, so the check and the creation run for one caller at a
            // time and only one instance is ever built.
            if (plainGsonValue == null) {
                plainGsonValue = GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
            }
            return plainGsonValue!!
        }
}
