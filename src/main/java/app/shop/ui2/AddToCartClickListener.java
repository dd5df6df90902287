/*
 * Handles the add-to-cart button on the product detail screen. When enabled, a click adds the
 * product to the cart, opens an external product's link, or first checks the chosen variation
 * options. Products that are not variable, and variable ones with no variation attributes, skip
 * the check. An external product with a non-empty URL opens in a WebViewFragment instead of going
 * to the cart. Variable products with attributes are validated through the view model, and a
 * failed check shakes the variation layout and shows a message.
 */
package app.shop.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvomex.shop.R;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import databinding.CartBinding2;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.ProductDetailsViewModel;

import java.util.Collection;

public final class AddToCartClickListener implements View.OnClickListener {
    public final boolean isEnabled;
    public final ProductDetailFragment fragment;
    public final Value details;

    public AddToCartClickListener(boolean isEnabled, ProductDetailFragment productDetailFragment, Value value) {
        this.isEnabled = isEnabled;
        this.fragment = productDetailFragment;
        this.details = value;
    }

    @Override // View.OnClickListener
    public final void onClick(View view) {
        int i10 = ProductDetailFragment.REQUEST_ID;
        ProductDetailFragment productDetailFragment = this.fragment;
        Intrinsics.checkNotNullParameter(productDetailFragment, "this$0");
        Value value = this.details;
        Intrinsics.checkNotNullParameter(value, "$details");
        // When isEnabled is false the click does nothing at all, and isEnabled is fixed when the
        // listener is built.
        if (isEnabled) {
            Collection variationAttributes = ((ProductDetailsViewModel) productDetailFragment.getViewModel()).getVariationAttributes();
            // Validation runs only when the fragment marks the product as variable and the view
            // model also reports at least one variation attribute.
            if (!productDetailFragment.isVariableProduct || variationAttributes.isEmpty()) {
                if (Intrinsics.areEqual(((ProductDetailsViewModel) productDetailFragment.getViewModel()).getProduct().getType(), "external")) {
                    // An external product with an empty URL does not return here, so it is added
                    // to the cart like any other item.
                    if ((((ProductDetailsViewModel) productDetailFragment.getViewModel()).getProduct().getExternal_url().length() > 0 ? 1 : 0) != 0) {
                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", ((ProductDetailsViewModel) productDetailFragment.getViewModel()).getProduct().getExternal_url());
                        webViewFragment.setArguments(bundle);
                        productDetailFragment.openFragment(webViewFragment);
                        return;
                    }
                }
                productDetailFragment.addProductToCart(value);
                return;
            }
            ProductDetailsViewModel productDetailsViewModel = (ProductDetailsViewModel) productDetailFragment.getViewModel();
            Context requireContext = productDetailFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // The Boolean component of the result decides success, and its String component is
            // appended to the error text on failure.
            tj.m_2 validateOptions = productDetailsViewModel.validateOptions(requireContext);
            if (((Boolean) validateOptions.s).booleanValue()) {
                productDetailFragment.addProductToCart(value);
                return;
            }
            // Failure path: the error animation shakes the variation layout, and the toast shows
            // the variation_data_empty string followed by the returned detail.
            Animation loadAnimation = AnimationUtils.loadAnimation(productDetailFragment.requireContext(), R.anim.error_animation);
            ((CartBinding2) productDetailFragment.getBinding()).variationLayout.startAnimation(loadAnimation);
            rj.a_2.b(productDetailFragment.requireContext(), productDetailFragment.getString(R.string.variation_data_empty) + ((String) validateOptions.t)).show();
        }
    }
}
