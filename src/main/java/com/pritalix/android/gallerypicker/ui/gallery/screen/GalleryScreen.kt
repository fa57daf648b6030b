/*
 * Builds the gallery picker screen in Compose. GalleryScreen first checks the read-image
 * permission, and while it is missing it only triggers onNavigateToPermission. Once the permission
 * is granted it shows a top bar, a grid of images from the view model's uiState and, whenever
 * something is selected, a strip of selected thumbnails. User actions go back out as calls: grid
 * taps go to selectImage or removeImage, the bucket menu to filterWith, Done hands the selected
 * URIs to onResult, and the zoom icon goes to onNavigateToPhotoDetail. Loading starts with
 * fetchGalleryImages and the app's content resolver, and bounceClick gives grid tiles their press
 * animation.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.android.gallerypicker.theme.babiColorScheme
import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Image as FilledImageIcon
import androidx.compose.material.icons.outlined.Image as ImageIcon
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.android.gallerypicker.R
import com.pritalix.android.gallerypicker.model.Image
import com.pritalix.android.gallerypicker.theme.BabiColorPalette
import com.pritalix.android.gallerypicker.theme.babiTypography
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel
import com.pritalix.android.gallerypicker.view.NetworkImageUnitComponent
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel.GalleryUiState.PageList
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel.GalleryUiState.PageListPolicy
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel.GalleryUiState.PageState
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel.ImageBucket
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

private val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(modifier = Modifier.size(80.dp))
}

private val lambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "close",
        tint = MaterialTheme.babiColorScheme.iconCommon1
    )
}

private val lambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Done,
        contentDescription = "done",
        tint = MaterialTheme.babiColorScheme.iconCommon1
    )
}

/**
 * Shows either an empty-state message or the image grid. It only renders pageList and passes the
 * three callbacks to each tile, so selection state stays with the caller.
 */
@Composable
fun GalleryListScreen(
    pageListPolicy: PageListPolicy,
    pageList: PageList,
    onSelected: (Image) -> Unit,
    onRemoved: (Image) -> Unit,
    moveToDetail: (Image) -> Unit,
) {
    // Remembered before the empty check, so the grid keeps one scroll state object across
    // recompositions of this call.
    val listState = rememberLazyGridState()

    // An empty dataList shows a centered icon and text instead of an empty grid.
    if (pageList.dataList.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Outlined.ImageIcon,
                contentDescription = "empty icon",
                modifier = Modifier.size(60.dp),
                tint = MaterialTheme.babiColorScheme.iconCommon3
            )
            Spacer(Modifier.size(36.dp))
            Text(
                text = stringResource(R.string.empty_image_list),
                color = MaterialTheme.babiColorScheme.labelCommon3,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.babiTypography.title1
            )
        }
    } else {
        // The column count comes from pageListPolicy.spanCount. For example, a spanCount of 3
        // gives three equal columns with 4dp gaps between them and between rows.
        LazyVerticalGrid(
            state = listState,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            columns = GridCells.Fixed(pageListPolicy.spanCount),
            modifier = Modifier.fillMaxSize()
        ) {
            // Items are given no keys, so Compose tracks them by their position in dataList.
            items(pageList.dataList) { image ->
                galleryListItem(image, onRemoved, onSelected, moveToDetail)
            }
        }
    }
}

