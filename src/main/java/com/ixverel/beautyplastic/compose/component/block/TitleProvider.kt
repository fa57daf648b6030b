package com.ixverel.beautyplastic.compose.component.block

/**
 * SubDescriptionGettable under the name the event and coupon models list.
 */
interface TitleProvider : SubDescriptionGettable
