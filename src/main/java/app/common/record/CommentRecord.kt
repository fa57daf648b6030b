package app.common.record

/** A record as the server sends it (an entity of the remote layer), before it becomes a model. */
interface CommentRecord
