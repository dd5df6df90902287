/*
 * Handles the pay button on an order row. If the order has a checkout payment URL, or failing that
 * a payment URL, the order is reported to the owning adapter's onPayClick with TRUE. Otherwise the
 * button's animation only replays on the holder's payment view.
 */
package shop.listeners;

import android.view.View;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.shop.Mvvm.adapter.MyOrders.MyOrderListPageAdapter;
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel;

public final class PaymentLinkClickListener implements View.OnClickListener {
    public final CustomerMyOrdersPaggerModel response;
    public final MyOrderListPageAdapter.OrderViewHolder holder;
    public final AMSButtonView button;
    public final MyOrderListPageAdapter owner;

    public PaymentLinkClickListener(CustomerMyOrdersPaggerModel response, MyOrderListPageAdapter.OrderViewHolder holder, AMSButtonView button, MyOrderListPageAdapter owner) {
        this.response = response;
        this.holder = holder;
        this.button = button;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // without any payment URL, only play the button's animation
        String checkoutPaymentUrl = response.getOrder_checkout_payment_url();
        // The checkout URL is checked first, and a non-empty one skips the payment URL check. An
        // empty string counts the same as null.
        if (checkoutPaymentUrl == null || checkoutPaymentUrl.length() == 0) {
            String paymentUrl = response.getPayment_url();
            if (paymentUrl == null || paymentUrl.length() == 0) {
                holder.paymentView.startAnimation(button.getAnimation());
                return;
            }
        }
        // Reached when either URL is non-empty. It does not say which URL was found.
        owner.onPayClick.invoke(response, Boolean.TRUE);
    }
}
