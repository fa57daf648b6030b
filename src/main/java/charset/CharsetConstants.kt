package charset

import java.nio.charset.Charset

object CharsetConstants {
    /** The charset the server's texts and encoded URLs use. */
    val DEFAULT_CHARSET: Charset = Charsets.UTF_8
}
