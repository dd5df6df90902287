/*
 * Kind 0 passes a value to an l_2 target. Other kinds open a new ProductListFragment for a
 * dashboard section. The fragment gets a bundle with the section label as plain text, the
 * search-products and attributes URLs from the dashboard's default data, the stored sort order, a
 * fixed title and the sticky flag. ApiData's static instance is created first if absent, before
 * the sort option is read.
 */
package shop.listeners;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obvomex.shop.network.ApiData;
import com.obvomex.shop.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.shop.network.models.asyncDashboard.Value;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetProductAttributesAndTerms;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetSearchProducts;
import com.obvomex.shop.network.models.defaultData.ApiVersionInfo;

import app.shop.ui2.DashboardFragment;
import app.shop.ui2.ProductListFragment;
import gk.l_2;
import tj.i_2;
import utils.AddressFormatter;

public final class ProductSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ProductSearchClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which captured click action runs
        switch (this.kind) {
            case 0: {
                l_2 onBlogSelected = (l_2) this.target;
                Value value = (Value) this.payload;
                onBlogSelected.invoke(value);
                return;
            }
        }
        DashboardFragment dashboardFragment = (DashboardFragment) this.target;
        DashboardDataItem dashboardData = (DashboardDataItem) this.payload;
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        // Makes sure the shared ApiData instance exists before the static getSortOption call
        // below.
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        Context context = dashboardFragment.requireContext();
        i_2 pair = AddressFormatter.parseSortOption(ApiData.getSortOption(context));
        // Only the t part of the parsed sort option is passed on, as "order". No "order_by" key is
        // written here.
        String order = (String) pair.t;
        String label = dashboardData.getLabel();
        // The label is turned from HTML into plain text, and a null label gives an empty title.
        bundle.putString("postTitle", Html.fromHtml(label == null ? "" : label, 0).toString());
        ApiVersionInfo apiVersionInfo = dashboardFragment.defaultData.getApi_version_info();
        ApiAmsWcGetSearchProducts apiAmsWcGetSearchProducts = apiVersionInfo == null ? null : apiVersionInfo.getApi_ams_wc_get_search_products();
        // Missing version info or a missing endpoint puts null under product_url rather than
        // leaving the key out. The same applies to filter_url below.
        bundle.putString("product_url", apiAmsWcGetSearchProducts == null ? null : apiAmsWcGetSearchProducts.getApiUrl());
        bundle.putString("order", order);
        ApiVersionInfo apiVersionInfo1 = dashboardFragment.defaultData.getApi_version_info();
        ApiAmsWcGetProductAttributesAndTerms attributesAndTerms = apiVersionInfo1 == null ? null : apiVersionInfo1.getApi_ams_wc_get_product_attributes_and_terms();
        bundle.putString("filter_url", attributesAndTerms == null ? null : attributesAndTerms.getApiUrl());
        // The list title is fixed, whatever the section label is.
        bundle.putString("productListTitle", "New Products");
        bundle.putBoolean("is_sticky", true);
        fragment.setArguments(bundle);
        // Arguments are set before openFragment, so the new fragment can read them.
        dashboardFragment.openFragment(fragment);
    }
}
