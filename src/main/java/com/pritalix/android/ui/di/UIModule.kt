package com.pritalix.android.ui.di

import com.pritalix.android.ui.action.ActionController
import com.pritalix.android.ui.action.LikeActionController
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import delegate.ActionDelegate
import delegate.LikeDelegate

@Module
@InstallIn(SingletonComponent::class)
@Suppress("UNUSED")
abstract class UIModule {

    @Binds
    abstract fun provideActionDelegate(actionController: ActionController): ActionDelegate

    /**
     * LikeDelegate resolves to LikeActionController under the same rule.
     */
    @Binds
    abstract fun provideLikeDelegate(likeActionController: LikeActionController): LikeDelegate
}
