package doctorsearch

import doctorrepository.HospitalRepository

/**
 * Doctors matching a name, within one hospital when an id is given; a missing value is sent empty.
 */
class SearchDoctorsUseCase(
    private val repository: HospitalRepository
) {
    suspend fun search(query: String?, hospitalId: String?) =
        repository.searchDoctors(query.orEmpty(), hospitalId.orEmpty())
}
