/*
 * Renders short single-style text labels for listing cards, in two parallel sets of composables
 * that differ only in their theme defaults and number formatting. Each wrapper takes a getter
 * interface, pulls one string or count from it, and passes the resulting text to a base text
 * composable. Both base composables emit nothing when the text is empty. The InfoBlockComponent
 * overloads use the babi color scheme, babi typography and StringUtil.toNumFormat. The lowercase
 * functions use SemanticColorToken, BdsTypography and formatKoreanCount.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.utils.StringUtil
import app.resources3.DrawableRes
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.utils.formatKoreanCount

/**
 * Passes the string from GetTextInfo to the String overload, so an empty result draws nothing.
 */
@Composable
fun InfoBlockComponent(
    textInfoGettable: TextInfoGettable, color: Color = MaterialTheme.babiColorScheme.labelCommon7,
    style: TextStyle = MaterialTheme.babiTypography.body3,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    InfoBlockComponent(textInfoGettable.GetTextInfo(), color, style, weight, maxLines, minLines)
}

/**
 * Shows the String overload with two sample labels, passed to PreviewColumn as spread composable
 * lambdas.
 */
@Preview(showBackground = true)
@Composable
fun InfoBlockPreview() {
    PreviewColumn(
        *arrayOf(
            {
                InfoBlockComponent("인포")
            },
            {
                InfoBlockComponent("인포 Info")
            },
        )
    )
}

/**
 * Region text goes through the String overload with the same defaults as the text-info variant.
 */
@Composable
fun InfoBlockComponent(
    regionInfoGettable: RegionInfoGettable, color: Color = MaterialTheme.babiColorScheme.labelCommon7,
    style: TextStyle = MaterialTheme.babiTypography.body3,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    InfoBlockComponent(regionInfoGettable.GetRegionInfo(), color, style, weight, maxLines, minLines)
}

/**
 * Address text goes through the String overload, so an empty address leaves no gap in the layout.
 */
@Composable
fun InfoBlockComponent(
    addressGettable: AddressGettable, color: Color = MaterialTheme.babiColorScheme.labelCommon7,
    style: TextStyle = MaterialTheme.babiTypography.body3,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    InfoBlockComponent(addressGettable.GetAddressInfo(), color, style, weight, maxLines, minLines)
}

/**
 * Hospital name goes through the String overload, and long names are cut to one ellipsized line by
 * default.
 */
@Composable
fun InfoBlockComponent(
    hospitalNameGettable: HospitalNameGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon7,
    style: TextStyle = MaterialTheme.babiTypography.body3,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    InfoBlockComponent(hospitalNameGettable.GetHospitalName(), color, style, weight, maxLines, minLines)
}

/**
 * Unlike the other overloads, this one defaults the text color to labelPlasticSurgery9; the color
 * parameter never reaches the icon.
 */
@Composable
fun InfoBlockComponent(
    realInfoGettable: RealInfoGettable,
    color: Color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
    style: TextStyle = MaterialTheme.babiTypography.body3,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    // A zero or negative count removes the whole row, icon included, rather than showing a zero
    // label. The count is read here and read again for the label.
    if (realInfoGettable.GetRealInfoCount() <= 0) return
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative (null description), so accessibility services announce only the
        // label, and its tint is fixed regardless of the color argument.
        Icon(
            painter = painterResource(id = R.drawable.megaphone_fill),
            contentDescription = null,
            tint = MaterialTheme.babiColorScheme.iconPlasticSurgery9
        )
        // With a count of 1234, the label is the fixed phrase with the StringUtil.toNumFormat
        // output of 1234 placed before 개.
        InfoBlockComponent(
            "리얼 정보 ${StringUtil.toNumFormat(realInfoGettable.GetRealInfoCount())}개 공유 중", color, style, weight, maxLines, minLines
        )
    }
}

/**
 * Builds the text from the schemeable flag and the count. The count appears in parentheses only
 * when the flag is also set. This overload defaults to body2 where the others use body3.
 */
@Composable
fun InfoBlockComponent(
    moreTextGettable: MoreTextGettable, color: Color = MaterialTheme.babiColorScheme.labelCommon7,
    style: TextStyle = MaterialTheme.babiTypography.body2,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    val isMoreText = moreTextGettable.GetMoreTextSchemeable()
    val moreTextCount = moreTextGettable.GetMoreTextCount()
    // Traces of the branches: flag true and count 5 gives "더보기 (5)"; flag true and count 0 gives
    // "더보기"; flag false and count 5 gives the bare formatted number; flag false and count 0 gives
    // an empty string, which draws nothing.
    var text = ""
    if (isMoreText) {
        text += "더보기"
    }
    if (isMoreText && moreTextCount > 0) {
        text += " ("
    }
    if (moreTextCount > 0) {
        text += StringUtil.toNumFormat(moreTextCount)
    }
    if (isMoreText && moreTextCount > 0) {
        text += ")"
    }
    InfoBlockComponent(text, color, style, weight, maxLines, minLines)
}

