/*
 * Maps a domain Doctor2 to a presentation DoctorModel field by field, renaming uid to id and
 * department to departmentName.
 */
package app.mapper

import com.pritalix.presentation.model.review.write.DoctorModel
import domain.Doctor2

internal fun Doctor2.toDoctorModel(): DoctorModel {
    return DoctorModel(
        id = uid,
        departmentName = department,
        name = name,
        hospitalName = hospitalName,
        hiraName = hiraName,
        profileImageUrl = profileImageUrl
    )
}
