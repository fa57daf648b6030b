/*
 * Handles picking a single image: show stores the callbacks and launches the provider with an
 * image MIME filter, and the host later passes the outcome to deliverResult.
 */
package gallery.picker

import android.net.Uri
import com.pritalix.scanner.domain.ScanError
import com.pritalix.scanner.ui.GalleryPickerUI
import com.pritalix.scanner.ui.LauncherProvider

/** 단일 이미지 선택. 콜백은 1회 소비 후 리셋. */
class GalleryPickerController(
    private val launcherProvider: LauncherProvider,
) : GalleryPickerUI {

    private var onSelect: ((Uri) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var onError: ((ScanError) -> Unit)? = null

    override fun show(onSelect: (Uri) -> Unit, onCancel: () -> Unit, onError: (ScanError) -> Unit) {
        this.onSelect = onSelect
        this.onCancel = onCancel
        this.onError = onError
        launcherProvider.launch("image/*")
    }

    override fun hide() {
        clearCallbacks()
    }

    /**
     * A non-null uri goes to onSelect and null goes to onCancel; the callbacks are then cleared,
     * so a second delivery, or one after hide, does nothing.
     */
    fun deliverResult(uri: Uri?) {
        if (uri != null) onSelect?.invoke(uri) else onCancel?.invoke()
        clearCallbacks()
    }

    private fun clearCallbacks() {
        onSelect = null
        onCancel = null
        onError = null
    }
}
