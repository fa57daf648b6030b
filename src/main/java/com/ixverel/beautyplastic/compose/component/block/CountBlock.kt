/*
 * Composable count blocks that show a number next to a text label or an icon, plus a pill-shaped
 * page indicator. Most public overloads take a small getter object, read one count from it, pick a
 * string resource or literal label, and hand everything to the private Int-based
 * CountSmallBlockComponent or CountLargeBlockComponent that do the layout. The overloads differ
 * only by the getter type, so Kotlin picks the right one from the argument's static type. Styling
 * flows down through defaults: the label and icon inherit the count's colour, style and weight
 * unless an overload sets them on its own.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.PreviewFlowRow
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.utils.StringUtil

/**
 * Preview only, rendered by the Android Studio tooling; it calls the private Int overloads
 * directly because they sit in the same file.
 */
@Preview(showBackground = true)
@Composable
fun CountBlockPreview(){
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start){
        // Counts 99, 9999 and 345345 show how the formatted number behaves as it grows, and the
        // icon case shows the layout without a label.
        PreviewColumn(
            { PreviewTitle(title = "CountSmallBlockComponent") },
            { CountSmallBlockComponent(99, label = "댓글") },
            { CountSmallBlockComponent(9999, label = "댓글") },
            { CountSmallBlockComponent(345345, label = "댓글") },

            { CountSmallBlockComponent(345345, icon = R.drawable.ic_comment) },
            {
                // Sets the label and count styling apart to show that labelColor and labelWeight
                // override the values they would otherwise inherit from the count.
                CountSmallBlockComponent(345345, label = "댓글",
                    labelColor = MaterialTheme.babiColorScheme.labelCommon5,
                    labelWeight = FontWeight.Normal,
                    countColor = MaterialTheme.babiColorScheme.labelCommon9,
                    countWeight = FontWeight.Bold)
            }
        )

        PreviewTitle(title = "CountLargeBlockComponent")
        // 99 shows as "99" and 9999 shows as "999+", showing the cap in the large block.
        PreviewFlowRow {
            CountLargeBlockComponent(99, label = "댓글")
            CountLargeBlockComponent(9999, label = "댓글")
        }

        PreviewTitle(title = "PageCountSmallBlockComponent")
        // Renders the text "2 / 5".
        PageCountSmallBlockComponent(current = 2, total = 5)

    }
}

/**
 * Fixed 40dp square tile with a label stacked over the count. Counts above 999 are capped, so the
 * number stays short enough for the tile.
 */
@Composable
private fun CountLargeBlockComponent(
    count: Int,
    label: String = "",
    countColor: Color = MaterialTheme.babiColorScheme.labelCommon9,
    countStyle: TextStyle = MaterialTheme.babiTypography.body2,
    countWeight: FontWeight = FontWeight.Bold
) {
    // contentAlignment is TopStart, but the inner Column sets its own align(Center), so the
    // content ends up centred.
    Box(
        modifier = Modifier
            .width(40.dp)
            .height(40.dp)
            .background(MaterialTheme.babiColorScheme.bgCommon3, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label's colour and weight are fixed here and cannot be changed by callers,
            // unlike the count below it.
            Text(
                text = label,
                color = MaterialTheme.babiColorScheme.labelCommon5,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.caption2
            )
            // Worked values: count 999 gives "999", count 1000 gives "999+". Negative counts are
            // not capped and print as is.
            Text(
                text = if(count > 999) "999+" else count.toString(),
                color = countColor,
                fontWeight = countWeight,
                overflow = TextOverflow.Ellipsis,
                style = countStyle
            )
        }
    }
}


/**
 * 응답 정보 관련 블럭
 * ~~~~~~~~~~~~~~~~~
 * |  label  |
 * |  count   |
 * ~~~~~~~~~~~~~~~~~ */
@Composable
fun CountLargeBlockComponent(
    commentCountGettable: CommentCountGettable,
    countColor: Color = MaterialTheme.babiColorScheme.labelCommon9,
    countStyle: TextStyle = MaterialTheme.babiTypography.body2,
    countWeight: FontWeight = FontWeight.Bold
) {
    // Reads the count once per composition; the value shown changes only when this composable
    // recomposes.
    val count = commentCountGettable.GetCommentCount()
    val label = stringResource(id = R.string.comment_text)
    // Resolves to the private Int overload because count is an Int, not a CommentCountGettable.
    CountLargeBlockComponent(
        count = count,
        label = label,
        countColor = countColor,
        countStyle = countStyle,
        countWeight = countWeight
    )
}


