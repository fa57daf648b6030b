/*
 * One selectable filter: a key naming the request field, an arbitrary value and an optional
 * display label, made parcelable so it can travel in a `Bundle`. Two filters are equal when their
 * key and value match. `identifier` turns that pair into a string, which the bottom sheet uses to
 * track each filter's row.
 */
package com.ixverel.beautyplastic.view.dialog

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

data class FilterDataV6(
    val key: Key,
    val value: Any,
    val historyName: String? = null,
) : Parcelable {
    /**
     * Several constants share a `fieldName`: both sort keys use "sort", and four treatment keys
     * use "tag_categories[]". Because equality compares the enum constant, equal values under
     * TREATMENT_TYPE and TREATMENT_METHOD are still different filters.
     */
    enum class Key(
        val fieldName: String,
    ) {
        PREPAYMENT_EVENT_SORT("sort"),
        SORT("sort"),
        LOCATIONS("locations[]"),
        MIN_PRICE("min_price"),
        MAX_PRICE("max_price"),
        EXCLUDE_ABNORMAL_PRICE("exclude_abnormal_price"),
        EVENT_PAYMENT("event_payment"),
        APP_RESERVABLE("app_reservable"),
        KAKAO("is_kakao_ask"),
        FEATURE("treatment_features[]"),
        OPERATING_TIME("treatment_hours[]"),
        SUB_CATEGORIES("subcategories[]"),
        SURGERY_RE("surgery_re[]"),
        PREPAYMENT_EVENT_BODY_PARTS("treatment_type[]"),
        TREATMENT_TYPE("tag_categories[]"),
        TREATMENT_METHOD("tag_categories[]"),
        TREATMENT_STYLE("tag_categories[]"),
        TREATMENT_BODY_PARTS("tag_categories[]"),
        BEAUTY_PROBLEM("concerns[]"),
        DOCTOR_ANSWER("doctor_answer_status"),
        STEROID("steroid"),
        CAREER("career"),
        GENDER("gender"),
        TREATMENT_MATERIALS("treatment_materials"),
        CCTV("cctv"),
        DOCTOR_EVENT_STATUS("doctor_event_status"),
        HOSPITAL_EVENT_STATUS("hospital_event_status"),
        SPECIALIST("specialist"),
        EXHIBITIONS("exhibition_ids[]"),
        PREPAYMENT_EXHIBITIONS("exhibition_ids[]"),
        SPECIAL_DISCOUNT("special_discount_type"),
        ;
    }

    /**
     * Built from the enum name and the value's string form; for example, LOCATIONS with value 12
     * gives "LOCATIONS_12".
     */
    val identifier = "${key}_$value"

    /**
     * `historyName` is ignored here, so filters differing only in their label are equal.
     */
    override fun equals(other: Any?): Boolean {
        val v = (other as? FilterDataV6)
        return key == v?.key && value == v?.value
    }

    fun matchesCategory(favoriteCategory: FavoriteCategory?): Boolean {
        // Only SUB_CATEGORIES is checked; every other key matches any category. The ids "0",
        // "popular" and "recent" match everything. Otherwise the category id is compared with the
        // id of the first child of a `HierarchyCategory` value. For example, a null category with
        // a non-hierarchy value compares null with null and returns true.
        return when (key) {
            Key.SUB_CATEGORIES -> {
                if (favoriteCategory?.id == "0" || favoriteCategory?.id in listOf("popular", "recent")) {
                    true
                } else {
                    val secondDepthId = (value as? FavoriteCategory.HierarchyCategory)?.categories?.firstOrNull()?.id
                    val v = favoriteCategory?.id
                    v == secondDepthId
                }
            }

            else -> true
        }
    }

    fun toCategory(): FavoriteCategory {
        return FavoriteCategory().apply {
            // For example, value 5 gives a category whose id is "5".
            id = value.toString()
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the read order in `createFromParcel`. `writeValue`
        // accepts only types that `Parcel` can encode, so `value` must be one of them.
        dest.writeString(key.name)
        dest.writeValue(value)
        dest.writeString(historyName)
    }

    /**
     * The hash mixes the key, the value and `identifier`, which is itself derived from the key and
     * value. Equal filters therefore hash alike whatever their `historyName`.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result *= 31
        result += value.hashCode()
        result *= 31
        result += identifier.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterDataV6> {
            override fun createFromParcel(parcel: Parcel): FilterDataV6 {
                return FilterDataV6(
                    key = FilterDataV6.Key.valueOf(parcel.readString()!!),
                    value = parcel.readValue(FilterDataV6::class.java.classLoader)!!,
                    historyName = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<FilterDataV6?> {
                return arrayOfNulls(size)
            }
        }
    }
}
