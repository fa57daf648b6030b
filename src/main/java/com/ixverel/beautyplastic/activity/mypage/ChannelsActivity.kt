/*
 * Shows a screen of channel menu rows under a top bar with a back button, driven by the view
 * model's UI state flow. ComposeContent reads the state and passes it to BodyContent, which draws
 * a section row or a clickable channel row for each menu item in list order. A click on a channel
 * row goes to handleItemClick, which works out a channel name for event tracking and then opens
 * the item's scheme.
 */
package com.ixverel.beautyplastic.activity.mypage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import app.badge.NavigationBarComponent
import org.json.JSONException
import com.ixverel.beautyplastic.R
import kotlin.reflect.KClass

class ChannelsActivity : BaseComposeActivity<ChannelsViewModel>() {
    override fun viewModelClass(): KClass<ChannelsViewModel> = ChannelsViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {
        // If the base class has no view model yet, nothing is drawn in this composition.
        val viewModelInst = viewModel ?: return

        // Collected as Compose state so the screen recomposes whenever the view model emits a new
        // ChannelsUiState.
        val uiState = viewModelInst.uiState.collectAsState()

        Scaffold(
            topBar = { TopBar() },
            containerColor = SemanticColorToken.Container.Neutral.inverse
        ) {
            // The Scaffold padding is passed down so the rows start below the top bar rather than
            // under it.
            BodyContent(
                uiState = uiState.value,
                contentPadding = it
            )
        }
    }

    @Composable
    private fun TopBar() {
        val title = getString(R.string.channels_title)

        NavigationBarComponent(
            title = title,
            modifier = Modifier.statusBarsPadding(),
            onBackClick = {
                finish()
            }
        )
    }

    // Draw row for channel menu
    @Composable
    private fun BodyContent(
        uiState: ChannelsUiState,
        contentPadding: PaddingValues
    ) {
        Column(
            modifier = Modifier
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
        ) {
            // Rows follow menuList order; an item that is neither a ChannelMenuCell nor a
            // ChannelMenuTitle draws nothing.
            uiState.menuList.forEach { item ->
                when(item) {
                    is ChannelMenuCell -> {
                        RowChannelCell(
                            text = item.getTextContent(),
                            imageUrl = item.getImageUri(),
                            onClick = {
                                handleItemClick(item)
                            }
                        )
                    }

                    is ChannelMenuTitle -> {
                        RowChannelSection(
                            title = item.getTitleText(),
                            showDivider = item.isDivider(),
                        )
                    }
                }
            }
        }
    }

    private fun handleItemClick(item: ChannelMenuCell) {
        try {
            // The checks run in the order written, and the first resource string found inside the
            // image URI picks the tracked name; when none matches, an empty name is tracked.
            val channelName: String = when {
                item.getImageUri().contains(getString(R.string.channel_first_keyword)) -> getString(R.string.channel_first_name)
                item.getImageUri().contains(getString(R.string.channel_second_name)) -> getString(R.string.channel_second_name)
                item.getImageUri().contains(getString(R.string.channel_third_name)) -> getString(R.string.channel_third_name)
                else -> ""
            }

            // Tracking runs before navigation, so a JSONException thrown by it skips the scheme
            // handling; the exception is only printed.
            EventTracker.trackChannelClick(channelName)
            SchemeHandler.handleActionScheme(this, item.getSchemeUri())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override val pageName: String get() = Global.instance.getString(R.string.channels_title)

    override val ublNavigation: UblNavigation get() = UblNavigation.HOMEPAGES
}
