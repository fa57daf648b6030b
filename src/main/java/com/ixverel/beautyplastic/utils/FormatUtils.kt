/*
 * Stateless helpers for text and numbers: counts and prices in Korean units (만, 억) or won with
 * thousands grouping, small string utilities, and SHA-256 hashes of the app's signing signatures.
 * Several formatters read format strings from app resources through Global.appContext, so that
 * context must be ready before they are called. Grouped numbers come mainly from formatThousands,
 * and the functions at the end are aliases that delegate to it, formatWon or formatWonAmount.
 */
package com.ixverel.beautyplastic.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import app.resources.R
import common.showToast
import com.ixverel.beautyplastic.Global
import java.math.RoundingMode
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Random
import java.util.regex.Pattern
import kotlin.math.roundToInt

object FormatUtils {

    private const val hashAlgorithm = "SHA-256"
    /**
     * 9 bytes are 72 bits, which Base64 encodes as exactly 12 characters with no padding; only the
     * first HASH_CHAR_COUNT (11) are kept.
     */
    const val HASH_BYTE_COUNT = 9              // 9바이트
    const val HASH_CHAR_COUNT = 11             // Base64 인코딩하면 12바이트

    /**
     * 해시 만들다.
     * @param packageName
     * @param signature Package's signature
     * @return hash or `null`
     */
    private fun computePackageHash(packageName: String, signature: String): String? {
        // Package name and signature are joined by a single space before hashing, so the same pair
        // always gives the same hash.
        val appInfo = "$packageName $signature"

        return try {
            // 패키지 이름과 서명을 UTF-8 바이트로 바꿔서 해시 만들다.
            val messageDigest = MessageDigest.getInstance(hashAlgorithm)
            messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))

            // 만들어진 해시 가져오다.
            val hashSignature = messageDigest.digest()

            // base64는 Base64 모듈 사용
            // NOTE: `Base64.NO_PADDING | Base64.NO_WRAP` flags shall omit padding '='
            // and new line '\n' characters from the end of the resulting string.
            val hash = Base64.encodeToString(
                hashSignature.copyOfRange(0, HASH_BYTE_COUNT),
                /* flags = */ Base64.NO_PADDING or Base64.NO_WRAP,
            )

            // 앞의 HASH_CHAR_COUNT 글자만 사용한다.
            val compressedHash = hash.substring(0, HASH_CHAR_COUNT)

            // Every computed hash is also shown as a toast, including each time getSignatureHashes
            // runs.
            showToast(Global.appContext, String.format("\nPackage : %s\nHash : %s", packageName, compressedHash))

