/*
 * A plain value holder for a concern entry. equals, hashCode and toString all cover the same four
 * fields, including the private id, so two concerns match only when every field matches.
 */
package com.ixverel.beautyplastic.model.content.etc

class Concern(
    private val id: String,
    val parentId: String,
    val name: String,
    val scheme: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Concern) return false
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (name != other.name) return false
        if (scheme != other.scheme) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + scheme.hashCode()
        return result
    }

    override fun toString(): String {
        return "Concern(id=$id, parentId=$parentId, name=$name, scheme=$scheme)"
    }
}
