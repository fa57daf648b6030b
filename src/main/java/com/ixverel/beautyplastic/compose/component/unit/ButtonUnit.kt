/*
 * Builds six Compose button components: a bottom action button, a pill chip, a small text button,
 * a category tile with image and badge, a bar of floating buttons, and a filter chip. The first
 * three resolve a palette from ButtonColorType via toButtonColors() and choose colors from two
 * flags: outlined swaps the filled background for a 1.5 dp border in the container color, and
 * enabled set to false replaces those colors with the theme's disabled or common colors. The other
 * three take their colors directly from babiColorScheme, mostly keyed on a selected flag. Nothing
 * is remembered between recompositions; every color, size and shape is recomputed from the
 * parameters each time.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography

/**
 * 하단 공통 버튼 컴포넌트입니다.
 * @param onClick 버튼 클릭 시 동작
 * @param modifier 외부 Modifier
 * @param text 버튼 타이틀 텍스트
 * @param subText 버튼 하단 설명 텍스트
 * @param enabled 활성화 여부 - 비활성화 시 회색으로 표시되며 disabled 처리
 * @param type 색상 타입
 */
@Composable
fun BottomButtonUnitComponent(
  onClick: () -> Unit,
  modifier: Modifier,
  text: String,
  textStyle: TextStyle = MaterialTheme.babiTypography.title1,
  subText: String? = null,
  subTextStyle: TextStyle = MaterialTheme.babiTypography.caption1,
  enabled: Boolean = true,
  outlined: Boolean = false,
  type: ButtonColorType = ButtonColorType.COMMON_PRIMARY,
) {
  // Supplies containerColor, textColor, subTextColor, outlinedTextColor and outlinedSubTextColor
  // for the enabled cases below; every disabled case ignores this palette.
  val colors = type.toButtonColors()
  val shape = MaterialTheme.babiShape.medium
  // colors, shape and the default textStyle and subTextStyle are read from the caller's theme
  // before this wrapper, while the disabled colors read inside the Box come from within
  // BabiMaterialTheme.
  BabiMaterialTheme {
    // The caller's modifier is applied first, so its size and padding sit outside the fill or
    // border. When disabled, the outline uses outlineCommon3 and the fill uses containerDisabled.
    // clickable is attached only when enabled, so a disabled button gets neither clicks nor a
    // press indication. clip comes before clickable, which keeps the indication inside the shape.
    Box(
      modifier = modifier
        .then(
          if (outlined)
            Modifier.borderWithPadding(
              1.5f.dp,
              if (enabled) colors.containerColor else MaterialTheme.babiColorScheme.outlineCommon3,
              shape
            )
          else
            Modifier.background(
              color = if (enabled) colors.containerColor else MaterialTheme.babiColorScheme.containerDisabled,
              shape = shape
            )
        )
        .clip(shape)
        .then(
          if (enabled)
            Modifier.clickable { onClick() }
          else
            Modifier
        ),
      contentAlignment = Alignment.TopStart
    ) {
      // align(Center) overrides the Box's TopStart alignment for this child, so the text block is
      // centered both ways.
      Column(
        modifier = Modifier
          .align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // subText comes first in the Column, so it renders above the title. A null and an empty
        // subText both skip it.
        if (!subText.isNullOrEmpty()) {
          Text(
            text = subText,
            color = (if (outlined) {
              // Four cases: outlined and enabled uses outlinedSubTextColor; outlined and disabled
              // uses labelDisabled; filled and enabled uses subTextColor; filled and disabled uses
              // labelCommon1.
              if (enabled) colors.outlinedSubTextColor else MaterialTheme.babiColorScheme.labelDisabled
            } else {
              if (enabled) colors.subTextColor else MaterialTheme.babiColorScheme.labelCommon1
            }),
            fontWeight = FontWeight.Medium,
            style = subTextStyle
          )
        }
        // The title always renders and uses the same four-way color choice with textColor and
        // outlinedTextColor. The explicit Bold weight overrides whatever weight textStyle carries,
        // just as Medium does for the subtext.
        Text(
          text = text,
          color = (if (outlined) {
            if (enabled) colors.outlinedTextColor else MaterialTheme.babiColorScheme.labelDisabled
          } else {
            if (enabled) colors.textColor else MaterialTheme.babiColorScheme.labelCommon1
          }),
          fontWeight = FontWeight.Bold,
          style = textStyle
        )
      }
    }
  }
}


/**
 * Pill-shaped chip whose dimensions all come from ButtonChipSize: height, horizontal padding, icon
 * size, icon spacing and font size. clickable is attached whether or not enabled is set, so
 * enabled changes only the colors; onClick defaults to doing nothing.
 */
