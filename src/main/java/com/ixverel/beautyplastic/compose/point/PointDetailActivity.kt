/*
 * Shows the point detail screen inside a scaffold whose top bar has a close action and one
 * promotion code chip. Both the bar's close action and the screen's onBack finish the activity.
 * Tapping the chip first sends a click event tagged with the same navigation value the activity
 * reports. It then opens the promotion code screen without a code.
 */
package com.ixverel.beautyplastic.compose.point

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.ui.ButtonChipMenu
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationMenu
import com.ixverel.beautyplastic.compose.promotion.PromotionCodeActivity
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import kotlin.reflect.KClass

import com.ixverel.beautyplastic.R

/**
 * The view model type is given only through viewModelClass; nothing in this class calls the view
 * model directly.
 */
class PointDetailActivity : BaseComposeActivity<ActionViewModel>() {
    companion object {
        /**
         * The intent carries no extras, so the screen needs no input from its caller.
         */
        fun createIntent(context: Context) =
            Intent(context, PointDetailActivity::class.java)
    }

    /**
     * onPromotionCodeClick sends this same constant by hand, so changing one without the other
     * splits this screen's events across two navigation values.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.MAIN_MYBABITALK_POINT

    override fun viewModelClass(): KClass<ActionViewModel> = ActionViewModel::class

    @Composable
    override fun ComposeContent(count: Int) {
        // The scaffold's inner padding goes to the Surface, so the screen content is laid out
        // below the top bar instead of under it.
        Scaffold(
            topBar = {
                NavigationBarItemComponent(
                    title = stringResource(R.string.title_point),
                    onCloseBtnClick = { finish() },
                    exitNavigationArrayMenu = arrayOf(
                        NavigationMenu(
                            menu = ButtonChipMenu(
                                text = stringResource(R.string.promo_code_registration),
                                type = ButtonChip.Type.FILL,
                                size = ButtonChip.Size.MEDIUM,
                                colorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
                            ),
                            menuClickHandler = { onPromotionCodeClick() },
                        )
                    )
                )
            },
        ) { padding ->
            Surface(
                modifier = Modifier.padding(padding),
            ) {
                // Leaving from inside the screen behaves the same as the top bar's close action:
                // the activity finishes.
                PointDetailScreen(onBack = { finish() })
            }
        }
    }

    /**
     * The tracking event is sent before the new activity starts, and the object id is a fixed
     * string, not the localized chip label.
     */
    private fun onPromotionCodeClick() {
        UblTracker.send(
            navigation = UblNavigation.MAIN_MYBABITALK_POINT,
            category = UblCategory.CLICK,
            objectType = "button",
            objectId = "프로모션 코드 등록",
        )
        // No code is passed, so the promotion code screen opens empty and its onCreate makes no
        // view model update.
        startActivity(
            PromotionCodeActivity.createIntent(
                this,
            )
        )
    }
}
