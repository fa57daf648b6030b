/*
 * Renders a fixed-size home-feed card for a square review and picks one of three layouts: with
 * preview images, text with a hashtag summary, or text only. ReviewSquareHomeItemComponent works
 * out two flags once, withImages and withSummary, and uses them to set the top padding, the
 * vertical arrangement, a weight and which description composable runs. The same review object is
 * passed to the gallery, nickname and date blocks as well as the price, tag and summary helpers.
 * FillingDescription sizes its text from the height left over, so it only works inside a column
 * that gives it weight. The previews build sample data through createSampleReview.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.bds.block.variable.DividerVertical
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.RatingBarStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.gowtham.ratingbar.RatingBar
import com.ixverel.beautyplastic.compose.component.block.ImageCellTagSize
import com.ixverel.beautyplastic.compose.component.block.ImageCellTagStyle
import com.ixverel.beautyplastic.compose.component.block.NicknameGettableBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.GalleryCellComponent
import com.ixverel.beautyplastic.model.content.image.Image as ImageModel
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.model.content.review.ReviewSquareGettable
import com.ixverel.beautyplastic.model.content.review.ReviewTag
import com.ixverel.beautyplastic.utils.FormatUtils
import app.badge.badgeDefault
import block.DividerHorizontalComponent
import block.DividerVerticalComponent
import icons.IconResources
import ui.util.clickableWithHandler
import theme.shapeTokens
import theme.AppTheme

// 미리보기용 예시 텍스트
private const val SampleText = "예시병원에서 홍길동원장님께 코재수술 받은지 2개월정도 됐어요! 이제 콧대 잔붓기 빼고는 다 빠진 것 같고 지인들이 저보고 코가 높아지니까 얼굴 더 작아보인다고 소멸직전이래요ㅎㅎ 전에는 코가 들려있고 콧구멍 많이 보이는 들창코였는데 확실히 수술하고 개선되니까 이미지가 세련되게 예뻐보인다고 어디서 한거냐고 자기도 하고싶다면서 엄청 물어보더라구요ㅋㅋㅋ 쀼듯 현재 이물감도 전혀 없고 자리잡을수록 얼굴이랑 자연스럽게 어우러지니까 더 만족스럽네요!!"

// 아이템 크기 상수
private val CardWidth = 279.dp
/**
 * Both card dimensions are fixed, so every layout branch below must fit inside 286dp. In the
 * text-only branch this bound is what FillingDescription measures against.
 */
private val CardHeight = 286.dp

/**
 * Height of the image area, including the 1dp border inset at its top. The gallery fills it
 * because fillHeight is true.
 */
private val ImageBoxHeight = 138.5.dp

/**
 * Used only when there are no images. With images the card's top padding is 0dp, so the gallery
 * sits flush with the card's top edge.
 */
private val ContentTopPadding = 14.dp

/**
 * Used both as the outline width and as the inset of the image box, so the image is drawn inside
 * the outline rather than over it.
 */
private val BorderWidth = 1.dp

// 이미지 상단 모서리 반경 (카드 모서리에서 테두리 두께를 뺀 값)
private val ImagePadding = 20.dp - BorderWidth

/**
 * Forwarded unchanged to GalleryCellComponent as minScale and maxScale.
 */
private const val MinImageRatio = 0.67F
private const val MaxImageRatio = 1.5F

/**
 * Lays out a space-between row: the formatted price with its caption on the left, and the
 * single-star rating on the right.
 */
@Composable
private fun PriceAndRating(reviewSquareGettable: ReviewSquareGettable) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // 실결제가
    Row(
      modifier = Modifier,
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
      // $실결제가
      Text(
        text = "실결제가",
        color = SemanticColorToken.Content.Neutral.soft,
        style = BdsTypography.captionXsStrong,
      )
      // n,nnn,nnnwon
      Text(
        text = FormatUtils.formatWonAmount(reviewSquareGettable.price),
        color = SemanticColorToken.Content.Neutral.default,
        style = BdsTypography.titleSDefault,
      )
    }
    // Rating
    RatingUnit(rating = reviewSquareGettable.GetRatingScore())
  }
}

