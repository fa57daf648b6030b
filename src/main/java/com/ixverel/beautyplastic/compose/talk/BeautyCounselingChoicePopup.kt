/*
 * Shows a modal bottom sheet that lists preset consulting questions and ends with a "write
 * directly" row, shown only while the caller-visible showSheet flag is true. SheetContent turns
 * each pair into a tappable row and sends taps to the private handlers. Picking a preset reports
 * its consulting type and question text and clears the flag at once. The write-directly row
 * reports two nulls, animates the sheet closed, then clears the flag and calls onDismiss. A swipe
 * or outside tap clears the flag and runs onWriteDirectly and then onDismiss.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ixverel.beautyplastic.compose.talk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.activity.talk.BeautyCounselingChoiceActivity
import com.ixverel.beautyplastic.activity.talk.BeautyCounselingChoiceActivity.QnaConsulting

import block.DividerHorizontalComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

const val qnaPreset = "qna_preset"
/**
 * Each list entry pairs a QnaConsulting, whose consultingType becomes the code passed to
 * onSheetSelect, with the question text shown as the row subtitle. A caller that must open or
 * close the sheet should pass its own showSheet state, because the default one is remembered
 * privately inside this call.
 */
@Composable
fun BeautyCounselingChoicePopup(
    modifier: Modifier = Modifier,
    list : List<Pair<QnaConsulting, String>> = listOf(
        Pair(BeautyCounselingChoiceActivity.QnaConsulting("completed_babi", null), "어떤 시술이 저에게 괜찮을까요?"),
        Pair(BeautyCounselingChoiceActivity.QnaConsulting("completed_babi", null), "시술과 성형 중에 뭘 해야할까요?"),
        Pair(BeautyCounselingChoiceActivity.QnaConsulting("completed_babi", null), "재수술 실패 안하는 꿀팁 있나요?"),
        Pair(BeautyCounselingChoiceActivity.QnaConsulting("looking_babi", null), "발품 리스트 만들었는데 어떤가요?"),
        Pair(BeautyCounselingChoiceActivity.QnaConsulting("recovery_babi", null), "시술이 잘된게 맞을까요?"),
        Pair(BeautyCounselingChoiceActivity.QnaConsulting("recovery_babi", null), "시술 후 지속되는 통증, 정상인가요?")
    ),
    showSheet : MutableState<Boolean> = remember { mutableStateOf(false) },
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onWriteDirectly: (() -> Unit)? = null,
    dragHandle: @Composable (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    onSheetSelect: ((String?, String?) -> Unit)? = null
){

    // This scope belongs to the popup, not to the sheet, so the closing coroutine keeps running
    // after the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // The lambda is rebuilt on every recomposition, and each call launches a new coroutine and
    // returns its Job.
    val onClose = { closeSheet(scope, sheetState, showSheet, onDismiss) }
    if (showSheet.value) {
        // The default sheetState skips the partially expanded stop, so the sheet opens fully
        // expanded.
        ModalBottomSheet(
            onDismissRequest = {
                dismissSheet(showSheet, onWriteDirectly, onDismiss)
            },
            modifier = Modifier.fillMaxWidth().then(modifier),
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.Transparent,
            dragHandle = dragHandle
        ) { SheetContent(list, onSheetSelect, onClose, showSheet) }
    }
}

@Composable
private fun ColumnScope.SheetContent(
    list : List<Pair<QnaConsulting, String>>,
    onSelect: ((String?, String?) -> Unit)?,
    onClose: () -> Job,
    showSheet: MutableState<Boolean>
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(SemanticColorToken.Container.Neutral.inverse)
        .padding(top=16.dp, bottom =24.dp)
        .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        // Rows appear in list order, and each row's label comes from its QnaConsulting while its
        // subtitle comes from the paired string.
        list.forEachIndexed { index,pair ->
            BoardItem(
                modifier = Modifier.clickable {
                    // This path hides the sheet by clearing the flag directly, with no hide
                    // animation and no onDismiss call, unlike the write-directly row.
                    onOptionSelected(
                        pair = pair,
                        showSheet = showSheet,
                        onOptionSelected = onSelect,
                    )
                },
                title = pair.first.getDisplayTitle(),
                labelColor = pair.first.getLabelColor(),
                subtitle = pair.second
            )
            if(index<=list.size-1){
                DividerHorizontalComponent(color = SemanticColorToken.Container.Neutral.bright)
            }

        }

        // The onWriteDirectly called here is the private top-level function below, not the popup's
        // onWriteDirectly parameter, which is never passed into SheetContent.
        Box(modifier = Modifier.fillMaxWidth().height(60.dp)
                .clickable {onWriteDirectly(onSelect , onClose)},
            contentAlignment = Alignment.Center) {
            Text(text = "직접 작성하기",
                style = BdsTypography.bodyMDefault,
                color = SemanticColorToken.Content.Primary.default
            )
        }


        // Pads the bottom by the navigation bar height so the last row stays above the system bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }

}

private fun onWriteDirectly(
    onSelect: ((String?, String?) -> Unit)?,
    onClose: () -> Job
) {
    // Two nulls tell the receiver that no preset question was chosen. The callback runs before the
    // close animation starts.
    onSelect?.invoke(
        /* consultingTypeCode = */ null,
        /* questionTitle = */ null
    )
    onClose()
}

private fun onOptionSelected(
    pair: Pair<QnaConsulting, String>,
    showSheet: MutableState<Boolean>,
    onOptionSelected: ((String?, String?) -> Unit)?
) {
    val consultingTypeCode = pair.first.consultingType
    // An entry whose consultingType is null sends no callback at all, but the sheet still closes.
    if(consultingTypeCode!=null) onOptionSelected?.invoke(consultingTypeCode,pair.second)
    showSheet.value = false
}

private fun dismissSheet(
    showSheet: MutableState<Boolean>,
    onWriteDirectly: (() -> Unit)?,
    onDismiss: (() -> Unit)?
) {
    // The flag is cleared first, so the sheet is removed before either callback runs, and
    // onWriteDirectly always runs before onDismiss.
    showSheet.value = false
    onWriteDirectly?.invoke()
    onDismiss?.invoke()
}

private fun closeSheet(
    scope: CoroutineScope,
    state: SheetState,
    showSheet: MutableState<Boolean>,
    onDismiss: (() -> Unit)?
) =
    scope.launch {
        // hide() suspends until the slide-out finishes. Clearing the flag first would drop the
        // sheet from composition before it could animate away.
        state.hide()
        showSheet.value = false
        onDismiss?.invoke()
    }


@Composable
private fun BoardItem(modifier: Modifier = Modifier, title : String?, labelColor : Int, subtitle : String){
    // The caller's modifier, which holds the clickable, comes first, so the whole 60dp-high,
    // full-width row responds to taps.
    Row(modifier = Modifier.then(modifier).height(60.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)){
        // labelColor is a color resource id resolved here, and a null title renders as an empty
        // label.
        Text(text = title.orEmpty(), style = BdsTypography.captionSStrong, color = colorResource(labelColor))
        Text(text = subtitle, style = BdsTypography.bodyMStrong, color = Color(0xFF484760))
    }
}


@Preview
@Composable
private fun BoardChoiceListBottomSheetPreview() {
    // Uses every default, including the six preset questions and a showSheet flag that starts as
    // false.
    BeautyCounselingChoicePopup()
}
