/*
 * Opens the dashboard when openFirstScreen is true and the login screen otherwise. The choice is
 * fixed when the listener is built, so a changed state needs a new listener.
 */
package app.shop.ui2;

import android.view.View;

import app.shop.ui.BaseFragment;

public final class ToggleScreenClickListener implements View.OnClickListener {
    public final boolean openFirstScreen;
    public final ToggleScreenFragment fragment;

    public ToggleScreenClickListener(boolean openFirstScreen, ToggleScreenFragment fragment) {
        this.openFirstScreen = openFirstScreen;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment baseFragment = fragment;
        if (openFirstScreen) {
            baseFragment.addFragment(new DashboardFragment());
        } else {
            baseFragment.addFragment(new LoginFragment());
        }
    }
}