/**
 * Draws one read-only star followed by the rating as text. The text uses rating.toInt(), which
 * truncates rather than rounds, so 4.7 shows as "4". The default style is an anonymous
 * RatingBarStyle that overrides only size.
 */
@Composable
private fun RatingUnit(
  rating: Float,
  style: RatingBarStyle = object : RatingBarStyle {
    // Icon size for the star. Both the empty and filled painters are drawn at this size.
    override val size: Dp = 12.dp
  },
  @DrawableRes offRes: Int = R.drawable.ic_star_active_off,
  @DrawableRes onRes: Int = R.drawable.ic_star_active_on,
) {
  Row(
    modifier = Modifier,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // 별
    RatingBar(
      value = rating,
      numOfStars = 1,
      size = style.size,
      spaceBetween = 0.dp,
      isIndicator = true,
      painterEmpty = painterResource(offRes),
      painterFilled = painterResource(onRes),
      onValueChange = { /* Do Nothing On Indicator Mode */ },
      onRatingChanged = { /* Do Nothing On Indicator Mode */ },
    )
    // Fixed 4dp gap between the star and the number. spaceBetween is 0dp because there is only one
    // star.
    Spacer(modifier = Modifier.width(4.dp))
    // $rating
    Text(
      text = rating.toInt().toString(),
      color = SemanticColorToken.Content.Neutral.default,
      style = BdsTypography.captionMStrong,
      textAlign = TextAlign.Center,
    )
  }
}

/**
 * Builds the card as a column: an optional gallery, then a content column holding price and
 * rating, body parts, the description, an optional summary and the author line. Modifier order
 * matters: padding comes after background and border, so it insets the children without shrinking
 * the drawn card or its outline.
 */
