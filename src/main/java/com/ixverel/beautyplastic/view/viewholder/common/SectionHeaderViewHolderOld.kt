/*
 * Binds a SectionHeader model into a header row of title, optional image, "show all" link,
 * description and divider. Views are looked up lazily from holder, except that title is resolved
 * at construction so its layout text size can be stored. bindData chooses the clickable element
 * from scheme and image, then applies padding, margins and divider settings. G clears texts and
 * click listeners before reuse.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class SectionHeaderViewHolderOld(var holder: View): ModelViewHolder(holder) {

    private val root : LinearLayout by lazy { this.holder.findViewById(R.id.root) as LinearLayout }
    private val div : View by lazy { this.holder.findViewById(R.id.div) as View }
    private val image: RoundRectImageView by lazy { this.holder.findViewById(R.id.image) as RoundRectImageView }
    private val title : TextView by lazy { this.holder.findViewById(R.id.title) as TextView }
    /**
     * Reading title here forces its lazy lookup at construction and keeps the layout's pixel size,
     * so bindData can undo the 14dp size that imageRunable sets on an earlier bind.
     */
    private val titleTextSize : Float = title.textSize
    private val showAll : TextView by lazy { this.holder.findViewById(R.id.show_all) as TextView }
    private val description : TextView by lazy { this.holder.findViewById(R.id.description) as TextView }

    /**
     * Empties both texts, resets the image and removes all three click listeners so a reused row
     * keeps no earlier header's actions.
     */
    override fun G() {
        super.G()
        title.text = ""
        description.text = ""

        image.reset()

        image.setOnClickListener(null)
        title.setOnClickListener(null)
        showAll.setOnClickListener(null)
    }

    /**
     * Input that is null or not a SectionHeader is ignored, and the views keep their current
     * state.
     */
    override fun bindData(data: Model?) {

        (data as? SectionHeader)?.let { header->

            val imageRunable = {
                image.visibility = View.VISIBLE
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtil.dpToPixel(14).toFloat())
                image.load(header.image)

                image.setOnClickListener(object : OnSingleClickListener(){
                    override fun onSingleClick(v: View) {
                        header.runDetail()
                    }
                })

                title.setOnClickListener(object : OnSingleClickListener(){
                    override fun onSingleClick(v: View) {
                        header.runDetail()
                    }
                })
            }

            val noImageRunable = {
                image.visibility = View.GONE
                showAll.visibility = View.VISIBLE

                showAll.setOnClickListener(object : OnSingleClickListener(){
                    override fun onSingleClick(v: View) {
                        header.runDetail()
                    }
                })
            }

            val total = header.totalCount

            // Restore the layout size first; only the image branch shrinks the title again.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)

            // A null total adds an empty font span; for example, title "Eyes" with total 12 gives
            // "Eyes" followed by a colored " 12".
            title.text =  "${header.title} <font color=\"#897dff\">${(total?.let { " $it" } ?: "")}</font>".fromHtml()

            // Only a non-empty scheme makes the header clickable: with an image, the image and
            // title open the detail, otherwise the "show all" link does.
            if(header.scheme?.isNotEmpty() == true){
                if (header.image != null) {
                    showAll.visibility = View.GONE
                    imageRunable()
                } else {
                    image.visibility = View.GONE
                    noImageRunable()
                }
            }else{
                image.visibility = View.GONE
                showAll.visibility = View.GONE
            }


            if (header.description?.isNotEmpty() == true) {
                description.text = header.description
                description.visibility = View.VISIBLE
                // With a description the top padding is 13dp and the bottom 8dp; without one it is
                // 30dp and 19dp.
                root.setPadding(ViewUtil.dpToPixel(20), ViewUtil.dpToPixel(13), ViewUtil.dpToPixel(20), ViewUtil.dpToPixel(8))
            } else {
                description.visibility = View.GONE
                root.setPadding(ViewUtil.dpToPixel(20), ViewUtil.dpToPixel(30), ViewUtil.dpToPixel(20), ViewUtil.dpToPixel(19))
            }

            // Either explicit value replaces the padding set above, and the missing side becomes
            // 0; for example, topPadding 10 with no bottomPadding gives 10dp on top and 0 below.
            if(header.topPadding != null || header.bottomPadding != null){
                root.setPadding(ViewUtil.dpToPixel(20), header.topPadding?.dpToPx() ?: 0, ViewUtil.dpToPixel(20), header.bottomPadding?.dpToPx() ?: 0)
            }

            (root.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(0, header.topMargin?.dpToPx() ?: 0, 0, header.bottomMargin?.dpToPx() ?: 0)
                root.layoutParams =this
            }

            div.visibility = if(header.idDivExist) View.VISIBLE else View.GONE
            (div.layoutParams as LinearLayout.LayoutParams).apply {
               // Divider margins are applied even when the divider is gone.
               setMargins(0, header.divTopMargin?.dpToPx() ?: 0, 0, header.divBottomMargin?.dpToPx() ?: 0)
               div.layoutParams = this
            }
        }
    }
}
