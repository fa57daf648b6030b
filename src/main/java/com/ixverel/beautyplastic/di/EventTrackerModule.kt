/*
 * Exposes the EventTracker object under the legacy EventTrackerBridge type. It then wraps that
 * same instance in UblTracker to satisfy the tracking module's identically named
 * EventTrackerBridge, which is imported under an alias to avoid the name clash.
 */
package com.ixverel.beautyplastic.di

import app.tracking.UblTracker
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.ixverel.beautyplastic.user_tracking.EventTracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import tracking.EventTrackerBridge as EventTrackerPort
import javax.inject.Singleton

/**
 * Module that provides event tracking dependency.
 */
@Module
@InstallIn(SingletonComponent::class)
object EventTrackerModule {
    @Provides
    @Singleton
    fun provideEventTracker(): EventTrackerBridge = EventTracker

    @Provides
    @Singleton
    fun adaptEventTracker(legacy: EventTrackerBridge): EventTrackerPort =
        UblTracker(legacy)
}
