/*
 * A callout banner model with images, colored title, subtitle and button text, a delete id and a
 * close-button flag. Its equality and hash cover only some of these fields.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image

class CallOut(val deleteId: String?, val images: List<Image>,
val subTitle: ColorTextProperty?,
              val title: ColorTextProperty?,
              val button: ColorTextProperty?, val isShowClose: Boolean?) : Model() {

    /**
     * Equality combines Model's own check with deleteId, the inherited backgroundColor and the
     * three text properties; images and isShowClose play no part.
     */
    override fun equals(other: Any?): Boolean {
        val otherCallOut = other as? CallOut
        return super.equals(other) &&
                this.deleteId == otherCallOut?.deleteId &&
                this.backgroundColor == otherCallOut?.backgroundColor &&
                this.subTitle == otherCallOut?.subTitle &&
                this.title == otherCallOut?.title &&
                this.button == otherCallOut?.button
    }

    /**
     * Hashes the same fields that equals compares, folding each one in with the usual 31
     * multiplier and using 0 for null.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (deleteId?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CallOut(deleteId=$deleteId, images=$images, subTitle=$subTitle, title=$title, button=$button, isShowClose=$isShowClose)"
    }
}
