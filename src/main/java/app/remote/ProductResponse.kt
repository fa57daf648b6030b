/*
 * Extends ContentItem with product listing fields read by Gson: name, regular and discount prices,
 * region, hospital name and image.
 */
package app.remote

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * Every field is mutable and nullable, so a missing JSON key leaves that field null.
 */
class ProductResponse : ContentItem() {

    //  상품명
    @SerializedName("name")
    var name : String? = null

    //  가격
    @SerializedName("price")
    var price : Int? = null

    // 할인 가격
    @SerializedName("discount_price")
    var discountPrice : Int? = null

    //  지역
    @SerializedName("region")
    var region : String? = null

    //  병원명
    @SerializedName("hospital_name")
    var hospitalName : String? = null

    //  이미지
    @SerializedName("image")
    var image : String? = null
}
