package com.ixverel.beautyplastic.di

import com.pritalix.android.review.write.ScreenContentRenderer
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
     * Singleton scope means every ScreenContentRenderer injection shares one
     * VisibilityTrackerBridgeImpl.
     */
    @Binds
    @Singleton
    abstract fun bindVisibilityTracker(impl: VisibilityTrackerBridgeImpl): ScreenContentRenderer

}
