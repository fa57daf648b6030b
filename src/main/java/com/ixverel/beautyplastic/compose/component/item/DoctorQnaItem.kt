/*
 * Builds a doctor Q&A teaser card and a grid of feature tiles with Compose. The brief card shows a
 * title formatted with the gettable's value and a tappable box that runs the gettable's detail
 * handler. Inside that box an arrow fades in and out every second beside a randomly picked
 * question. Below the box, a stack of doctor answers cycles every two seconds with vertical
 * slides. The answers come from makeDoctorAnswerList, and remember keeps them for as long as the
 * card stays in composition. The USP component lays out four DoctorQnaUspFeatureItem tiles in two
 * rows of two.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.content.res.TypedArray
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme
import com.ixverel.beautyplastic.compose.theme.getBabiShape
import com.ixverel.beautyplastic.compose.theme.getBabiTypography
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.toAnnotatedString
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaBriefModelGettable
import java.util.Random
import kotlinx.coroutines.delay

/**
 * Reads resources through Global.appContext rather than a composable context, so it can run inside
 * a plain remember block. Each answer is paired with the drawable ID at the same index of the
 * thumbnail array, and a missing or non-resource entry yields -1.
 */
private fun makeDoctorAnswerList(): List<Pair<Int, String>> {
    val answers = Global
        .appContext
        .resources
        .getStringArray(R.array.doctor_qna_answer)
    val thumbnails: TypedArray = Global
        .appContext
        .resources
        .obtainTypedArray(R.array.doctor_qna_answer_thumbnail)
    // Shuffling after pairing keeps each thumbnail with its own answer. The TypedArray is recycled
    // in also, after the list is built, because the pairs already hold plain ints and strings.
    return answers
        .mapIndexed { index, answer ->
            thumbnails.getResourceId(index, -1) to answer
        }
        .shuffled()
        .also {
            // TypedArray 는 사용 후 recycle() 필요
            thumbnails.recycle()
        }
}

/**
 * Renders nothing for a null answer. Otherwise the row enters from one full height below and
 * leaves by one full height upward, each over 300 ms. Because every answer sits in the same Box,
 * the outgoing row rises out while the incoming one rises in. The row background uses the same
 * blue200 as the card.
 */
@Composable
private fun DoctorAnswer(
    answer: Pair<Int, String>?,
    visible: Boolean,
) {
    if (answer != null)
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(
                initialOffsetY = { height -> height },
                animationSpec = tween(durationMillis = 300),
            ),
            exit = slideOutVertically(
                targetOffsetY = { height -> -height },
                animationSpec = tween(durationMillis = 300),
            )
        ) {
            Row(
                modifier = Modifier.background(
                    color = BabiColorPalette.blue200
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Image(
                    painter = painterResource(answer.first),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(MaterialTheme.getBabiShape().circle),
                )
                // A single line keeps every answer row the same height, so the surrounding
                // IntrinsicSize.Max box stays one row tall.
                Text(
                    text = answer.second,
                    color = BabiColorPalette.grey800,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    style = MaterialTheme.getBabiTypography().body4,
                )
            }
        }
}

/**
 * The first padding comes before the background, so the 18 dp acts as an outer margin around the
 * rounded blue shape. The 16 dp that follows is inner spacing.
 */
@Composable
fun DoctorQnaBriefItemComponent(
    gettable: DoctorQnaBriefModelGettable,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(18.dp)
        .background(
            color = BabiColorPalette.blue200,
            shape = MaterialTheme.getBabiShape().large,
        )
        .padding(
            all = 16.dp,
        ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // getValue() fills the format argument of the title string, for example 8 in the first
    // preview. The result is then parsed as HTML into an AnnotatedString, so markup in the
    // resource renders as styling.
    PointedTextSmallBlockComponent(
        text = stringResource(
            id = R.string.doctor_qna_ask_title,
            gettable.getValue(),
        ).fromHtml().toAnnotatedString(),
        color = BabiColorPalette.grey900,
        style = MaterialTheme.getBabiTypography().header4.copy(
            fontSize = 18.sp,
        )
    )
    Spacer(
        modifier = Modifier.height(16.dp),
    )
    // 버튼 구현
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                color = BabiColorPalette.blue700,
                shape = MaterialTheme.getBabiShape().medium,
            )
            .clickable(
                onClick = { gettable.GetModelDetailHandler().invoke() },
            )
            .padding(
                all = 3.dp,
            )
            .background(
                color = MaterialTheme.getBabiColorScheme().containerCommon1,
                shape = RoundedCornerShape(9.dp),
            )
            .padding(
                all = 9.dp,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // 1초마다 보이기/숨기기를 반복하는 페이드 애니메이션
        val fadingVisibleSet = remember { mutableStateOf(true) }
        // In the Box below, the outer blue700 background, the 3 dp padding and the inner container
        // background together draw a 3 dp blue ring. clickable sits before that padding, so taps
        // on the ring also count. Reading the value here gives the effect below a key that changes
        // on every toggle.
        val fadingVisible = fadingVisibleSet.value
        // Each toggle changes the key, which cancels this effect and starts it again. The result
        // is an endless loop of waiting 1000 ms and then flipping visibility.
        LaunchedEffect(fadingVisible) {
            delay(1_000)
            fadingVisibleSet.value = !(fadingVisibleSet.value)
        }
        // Each 300 ms fade occupies the start of a 1000 ms phase, so the arrow holds steady for
        // about 700 ms between fades.
        androidx.compose.animation.AnimatedVisibility(
            visible = fadingVisibleSet.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 300,
                ),
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 300,
                ),
            ),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_2),
                contentDescription = null,
            )
        }
        // 무작위 질문 표출
        val questions = stringArrayResource(
            id = R.array.doctor_qna_question,
        )
        // remember makes the random pick once, when the card enters composition. Later
        // recompositions read the array again but keep the first question. nextInt(size) returns a
        // value from 0 to size - 1.
        val question = remember {
            mutableStateOf(
                questions.run {
                    val index = Random().nextInt(size)
                    if (index in 0..lastIndex)
                        get(index)
                    else ""
                },
            )
        }
        // The Box stacks its children at CenterStart, so the arrow and this text share the same
        // start edge. The 16 dp start padding moves the text right of that edge.
        Text(
            text = question.value,
            modifier = Modifier.padding(
                start = 16.dp,
            ),
            color = MaterialTheme.getBabiColorScheme().labelCommon5,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = MaterialTheme.getBabiTypography().title1,
        )
    }
    Spacer(
        modifier = Modifier.height(8.dp),
    )
    // 의사 답변을 2초마다 순환 표시
    val doctorAnswers = remember {
        // Because it is remembered, the shuffled order stays fixed while the card is shown. A new
        // order is drawn only when the card re-enters composition.
        makeDoctorAnswerList()
    }
    val doctorAnswerIndex = remember { mutableIntStateOf(0) }
    // Uses the same restart pattern as the arrow, with a 2000 ms wait. The modulo wraps the index,
    // so three answers show in the order 0, 1, 2, 0 and so on.
    LaunchedEffect(doctorAnswerIndex.intValue) {
        delay(2_000) // 2s
        doctorAnswerIndex.intValue = (doctorAnswerIndex.intValue + 1) % doctorAnswers.size
    }
    // IntrinsicSize.Max sizes the box to its tallest answer row. clipToBounds hides the parts of
    // rows that slide outside that height. All rows are composed at once. At rest only the row
    // matching the index is visible, but during a 300 ms transition both the entering and the
    // leaving row are drawn.
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Visibility follows the index alone, so changing doctorAnswerIndex is the only thing
        // needed to start both the slide-out and the slide-in.
        doctorAnswers.forEachIndexed { index, answer ->
            DoctorAnswer(
                answer = answer,
                visible = doctorAnswerIndex.intValue == index,
            )
        }
    }
}

