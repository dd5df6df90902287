/*
 * Kind 0 reports the clicked string to the recents adapter's onItemClick. Other kinds open a
 * ProductListFragment of sale products. The bundle is built like the search listener's, from the
 * dashboard section's label, the default data's endpoint URLs and the stored sort option. Here,
 * though, both URLs get "?on_sale=1" appended, and both order and order_by are passed.
 */
package shop.listeners;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obvomex.shop.network.ApiData;
import com.obvomex.shop.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetProductAttributesAndTerms;
import com.obvomex.shop.network.models.defaultData.ApiAmsWcGetSearchProducts;
import com.obvomex.shop.network.models.defaultData.ApiVersionInfo;

import app.shop.ui2.DashboardFragment;
import app.shop.ui2.ProductListFragment;
import tj.i_2;
import utils.AddressFormatter;

public final class SaleProductsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public SaleProductsClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which captured click action runs
        switch (this.kind) {
            case 0: {
                RecentItemsAdapter adapter = (RecentItemsAdapter) this.target;
                String item = (String) this.payload;
                adapter.onItemClick.invoke(item);
                return;
            }
        }
        DashboardFragment dashboardFragment = (DashboardFragment) this.target;
        DashboardDataItem dashboardData = (DashboardDataItem) this.payload;
        ProductListFragment fragment = new ProductListFragment();
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        Context context = dashboardFragment.requireContext();
        // The parsed sort option gives order_by from its s part and order from its t part.
        i_2 pair = AddressFormatter.parseSortOption(ApiData.getSortOption(context));
        String orderBy = (String) pair.s;
        String order = (String) pair.t;
        Bundle bundle = new Bundle();
        String label = dashboardData.getLabel();
        bundle.putString("postTitle", Html.fromHtml(label == null ? "" : label, 0).toString());
        StringBuilder stringBuilder = new StringBuilder();
        ApiVersionInfo apiVersionInfo = dashboardFragment.defaultData.getApi_version_info();
        ApiAmsWcGetSearchProducts apiAmsWcGetSearchProducts = apiVersionInfo == null ? null : apiVersionInfo.getApi_ams_wc_get_search_products();
        // StringBuilder.append of a null String writes "null", so missing version info gives
        // "null?on_sale=1" here instead of a null value.
        bundle.putString("product_url", stringBuilder.append(apiAmsWcGetSearchProducts == null ? null : apiAmsWcGetSearchProducts.getApiUrl()).append("?on_sale=1").toString());
        bundle.putString("order", order);
        bundle.putString("order_by", orderBy);
        StringBuilder stringBuilder2 = new StringBuilder();
        ApiVersionInfo apiVersionInfo1 = dashboardFragment.defaultData.getApi_version_info();
        ApiAmsWcGetProductAttributesAndTerms attributesAndTerms = apiVersionInfo1 == null ? null : apiVersionInfo1.getApi_ams_wc_get_product_attributes_and_terms();
        // Same building as product_url: a missing endpoint still yields a non-null string ending
        // in "?on_sale=1".
        bundle.putString("filter_url", stringBuilder2.append(attributesAndTerms == null ? null : attributesAndTerms.getApiUrl()).append("?on_sale=1").toString());
        // The title is fixed, whatever the section label is.
        bundle.putString("productListTitle", "Sale Products");
        bundle.putBoolean("is_sticky", true);
        fragment.setArguments(bundle);
        // Arguments are attached before the fragment is opened, so it can read them.
        dashboardFragment.openFragment(fragment);
    }
}
