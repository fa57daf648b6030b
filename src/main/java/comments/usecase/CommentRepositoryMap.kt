/*
 * Holds a content-type-to-repository map and declares nothing else.
 */
package comments.usecase

import com.pritalix.domain.model.comment.CommentContentType
import datasource.ContentRepository

class CommentRepositoryMap(
    private val repositories: Map<CommentContentType, ContentRepository>
)
