/*
 * Models a service type as an id and title pair with value equality over both fields, and supplies
 * a fixed default list of types.
 */
package service.type

class ServiceType (val id : String, val title: String){

    fun isSpecialServiceType() = id.equals("1020000")

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * 시술 종류 목록
         */
        fun serviceTypes(): List<ServiceType> = listOf(
            ServiceType(
                id = "",
                title = "성형"
            ),
            ServiceType(
                id = "",
                title = "시술"
            )
        )
    }

    /**
     * Two instances are equal only when both id and title match; hashCode combines the same two
     * fields, so equal objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceType) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServiceType(" +
                "id=${id}, " +
                "title=${title}" +
                ")"
    }
}
