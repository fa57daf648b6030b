package app.viewmodel

import repository.ReviewRepository

/**
 * Holds the review repository privately and exposes no members of its own.
 */
class RepositoryHolder(private val repository: ReviewRepository)