/**
 * 좋아요 개수 블럭
 * ~~~~~~~~~~~~~
 *  label + count
 * ~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    likeCountGettable: LikeCountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Normal,
    label: String = stringResource(id = R.string.like_text)
){
    // The label default in the signature is a stringResource call, which is allowed because
    // default arguments of a composable run in composition. Any caller-supplied label replaces it.
    CountSmallBlockComponent(
        count = likeCountGettable.GetLikeCount(),
        countColor = color,
        countStyle = style,
        countWeight = weight,
        label = label
    )
}

/**
 * 아래 오버로딩 된 Count Component가 참조하는 Composable
 * ~~~~~~~~~ ~
 * icon + count
 * ~~~~~~~~ ~
 * **/
@Composable
private fun CountSmallBlockComponent(
    count: Int,    //표시할 count 값

    countColor: Color = MaterialTheme.babiColorScheme.labelCommon5,
    countStyle: TextStyle = MaterialTheme.babiTypography.body4,
    countWeight: FontWeight = FontWeight.Normal,
    @DrawableRes icon: Int? = null,
    iconTint: Color = countColor,
    label: String = "",
    labelColor: Color = countColor,
    labelStyle: TextStyle = countStyle,
    labelWeight : FontWeight = countWeight
){
    // Lays out, in order, the optional label, the optional icon with a 2dp gap, then the formatted
    // count, all centred vertically on one line.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // An empty label, which is the default, skips the label Text entirely, so icon-only
        // callers get no stray space.
        if( label.isNotEmpty() == true ){
            // A trailing space is appended so the label and count do not touch; for example, label
            // "댓글" renders as "댓글 " followed by the number.
            Text(text = "$label ",
                color = labelColor,
                fontWeight = labelWeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = labelStyle
            )
        }
        // The icon is drawn only when a drawable id is passed; both a label and an icon can appear
        // if a caller sets both.
        icon?.let {
            // The empty contentDescription gives accessibility services no text for the icon.
            Icon(painter = painterResource(id = it),
                contentDescription = "",
                tint = iconTint
            )
            // The spacer belongs to the icon branch, so the gap exists only when an icon is drawn.
            Spacer(modifier = Modifier.width(2.dp))
        }
        // Unlike the large block, the count is not capped here; StringUtil.toNumFormat turns the
        // Int into the shown text and toString() turns its result into a String.
        Text(text = StringUtil.toNumFormat(count).toString(),
            color = countColor,
            fontWeight = countWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = countStyle
        )
    }
}
/**
 * 조회수 컴포넌트
 * ~~~~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    viewCountGettable: ViewCountGettable,
    showIcon: Boolean = false,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Normal
){
    // showIcon picks the form: true shows the visibility icon with no label, false shows the
    // look_count1 string as a text label.
    if( showIcon ){
        CountSmallBlockComponent(
            count = viewCountGettable.GetViewCount(),
            countColor = color,
            countStyle = style,
            countWeight = weight,
            icon = R.drawable.ic_visibility
        )
    }else{
        // Read only in the label branch, so the string resource is not looked up when the icon
        // form is used.
        val label = stringResource(id = R.string.look_count1)
        CountSmallBlockComponent(
            count = viewCountGettable.GetViewCount(),
            countColor = color,
            countStyle = style,
            countWeight = weight,
            label = label
        )
    }
}

/**
 * 참여 인원
 * ~~~~~~~~~~~~
 * 참여 중 + count
 * ~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    memberCountGettable: MemberCountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Normal,
){
    // The label is a fixed literal rather than a string resource, so it is not taken from the
    // app's string resources.
    CountSmallBlockComponent(
        count = memberCountGettable.GetMemberCount(),
        countColor = color,
        countStyle = style,
        countWeight = weight,
        label = "참여 중"
    )
}

/**
 * Shows a "current / total" text on a half-transparent rounded background. Neither value is
 * checked, so current may exceed total or be zero.
 */
@Composable
fun PageCountSmallBlockComponent(
    modifier: Modifier = Modifier,
    current: Int,
    total: Int,
    color: Color = MaterialTheme.babiColorScheme.labelCommon1,
    style: TextStyle = MaterialTheme.babiTypography.caption2,
    weight: FontWeight = FontWeight.Normal
){
    // The background goes on before the padding, so the circle shape covers the padded area and
    // the text sits 6dp by 2dp inside it. The caller's modifier comes first in the chain.
    val _modifier = modifier
        .background(MaterialTheme.babiColorScheme.containerCommon9.copy(alpha = 0.5f), MaterialTheme.babiShape.circle)
        .padding(horizontal = 6.dp, vertical = 2.dp)

    Text(text = "$current / $total",
        modifier = _modifier,
        color = color,
        fontWeight = weight,
        style = style
    )
}

