/*
 * Holds one point-history entry (creation date, description, optional expiry, amount and state)
 * and turns it into the strings and color a point-detail row shows through the PointDetailGettable
 * getters. It is also Parcelable: writeToParcel writes the fields in a fixed order, and the
 * CREATOR companion reads them back in that same order, with the nested state enum parceling
 * itself by constant name. In Compose, composeContent draws PointDetailItemComponent only when the
 * model's type matches one value.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.PointDetailItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils

class Point (
    private val createdAt: String,
    private val description: String,
    private val expiredAt: String? = null,
    private val amount: Int,
    private val status: PointDetailState = PointDetailState.EARNED
) : Model(), PointDetailGettable, Parcelable, ModelComposable {

    /**
     * Earn, use or expire state of an entry. The SerializedName values are the lowercase JSON
     * strings Gson maps to each constant, and EARNED applies when the constructor gets no state.
     */
    enum class PointDetailState: Parcelable {
        @SerializedName("earned") EARNED,
        @SerializedName("used") USED,
        @SerializedName("expired") EXPIRED;

        /**
         * Earned points use the pink default content color, while used and expired both use
         * neutral tones, so only the default versus soft shade tells those two apart.
         */
        @Composable
        fun getPointColor(): Color {
            return when (this) {
                EARNED -> SemanticColorToken.Content.Pink.default
                USED -> SemanticColorToken.Content.Neutral.default
                EXPIRED -> SemanticColorToken.Content.Neutral.soft
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parceled as the constant name, so renaming a constant breaks reading parcels written
         * earlier.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<PointDetailState> {
            override fun createFromParcel(parcel: Parcel): PointDetailState {
                // Throws on a null string because of the !!, or on a name with no matching
                // constant because of valueOf.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PointDetailState?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Only the point detail cell type renders content
    @Composable
    override fun composeContent() {
        if (type == "point.detail.cell") {
            PointDetailItemComponent(pointDetail = this)
        }
    }

    /**
     * Parses createdAt and formats it back with the same yyyy-MM-dd pattern, so the shown text is
     * what DateUtils produces, not the raw string.
     */
    override fun GetDateTime(): String {
        return DateUtils.formatDate(
            format = "yyyy-MM-dd",
            date = DateUtils.parseDate(
                format = "yyyy-MM-dd",
                date = createdAt
            )
        )
    }

    /**
     * Returns an empty string when there is no expiry. Otherwise expiredAt is read with a literal
     * T between date and time, reformatted with a space instead, and prefixed with a fixed Korean
     * label.
     */
    override fun GetExpirationDateTime(): String {
        return expiredAt?.let {
            "유효기간 ".plus(
                DateUtils.formatDate(
                format = "yyyy-MM-dd HH:mm",
                date = DateUtils.parseDate(
                    format = "yyyy-MM-dd'T'HH:mm",
                    date = it
                )
            )
            )
        } ?: ""
    }

    /**
     * Used and expired amounts show the formatted amount alone, while earned ones get a leading
     * plus; for example, an earned amount of 500 becomes "+" followed by formatWonAmount(500).
     */
    override fun GetPointedText(): String {
        return when(status) {
            PointDetailState.EXPIRED, PointDetailState.USED -> {
                FormatUtils.formatWonAmount(amount)
            }

            else -> {
                "+".plus(FormatUtils.formatWonAmount(amount))
            }
        }
    }

    @Composable
    override fun GetPointedTextColor(): Color {
        return status.getPointColor()
    }

    override fun GetTitle(): String {
        return description
    }

    /**
     * This write order must match the read order in CREATOR.createFromParcel. expiredAt may be
     * written as null, and the state is written last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(createdAt)
        dest.writeString(description)
        dest.writeString(expiredAt)
        dest.writeInt(amount)
        status.writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Point) return false

        if (createdAt != other.createdAt) return false
        if (description != other.description) return false
        if (expiredAt != other.expiredAt) return false
        if (amount != other.amount) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Combines the same five values that equals compares, using the factor 31, and a null
     * expiredAt contributes 0.
     */
    override fun hashCode(): Int {
        var result = createdAt.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (expiredAt?.hashCode() ?: 0)
        result = 31 * result + amount
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "Point(createdAt=$createdAt, description=$description, expiredAt=$expiredAt, amount=$amount, status=$status)"
    }

    companion object CREATOR : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point {
            // createdAt and description are asserted with !!, so a parcel holding null for either
            // throws here; expiredAt stays nullable.
            return Point(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                PointDetailState.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Point?> {
            return arrayOfNulls(size)
        }
    }

}
