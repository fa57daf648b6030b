/*
 * Handles the read-image permission before the gallery is shown. RequestPermissionScreen asks for
 * READ_MEDIA_IMAGES on API 33 and later, or READ_EXTERNAL_STORAGE on earlier versions, and calls
 * onNavigateToPhotoList once the permission is granted. A denied request sets a flag that shows
 * RequestPermissionSetting, a dialog whose button sends the user to this app's page in system
 * settings. While the request is pending, the loading placeholder grid is shown behind the dialog.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.pritalix.android.gallerypicker.theme.babiTypography
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PermMedia
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.pritalix.android.gallerypicker.theme.BabiColorPalette
import com.pritalix.android.gallerypicker.theme.babiColorScheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Label content for the dialog's settings button.
 */
private val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        "권한 설정",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.babiTypography.body1
    )
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestPermissionScreen(
    /**
     * 권한 획득시 동작
     * */
    onNavigateToPhotoList: () -> Unit
) {
    // Whether the settings dialog is shown. The request result and dismissal both set it.
    val showMediaPermissionSetting = remember {
        mutableStateOf(false)
    }
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else Manifest.permission.READ_EXTERNAL_STORAGE
    val permissionState = rememberPermissionState(
        permission = permission
    ) {
        // it is the grant result, so a denial turns the dialog on and a grant keeps it off.
        showMediaPermissionSetting.value = !it
    }
    // When already granted this navigates and returns before the request LaunchedEffect is set up,
    // so no request is launched.
    if (permissionState.status.isGranted) {
        // Navigation runs as an effect, not during composition. Keyed on Unit, it runs once while
        // this branch stays composed.
        LaunchedEffect(key1 = Unit) {
            onNavigateToPhotoList()
        }
        return
    } else {
        Box(modifier = Modifier.fillMaxSize().background(color = BabiColorPalette.black)) {
            LoadingScreen()
            // On dismiss the flag is recomputed from the current status, so the dialog closes only
            // if the permission has been granted in the meantime; while it is still denied, show
            // stays true.
            RequestPermissionSetting(
                show = showMediaPermissionSetting.value,
                onDismissed = {
                    showMediaPermissionSetting.value = !permissionState.status.isGranted
                }
            )
        }
    }
    // Reached only while the permission is not granted. Keyed on Unit, the system request is
    // launched once when this screen enters composition, not again on recomposition.
    LaunchedEffect(key1 = Unit) {
        permissionState.launchPermissionRequest()
    }
}

/**
 * Modal that explains why the permission is needed and offers a button to the app's settings page.
 * It composes nothing when show is false.
 */
@Composable
fun RequestPermissionSetting(
    show: Boolean,
    onDismissed: () -> Unit
) {
    if (!show) return
    val context = LocalContext.current
    Dialog(onDismissRequest = { onDismissed() }) {
        Column(
            modifier = Modifier
                .background(
                    color = BabiColorPalette.black,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(imageVector = Icons.Default.PermMedia,
                contentDescription = "permission image",
                modifier = Modifier.size(60.dp),
                tint = MaterialTheme.babiColorScheme.iconCommon3)
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = "권한을 허용해야\n이미지를 가져올 수 있습니다.",
                color = MaterialTheme.babiColorScheme.labelCommon3,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.babiTypography.title1
            )
            Spacer(modifier = Modifier.size(24.dp))
            // Calls onDismissed before leaving for settings, so the flag reflects the grant status
            // at that moment.
            Button(
                onClick = {
                    onDismissed()
                    goSystemSettingForPermission(context)
                },
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(8.dp),
            ) {
                lambda1()
            }
        }
    }
}

// Opens this app's details page in the system settings so the user can grant the permission.
private fun goSystemSettingForPermission(context: Context) {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        // Builds a package-scheme URI with this app's package name, which the details-settings
        // action uses to pick the app to show.
        data = Uri.fromParts("package", context.applicationContext.packageName, null)
    }.also {
        context.startActivity(it)
    }
}
