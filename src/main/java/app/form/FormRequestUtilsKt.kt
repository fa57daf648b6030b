/*
 * Builds a form request body from the form's type and its inputs, swapping in cached values by
 * input position, and reports whether the form was submitted.
 */
package app.form

import com.dordavel.channel.plugin.android.util.RequestUtils
import com.dordavel.okhttp3.RequestBody
import io.channel.plugin.android.model.entity.Form

fun Form.buildFormBody(
  cachedValues: Map<Int, Any?>
): RequestBody {
  return RequestUtils.form()
    .set("type", type)
    .set(
      "inputs",
      inputs.mapIndexed { index, formInput ->
        when (cachedValues.containsKey(index)) {
          true -> {
            formInput.clone(cachedValues[index])
          }
          false -> formInput
        }
      }
    )
    .create()
}

fun Form.isSubmitted() = submittedAt != null
