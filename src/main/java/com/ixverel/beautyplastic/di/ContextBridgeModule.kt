/*
 * Binds ContextProvider as the single ContextBridge instance; Hilt must be able to build
 * ContextProvider itself for this @Binds to resolve.
 */
package com.ixverel.beautyplastic.di

import app.context.ContextProvider
import contextbridge.ContextBridge
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ContextBridgeModule {
    @Binds
    @Singleton
    abstract fun bindContextBridge(impl: ContextProvider): ContextBridge
}
