package com.ixverel.beautyplastic.compose.component.block

/**
 * HospitalNameGettable under the name the payment models list.
 */
interface NameGettable : HospitalNameGettable
