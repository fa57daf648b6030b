/*
 * Supplies the AppNavigator object wherever Navigator is injected, so every injection site shares
 * the same navigator.
 */
package com.ixverel.beautyplastic.di

import app.navigation2.AppNavigator
import com.pritalix.android.ui.navigation.Navigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NavigatorModule {
    @Singleton
    @Provides
    fun provideNavigator(): Navigator = AppNavigator
}
