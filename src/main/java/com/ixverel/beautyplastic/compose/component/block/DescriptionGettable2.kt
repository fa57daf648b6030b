package com.ixverel.beautyplastic.compose.component.block

/**
 * DescriptionGettable under the name most models list; a model may list both.
 */
interface DescriptionGettable2 : DescriptionGettable