@Composable
fun ButtonChipUnitComponent(
  text: String,
  onClick: () -> Unit = {},
  type: ButtonColorType = ButtonColorType.PLASTIC_SURGERY,
  size: ButtonChipSize = ButtonChipSize.SMALL,
  fillWidth: Boolean = false,
  enabled: Boolean = true,
  outlined: Boolean = false,
  @DrawableRes leadingIcon: Int? = null,
  @DrawableRes trailingIcon: Int? = null,
) {
  val buttonColors = type.toButtonColors()
  // size.padding is applied after clickable, so the inset area is still part of the touch target
  // and only the content is pushed inward.
  val padding = size.padding
  val shape = MaterialTheme.babiShape.circle
  // Order of steps: fixed height, then an optional full width, then the border or fill, then clip,
  // then clickable, then padding. The border here is a plain Modifier.border, not
  // borderWithPadding.
  Box(
    modifier = Modifier
      .height(size.height)
      .then(
        if (fillWidth)
          Modifier.fillMaxWidth()
        else
          Modifier
      )
      .then(
        if (outlined)
          Modifier.border(
            width = 1.5f.dp,
            color = if (enabled) buttonColors.containerColor else MaterialTheme.babiColorScheme.outlineCommon3,
            shape = shape
          )
        else
          Modifier.background(
            color = if (enabled) buttonColors.containerColor else MaterialTheme.babiColorScheme.containerDisabled,
            shape = shape
          )
      )
      .clip(shape)
      .clickable { onClick() }
      .padding(horizontal = padding),
    contentAlignment = Alignment.TopStart
  ) {
    // spacedBy adds size.iconPadding only between the children that are present, so a chip with no
    // icons has no extra gap.
    Row(
      modifier = Modifier
        .align(Alignment.Center),
      horizontalArrangement = Arrangement.spacedBy(size.iconPadding),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Computed once so that the text and both icons share one tint; the same four-way choice as
      // the bottom button.
      val textColor = if (outlined) {
        if (enabled) buttonColors.outlinedTextColor else MaterialTheme.babiColorScheme.labelDisabled
      } else {
        if (enabled) buttonColors.textColor else MaterialTheme.babiColorScheme.labelCommon1
      }
      // Both icons reuse the chip text as their content description.
      leadingIcon?.let {
        Icon(
          painter = painterResource(leadingIcon),
          contentDescription = text,
          modifier = Modifier.size(size.iconSize),
          tint = textColor
        )
      }
      // The text takes no TextStyle; its size comes only from size.fontSize and its weight is
      // fixed to Bold.
      Text(
        text = text,
        color = textColor,
        fontSize = size.fontSize,
        fontWeight = FontWeight.Bold,
      )
      trailingIcon?.let {
        Icon(
          painter = painterResource(trailingIcon),
          contentDescription = text,
          modifier = Modifier.size(size.iconSize),
          tint = textColor
        )
      }
    }
  }
}

/**
 * 공통 버튼 컴포넌트입니다.
 * @param onClick 버튼 클릭 시 동작
 * @param text 버튼 타이틀 텍스트
 * @param enabled 활성화 여부 - 비활성화 시 회색으로 표시되며 disabled 처리
 * @param outlined 테두리 활성화 여부
 * @param type 색상 타입
 */
@Composable
fun ButtonUnitComponent(
  onClick: () -> Unit,
  text: String,
  enabled: Boolean = true,
  outlined: Boolean = false,
  type: ButtonColorType = ButtonColorType.COMMON_PRIMARY,
) {
  // Compact button with the small shape. wrapContentSize sizes it to the text plus an 8 dp
  // horizontal and 6 dp vertical inset.
  val buttonColors = type.toButtonColors()
  val shape = MaterialTheme.babiShape.small
  // Outlined draws a 1.5 dp border; otherwise the shape is filled. The disabled colors are
  // outlineCommon3 and containerDisabled. A click handler is attached only when enabled.
  Box(
    modifier = Modifier
      .wrapContentSize()
      .then(
        if (outlined)
          Modifier.border(
            width = 1.5f.dp,
            color = if (enabled) buttonColors.containerColor else MaterialTheme.babiColorScheme.outlineCommon3,
            shape = shape
          )
        else
          Modifier.background(
            color = if (enabled) buttonColors.containerColor else MaterialTheme.babiColorScheme.containerDisabled,
            shape = shape
          )
      )
      .padding(horizontal = 8.dp, vertical = 6.dp)
      .then(
        if (enabled)
          Modifier.clickable { onClick() }
        else
          Modifier
      ),
    contentAlignment = Alignment.TopStart
  ) {
    // Same four-way color choice as the bottom button, using textColor or outlinedTextColor when
    // enabled.
    val textColor = if (outlined) {
      if (enabled) buttonColors.outlinedTextColor else MaterialTheme.babiColorScheme.labelDisabled
    } else {
      if (enabled) buttonColors.textColor else MaterialTheme.babiColorScheme.labelCommon1
    }
    // title3 style with Bold forced on top.
    Text(
      text = text,
      modifier = Modifier
        .align(Alignment.Center),
      color = textColor,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.babiTypography.title3
    )
  }
}


