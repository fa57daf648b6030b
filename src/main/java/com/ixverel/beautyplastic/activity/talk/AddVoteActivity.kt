/*
 * Edits a vote's option rows and hands them back to the caller as the activity result; each row
 * holds text and an optional picked image. The view model keeps editTexts and textValues in step
 * with the rows in resultsLayout, so a row's child index is also its index in both lists.
 * textValues holds a cached image path, or null, for each row. onNewIntent rebuilds the rows from
 * the "texts", "images" and "is_multiple" extras. Tapping a row records it in pendingItem and
 * launches the image picker, whose result fills that row, and submitVote validates the rows before
 * returning them.
 */
package com.ixverel.beautyplastic.activity.talk

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.viewmodel.talk.WriteTalkViewModel
import app.ui.binding.ImageEditBinding
import app.ui.binding.SettingsPanelBinding
import app.ui.showToast
import imagepicker.PickImagesContract
import imagepicker.PickImagesRequest
import imagepicker.PickImagesResult
import imagepicker.showResultToast
import com.ixverel.beautyplastic.R

class AddVoteActivity : BaseBindingActivity<SettingsPanelBinding, WriteTalkViewModel>() {
    /**
     * The row waiting for a picker result; it is set just before launch and read in onImagePicked.
     */
    private var pendingItem: ImageEditBinding? = null
    /**
     * Registered while the activity is being constructed, which the result API requires before the
     * activity starts.
     */
    private val imagePicker = registerForActivityResult(PickImagesContract()) { it.onImagePicked() }

