/*
 * Opens one of two screens from the dashboard through openFragment, chosen by mode. Mode 0 opens a
 * new CartFragment. Any other mode opens a PostComposeListFragment whose arguments carry is_sticky
 * set to true.
 */
package app.shop.ui2;

import android.os.Bundle;
import android.view.View;

import app.shop.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentOpenClickListener implements View.OnClickListener {
    public final int mode;
    public final DashboardFragment fragment;

    /**
     * The constructor takes the fragment first and the mode second, the reverse of the field
     * order.
     */
    public FragmentOpenClickListener(DashboardFragment dashboardFragment, int m) {
        this.mode = m;
        this.fragment = dashboardFragment;
    }

    @Override // View.OnClickListener
    public final void onClick(View view) {
        int m = this.mode;
        BaseFragment dashboardFragment = this.fragment;
        switch (m) {
            case 0:
                int i10 = DashboardFragment.FRAGMENT_ID;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                dashboardFragment.openFragment(new CartFragment());
                break;
            default:
                int i11 = DashboardFragment.FRAGMENT_ID;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                PostComposeListFragment postSelectionFragment = new PostComposeListFragment();
                // The Bundle is attached before openFragment, so the new fragment can read
                // is_sticky from its arguments.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_sticky", true);
                postSelectionFragment.setArguments(bundle);
                dashboardFragment.openFragment(postSelectionFragment);
                break;
        }
    }
}
