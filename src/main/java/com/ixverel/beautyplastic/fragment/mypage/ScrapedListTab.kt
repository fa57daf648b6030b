/*
 * Defines the my-page tabs for scrapped and liked content. Each tab holds a title resource, an API
 * path and a type key. The companion maps a path or type back to a tab and builds each tab's
 * screen title, labels and deep link. The `when` expressions in getTitle, getScrapLabel,
 * getItemLabel and getDeepLink cover every constant, so a new constant must be added to each of
 * them before the file compiles. findByPath needs its own branch for a new constant, or that tab's
 * path resolves to the event tab, while findByType finds a new constant through `entries` with no
 * change.
 */
package com.ixverel.beautyplastic.fragment.mypage

import android.content.res.Resources
import com.ixverel.beautyplastic.R

enum class ScrapedListTab(
    val tabTitleId: Int,
    val path: String,
    val type: String
) {
    /**
     * The path includes the query `?service=ALL`, and findByPath compares whole strings, so
     * "users/me/events" without the query does not match this branch and only reaches the event
     * tab through the fallback.
     */
    SCRAP_EVENT_ITEM(R.string.scrap, "users/me/events?service=ALL", "event"),
    SCRAP_REVIEW_ITEM(R.string.after_picture, "users/me/scraps/reviews", "review"),
    SCRAP_EVENT_ASK_MEMO_ITEM(
        R.string.free_review_memo,
        "users/me/scraps/event_ask_memo",
        "eventAskMemo"
    ),
    LIKE_HOSPITAL_ITEM(R.string.like, "users/me/hospitals", "hospital"),
    LIKE_DOCTOR_ITEM(R.string.favorite_doctor, "users/me/doctors", "doctor"),
    SCRAP_TALK_ITEM(R.string.bookmark, "users/me/scraps/talks", "freetalk"),
    /**
     * The semicolon ends the constant list and must stay before the companion object.
     */
    SCRAP_VIDEO_ITEM(R.string.one_minute_doctor, "users/me/onemindoctors", "onedoctor");

    companion object {
        // Unknown or missing paths fall back to the event tab.
        fun findByPath(path: String?): ScrapedListTab =
            when (path) {
                SCRAP_EVENT_ITEM.path -> SCRAP_EVENT_ITEM
                SCRAP_REVIEW_ITEM.path -> SCRAP_REVIEW_ITEM
                SCRAP_EVENT_ASK_MEMO_ITEM.path -> SCRAP_EVENT_ASK_MEMO_ITEM
                LIKE_HOSPITAL_ITEM.path -> LIKE_HOSPITAL_ITEM
                LIKE_DOCTOR_ITEM.path -> LIKE_DOCTOR_ITEM
                SCRAP_TALK_ITEM.path -> SCRAP_TALK_ITEM
                SCRAP_VIDEO_ITEM.path -> SCRAP_VIDEO_ITEM
                else -> SCRAP_EVENT_ITEM
            }

        /**
         * Returns the first constant whose type equals the argument. Unlike findByPath, an unknown
         * type gives null rather than a default, so callers must handle the miss.
         */
        fun findByType(type: String): ScrapedListTab? =
            entries.find { it.type == type }

        /**
         * Gives the screen title, which comes from a different string resource than the tab
         * caption in tabTitleId.
         */
        fun getTitle(tab: ScrapedListTab, resources: Resources): String =
            when (tab) {
                SCRAP_EVENT_ITEM -> resources.getString(R.string.scraped_event_title)
                SCRAP_REVIEW_ITEM -> resources.getString(R.string.scraped_review_title)
                SCRAP_EVENT_ASK_MEMO_ITEM -> resources.getString(R.string.scraped_event_ask_memo_title)
                LIKE_HOSPITAL_ITEM -> resources.getString(R.string.like_hospital_title)
                LIKE_DOCTOR_ITEM -> resources.getString(R.string.like_doctor_title)
                SCRAP_TALK_ITEM -> resources.getString(R.string.scraped_talk_title)
                SCRAP_VIDEO_ITEM -> resources.getString(R.string.scraped_video_title)
            }

        /**
         * Each noun carries the object particle and is substituted into the scrap_title format
         * string.
         */
        fun getScrapLabel(tab: ScrapedListTab, resources: Resources): String {
            val name = when (tab) {
                SCRAP_EVENT_ITEM -> "이벤트를"
                SCRAP_REVIEW_ITEM -> "시술후기를"
                SCRAP_EVENT_ASK_MEMO_ITEM -> "발품후기를"
                LIKE_HOSPITAL_ITEM -> "병원을"
                LIKE_DOCTOR_ITEM -> "의사를"
                SCRAP_TALK_ITEM -> "게시글을"
                SCRAP_VIDEO_ITEM -> "영상을"
            }
            return resources.getString(R.string.scrap_title, name)
        }

        /**
         * Each noun here carries the subject particle instead and fills the `item` format string,
         * so the two label methods cannot share one table.
         */
        fun getItemLabel(tab: ScrapedListTab, resources: Resources): String {
            val name = when (tab) {
                SCRAP_EVENT_ITEM -> "이벤트가"
                SCRAP_REVIEW_ITEM -> "시술후기가"
                SCRAP_EVENT_ASK_MEMO_ITEM -> "발품후기가"
                LIKE_HOSPITAL_ITEM -> "병원이"
                LIKE_DOCTOR_ITEM -> "의사가"
                SCRAP_TALK_ITEM -> "커뮤니티 게시글이"
                SCRAP_VIDEO_ITEM -> "1분 닥터 영상이"
            }
            return resources.getString(R.string.item, name)
        }

        /**
         * Two tabs open a community or video screen rather than a detail route.
         */
        fun getDeepLink(tab: ScrapedListTab): String =
            when (tab) {
                SCRAP_EVENT_ITEM -> "babi://v7/detail/event/surgery"
                SCRAP_REVIEW_ITEM -> "babi://v7/detail/review/surgery"
                SCRAP_EVENT_ASK_MEMO_ITEM -> "babi://v7/detail/event_ask_memo/surgery"
                LIKE_HOSPITAL_ITEM -> "babi://v7/detail/hospital/surgery"
                LIKE_DOCTOR_ITEM -> "babi://v7/detail/doctor/surgery"
                SCRAP_TALK_ITEM -> "babi://v7/main/community"
                SCRAP_VIDEO_ITEM -> "babi://onemindoctors"
            }
    }
}
