/*
 * Keeps one shared composable lambda that draws a large filled primary button from a text and a
 * click handler.
 */
package com.ixverel.beautyplastic.compose.reservation

import androidx.compose.runtime.Composable
import app.badge.ButtonDefaultText
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule

object ReservationDetailSingletons {

    val buttonLambda =
        @Composable { text: String, onClick: () -> Unit ->
            ButtonDefaultText(
                type = ButtonDefault.Type.FILL,
                size = ButtonDefault.Size.LARGE,
                color = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                text = text,
                onClick = onClick,
            )
        }
}
