/*
 * Shows at most rows × columns images in a vertical RecyclerView grid, with both counts read from
 * XML attributes. setupBy trims the list to that cap and flags the last shown image so its cell
 * shows a "+N" overlay, where N is the number of images left out. Row clicks go through the
 * adapter's lambda to whichever listener setupBy stored most recently.
 */
package com.ixverel.beautyplastic.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder
import kotlin.properties.Delegates

class SqaureImageGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    //Objects
    private val adapter : GridImageAdapter<Image>
    private val recyclerView : RecyclerView
    private var onImageClickListener : ((image:Image)->Unit)? = null
    private val gridItemLimitCount : Int

    init {
        //TypedArray
        context.obtainStyledAttributes(attrs, R.styleable.PrepaymentReviewImageGridView).let { typedArray ->
            val rows = typedArray.getInt(R.styleable.PrepaymentReviewImageGridView_rows, 1)
            val columns = typedArray.getInt(R.styleable.PrepaymentReviewImageGridView_columns, 1)
            // Both attributes default to 1, so an unset grid shows one image.
            gridItemLimitCount = rows * columns
            typedArray.recycle()

            //View setup
            adapter = GridImageAdapter<Image>(object : ((Image?) -> Unit){
                override fun invoke(image: Image?) {
                    image?:return
                    onImageClickListener?.invoke(image)
                }
            })
            // Only columns sets the span count; rows only enters the cap.
            recyclerView = createRecyclerView(context, columns, adapter)
            addView(recyclerView)
            // Assigning goes through the observable delegate and calls notifyDataSetChanged.
            adapter.images = listOf()
        }

    }

    //Private method-------------------------------------------------------------------------------------------------------------------------------------------------------------
    private fun createRecyclerView(context : Context, columns : Int, adapter : GridImageAdapter<Image>) : RecyclerView = RecyclerView(context).apply {
        layoutManager = GridLayoutManager(context, columns, RecyclerView.VERTICAL, false)
        this@apply.adapter = adapter
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setupBy(images: List<Image>?, onImageClickListener: ((image:Image) -> Unit)? = null) {
        // A null or empty list returns early and keeps the previous images and listener.
        if (images.isNullOrEmpty()) return
        this.onImageClickListener = onImageClickListener
        //Set data
        adapter.hiddenCount = images.size - gridItemLimitCount
        // The flag is written on the caller's Image object. Writing false when nothing is hidden
        // clears a flag left by an earlier call.
        adapter.images = images.subList(0, kotlin.math.min(images.size, gridItemLimitCount)).also { list ->
            list.last().isShowMoreText = images.size > gridItemLimitCount
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private class GridImageAdapter<T:Image>(private val onItemClickListener:((T?)->Unit)? = null) : RecyclerView.Adapter<GridImageAdapter<T>.GridImageItemViewHolder>() {

        //VMs
        var hiddenCount : Int = 0
        /**
         * Every assignment, even of an equal list, redraws the whole grid.
         */
        var images : List<T> by Delegates.observable(emptyList()){ _, _, _ ->
            notifyDataSetChanged()
        }

        //Implement override
        override fun getItemCount(): Int = images.size
        override fun onBindViewHolder(holder: GridImageItemViewHolder, position: Int) {
            holder.bindData(images.getOrNull(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridImageItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_prepayment_review_grid_image, parent, false)
            return GridImageItemViewHolder(view).also { holder ->
                holder.itemView.setOnClickListener {
                    // bindingAdapterPosition can be NO_POSITION (-1), and getOrNull then yields
                    // null, which the click lambda ignores.
                    onItemClickListener?.invoke(images.getOrNull(holder.bindingAdapterPosition))
                }
            }
        }

        //Sub view-holder
        inner class GridImageItemViewHolder(itemView: View) : ModelViewHolder(itemView){

            //Views
            private val reviewImageView : RoundRectSquareImageView by lazy {itemView.findViewById(R.id.review_image)}
            /**
             * The views are looked up lazily on first access, which happens in init.
             */
            private val reviewImageMoreTextView : RoundRectTextView by lazy {itemView.findViewById(R.id.review_image_more)}

            init {
                //Scale type
                reviewImageView.scaleType(ImageView.ScaleType.CENTER_CROP)
            }

            //Implement override
            override fun bindData(data: Model?) {
                // Data that is not an Image leaves the holder's previous content untouched.
                val image = data as? Image ?: return
                reviewImageView.load(image.smallImage)
                //More text
                if (image.isShowMoreText) {
                    reviewImageMoreTextView.visibility = View.VISIBLE
                    // hiddenCount is read at bind time; setupBy sets it before images, so the
                    // redraw sees the new count.
                    reviewImageMoreTextView.text = "+$hiddenCount"
                } else {
                    reviewImageMoreTextView.visibility = View.GONE
                }
            }
        }
    }
}