@Composable
fun ReviewSquareHomeItemComponent(
  review: ReviewSquareGettable,
) {
  // previewImages only decides whether the image block appears. The gallery itself receives the
  // whole review as its image source.
  val beforeAfterImages = review.previewImages

  // 조합 유형 판단 (이미지 유무 | 해시태그 요약 유무)
  val withImages = beforeAfterImages.isNotEmpty()
  // The summary counts as present if either list is non-empty. SummaryBox then hides whichever
  // group is empty.
  val withSummary = review.primaryTags.isNotEmpty() || review.getKeywords().isNotEmpty()

  Column(
    modifier = Modifier
      .width(CardWidth)
      .height(CardHeight)
      .clickableWithHandler(review)
      .background(
        color = SemanticColorToken.Background.Neutral.default,
        shape = AppTheme.shapeTokens.medium,
      )
      .border(
        width = BorderWidth,
        color = SemanticColorToken.Outline.Neutral.soft,
        shape = AppTheme.shapeTokens.medium,
      )
      .padding(
        top = if (withImages) 0.dp else ContentTopPadding,
        bottom = 16.dp,
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // [1] Image
    if (withImages) {
      // Inset by BorderWidth on the start, top and end sides, so the image stays inside the 1dp
      // outline. The bottom is not inset because the content follows directly below.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(ImageBoxHeight)
          .padding(
            start = BorderWidth,
            top = BorderWidth,
            end = BorderWidth,
          ),
        contentAlignment = Alignment.TopStart,
      ) {
        // The image uses a top-corner radius of 19dp (20dp minus the 1dp border), so its curve
        // follows the inner edge of the outline.
        GalleryCellComponent(
          imageGridGettable = review,
          fillHeight = true,
          size = ImageCellTagSize.SMALL,
          style = ImageCellTagStyle.FLOATING,
          sortBeforeFirst = true,
          minScale = MinImageRatio,
          maxScale = MaxImageRatio,
          shape = RoundedCornerShape(
            topStart = ImagePadding,
            topEnd = ImagePadding,
          ),
        )
      }
      // This 12dp gap exists only with images. Without images, ContentTopPadding supplies the
      // space above the content instead.
      Spacer(modifier = Modifier.height(12.dp))
    }

    // [2] Content
    Column(
      modifier = Modifier
        .fillMaxHeight()
        .padding(
          start = 16.dp,
          end = 16.dp,
        ),
      verticalArrangement = if (withImages) Arrangement.spacedBy(8.dp) else Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.Start,
    ) {
      // [2-1] Content Upper (본문 텍스트까지)
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .then(
            if (withImages || withSummary) Modifier else Modifier.weight(1f)
          ),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
      ) {
        // 실결제가 && 별점
        PriceAndRating(review)

        // 태그
        BodyParts(review.categories)

        // 본문 (텍스트)
        if (withImages) {
          // With images, min and max lines are both 2. The text block therefore always takes
          // exactly two lines, and cards with short and long text stay aligned below the gallery.
          Description(text = review.GetDescription(), maxLines = 2, minLines = 2)
        } else {
          // 해시태그 요약 여부에 따른 다른 ui
          if (withSummary) {
            // One line only, which leaves room in the fixed-height card for SummaryBox and
            // UserInfo.
            Description(text = review.GetDescription(), maxLines = 1)
          } else {
            // This branch is the only one where the upper column gets weight(1f). Its height is
            // whatever UserInfo leaves, and FillingDescription's weighted box then takes what the
            // price and body-part rows leave.
            FillingDescription(text = review.GetDescription()) // 부모영역 꽉 채움
          }
        }
      }

      // 이미지 미존재 시 요약 영역
      if (!withImages && withSummary) {
        // [Summary (이미지 X 해시태그 O 요약 영역)]
        SummaryBox(hashTags = review.primaryTags, keywords = review.getKeywords())
      }

      // [3] UserInfo
      UserInfo(reviewSquareModel = review)
    }
  }
}

/**
 * Preview of the image layout with the long sample text and no summary.
 */
@Preview
@Composable
private fun ReviewSquareHomeItemImagePreview() {
  val reviewSquareModel = createSampleReview(withImages = true)
  ReviewSquareHomeItemComponent(review = reviewSquareModel)
}

/**
 * Preview of the image layout with short text, showing the two-line minimum keeping the height.
 */
@Preview
@Composable
private fun ReviewSquareHomeItemImageShortTextPreview() {
  val reviewSquareModel = createSampleReview(
    withImages = true,
    withSummary = false,
    text = "너무너무 좋았어용ㅎㅎ",
  )
  ReviewSquareHomeItemComponent(review = reviewSquareModel)
}

/**
 * Preview of the text-only layout, which goes through FillingDescription.
 */
@Preview
@Composable
private fun ReviewSquareHomeItemTextPreview() {
  val reviewSquareModel = createSampleReview()
  ReviewSquareHomeItemComponent(review = reviewSquareModel)
}

/**
 * Preview of the layout with no images but with a hashtag summary.
 */
@Preview
@Composable
private fun ReviewSquareHomeItemTextWithSummaryPreview() {
  val reviewSquareModel = createSampleReview(withSummary = true)
  ReviewSquareHomeItemComponent(review = reviewSquareModel)
}

