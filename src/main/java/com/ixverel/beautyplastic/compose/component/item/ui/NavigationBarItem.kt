/*
 * Builds the app's top bars on Material3 TopAppBar, plus a logo slot and a preview that renders
 * several of the bars. The bar variants differ in how the title is given (plain string,
 * composable, title over description, or tabs), in how the status bar area is handled, and in how
 * the action slot is filled. They share private helpers for the back button, the home button and
 * the menu list, which dispatches each IconItemBase to an icon or text renderer. The string-title
 * overload with vararg menus wraps its title in TitleText and delegates to the composable-title
 * overload. The NavigationMenu-array overload delegates to the overload whose actions are a
 * RowScope lambda.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.item.ui.tab.NavigationTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.NavigationTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.home.ContentType
import com.ixverel.beautyplastic.model.content.home.MainLogo
import com.ixverel.beautyplastic.user_tracking.EventTracker
import block.DividerHorizontalComponent as LineDivider
import resources.Drawables
import ui.util.isScreenWidthSmall

const val noneLabel = "None"
const val noIndex = -1

/**
 * Two-line bar with a title over a description, 71dp tall instead of the 57dp the other bars use.
 * Unlike the overloads that take applyStatusBarPadding, this one leaves TopAppBar's windowInsets
 * at their default and always pads for the status bar.
 */
@ExperimentalMaterial3Api
@Composable
fun NavigationBarDescriptionItemComponent(
    modifier: Modifier = Modifier,
    title: String = "",
    description: String = "",
    onBackButtonClick: (() -> Unit)? = null,
    backIconRes: Int = Drawables.icBack,
    isVisibleBackButton: Boolean = true,
    bgColor: Color = SemanticColorToken.Container.Neutral.inverse,
    iconColor: Color = SemanticColorToken.Content.Neutral.subtle,
    titleColor: Color = SemanticColorToken.Content.Neutral.default,
    vararg menus: IconItemBase,
) {
    val style = BdsTypography.titleMDefault
    // The description uses the smaller caption style when isScreenWidthSmall reports a narrow
    // screen, so it takes less room under the title.
    val descStyle = if (isScreenWidthSmall()) BdsTypography.captionXsDefault else BdsTypography.captionSDefault
    // The background comes before statusBarsPadding, so the bar color also fills the status bar
    // area. The height is applied inside that padding, so the bar's total height is the inset plus
    // 71dp; with a 24dp status bar that is 95dp.
    val barModifier = modifier
        .background(bgColor)
        .statusBarsPadding()
        .height(71.dp)
    // The title and the description each pass their own color, so titleContentColor here only
    // reaches title content that sets no color itself.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = bgColor,
        navigationIconContentColor = iconColor,
        titleContentColor = SemanticColorToken.Content.Neutral.inverse,
        actionIconContentColor = iconColor,
    )

    TopAppBar(
        title = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The title is held to one line, while the description sets no maxLines, so its
                // ellipsis only takes effect if its height is constrained.
                Column {
                    TitleText(title = title, color = titleColor, style = style, maxLines = 1)
                    Text(
                        text = description,
                        color = SemanticColorToken.Content.Neutral.soft,
                        overflow = TextOverflow.Ellipsis,
                        style = descStyle
                    )
                }
            }
        },
        modifier = barModifier,
        navigationIcon = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 13.5.dp)
            ) {
                // The back button is drawn with hasPadding false because the enclosing Box already
                // offsets it by 10dp at the start and 13.5dp at the top. When the button is
                // hidden, the empty Box still fills the navigation slot.
                if (isVisibleBackButton) {
                    NavigationBackButton(
                        onClick = onBackButtonClick,
                        iconRes = backIconRes,
                        color = iconColor,
                        hasPadding = false
                    )
                }
            }
        },
        actions = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
            ) {
                // The bottom padding of 24dp on the wrapping Box shifts the menu row upward inside
                // this taller bar.
                NavigationMenus(menus = menus, color = iconColor)
            }
        },
        colors = colors,
    )
}

/**
 * String-title bar whose action slot is an arbitrary RowScope lambda from the caller, rather than
 * the IconItemBase menus the other overloads take.
 */
