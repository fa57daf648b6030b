/*
 * Event categories for behaviour logs, each with the lowercase string it is logged as, e.g.
 * EVENT_IMPRESSION is sent as "event_impression".
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

enum class UblCategory(val category: String) {
    PAGE_VIEW("pageview"),
    CLICK("click"),
    APPLY("apply"),
    PAYMENT("payment"),
    CREATE("create"),
    SCRAP("scrap"),
    FILTER("filter"),
    DEEP_LINK("deeplink"),
    POPUP("popup"),
    IMPRESSION("impression"),
    LIKE("like"),
    EVENT_IMPRESSION("event_impression"),
    DOCTOR_IMPRESSION("doctor_impression"),
    HOSPITAL_IMPRESSION("hospital_impression")
}
