/*
 * Keeps a ContentRepository in a private field, and no member exposes it.
 */
package repository

import content.ContentRepository

class RepositoryHolder(private val repository: ContentRepository)
