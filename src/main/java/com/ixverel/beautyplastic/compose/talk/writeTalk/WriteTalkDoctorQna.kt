/*
 * Renders two selection boxes of a talk-writing form, one for a procedure concern and one for body
 * parts, followed by a horizontal divider. WriteTalkDoctorQna turns its optional inputs into
 * display text and hints, then passes each pair to WriteTalkDoctorQnaSelectBox, which picks the
 * filled or placeholder variant of a read-only text field. Each box's trailing action only
 * forwards to a WriteTalkScreenAction callback. The chosen values arrive back through the
 * parameters when the caller recomposes. The preview functions render the four combinations of set
 * and unset inputs.
 */
package com.ixverel.beautyplastic.compose.talk.writeTalk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.activity.talk.BeautyCounselingChoiceActivity
import com.ixverel.beautyplastic.compose.component.item.SingleLineTextFieldItemComponent
import com.ixverel.beautyplastic.model.content.Category

import block.DividerHorizontalComponent

import com.ixverel.beautyplastic.R
import androidx.compose.ui.res.stringResource

@Composable
fun WriteTalkDoctorQna(
    _bodyCategory: String? = null,
    _bodyParts: Category? = null,
    screenAction: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    val current = LocalContext.current

    val bodyCategoryHint = current.getString(R.string.write_talk_qna_select_symptom_hint)
    val bodyPartsHint = current.getString(R.string.write_talk_qna_select_body_parts_hint)

    // The category is wrapped with a null second argument only to reuse the wrapper's display
    // title. That title is shown only when _bodyCategory is non-empty, per the check on the first
    // select box.
    val presetConsulting = BeautyCounselingChoiceActivity.QnaConsulting(_bodyCategory, null)
    val bodyCategoryValue = presetConsulting.getDisplayTitle()

    // The empty fallback only feeds the placeholder branch, where selectedText is ignored. A
    // Category with an empty name still counts as selected and shows blank text.
    val bodyPartsValue = _bodyParts?.name ?: ""

    Column(
        modifier = Modifier
            .padding(horizontal = 18.dp)
            .padding(
                top = 8.dp,
                bottom = 20.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        Text(
            text = "시술고민",
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySStrong
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Selection is judged from the raw argument, not the computed title. Both null and "" show
        // the symptom hint.
        WriteTalkDoctorQnaSelectBox(!_bodyCategory.isNullOrEmpty(), bodyCategoryValue, bodyCategoryHint) {
            screenAction.goSelectQnaPresetConsultingType()
        }

        Spacer(modifier = Modifier.height(8.dp))
        // Selection here is only a null check. The bottom preview passes a Category named "부위고민",
        // so that name is shown with the change label.
        WriteTalkDoctorQnaSelectBox(_bodyParts != null, bodyPartsValue, bodyPartsHint) {
            screenAction.goBodyPartsProcedureFilter()
        }
    }
    // The divider sits outside the padded Column. It is emitted after the Column into the caller's
    // layout and is not indented by the 18.dp horizontal padding.
    DividerHorizontalComponent(topPadding = 8.dp, lineColor = SemanticColorToken.Background.Neutral.soft)
}

// Shows the selected text when a value is set, otherwise the placeholder.
@Composable
fun WriteTalkDoctorQnaSelectBox(hasValue: Boolean, selectedText: String, placeHolder: String, onClickAction: () -> Unit) {
    // The field is passed enabled = false in both branches, so the trailing action is the only way
    // to reach onClickAction. The label switches between the change and select strings depending
    // on hasValue.
    if (hasValue) {
        SingleLineTextFieldItemComponent(
            selectedText,
            trailingAction = {
                onClickAction()
            },
            enabled = false,
            label = stringResource(R.string.change)
        )
    } else {
        SingleLineTextFieldItemComponent(
            trailingAction = {
                onClickAction()
            },
            enabled = false,
            placeholder = placeHolder,
            label = stringResource(R.string.select)
        )
    }
}

/**
 * Uses only the default arguments, so both boxes show their hints.
 */
@Composable
fun Preview_WriteTalkDoctorQnaScreenEmpty() {
    Box(
        modifier = Modifier
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkDoctorQna()
    }
}
/**
 * Sets only the category, so the body-parts box stays on its placeholder.
 */
@Composable
fun Preview_WriteTalkDoctorQnaScreenTop() {
    Box(
        modifier = Modifier
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkDoctorQna(
            _bodyCategory = "looking_babi"
        )
    }
}
@Composable
fun Preview_WriteTalkDoctorQnaScreenBottom() {
    Box(
        modifier = Modifier
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkDoctorQna(
            _bodyParts = Category().apply {
                this.name = "부위고민"
            }
        )
    }
}

@Composable
fun Preview_WriteTalkDoctorQnaScreenAll() {
    Box(
        modifier = Modifier
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkDoctorQna(
            _bodyCategory = "looking_babi",
            _bodyParts = Category().apply {
                this.name = "부위고민"
            }
        )
    }
}
