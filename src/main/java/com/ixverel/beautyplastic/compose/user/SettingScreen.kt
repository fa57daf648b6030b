/*
 * Builds the settings screen in Compose from a SettingViewModel: SettingScreen collects the view
 * model's uiState and its emitted flow, then lays out three sections separated by thick dividers,
 * using the cell composables below for each row. Every cell only draws a model object and hands
 * its click or check-change callback straight to the clickable or Switch, so what a row does is
 * decided by the model. The effects at the end of SettingScreen hand over the back action and
 * refresh the settings. They report the system notification switch on first composition and again
 * on every ON_RESUME, and they set the version label and start an update check when an Activity is
 * available.
 */
package com.ixverel.beautyplastic.compose.user

import android.app.Activity
import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import block.DividerHorizontalComponent
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.component.unit.ButtonColorTypeStyle
import com.pritalix.com.core.ui.component.unit.ButtonColors
import com.pritalix.com.core.ui.component.unit.ButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.helper.NotificationPermissionHelper
import com.ixverel.beautyplastic.helper.UpdateHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.utils.AppViewUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.viewmodel.setting.ServiceTypeItem
import com.ixverel.beautyplastic.viewmodel.setting.SettingInfoModel
import com.ixverel.beautyplastic.viewmodel.setting.SettingNormalModel
import com.ixverel.beautyplastic.viewmodel.setting.SettingSwitchModel
import com.ixverel.beautyplastic.viewmodel.setting.SettingViewModel

/**
 * Draws one informational row: a title with an optional description on the left, then an optional
 * sub text and an optional tinted icon at the end.
 */
@Composable
fun SettingInfoCell(infoModel: SettingInfoModel) {
    // The row gets a clickable modifier only when the model has an onClick; with null it gets a
    // plain Modifier, so there is no ripple or click semantics. The clickable comes before the
    // vertical padding, so the touch area includes the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                infoModel.onClick?.let { action ->
                    Modifier.clickable(onClick = action)
                } ?: Modifier
            )
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the title column all the leftover width, which pushes the sub text and
        // icon to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = infoModel.title,
                color = Color(0xFF484760),
                style = BdsTypography.bodyMStrong,
            )
            // An empty description draws no second line, so the row shows only the title.
            if (infoModel.description.isNotEmpty()) {
                Text(
                    text = infoModel.description,
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionMDefault,
                )
            }
        }
        // subText is nullable; both null and "" skip the text.
        if (!infoModel.subText.isNullOrEmpty()) {
            Text(
                text = infoModel.subText ?: "",
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.bodySDefault,
            )
        }
        // The icon is drawn only when iconVisible is set; its drawable id and size both come from
        // the model.
        if (infoModel.iconVisible) {
            Image(
                painter = painterResource(id = infoModel.icon),
                contentDescription = "info",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(infoModel.iconSize),
                colorFilter = ColorFilter.tint(SemanticColorToken.Content.Neutral.light),
            )
        }
    }
}

/**
 * Draws a title-only row whose whole width, including its vertical padding, calls model.onClick.
 */
@Composable
fun SettingNormalCell(model: SettingNormalModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = model.onClick)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Text(
                text = model.title,
                color = Color(0xFF484760),
                style = BdsTypography.bodyMStrong,
            )
        }
    }
}

/**
 * A card-style banner with an icon, two lines of text and a full-width button that opens the app's
 * notification settings. SettingScreen shows it only when the view model's emitted value is true.
 */
@Composable
fun SettingNotificationBanner() {
    // Captured here so the button's click lambda can reach it later; openNotificationSettings
    // needs it to be an Activity.
    val context = LocalContext.current
    // The background and the border use the same large shape, so the fill and the outline line up;
    // the 16dp padding is applied inside both.
    Column(
        modifier = Modifier
            .background(
                color = SemanticColorToken.Container.Neutral.bright,
                shape = MaterialTheme.shapes.large,
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = MaterialTheme.shapes.large,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_alarm_banner),
                contentDescription = "alarm_banner",
                modifier = Modifier.size(32.dp),
            )
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(
                    text = "기기의 알람이 꺼져있어요",
                    color = SemanticColorToken.Container.Error.default,
                    style = BdsTypography.captionMDefault,
                )
                Text(
                    text = "알림을 켜고 글로우미 소식을 놓치지 마세요",
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMStrong,
                )
            }
        }

        // The fixed 40dp height bounds the button's height, and fillMaxWidth stretches it across
        // the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
        ) {
            // The button's colours come from an anonymous ButtonColorTypeStyle. It sets one
            // container colour and the same inverse content colour for every text slot.
            ButtonUnitComponent(
                onClick = {
                    openNotificationSettings(context)
                },
                text = "알림 켜기",
                style = object : ButtonColorTypeStyle {
                    @Composable
                    override fun toButtonColors(): ButtonColors {
                        return ButtonColors(
                            containerColor = Color(0xFF484760),
                            textColor = SemanticColorToken.Content.Neutral.inverse,
                            subTextColor = SemanticColorToken.Content.Neutral.inverse,
                            outlinedTextColor = SemanticColorToken.Content.Neutral.inverse,
                            outlinedSubTextColor = SemanticColorToken.Content.Neutral.inverse,
                        )
                    }
                },
            )
        }
    }
}

