/*
 * Shows a modal bottom sheet with a payment survey, lets the user pick one choice for each
 * "single" question, and hands the collected answers to a callback. The top composable owns the
 * answer state: two state maps keyed by question id. addQuestionItems reads those maps to draw
 * each question section and writes the user's picks back into them. isSurveyComplete derives
 * completion from the choice map. That result sets the submit button colour and also guards
 * submitSurvey. submitSurvey builds one answer per question in question order, calls onSubmit, and
 * then closes the sheet with a hide animation followed by dismissal.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import app.badge.ButtonDefaultText
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyAnswer
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyChoice
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyQuestion
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyResponse
import icons.IconResources
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * 결제 설문 BottomSheet
 *
 * @param survey 설문 정보
 * @param title 설문 상단 타이틀 (null이면 표시 안 함)
 * @param onDismiss 설문 닫기 콜백
 * @param onSubmit 답변 제출 콜백
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentSurveyBottomSheet(
    survey: PaymentSurveyResponse,
    title: String? = null,
    onDismiss: () -> Unit,
    onSubmit: (List<PaymentSurveyAnswer>) -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of first
    // stopping at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Tied to this composition; it runs the suspending hide() from the click handlers below.
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // The screen height in dp, as the configuration reports it.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Maps each question id to its selected choice ids. Because it is a state map, a write from an
    // item callback recomposes the sections and the derived completion flag that read it. It is
    // remembered without keys, so it survives recompositions of the sheet.
    val answers = remember { mutableStateMapOf<Int, Set<Int>>() }
    // Maps each question id to free text; this is copied into the payload as the answer's text.
    val textAnswers = remember { mutableStateMapOf<Int, String>() }
    // Recomputes only when the state read inside isSurveyComplete changes. For example, with two
    // single questions it flips to true only after both ids hold a non-empty set.
    val isAnswerComplete by remember {
        derivedStateOf { isSurveyComplete(response = survey, answers = answers) }
    }
    // hide() suspends until the slide-out animation finishes, so onDismiss runs only after the
    // sheet is off screen. Both the close icon and a successful submit use this.
    val closeSheet: () -> Unit = {
        coroutineScope.launch {
            sheetState.hide()
            onDismiss()
        }
    }

    // A system dismiss request calls onDismiss directly, without the hide step in closeSheet. The
    // container is transparent and has no drag handle, so the visible background and rounded top
    // come from the Column below.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.Transparent,
        dragHandle = null
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = screenHeight - 102.dp)
                .background(
                    SemanticColorToken.Container.Neutral.inverse,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(
                painter = painterResource(IconResources.close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.End)
                    .size(16.dp)
                    .clickable {
                        closeSheet()
                    },
                tint = SemanticColorToken.Content.Neutral.default
            )
            Spacer(modifier = Modifier.height(12.dp))

            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.headingLDefault
                )
            }

            // With weight(1f, fill = false), the list takes only the height it needs but shrinks
            // to the space left under the height cap. The list then scrolls while the title and
            // submit button stay visible.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                addQuestionItems(
                    response = survey,
                    answers = answers,
                    textAnswers = textAnswers
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            // Only the colour changes here; the button still receives clicks, and submitSurvey
            // ignores them while incomplete.
            val buttonColorSet = if (isAnswerComplete) {
                ButtonRule.ColorSet.PRIMARY_DEFAULT
            } else {
                ButtonRule.ColorSet.DISABLED
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    text = stringResource(R.string.submit),
                    onClick = {
                        submitSurvey(
                            response = survey,
                            answers = answers,
                            textAnswers = textAnswers,
                            onSubmit = onSubmit,
                            onDismiss = closeSheet,
                            isComplete = isAnswerComplete
                        )
                    },
                    size = ButtonDefault.Size.LARGE,
                    color = buttonColorSet
                )
            }
        }
    }
}

/**
 * Draws a question's title and, for type "single" only, one tappable row per choice, marked from
 * the selected ids. Any other type string shows just the title.
 */
