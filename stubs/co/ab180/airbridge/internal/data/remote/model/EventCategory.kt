// Stand-in for the event categories of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves. Each category has a numeric code that stored events and block lists use;
// the codes only need to differ from one another, as no Airbridge server reads them here.
package co.ab180.airbridge.internal.data.remote.model

enum class EventCategory(val code: Int) {
    ORGANIC_INSTALL(1),
    DEEPLINK_INSTALL(2),
    ORGANIC_OPEN(3),
    DEEPLINK_OPEN(4);

    companion object {
        fun fromCode(code: Int): EventCategory? = entries.firstOrNull { it.code == code }
    }
}

/** The categories an event seed can carry, with the same codes where EventCategory has one. */
enum class EventCategory2(val code: Int) {
    ORGANIC_INSTALL(EventCategory.ORGANIC_INSTALL.code),
    DEEPLINK_INSTALL(EventCategory.DEEPLINK_INSTALL.code),
    ORGANIC_OPEN(EventCategory.ORGANIC_OPEN.code),
    DEEPLINK_OPEN(EventCategory.DEEPLINK_OPEN.code),
    DEEPLINK_REOPEN(5),
    FOREGROUND_WITH_SESSION_EXPIRED(6),
    UNDEFINED(0);

    fun code(): Int = code
}
