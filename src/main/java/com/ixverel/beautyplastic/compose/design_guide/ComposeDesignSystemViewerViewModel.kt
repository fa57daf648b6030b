/*
 * Catalogues the app's design-system preview composables for an in-app viewer and keeps the
 * viewer's selection and search state. Each preview is a pair of a no-argument composable lambda
 * and its display label, grouped under the three ComponentType constants ITEM, BLOCK and UNIT. A
 * screen can list allTypes, store the chosen category in componentType and the chosen pair in
 * currentComponent, then invoke that pair's lambda to draw it. For search, allComponents flattens
 * every category into one list, while isSearching, searchText and selectedSearchComponent hold the
 * search UI's state as Compose state, so readers recompose when any of them changes.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.compose.component.item.ActivityItemPreview
import com.ixverel.beautyplastic.compose.component.item.AskedItemPreview
import com.ixverel.beautyplastic.compose.component.block.BadgeBlockPreview
import com.ixverel.beautyplastic.compose.component.unit.BadgeUnitPreview
import com.ixverel.beautyplastic.compose.component.item.BannerItemPreview
import com.ixverel.beautyplastic.compose.component.item.ButtonItemPreview
import com.pritalix.com.core.ui.component.unit.ButtonUnitPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemPreview
import com.ixverel.beautyplastic.compose.component.item.CategoryAdItemPreview
import com.ixverel.beautyplastic.compose.component.item.ContentItemPreview
import com.ixverel.beautyplastic.compose.component.block.CountBlockPreview
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockPreview
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockPreview
import com.ixverel.beautyplastic.compose.component.item.DisplayAdItemPreview
import com.ixverel.beautyplastic.compose.component.unit.DividerUnitPreview
import com.ixverel.beautyplastic.compose.component.item.EmptyItemPreview
import com.ixverel.beautyplastic.compose.component.item.EventAskMemoItemPreview
import com.ixverel.beautyplastic.compose.component.item.EventCarouselItemPreview
import com.ixverel.beautyplastic.compose.component.item.EventDetailItemPreview
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailBlockPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemPreview
import com.ixverel.beautyplastic.compose.component.block.IconButtonBlockPreview
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockPreview
import com.ixverel.beautyplastic.compose.component.block.InfoBlockPreview
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemPreview
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitPreview
import com.ixverel.beautyplastic.compose.component.block.NicknameBlockPreview
import com.ixverel.beautyplastic.compose.component.block.PointedTextBlockPreview
import com.ixverel.beautyplastic.compose.component.block.PostBlockPreview
import com.ixverel.beautyplastic.compose.component.block.PriceBlockPreview
import com.ixverel.beautyplastic.compose.component.item.RealTimeTalkItemPreview
import com.ixverel.beautyplastic.compose.component.item.ReportContentHiddenItemPreview
import com.ixverel.beautyplastic.compose.component.item.SearchDoctorItemPreview
import com.ixverel.beautyplastic.compose.component.item.SectionItemPreview
import com.ixverel.beautyplastic.compose.component.item.SlideItemPreview
import com.ixverel.beautyplastic.compose.component.item.TalkItemPreview
import com.ixverel.beautyplastic.compose.component.block.TextInputBlockPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItemPreview
import com.ixverel.beautyplastic.compose.component.block.TitleBlockPreview
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockPreview
import com.ixverel.beautyplastic.compose.component.block.ButtonBlockPreview
import com.ixverel.beautyplastic.compose.component.block.ImageBlockPreview
import com.ixverel.beautyplastic.compose.component.block.RatingBlockPreview
import com.ixverel.beautyplastic.compose.component.block.previewBlindBlock
import com.ixverel.beautyplastic.compose.component.item.ChatItemPreview
import com.ixverel.beautyplastic.compose.component.item.EventListItemPreview
import com.ixverel.beautyplastic.compose.component.item.HospitalListLargeItemComponentPreview
import com.ixverel.beautyplastic.compose.component.item.HospitalListSmallItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.AnimationItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemPreview
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemPreview

/**
 * Extends ActionViewModel and adds no methods of its own. It only holds the static catalogue and a
 * set of Compose MutableState holders, all initialised when the instance is constructed, so a
 * screen reads and writes their value properties directly rather than calling into the class.
 */
class ComposeDesignSystemViewerViewModel : ActionViewModel() {

