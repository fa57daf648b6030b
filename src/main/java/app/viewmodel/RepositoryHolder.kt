/*
 * Keeps a ReviewRepository in a private property and declares no other members.
 */
package app.viewmodel

import com.pritalix.android.data.repository.review.ReviewRepository

class RepositoryHolder(private val repository: ReviewRepository)