@ExperimentalMaterial3Api
@Composable
fun NavigationBarItemComponent(
    modifier: Modifier = Modifier,
    applyStatusBarPadding: Boolean = true,
    title: String = "",
    onBackButtonClick: (() -> Unit)? = null,
    backIconRes: Int = Drawables.icBack,
    isVisibleBackButton: Boolean = true,
    bgColor: Color = SemanticColorToken.Container.Neutral.inverse,
    iconColor: Color = SemanticColorToken.Content.Neutral.subtle,
    titleColor: Color = SemanticColorToken.Content.Neutral.default,
    actions: @Composable RowScope.() -> Unit,
) {
    // With a back button the title uses titleMDefault; without one it switches to headingMDefault,
    // so a root screen's title is set as a heading.
    val style = if (isVisibleBackButton) BdsTypography.titleMDefault else BdsTypography.headingMDefault
    val backgroundModifier = modifier.background(bgColor)
    // When applyStatusBarPadding is false, then(Modifier) leaves the modifier unchanged, and the
    // bar is exactly 57dp with nothing reserved for the status bar.
    val barModifier = (if (applyStatusBarPadding) {
        backgroundModifier.then(Modifier.statusBarsPadding())
    } else {
        backgroundModifier.then(Modifier)
    }).height(57.dp)
    // Zero insets go with the false case, so TopAppBar also reserves no status bar space and the
    // bar can sit below other content.
    val windowInsets = if (applyStatusBarPadding) TopAppBarDefaults.windowInsets else WindowInsets(0.dp)
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = bgColor,
        navigationIconContentColor = iconColor,
        titleContentColor = SemanticColorToken.Content.Neutral.inverse,
        actionIconContentColor = iconColor,
    )

    TopAppBar(
        title = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                TitleText(title = title, color = titleColor, style = style, maxLines = 1)
            }
        },
        modifier = barModifier,
        navigationIcon = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // A hidden back button leaves the centered Box empty but still occupying the
                // navigation slot.
                if (isVisibleBackButton) {
                    NavigationBackButton(
                        onClick = onBackButtonClick,
                        iconRes = backIconRes,
                        color = iconColor
                    )
                }
            }
        },
        actions = actions,
        windowInsets = windowInsets,
        colors = colors,
    )
}

/**
 * Composable-title bar with vararg menus. Back and home buttons can be shown independently, side
 * by side in the navigation slot, with back first.
 */
@ExperimentalMaterial3Api
@Composable
fun NavigationBarItemComponent(
    modifier: Modifier = Modifier,
    applyStatusBarPadding: Boolean = true,
    title: @Composable () -> Unit,
    onBackButtonClick: (() -> Unit)? = null,
    backIconRes: Int = Drawables.icBack,
    isVisibleBackButton: Boolean = true,
    isVisibleHomeButton: Boolean = false,
    bgColor: Color = SemanticColorToken.Container.Neutral.inverse,
    iconColor: Color = SemanticColorToken.Content.Neutral.subtle,
    vararg menus: IconItemBase,
) {
    val backgroundModifier = modifier.background(bgColor)
    val barModifier = (if (applyStatusBarPadding) {
        backgroundModifier.then(Modifier.statusBarsPadding())
    } else {
        backgroundModifier.then(Modifier)
    }).height(57.dp)
    val windowInsets = if (applyStatusBarPadding) TopAppBarDefaults.windowInsets else WindowInsets(0.dp)
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = bgColor,
        navigationIconContentColor = iconColor,
        titleContentColor = SemanticColorToken.Content.Neutral.inverse,
        actionIconContentColor = iconColor,
    )

    TopAppBar(
        title = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                // The caller's title content is placed start-aligned across the full title width,
                // and its styling is left entirely to the caller.
                title.invoke()
            }
        },
        modifier = barModifier,
        navigationIcon = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Row {
                    if (isVisibleBackButton) {
                        NavigationBackButton(
                            onClick = onBackButtonClick,
                            iconRes = backIconRes,
                            color = iconColor,
                        )
                    }
                    // The home button is off by default. When shown, it carries its own click
                    // behavior and needs no callback from the caller.
                    if (isVisibleHomeButton) {
                        NavigationHomeButton(
                            color = iconColor,
                        )
                    }
                }
            }
        },
        actions = {
            NavigationMenus(menus = menus, color = iconColor)
        },
        windowInsets = windowInsets,
        colors = colors,
    )
}

/**
 * Convenience overload that turns a string title into TitleText, picks the style the same way as
 * the RowScope overload, and forwards everything else unchanged.
 */
