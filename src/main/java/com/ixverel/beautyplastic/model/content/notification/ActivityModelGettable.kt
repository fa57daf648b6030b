package com.ixverel.beautyplastic.model.content.notification

import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable
import com.ixverel.beautyplastic.compose.component.block.IconGettable
import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable

/**
 * Bundles the date-time, pointed-text and icon getters that Activity implements into one type.
 */
interface ActivityModelGettable : DateTimeGettable, PointedTextGettable, IconGettable {
}