// 본문 요약 ui
@Composable
private fun SummaryBox(
  hashTags: List<String>,
  keywords: List<String>,
) {
  // Stacks up to two badge groups on a tinted background. It is called only when withSummary is
  // true, so at least one group has options to show.
  Column(
    modifier = Modifier
      .fillMaxWidth() // Total Width
      .background(
        color = SemanticColorToken.Container.Neutral.bright,
        shape = AppTheme.shapeTokens.small,
      )
      .padding(12.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    // "이 시술(수술)을 선택한 이유"
    SummaryGroup("이 시술(수술)을 선택한 이유", hashTags, 2)
    // divider
    if (hashTags.isNotEmpty() && keywords.isNotEmpty()) {
      // The dashed divider appears only when both groups render. Otherwise it would sit above or
      // below an empty slot.
      DividerHorizontalComponent(
        type = DividerHorizontal.Type.DASH,
      )
    }
    // "좋았던 점"
    SummaryGroup("좋았던 점", keywords, 1)
  }
}

/**
 * Returns before emitting anything when the list is empty, so SummaryBox's 12dp spacing leaves no
 * gap for the missing group.
 */
@Composable
private fun SummaryGroup(title: String, options: List<String>, maxVisibleCount: Int) {
  if (options.isEmpty()) return

  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(6.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = title,
      color = SemanticColorToken.Content.Neutral.soft,
      style = BdsTypography.captionXsStrong,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )

    // 상위 maxVisibleCount개만 표시, 나머지는 "+n"
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(4.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Shows the first maxVisibleCount options as dark badges. For example, 5 options with a
      // limit of 2 show two badges.
      options.take(maxVisibleCount).forEach {
        badgeDefault(
          type = BadgeDefault.Type.OUTLINE,
          size = BadgeDefault.Size.MEDIUM,
          color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
          text = it,
        )
      }
      // A lighter badge counts the hidden options. With 5 options and a limit of 2 it reads "+3".
      // It is not shown when the count is equal or smaller.
      if (options.size > maxVisibleCount) {
        badgeDefault(
          type = BadgeDefault.Type.OUTLINE,
          size = BadgeDefault.Size.MEDIUM,
          color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
          text = "+${options.size - maxVisibleCount}",
        )
      }
    }
  }
}

@Composable
private fun UserInfo(reviewSquareModel: ReviewSquareGettable) {
  // The row height is set to the children's minimum intrinsic height, giving it a bounded value
  // for children that size themselves to the row.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(
        IntrinsicSize.Min, // 자식 중 최소 고유 높이에 맞춤
      ),
    horizontalArrangement = Arrangement.spacedBy(5.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    NicknameGettableBlockComponent(
      nicknameGettable = reviewSquareModel,
      color = SemanticColorToken.Content.Neutral.soft,
      style = BdsTypography.captionXsDefault,
    )

    // VerifiedMark
    if (reviewSquareModel.isSponsored()) {
      // The verified mark appears only when isSponsored() returns true.
      Image(painterResource(com.ixverel.beautyplastic.R.drawable.ic_verified_sm), "ic_verified_sm")
    }

    // "Time(시간) :Dot"
    DividerVerticalComponent(
      type = DividerVertical.Type.DOT,
      color = SemanticColorToken.Divider.default,
    )

    // Formats the time from the review through the date block, in the same soft caption style as
    // the nickname.
    DateTimeBlockComponent(
      dateTimeGettable = reviewSquareModel,
      color = SemanticColorToken.Content.Neutral.soft,
      style = BdsTypography.captionXsDefault,
    )
  }
}

/**
 * Shows only the first tag, followed by a suffix. Three tags show the first tag plus "외 2종
 * 시술(수술)"; one tag shows the first tag plus "시술(수술)".
 */
@Composable
private fun BodyParts(tags: List<String>) {
  // 태그가 없으면 표시하지 않는다.
  val firstTag: String = tags.firstOrNull() ?: return

  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Icon
    Icon(
      painterResource(id = IconResources.doctorConsulting),
      "icon_doctorconsulting",
      modifier = Modifier
        .size(12.dp),
      tint = SemanticColorToken.Content.Neutral.default,
    )

    // 성분
    Text(
      text = firstTag,
      modifier = Modifier
        .weight(
          1f,
          false, // false -> 필요한 너비만 차지
        ),
      color = SemanticColorToken.Content.Neutral.default,
      style = BdsTypography.captionSStrong,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )

    // 외 n종 시술(수술)
    @Suppress("LocalVariableName")
    val _N: String? = if (tags.size > 1) {
      "외 ${tags.size - 1}종 시술(수술)"
    } else {
      "시술(수술)"
    }
    // The suffix has no weight, so the Row measures it first at full width. The weighted first tag
    // takes what is left and ellipsizes when it is long.
    Text(
      text = _N.orEmpty(),
      color = SemanticColorToken.Content.Neutral.soft,
      style = BdsTypography.captionXsDefault,
      maxLines = 1,
    )
  }
}

