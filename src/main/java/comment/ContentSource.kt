package comment

/** A content item that knows which content it shows: its id and its type ("review", "talk", ...). */
interface ContentSource {
    val contentId: String
    val contentType: String
}
