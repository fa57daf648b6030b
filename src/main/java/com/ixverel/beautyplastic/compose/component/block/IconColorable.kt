package com.ixverel.beautyplastic.compose.component.block

import com.pritalix.com.core.ui.component.block.IconGettable

/**
 * IconGettable under the name some models list.
 */
interface IconColorable : IconGettable
