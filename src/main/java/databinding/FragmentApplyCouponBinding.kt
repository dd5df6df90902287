/*
 * Unlike bind in the address bindings, inflate creates the view itself, and the constructor then
 * looks up each child once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R

/** The views of R.layout.fragment_apply_coupon that the coupon screen uses. */
class FragmentApplyCouponBinding private constructor(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.ams_title_bar)
    val btnApplyCoupon: AMSButtonView = rootView.findViewById(R.id.btn_apply_coupon)
    val etCoupon: EditText = rootView.findViewById(R.id.et_coupon)
    val tvCouponStatus: TextView = rootView.findViewById(R.id.tv_coupon_status)
    val ivCouponStatus: ImageView = rootView.findViewById(R.id.iv_coupon_status)
    val rvCoupons: RecyclerView = rootView.findViewById(R.id.rv_coupons)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attach follows LayoutInflater.inflate. With true and a parent, the layout is added to
         * parent and parent is returned, so root becomes parent and the lookups search parent's
         * whole tree.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentApplyCouponBinding(inflater.inflate(R.layout.fragment_apply_coupon, parent, attach))
    }
}
