/*
 * Sets the compose view's minimum height to the layout's current height. As a Runnable it can run
 * after layout, since a height read before layout is 0.
 */
package app.shop.ui2;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

public final class MinHeightRunnable implements Runnable {
    public final int type;
    public final RelativeLayout layout;
    public final AmsComposeView view;

    public MinHeightRunnable(AmsComposeView view, RelativeLayout layout, int type) {
        this.type = type;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Both type values do the same thing.
        switch (type) {
            case 0:
                view.setMinimumHeight(layout.getHeight());
                return;
            default:
                view.setMinimumHeight(layout.getHeight());
                return;
        }
    }
}
