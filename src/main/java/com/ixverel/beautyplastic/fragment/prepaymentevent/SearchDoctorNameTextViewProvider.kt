/*
 * Finds the doctor name TextView inside the given view anew on every call, without caching it.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.R

class SearchDoctorNameTextViewProvider(private val view: View): () -> TextView {
    override fun invoke(): TextView =
        view.findViewById(R.id.textview_doctor_name)
}