/**
 * This composable collects uiState, picks the permission by API level and renders the picker only
 * while that permission is granted. It never changes selection itself; it routes every user action
 * to the view model or to one of its navigation callbacks.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun GalleryScreen(
    viewModel: GalleryComposeViewModel,
    snackbarHostState: SnackbarHostState,
    onBackStack: () -> Unit,
    onNavigateToPermission: () -> Unit,
    onNavigateToPhotoDetail: (Image) -> Unit,
    onResult: (ArrayList<Uri>) -> Unit,
) {
    // Every new uiState emission recomposes this function, so every read of uiState below sees the
    // latest page list and page state.
    val uiState by viewModel.uiState.collectAsState()
    // Because of derivedStateOf, readers of this flag are invalidated only when selectedImages
    // switches between empty and non-empty, not on every selection change. For example, going from
    // 2 to 3 selected images leaves it true and triggers nothing through it.
    val isVisibleSelectedImages by remember {
        derivedStateOf { uiState.pageList.selectedImages.isNotEmpty() }
    }

    // API 33 (TIRAMISU) and later use the media-specific permission, and older versions use
    // READ_EXTERNAL_STORAGE. RequestPermissionScreen makes the same choice, so both screens check
    // the same permission.
    val readImagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    // Accompanist's permission state recomposes this function when the grant status changes, which
    // moves it between the two branches below.
    val permissionState = rememberPermissionState(readImagePermission)

    if (!permissionState.status.isGranted) {
        // This runs as an effect, so it is called once each time this branch enters composition
        // while permission is missing.
        LaunchedEffect(Unit) {
            onNavigateToPermission()
        }
    } else {
        // Composed only while permission is granted, so nothing in the picker, including the image
        // fetch below, runs without it.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                GalleryTopAppBar(
                    selectedImageCount = uiState.pageList.selectedImageCount,
                    pageState = uiState.pageState,
                    onBucketSelected = { name ->
                        viewModel.filterWith(name)
                    },
                    onBackClick = { onBackStack() },
                    onComplete = {
                        val results = arrayListOf<Uri>().apply {
                            // uiState is read when Done is clicked, so the URIs are the ones
                            // selected at that moment, in selectedImages order. onResult needs an
                            // ArrayList, hence the copy; with nothing selected it receives an
                            // empty list.
                            addAll(uiState.pageList.selectedImages.map { it.uri })
                        }
                        onResult(results)
                    },
                )
            },
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            containerColor = BabiColorPalette.black
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .background(BabiColorPalette.black),
                contentAlignment = Alignment.TopStart,
            ) {
                // While pageState.isLoading is true, the placeholder grid from LoadingScreen
                // replaces both the list and the selected strip.
                if (uiState.pageState.isLoading) {
                    LoadingScreen()
                } else {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // This header text is shown only while at least one image is selected, and
                        // it pushes the grid down when it appears.
                        AnimatedVisibility(
                            visible = isVisibleSelectedImages,
                            content = {
                                Text(
                                    "- Pick a photo -",
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center,
                                    fontSize = MaterialTheme.typography.titleLarge.fontSize,
                                    color = Color.White
                                )
                            }
                        )
                        // Grid taps never change selection here directly. selectImage and
                        // removeImage update the view model, and the new uiState comes back
                        // through collectAsState.
                        GalleryListScreen(
                            uiState.pageListPolicy,
                            uiState.pageList,
                            { image -> viewModel.selectImage(image) },
                            { image -> viewModel.removeImage(image) },
                            { onNavigateToPhotoDetail(it) }
                        )
                    }

                    // Declared after the Column inside a Box with TopStart alignment, so the strip
                    // is drawn over the top of the header and grid instead of taking its own
                    // space.
                    AnimatedVisibility(
                        visible = isVisibleSelectedImages,
                        content = {
                            GallerySelectedListScreen(
                                uiState.pageList.selectedImages,
                                { image -> viewModel.removeImage(image) }
                            )
                        }
                    )
                }
            }
        }

        // Uses the application context's content resolver, which is passed to the view model as
        // the receiver of this with block.
        with(LocalContext.current.applicationContext.contentResolver) {
            // Keyed on Unit, so the fetch runs once each time the granted branch enters
            // composition, not on each recomposition. Losing and then regaining permission leaves
            // and re-enters the branch, which fetches again.
            LaunchedEffect(Unit) {
                viewModel.fetchGalleryImages(this@with)
            }
        }
    }
}

/**
 * Preview of the whole screen with a newly built view model and no-op callbacks.
 */
@Preview
@Composable
fun GalleryScreenPreview() {
    GalleryScreen(
        viewModel = GalleryComposeViewModel(),
        snackbarHostState = SnackbarHostState(),
        onBackStack = {},
        onNavigateToPermission = {},
        onNavigateToPhotoDetail = {},
        onResult = {}
    )
}

/**
 * Horizontal strip of the currently selected images, in list order. Each thumbnail removes itself
 * from the selection through onRemoved.
 */
@Composable
fun GallerySelectedListScreen(
    selectedImages: List<Image>,
    onRemoved: (Image) -> Unit
) {
    // The fixed 80dp height minus 12dp of content padding above and below leaves 56dp, so each
    // square thumbnail comes out about 56dp wide.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp),
        contentPadding = PaddingValues(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items(selectedImages) { image ->
            selectedImageItem(image, onRemoved)
        }
    }
}

