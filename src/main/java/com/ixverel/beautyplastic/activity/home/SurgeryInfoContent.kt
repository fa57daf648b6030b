/*
 * Draws a surgery-info block as one top-first column: a full-width spacer strip tinted from the
 * theme, then the item component built from the two constructor values.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.item.SurgeryInfoItemComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.model.content.etc.SurgeryInfoGettable

class SurgeryInfoContent(
    private val gettable: SurgeryInfoGettable, private val color: Color
) {

    /**
     * This is not an operator function, so callers must write invoke() explicitly. The annotation
     * means it can only be called from inside a composable scope.
     */
    @Composable
    fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Giving the spacer a background color turns the 16dp gap into a visible band rather
            // than empty space.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.containerCommon3)
            )
            // Receives the constructor's gettable and color unchanged; this class keeps no state
            // of its own.
            SurgeryInfoItemComponent(gettable, color)
        }
    }

}
