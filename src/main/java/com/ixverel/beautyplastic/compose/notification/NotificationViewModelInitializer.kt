/*
 * Creates a fresh NotificationViewModel in the shape InitializerViewModelFactoryBuilder expects.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.lifecycle.viewmodel.CreationExtras

import com.ixverel.beautyplastic.viewmodel.notification.NotificationViewModel

object NotificationViewModelInitializer : (CreationExtras) -> NotificationViewModel {
    /**
     * The CreationExtras go unused, and each call returns a new instance.
     */
    override fun invoke(initializer: CreationExtras): NotificationViewModel {
        return NotificationViewModel()
    }
}
