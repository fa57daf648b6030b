package app.comment2

import app.comment.params.CommentEditParams
import params.CommentUpdateParams

// 댓글 편집 파라미터 → 서버에 보내는 작성 요청.
fun CommentEditParams.toPostCommentRequest() = PostCommentRequest(
    text = text,
    imageUri = imageUri,
    isSecret = isSecret,
    mentionUserId = mentionUserId,
)

// 업데이트 파라미터의 정렬 키로 목록 조회 모델을 만든다.
fun CommentUpdateParams.toCommentModel() = CommentListQuery(sort = sort.key)
