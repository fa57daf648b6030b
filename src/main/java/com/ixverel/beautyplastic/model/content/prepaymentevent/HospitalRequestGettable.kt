/*
 * Declares the non-null title, selection and comment values that UI code reads from a hospital
 * request.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface HospitalRequestGettable : ModelGettable, TitleGettable2 {
    val isWriteComment : Boolean
    val selectedOrFalse : Boolean
    val commentOrEmpty : String
}
