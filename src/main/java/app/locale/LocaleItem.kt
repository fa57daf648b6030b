package app.locale

import java.util.Locale

/**
 * 언어 태그로 로케일을 식별하는 불변 클래스
 *
 * `Locale` 클래스를 래핑하여 언어 태그 기반 비교 및 식별을 제공합니다.
 *
 * @property locale 래핑된 Locale 객체
 * @see LocaleProvider
 * @see LocaleItemFactory
 */
class LocaleItem constructor(val locale: Locale) {

    /**
     * Goes through the factory's parseLocale, so a malformed tag gives an undetermined locale
     * instead of an exception.
     */
    constructor(languageTag: String) : this(
        LocaleItemFactory.get().parseLocale(languageTag)
    )

    companion object Companion

    /**
     * 로케일을 언어 태그로 반환합니다
     *
     * @return 언어 태그
     * @see LocaleTagUtils.toLanguageTag
     */
    fun toLanguageTag(): String = LocaleTagUtils.toLanguageTag(locale)

    /**
     * 언어 태그를 포함한 두 LocaleItem의 동등성 비교
     *
     * @param other 비교 대상 객체
     * @return 언어 태그가 동일하면 true
     */
    override fun equals(other: Any?): Boolean {
        // Equality is by language tag only. Two distinct Locale objects with the same tag compare
        // equal.
        if (other == null) return false
        if (other !is LocaleItem) return false
        if (this === other) return true

        return this.toLanguageTag() == other.toLanguageTag()
    }

    /**
     * 해시코드 생성
     */
    override fun hashCode(): Int {
        // Hashes the same tag that equals compares, which keeps equal items in the same hash
        // bucket.
        return this.toLanguageTag().hashCode()
    }

    /**
     * 문자열 표현 반환
     */
    override fun toString(): String {
        return toLanguageTag()
    }
}
