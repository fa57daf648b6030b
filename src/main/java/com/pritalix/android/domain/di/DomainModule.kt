/*
 * Makes Hilt supply ReviewActionSourceImpl wherever ReviewActionSource is injected, with one
 * instance shared across the application.
 */
package com.pritalix.android.domain.di

import app.review.action.ReviewActionSource
import app.review.action.ReviewActionSourceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DomainModule {

    @Binds
    @Singleton
    abstract fun provideActionUseCaseFactory(
        defaultActionUseCaseFactory: ReviewActionSourceImpl
    ): ReviewActionSource


}
