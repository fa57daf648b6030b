/*
 * Binds UploadManagerBridgeImpl as a singleton, so the whole app shares one upload-status
 * collector and one status stream instead of getting a new one per injection.
 */
package com.ixverel.beautyplastic.di

import com.pritalix.android.data.upload.UploadManagerBridge
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt Module that binds [UploadManagerBridge] to [UploadManagerBridgeImpl] implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class UploadManagerBridgeModule {

    @Binds
    @Singleton
    abstract fun bindUploadManagerBridge(impl: UploadManagerBridgeImpl): UploadManagerBridge
}