/**
 * 카테고리 버튼 컴포넌트입니다.
 * @param onClick 버튼 클릭 시 동작
 * @param imageUrl 카테고리 이미지 URL - 비어 있으면 iconRes 사용
 * @param text 카테고리 이름
 * @param favorite 즐겨찾기 아이콘 표시 여부
 * @param selected 선택 여부 - 선택 시 activeColor로 표시
 * @param onLongClick 길게 눌렀을 때 동작
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoriesButtonUnitComponent(
  onClick: () -> Unit,
  imageUrl: String,
  text: String,
  favorite: Boolean = false,
  selected: Boolean = false,
  activeColor: Color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
  badgeText: String? = null,
  badgeTextColor: Color? = null,
  badgeBackgroundColor: Color? = null,
  badgeIconUrl: String? = null,
  iconTinted: Boolean = true,
  onLongClick: () -> Unit = {},
  @DrawableRes iconRes: Int? = null,
) {
  // The tile is 3 dp × 2 + 54 dp = 60 dp wide, leaving 3 dp on each side of the 54 dp image.
  val borderWidth = 1.5.dp
  val shape = MaterialTheme.babiShape.xLarge
  val imageSize = 54.dp
  // combinedClickable is the first modifier, so tap and long press cover the whole tile, badge
  // included. Both handlers fire regardless of selected or favorite.
  Box(
    modifier = Modifier
      .combinedClickable(
        onLongClick = { onLongClick() },
        onClick = { onClick() }
      )
      .width(3.dp * 2 + imageSize)
      .wrapContentHeight()
  ) {
    // The 4 dp top padding shifts the content down. The badge is drawn later in the outer Box at
    // TopCenter, so it lands over the top edge of the image.
    Column(
      modifier = Modifier
        .padding(top = 4.dp)
        .align(Alignment.Center),
      verticalArrangement = Arrangement.spacedBy(6.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // A fixed 54 dp square that holds the image and the favorite overlay in the same stack.
      Box(modifier = Modifier.size(imageSize)) {
        // The border is activeColor when selected and outlineCommon3 otherwise. clip follows the
        // border so that the image corners match the xLarge shape.
        val imageModifier = Modifier
          .fillMaxSize()
          .borderWithPadding(
            BorderStroke(
              borderWidth,
              if (selected) activeColor else MaterialTheme.babiColorScheme.outlineCommon3
            ),
            shape
          )
          .clip(shape)
        // A non-empty imageUrl takes priority over iconRes. If the URL is empty and iconRes is
        // null, nothing is drawn, so the 54 dp box has no border either, because the border lives
        // on imageModifier.
        if (imageUrl.isNotEmpty()) {
          NetworkImageUnitComponent(imageUrl, imageModifier)
        } else if (iconRes != null) {
          Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = imageModifier
          )
        }
        // The favorite mark is a 16 dp icon pinned to the image's bottom-end corner on a circular
        // containerCommon1 backing. Its tint is iconCommon5 only when iconTinted is true and
        // selected is false. For example, iconTinted = false with selected = false still gives
        // activeColor.
        if (favorite) {
          Icon(
            painter = painterResource(R.drawable.ic_favorites),
            contentDescription = null,
            modifier = Modifier
              .size(16.dp)
              .align(Alignment.BottomEnd)
              .padding(0.2.dp)
              .background(MaterialTheme.babiColorScheme.containerCommon1, MaterialTheme.babiShape.circle),
            tint = if (iconTinted && !selected) MaterialTheme.babiColorScheme.iconCommon5 else activeColor
          )
        }
      }
      // The letter spacing is scaled from the style's own size: a 12 sp style gives 12 × -0.05 =
      // -0.6 sp. The label is kept to one line with an ellipsis.
      val textStyle = MaterialTheme.babiTypography.caption2
      Text(
        text = text,
        color = if (selected) activeColor else MaterialTheme.babiColorScheme.labelCommon9,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle.copy(
          fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
          letterSpacing = (textStyle.fontSize.value * -0.05).sp
        )
      )
    }
    // The badge appears whenever badgeText is non-null, including an empty string. A missing
    // background becomes transparent, and a missing text color falls back to labelCommon1.
    if (badgeText != null) {
      Row(
        modifier = Modifier
          .align(Alignment.TopCenter)
          .wrapContentSize()
          .background(badgeBackgroundColor ?: Color.Transparent, MaterialTheme.babiShape.circle)
          .padding(horizontal = 4.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // badgeIconUrl is passed through as given, null included, into a fixed 12 dp slot.
        NetworkImageUnitComponent(badgeIconUrl, Modifier.size(12.dp))
        Text(
          text = badgeText,
          color = badgeTextColor ?: MaterialTheme.babiColorScheme.labelCommon1,
          maxLines = 1,
          style = MaterialTheme.babiTypography.caption2.copy(fontWeight = FontWeight.Bold)
        )
      }
    }
  }
}

/**
 * 플로팅 버튼 묶음 컴포넌트입니다. 버튼 사이에는 구분선이 들어갑니다.
 * @param fabList 표시할 버튼 목록
 * @param backgroundColor 배경 색상
 */
