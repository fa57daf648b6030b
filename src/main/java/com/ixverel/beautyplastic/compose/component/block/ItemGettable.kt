package com.ixverel.beautyplastic.compose.component.block

import com.ixverel.beautyplastic.model.content.video.Tag

/**
 * What a one-minute doctor item shows and does: the asker's name, the doctor line, its tags, its
 * rating and scrap state, and the handlers for detail, rating, scrap and tag taps. Empty, zero and
 * no-op by default; the item is never skipped unless an implementer says so.
 */
interface ItemGettable {
    fun getAuthorName(): String = ""

    fun getDoctorInfo(): String = ""

    fun getTagItems(): List<Tag> = emptyList()

    fun isRated(): Boolean = false

    fun getRatingScore(): Float = 0f

    fun getRatingCount(): Int = 0

    fun getDisplayScrapCount(): Int = 0

    fun getDefaultHandler(): () -> Unit = {}

    fun getDetailClickListener(): () -> Unit = getDefaultHandler()

    fun getRateClickListener(): () -> Unit = getDefaultHandler()

    fun getScrapClickListener(): () -> Unit = getDefaultHandler()

    fun getTagConsumer(): (Tag) -> Unit = {}

    fun getTagClickListener(): (Tag) -> Unit = getTagConsumer()

    fun isSkippable(): Boolean = false
}
