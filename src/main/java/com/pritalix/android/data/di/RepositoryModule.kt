/*
 * Hilt module that binds each repository interface to its implementation class at singleton scope.
 * Each abstract method is never called directly. Dagger reads its signature to route requests for
 * the return type to the parameter's class. That class must be constructible by Dagger, or the
 * graph fails to build.
 */
package com.pritalix.android.data.di

import repository.ActionRepositoryProvider
import action.DefaultActionRepositoryProvider
import com.pritalix.android.data.repository.comment.CommentRepository
import com.pritalix.android.data.repository.comment.ReviewCommentRepositoryImpl
import com.pritalix.android.data.repository.concern.ConcernCategoryRepository
import com.pritalix.android.data.repository.concern.ConcernCategoryRepositoryImpl
import com.pritalix.android.data.repository.doctor.DoctorRepository
import com.pritalix.android.data.repository.doctor.DoctorRepositoryImpl
import com.pritalix.android.data.repository.filter.FilterCategoryRepository
import com.pritalix.android.data.repository.filter.FilterCategoryRepositoryImpl
import com.pritalix.android.data.repository.region.RegionRepository
import com.pritalix.android.data.repository.region.RegionRepositoryImpl
import com.pritalix.android.data.repository.review.ReviewRepository
import com.pritalix.android.data.repository.review.ReviewRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The suppression covers these methods, which no code calls by name.
 */
@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Unlike the others, this binds an action repository provider from a separate package.
     */
    @Binds
    @Singleton
    abstract fun bindActionRepositoryProvider(defaultActionRepositoryProvider: DefaultActionRepositoryProvider): ActionRepositoryProvider

    /**
     * Requests for CommentRepository receive the review comment implementation.
     */
    @Binds
    @Singleton
    abstract fun bindCommentRepository(repositoryImpl: ReviewCommentRepositoryImpl): CommentRepository

    @Binds
    @Singleton
    abstract fun bindConcernCategoryRepository(repositoryImpl: ConcernCategoryRepositoryImpl): ConcernCategoryRepository

    @Binds
    @Singleton
    abstract fun bindDoctorRepository(repositoryImpl: DoctorRepositoryImpl): DoctorRepository

    @Binds
    @Singleton
    abstract fun bindFilterCategoryRepository(repositoryImpl: FilterCategoryRepositoryImpl): FilterCategoryRepository

    @Binds
    @Singleton
    abstract fun bindReviewRepository(repositoryImpl: ReviewRepositoryImpl): ReviewRepository

    @Binds
    @Singleton
    abstract fun provideRegionRepository(repositoryImpl: RegionRepositoryImpl): RegionRepository
}
