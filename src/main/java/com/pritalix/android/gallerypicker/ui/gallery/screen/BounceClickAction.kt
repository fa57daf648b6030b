package com.pritalix.android.gallerypicker.ui.gallery.screen

/** 바운스 클릭 시 클릭 콜백을 전달하는 전용 클래스 */
internal class BounceClickAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Forwards the click unchanged; the scale is not touched here.
     */
    override fun invoke() {
        onClick.invoke()
    }
}
