package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.BadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable

/**
 * 시술 정보 Model
 */
interface SurgeryInfoGettable : DescriptionGettable, BadgeListGettable
