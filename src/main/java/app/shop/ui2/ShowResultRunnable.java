/*
 * Opens the payment result screen from the shipping method screen, passing isSuccess under
 * "is_success". The screen is built inside run, so nothing is added until the task actually runs.
 */
package app.shop.ui2;

import android.os.Bundle;

import app.shop.ui.BaseFragment;

public final class ShowResultRunnable implements Runnable {
    public final ShippingMethodFragment fragment;
    public final boolean isSuccess;

    public ShowResultRunnable(ShippingMethodFragment shippingMethodFragment, boolean isSuccess) {
        fragment = shippingMethodFragment;
        this.isSuccess = isSuccess;
    }

    @Override
    public final void run() {
        BaseFragment baseFragment = fragment;
        PaymentResultFragment resultFragment = new PaymentResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_success", isSuccess);
        resultFragment.setArguments(bundle);
        baseFragment.addFragment(resultFragment);
    }
}
