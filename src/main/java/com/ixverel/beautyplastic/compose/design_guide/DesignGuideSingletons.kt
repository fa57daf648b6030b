/*
 * Holds one prebuilt composable lambda per design-guide entry. Almost every lambda just calls a
 * single preview from the block, item, item ui, tab or unit packages; cardList instead builds a
 * component inline. Because these are vals of a Kotlin object, each lambda is created once, when
 * the object is first accessed. Every later read returns that same instance, so callers that pass
 * these into composition hand over identical references each time. The object has no mutable state
 * and its fields can be read in any order; what appears on screen is decided by the called
 * preview, not by the field name.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.block.BadgeBlockPreview
import com.pritalix.com.core.ui.component.block.ButtonBlockPreview
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockPreview
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockPreview
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailBlockPreview
import com.ixverel.beautyplastic.compose.component.block.ImageBlockPreview
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockPreview
import com.ixverel.beautyplastic.compose.component.block.InfoBlockPreview
import com.ixverel.beautyplastic.compose.component.block.NicknameBlockPreview
import com.ixverel.beautyplastic.compose.component.block.PointedTextBlockPreview
import com.ixverel.beautyplastic.compose.component.block.PostBlockPreview
import com.ixverel.beautyplastic.compose.component.block.Preview
import com.ixverel.beautyplastic.compose.component.block.RatingBlockPreview
import com.ixverel.beautyplastic.compose.component.block.TextInputBlockPreview
import com.ixverel.beautyplastic.compose.component.block.TitleBlockPreview
import com.ixverel.beautyplastic.compose.component.block.countBlockPreview
import com.ixverel.beautyplastic.compose.component.block.dateTimeBlockPreview
import com.ixverel.beautyplastic.compose.component.block.previewBlindBlock
import com.ixverel.beautyplastic.compose.component.block.priceBlockPreview
import com.ixverel.beautyplastic.compose.component.item.ActivityItemPreview
import com.ixverel.beautyplastic.compose.component.item.CategoryAdItemPreview
import com.ixverel.beautyplastic.compose.component.item.ContentItemPreview
import com.ixverel.beautyplastic.compose.component.item.DateFieldItemPreview
import com.ixverel.beautyplastic.compose.component.item.DisplayAdItemPreview
import com.ixverel.beautyplastic.compose.component.item.EventAskMemoItemPreview
import com.ixverel.beautyplastic.compose.component.item.EventCarouselItemPreview
import com.ixverel.beautyplastic.compose.component.item.EventDetailItemPreview
import com.ixverel.beautyplastic.compose.component.item.EventListItemPreview
import com.ixverel.beautyplastic.compose.component.item.HospitalListLargeItemComponentPreview
import com.ixverel.beautyplastic.compose.component.item.HospitalListSmallItemPreview
import com.ixverel.beautyplastic.compose.component.item.SearchDoctorItemPreview
import com.ixverel.beautyplastic.compose.component.item.SlideItemPreview
import com.ixverel.beautyplastic.compose.component.item.TextFieldColumnItemComponent
import com.ixverel.beautyplastic.compose.component.item.TextFieldColumnItemPreview
import com.ixverel.beautyplastic.compose.component.item.TextFieldItemPreview
import com.ixverel.beautyplastic.compose.component.item.TextInputBlockItem
import com.ixverel.beautyplastic.compose.component.item.askedItemPreview
import com.ixverel.beautyplastic.compose.component.item.bannerItemPreview
import com.ixverel.beautyplastic.compose.component.item.buttonItemPreview
import com.ixverel.beautyplastic.compose.component.item.chatItemPreview
import com.ixverel.beautyplastic.compose.component.item.emptyItemPreview
import com.ixverel.beautyplastic.compose.component.item.sectionItemPreview
import com.ixverel.beautyplastic.compose.component.item.showReportContentHiddenItemPreview
import com.ixverel.beautyplastic.compose.component.item.talkItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.AnimationItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.navigationBarItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.categoriesTabItemPreview
import com.ixverel.beautyplastic.compose.component.unit.BadgeUnitPreview
import com.ixverel.beautyplastic.compose.component.unit.ButtonUnitPreview
import com.ixverel.beautyplastic.compose.component.unit.DividerUnitPreview
import com.ixverel.beautyplastic.compose.component.unit.networkImageUnitPreview

/**
 * DesignGuide용 singleton lambda 캐시
 */
internal object DesignGuideSingletons {
    // 내비게이션 섹션
    val navigationBar: @Composable () -> Unit = { navigationBarItemPreview() }
    /**
     * Tab entries call previews from the item.ui.tab package; none of them passes arguments, so
     * any sample content is chosen inside each preview.
     */
    val tab: @Composable () -> Unit = { categoriesTabItemPreview() }
    val bubbleTab: @Composable () -> Unit = { BubbleTabItemPreview() }
    /**
     * switchTab renders FiltersTabItemPreview, while switchTabPill below renders
     * SwitchTabItemPreview, so choose an entry by the preview it calls rather than by its name.
     */
    val switchTab: @Composable () -> Unit = { FiltersTabItemPreview() }
    val tabPill: @Composable () -> Unit = { TextTabItemPreview() }
    val switchTabPill: @Composable () -> Unit = { SwitchTabItemPreview() }

