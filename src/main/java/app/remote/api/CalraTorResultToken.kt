package app.remote.api

import app.remote.CalraTorResponse
import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Matches getEventCalraTor, whose data holds one CalraTorResponse.
 */
class CalraTorResultToken : TypeToken<ApiResponse<CalraTorResponse>>()
