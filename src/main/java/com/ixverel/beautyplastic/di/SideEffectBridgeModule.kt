/*
 * Binds two distinct side-effect interfaces, each as one shared instance: PrimarySideEffectBridge
 * to NoOpSideEffectBridge and SideEffectBridge to SideEffectBridgeImpl. Injecting either type
 * never yields the other's implementation.
 */
package com.ixverel.beautyplastic.di

import app.sideeffect2.NoOpSideEffectBridge
import app.sideeffect2.SideEffectBridgeImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sideeffect.SideEffectBridge
import sideeffectbridge.PrimarySideEffectBridge

@Module
@InstallIn(SingletonComponent::class)
abstract class SideEffectBridgeModule {
    @Binds
    @Singleton
    abstract fun bindPrimarySideEffectBridge(impl: NoOpSideEffectBridge): PrimarySideEffectBridge

    @Binds
    @Singleton
    abstract fun bindSideEffectBridge(impl: SideEffectBridgeImpl): SideEffectBridge
}
