/*
 * Shows one gallery image full screen with pinch zoom, plus a round toggle at the top end that
 * adds the image to the selection or removes it. The screen reads the detail state from the view
 * model and renders nothing while that state is null or the media read permission is not granted.
 * A tap on the toggle calls removeImage or selectImage, depending on the image's current
 * isSelected flag. The check mark then fades in or out only after a new state with a changed flag
 * is emitted back through detailUiState. The back arrow only calls onBackStack. The three private
 * composable lambdas at the end hold an empty slot, a back icon and a check icon.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pritalix.android.gallerypicker.theme.BabiColorPalette
import com.pritalix.android.gallerypicker.theme.babiColorScheme
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel
import com.pritalix.android.gallerypicker.view.PinchZoomImageItemComponent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle

/**
 * The opt-in is required because TopAppBar is experimental in Material 3 and
 * rememberPermissionState is an experimental Accompanist permissions API.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
internal fun GalleryDetailScreen(
    viewModel: GalleryComposeViewModel,
    snackbarHostState: SnackbarHostState,
    onBackStack: () -> Unit
) {
    // collectAsState recomposes this screen on every emitted detail state, so the selection mark
    // below always reflects the latest image value.
    val detailState by viewModel.detailUiState.collectAsState()
    // A null state makes the whole function emit nothing, not even the top bar and its back
    // button.
    val detailUiState = detailState ?: return

    // Only the permission status is read here; nothing in this function launches a permission
    // request.
    val permissionState =
        rememberPermissionState(
            if (Build.VERSION.SDK_INT >= 33) {
                android.Manifest.permission.READ_MEDIA_IMAGES
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
        )

    // Without the permission the screen stays blank instead of trying to load an image it may not
    // be allowed to read.
    if (!permissionState.status.isGranted) return

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        onClick = {
                            onBackStack()
                        }
                    ) {
                        Icon(
                            Icons.Default.ArrowBack,
                            contentDescription = ""
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = BabiColorPalette.black,
                    titleContentColor = MaterialTheme.babiColorScheme.labelCommon1
                )
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        containerColor = BabiColorPalette.black,
        content = { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
            ) {
                // This is declared before the toggle Box, so the image draws underneath the toggle
                // inside the padded area below the top bar.
                PinchZoomImageItemComponent(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(BabiColorPalette.black),
                    uri = detailUiState.image.imagePath
                )
                // The 36 dp circle sits 8 dp in from the top-end corner. Its black fill at 0.3
                // alpha lets the image show through. The clip comes before clickable, so the touch
                // feedback stays inside the circle.
                Box(
                    modifier = Modifier
                        .padding(8.dp)
                        .size(36.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.babiColorScheme.outlineCommon1,
                            shape = CircleShape
                        )
                        .background(
                            color = BabiColorPalette.black.copy(alpha = 0.3f),
                            shape = CircleShape
                        )
                        .align(Alignment.TopEnd)
                        .clickable {
                            // The flag is read from the state captured at the last recomposition.
                            // Two fast taps before a new state arrives can therefore both take the
                            // same branch.
                            if (detailUiState.image.isSelected) {
                                viewModel.removeImage(detailUiState.image)
                            } else {
                                viewModel.selectImage(detailUiState.image)
                            }
                        }
                ) {
                    // Each fade takes 150 ms. While the image is unselected, only the outline and
                    // the translucent fill are visible.
                    AnimatedVisibility(
                        visible = detailUiState.image.isSelected,
                        enter = fadeIn(animationSpec = tween(150)),
                        exit = fadeOut(animationSpec = tween(150))
                    ) {
                        Icon(
                            modifier = Modifier
                                .fillMaxSize(),
                            imageVector = Icons.Default.Check,
                            contentDescription = "Select Icon",
                            tint = Color.White
                        )
                    }
                }
            }
        }
    )
}

/**
 * This slot renders nothing, for example an empty title.
 */
private val lambda1: @Composable () -> Unit = {}


/**
 * The auto-mirrored arrow flips direction in right-to-left layouts, unlike the plain ArrowBack
 * used in the top bar above.
 */
private val lambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "close",
        tint = MaterialTheme.babiColorScheme.iconCommon1
    )
}

/**
 * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility content.
 * The icon fills its parent over a bgCommon1 background.
 */
private val lambda3: @Composable AnimatedVisibilityScope.() -> Unit = {
    Icon(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.babiColorScheme.bgCommon1),
        imageVector = Icons.Default.CheckCircle,
        contentDescription = "check image",
        tint = MaterialTheme.babiColorScheme.iconPlasticSurgery2
    )
}