    /**
     * Each constant owns one ArrayList of preview entries, with the lambda first and the label
     * second. The lambdas are only stored here, never invoked, so nothing is composed until a
     * caller runs one inside a composable scope. Because enum constants are singletons, these
     * lists are shared by every instance of the view model and live for the whole process. The
     * lists hold 28 ITEM, 19 BLOCK and 4 UNIT entries, and their order is the order a caller
     * iterating them would display.
     */
    enum class ComponentType(
        val components: ArrayList<Pair<@Composable () -> Unit, String>>
    ) {

        /**
         * Item
         */

        ITEM(
            arrayListOf(
                Pair(
                    { NavigationBarItemPreview() },
                    "NavigationBarItem (네비게이션바)"
                ),
                Pair(
                    { CategoriesTabItemPreview() },
                    "CategoriesTabItem (카테고리 탭)"
                ),
                Pair(
                    { BubbleTabItemPreview() },
                    "BubbleTabItem (버블 탭)"
                ),
                Pair(
                    { FiltersTabItemPreview() },
                    "FiltersTabItem (필터 탭)"
                ),
                Pair(
                    { TextTabItemPreview() },
                    "TextTabItem (텍스트 탭)"
                ),
                Pair(
                    { SwitchTabItemPreview() },
                    "SwitchTabItem (스위치 탭)"
                ),
                Pair(
                    { EventAskMemoItemPreview() },
                    "EventAskMemoItem (발품 후기)"
                ),
                Pair(
                    { EventListItemPreview() },
                    "EventItem (이벤트)"
                ),
                Pair(
                    { EventCarouselItemPreview() },
                    "EventCarouselItem (이벤트)"
                ),
                Pair(
                    { EventDetailItemPreview() },
                    "EventDetailItem (이벤트 상세)"
                ),
                Pair(
                    { AskedItemPreview() },
                    "AskedItem (상담 신청)"
                ),
                Pair(
                    { SearchDoctorItemPreview() },
                    "SearchDoctorItem (의사)"
                ),
                Pair(
                    { HospitalListLargeItemComponentPreview() },
                    "HospitalListLargeItem (병원 large)"
                ),
                Pair(
                    { HospitalListSmallItemPreview() },
                    "HospitalListSmallItem (병원 small)"
                ),
                Pair(
                    { TalkItemPreview() },
                    "TalkItem (자유톡)"
                ),
                Pair(
                    { RealTimeTalkItemPreview() },
                    "RealTimeTalkItem (실시간톡)"
                ),
                Pair(
                    { ChatItemPreview() },
                    "ChatItem (쪽지)"
                ),
                Pair(
                    { ActivityItemPreview() },
                    "ActivityItem (활동)"
                ),
                Pair(
                    { ReportContentHiddenItemPreview() },
                    "ReportContentHiddenItem (게시물 가리기)"
                ),
                Pair(
                    { SlideItemPreview() },
                    "SlideItem (슬라이드 베너)"
                ),
                Pair(
                    { SectionItemPreview() },
                    "SectionItem (섹션)"
                ),
                Pair(
                    { EmptyItemPreview() },
                    "EmptyItem (빈 화면)"
                ),
                Pair(
                    { DisplayAdItemPreview() },
                    "DisplayAdItem (홈 광고)"
                ),
                Pair(
                    { CategoryAdItemPreview() },
                    "CategoryAdItem (카테고리 광고)"
                ),
                Pair(
                    { ButtonItemPreview() },
                    "ButtonItem (버튼)"
                ),
                Pair(
                    { AnimationItemPreview() },
                    "AnimationItem (애니메이션)"
                ),
                Pair(
                    { ContentItemPreview() },
                    "ContentItem (콘텐트)"
                ),
                Pair(
                    { BannerItemPreview() },
                    "BannerItem (배너)"
                )

            )
        ),

        /**
         * Block
         */

        BLOCK(
            arrayListOf(
                Pair(
                    { TitleBlockPreview() },
                    "TitleBlock (타이틀)"
                ),
                Pair(
                    { DescriptionBlockPreview() },
                    "DescriptionBlock (본문)"
                ),
                Pair(
                    { PointedTextBlockPreview() },
                    "PointedTextBlock (포인트 텍스트)"
                ),
                Pair(
                    { NicknameBlockPreview() },
                    "NicknameBlock (닉네임)"
                ),
                Pair(
                    { CountBlockPreview() },
                    "CountBlock (카운트)"
                ),
                Pair(
                    { DateTimeBlockPreview() },
                    "DateTimeBlock (날짜/시간)"
                ),
                Pair(
                    { PriceBlockPreview() },
                    "PriceBlock (가격)"
                ),
                Pair(
                    { InfoBlockPreview() },
                    "InfoBlock (정보 쌓기)"
                ),
                Pair(
                    { TextInputBlockPreview() },
                    "TextInputBlock (문구 입력)"
                ),
                Pair(
                    { ButtonBlockPreview() },
                    "ButtonGroupBlock (버튼)"
                ),
                Pair(
                    { AgreementBlockPreview() },
                    "AgreementBlock (이용자 동의)"
                ),
                Pair(
                    { RatingBlockPreview() },
                    "RatingBlock (별점 정보)"
                ),
                Pair(
                    { previewBlindBlock() },
                    "BlindBlock (임시 게시중단)"
                ),
                Pair(
                    { BadgeBlockPreview() },
                    "BadgeBlock (뱃지)"
                ),
                Pair(
                    { IconButtonBlockPreview() },
                    "IconButtonBlock (아이콘 버튼)"
                ),
                Pair(
                    { ImageBlockPreview() },
                    "ImageBlockBlock (이미지)"
                ),
                Pair(
                    { ImageThumbnailBlockPreview() },
                    "ImageThumbnailBlock (이미지 썸네일)"
                ),
                Pair(
                    { EventImageThumbnailBlockPreview() },
                    "EventImageThumbnailBlock (이벤트 썸네일)"
                ),
                Pair(
                    { PostBlockPreview() },
                    "PostBlockPreview (게시글)"
                ),
            )
        ),

        /**
         * Unit
         */

        UNIT(
            arrayListOf(
                Pair(
                    { ButtonUnitPreview() },
                    "ButtonUnit (버튼)"
                ),
                Pair(
                    { NetworkImageUnitPreview() },
                    "NetworkImageUnit (네트워크 이미지)"
                ),
                Pair(
                    { BadgeUnitPreview() },
                    "BadgeUnit (뱃지)"
                ),
                Pair(
                    { DividerUnitPreview() },
                    "DividerUnit (구분선)"
                ),
            )
        )
    }

