/*
 * Draws one-line banner rows in Compose. TextBannerItemComponent(gettable) reads its title,
 * colours, icons and actions from a TextBannerGettable, and turns {…} spans of the title into
 * coloured HTML. TextBannerItemComponent(text, …) draws plain text between optional start and end
 * icons. When its alignment is not Start, it hands off to the private
 * AlignedTextBannerItemComponent. BannerItem always goes through that aligned component with Start
 * alignment. In both plain-text paths the gradient is drawn over the background colour, and
 * onClick, when present, makes the whole row clickable.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.toAnnotatedString
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.content.banner.TextBannerGettable
import ui.util.clickableWithHandler

/**
 * ### AlignedTextBannerItemComponent
 *
 * - alignment 를 적용한 Text Banner 컴포저블
 *
 */
@Composable
private fun AlignedTextBannerItemComponent(
    text: String,
    startIconId: Int?,
    endIconId: Int?,
    backgroundColor: Color?,
    badgeGradient: Brush?,
    textColor: Color,
    endIconColor: Color?,
    alignment: Alignment.Horizontal,
    onClick: (() -> Unit)?
): Unit = Row(
    modifier = Modifier
        .fillMaxWidth()
        .let { if (backgroundColor != null) it.background(backgroundColor) else it }
        .let { if (badgeGradient != null) it.background(badgeGradient) else it }
        .let {
            // The click and both backgrounds come before padding in the chain, so the tap area and
            // the colour both cover the 12dp/9.5dp padding.
            if (onClick != null) {
                it.clickable { onClick.invoke() }
            } else it
        }
        .padding(horizontal = 12.dp, vertical = 9.5.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // This inner Row takes weight 1f, which pushes the end icon to the right edge. spacedBy(6.dp,
    // alignment) then places the start icon and text as a group inside the remaining width; for
    // example, CenterHorizontally centres the group.
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.spacedBy(6.dp, alignment),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null id adds no child, so spacedBy inserts no gap for it; the start icon is tinted
        // with textColor.
        startIconId?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                tint = textColor
            )
        }
        // fill = false lets a long text shrink to fit but never take spare width. The group
        // therefore stays only as wide as its content, which is what lets the alignment move it.
        Text(
            text = text,
            modifier = Modifier.weight(1f, fill = false),
            color = textColor,
            style = BdsTypography.bodySStrong,
        )
    }
    // The end icon sits outside the weighted group, so it stays at the right edge whatever the
    // alignment. Its tint falls back to textColor.
    endIconId?.let {
        Icon(
            painter = painterResource(id = it),
            contentDescription = null,
            tint = endIconColor ?: textColor
        )
    }
}

// ================================================ preview ===========================================================
@Preview
@Composable
fun BannerItemPreview() {
    // The first entry takes the Start branch; the other two go through
    // AlignedTextBannerItemComponent.
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            { TextBannerItemComponent(text = "Text Banner") },
            { TextBannerItemComponent(text = "Text Banner", alignment = Alignment.CenterHorizontally) },
            { TextBannerItemComponent(text = "Text Banner", alignment = Alignment.End) }
        )
    )
}

