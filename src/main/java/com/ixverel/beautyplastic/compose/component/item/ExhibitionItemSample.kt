/*
 * Implements ExhibitionGettable with fixed values for previews: empty extra text, a repeated title
 * and subtitle, a thumbnail URL and one badge from SampleData.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.model.content.event.ExhibitionGettable
import ui.util.SampleData

class ExhibitionItemSample : ExhibitionGettable {
  override val extraText: String
    get() = ""

  override fun GetTitle(): String =
    "Title Title Title Title Title Title Title Title Title Title Title Title "

  override fun GetSubTitle(): String =
    "Title Title Title Title Title Title Title Title Title Title Title Title "

  override fun GetImageThumbnail(): String =
    "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"

  /**
   * A new one-element list is built on each call.
   */
  override fun GetBadgeList(): List<BadgeData> = listOf(SampleData.badge())
}
