package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model with a treatment block. The composites that list it call no member of it.
 */
interface TreatmentBlockGettable