/**
 * Opens the system notification settings for this app through NotificationPermissionHelper. When
 * the context is not itself an Activity, for example a wrapper around one, the function returns
 * and nothing opens.
 */
private fun openNotificationSettings(context: Context) {
    val activity = context as? Activity ?: return
    NotificationPermissionHelper().openAppNotificationSettings(activity)
}

/**
 * Root composable of the settings screen. The onBack parameter is not used by the top bar. It is
 * handed to the view model in the first LaunchedEffect.
 */
@Composable
fun SettingScreen(
    model: SettingViewModel = viewModel(),
    onBack: () -> Unit = {},
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // No initial value is passed here, so uiState must already hold a current value when it is
    // collected.
    val uiState = model.uiState.collectAsState()
    // Starts as null until the emitted flow produces its first value, so the banner stays hidden
    // until then.
    val showBanner = model.emitted.collectAsState(initial = null)
    // Puts the four alarm switch models into one list for the grouped switch section. The list is
    // rebuilt from the current uiState whenever that state changes.
    val switchModels = remember {
        derivedStateOf {
            val s = uiState.value
            listOf(s.pushAlarm, s.smsAlarm, s.emailAlarm, s.nightPushAlarm)
        }
    }

    // The top bar's back action finishes the hosting Activity directly. If the context is not an
    // Activity, the safe call does nothing.
    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = stringResource(R.string.setting_title),
                modifier = Modifier.statusBarsPadding(),
                onBack = {
                    val activity = context as? Activity
                    activity?.finish()
                },
            )
        },
    ) { contentPadding ->
        Surface(
            modifier = Modifier.padding(contentPadding),
        ) {
            val state = uiState.value
            val alarmsForSwitches = switchModels.value
            // Comparing with true treats both null (nothing emitted yet) and false as "hide the
            // banner".
            val hasValidBanner = showBanner.value == true

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color.White,
                    )
                    .verticalScroll(rememberScrollState()),
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 18.dp),
                ) {
                    // Animates this column's height when the banner appears or disappears: a 300ms
                    // change that starts after a 250ms delay.
                    Column(
                        modifier = Modifier.animateContentSize(
                            animationSpec = tween(
                                durationMillis = 300,
                                delayMillis = 250,
                            ),
                        ),
                    ) {
                        // The 12dp spacer sits inside the condition, so no gap is left above the
                        // section header when the banner is hidden.
                        if (hasValidBanner) {
                            Spacer(Modifier.height(12.dp))
                            SettingNotificationBanner()
                        }
                    }

                    Spacer(Modifier.height(8.dp))

                    SettingSectionHeader("알림")

                    SettingSwitchCell(state.commentAlarm)
                    SettingSwitchCell(state.messageAlarm)
                    SettingInfoCell(state.notificationAlarm)
                    // The four derived alarm switches are drawn together in one bordered box with
                    // dividers between them.
                    SettingSwitchSection(alarmsForSwitches)

                    Spacer(modifier = Modifier.height(24.dp))
                }

                // Placed outside the padded columns, so the 8dp band runs across the full screen
                // width.
                DividerHorizontalComponent(
                    thickness = 8.dp,
                    color = SemanticColorToken.Container.Neutral.bright,
                )

                Column(
                    modifier = Modifier.padding(horizontal = 18.dp),
                ) {
                    Spacer(modifier = Modifier.height(8.dp))

                    SettingSectionHeader("정보")

                    SettingInfoCell(state.provisionMenu)
                    SettingInfoCell(state.privacyMenu)
                    SettingInfoCell(state.locationBasedServiceMenu)
                    // A one-item list gives a bordered box that holds a single switch and no
                    // dividers.
                    SettingSwitchSection(listOf(state.locationBasedServiceAgreement))
                    SettingInfoCell(state.libelReport)
                    SettingInfoCell(state.babiLevelMenu)
                    SettingInfoCell(state.updateVersionMenu)

                    Spacer(modifier = Modifier.height(8.dp))
                }

                DividerHorizontalComponent(
                    thickness = 8.dp,
                    color = SemanticColorToken.Container.Neutral.bright,
                )

                Column(
                    modifier = Modifier.padding(horizontal = 18.dp),
                ) {
                    Spacer(modifier = Modifier.height(8.dp))

                    SettingSectionHeader("계정")

                    SettingNormalCell(state.logoutMenu)
                    SettingNormalCell(state.leaveMenu)

                    // Leaves 120dp of empty scrollable space below the last account row.
                    Spacer(modifier = Modifier.height(120.dp))
                }
            }
        }
    }

    // Keyed on Unit, so this runs once each time SettingScreen enters composition. It stores
    // onBack in the view model, asks it to refresh settings and then reports the current
    // notification permission state.
    LaunchedEffect(Unit) {
        model.setOnBackAction { onBack() }
        model.refreshSettings()
        model.updateNotificationsEnabled(isNotificationEnabled(context))
    }

    // Reports the notification state again on every ON_RESUME, so a change made in system settings
    // while the screen was away is sent to the view model when the screen comes back.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, lifecycleOwner) {
        model.updateNotificationsEnabled(isNotificationEnabled(context))
    }

    // Keyed on context. It builds the version label as the name followed by the code in
    // parentheses; name "1.2.3" with code 45 gives "1.2.3 (45)".
    LaunchedEffect(context) {
        model.setUpdateVersion(
            AppViewUtils.getVersionName(context) + " (" + AppViewUtils.getVersionCode(context) + ")"
        )

        // The update check needs an Activity; with any other context only the version label is
        // set.
        if (context is Activity) {
            // The lambda passed to requestUpdateCheck first shows the update red dot, then starts
            // a NORMAL update check on the same activity. It passes an empty noUpdateHandler.
            UpdateHelper.requestUpdateCheck {
                model.showUpdateRedDot()
                UpdateHelper.checkForUpdate(
                    activity = context,
                    updateType = UpdateHelper.UpdateType.NORMAL,
                    noUpdateHandler = {},
                )
            }
        }
    }

    OldScreenSideEffect(model) {}
}

