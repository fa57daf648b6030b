/*
 * Hilt module in the singleton component that maps delegate interfaces to their controller
 * implementations, so ActionDelegate and LikeDelegate can be injected.
 */
package com.pritalix.android.ui.di

import com.pritalix.android.ui.action.ActionController
import com.pritalix.android.ui.action.LikeActionController
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.ixverel.beautyplastic.delegate.action.ActionDelegate
import com.ixverel.beautyplastic.delegate.action.LikeDelegate

@Module
@InstallIn(SingletonComponent::class)
@Suppress("UNUSED")
abstract class UIModule {

    /**
     * Dagger generates this binding, so ActionController must implement ActionDelegate and be
     * injectable itself.
     */
    @Binds
    abstract fun provideActionDelegate(actionController: ActionController): ActionDelegate

    @Binds
    abstract fun provideLikeDelegate(likeActionController: LikeActionController): LikeDelegate
}
