package shop.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.shop.Mvvm.adapter.MyOrders.MyOrderListPageAdapter;
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel;

/**
 * Pay click for one order row.
 */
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
        CustomerMyOrdersPaggerModel createOrderResponse = this.response;
        MyOrderListPageAdapter.OrderViewHolder orderViewHolder = this.holder;
        AMSButtonView sb = this.button;
        MyOrderListPageAdapter ordersAdapter = this.owner;
        // without any payment URL, only play the button's animation
        String checkoutPaymentUrl = createOrderResponse.getOrder_checkout_payment_url();
        // One non-empty URL is enough. The checkout payment URL is checked first and the payment
        // URL only when it is null or empty.
        if (checkoutPaymentUrl == null || checkoutPaymentUrl.length() == 0) {
            String paymentUrl = createOrderResponse.getPayment_url();
            if (paymentUrl == null || paymentUrl.length() == 0) {
                Animation animation = sb.getAnimation();
                orderViewHolder.paymentView.startAnimation(animation);
                return;
            }
        }
        // The response is passed on together with Boolean.TRUE.
        ordersAdapter.onPayClick.invoke(createOrderResponse, Boolean.TRUE);
    }
}