@ExperimentalMaterial3Api
@Composable
fun NavigationBarItemComponent(
    modifier: Modifier = Modifier,
    applyStatusBarPadding: Boolean = true,
    title: String = "",
    onBackButtonClick: (() -> Unit)? = null,
    backIconRes: Int = Drawables.icBack,
    isVisibleBackButton: Boolean = true,
    isVisibleHomeButton: Boolean = false,
    bgColor: Color = SemanticColorToken.Container.Neutral.inverse,
    iconColor: Color = SemanticColorToken.Content.Neutral.subtle,
    titleColor: Color = SemanticColorToken.Content.Neutral.default,
    vararg menus: IconItemBase,
) {
    val style = if (isVisibleBackButton) BdsTypography.titleMDefault else BdsTypography.headingMDefault

    // Passing menus as *menus spreads the received array back into the vararg parameter of the
    // composable-title overload.
    NavigationBarItemComponent(
        modifier = modifier,
        applyStatusBarPadding = applyStatusBarPadding,
        title = {
            TitleText(title = title, color = titleColor, style = style, maxLines = 1)
        },
        onBackButtonClick = onBackButtonClick,
        backIconRes = backIconRes,
        isVisibleBackButton = isVisibleBackButton,
        isVisibleHomeButton = isVisibleHomeButton,
        bgColor = bgColor,
        iconColor = iconColor,
        menus = *menus,
    )
}

/**
 * Like the composable-title overload, but the status bar is handled by enlarging the bar rather
 * than by padding the modifier or switching insets.
 */
@ExperimentalMaterial3Api
@Composable
fun NavigationBarItemComponentWithSysBar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackButtonClick: (() -> Unit)? = null,
    backIconRes: Int = Drawables.icBack,
    isVisibleBackButton: Boolean = true,
    isVisibleHomeButton: Boolean = false,
    bgColor: Color = SemanticColorToken.Container.Neutral.inverse,
    iconColor: Color = SemanticColorToken.Content.Neutral.subtle,
    titleColor: Color = SemanticColorToken.Content.Neutral.default,
    vararg menus: IconItemBase,
) {
    // Same style rule as the other string-title bars: titleMDefault with a back button,
    // headingMDefault without one.
    val style = if (isVisibleBackButton) BdsTypography.titleMDefault else BdsTypography.headingMDefault
    // The bar grows by the status bar height instead of being padded by it
    val barModifier = modifier
        .background(bgColor)
        .height(57.dp + WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
    // windowInsets are left at TopAppBar's default here, and nothing in barModifier pads for the
    // status bar. With a 24dp inset the bar measures 81dp.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = bgColor,
        navigationIconContentColor = iconColor,
        titleContentColor = SemanticColorToken.Content.Neutral.inverse,
        actionIconContentColor = iconColor,
    )

    TopAppBar(
        title = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                TitleText(title = title, color = titleColor, style = style, maxLines = 1)
            }
        },
        modifier = barModifier,
        navigationIcon = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Row {
                    if (isVisibleBackButton) {
                        NavigationBackButton(
                            onClick = onBackButtonClick,
                            iconRes = backIconRes,
                            color = iconColor,
                        )
                    }
                    if (isVisibleHomeButton) {
                        NavigationHomeButton(
                            color = iconColor,
                        )
                    }
                }
            }
        },
        actions = {
            NavigationMenus(menus = menus, color = iconColor)
        },
        colors = colors,
    )
}

/**
 * Bar whose title slot holds NavigationTabItemComponent tabs, with a horizontal divider under the
 * app bar. selectedIndex and tab clicks are passed through, so the caller owns the selection
 * state.
 */
@ExperimentalMaterial3Api
@Composable
fun NavigationBarTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<NavigationTabItem>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    bgColor: Color = SemanticColorToken.Container.Neutral.inverse,
    iconColor: Color = SemanticColorToken.Content.Neutral.subtle,
    vararg menus: IconItemBase,
) {
    // The Column is 57dp inside the status bar padding. The TopAppBar gets weight(1f), so it takes
    // whatever height is left once the divider has been measured.
    Column(
        modifier = modifier
            .background(bgColor)
            .statusBarsPadding()
            .height(57.dp)
    ) {
        TopAppBar(
            modifier = Modifier.weight(1f),
            title = {
                NavigationTabItemComponent(
                    tabs = tabs,
                    selectedIndex = selectedIndex,
                    onTabClick = { onTabClick(it) }
                )
            },
            actions = {
                NavigationMenus(menus = menus, color = iconColor)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = bgColor,
                navigationIconContentColor = iconColor,
                titleContentColor = SemanticColorToken.Content.Neutral.inverse,
                actionIconContentColor = iconColor,
            ),
        )
        // The divider is the Column's last child, so it always sits along the bottom edge of the
        // bar.
        Box(contentAlignment = Alignment.BottomCenter) {
            LineDivider()
        }
    }
}

