package com.ixverel.beautyplastic.compose.component.block

/**
 * DateTimeGettable under the name most models list; a model may list both.
 */
interface DateTimeGettable2 : DateTimeGettable