    private fun addOptionRow(text: String?, image: String?) {
        val binding = ImageEditBinding.inflate(layoutInflater, null, false)
        this.binding?.toolbarPanel?.resultsLayout?.addView(binding.root)
        // Visible bottomImage means the row has no image; topImage acts as the remove control and
        // shows alongside the photo.
        binding.bottomImage.visibility = if (image == null) View.VISIBLE else View.GONE
        binding.photoView.visibility = if (image == null) View.GONE else View.VISIBLE
        binding.topImage.visibility = if (image == null) View.GONE else View.VISIBLE
        binding.inputField.setText(text)
        binding.photoView.load(image)
        binding.editLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                pendingItem = binding
                imagePicker.launch(PickImagesRequest(1))
            }
        })
        binding.topImage.setOnClickListener {
            onRemoveImage(binding, it)
        }
        // Both lists get one entry per row, keeping them index-aligned with the child views.
        viewModel?.editTexts?.add(binding.inputField)
        viewModel?.textValues?.add(image)
    }

    private fun onRemoveImage(binding: ImageEditBinding, v: View) {
        this.binding
            ?.let {
                viewModel
                    ?.textValues
                    ?.set(
                        it.toolbarPanel.resultsLayout.indexOfChild(binding.root),
                        null
                    )
            }
        binding.bottomImage.visibility = View.VISIBLE
        binding.topImage.visibility = View.GONE
        binding.photoView.visibility = View.GONE
    }

    private fun onCloseClick(it: View) {
        finish()
    }

    private fun onSubmitClick(it: View) {
        submitVote()
    }

    private fun onAddOptionClick(it: View) {
        addOptionRow(null, null)
    }

    private fun onMultipleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // selectedCount stores the multiple-choice switch as 1 when checked and 0 otherwise.
        viewModel?.selectedCount = if (isChecked) 1 else 0
    }

    private fun PickImagesResult.onImagePicked() {
        showResultToast(this@AddVoteActivity)
        // Returns early when nothing was picked or no row, binding or view model is available, so
        // the row stays unchanged.
        val uri = images.firstOrNull() ?: return
        val item = pendingItem ?: return
        val binding = binding ?: return
        val viewModel = viewModel ?: return
        // The picked image is copied into the cache, and its path becomes the row's value in
        // textValues.
        val path = ImageUtils.copyUriToCache(this@AddVoteActivity, uri)
        viewModel.textValues[binding.toolbarPanel.resultsLayout.indexOfChild(item.root)] = path
        item.bottomImage.visibility = View.GONE
        item.topImage.visibility = View.VISIBLE
        item.photoView.visibility = View.VISIBLE
        item.photoView.load(path)
        // Replaces the remove listener set in addOptionRow with one that locates the slot by path.
        item.topImage.setOnClickListener {
            clearImage(viewModel, path, item)
        }
    }

    private fun clearImage(viewModel: WriteTalkViewModel, path: String?, binding: ImageEditBinding) {
        // The slot is found by matching the path value, not by the row's position.
        val index = viewModel.textValues.indexOf(path)
        viewModel.textValues[index] = null
        binding.bottomImage.visibility = View.VISIBLE
        binding.topImage.visibility = View.GONE
        binding.photoView.visibility = View.GONE
    }

    private fun submitVote() {
        val texts = ArrayList<String>()
        val images = ArrayList<String?>()
        viewModel?.let { viewModel ->
            viewModel.editTexts.forEachIndexed { index, view ->
                if (view.text.toString().isNotEmpty()) texts.add(view.text.toString())
                val item = this.binding?.toolbarPanel?.resultsLayout?.getChildAt(index) as ViewGroup
                val imageView = item.requireViewById<ImageView>(R.id.edit_top_image)
                // An image entry is added only for rows with non-empty text: the stored path when
                // the remove control is visible, otherwise null, so images stays parallel to
                // texts.
                if (view.text.toString().isNotEmpty() && imageView.visibility == View.VISIBLE) images.add(viewModel.textValues[viewModel.editTexts.indexOf(view)])
                else if (view.text.toString().isNotEmpty() && imageView.visibility == View.GONE) images.add(null)
            }
        }

        // Requires at least two options that are not blank once characters up to space are
        // trimmed; for example "a", " " and "b" leave two and pass.
        if (texts.filter { it.trim { c -> c <= ' ' }.isNotEmpty() }.size < 2) {
            Global.requireAppContext().showToast(getString(R.string.select_minimum_2_options))
            return
        }
        if (images.isNotEmpty() && images.size != texts.size) {
            Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.topic_required))
            return
        }

        val intent = Intent()
        intent.putExtra("texts", texts)
        intent.putExtra("images", images)
        // Sent as a nullable Int, 1 for multiple choice and 0 otherwise.
        intent.putExtra("is_multiple", viewModel?.selectedCount)
        setResult(RESULT_OK, intent)
        finish()
        (currentFocus as? EditText)?.let { ViewUtils.hideKeyboard(it) }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) = SettingsPanelBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?) = WriteTalkViewModel()

    override fun bindViewModel() {
        super.bindViewModel()
        binding?.panelLayout?.setOnClickListener(::onCloseClick)
        binding?.titleText?.setOnClickListener(::onSubmitClick)
        binding?.toolbarPanel?.headerLayout?.setOnClickListener(::onAddOptionClick)
        binding?.enabledCheck?.setOnCheckedChangeListener(::onMultipleChanged)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launch intent goes through onNewIntent, so the first launch and later deliveries
        // share one setup path.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding?.toolbarPanel?.resultsLayout?.removeAllViews()
        viewModel?.editTexts?.clear()
        val texts = intent.getStringArrayListExtra("texts")
        viewModel?.textValues = intent.getStringArrayListExtra("images") ?: ArrayList()
        viewModel?.selectedCount = intent.getIntExtra("is_multiple", 0)
        // With no incoming texts, the editor starts with three empty rows.
        if (texts.isNullOrEmpty()) {
            addOptionRow(null, null)
            addOptionRow(null, null)
            addOptionRow(null, null)
        }
        else viewModel?.run { texts.zip(textValues).forEach { addOptionRow(it.first, it.second) } }
        binding
            ?.enabledCheck
            ?.setChecked(viewModel?.selectedCount == 1)
    }
}
