/*
 * Aliases R.drawable ids under constant names; each value is an Int id that still has to be loaded
 * through a Context or Resources to give a drawable.
 */
package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's drawable resources, as the screens refer to them.
 */
object Drawables {
    /**
     * aiResultFabTrailing sits beside Raws.aiResultFab, which names a raw resource under a similar
     * name.
     */
    const val aiResultFabTrailing = R.drawable.ai_result_fab_trailing
    const val appLogo = R.drawable.app_logo
    /**
     * The bg_badge_* drawables sit apart from the badgeDimmed and badgePrimary ids in DrawableIds,
     * though both objects alias R.drawable.
     */
    const val bg_badge_best = R.drawable.bg_badge_best
    const val bg_badge_liked = R.drawable.bg_badge_liked
    const val bg_badge_vote = R.drawable.bg_badge_vote
    /**
     * The bg_level_* entries match the text_level_* colours in Colors by suffix.
     */
    const val bg_level_11_20 = R.drawable.bg_level_11_20
    const val bg_level_1_10 = R.drawable.bg_level_1_10
    const val bg_level_21_30 = R.drawable.bg_level_21_30
    const val bg_level_31_40 = R.drawable.bg_level_31_40
    const val bg_level_other = R.drawable.bg_level_other
    /**
     * i_beauty6 and i_beauty_post5 keep their resource names unchanged as constants.
     */
    const val i_beauty6 = R.drawable.i_beauty6
    const val i_beauty_post5 = R.drawable.i_beauty_post5
    const val icAiSymbol = R.drawable.ic_ai_symbol
    const val icArrowRight = R.drawable.ic_arrow_right
    const val icBack = R.drawable.ic_back
    const val icEye = R.drawable.ic_eye
    const val icFaceShape = R.drawable.ic_face_shape
    const val icHome = R.drawable.ic_home
    const val icLips = R.drawable.ic_lips
    const val icNose = R.drawable.ic_nose
    const val icPoint = R.drawable.ic_point
    const val iconEmail = R.drawable.icon_email
    const val iconKakao = R.drawable.icon_kakao
    const val img_benefit_empty = R.drawable.img_benefit_empty
    const val img_chevron_right_line = R.drawable.img_chevron_right_line
    const val p3 = R.drawable.p3
    const val pointNudgeIcon = R.drawable.point_nudge_icon
    const val profileImagePlaceholder = R.drawable.profile_image_placeholder
    const val rightIcon = R.drawable.right_icon
    const val tagChipIcon = R.drawable.tag_chip_icon
    const val thumbnailBadge = R.drawable.thumbnail_badge
}
