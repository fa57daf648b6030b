/*
 * Binds FeatureBridgeImpl as the one FeatureBridge shared across the singleton component;
 * FeatureBridgeImpl must be injectable for the binding to resolve.
 */
package com.ixverel.beautyplastic.di

import appfeature.FeatureBridgeImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import featurebridge.FeatureBridge
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class FeatureBridgeModule {
    @Binds
    @Singleton
    abstract fun bindFeatureBridge(impl: FeatureBridgeImpl): FeatureBridge
}