/**
 * Returns whether the app's notifications are enabled at the system level, as reported by
 * NotificationManagerCompat. SettingScreen calls it on launch and on every resume.
 */
fun isNotificationEnabled(context: Context): Boolean {
    return NotificationManagerCompat.from(context).areNotificationsEnabled()
}

/**
 * A section title with 14.5dp of vertical padding above and below it.
 */
@Composable
fun SettingSectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(vertical = 14.5.dp),
        color = SemanticColorToken.Content.Neutral.default,
        style = BdsTypography.headingSDefault,
    )
}

/**
 * Draws a labelled Switch row. A SINGLE type uses the larger body and caption styles, and every
 * other type uses the smaller ones.
 */
@Composable
fun SettingSwitchCell(switchModel: SettingSwitchModel) {
    val labelStyle = when (switchModel.type) {
        SettingSwitchModel.Type.SINGLE -> BdsTypography.bodyMDefault
        else -> BdsTypography.bodySDefault
    }

    val subLabelStyle = when (switchModel.type) {
        SettingSwitchModel.Type.SINGLE -> BdsTypography.captionMDefault
        else -> BdsTypography.captionSDefault
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // An explicit fontWeight takes precedence over the weight in labelStyle, so the title
            // is bold in both size variants.
            Text(
                text = switchModel.title,
                color = Color(0xFF484760),
                fontWeight = FontWeight.Bold,
                style = labelStyle,
            )
            // An empty description leaves only the title line in the row.
            if (switchModel.description.isNotEmpty()) {
                Text(
                    text = switchModel.description,
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = subLabelStyle,
                )
            }
        }

        // The switch is controlled: it shows switchModel.isChecked and only reports toggles to
        // onCheckedChange. It flips visually only after the model is recomposed with a new
        // isChecked.
        Switch(
            checked = switchModel.isChecked,
            onCheckedChange = switchModel.onCheckedChange,
            modifier = Modifier
                .width(51.dp)
                .height(31.dp),
            colors = SwitchDefaults.colors(
                checkedThumbColor = SemanticColorToken.Background.Neutral.default,
                checkedTrackColor = SemanticColorToken.Container.Primary.default,
                uncheckedThumbColor = SemanticColorToken.Background.Neutral.default,
                uncheckedTrackColor = SemanticColorToken.Container.Neutral.subtle,
                uncheckedBorderColor = SemanticColorToken.Container.Neutral.subtle,
            ),
        )
    }
}

