/*
 * On a dialog button press, cancels the shipping method screen's payment status, order status and
 * countdown timers, then runs the screen's left-button action. Cancelling first means none of
 * those timers fires again once that action has run.
 */
package app.shop.ui2;

import android.content.DialogInterface;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ShippingMethodFragment fragment;
    public final AMSTitleBar.LeftButtonType leftButton;

    public DialogButtonListener(ShippingMethodFragment fragment, AMSTitleBar.LeftButtonType leftButton) {
        this.fragment = fragment;
        this.leftButton = leftButton;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.paymentStatusTimer.cancel();
        fragment.orderStatusTimer.cancel();
        fragment.countDownTimer.cancel();
        fragment.onLeftButtonClick(leftButton, fragment);
    }
}
