package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model listed with a label; the label accessors live in the model interfaces.
 */
interface LabelGettable
