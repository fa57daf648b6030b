package com.ixverel.beautyplastic.compose.component.block

/**
 * LogoImageGettable under the name some models list.
 */
interface LogoGettable : LogoImageGettable
