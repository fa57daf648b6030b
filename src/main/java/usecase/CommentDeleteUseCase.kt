/*
 * Keeps one repository per comment content type, given at construction.
 */
package usecase

import com.pritalix.domain.model.comment.CommentContentType
import datasource.ContentRepository

class CommentDeleteUseCase(
    private val repositories: Map<CommentContentType, ContentRepository>
)
