package app.comment.record

/** The server-record marker of app.common.record, under the package these entities import. */
typealias CommentRecord = app.common.record.CommentRecord
