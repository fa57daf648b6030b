/*
 * Passes the search query and hospital id straight to the repository and returns its result.
 */
package hospitalsearch

import repository.HospitalRepository

class SearchHospitalsUseCase(private val repository: HospitalRepository) {
    suspend fun search(query: String, hospitalId:String) = repository.search(query, hospitalId)
}
