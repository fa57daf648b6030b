/*
 * Supplies fixed sample values for a comment item through CommentGettable. The Type passed in
 * changes only the nickname and the profile thumbnail, and every other getter returns a constant.
 * GetDescription builds a text that starts with an @-mention of the current nickname, followed by
 * several link-like tokens. getAnnotatedPatterns adds a pattern for that same mention to
 * linkPatterns, so the two methods have to build the mention text the same way.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.extension.AnnotatedPattern
import com.ixverel.beautyplastic.extension.linkPatterns
import com.ixverel.beautyplastic.model.content.comment.CommentGettable
import java.util.regex.Pattern

class TestGettable(private val type: Type): CommentGettable {

    enum class Type {
        COMMENT,
        REPLY,
        ANONYMOUS_COMMENT,
        ANONYMOUS_REPLY
    }

    override fun GetBlindText(): String {
        return "임시 게시중단"
    }

    override fun GetDateTime(): String {
        return "2분전"
    }

    override fun GetNickname(): String {
        // COMMENT and REPLY share one nickname, while the two anonymous types each get their own,
        // so the mention text and its pattern change with the type.
        return when (type) {
            Type.COMMENT -> "테스트이용자"
            Type.REPLY -> "테스트이용자"
            Type.ANONYMOUS_COMMENT -> "글쓴이"
            Type.ANONYMOUS_REPLY -> "1번 댓쓴이"
        }
    }

    override fun GetProfileImageThumbnail(): String {
        // The anonymous types return an empty string rather than null, so callers get a non-null
        // value that is blank.
        return when (type) {
            Type.COMMENT -> "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
            Type.REPLY -> "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
            Type.ANONYMOUS_COMMENT -> ""
            Type.ANONYMOUS_REPLY -> ""
        }
    }

    override fun GetSingleBadge(): BadgeData {
        return BadgeData(
            text = "BEST",
            color = BadgeColor.PRIMARY_600,
            size = BadgeSize.SMALL
        )
    }

    override fun GetDescription(): String {
        // This has to match the pattern in getAnnotatedPatterns character for character, or the
        // leading mention would not be styled.
        val nickname = "@${GetNickname()}"
        val url1 = "https://www.example"
        // Splitting on spaces and keeping the first 5 parts gives five "DESCRIPTION" words joined
        // by single spaces. The empty part left by the trailing space falls beyond the first five,
        // so it is dropped.
        val description = "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION ".split(" ")
            .take(5)
            .joinToString(" ")
        val url2 = "https://developer.android.com/develop/ui/compose/migrate/migration-scenarios/navigation?hl=ko"
        val deepLink = "sample://v6/main/event/surgery?category_id=5002&sort=popular"
        val url3 = "https://testing.example/map/html"
        val url4 = "http://install.example/?code=glae1tu&type=talks&id=1375470"

        // Single spaces separate the parts, so each URL or deep link forms its own whitespace-free
        // token, with the mention first.
        return "$nickname $url1 $description $url2 $deepLink $url3 $url4"
    }

    override fun GetIsBlindMine(): Boolean {
        return true
    }

    override fun GetModelLikable(): Boolean {
        return true
    }

    override fun GetModelLiked(): Boolean {
        return true
    }

    override fun GetReplyable(): Boolean {
        return true
    }

    override fun getAnnotatedPatterns(): Array<AnnotatedPattern> {
        // Highlights mentions of the nickname on top of the default patterns
        val usernamePattern = AnnotatedPattern(
            Pattern.compile("@${GetNickname()}"),
            AnnotatedPattern.AnnotationTag.USERNAME,
            SpanStyle(
                color = Color(0xFF7264FF)
            )
        )

        // Appending produces a new array on each call, with the username pattern last and the
        // shared linkPatterns left unchanged.
        return linkPatterns + usernamePattern
    }

    override val isEditable: Boolean
        get() = true

    override val isDeletable: Boolean
        get() = true
}
