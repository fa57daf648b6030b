/*
 * Gson TypeToken capturing ApiResponse<OnboardingPreferenceData> for the onboarding categories
 * response.
 */
package app.remote.api

import app.onboarding2.OnboardingPreferenceData
import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken

class OnboardingResultToken : TypeToken<ApiResponse<OnboardingPreferenceData>>()