@Composable
fun FabButtonUnitComponent(
  fabList: List<FabButton>,
  backgroundColor: Color = MaterialTheme.babiColorScheme.containerCommon9,
) {
  // The background comes before the padding, so the circular pill also covers the 4 dp side
  // insets. An empty fabList leaves just that padded pill.
  Row(
    modifier = Modifier
      .background(backgroundColor, MaterialTheme.babiShape.circle)
      .wrapContentSize()
      .padding(horizontal = 4.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // A divider goes before every item except the first, so n buttons get n − 1 dividers.
    fabList.forEachIndexed { index, fabButton ->
      if (index != 0) {
        // The divider is 1 dp by 16 dp and is colored through a background modifier in
        // dividerCommon5.
        Divider(
          modifier = Modifier
            .width(1.dp)
            .height(16.dp)
            .background(MaterialTheme.babiColorScheme.dividerCommon5)
        )
      }
      // clickable comes before padding, so each item's 12 dp by 14 dp inset is part of its own
      // touch target.
      Row(
        modifier = Modifier
          .clickable { fabButton.onClick() }
          .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // When fabButton.size is null, no size modifier is added and the icon keeps its default
        // size.
        if (fabButton.icon != null) {
          Icon(
            painter = painterResource(fabButton.icon),
            contentDescription = null,
            modifier = Modifier.then(
              if (fabButton.size != null)
                fabButton.size?.let { Modifier.size(it) } ?: Modifier
              else
                Modifier
            ),
            tint = MaterialTheme.babiColorScheme.iconCommon1
          )
        }
        // The label is always shown, even when an icon is present, 4 dp after the icon.
        Text(
          text = fabButton.text,
          color = MaterialTheme.babiColorScheme.labelCommon1,
          style = MaterialTheme.babiTypography.title2.copy(fontWeight = FontWeight.Bold)
        )
      }
    }
  }
}

/**
 * 필터 버튼 컴포넌트입니다.
 * @param onClick 버튼 클릭 시 동작
 * @param text 버튼 텍스트
 * @param selected 선택 여부
 * @param imageUrl 텍스트 앞에 표시할 이미지 URL
 * @param iconRes 텍스트 앞에 표시할 아이콘
 */
@Composable
fun FilterButtonUnitComponent(
  onClick: () -> Unit,
  text: String,
  selected: Boolean = false,
  imageUrl: String? = null,
  @DrawableRes iconRes: Int? = null,
) {
  // selected switches the border, fill and label colors together: outlinePlasticSurgery9,
  // containerPlasticSurgery1 and labelPlasticSurgery9 when selected, otherwise outlineCommon3,
  // containerCommon1 and labelCommon9.
  val borderWidth = 1.dp
  val shape = MaterialTheme.babiShape.small
  val iconSize = 12.dp
  // clickable comes first, so the whole chip, border and padding included, accepts the tap.
  Row(
    modifier = Modifier
      .clickable { onClick() }
      .borderWithPadding(
        borderWidth,
        MaterialTheme.babiColorScheme.let { if (selected) it.outlinePlasticSurgery9 else it.outlineCommon3 },
        shape
      )
      .background(
        MaterialTheme.babiColorScheme.let { if (selected) it.containerPlasticSurgery1 else it.containerCommon1 },
        shape
      )
      .padding(horizontal = 12.dp, vertical = 7.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The network image and the drawable icon are independent, so both can show, image first, each
    // at 12 dp. A null or empty imageUrl skips the image.
    if (!imageUrl.isNullOrEmpty()) {
      NetworkImageUnitComponent(imageUrl, Modifier.size(iconSize))
    }
    if (iconRes != null) {
      // The icon tint follows the text color so that the two stay matched in both selection
      // states.
      Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(iconSize),
        tint = MaterialTheme.babiColorScheme.let { if (selected) it.labelPlasticSurgery9 else it.labelCommon9 }
      )
    }
    Text(
      text = text,
      color = if (selected) MaterialTheme.babiColorScheme.labelPlasticSurgery9 else MaterialTheme.babiColorScheme.labelCommon9,
      style = MaterialTheme.babiTypography.body3.copy(fontWeight = FontWeight.Medium)
    )
  }
}
