package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItem
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel
import resources.R
import shapes.appShapes

@Composable
fun Agreement(uiState: PaymentViewModel.UiState) {
    // Nothing is shown while there are no terms to agree to
    val termsModel = uiState.agreementTermsModel ?: run {
        // Because run is inline, this return leaves Agreement itself, so none of the content below
        // is composed.
        return
    }
    // The context is read here during composition, since LocalContext cannot be read inside the
    // onClick lambda, which runs outside composition.
    val context = LocalContext.current
    //region Term List
    Column {
        SectionHeaderItem(
            SectionHeader().apply {
                title = "이용자 동의"
                setHeaderSize(SectionHeader.SectionHeaderSize.MEDIUM)
            },
        )
        // Each term is a (title, link) pair
        termsModel.terms.forEach { term ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = term.first,
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.Default,
                )
                // Only this label is the tap target. Clip comes before clickable so the press
                // ripple stays inside the small rounded shape. Reversing the order would let it
                // spill to the text bounds.
                Text(
                    text = "상세보기",
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.Subtle,
                    modifier = Modifier
                        .clip(MaterialTheme.appShapes.small)
                        .clickable(
                            onClick = {
                                RedirectHelper.redirect(context, term.second)
                            },
                        ),
                )
            }
        }

        // There is no bottom padding here, so the spacer below alone sets the 16dp gap before the
        // confirmation line.
        Text(
            text = stringResource(R.string.notification_terms_agreement_info),
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.Alter,
            modifier = Modifier.fillMaxWidth().padding(start = 18.dp, top = 8.dp, end = 18.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "주문 내용을 확인하였으며, 정보제공 등에 동의합니다.",
                style = BdsTypography.captionSDefault,
                color = SemanticColorToken.Content.Neutral.Subtle,
            )
        }
    }
    //endregion
}

private fun noOpUnit() = Unit

private fun noOpToggle(index: Int, targetState: Boolean) = Unit

private fun noOpSelect(index: Int, label: String) = Unit
