/*
 * A model with no data whose type string is fixed at construction and which draws
 * DoctorQnaUspItemComponent with no arguments.
 */
package com.ixverel.beautyplastic.model.content.talk

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.DoctorQnaUspItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

class DoctorQnaUsp : Model(), ModelComposable {

    init {
        type = "qna_talk.usp"
    }

    @Composable
    override fun composeContent() {
        DoctorQnaUspItemComponent()
    }
}