            compressedHash
        } catch (e: NoSuchAlgorithmException) {
            // A null result makes getSignatureHashes skip this signature.
            null
        }
    }

    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean {
        return value == null || value.isEmpty()
    }

    @JvmStatic
    fun formatKoreanCount(num: Int): String {
        // Below 10,000 the number is grouped as is: 9999 gives "9,999". Negative numbers also take
        // this branch.
        return if (num < 10_000) {
            val formatter = DecimalFormat("#,###")
            return formatter.format(num)
        } else if (num < 10_000_000) {
            // From 10,000 up to 10,000,000 the value is counted in 만: 30000 gives 3.0 and "3만",
            // and 25000 gives 2.5 and "2.5만". "#.#" keeps one decimal place, so 12345 (1.2345)
            // becomes "1.2만".
            val tenThousands: Double = num / 10_000.0

            return if (tenThousands - tenThousands.toLong() == 0.0) { // 10.0 -> 10
                String.format("%s만", tenThousands.toInt().toString())
            } else {  // 10.5 -> 10.5
                val formatter = DecimalFormat("#.#")
                String.format("%s만", formatter.format(tenThousands))
            }
        } else if (num < 100_000_000) {
            val formatter = DecimalFormat("#,###")

            // The fraction is dropped: 12,345,678 gives 1234.5678, truncated to "1,234만". From
            // 100,000,000 up, the count is given in 억, so 250,000,000 gives "2억".
            String.format("%s만", formatter.format((num / 10_000.0).toLong()))
        } else {
            val formatter = DecimalFormat("#,###")

            String.format("%s억", formatter.format((num / 100_000_000.0).toLong()))
        }
    }

    fun formatTenThousands(num: Int): String {
        // Anything under 10,000 shows as "1". Larger values round to the nearest 만: 15000 gives
        // 1.5, which rounds to 2.
        return if (num < 10_000) {
            "1"
        } else {
            formatThousands((num / 10_000.0).roundToInt())
        }
    }

    fun formatTenThousandUnit(num: Int): String {
        // Both branches insert the truncated whole number of 만, so 25000 gives "2".
        val tenThousands: Double = num / 10_000.0

        return if (tenThousands - tenThousands.toLong() == 0.0) { // 1.0 -> 1
            String.format(Global.appContext.resources.getString(R.string.THOUSAND_UNIT_FORMAT), tenThousands.toInt().toString())
        } else {
            String.format(Global.appContext.resources.getString(R.string.THOUSAND_UNIT_FORMAT), tenThousands.toInt().toString())
        }
    }

    fun formatWon(value: Int): String {
        // NumberFormat.getInstance() groups digits by the default locale.
        return String.format(Global.appContext.resources.getString(R.string.WON_FORMAT), NumberFormat.getInstance().format(value))
    }

    fun formatWon(value: Long): String {
        return String.format(Global.appContext.resources.getString(R.string.WON_FORMAT), NumberFormat.getInstance().format(value))
    }

    fun isGifUrl(url: String?): Boolean {
        // find() matches ".gif" in any letter case anywhere after at least one non-space
        // character, so "a.gif?x=1" also matches. A null url is searched as an empty string and
        // gives false.
        val pattern = Pattern.compile("[^\\s]+(\\.(?i)gif)")
        val matcher = pattern.matcher(url ?: "")

        return matcher.find()
    }

    fun getSignatureHashes(context: Context): ArrayList<String> {
        val signatureHashes = ArrayList<String>()
        try {
            val packageName = context.packageName
            val packageManager = context.packageManager
            // If the package cannot be found, the exception is swallowed and an empty list is
            // returned. A null signatures array also gives an empty list.
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)

            packageInfo.signatures?.forEach { signature ->
                // signature를 적용해 package hash 만들기
                val sigChars = signature.toCharsString()
                val packageSignatureHashed = computePackageHash(packageName, sigChars)

                if (packageSignatureHashed != null) {
                    signatureHashes.add("${String.format("%s", packageSignatureHashed)}")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return signatureHashes
    }

    fun digitsOnly(str: String): String {
        // Everything except ASCII digits is removed: "010-1234" gives "0101234".
        return str.replace(Regex("[^0-9]"), "")
    }

    fun extractNumberCode(message: String?): String {
        var remainMessage = message
        // Takes the first run of 4 to 8 digits. The match is greedy, so "123456789" yields
        // "12345678". If nothing matches, "" is returned.
        val pattern = Pattern.compile("(\\d{4,8})")
        val matcher = pattern.matcher(remainMessage ?: "")

        var token = ""

        if (matcher.find()) {
            token = matcher.group(0)

            // Define the start and end indices
            var start = 0
            var end = token.length - 1

            var isFoundStart = false

            // Two-phase scan: start moves past leading characters up to and including ' ' until a
            // visible one is found, then end moves back over trailing ones. The loop stops at the
            // first visible character from the end.
            while (start <= end) {
                var ignoreSignal = false

                ignoreSignal = if (!isFoundStart) {
                    // Skip characters with space from the begin
                    if (token[start] <= ' ') {
                        true
                    } else {
                        isFoundStart = true
                        false
                    }
                } else {
                    // Skip character with space from the end
                    if (token[end] <= ' ') {
                        true
                    } else {
                        break
                    }
                }

                // Increment/Decrement the pointer based on flag value
                if (ignoreSignal) {
                    if (isFoundStart) {
                        end--
                    } else {
                        start++
                    }
                }
            }

            // Return the stripped characters in the string
            token = token.subSequence(start, end + 1).toString()
        }

        return token
    }

    /**
     * Each list is joined with ", ", and lists are separated by "\n". Null or empty lists add
     * nothing: (["a","b"], null, ["c"]) gives "a, b\nc".
     */
    fun joinCategoryLists(vararg categoryList: List<String>?): String {
        var categoryStream = ""

        categoryList.forEach { currentList ->
            if (categoryStream.isNotEmpty() && !currentList.isNullOrEmpty()) {
                categoryStream += "\n"
            }

            var joinedCategories = ""
            currentList?.forEach {
                if (joinedCategories.isNotEmpty()) {
                    joinedCategories += ", "
                }
                joinedCategories += it
            }

            categoryStream += joinedCategories
        }

        return categoryStream
    }

    /**
     * Spaces inside a category become underscores, and every tag is followed by a space: ["x
     * y","z"] gives "#x_y #z ". An empty list gives "".
     */
    fun toHashtags(categoryList: List<String>): String {
        val categorySize: Int = categoryList.size
        var builder = StringBuilder()

        if (categorySize >= 1) {
            categoryList.forEach { currentCategory ->
                builder.append("#" + currentCategory.replace(" ", "_"))
                builder.append(" ")
            }

            builder = StringBuilder(builder)
        }

        return builder.toString()
    }

    /**
     * Each character is drawn from a 65-character set with java.util.Random. A size of 0 gives "".
     */
    fun randomString(sizeOfRandomString: Int): String {
        val ALLOWED_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_/?"
        val random = Random()
        val sb = StringBuilder(sizeOfRandomString)
        for (i in 0 until sizeOfRandomString) sb.append(ALLOWED_CHARACTERS[random.nextInt(ALLOWED_CHARACTERS.length)])
        return sb.toString()
    }

    fun formatCountWithLabel(n: Int): String {
        return applyCountLabel(formatKoreanCount(n))
    }

    fun applyCountLabel(n: String): String {
        return Global.appContext.getString(R.string.HEAD_COUNT, n)
    }

    /**
     * Only counts strictly above the cap are capped: (150, 99) gives "99+", while (99, 99) gives
     * "99".
     */
    fun formatCappedCount(count: Int, maxCount: Int): String {
        return if (count > maxCount) {
            "${maxCount}+"
        } else {
            count.toString()
        }
    }

    fun formatThousands(num: Int): String {
        val formatter = DecimalFormat("#,###")

        return formatter.format(num)
    }

    fun formatThousands(num: Long): String {
        val formatter = DecimalFormat("#,###")

        return formatter.format(num)
    }

    /**
     * The branch depends on the remainders. 12,345 is not a multiple of 1,000, so it goes to
     * WON_FORMAT with "12,345". 30,000 goes to THOUSAND_UNIT_FORMAT with "3". 35,000 goes to
     * COMMA_THOUSAND_UNIT_FORMAT with "3" and "5". 5,000 goes to THOUSAND_KOREAN_FORMAT with "5".
     * 0 takes the second branch with "0".
     */
    fun formatKoreanUnits(num: Int): String {
        val remainder = num % 1000

        return if (remainder != 0) {
            return String.format(Global.appContext.resources.getString(R.string.WON_FORMAT), formatThousands(num))
        } else if (num % 10000 == 0) { // 10,000원 -> 1만.
            String.format(Global.appContext.resources.getString(R.string.THOUSAND_UNIT_FORMAT), formatThousands(num / 10000))
        } else if (num >= 10_000) {
            String.format(Global.appContext.resources.getString(R.string.COMMA_THOUSAND_UNIT_FORMAT), formatThousands(num / 10_000), (num % 10_000 / 1_000).toString())
        } else {
            String.format(Global.appContext.resources.getString(R.string.THOUSAND_KOREAN_FORMAT), (num / 1_000).toString())
        }
    }

    fun formatMonthlyPrice(context: Context = Global.appContext, price: Int, perMonth: Int = 6): String {
        // perMonth must be above zero because it is a divisor. Integer division drops the
        // remainder: 100000 over 6 months gives "16,666".
        require(perMonth > 0) { "perMonth must be non-negative. perMonth = $perMonth" }

        return String.format(context.getString(R.string.WON_FORMAT), formatThousands(price / perMonth))
    }

    fun formatCappedThousands(count: Int, maxCount: Int): String {
        // (12000, 9999) gives "9,999+".
        return if (count > maxCount) {
            formatThousands(maxCount) + "+"
        } else {
            formatThousands(count)
        }
    }

    fun formatCompactCount(num: Int): String {
        // Values under 10,000,000 (negatives included) are shown in 만 with up to two decimals.
        // RoundingMode.UP rounds away from zero, so 12,301 (1.2301) becomes "1.24". From there up
        // to 100,000,000 the fraction is truncated. Larger values use KO_UK with whole 억.
        return if (num < 10_000_000) {
            val tenThousands = num / 10_000.0

            if (tenThousands - tenThousands.toLong() == 0.0) { // 1.0 -> 1
                String.format(Global.appContext.resources.getString(R.string.MANWON_TEXT), tenThousands.toInt().toString())
            } else {
                val formatter = DecimalFormat("#.##")

                formatter.roundingMode = RoundingMode.UP
                String.format(Global.appContext.resources.getString(R.string.MANWON_TEXT) ,formatter.format(tenThousands))
            }
        } else if (num < 100_000_000) {
            val formatter = DecimalFormat("#,###")

            String.format(Global.appContext.resources.getString(R.string.MANWON_TEXT) ,formatter.format((num / 10_000.0).toLong()))
        } else {
            val formatter = DecimalFormat("#,###")

            String.format(Global.appContext.resources.getString(R.string.KO_UK) ,formatter.format((num / 100_000_000.0).toLong()))
        }
    }

    fun formatWonAmount(num: Int): String {
        // The 원 suffix is a literal here, not the WON_FORMAT resource used by formatWon.
        return String.format("%s원", formatThousands(num))
    }

    fun formatWonAmount(num: Long): String {
        return String.format("%s원", formatThousands(num))
    }

    fun formatTwoDecimals(number: Float): String {
        // Uses the default locale, so the decimal separator can be a comma.
        return String.format("%.2f", number)
    }

    fun trimRegionPath(region: String?): String {
        // Keeps at most the first two slash-separated segments: "a/b/c" gives "a/b". Null gives
        // "".
        return region
            ?.split("/")
            ?.take(2)
            ?.joinToString("/") { it } ?: ""
    }

    /**
     * The names callers use for the formatters above: prices, points and counts are grouped by
     * thousands ("#,###"), e.g. 1234567 gives "1,234,567".
     */
    val instance: FormatUtils
        get() = this

    /**
     * This function and the aliases below delegate to the same formatters, so all of them share
     * the "#,###" grouping.
     */
    fun formatPrice(num: Int): String = formatThousands(num)

    fun formatNumber(num: Int): String = formatThousands(num)

    fun convertNumberToPriceString(num: Int): String = formatThousands(num)

    fun formatCount(count: Int): String = formatThousands(count)

    /**
     * Number arguments are converted with toLong, so fractions are dropped: 1234.9 gives "1,234".
     */
    fun formatThousandsLong(num: Number): String = formatThousands(num.toLong())

    fun formatWonLong(value: Number): String = formatWon(value.toLong())

    fun formatWonAmountLong(num: Number): String = formatWonAmount(num.toLong())
}