/**
 * When onClick is null, the button is still shown and takes taps, but a tap runs nothing.
 */
@Composable
private fun NavigationBackButton(
    onClick: (() -> Unit)? = null,
    iconRes: Int,
    color: Color,
    hasPadding: Boolean = true,
) {
    // The padding comes before size, so the 24dp size applies inside it. With hasPadding the
    // button measures 12 + 24 + 4 = 40dp wide and 12 + 24 + 12 = 48dp tall; without it, 24dp
    // square.
    IconButton(
        onClick = { onClick?.invoke() },
        modifier = (if (hasPadding) {
            Modifier.then(Modifier.padding(start = 12.dp, top = 12.dp, end = 4.dp, bottom = 12.dp))
        } else {
            // then(Modifier) is a no-op, leaving the 24dp size as the only constraint.
            Modifier.then(Modifier)
        }).size(24.dp)
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "Back Button",
            tint = color
        )
    }
}

/**
 * Home button that logs the click through EventTracker and then calls RedirectHelper.goMain with
 * the composition's Context. Callers cannot override this behavior.
 */
@Composable
private fun NavigationHomeButton(
    color: Color,
) {
    // The Context is read during composition so that the click lambda can use it later, outside
    // composition.
    val context: Context = LocalContext.current
    IconButton(
        onClick = {
            EventTracker.logClickHomeButton()
            RedirectHelper.goMain(context)
        },
        modifier = Modifier
            .padding(start = 4.dp, top = 12.dp, end = 4.dp, bottom = 12.dp)
            .size(24.dp)
    ) {
        Icon(
            painter = painterResource(id = Drawables.icHome),
            contentDescription = "Home Button",
            tint = color
        )
    }
}

/**
 * Renders the IconItemBase array as a horizontal lazy list centered across the action slot. An
 * item that is neither IconMenu nor TextMenu matches no branch and draws nothing.
 */
@Composable
private fun NavigationMenus(
    menus: Array<out IconItemBase>,
    color: Color,
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        LazyRow {
            items(menus) { menu ->
                when (menu) {
                    is IconMenu -> NavigationIconMenu(menu = menu, color = color)
                    is TextMenu -> NavigationTextMenu(menu = menu, color = color)
                }
            }
        }
    }
}

/**
 * The box is 40dp: the 32dp icon plus 8dp spare so the red dot fits at the corner. The clickable
 * comes before menu.padding, so the padded area still responds to taps. The scale changes only how
 * the icon is drawn, not its layout size. The tint falls back to the bar's icon color when the
 * menu sets none.
 */
@Composable
private fun NavigationIconMenu(
    menu: IconMenu,
    modifier: Modifier = Modifier,
    color: Color,
) {
    val redDot = menu.redDot
    val iconSize = 32.dp
    val redDotSize = 8.dp
    Box(
        modifier = Modifier
            .then(modifier)
            .size(iconSize + redDotSize)
            .then(menu.onClick?.let { onClick -> Modifier.clickable { onClick() } } ?: Modifier)
            .padding(menu.padding),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = menu.resId),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .scale(menu.scale),
            tint = menu.color ?: color
        )
        // The red dot is an 8dp red circle pinned to the box's top end, where it overlaps the
        // icon's corner.
        if (redDot) {
            Box(
                modifier = Modifier
                    .size(redDotSize)
                    .background(Color.Red, CircleShape)
                    .align(Alignment.TopEnd),
            )
        }
    }
}

/**
 * The menu padding is applied before the caller's modifier. So when the NavigationMenu overload
 * passes a clickable, the tap area excludes that padding. The text color falls back to the bar's
 * icon color.
 */
@Composable
private fun NavigationTextMenu(
    menu: TextMenu,
    modifier: Modifier = Modifier,
    color: Color,
) {
    Text(
        text = menu.text,
        modifier = Modifier
            .padding(menu.padding)
            .then(modifier),
        color = menu.color ?: color
    )
}

/**
 * Fixed 120 by 40dp clickable logo slot. The bundled defaultLogo drawable is shown until
 * mainLogo's remote content, a Lottie animation or an image, reports a successful load.
 */
