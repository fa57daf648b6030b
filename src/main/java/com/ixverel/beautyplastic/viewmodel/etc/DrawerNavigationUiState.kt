/*
 * Immutable snapshot of everything a navigation drawer shows. It holds point and voucher top
 * items, a benefit menu entry, four user section items, optional recent-event pieces, an optional
 * call-out and an optional review badge. Callers build a new copy for each change.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.compose.etc.DrawerMenuListItem
import com.ixverel.beautyplastic.compose.etc.DrawerTopItem
import com.ixverel.beautyplastic.compose.etc.DrawerUserSectionItem
import com.ixverel.beautyplastic.compose.etc.PointBadge
import com.ixverel.beautyplastic.compose.etc.UpcomingBenefitMenuListItem
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import icons.IconResources

/**
 * The four user sections have no default and must always be passed. The point and voucher items
 * start with empty strings. The recent-event header, items and empty view are separate nullables,
 * so nothing forces them to be set together.
 */
data class DrawerNavigationUiState(
    val pointItem: DrawerTopItem = DrawerTopItem(IconResources.pointIcon, "", ""),
    val voucherItem: DrawerTopItem = DrawerTopItem(IconResources.voucherIcon, "", ""),
    val benefitItem: DrawerMenuListItem = UpcomingBenefitMenuListItem,
    val userPostSection: DrawerUserSectionItem,
    val userAskSection: DrawerUserSectionItem,
    val userCouponSection: DrawerUserSectionItem,
    val userReservationSection: DrawerUserSectionItem,
    val recentEventsSectionHeader: SectionHeader? = null,
    val recentEventsSectionItems: SectionTableHorizontal? = null,
    val recentEventEmpty: Empty? = null,
    val crmExhibition: CallOutGateway? = null,
    val reviewWriteItem: PointBadge? = null
)
