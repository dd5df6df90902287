package app.shop.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The views of R.layout.fragment_cart that the cart screen uses, found by its createBinding. */
class CartBinding(
    val root: RelativeLayout,
    val amsTitleBar: AMSTitleBar,
    val btnCheckout: AMSButtonView,
    val btnShopNow: AMSButtonView,
    val cvApplyCoupon: CardView,
    val cvRedeemRewards: CardView,
    val ivCouponDiscount: ImageView,
    val ivRewardsCancel: ImageView,
    val llAdBottom: LinearLayout,
    val llAdTop: LinearLayout,
    val nestedScrollView: NestedScrollView,
    val rlEmptyCart: RelativeLayout,
    val rvCartProducts: RecyclerView,
    val rvRecentProducts: RecyclerView,
    val tvCartTaxAmount: TextView,
    val tvCartTaxHead: TextView,
    val tvCouponDiscountAmount: TextView,
    val tvCouponHeading: TextView,
    val tvRecentProducts: TextView,
    val tvRewardPoints: TextView,
    val tvRewardsAmount: TextView,
    val tvRewardsHeading: TextView,
    val tvSubtotalAmount: TextView,
    val tvTotalAmount: TextView,
)
