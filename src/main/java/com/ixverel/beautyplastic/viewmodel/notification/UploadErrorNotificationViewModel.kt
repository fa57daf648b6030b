/*
 * Watches upload events from UploadManager and shows a toast when an upload of a default type
 * fails. observeUploadStatus first resets the manager, then subscribes to its stream. The stream
 * drops consecutive duplicate events and types outside the defaults, then maps each remaining
 * event to a title, a message and the event itself before passing it to handleUploadResult. The
 * subscription is added to the inherited disposables. Only failures produce output, and only the
 * message is shown.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import app.core.ModelBinder
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.R
import app.ui.applyTo

/**
 * UploadErrorNotificationViewModel - 處理後台上傳錯誤通知的 ViewModel
 */
class UploadErrorNotificationViewModel(
    tab: NotificationComposeActivity.NotificationTab = NotificationComposeActivity.NotificationTab.BENEFIT,
    customBinderList: List<ModelBinder<*>> = emptyList()
) : NotificationListViewModel(tab, customBinderList = customBinderList) {

    /**
     * 開始監聽上傳狀態
     */
    fun observeUploadStatus() {
        UploadManager.reset()

        UploadManager.observeUploads()
            .distinctUntilChanged()
            .filter { isDisplayableUploadType(it) }
            .map { it.toStatusTriple() }
            .subscribe { result ->
                handleUploadResult(result)
            }
            .applyTo(disposables)
    }

    private fun handleUploadResult(result: Triple<String, String, UploadManager.UploadInfo>) {
        val (title, message, uploadInfo) = result

        // Only Failure statuses reach the toast; every other status falls through to Unit and is
        // ignored.
        when (uploadInfo.status) {
            is UploadManager.UploadStatus.Failure -> {
                showErrorToast(message)
            }

            else -> Unit
        }
    }

    /**
     * 顯示錯誤 Toast
     */
    private fun showErrorToast(message: String) {
        showToast(message)
    }
}

/**
 * 判斷是否處理此類型的上傳事件
 */
private fun isDisplayableUploadType(uploadInfo: UploadManager.UploadInfo): Boolean {
    // Types outside getDefaultTypes() are dropped before any text is resolved.
    return UploadManager.UploadType.getDefaultTypes().contains(uploadInfo.type)
}

/**
 * 轉換為狀態 Triple (title, message, uploadInfo)
 */
private fun UploadManager.UploadInfo.toStatusTriple(): Triple<String, String, UploadManager.UploadInfo> {
    // UPLOAD_SIDE_EFFECT_REVIEW gets its own title and message; every other type that passed the
    // filter gets the generic upload-failed pair. Both strings are resolved from the app context
    // for each event.
    val (title, message) = when (type) {
        UploadManager.UploadType.UPLOAD_SIDE_EFFECT_REVIEW -> {
            Global.requireAppContext().getString(R.string.upload_error_notification_title) to
                    Global.requireAppContext().getString(R.string.upload_error_notification_message)
        }

        else -> Global.requireAppContext()
            .getString(R.string.notification_upload_failed_title) to
                Global.requireAppContext().getString(R.string.notification_upload_failed_message)
    }
    // The original UploadInfo is kept in the triple so that its status can still be checked after
    // mapping.
    return Triple(title, message, this)
}