    /**
     * Holds one array of the constants in declaration order: ITEM, BLOCK, UNIT. values() returns a
     * fresh array on each call, so keeping it here avoids building a new one on every read.
     */
    val allTypes = ComponentType.values()
    /**
     * Null means no category has been picked yet. A composable reading value is recomposed
     * whenever a new category, or null again, is written.
     */
    var componentType = mutableStateOf<ComponentType?>(null)
    /**
     * Null until a preview is chosen. A non-null value carries both the lambda to draw and the
     * label to title it, so one write updates both together. Pair equality compares its two parts,
     * and a lambda compares by identity, so a stored pair matches an entry only if it is that same
     * instance taken from a category list or from allComponents.
     */
    var currentComponent = mutableStateOf<Pair<@Composable () -> Unit, String>?>(null)

    /**
     * Search
     */

    val allComponents =
        mutableListOf<Pair<@Composable () -> Unit, String>>().also { list ->
            ComponentType.values().forEach { type ->
                list.addAll(type.components)

            }
        }
    /**
     * Starts false and flags whether the search view is active rather than category browsing. The
     * searchable list, allComponents above, is built once at construction by appending each
     * category's list in declaration order. That gives 51 entries: indices 0 to 27 are ITEM, 28 to
     * 46 are BLOCK and 47 to 50 are UNIT, so index 28 is the TitleBlock entry. addAll copies the
     * element references into a new list, so a later change to one of the enum lists is not
     * reflected there.
     */
    val isSearching = mutableStateOf<Boolean>(false)
    /**
     * Holds the current query text as Compose state, starting empty. Nothing in this class filters
     * allComponents with it, so any matching against the labels happens in the code that reads
     * this value.
     */
    var searchText = mutableStateOf("")
    /**
     * Kept as a separate holder from currentComponent, so writing a pick made from search results
     * leaves the category-browsing selection untouched, and the two may hold different pairs at
     * once. Null means nothing has been picked from search. Since allComponents holds the same
     * Pair instances as the enum lists, a search pick compares equal to the matching entry in its
     * category list.
     */
    var selectedSearchComponent = mutableStateOf<Pair<@Composable () -> Unit, String>?>(null)
}
