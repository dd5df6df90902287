/*
 * Shows merge-app entries in a RecyclerView, where each row has an optional name, country, URL and
 * rounded icon, plus a radio button for a single choice. onBindViewHolder fills each row from its
 * model's show flags and text, and loads the icon through Glide. Selection state is shared across
 * rows through checkedPosition and lastCheckedRB. The adapter remembers the chosen position so
 * recycled rows redraw correctly, and it unchecks the previous button when another row is picked.
 * Each pick reports the row's model through onItemClicked.
 */
package com.obvomex.baselibrary.mergeapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.model.AMSMergeAppModel
import com.obvomex.baselibrary.utils.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class AMSMergeAppsAdapter(
    private var itemList: List<AMSMergeAppModel>,
    var context: Context,
    private var onItemClicked: (AMSMergeAppModel) -> Unit
) :
    RecyclerView.Adapter<AMSMergeAppsAdapter.CustomViewHolder>() {

    /**
     * The radio button currently shown checked, kept so it can be unchecked when another row is
     * chosen; null when no bound row is checked.
     */
    private var lastCheckedRB: RadioButton? = null

    /**
     * Adapter position of the chosen row; it stays NO_POSITION until the user picks one, so no
     * button starts checked.
     */
    private var checkedPosition = RecyclerView.NO_POSITION

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val siteName = view.findViewById(R.id.txt_multi_site_head) as TextView
        val flagIcon = view.findViewById(R.id.img_flag) as ImageView
        val domainName = view.findViewById(R.id.txt_multi_site_domain) as TextView
        val countryName = view.findViewById(R.id.txt_multi_site_country) as TextView
        val radioButton = view.findViewById(R.id.radio_button) as RadioButton
        val rootView = view.findViewById(R.id.root) as ConstraintLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.ams_merge_apps_list,
                    parent, false
                )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // Holders are recycled, so every optional view is reset to GONE first; each one then shows
        // only when its flag equals 1 and its text is non-empty.
        val ams_multiSiteWP = itemList[position]

        //Apply Visibility
        holder.siteName.visibility = View.GONE
        holder.countryName.visibility = View.GONE
        holder.domainName.visibility = View.GONE

        //Set Data to Item
        if (ams_multiSiteWP.showAppName != null && ams_multiSiteWP.showAppName!! == 1) {
            // The name text is assigned even when empty, but the view stays hidden unless the name
            // has content.
            holder.siteName.text = ams_multiSiteWP.appName
            if (!ams_multiSiteWP.appName.isNullOrEmpty()) {
                holder.siteName.visibility = View.VISIBLE
            }
        } else {
            holder.siteName.visibility = View.GONE
        }

        if (ams_multiSiteWP.showCountryName != null && ams_multiSiteWP.showCountryName!! == 1) {

            if (!ams_multiSiteWP.countryName.isNullOrEmpty()) {
                holder.countryName.text = ams_multiSiteWP.countryName
                holder.countryName.visibility = View.VISIBLE
            }
        } else {
            holder.countryName.visibility = View.GONE
        }

        if (ams_multiSiteWP.showSiteUrl != null && ams_multiSiteWP.showSiteUrl!! == 1) {
            if (ams_multiSiteWP.siteUrl != null && ams_multiSiteWP.siteUrl!!.isNotEmpty()) {
                holder.domainName.text = ams_multiSiteWP.siteUrl!!
                holder.domainName.visibility = View.VISIBLE
            }
        } else {
            holder.domainName.visibility = View.GONE
        }

        // Either flag shows the one image view; the app icon and the country flag both load from
        // imageUrl, with corners rounded by 25 pixels.
        if ((ams_multiSiteWP.showAppIcon != null && ams_multiSiteWP.showAppIcon!! == 1) || (ams_multiSiteWP.showCountryFlag != null && ams_multiSiteWP.showCountryFlag!! == 1)) {
            CommonUtils.showLogsError("Item Icon " + ams_multiSiteWP.imageUrl)
            holder.flagIcon.visibility = View.VISIBLE
            Glide.with(context).asBitmap().load(ams_multiSiteWP.imageUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(25))).into(holder.flagIcon)
        } else {
            holder.flagIcon.visibility = View.GONE
        }

        // The old listener is removed before setting isChecked, or the recycled holder's previous
        // listener would fire for its former item and change the selection.
        holder.radioButton.setOnCheckedChangeListener(null)
        holder.radioButton.isChecked = position == checkedPosition
        // Keeps lastCheckedRB on the visible checked button; if this recycled button held that
        // role but now shows an unselected row, the reference is dropped so a later pick won't
        // uncheck the wrong row.
        if (holder.radioButton.isChecked) lastCheckedRB = holder.radioButton
        else if (lastCheckedRB === holder.radioButton) lastCheckedRB = null
        // The position is read from holder.adapterPosition when the change happens, because the
        // bind-time position can be stale after items move.
        holder.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) checkedPosition = holder.adapterPosition

            // To ensure that only one RadioButton is selectable at a time
            when {
                lastCheckedRB != null -> lastCheckedRB!!.isChecked = false
            }

            // Save the selected radio button as the last one.
            lastCheckedRB = buttonView as RadioButton
            onItemClicked(ams_multiSiteWP)
        }

        // Tapping anywhere on the row checks its radio button and goes through the listener above;
        // tapping a row that is already checked changes nothing, so onItemClicked is not called
        // again.
        holder.rootView.setOnClickListener {
            holder.radioButton.isChecked = true
        }
    }
}