// 일반 텍스트 리뷰 영역
@Composable
private fun Description(
  text: String,
  modifier: Modifier = Modifier,
  maxLines: Int,
  minLines: Int = 1,
) {
  // Always spans the full width. minLines reserves blank lines when the text is shorter than the
  // minimum, which keeps the height stable.
  Text(
    text = text,
    modifier = modifier.fillMaxWidth(),
    color = SemanticColorToken.Content.Neutral.alter,
    style = BdsTypography.captionMDefault,
    overflow = TextOverflow.Ellipsis,
    maxLines = maxLines,
    minLines = minLines,
  )
}

// 남은 영역을 채우도록 줄 수를 계산하는 Description (해시태그 요약 없이 텍스트만 나오는 영역)
@Composable
private fun ColumnScope.FillingDescription(
  text: String,
) {
  // The weight gives the box the height left over in the column, and maxHeight reports it. For
  // example, 100dp of space with a 20dp line height gives 5 lines, and 30dp gives 1.5, which
  // truncates to 1.
  BoxWithConstraints(
    modifier = Modifier
      .weight(1f),
  ) {
    // sp -> dp 변환
    val captionSDefaultDp = with(LocalDensity.current) {
      // The line height must come from the same style as Description's text, captionMDefault, or
      // the computed line count will not match the rendered lines. LocalDensity converts sp to dp
      // using the current font scale.
      BdsTypography.captionMDefault.lineHeight.toDp()
    }

    // Dividing Dp by Dp yields a plain Float line count.
    val maxLinesState = maxHeight / captionSDefaultDp

    // Without coerceAtLeast, leftover space shorter than one line would give 0 lines and the text
    // would disappear.
    Description(
      text = text,
      maxLines = maxLinesState.toInt().coerceAtLeast(1), // Important! 최소 한줄 이상은 출력되어야한다.
    )
  }
}

/**
 * Builds preview data from a ReviewSquare. reviewTags is filled only when withSummary is true, and
 * images only when withImages is true.
 */
private fun createSampleReview(
  withImages: Boolean = false,
  withSummary: Boolean = false,
  text: String = SampleText,
) =
  ReviewSquare(
    true,
    4,
    "닉네임은여덟글자",
    false,
    false,
    998_000,
    categoryNames = listOf("무릎/종아리/발목 지방흡입", "코재수술", "눈매교정"),
    reviewTags = if (withSummary) {
      // Two ReviewTag lists, which provide options for the summary groups in the summary preview.
      listOf(
        ReviewTag(1, listOf("긍정적인 후기", "의사의 실력", "가격", "위치", "후기 수"), null),
        ReviewTag(2, listOf("예약 및 일정 조율 편함", "친절함", "시설", "가격"), null),
      )
    } else {
      // When withSummary is false, reviewTags is null.
      null
    },
  ).apply {
    this.text = text
    // A fixed placeholder text, so the preview does not depend on the current time.
    createdAt = "NN분 전"

    if (withImages) {
      // Two grid items with only their surgery type set, one BEFORE and one AFTER.
      images = ImageGrid(
        listOf(
          ImageGridItem().apply {
            surgery = ImageModel.SurgeryType.BEFORE
          },
          ImageGridItem().apply {
            surgery = ImageModel.SurgeryType.AFTER
          },
        ),
      )
    }
  }
