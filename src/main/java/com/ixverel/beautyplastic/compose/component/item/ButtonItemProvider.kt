package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.com.core.ui.component.block.BackgroundColorGettable
import com.pritalix.com.core.ui.component.block.ButtonGettable
import com.pritalix.com.core.ui.component.block.TitleColorGettable
import com.pritalix.com.core.ui.component.block.TitleGettable

/**
 * What the floating button item draws: a title with its colour and optional icon or Lottie
 * animation, the background, and the button itself.
 */
interface ButtonItemProvider : ButtonGettable, TitleGettable, TitleColorGettable, BackgroundColorGettable {
    fun GetTitleIcon(): Int? = null

    fun GetIcon(): Int? = null

    fun GetLottieRawRes(): Int? = null
}
