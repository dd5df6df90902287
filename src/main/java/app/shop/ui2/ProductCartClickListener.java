/*
 * Switches the product detail cart control from the add-to-cart icon to the quantity stepper and
 * puts one unit in the cart. A click hides the add icon and shows the count text set to "1" along
 * with the plus and minus icons. It then calls ProductDetailFragment.updateCartQuantity with 1, so
 * the stored quantity matches the text.
 */
package app.shop.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvomex.shop.network.models.asyncDashboard.Value;
import kotlin.jvm.internal.Intrinsics;

public final class ProductCartClickListener implements View.OnClickListener {
    public final ImageView addToCartIcon;
    public final TextView quantityText;
    public final ImageView addQuantityIcon;
    public final ImageView deleteQuantityIcon;
    public final ProductDetailFragment fragment;
    public final Value item;

    /**
     * The arguments arrive in a different order from the fields: the second and third ImageViews
     * are the plus and minus icons, and the TextView comes fourth.
     */
    public ProductCartClickListener(ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, Value value, ProductDetailFragment productDetailFragment) {
        this.addToCartIcon = imageView;
        this.quantityText = textView;
        this.addQuantityIcon = imageView2;
        this.deleteQuantityIcon = imageView3;
        this.fragment = productDetailFragment;
        this.item = value;
    }

    @Override // View.OnClickListener
    public final void onClick(View view) {
        ProductDetailFragment productDetailFragment = this.fragment;
        Intrinsics.checkNotNullParameter(productDetailFragment, "this$0");
        Value value = this.item;
        Intrinsics.checkNotNullParameter(value, "$item");
        ImageView imageView = this.addToCartIcon;
        // Each view is checked just before it is changed, so a null view throws at its own check
        // after the earlier views have already been changed.
        Intrinsics.checkNotNullExpressionValue(imageView, "ivAddToCart");
        imageView.setVisibility(8);
        TextView textView = this.quantityText;
        Intrinsics.checkNotNullExpressionValue(textView, "tvProductCartQuantity");
        textView.setVisibility(0);
        textView.setText("1");
        ImageView imageView2 = this.addQuantityIcon;
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivPlus");
        imageView2.setVisibility(0);
        ImageView imageView3 = this.deleteQuantityIcon;
        Intrinsics.checkNotNullExpressionValue(imageView3, "ivMinus");
        imageView3.setVisibility(0);
        ProductDetailFragment.updateCartQuantity(productDetailFragment, value, 1);
    }
}
