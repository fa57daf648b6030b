/*
 * Upload screen that opens a sheet offering camera capture or an album pick, then sends the chosen
 * image to the view model. The camera path checks the permission, starts the capture activity, and
 * decodes the returned path into a bitmap. The album path runs BabiFaceScanner over a
 * GalleryPickerController, which starts the GetContent launcher through a LauncherProvider and
 * receives the picked Uri through onGalleryResult.
 */
package com.ixverel.beautyplastic.activity.face_scanner

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.pritalix.scanner.api.BabiFaceScanner
import com.pritalix.scanner.domain.ScanError
import com.pritalix.scanner.domain.ScanResult
import com.pritalix.scanner.ui.LauncherProvider
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.face_scanner.FaceScannerSheet
import com.ixverel.beautyplastic.compose.face_scanner.FaceScannerUploadScreen
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceScannerViewModel
import gallery.picker.GalleryPickerController
import kotlin.reflect.KClass

class FaceScannerActivity : BaseComposeActivity<FaceScannerViewModel>() {

    /**
     * This is Compose state, so changing it recomposes ComposeContent and shows or hides the
     * sheet.
     */
    private val sheetVisible = mutableStateOf(false)

    private fun showSheet() {
        sheetVisible.value = true
    }

    private fun hideSheet() {
        sheetVisible.value = false
    }

    override fun viewModelClass(): KClass<FaceScannerViewModel> = FaceScannerViewModel::class

    override val ublNavigation: UblNavigation get() = UblNavigation.FACE_SCAN_UPLOAD

    /**
     * Result launchers are registered in property initializers because registration must happen
     * before the activity is started.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        ::onGalleryResult
    )

    private fun onGalleryResult(uri: Uri?) {
        // GetContent yields null on cancel, and the value is forwarded to the picker unchanged.
        imagePicker.deliverResult(uri)
    }

    /**
     * Lets the picker start the gallery without holding the launcher; the input is passed to
     * GetContent as its MIME type filter.
     */
    private val galleryProvider = object : LauncherProvider {
        override fun launch(input: String) {
            galleryLauncher.launch(input)
        }
    }

    /**
     * Initializers run top to bottom, so galleryProvider must exist before this line and the
     * picker must exist before faceScanner. onGalleryResult refers to imagePicker but runs only
     * after construction.
     */
    private val imagePicker = GalleryPickerController(
        galleryProvider,
    )

    private val faceScanner = BabiFaceScanner(
        this,
        imagePicker,
    )

    @Composable
    override fun ComposeContent(id: Int) {
        OldScreenSideEffect(getViewModel()) { observeSideEffects() }
        // Without a view model, the function returns and nothing is drawn.
        val state by getViewModel()?.uiState?.collectAsState() ?: return
        FaceScannerUploadScreen(
            uiState = state,
            onBackClick = ::finish,
            onUploadClick = ::showSheet,
            onNextClick = { getViewModel()?.onNextClicked() },
        )
        // Each sheet action hides the sheet before starting its flow.
        if (sheetVisible.value) {
            FaceScannerSheet(
                onDismiss = ::hideSheet,
                onCaptureClick = {
                    hideSheet()
                    checkCameraPermission()
                },
                onAlbumClick = {
                    hideSheet()
                    startFaceScan()
                },
            )
        }
    }

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled. The extra is decoded as a file path, and the same string
            // is passed on as the uri; a failed decode uploads nothing.
            result.data?.getStringExtra("image_uri")?.let { uri ->
                BitmapFactory.decodeFile(uri)?.let { bitmap ->
                    getViewModel()?.uploadImage(bitmap, uri)
                }
            }
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            launchCameraCapture()
        } else {
            Toast.makeText(this, "카메라 권한이 필요합니다", Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkCameraPermission() {
        // Asks for the permission only when it is not already granted; either way, capture starts
        // through launchCameraCapture.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchCameraCapture()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchCameraCapture() {
        cameraLauncher.launch(
            FaceCameraCaptureActivity.createIntent(this)
        )
    }

    private fun startFaceScan() {
        faceScanner.startScan(
            ::onScanResult,
            ::onScanError,
        )
    }

    private fun onScanResult(result: ScanResult) {
        // Only plain images are handled here
        if (result !is ScanResult.ImageOnly) return
        getViewModel()?.uploadImage(
            result.image,
            result.sourceUri.toString(),
        )
    }

    private fun onScanError(error: ScanError) {
        // The error's message is shown as a short toast.
        Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
    }
}
