/*
 * Shows the coupons already applied in a RecyclerView. Each row has the coupon code in upper case,
 * its message and a remove icon. Tapping remove passes the coupon's code and the row's position to
 * onRemove. The caller does the actual removal and any list update.
 */
package shop.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.model.response.Coupon.CouponsAppliedProduct
import com.obvomex.shop.R

/** The applied coupons: code and message, and a remove that hands (code, position) to [onRemove]. */
class CouponAdapter(
    val context: Context,
    val coupons: List<CouponsAppliedProduct.AppliedCoupon>,
    val onRemove: (String, Int) -> Unit,
) : RecyclerView.Adapter<CouponAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val code: TextView = view.findViewById(R.id.tv_coupon_code)
        val message: TextView = view.findViewById(R.id.tv_coupon_message)
        val remove: View = view.findViewById(R.id.iv_coupon_remove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false))

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coupon = coupons[position]
        holder.code.text = coupon.code.uppercase()
        holder.message.text = coupon.message
        // The position is read when the icon is tapped, not when the row is bound, so a row that
        // moved after earlier removals reports where it is now. It is RecyclerView.NO_POSITION
        // (-1) while the row is unbound. The code passed is the original, not the upper-cased one.
        holder.remove.setOnClickListener { onRemove(coupon.code, holder.bindingAdapterPosition) }
    }
}
