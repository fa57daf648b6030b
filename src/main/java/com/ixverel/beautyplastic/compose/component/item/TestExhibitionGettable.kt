/*
 * Supplies a fixed ExhibitionGettable whose every getter returns a constant. Repeated calls
 * therefore always yield the same color, image address, text and badges.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.compose.component.TEST_BADGE_DATA
import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.model.content.event.ExhibitionGettable

class TestExhibitionGettable : ExhibitionGettable {
    override fun GetThumbnailBackgroundColor(): String {
        // The color is a hex string in "#RRGGBB" form, with no alpha component.
        return "#FF6F61"
    }

    override fun GetImageThumbnail(): String {
        return "https://images.beautyapp.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    }

    override fun GetTitle(): String {
        return "Title Title Title Title Title Title Title Title Title Title Title Title "
    }

    /**
     * The subtitle returns exactly the same long repeated text as the title.
     */
    override fun GetSubTitle(): String {
        return "Title Title Title Title Title Title Title Title Title Title Title Title "
    }

    /**
     * Each call builds a new one-element list, but it holds the shared TEST_BADGE_DATA instance.
     */
    override fun GetBadgeList(): List<BadgeData> {
        return listOf(
            TEST_BADGE_DATA
        )
    }
}
