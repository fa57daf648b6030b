/*
 * Model holding a nullable integer flag and a nullable string, exposed as JVM fields.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.ixverel.beautyplastic.model.Model

class HospitalInfo : Model() {
    @JvmField
    var isSafe: Int? = null
    @JvmField
    var data: String? = null
}
