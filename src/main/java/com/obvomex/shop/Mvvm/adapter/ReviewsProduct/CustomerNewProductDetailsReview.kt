/*
 * Shows a product's customer reviews in a RecyclerView, one inflated row per review. For every
 * bound row, onBindViewHolder reads the store settings JSON from NewSharedPreference and parses it
 * with Gson. It uses those settings to show or hide the star rating and the verified badge, and
 * then lets the review's own verified flag decide the badge. It then hands the review to the view
 * holder's bind, which fills in the reviewer, rating, HTML-stripped text and a formatted date.
 * Rows only change when the caller appends reviews with updateAppList and then refreshes the
 * adapter.
 */
package com.obvomex.shop.Mvvm.adapter.ReviewsProduct

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

class CustomerNewProductDetailsReview(
    var listProductReviews: ArrayList<ProductReviewsResponseModel>,
    var context: Context
) : RecyclerView.Adapter<CustomerNewProductDetailsReview.AppListViewHolder>() {

    /**
     * Reparsed from the stored settings JSON on every bind; its id and value pairs control whether
     * the rating stars and the verified badge are shown.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     *function using for update  the List
     * @param newAppList
     */
    fun updateAppList(newAppList: List<ProductReviewsResponseModel>) {
        // Appends to the current list instead of replacing it, and sends no change notification,
        // so the caller must refresh the adapter before new rows appear.
        listProductReviews.addAll(newAppList)
    }

    /**
     * create ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_product_reviews, parent, false
        )
        return AppListViewHolder(inflatedView)
    }

    /**
     * get item count
     * @return number of reviews in the list
     */
    override fun getItemCount(): Int {
        return listProductReviews.size
    }

    /**
     * compose the bind to holder
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        settingResponse = ArrayList<SettingResponse>()
        // The settings JSON is read and parsed again for every bound row, so a change to the
        // stored value takes effect on the next bind.
        val responseSettingData: String =
            NewSharedPreference.getInstance().getString("responseSettingData")
        val gson = Gson()
        settingResponse = gson.fromJson(
            responseSettingData,
            Array<SettingResponse>::class.java
        ).toList()

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_enable_reviews")) {
                    if (settingResponse[i].value.toString().equals("yes")) {
                        holder._ratingStar.visibility = View.VISIBLE
                    } else {
                        holder._ratingStar.visibility = View.GONE
                    }
                }
            }
        } catch (ex: Exception) {
        }
        try {
            // This loop runs after the enable-reviews loop, so its yes or no decides star
            // visibility whenever both settings are present; for example, reviews "yes" with
            // rating "no" leaves the stars hidden.
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_enable_review_rating")) {
                    if (settingResponse[i].value.toString().equals("yes")) {
                        holder._ratingStar.visibility = View.VISIBLE
                    } else {
                        holder._ratingStar.visibility = View.GONE
                    }
                }
            }
        } catch (ex: Exception) {
        }

        // Sets the verified badge from the store setting; the per-review check below can then
        // override it.
        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_review_rating_verification_label")) {
                    if (settingResponse[i].value.toString().equals("yes")) {
                        holder._linearLayoutVerified.visibility = View.VISIBLE
                    } else {
                        holder._linearLayoutVerified.visibility = View.GONE
                    }
                }
            }
        } catch (ex: Exception) {
        }

        try {
            // A null verified flag makes the !! throw, and the empty catch then keeps the
            // setting-based badge; otherwise only a value equal to true shows the badge, so the
            // review's flag wins over the setting.
            var verified: Any = listProductReviews.get(position).verified!!
            if(verified==true){
                holder._linearLayoutVerified.visibility = View.VISIBLE
            }
            else{
                holder._linearLayoutVerified.visibility = View.GONE
            }
        } catch (ex: Exception) {
        }

        holder.bind(listProductReviews.get(position),context)
    }

    /**
     * create the ViewHolder
     * @param view
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _ratingUserName: TextView = view.findViewById<TextView>(R.id._ratingUserName)
        var _ratingStar: RatingBar = view.findViewById<RatingBar>(R.id._ratingStar)
        var _linearLayoutVerified: LinearLayout = view.findViewById<LinearLayout>(R.id._linearLayoutVerified)
        var _textReviewDescription: TextView = view.findViewById<TextView>(R.id._textReviewDescription)
        var _textReviewDate: TextView = view.findViewById<TextView>(R.id._textReviewDate)
        val f: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

        /**
         * function for bind the data
         * @param portalAppModel
         */
        fun bind(portalAppModel: ProductReviewsResponseModel, context: Context) {

            _ratingUserName.text = portalAppModel.reviewer.toString()
            // The rating is converted through its string form, so it must be numeric text; for
            // example, 4 becomes 4.0f.
            _ratingStar.rating = portalAppModel.rating.toString().toFloat()
           // Opening paragraph tags and <br /> tags are removed before legacy HTML parsing, so the
           // review text shows without those breaks.
           _textReviewDescription.text = Html.fromHtml(portalAppModel.review.toString().replace("<p>", "").replace("<br />", ""), Html.FROM_HTML_MODE_LEGACY)
           try {
               // The !! throws when no store is selected, and that case, like any exception from
               // formatting with the store's date format, falls through to the generic date
               // conversion in the catch.
               val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore!!
               // The T separating date and time in the timestamp is replaced with a space before
               // formatting.
               _textReviewDate.text = Helper.exactDateFormat(selectedNewStore.date_format, portalAppModel.date_created.toString().replace("T", " "))
           } catch (ex: Exception) {
               _textReviewDate.text = Helper.ChangeDateToString(portalAppModel.date_created.toString().replace("T", " "))
           }

        }
    }
}