// ================================================ 토스트형 =========================================================
@Composable
fun TextBannerItemComponent(gettable: TextBannerGettable) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .background(gettable.GetBackgroundColor())
        .clickableWithHandler(gettable)
        .padding(11.5.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically, // Image와 Text를 가운데 정렬
) {
    // Both null and -1 mean no leading icon; return@let skips the icon and its spacer together.
    gettable.GetIconId()?.let {
        if (it == -1) return@let
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = it), // 이미지 소스 지정 (리소스 ID나 ImageBitmap 사용 가능)
            contentDescription = null, // 이미지 설명 (접근성 지원)
        )
        Spacer(Modifier.width(6.dp))
    }
    // Braces in the title mark the highlighted parts, e.g. "Get {20%} off".
    var text = gettable.GetTitle()
    // { } 구간을 <font> 태그로 감싸 강조 색상을 적용
    if (true) {
        // Builds the HTML colour from the ARGB int by dropping the first two hex digits, the alpha
        // byte. For example, opaque red 0xFFFF0000 gives "ffff0000", which becomes "#ff0000".
        val strColor = Integer.toHexString(gettable.GetPointedTextColor().toArgb()).let { str ->
            "#${str.substring(2)}"
        }
        val strOpen = "<font color='%s'>".format(strColor)
        // Newlines become <br/> because HTML parsing treats raw newlines as spaces. With the
        // colour above, "Get {20%} off" becomes "Get <font color='#ff0000'>20%</font> off".
        text = text.replace("\n", "<br/>")
        text = text.replace("{", strOpen)
        text = text.replace("}", "</font>")
    }
    // toSpanned parses the HTML into spans. Text outside the font spans takes GetTitleColor, and
    // maxLines = 1 keeps the banner to a single line.
    Text(
        text = text.toSpanned().toAnnotatedString(),
        color = gettable.GetTitleColor(),
        maxLines = 1,
        style = BdsTypography.bodySStrong,
    )
    val buttonIconId = gettable.GetButtonIconId()
    // -1 means no button icon. The icon has its own click that runs getButtonAction(), separate from
    // the row's handler.
    if (buttonIconId != -1) {
        // The spacer is added only with the icon, so no trailing gap is left when there is no
        // button.
        Spacer(Modifier.width(4.dp))
        // The 16dp icon is its whole tap target, and its clickable takes taps before the row's
        // handler does.
        Icon(
            modifier = Modifier
                .size(16.dp)
                .clickable { gettable.getButtonAction().invoke() },
            painter = painterResource(id = buttonIconId), // 이미지 소스 지정(리소스 ID나 ImageBitmap 사용 가능)
            contentDescription = null,
        )
    }
}

/**
 * ### TextBannerItemComponent
 *
 * - 텍스트를 가지는 banner item compose
 *
 */
@Composable
fun TextBannerItemComponent(
    text: String,
    startIconId: Int? = null,
    endIconId: Int? = null,
    backgroundColor: Color? = null,
    badgeGradient: Brush? = null,
    textColor: Color = SemanticColorToken.Content.Neutral.inverse,
    endIconColor: Color? = null,
    alignment: Alignment.Horizontal = Alignment.Start,
    onClick: (() -> Unit)? = null
): Unit = if (alignment != Alignment.Start) {
    // Any alignment other than Start uses the grouped layout, where only the start icon and text
    // move and the end icon stays right.
    AlignedTextBannerItemComponent(
        text = text,
        startIconId = startIconId,
        endIconId = endIconId,
        backgroundColor = backgroundColor,
        badgeGradient = badgeGradient,
        textColor = textColor,
        endIconColor = endIconColor,
        alignment = alignment,
        onClick = onClick
    )
} else {
    // Start branch: one flat Row with 6dp between its children. The text's weight fills the
    // remaining width, which pins the end icon to the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (backgroundColor != null) it.background(backgroundColor) else it }
            .let { if (badgeGradient != null) it.background(badgeGradient) else it }
            .let {
                // The same modifier order as the aligned variant, so the padding is inside both
                // the coloured area and the tap area.
                if (onClick != null) {
                    it.clickable { onClick.invoke() }
                } else it
            }
            .padding(horizontal = 12.dp, vertical = 9.5.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        startIconId?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                tint = textColor
            )
        }
        // Unlike the aligned variant, the text fills all spare width here, so the start icon and
        // text always begin at the left.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = BdsTypography.bodySStrong,
        )
        // The tint falls back to textColor when endIconColor is null, so both icons match the text
        // by default.
        endIconId?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                tint = endIconColor ?: textColor
            )
        }
    }
}

// ================================================ 닫기형 =========================================================
/**
 * A one-line banner with an optional leading icon and a trailing (close) icon. A gradient, when
 * given, is drawn over the background colour; tapping the banner runs [onTrailingIconClick].
 */
@Composable
fun BannerItem(
    text: String,
    leadingIconRes: Int? = null,
    trailingIconRes: Int? = null,
    backgroundColor: Color? = null,
    backgroundBrush: Brush? = null,
    textColor: Color = SemanticColorToken.Content.Neutral.inverse,
    trailingIconTint: Color? = null,
    onTrailingIconClick: (() -> Unit)? = null,
) = AlignedTextBannerItemComponent(
    text = text,
    startIconId = leadingIconRes,
    endIconId = trailingIconRes,
    backgroundColor = backgroundColor,
    badgeGradient = backgroundBrush,
    textColor = textColor,
    endIconColor = trailingIconTint,
    alignment = Alignment.Start,
    onClick = onTrailingIconClick,
)