@Composable
private fun PaymentSurveyQuestionSection(
    question: PaymentSurveyQuestion,
    selected: Set<Int>,
    text: String,
    onSingleAnswer: (Int) -> Unit,
    onTextChange: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = question.title,
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.bodySDefault
        )
        when (question.type) {
            "single" -> {
                question.choices.forEach { choice ->
                    PaymentSurveyChoiceItem(
                        choice = choice,
                        selected = selected.contains(choice.id),
                        onClick = { onSingleAnswer(choice.id) }
                    )
                }
            }
        }
    }
}

/**
 * Draws one choice row with a check icon and the choice text. A tap anywhere on the row calls
 * onClick.
 */
@Composable
private fun PaymentSurveyChoiceItem(
    choice: PaymentSurveyChoice,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Starts at 1 and is updated after text layout. If the text wraps to 2 lines, the next
    // composition top-aligns the icon with the first line; single-line text keeps it centred.
    var textLineCount by remember { mutableStateOf(1) }
    Row(
        verticalAlignment = if (textLineCount > 1) Alignment.Top else Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
    ) {
        Icon(
            painter = painterResource(
                if (selected) IconResources.checked
                else IconResources.unchecked
            ),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = if (selected) SemanticColorToken.Content.Neutral.default
            else SemanticColorToken.Content.Neutral.soft
        )
        Text(
            text = choice.content,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySStrong,
            onTextLayout = { layoutResult ->
                textLineCount = layoutResult.lineCount
            },
        )
    }
}

/**
 * Adds one lazy item per question. Each item reads its question's entries from both maps while
 * composing, so a change to those entries recomposes that item.
 */
private fun LazyListScope.addQuestionItems(
    response: PaymentSurveyResponse,
    answers: MutableMap<Int, Set<Int>>,
    textAnswers: MutableMap<Int, String>
) {
    val questions = response.questions
    items(questions) { question ->
        val selectedChoices = answers[question.id].orEmpty()
        val textValue = textAnswers[question.id].orEmpty()
        PaymentSurveyQuestionSection(
            question = question,
            selected = selectedChoices,
            text = textValue,
            onSingleAnswer = { choiceId ->
                if (question.type == "single") {
                    // Replaces the whole set with the tapped id, so picking another choice clears
                    // the previous one. Tapping the same choice again leaves it selected, because
                    // there is no toggle-off.
                    answers[question.id] = setOf(choiceId)
                }
            },
            onTextChange = { value ->
                textAnswers[question.id] = value
            }
        )
    }
}

/**
 * Does nothing unless isComplete is true. Otherwise it converts the maps into an answer list in
 * question order, passes it to onSubmit, and then closes the sheet.
 */
private fun submitSurvey(
    response: PaymentSurveyResponse,
    answers: MutableMap<Int, Set<Int>>,
    textAnswers: MutableMap<Int, String>,
    onSubmit: (List<PaymentSurveyAnswer>) -> Unit,
    onDismiss: () -> Unit,
    isComplete: Boolean
) {
    if (!isComplete) {
        return
    }
    // Every question gets an entry, even without a selection. For example, a question with no
    // picks yields an empty choiceIds list, and a question with no text entry yields null text.
    val payload = response.questions.map { question ->
        val selected = answers[question.id].orEmpty()
        PaymentSurveyAnswer(
            questionId = question.id,
            choiceIds = selected.toList(),
            text = textAnswers[question.id]
        )
    }
    // onSubmit runs first. The closer it is paired with launches a coroutine, so the hide
    // animation starts after onSubmit returns.
    onSubmit(payload)
    onDismiss()
}

/**
 * Questions of any type other than "single" always count as answered. all returns true on an empty
 * list, so a survey with no questions is complete from the start.
 */
private fun isSurveyComplete(
    response: PaymentSurveyResponse,
    answers: Map<Int, Set<Int>>
): Boolean {
    return response.questions.all { question ->
        if (question.type != "single") {
            true
        } else {
            answers[question.id].orEmpty().isNotEmpty()
        }
    }
}

@Preview
@Composable
private fun PaymentSurveyBottomSheetPreview() {
    AppTheme {
    }
}
