package com.pritalix.android.gallerypicker.ui.gallery

/**
 * The gallery picker's navigation destinations; PhotoDetail's route carries the image id.
 */
sealed class Screen(val route: String) {
    object Permission : Screen("permission")
    object PhotoList : Screen("photo_list")
    object PhotoDetail : Screen("photo_detail/{imageId}")
}