/**
 * Shows two brief cards that differ only in getValue (8 and 16), then an empty lambda, then the
 * USP grid, each passed to PreviewColumn as its own lambda.
 */
@Preview(
    showBackground = true,
)
@Composable
fun DoctorQnaItemComponentPreview() = PreviewColumn(
        {
            DoctorQnaBriefItemComponent(
                gettable = object : DoctorQnaBriefModelGettable {
                    override fun getValue() = 8

                    override fun GetModelDetailHandler(): () -> Unit = {}
                },
            )
        },
        {
            DoctorQnaBriefItemComponent(
                gettable = object : DoctorQnaBriefModelGettable {
                    override fun getValue() = 16

                    override fun GetModelDetailHandler(): () -> Unit = {}
                },
            )
        },
        {},
        {
            DoctorQnaUspItemComponent()
        },
)

/**
 * The RowScope receiver is needed for weight(1f), which splits each row's width equally between
 * its two tiles after the 8 dp spacing. Titles and descriptions have no line limit, so tiles in
 * the same row can differ in height, and the Row aligns them to the top.
 */
@Composable
private fun RowScope.DoctorQnaUspFeatureItem(
    color: Color,
    iconRes: Int,
    titleRes: Int,
    descriptionRes: Int,
) = Column(
    modifier = Modifier
        .weight(1f)
        .background(
            color = color,
            shape = MaterialTheme.getBabiShape().large,
        )
        .padding(
            horizontal = 16.dp,
            vertical = 8.dp,
        ),
    verticalArrangement = Arrangement.spacedBy(4.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
    )
    TitleBlockComponent(
        stringResource(titleRes),
        color = BabiColorPalette.grey900,
        maxLines = Int.MAX_VALUE,
    )
    DescriptionBlockComponent(
        stringResource(descriptionRes),
        color = BabiColorPalette.grey600,
        style = MaterialTheme.getBabiTypography().body4,
        maxLines = Int.MAX_VALUE,
    )
}

/**
 * Four tiles in two rows, each row holding two equal-width tiles. Each tile gets its own
 * background color, icon, title and description resources, and the third tile uses a literal color
 * instead of a palette entry. The padding sets no bottom value.
 */
@Composable
fun DoctorQnaUspItemComponent() = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = 18.dp,
            top = 8.dp,
            end = 18.dp,
        ),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.Start,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        DoctorQnaUspFeatureItem(
            color = BabiColorPalette.purple200,
            iconRes = R.drawable.ic_doctor_qna_usp_1,
            titleRes = R.string.doctor_qna_ask_usp_title_1,
            descriptionRes = R.string.doctor_qna_ask_usp_description_1,
        )
        DoctorQnaUspFeatureItem(
            color = BabiColorPalette.pink200,
            iconRes = R.drawable.ic_doctor_qna_usp_2,
            titleRes = R.string.doctor_qna_ask_usp_title_2,
            descriptionRes = R.string.doctor_qna_ask_usp_description_2,
        )
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        DoctorQnaUspFeatureItem(
            color = Color(0xFFFFFAEE),
            iconRes = R.drawable.ic_doctor_qna_usp_3,
            titleRes = R.string.doctor_qna_ask_usp_title_3,
            descriptionRes = R.string.doctor_qna_ask_usp_description_3,
        )
        DoctorQnaUspFeatureItem(
            color = BabiColorPalette.purple200,
            iconRes = R.drawable.ic_doctor_qna_usp_4,
            titleRes = R.string.doctor_qna_ask_usp_title_4,
            descriptionRes = R.string.doctor_qna_ask_usp_description_4,
        )
    }
}
