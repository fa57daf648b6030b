package com.ixverel.beautyplastic.compose.component.block

/**
 * TitleGettable under the name most models list; a model may list both.
 */
interface TitleGettable2 : TitleGettable
