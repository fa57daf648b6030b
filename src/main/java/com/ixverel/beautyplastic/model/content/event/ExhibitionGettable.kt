/*
 * Bundles the getter interfaces that exhibition UI components read from a model. It adds defaults
 * meaning no planned tag, no tracking, no events and an empty background value, so an implementer
 * overrides only what it has; Exhibition overrides all four.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.compose.component.block.SubTitleGettable
import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ClickActionGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelGettable

interface ExhibitionGettable :
    ModelGettable, SubTitleGettable,
    TitleGettable2,
    ThumbnailGettable,
    ClickActionGettable,
    BadgeListGettable,
    SingleBadgeGettable {
    fun hasPlannedTag() = false
    /**
     * The default returns a no-op lambda rather than null, so callers can invoke the action
     * unconditionally.
     */
    fun createTrackingAction(type: String): () -> Unit {
        return {}
    }
    val exhibitionEvents : List<Model>
        get() = emptyList()
    val thumbnailBackgroundValue : String
        get()= ""
}
