/*
 * Holds the settings screen's state as one immutable data class: toggle rows, info rows with
 * icons, and plain text rows for logout and account withdrawal. Each toggle's default title comes
 * from a string resource resolved through Global.requireAppContext(), so an instance built with
 * defaults needs that context to be available. Each toggle's default checked state is read from
 * SessionHelper, and a null value counts as off.
 */
package com.ixverel.beautyplastic.viewmodel.setting

import com.ixverel.beautyplastic.R

import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SessionHelper
import androidx.compose.ui.unit.dp

/**
 * Kotlin evaluates the default expressions each time this constructor runs without that argument,
 * so a new default instance re-reads every SessionHelper flag and resource string. copy() passes
 * the existing property values instead and re-reads nothing. For example, if getEventPushAgreed()
 * returns null, pushAlarm starts unchecked. Every default onCheckedChange is an empty lambda, so
 * toggling does nothing until a model with a real handler is supplied. Only the event-consent,
 * night-push and location toggles set Type.SECTION, and only the version row turns its icon off.
 */
data class SettingScreenUiState(
    val serviceTypeModel: ServiceTypeItem = ServiceTypeItem(),
    val commentAlarm : SettingSwitchModel = SettingSwitchModel(
        title = Global.requireAppContext().getString(R.string.push_noti_title) ,
        description = "새롭게 작성된 댓글 혹은 답글 발생 시 알려드려요",
        isChecked = SessionHelper.pushCommentEnabled ?: false,
        onCheckedChange = {}
    ),
    val messageAlarm : SettingSwitchModel = SettingSwitchModel(
        title = Global.requireAppContext().getString(R.string.push_message_title),
        description = "쪽지가 도착했을 때 알려드려요",
        isChecked = SessionHelper.getPushMessageEnabled() ?: false,
        onCheckedChange = {}
    ),
    val notificationAlarm : SettingInfoModel = SettingInfoModel(
        title = "소식 알림",
        description = "이벤트, 혜택에 관련한 마케팅 소식을 알려드려요",
        icon = R.drawable.notification_icon,
        iconSize = 20.dp
    ),
    val pushAlarm : SettingSwitchModel = SettingSwitchModel(
        type = SettingSwitchModel.Type.SECTION,
        title = Global.requireAppContext().getString(R.string.push_title),
        isChecked = SessionHelper.getEventPushAgreed() ?: false,
        onCheckedChange = {}
    ),
    val smsAlarm : SettingSwitchModel = SettingSwitchModel(
        type = SettingSwitchModel.Type.SECTION,
        title = Global.requireAppContext().getString(R.string.sms_title),
        isChecked = SessionHelper.getEventSmsAgreed() ?: false,
        onCheckedChange = {}
    ),
    val emailAlarm : SettingSwitchModel = SettingSwitchModel(
        type = SettingSwitchModel.Type.SECTION,
        title = Global.requireAppContext().getString(R.string.email_title),
        isChecked = SessionHelper.getEventEmailAgreed() ?: false,
        onCheckedChange = {}
    ),
    val nightPushAlarm : SettingSwitchModel = SettingSwitchModel(
        type = SettingSwitchModel.Type.SECTION,
        title = Global.requireAppContext().getString(R.string.push_night_title),
        description = Global.requireAppContext().getString(R.string.push_night_description),
        isChecked = SessionHelper.getNightPushAgreed() ?: false,
        onCheckedChange = {}
    ),
    val provisionMenu : SettingInfoModel = SettingInfoModel(
        title = "이용 약관",
        icon = R.drawable.menu_icon
    ),
    val privacyMenu : SettingInfoModel = SettingInfoModel(
        title = "개인정보 처리방침",
        icon = R.drawable.menu_icon
    ),
    val locationBasedServiceMenu: SettingInfoModel = SettingInfoModel(
        title = "위치기반 서비스 이용약관",
        icon = R.drawable.menu_icon
    ),
    val locationBasedServiceAgreement : SettingSwitchModel = SettingSwitchModel(
        type = SettingSwitchModel.Type.SECTION,
        title = Global.requireAppContext().getString(R.string.location_term_title),
        isChecked = SessionHelper.getLocationAccessAgreed() ?: false,
        onCheckedChange = {}
    ),
    val libelReport : SettingInfoModel = SettingInfoModel(
        title = "명예훼손 게시중단",
        icon = R.drawable.menu_icon
    ),
    val babiLevelMenu : SettingInfoModel = SettingInfoModel(
        title = "바비 레벨",
        icon = R.drawable.menu_icon
    ),
    val updateVersionMenu : SettingInfoModel = SettingInfoModel(
        title = "버전 정보",
        icon = R.drawable.menu_icon,
        iconVisible = false
    ),
    val logoutMenu : SettingNormalModel = SettingNormalModel(title = "로그아웃"),
    val leaveMenu : SettingNormalModel = SettingNormalModel(title = "회원탈퇴"),
)
