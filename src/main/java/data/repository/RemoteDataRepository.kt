/*
 * Declares a repository built on a ViewModelFactory that implements JsonEncoder.
 */
package data.repository

import remote.ViewModelFactory
import domain.JsonEncoder

class RemoteDataRepository(
    private val remoteDataSource: ViewModelFactory
) : JsonEncoder {
   
}