/**
 * Top bar with a bucket dropdown as its title, a close button, and a selected count plus a Done
 * action. Its only local state is the dropdown's open flag and the bucket label it shows; the
 * actual filtering happens in the view model through onBucketSelected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GalleryTopAppBar(
    selectedImageCount: Int,
    pageState: PageState,
    onBucketSelected: (ImageBucket) -> Unit,
    onBackClick: () -> Unit,
    onComplete: () -> Unit
) {
    // Open flag of the dropdown. The title button toggles it, and dismissal or a menu pick clears
    // it.
    var expanded by remember { mutableStateOf(false) }
    val titleTint = MaterialTheme.babiColorScheme.labelCommon1
    val smallTopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = BabiColorPalette.black,
        titleContentColor = titleTint,
    )
    TopAppBar(
        title = {
            if (pageState.bucketNames.isNotEmpty()) {
                // Set to the first entry on first composition and afterwards changed only by a
                // menu pick, so it serves as the title label rather than a value read back from
                // pageState.
                var selectedBucket by remember {
                    mutableStateOf(
                        pageState.bucketNames.first()
                    )
                }
                // Tapping the title toggles the menu, so a second tap closes it.
                TextButton(
                    onClick = { expanded = !expanded },
                    content = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceAround
                        ) {
                            Text(selectedBucket.name)
                            Icon(
                                imageVector = Icons.Default.FilledImageIcon,
                                contentDescription = ""
                            )
                        }
                    }
                )
                DropdownMenu(
                    modifier = Modifier.background(MaterialTheme.babiColorScheme.containerCommon5),
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    content = {
                        pageState.bucketNames.forEach {
                            // A pick updates the label, filters through onBucketSelected and
                            // closes the menu, in that order.
                            DropdownMenuItem(
                                onClick = {
                                    selectedBucket = it
                                    onBucketSelected(it)
                                    expanded = false
                                },
                                text = { Text(it.name) }
                            )
                        }
                    }
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = { onBackClick() }) {
                Icon(Icons.Default.Close, null)
            }
        },
        actions = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The count appears only when selectedImageCount is above zero; at 0 the Done
                // button stands alone.
                AnimatedVisibility(
                    visible = (selectedImageCount > 0)
                ) {
                    Text(
                        text = "$selectedImageCount",
                        style = MaterialTheme.babiTypography.title1,
                        color = Color.White,
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                    )
                }
                // Done has no enabled check, so onComplete runs even when nothing is selected.
                IconButton(
                    onClick = onComplete,
                    content = {
                        Icon(
                            Icons.Default.Done,
                            "Done Icon",
                            tint = Color.White
                        )
                    }
                )
            }
        },
        colors = smallTopAppBarColors
    )
}

/** Scales the element down while it is pressed and calls [onClick] on click, without a ripple. */
@SuppressLint("ReturnFromAwaitPointerEventScope")
fun Modifier.bounceClick(onClick: () -> Unit): Modifier = composed {
    // Per-element press state. Because of composed, each modified element keeps its own copy.
    var buttonState by remember { mutableStateOf(ButtonState.Idle) }
    // The target scale is 0.9 while pressed and 1 otherwise, with an animation between them, so a
    // press shrinks the element to 90% and a release grows it back.
    val scale by animateFloatAsState(if (buttonState == ButtonState.Pressed) 0.9f else 1f, label = "scale")

    // graphicsLayer scaling changes only how the element is drawn, not its measured size, so
    // neighbouring tiles do not move while one is pressed.
    this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() }
        )
        .pointerInput(buttonState) {
            // Keyed on buttonState, so each state change cancels and restarts this block. Each run
            // waits for one event and flips the state, so it alternates between waiting for a
            // press and waiting for that press to end.
            awaitPointerEventScope {
                buttonState = if (buttonState == ButtonState.Pressed) {
                    // A cancellation also ends the wait, so a gesture that is cancelled still
                    // restores the normal scale.
                    waitForUpOrCancellation()
                    ButtonState.Idle
                } else {
                    // Passing false lets this see a down even if another handler has already
                    // consumed it, so the press animation starts whatever other handlers do.
                    awaitFirstDown(false)
                    ButtonState.Pressed
                }
            }
        }
}

/**
 * Grid tile: a tap toggles the image's selection, the bottom-start button opens its detail.
 */
@Composable
private fun LazyGridItemScope.galleryListItem(
    image: Image,
    onRemoved: (Image) -> Unit,
    onSelected: (Image) -> Unit,
    moveToDetail: (Image) -> Unit,
) {
    // The tile is square. bounceClick checks image.isSelected, so a tap on a selected image
    // removes it and a tap on an unselected one selects it.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .bounceClick { if (image.isSelected) onRemoved(image) else onSelected(image) },
        contentAlignment = Alignment.TopStart
    ) {
        NetworkImageUnitComponent(image.imagePath, modifier = Modifier.fillMaxSize())
        // Taps on this icon go to moveToDetail through its own clickable.
        Icon(
            imageVector = Icons.Default.ZoomOutMap,
            contentDescription = "image detail button",
            tint = MaterialTheme.babiColorScheme.iconCommon1,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(4.dp)
                .size(24.dp)
                .clickable { moveToDetail(image) }
        )
        // Only an indicator with no click handler; its tint shows the current isSelected value.
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = "select button",
            tint = if (image.isSelected) MaterialTheme.babiColorScheme.iconPlasticSurgery2 else MaterialTheme.babiColorScheme.iconCommon2,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(2.dp)
                .background(MaterialTheme.babiColorScheme.bgCommon1, CircleShape)
        )
    }
}

/**
 * Thumbnail in the selected strip; a tap removes the image from the selection.
 */
@Composable
private fun LazyItemScope.selectedImageItem(image: Image, onRemoved: (Image) -> Unit) {
    // A click anywhere on the thumbnail removes it. The close icon has no handler of its own and
    // only marks the thumbnail as removable.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .background(BabiColorPalette.black)
            .clickable { onRemoved(image) },
        contentAlignment = Alignment.Center
    ) {
        NetworkImageUnitComponent(image.imagePath)
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "unselect image",
            tint = MaterialTheme.babiColorScheme.iconCommon1,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.TopEnd)
        )
    }
}