/**
 * Wraps a list of switch rows in one rounded, bordered container. An empty list, the default,
 * still draws the container with nothing inside it.
 */
@Composable
fun SettingSwitchSection(list: List<SettingSwitchModel> = emptyList()) {
    Column(
        modifier = Modifier
            .background(
                color = SemanticColorToken.Container.Neutral.bright,
                shape = MaterialTheme.shapes.large,
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = MaterialTheme.shapes.large,
            ),
    ) {
        // A divider is drawn before every item except the first, so n items get n - 1 dividers;
        // the four alarm switches get three.
        list.forEachIndexed { index, item ->
            if (index != 0) {
                DividerHorizontalComponent(
                    color = SemanticColorToken.Outline.Neutral.soft,
                )
            }
            // Only the cell gets the 16dp horizontal padding, so the dividers span the container's
            // full inner width.
            Box(
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                ),
            ) {
                SettingSwitchCell(item)
            }
        }
    }
}

/**
 * A full-width row showing the current base service type as a coloured badge, with a change chip
 * at the end. The row and the chip both call the model's onClick.
 */
@Composable
fun ChangeBaseServiceTypeCell(
    settingServiceTypeModel: ServiceTypeItem,
) {
    val type = settingServiceTypeModel.type

    // TREATMENTS gets one label; SURGERY and any other type share the other label.
    val labelText = when (type) {
        AppServiceType.Type.TREATMENTS -> "시술 먼저"
        else -> "성형 먼저"
    }
    // Only TREATMENTS switches to the pink tokens here and in the next two lookups; SURGERY and
    // the fallback both use the primary tokens.
    val labelColor = when (type) {
        AppServiceType.Type.SURGERY -> SemanticColorToken.Content.Primary.default
        AppServiceType.Type.TREATMENTS -> SemanticColorToken.Content.Pink.default
        else -> SemanticColorToken.Content.Primary.default
    }
    val bgColor = when (type) {
        AppServiceType.Type.SURGERY -> SemanticColorToken.Container.Primary.subtle
        AppServiceType.Type.TREATMENTS -> SemanticColorToken.Container.Pink.subtle
        else -> SemanticColorToken.Container.Primary.subtle
    }
    val outlineColor = when (type) {
        AppServiceType.Type.SURGERY -> SemanticColorToken.Outline.Primary.subtle
        AppServiceType.Type.TREATMENTS -> SemanticColorToken.Outline.Pink.subtle
        else -> SemanticColorToken.Outline.Primary.subtle
    }

    // The background and the clickable come before the padding, so the tint and the touch area
    // cover the whole row. Because the padding is horizontal only, heightIn keeps the row at least
    // 48dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = bgColor)
            .clickable(onClick = settingServiceTypeModel.onClick)
            .padding(horizontal = 18.dp)
            .heightIn(min = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_menu_order),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(SemanticColorToken.Content.Neutral.default),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "글로우미 메뉴 순서",
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.titleSDefault,
        )

        Spacer(modifier = Modifier.width(6.dp))
        // The badge pairs white with the type's label colour and draws a stroke of width 1 in the
        // type's outline colour.
        SingleBadgeBlockComponent(
            badgeData = BadgeData(
                text = labelText,
                badgeColor = object : BadgeColorStyle {
                    override val colors: Pair<Color, Color>
                        get() = Color.White to labelColor

                    override val stroke: Pair<Int, Color>
                        get() = 1 to outlineColor
                },
            ),
        )

        // The weighted spacer takes up the free width and pushes the change chip to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // The chip reuses the row's onClick, so tapping either one triggers the same action.
        ButtonChipUnitComponent(
            onClick = settingServiceTypeModel.onClick,
            text = "변경하기",
            type = ButtonChipColorType.COMMON_3,
            size = ButtonChip.Size.MEDIUM,
            leadingIconRes = R.drawable.ic_change,
            contentColor = SemanticColorToken.Content.Neutral.default,
        )
    }
}
