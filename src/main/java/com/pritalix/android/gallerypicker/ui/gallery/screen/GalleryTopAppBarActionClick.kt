package com.pritalix.android.gallerypicker.ui.gallery.screen

/** 우측 액션 버튼 콜백을 전달하기 위한 전용 클래스 */
internal class GalleryTopAppBarActionClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Forwards the click unchanged to the given callback.
     */
    override operator fun invoke() {
        onClick.invoke()
    }
}