/**
 * 질문 개수 블럭
 * ~~~~~~~~~~~~~
 *  질문 26
 * ~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    askCountGettable: AskCountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Bold
){
    // labelColor and labelWeight are passed explicitly, so a caller's color and weight style only
    // the count; the label stays labelCommon5 and Normal, while the count defaults to Bold.
    CountSmallBlockComponent(
        count = askCountGettable.GetAskCount(),
        countColor = color,
        countStyle = style,
        countWeight = weight,
        label = stringResource(id = R.string.ask_count),
        labelColor = MaterialTheme.babiColorScheme.labelCommon5,
        labelWeight = FontWeight.Normal
    )
}

/**
 * 댓글 컴포넌트
 * ~~~~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    commentCountGettable: CommentCountGettable,
    showIcon: Boolean = false,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Normal
){
    // Same two-form switch as the view-count overload, using the comment drawable and the
    // comment_text string.
    if( showIcon ){
        CountSmallBlockComponent(
            count = commentCountGettable.GetCommentCount(),
            countColor = color,
            countStyle = style,
            countWeight = weight,
            icon = R.drawable.ic_comment
        )
    }else{
        val label = stringResource(id = R.string.comment_text)
        CountSmallBlockComponent(
            count = commentCountGettable.GetCommentCount(),
            countColor = color,
            countStyle = style,
            countWeight = weight,
            label = label
        )
    }
}

/**
 * 이벤트 개수 컴포넌트
 * ~~~~~~~~~~~~~
 *  이벤트 26
 * ~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    eventCountGettable: EventCountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Bold
){
    // Follows the ask-count pattern: the count is Bold by default, and the label is pinned to
    // labelCommon5 and Normal no matter what the caller passes.
    CountSmallBlockComponent(
        count = eventCountGettable.GetEventCount(),
        countColor = color,
        countStyle = style,
        countWeight = weight,
        label = stringResource(id = R.string.event_count),
        labelColor = MaterialTheme.babiColorScheme.labelCommon5,
        labelWeight = FontWeight.Normal
    )
}

/**
 * 의사 정보 컴포넌트
 * ~~~~~~~~~~~~~
 *  의사 26
 * ~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    doctorCountGettable: DoctorCountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Bold
){
    // Same pinned-label layout as the ask and event overloads, reading from the doctor getter and
    // the doctor_count string.
    CountSmallBlockComponent(
        count = doctorCountGettable.GetDoctorCount(),
        countColor = color,
        countStyle = style,
        countWeight = weight,
        label = stringResource(id = R.string.doctor_count),
        labelColor = MaterialTheme.babiColorScheme.labelCommon5,
        labelWeight = FontWeight.Normal
    )
}

/**
 * 리뷰 개수 블럭
 * ~~~~~~~~~~~~~
 *  후기 26
 * ~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    reviewCountGettable: ReviewCountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Bold
){
    // Same pinned-label layout, reading from the review getter and the reviews_count string.
    CountSmallBlockComponent(
        count = reviewCountGettable.GetReviewCount(),
        countColor = color,
        countStyle = style,
        countWeight = weight,
        label = stringResource(id = R.string.reviews_count),
        labelColor = MaterialTheme.babiColorScheme.labelCommon5,
        labelWeight = FontWeight.Normal
    )
}

/**
 * 게시글 스크랩 개수 블럭
 * ~~~~~~~~~~~~~
 *  북마크 26
 * ~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    scrapCountGettable: ScrapCountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Normal
){
    // No labelColor or labelWeight is passed here, so the label inherits color, style and weight
    // from the count, and a caller's colour changes both parts.
    CountSmallBlockComponent(
        count = scrapCountGettable.GetScrapCount(),
        countColor = color,
        countStyle = style,
        countWeight = weight,
        label = stringResource(id = R.string.post_bookmark)
    )
}

/**
 * 답변 개수 컴포넌트
 * ~~~~~~~~~~~~~
 *  답변  26
 * ~~~~~~~~~~~~~
 * **/
@Composable
fun CountSmallBlockComponent(
    answerCountGettable: AnswerCountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
    weight: FontWeight = FontWeight.Bold
){
    // Same pinned-label layout as the ask overload, reading from the answer getter and the
    // answers_count string.
    CountSmallBlockComponent(
        count = answerCountGettable.GetAnswerCount(),
        countColor = color,
        countStyle = style,
        countWeight = weight,
        label = stringResource(id = R.string.answers_count),
        labelColor = MaterialTheme.babiColorScheme.labelCommon5,
        labelWeight = FontWeight.Normal
    )
}