    // 아이템 섹션
    val eventCard: @Composable () -> Unit = { EventAskMemoItemPreview() }
    /**
     * Item section fields each wrap one argument-free preview from the item package.
     */
    val eventList: @Composable () -> Unit = { EventListItemPreview() }
    val imageItem: @Composable () -> Unit = { EventCarouselItemPreview() }
    val listItem: @Composable () -> Unit = { EventDetailItemPreview() }
    /**
     * bottomSheet renders the asked item preview; nothing in this lambda opens or hosts a sheet
     * itself.
     */
    val bottomSheet: @Composable () -> Unit = { askedItemPreview() }
    val chip: @Composable () -> Unit = { SearchDoctorItemPreview() }
    /**
     * card and badge render the large and small hospital list item previews respectively.
     */
    val card: @Composable () -> Unit = { HospitalListLargeItemComponentPreview() }
    val badge: @Composable () -> Unit = { HospitalListSmallItemPreview() }

    val textField: @Composable () -> Unit = { talkItemPreview() }
    val dialog: @Composable () -> Unit = { chatItemPreview() }
    val checkbox: @Composable () -> Unit = { ActivityItemPreview() }
    val radio: @Composable () -> Unit = { showReportContentHiddenItemPreview() }
    val slide: @Composable () -> Unit = { SlideItemPreview() }
    val button: @Composable () -> Unit = { sectionItemPreview() }
    val toggle: @Composable () -> Unit = { emptyItemPreview() }

    /**
     * displayAd and avatar render the two ad item previews, display ad and category ad.
     */
    val displayAd: @Composable () -> Unit = { DisplayAdItemPreview() }
    val avatar: @Composable () -> Unit = { CategoryAdItemPreview() }
    val searchBar: @Composable () -> Unit = { buttonItemPreview() }
    /**
     * AnimationItemPreview is imported from the item.ui package, unlike the neighbouring item
     * previews.
     */
    val animation: @Composable () -> Unit = { AnimationItemPreview() }
    val progress: @Composable () -> Unit = { ContentItemPreview() }
    val slider: @Composable () -> Unit = { bannerItemPreview() }
    val textFieldItem: @Composable () -> Unit = { TextFieldItemPreview() }

    val tooltip: @Composable () -> Unit = { DateFieldItemPreview() }
    /**
     * Unlike the other entries, this lambda builds a TextFieldColumnItemComponent directly from
     * three TextInputBlockItem values made with default arguments. The list is created inside the
     * lambda, so a fresh list and fresh items are made every time the lambda runs; none are
     * remembered across recompositions.
     */
    val cardList: @Composable () -> Unit = {
        TextFieldColumnItemComponent(
            listOf(
                TextInputBlockItem(),
                TextInputBlockItem(),
                TextInputBlockItem()
            )
        )
    }
    /**
     * Renders the column component's own preview, which sits next to the hand-built three-item
     * cardList entry above.
     */
    val tooltipBubble: @Composable () -> Unit = { TextFieldColumnItemPreview() }

    // 블록 섹션
    val snackbar: @Composable () -> Unit = { TitleBlockPreview() }

    /**
     * Block section fields each wrap one argument-free preview from the block package, whether the
     * preview function name is upper or lower camel case.
     */
    val stepper: @Composable () -> Unit = { DescriptionBlockPreview() }
    val pickerItem: @Composable () -> Unit = { PointedTextBlockPreview() }
    val menu: @Composable () -> Unit = { NicknameBlockPreview() }
    val modal: @Composable () -> Unit = { countBlockPreview() }
    val drawer: @Composable () -> Unit = { dateTimeBlockPreview() }
    val tabBar: @Composable () -> Unit = { priceBlockPreview() }
    val carousel: @Composable () -> Unit = { InfoBlockPreview() }

    /**
     * Renders the block package's text input preview, which is separate from the
     * TextInputBlockItem values built in cardList.
     */
    val textInputBlock: @Composable () -> Unit = { TextInputBlockPreview() }
    /**
     * ButtonBlockPreview and BadgeBlockPreview come from the com.pritalix core ui block package,
     * not from this app's block package like their neighbours.
     */
    val buttonBlock: @Composable () -> Unit = { ButtonBlockPreview() }
    val chipGroup: @Composable () -> Unit = { AgreementBlockPreview() }
    val avatarGroup: @Composable () -> Unit = { RatingBlockPreview() }
    /**
     * ratingBar renders previewBlindBlock, while the rating block preview is reached through
     * avatarGroup on the line above.
     */
    val ratingBar: @Composable () -> Unit = { previewBlindBlock() }
    val badgeBlock: @Composable () -> Unit = { BadgeBlockPreview() }
    /**
     * Preview here is the function imported from the block package, not the Compose tooling
     * annotation of the same name; changing the imports could silently switch which symbol this
     * resolves to.
     */
    val divider: @Composable () -> Unit = { Preview() }
    val spinner: @Composable () -> Unit = { ImageBlockPreview() }
    val skeleton: @Composable () -> Unit = { ImageThumbnailBlockPreview() }
    /**
     * emptyState and errorState render the event image thumbnail and post block previews; no empty
     * or error data is supplied by these lambdas.
     */
    val emptyState: @Composable () -> Unit = { EventImageThumbnailBlockPreview() }
    val errorState: @Composable () -> Unit = { PostBlockPreview() }

    // 유닛 섹션
    val unitPreview: @Composable () -> Unit = { ButtonUnitPreview() }
    /**
     * networkImage renders the unit package's network image preview, the only lower-camel-case
     * unit preview here.
     */
    val networkImage: @Composable () -> Unit = { networkImageUnitPreview() }
    /**
     * imageUnit renders the badge unit preview and unitBlock the divider unit preview.
     */
    val imageUnit: @Composable () -> Unit = { BadgeUnitPreview() }
    val unitBlock: @Composable () -> Unit = { DividerUnitPreview() }
}
