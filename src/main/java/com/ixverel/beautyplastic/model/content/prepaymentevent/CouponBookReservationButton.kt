/*
 * Builds a list model that draws a full-width outlined button and, on click, hands the stored
 * reservation scheme to SchemeHandler. The model's type and id are fixed at construction from that
 * scheme.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge.ButtonDefaultText
import com.pritalix.bds.block.variable.ButtonDefault.Size
import com.pritalix.bds.block.variable.ButtonDefault.Type
import com.pritalix.bds.component.rule.ButtonRule.ColorSet
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

internal class CouponBookReservationButton(
    private val reservationScheme: String,
) : Model(), ModelComposable {
    /**
     * Type must be set before id because id is built from it; the result is
     * coupon_book_section.reservation_button/ followed by the scheme, so two buttons with the same
     * scheme share an id.
     */
    init {
        this.type = "coupon_book_section.${"reservation_button"}"
        this.id = "${type}/${reservationScheme}"
    }

    @Composable
    override fun ComposeModel() {
        // The box spans the full width with 16dp side padding and 12dp below the button.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp),
        ) {
            ButtonDefaultText(
                type = Type.OUTLINE,
                size = Size.MEDIUM,
                color = ColorSet.NEUTRAL_SOFT,
                text = stringResource(R.string.coupon_book_reservation_button),
                onClick = {
                    SchemeHandler.handleActionScheme(
                        scheme = reservationScheme,
                    )
                },
            )
        }
    }
}