/**
 * Every InfoBlockComponent overload ends here with the same color, style, weight and line limits.
 */
@Composable
fun InfoBlockComponent(
    text: String, color: Color = MaterialTheme.babiColorScheme.labelCommon7,
    style: TextStyle = MaterialTheme.babiTypography.body3,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    // Returning early means an empty label takes no space and adds no spacing inside a parent Row
    // or Column.
    if (text.isEmpty()) return
    // The explicit weight (Normal by default) overrides any weight set in the style. Text beyond
    // maxLines ends with an ellipsis, and minLines reserves height even for short text.
    Text(
        text = text,
        fontWeight = weight,
        overflow = TextOverflow.Ellipsis,
        minLines = minLines,
        maxLines = maxLines,
        style = style,
        color = color
    )
}

/**
 * Address text in the Bds design-token set. A null fontWeight lets the style's own weight apply.
 */
@Composable
fun addressInfoBlock(
    addressGettable: AddressGettable,
    color: Color = SemanticColorToken.Content.Neutral.subtle,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    infoTextBlock(
        text = addressGettable.GetAddressInfo(),
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Hospital name goes through infoTextBlock using the caption style and subtle neutral color.
 */
@Composable
fun hospitalNameInfoBlock(
    hospitalNameGettable: HospitalNameGettable,
    color: Color = SemanticColorToken.Content.Neutral.subtle,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    infoTextBlock(
        text = hospitalNameGettable.GetHospitalName(),
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Same composition rules as the MoreTextGettable overload of InfoBlockComponent, but it formats
 * the count with formatKoreanCount and defaults to bodySDefault with the default neutral color.
 */
@Composable
fun moreTextInfoBlock(
    moreTextGettable: MoreTextGettable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.bodySDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    val isSchemeable = moreTextGettable.GetMoreTextSchemeable()
    val moreTextCount: Int = moreTextGettable.GetMoreTextCount()

    // buildString yields an empty string when the flag is false and the count is not positive, and
    // infoTextBlock then renders nothing.
    infoTextBlock(
        text = buildString {
            // "더보기" 추가
            if (isSchemeable) {
                append("더보기")
            }
            // " (" 추가
            if (isSchemeable && moreTextCount > 0) {
                append(" (")
            }
            // 숫자 추가
            if (moreTextCount > 0) {
                append(formatKoreanCount(moreTextCount))
            }
            // ")" 추가
            if (isSchemeable && moreTextCount > 0) {
                append(")")
            }
        },
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Token-based counterpart of the RealInfoGettable overload; here both the icon tint and the
 * default text color are Primary.default, but only the text follows the color argument.
 */
@Composable
fun realInfoBlock(
    realInfoGettable: RealInfoGettable,
    color: Color = SemanticColorToken.Content.Primary.default,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    // No row is emitted for counts of zero or below.
    if(realInfoGettable.GetRealInfoCount() <= 0) return

    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative icon with no content description; the 4.dp spacing separates it from the
        // label.
        Icon(
            painter = painterResource(DrawableRes.infoIcon),
            contentDescription = null,
            tint = SemanticColorToken.Content.Primary.default,
        )
        infoTextBlock(
            text = "리얼 정보 ${formatKoreanCount(realInfoGettable.GetRealInfoCount())}개 공유 중",
            color = color,
            style = style,
            fontWeight = fontWeight,
            maxLines = maxLines,
            minLines = minLines,
        )
    }
}

/**
 * Region text through infoTextBlock with the caption defaults.
 */
@Composable
fun regionInfoBlock(
    regionInfoGettable: RegionInfoGettable,
    color: Color = SemanticColorToken.Content.Neutral.subtle,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    infoTextBlock(
        text = regionInfoGettable.GetRegionInfo(),
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Generic text through infoTextBlock; an empty GetTextInfo result draws nothing.
 */
@Composable
fun textInfoBlock(
    textInfoGettable: TextInfoGettable,
    color: Color = SemanticColorToken.Content.Neutral.subtle,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    infoTextBlock(
        text = textInfoGettable.GetTextInfo(),
        color = color,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Base composable for the token-based set: it skips empty text and otherwise draws ellipsized Text
 * within the given line limits.
 */
@Composable
fun infoTextBlock(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.subtle,
    style: TextStyle = BdsTypography.captionMDefault,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    if(text.isEmpty()) return

    // Passing fontWeight as null keeps the weight from style, whereas the older base always forces
    // a weight.
    Text(
        text = text,
        color = color,
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        style = style,
        maxLines = maxLines,
        minLines = minLines,
    )
}