@Composable
fun NavigationBarLogoItemComponent(
    mainLogo: MainLogo?,
    defaultLogo: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The loaded flag is keyed on contentUrl, so a new URL resets it to false and brings the
    // default logo back until the new content loads.
    var isLogoLoaded by remember(mainLogo?.contentUrl) { mutableStateOf(false) }
    Box(
        modifier = modifier
            .size(120.dp, 40.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        // The bundled logo stays visible until the remote logo has loaded
        if (!isLogoLoaded || mainLogo == null) {
            // While loading, the default image and the remote content are stacked in the same Box.
            // If loading never succeeds, the flag stays false and the default remains visible.
            Image(
                painter = painterResource(id = defaultLogo),
                contentDescription = "App Logo",
                modifier = Modifier.fillMaxSize(),
            )
        }
        // A null logo or an empty contentUrl skips remote loading, leaving only the default
        // drawable.
        if (mainLogo != null && mainLogo.contentUrl.isNotEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                when (mainLogo.contentType) {
                    ContentType.LOTTIE -> {
                        // The Lottie composition is fetched from the URL and stays null until
                        // parsing succeeds.
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.Url(mainLogo.contentUrl)
                        )
                        // Keyed on composition, this effect runs again when the composition
                        // arrives and only then sets the loaded flag. A null result never clears
                        // the default.
                        LaunchedEffect(composition) {
                            if (composition != null) {
                                isLogoLoaded = true
                            }
                        }
                        if (composition != null) {
                            // The animation loops forever, and safeMode is on, which in Lottie
                            // catches exceptions thrown while drawing.
                            LottieAnimation(
                                composition = composition,
                                modifier = Modifier.fillMaxSize(),
                                iterations = LottieConstants.IterateForever,
                                safeMode = true
                            )
                        }
                    }
                    // Coil's onSuccess callback flips the flag. On a failed load the callback
                    // never fires, so the default logo stays.
                    ContentType.IMAGE -> {
                        AsyncImage(
                            model = mainLogo.contentUrl,
                            contentDescription = "App Logo",
                            modifier = Modifier.fillMaxSize(),
                            onSuccess = { isLogoLoaded = true }
                        )
                    }
                    // With no content type, nothing remote is drawn and the default logo stays up.
                    null -> {}
                }
            }
        }
    }
}

/**
 * Renders five bar variants stacked for preview, including the tab bar with an empty tab list and
 * selectedIndex 0.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationBarItemPreview() {
    previewColumnArray(
        { NavigationBarItemComponent(title = "Title") },
        { NavigationBarItemComponent(title = "Title", actions = {}) },
        { NavigationBarItemComponentWithSysBar(title = "Title") },
        { NavigationBarDescriptionItemComponent(title = "Title", description = "Description") },
        { NavigationBarTabItemComponent(tabs = emptyList(), selectedIndex = 0, onTabClick = {}) },
    )
}

/**
 * Bar whose menus each carry their own click handler ([NavigationMenu]). onCloseBtnClick is the
 * back button's action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationBarItemComponent(
    modifier: Modifier = Modifier,
    title: String = "",
    onCloseBtnClick: (() -> Unit)? = null,
    exitNavigationArrayMenu: Array<NavigationMenu>,
) {
    // The icon color is fixed to the subtle token. Everything else takes the RowScope overload's
    // defaults: status bar padding, a visible back button and the inverse container color.
    val iconColor = SemanticColorToken.Content.Neutral.subtle
    NavigationBarItemComponent(
        modifier = modifier,
        title = title,
        onBackButtonClick = onCloseBtnClick,
        iconColor = iconColor,
        actions = {
            exitNavigationArrayMenu.forEach { navigationMenu ->
                val clickModifier = navigationMenu.menuClickHandler
                    ?.let { Modifier.clickable(onClick = it) }
                    ?: Modifier
                // Each menu's click comes from its NavigationMenu wrapper, not from the menu
                // itself. Icon and text menus get it as a clickable modifier. ButtonChipMenu gets
                // it as the chip's onClick, is padded by endPadding and is outlined only when its
                // type is OUTLINE. Any other menu type renders nothing.
                when (val menu = navigationMenu.menu) {
                    is IconMenu -> NavigationIconMenu(menu = menu, modifier = clickModifier, color = iconColor)
                    is TextMenu -> NavigationTextMenu(menu = menu, modifier = clickModifier, color = iconColor)
                    is ButtonChipMenu -> Box(modifier = Modifier.padding(end = menu.endPadding)) {
                        ButtonChipUnitComponent(
                            text = menu.text,
                            onClick = navigationMenu.menuClickHandler,
                            size = menu.size,
                            outlined = menu.type == ButtonChip.Type.OUTLINE,
                        )
                    }
                    else -> Unit
                }
            }
        },
    )
}
