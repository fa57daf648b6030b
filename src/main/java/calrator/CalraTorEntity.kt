/*
 * Turns a raw type string and count into a CalraTor model; it returns null when the type is
 * unrecognised or the count is missing or not positive.
 */
package calrator

import app.common.model.Displayable
import app.model.calrator.CalraTor
import com.pritalix.domain.model.event.CalraTorType

data class CalraTorEntity(
    val type: String?,
    val count: Int?,
) : Displayable {

    override fun toModel(): CalraTor? {
        val type = CalraTorType.fromValue(type)

        if (type == null) {
            return null
        }

        val count = count?.takeIf {
            it > 0
        } ?: return null

        return CalraTor(type, count)
    }
}
