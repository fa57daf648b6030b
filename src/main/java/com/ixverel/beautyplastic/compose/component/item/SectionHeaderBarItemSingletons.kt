/*
 * Holds ready-made composable lambdas that draw sample section header bars and the text captions
 * placed between them. Most header samples wrap one SectionHeaderBarModel in
 * SectionHeaderBarItemComponent, and each changes a feature: size, badge color or outline,
 * thumbnail image, icon, label text, total count or fold controls. The caption lambdas draw only
 * Text with theme tokens, and spacerLambda draws an empty 1 by 1 dp Box. No state is shared
 * between the lambdas, and no call order is needed, so a caller composes them in whatever sequence
 * it lists them.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel

import app.resources2.ResourcePrimary

import com.ixverel.beautyplastic.R

/**
 * Because the lambdas are vals of an object, each one is created once, when the object is first
 * accessed, and every later read returns that same instance.
 */
internal object SectionHeaderBarItemSingletons {
    /**
     * This is the only sample here that uses SectionHeaderBar.Size.X_LARGE; it sets badge, image
     * and labelText together, so it shows the most fields at once.
     */
    val newTopSectionLambda: @Composable () -> Unit = @Composable {
        // The model is built inside the lambda body, so a new SectionHeaderBarModel is constructed
        // each time this lambda is composed.
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.X_LARGE,
                badgeText = "NEW",
                badgeColor = BadgeDefault.ColorStyle.PRIMARY_DEFAULT.fill,
                title = "인기 시술 TOP 10",
                subText = "이번 주 가장 인기있는 시술",
                image = "https://example.com/image.jpg",
                labelText = "2024년 1월 기준",
            )
        )
    }

    /**
     * It has the same fields as newTopSectionLambda but at LARGE size with a pink badge fill, so
     * the two sizes can be compared with matching content.
     */
    val hotSectionLambda: @Composable () -> Unit = @Composable {
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.LARGE,
                badgeText = "HOT",
                badgeColor = BadgeDefault.ColorStyle.PINK_DEFAULT.fill,
                title = "추천 시술",
                subText = "고객 만족도 높은 시술",
                image = "https://example.com/icon.jpg",
                labelText = "2024년 1월 기준",
            )
        )
    }

    /**
     * Only the icon is set here, with no labelText, unlike the icon-and-text sample below.
     */
    val iconSectionLambda: @Composable () -> Unit = @Composable {
        // The icon comes from ResourcePrimary.instance rather than from this module's R class,
        // unlike iconTextActionSection.
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.LARGE,
                title = "아이콘 액션이 있는 헤더",
                subText = "단순 아이콘만 표시",
                iconId = ResourcePrimary.instance.primaryU,
                badgeColor = BadgeDefault.ColorStyle.NEUTRAL_DEFAULT.fill,
                badgeText = "ICON",
            )
        )
    }

    val iconTextActionSection = @Composable {
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.LARGE,
                title = "아이콘과 텍스트 액션",
                subText = "아이콘과 라벨 텍스트 함께 표시",
                iconId = R.drawable.icon_chevron_right,
                labelText = "바로가기",
                badgeColor = BadgeDefault.ColorStyle.BLUE_DEFAULT.fill,
                badgeText = "ICON+TEXT",
            )
        )
    }

    /**
     * It sets no image, iconId, labelText, totalCount or fold fields, which leaves only the title,
     * support text and badge for the component to draw.
     */
    val noActionSection = @Composable {
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.LARGE,
                title = "액션이 없는 헤더",
                subText = "기본적으로 액션 없음",
                badgeColor = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK.fill,
                badgeText = "NONE",
            )
        )
    }

    /**
     * totalCount is the only action field set here, with the value 12.
     */
    val countSection = @Composable {
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.LARGE,
                title = "카운트가 있는 더보기",
                subText = "숫자와 함께 더보기 표시",
                totalCount = 12,
                badgeColor = BadgeDefault.ColorStyle.PINK_SUBTLE.fill,
                badgeText = "COUNT",
            )
        )
    }

    /**
     * foldable is true, while fold is the literal false and onClickFold is an empty lambda; this
     * object holds no state, so each composition passes the same fold value.
     */
    val foldSectionLambda: @Composable () -> Unit = @Composable {
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.LARGE,
                title = "접기/펼치기 액션",
                subText = "클릭하면 화살표 방향이 바뀝니다",
                foldable = true,
                fold = false,
                onClickFold = { },
                badgeColor = BadgeDefault.ColorStyle.NEUTRAL_SUBTLE.fill,
                badgeText = "FOLD",
            )
        )
    }

    /**
     * Group captions like this one use 18 dp top padding, titleMDefault and the error content
     * color, which sets them apart from the 8 dp, 14 sp sub-captions further down.
     */
    val largeLabelLambda: @Composable () -> Unit = @Composable {
        Text(
            "LARGE", modifier = Modifier.padding(top = 18.dp),
            style = BdsTypography.titleMDefault,
            color = SemanticColorToken.Content.Error.default
        )
    }

    val xLargeLabelLambda: @Composable () -> Unit = @Composable {
        Text(
            "X_LARGE", modifier = Modifier.padding(top = 18.dp),
            style = BdsTypography.titleMDefault,
            color = SemanticColorToken.Content.Error.default
        )
    }

    // ===== 배지 스타일 테스트 =====
    val outlineSectionLambda: @Composable () -> Unit = @Composable {
        // badgeOutline is true while badgeColor keeps the PRIMARY_DEFAULT fill, so this differs
        // from an ordinary badge only in the outline flag.
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.LARGE,
                title = "아웃라인 뱃지",
                subText = "뱃지가 아웃라인 스타일로 표시",
                badgeOutline = true,
                badgeColor = BadgeDefault.ColorStyle.PRIMARY_DEFAULT.fill,
                badgeText = "OUTLINE",
            )
        )
    }

    /**
     * It is styled like largeLabelLambda and xLargeLabelLambda, with the same 18 dp padding,
     * typography and error color.
     */
    val actionStylesLambda: @Composable () -> Unit = @Composable {
        Text(
            "Action Styles", modifier = Modifier.padding(top = 18.dp),
            style = BdsTypography.titleMDefault, color = SemanticColorToken.Content.Error.default
        )
    }

    /**
     * From here on, the sub-captions pass fontSize and fontWeight directly instead of a
     * BdsTypography style, and use the neutral soft color with 8 dp top padding.
     */
    val noActionLambda: @Composable () -> Unit = @Composable {
        Text("No Action", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium, color = SemanticColorToken.Content.Neutral.soft)
    }

    val iconActionLambda: @Composable () -> Unit = @Composable {
        Text("Icon Action", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium, color = SemanticColorToken.Content.Neutral.soft)
    }

    val iconTextActionLambda: @Composable () -> Unit = @Composable {
        Text("Icon + Text Action", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium, color = SemanticColorToken.Content.Neutral.soft)
    }

    val foldableActionLambda: @Composable () -> Unit = @Composable {
        Text("Foldable Action", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium, color = SemanticColorToken.Content.Neutral.soft)
    }

    val moreActionLambda: @Composable () -> Unit = @Composable {
        Text("More Action", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium, color = SemanticColorToken.Content.Neutral.soft)
    }

    val badgeOutlineLambda: @Composable () -> Unit = @Composable {
        Text("Badge Outline", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium, color = SemanticColorToken.Content.Neutral.soft)
    }

    // ===== 이미지 썸네일 테스트 =====
    val withImageThumbnailLambda: @Composable () -> Unit = @Composable {
        // This is caption text only; the thumbnail header itself is imageThumbnailSectionLambda.
        Text("With Image Thumbnail", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium, color = SemanticColorToken.Content.Neutral.soft)
    }

    /**
     * No labelText is set, so only the thumbnail, title, support text and badge are shown.
     */
    val imageThumbnailSectionLambda: @Composable () -> Unit = @Composable {
        // It sets image without iconId, so the header carries a thumbnail but no icon.
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                size = SectionHeaderBar.Size.LARGE,
                title = "이미지 썸네일 포함",
                image = "https://example.com/thumbnail.jpg",
                subText = "오른쪽에 이미지가 표시됩니다",
                badgeText = "IMAGE",
                badgeColor = BadgeDefault.ColorStyle.PINK_DEFAULT.fill,
            )
        )
    }

    /**
     * It draws nothing visible; the 1 dp by 1 dp Box only takes up space wherever a caller places
     * it among these lambdas.
     */
    val spacerLambda: @Composable () -> Unit = @Composable {
        Box(Modifier.width(1.dp).height(1.dp))
    }

}
