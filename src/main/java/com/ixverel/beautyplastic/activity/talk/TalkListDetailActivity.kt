/*
 * Shows either a talk post list for the board named by the "talk_board" intent extra or a doctor
 * Q&A screen, depending on the isDoctorQna flag in the activity view model's UI state. That view
 * model always supplies the title and description. A second view model, built inside the
 * composable, serves the Q&A mode. Whichever mode is active supplies the notification red dot and
 * handles taps on the notification icon. A RESULT_OK coming back through the launcher triggers a
 * refresh.
 */
package com.ixverel.beautyplastic.activity.talk

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.ui.IconMenu
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationMenuEntry
import com.ixverel.beautyplastic.compose.component.item.ui.navigationBarDescriptionItem
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.talk.DoctorQnaComposeViewModel
import com.ixverel.beautyplastic.viewmodel.talk.TalkListComposeViewModel
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import launcher.registerActivityResult
import navigation.navigate
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.fragment.community.TalkListScreen
import com.ixverel.beautyplastic.fragment.community.DoctorQnaScreen

class TalkListDetailActivity : BaseComposeActivity<TalkListComposeViewModel>() {

  /**
   * Created as a property so it exists from construction. It is handed to TalkListScreen, which
   * lets screens opened from the list report back here.
   */
  private val resultLauncher =
      registerActivityResult {
        if (Activity.RESULT_OK == it.resultCode) {
          // Refresh is given the activity's setup and release helpers as callbacks. If
          // getViewModel() returns null, the result is dropped.
          getViewModel()?.refresh(
              { setupActivityHelper() },
              { releaseActivityHelper() })
        }
      }

  override val ublNavigation: UblNavigation? = UblNavigation.TALK_LIST

  override fun onResume() {
    super.onResume()

    // Runs on every resume, including the return from a launched screen, with isSilent set.
    NetworkHelper.syncStatus(isSilent = true)
  }

  override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
      TalkListComposeViewModel(
          talkBoardId = intent.getStringExtra("talk_board") ?: "",
      )
    }
  }

  override fun viewModelClass(): KClass<TalkListComposeViewModel> = TalkListComposeViewModel::class

  @Composable
  override fun ComposeContent(stateToken: Int) {
    // Without a view model the composable draws nothing, including the top bar.
    val viewModel = getViewModel() ?: return
    // Obtained through compose viewModel(), so the instance is kept across recompositions and the
    // factory, with its single SearchDoctorTalkHandler, runs only on first creation.
    val doctorQnaViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel<DoctorQnaComposeViewModel>(
            factory =
                viewModelFactory {
                  initializer { DoctorQnaComposeViewModel(listOf(SearchDoctorTalkHandler())) }
                },
        )
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // The red dot follows the flow of the view model for the current mode. Flipping isDoctorQna
    // switches which flow is collected.
    val hasUnreadNotification by
        if (uiState.isDoctorQna) {
          doctorQnaViewModel.contentState.collectAsState()
        } else {
          viewModel.contentState.collectAsState()
        }
    Scaffold(
        topBar = {
          Box(modifier = Modifier.background(SemanticColorToken.Container.Neutral.inverse)) {
            navigationBarDescriptionItem(
                title = uiState.title,
                description = uiState.description,
                onBackClick = ::finish,
                showBackButton = true,
                menuList =
                    arrayOf(
                        NavigationMenuEntry(
                            menu =
                                IconMenu(
                                    resId = R.drawable.ic_notification,
                                    id = "nav_notification",
                                    redDot = hasUnreadNotification,
                                )
                            ) {
                              // Routes the tap through the same view model that supplies the red
                              // dot.
                              if (uiState.isDoctorQna) {
                                doctorQnaViewModel.navigate { AppNavigator.goNotification() }
                              } else {
                                viewModel.navigate { AppNavigator.goNotification() }
                              }
                            },
                    ))
          }
        }, content = { contentPadding ->
          Surface(modifier = Modifier.padding(contentPadding)) {
            // Only the list screen receives the board id, view model and launcher. DoctorQnaScreen
            // is called with no arguments.
            when {
              uiState.isDoctorQna ->
                  DoctorQnaScreen(
                  )
              else ->
                  TalkListScreen(
                      viewModel.getTalkBoardId(),
                      viewModel,
                      resultLauncher = resultLauncher,
                  )
            }
          }
        })

    // Close the screen whenever the view model emits a refresh event.
    LaunchedEffect(Unit) {
      // Keying on Unit starts a single collector rather than one per recomposition. Because it
      // uses rememberCoroutineScope, collection stops when the composable leaves composition.
      viewModel._refreshEvents.onEach { finish() }.launchIn(scope)
    }
  }
}
