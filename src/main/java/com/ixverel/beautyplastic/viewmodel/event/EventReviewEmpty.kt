/*
 * Renders the empty state of an event review list as a composable model: a full-width panel of
 * fixed height with a centred message and one fixed-width button below it. The single constructor
 * flag both picks the button's colour set and gates the click, so how the button looks and how it
 * behaves stay in step.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import resources.StringIds
import app.badge.ButtonDefaultText

/**
 * The id goes straight to Model, and isActiveButton is a val, so the button's state is fixed for
 * the life of this instance and is read on each composition and each click.
 */
class EventReviewEmpty(
    id: String,
    private val isActiveButton: Boolean
) : Model(id = id), ModelComposable {

    @Composable
    override fun ComposeModel() {
        // The height is fixed at 240.dp, so the message and button are centred vertically inside
        // that band rather than sized to their content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .background(SemanticColorToken.Container.Neutral.inverse),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(StringIds.event_review_empty_message),
                color = SemanticColorToken.Content.Neutral.subtle,
                textAlign = TextAlign.Center,
                style = BdsTypography.bodySDefault
            )
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier.width(120.dp),
                contentAlignment = Alignment.Center
            ) {
                // Disabled is only a colour set here, and onClick is still passed, so the early
                // return in onClickButton is what keeps the handler from running.
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    size = ButtonDefault.Size.MEDIUM,
                    color = if (isActiveButton) ButtonRule.ColorSet.NEUTRAL_DEFAULT else ButtonRule.ColorSet.DISABLED,
                    text = stringResource(StringIds.event_review_empty_button),
                    onClick = { onClickButton() }
                )
            }
        }
    }

    private fun onClickButton() {
        if (!isActiveButton) return
        invokeDetailHandler()
    }

}
