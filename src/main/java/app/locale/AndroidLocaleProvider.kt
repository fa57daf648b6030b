/*
 * Resolves language tags to Locale objects and exposes the system default LocaleList as a
 * LocaleListWrapper of LocaleItem values. getLocales reads the default list before taking the
 * lock. It then compares that list by reference with the list it saw last. Only an empty cache or
 * a different instance rebuilds the wrapper, and cachedLocales and localeList are always replaced
 * together.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import app.sync.LocaleCacheLock
import java.util.Locale

/**
 * Android 전용 LocaleProvider 구현체
 *
 * LocaleList를 사용하여 시스템 로케일 정보를 제공합니다.
 *
 * @see LocaleProvider
 * @see LocaleItemFactory
 */
class AndroidLocaleProvider : LocaleProvider {
    private val lock = LocaleCacheLock()
    private var cachedLocales: LocaleListWrapper? = null
    private var localeList: LocaleList? = null

    override fun parseLocale(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        // An ill-formed tag still returns the undetermined locale after logging, so callers get a
        // Locale rather than an exception.
        if (locale.toLanguageTag() == "und") {
            Log.e(LocaleLogTags.getTag(), "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.")
        }
        return locale
    }

    override fun getLocales(): LocaleListWrapper {
        val currentLocaleList = LocaleList.getDefault()

        synchronized(lock) {
            // The check uses identity (!==), so an equal but newly created default list still
            // rebuilds the wrapper.
            return cachedLocales.let { cache ->
                val currentList = localeList
                // 이전 호출 결과와 동일한 LocaleList면 기존 캐시 재사용
                if (cache == null || currentLocaleList !== currentList) {
                    // LocaleList → LocaleItem 변환
                    val items = (0 until currentLocaleList.size()).map { index ->
                        LocaleItem(currentLocaleList[index])
                    }
                    val localeListWrapper = LocaleListWrapper(items)
                    localeList = currentLocaleList
                    cachedLocales = localeListWrapper
                    localeListWrapper
                } else {
                    cache
                }
            }
        }
    }
}
