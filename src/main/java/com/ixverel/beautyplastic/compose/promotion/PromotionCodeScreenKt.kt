/*
 * Renders a promotion code entry screen: one text field bound to the view model's UI state,
 * followed by five notice lines. Edits go out through updatePromotionCode and come back as
 * promotionState.promotionCode. Redemption can start from the trailing chip or the keyboard's Done
 * action, and both call redeemPromotionCode. Only focus is kept locally; with the stored code, it
 * picks the field's status on each recomposition.
 */
package com.ixverel.beautyplastic.compose.promotion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.TextField
import com.pritalix.bds.component.rule.ButtonRule.ColorSet
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.viewmodel.promotion.PromotionCodeViewModel
import resources.ResourceIds
import app.badge.textFieldBlock

/**
 * 프로모션 코드 입력 화면
 *
 * 구성:
 * 1. 맨 위: 텍스트 입력 필드 (TextFieldBlockUseCase)
 * 2. 안내 문구
 *
 * @param viewModel 프로모션 코드 입력 상태 관리 및 적용을 담당하는 ViewModel
 */
@Composable
fun PromotionCodeScreen(viewModel: PromotionCodeViewModel) {
    // Collecting the flow makes the screen recompose whenever the view model publishes a new
    // state, so a changed code redraws the field.
    val promotionState by viewModel.uiState.collectAsState()
    // Kept in remember, so it survives recomposition; it starts false and only the field's focus
    // callback changes it.
    var isTyping by remember { mutableStateOf(false) }

    // Focus wins over content: a focused field is TYPING even with text in it, an unfocused field
    // holding "ABC" is ACTIVATED, and an unfocused empty field is INACTIVE.
    val typeMode =
        when {
            isTyping -> TextField.Status.TYPING
            promotionState.promotionCode.isNotEmpty() -> TextField.Status.ACTIVATED

            else -> TextField.Status.INACTIVE
        }

    // Modifier order matters: the background comes before any padding so it fills the screen, the
    // horizontal padding sits outside the scroll container, and the top and bottom padding follow
    // verticalScroll so they scroll with the content.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(SemanticColorToken.Container.Neutral.inverse)
                .padding(horizontal = 18.dp)
                .verticalScroll(rememberScrollState())
                .padding(top = 8.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // The value shown comes from uiState, and edits are forwarded to updatePromotionCode
        // rather than stored here.
        textFieldBlock(
            style = TextField.Style.CONTAINER,
            trailing =
                TextField.TrailingStyle.TrailingChip(
                    chipColor = ColorSet.NEUTRAL_DEFAULT,
                    chipText =
                        stringResource(ResourceIds.promotion_code_apply),
                    onChipClick = {
                        viewModel.redeemPromotionCode()
                    },
                ),
            status = typeMode,
            value = promotionState.promotionCode,
            placeholder = stringResource(ResourceIds.promotion_code_hint),
            onValueChange = { text ->
                viewModel.updatePromotionCode(text)
            },
            onFocusChange = { typing -> isTyping = typing },
            keyboardOptions =
                KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
            keyboardActions =
                KeyboardActions(
                    onDone = { viewModel.redeemPromotionCode() },
                ),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // All five notices share the same colour and caption style and differ only in their
            // string resource.
            Text(text = stringResource(ResourceIds.promotion_code_notice_first), color = SemanticColorToken.Content.Neutral.subtle, style = BdsTypography.captionMDefault)
            Text(text = stringResource(ResourceIds.promotion_code_notice_second), color = SemanticColorToken.Content.Neutral.subtle, style = BdsTypography.captionMDefault)
            Text(text = stringResource(ResourceIds.promotion_code_notice_third), color = SemanticColorToken.Content.Neutral.subtle, style = BdsTypography.captionMDefault)
            Text(text = stringResource(ResourceIds.promotion_code_notice_fourth), color = SemanticColorToken.Content.Neutral.subtle, style = BdsTypography.captionMDefault)
            Text(text = stringResource(ResourceIds.promotion_code_notice_fifth), color = SemanticColorToken.Content.Neutral.subtle, style = BdsTypography.captionMDefault)
        }
    }
}
