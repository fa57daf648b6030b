package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.BorderStroke

/** The faint border around image thumbnails, the same as the core UI's. */
val BORDER_IMAGE_THUMBNAIL: BorderStroke = com.pritalix.com.core.ui.component.block.BORDER_IMAGE_THUMBNAIL
