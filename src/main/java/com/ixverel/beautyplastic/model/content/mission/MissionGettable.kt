/*
 * Joins the model, title, description, thumbnail and background-color getters into one contract
 * for mission items. isEnabled returns false unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.pritalix.com.core.ui.component.block.BackgroundColorGettable
import com.pritalix.com.core.ui.component.block.DescriptionGettable
import com.pritalix.com.core.ui.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface MissionGettable : ModelGettable, TitleGettable, DescriptionGettable, ImageThumbnailGettable, BackgroundColorGettable {
    fun isEnabled(): Boolean = false
}
