/*
 * A bubble-tab item for the home "for you" menu, holding only a title and a selected flag.
 */
package com.ixverel.beautyplastic.model.content.home

import com.pritalix.com.core.ui.component.unit.BubbleTabItem
import com.ixverel.beautyplastic.model.Model

data class HomeLnbForYou(
    override val title: String,
    override val isSelected: Boolean,
): Model(), BubbleTabItem
