package com.ixverel.beautyplastic.di

import com.pritalix.android.review.write.VisibilityTrackerBridge
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * binds the composable visibility tracker in the app module.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class VisibilityTrackerBridgeModule {
    /**
     * Singleton scope means every VisibilityTrackerBridge injection shares one
     * VisibilityTrackerBridgeImpl.
     */
    @Binds
    @Singleton
    abstract fun bindVisibilityTracker(impl: VisibilityTrackerBridgeImpl): VisibilityTrackerBridge

}
