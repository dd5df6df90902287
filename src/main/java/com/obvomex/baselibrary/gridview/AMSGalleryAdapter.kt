/*
 * Feeds a list of image URLs to an AdapterView as gallery cells. Each call to getView reuses or
 * inflates an ams_grid_gallery cell, applies the aspect_rat dimension ratio to its image, and
 * loads the URL at that position through AMSViewUtils.setImage. getItem always returns null and
 * getItemId always returns 0, so callers can only identify a cell by its position.
 */
package com.obvomex.baselibrary.gridview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.AMSViewUtils

class AMSGalleryAdapter(
    private val galleryList: List<String>, private val context: Context, private val aspect_rat: String) : BaseAdapter() {
    /**
     * The inflater is fetched from the context on the first getView call and reused after that.
     */
    private var layoutInflater: LayoutInflater? = null
    private var courseIV: ImageView? = null
    override fun getCount(): Int {
        return galleryList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (layoutInflater == null) {
            layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        if (convertView == null) {
            // A cell is inflated only when the view has no recycled convertView, and it gets
            // match-parent params because it is inflated with no parent.
            convertView = layoutInflater!!.inflate(R.layout.ams_grid_gallery, null)
            convertView!!.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)
        }
        val amsGalleryIV = convertView!!.findViewById<ImageView>(R.id.img_gallery)
        val ams_const_img_view = convertView.findViewById<ConstraintLayout>(R.id.const_img_view)
        // The ratio is copied from the cell's current constraints and applied again on every bind,
        // so recycled cells also get it.
        val constraintSet = ConstraintSet()
        constraintSet.clone(ams_const_img_view)
        // aspect_rat uses the ConstraintLayout ratio format, for example "16:9" makes the image
        // height nine sixteenths of its width.
        constraintSet.setDimensionRatio(R.id.img_gallery, aspect_rat)
        constraintSet.applyTo(ams_const_img_view)
        AMSViewUtils.setImage(context, galleryList[position], amsGalleryIV)
        return convertView
    }
}
