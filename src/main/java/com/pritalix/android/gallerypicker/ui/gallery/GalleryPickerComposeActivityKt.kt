/*
 * Hosts the gallery picker's Compose navigation graph. It starts at the photo list and reaches the
 * permission and photo detail screens by route. All screens share one view model and one snackbar
 * host. Selected URIs leave through onResult, followed by onFinish. Non-empty messages from the
 * view model's showMessage flow appear as snackbars.
 */
package com.pritalix.android.gallerypicker.ui.gallery

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.pritalix.android.gallerypicker.theme.BabiColorPalette
import com.pritalix.android.gallerypicker.ui.gallery.screen.GalleryDetailScreen
import com.pritalix.android.gallerypicker.ui.gallery.screen.GalleryScreen
import com.pritalix.android.gallerypicker.ui.gallery.screen.RequestPermissionScreen
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

const val DEFAULT_NAVIGATION_ANIMATION_DURATION: Int = 300

@Composable
fun GalleryPickerScreen(
    viewModel: GalleryComposeViewModel,
    onFinish: () -> Unit,
    onResult: (ArrayList<Uri>) -> Unit
) {
    val navController: NavHostController = rememberNavController()
    // Remembered, so the list and detail screens keep posting to the same host across
    // recompositions.
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }

    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition of GalleryPickerScreen, not once.
    systemUiController.setSystemBarsColor(BabiColorPalette.black)

    NavHost(
        navController = navController,
        Screen.PhotoList.route,
        enterTransition = { Animation.navigateInAnimation },
        exitTransition = { Animation.navigateUpAnimation },
        popEnterTransition = { Animation.navigateInAnimation },
        popExitTransition = { Animation.navigateUpAnimation }
    ) {
        composable(Screen.Permission.route) {
            // The permission screen returns with navigateUp, which goes back to the photo list
            // below it instead of pushing a second list.
            RequestPermissionScreen(
                onNavigateToPhotoList = { navController.navigateUp() }
            )
        }

        composable(Screen.PhotoList.route) {
            // The detail route is built by putting the image id into the "{imageId}" placeholder.
            // For id 42, the route's segment becomes "42". Results are handed out before onFinish
            // is called.
            GalleryScreen(
                viewModel = viewModel,
                snackbarHostState = snackbarHostState,
                onBackStack = onFinish,
                onNavigateToPermission = { navController.navigate(Screen.Permission.route) },
                onNavigateToPhotoDetail = { image ->
                    navController.navigate(Screen.PhotoDetail.route.replace("{imageId}", image.id.toString()))
                },
                onResult = {
                    onResult(it)
                    onFinish()
                }
            )
        }

        composable(
            route = Screen.PhotoDetail.route,
            arguments = listOf(
                navArgument("imageId") {
                    // LongType parses the path segment back into the Long that getLong reads
                    // below.
                    type = NavType.LongType
                }
            )
        ) { backStackEntry ->
            val bundleNode = backStackEntry.arguments ?: return@composable
            val imageId = bundleNode.getLong("imageId")

            // An id that findBy cannot resolve leaves this destination blank.
            val image = viewModel.findBy(imageId) ?: return@composable
            // Called during composition, so it repeats on each recomposition of this entry.
            viewModel.setupPhotoDetail(image)

            GalleryDetailScreen(
                viewModel = viewModel,
                snackbarHostState = snackbarHostState,
                onBackStack = { navController.popBackStack() }
            )
        }
    }

    // The Unit key starts collecting once, and it stops when this composable leaves composition.
    // showSnackbar suspends, so messages are shown one after another.
    LaunchedEffect(Unit) {
        viewModel.showMessage
            .filter { it.isNotEmpty() }
            .onEach {
                snackbarHostState.showSnackbar(it)
            }
            .launchIn(this)
    }
}
