package com.ixverel.beautyplastic.compose.component.block

/**
 * ViewControlGettable under the name models and ModelComposable use: a model that draws itself
 * in a block with its design background color.
 */
interface ComposeBlock : ViewControlGettable
