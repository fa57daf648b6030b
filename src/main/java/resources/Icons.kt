package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's drawable resources, as the screens refer to them.
 */
object Icons {
    const val aiSuggestion = R.drawable.ai_suggestion
    const val openAnswer = R.drawable.open_answer
}
