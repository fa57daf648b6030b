package app.doctor.data

import app.common.model.Displayable
import app.comment.model.CommentRecord
import com.pritalix.android.data.model.Doctor as Doctor2

data class DoctorEntity(
    val id: String?,
    val name: String?,
    val position: String?,
    val specialties: String?,
    val hospitalName: String?,
    val profilePhotoUrl: String?
) : CommentRecord, Displayable {
    /**
     * A null id or name becomes an empty string, while position, specialties, hospital name and
     * photo URL stay nullable and pass through unchanged.
     */
    override fun toDomain(): Doctor2 = Doctor2(
        id = id.orEmpty(),
        name = name.orEmpty(),
        position = position,
        specialties = specialties,
        hospitalName = hospitalName,
        profilePhotoUrl = profilePhotoUrl
    )
}
