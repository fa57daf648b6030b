package comments.usecase

import com.pritalix.domain.model.comment.CommentContentType
import datasource.ContentRepository

/** contentType → ContentRepository 매핑 */
class ContentRepositoryMap(
    private val repositories: Map<CommentContentType, ContentRepository>
)
