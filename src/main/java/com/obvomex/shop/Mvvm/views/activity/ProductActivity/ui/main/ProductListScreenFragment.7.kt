package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.product_list_fragment.view.*

@AndroidEntryPoint
class ProductListScreenFragment() : BaseFragment(),
    RemoveSearchItemClick, SearchItemClick {

    companion object {
        private var context: Context? = null
    }

    private var baseStyle: BaseStyle? = null

    // Applies the selected store's theme to the toolbar, cart badge, filter bar and search bar,
    // and wires their click handlers. Each step has its own try so that one missing or unparsable
    // setting leaves the steps after it in place. Every failure is swallowed and leaves that view
    // as it was.
    private fun _setUiColor() {
        try {
            Log.e("isPagger","2")
            // baseStyle is also read by the hamburger tint further down, so it must be assigned
            // here first. If the store or theme is missing, this throws, the header colour steps
            // are skipped, and baseStyle stays null.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style


            try {
                // A null portal_data throws here and lands in the catch below. So both null and
                // empty end up with the flat header_primary_color.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isNullOrEmpty()) {
                    requireView()._relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))

                } else {
                    // portal_data is inserted as a CSS background value, so a gradient as well as
                    // a plain colour can be drawn in the web view behind the toolbar.
                    val htmlForHeaderPrimay: String =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";" + "</body>"



                    requireView()._toolbarwebview.visibility = View.VISIBLE
                    val headerPrimayHtml =
                        "<html><body>" + htmlForHeaderPrimay + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    requireView()._toolbarwebview.loadDataWithBaseURL(
                        "",
                        headerPrimayHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )

                }

            }catch (e:Exception){
                // If the web view path fails, this falls back to the flat primary colour. If that
                // cannot be parsed either, the toolbar keeps its layout colour.
                try {
                    requireView()._relativeToolbar.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_primary_color.toString()
                            )
                        )
                    )
                } catch (exp: Exception) {
                }
            }

            try {
                // An empty hex uses the flat header_secondary_color. A missing object, colour list
                // or first entry throws instead and reaches the catch below. That catch also tints
                // the search field and clear icon, which this flat branch does not.
                if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty()) {
                    requireView()._imageBack.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView().imageCartIcon.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView()._imageSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView()._tootlbarHeading.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()

                            )
                        )
                    )
                } else {
                    // alpha is a 0–1 fraction turned into a percentage, e.g. 0.5 gives 50.0, which
                    // formats as "50". "%.0f" rounds to a whole number with no decimal point.
                    var opicity =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100

                    var doubleString = String.format("%.0f", opicity)
                    // The '#' is stripped so the alpha prefix can go directly in front of the RGB
                    // digits.
                    val c =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace(
                            "#",
                            ""
                        )
                    var alpha =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    // The alpha part comes first, matching the alpha-then-RGB order
                    // Color.parseColor reads in an eight-digit code.
                    val finalColorCode = Utils.ChangeAlphavalue(doubleString) + c

                    requireView()._imageBack.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode
                            )
                        )
                    )

                    requireView().imageCartIcon.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode
                            )
                        )
                    )

                    requireView()._imageSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode
                            )
                        )
                    )

                    requireView()._tootlbarHeading.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode
                            )
                        )
                    )

                    requireView().searchEdittext.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode

                            )
                        )
                    )

                    requireView().searchEdittext.setHintTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode

                            )
                        )
                    )


                    requireView().clearSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode

                            )
                        )
                    )


                }

            } catch (e: Exception) {

                // The toolbar icons and the search field are in separate tries, so the search
                // field still gets tinted if an icon tint fails.
                try {
                    requireView()._imageBack.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView().imageCartIcon.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView()._imageSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView()._tootlbarHeading.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()

                            )
                        )
                    )

                } catch (e: Exception) {

                }
                try {
                    requireView().searchEdittext.setTextColor(
                        Color.parseColor(

                            Helper.colorcodeverify(
                                baseStyle?.header_secondary_color

                            )
                        )
                    )

                    requireView().searchEdittext.setHintTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_secondary_color

                            )
                        )
                    )


                    requireView().clearSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color

                            )
                        )
                    )
                } catch (e: Exception) {

                }

            }



        } catch (e: Exception) {
        }


        // The font file is assets/fonts/<header_font_name>.ttf. A missing file throws, and the
        // heading keeps its default typeface.
        try {
            val fontName =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"

            val typeface: Typeface = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/" + fontName
            )
            requireView()._tootlbarHeading.typeface = typeface
        } catch (e: Exception) {
        }

        // The hamburger area acts as back on this screen.
        requireView().relateHamburger.setOnClickListener {
            onBackPressed()
        }


        try {
            val wrappedDrawable: Drawable =
                DrawableCompat.wrap(requireView().cartMarker.getBackground())
            // The badge background is parsed as stored, without colorcodeverify, so it must
            // already be in a form Color.parseColor accepts. The text colour goes through
            // colorcodeverify.
            DrawableCompat.setTint(
                wrappedDrawable,
                (Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            );
            requireView().cartMarker.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            );
        } catch (e: Exception) {


        }


        try {
            // A disabled badge hides the cart. When the badge is enabled, the cart shows if either
            // the web view interface flag or the login-module flag is 0. When both are nonzero,
            // the cart shows only for service "5".
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        // The string template compares service as text, whatever its type; a null
                        // becomes "null" and fails the check.
                        if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}" == "5") {
                            requireView().relateCart.visibility = View.VISIBLE
                        } else {
                            requireView().relateCart.visibility = View.GONE
                        }
                    } else {
                        requireView().relateCart.visibility = View.VISIBLE
                    }
                } else {
                    requireView().relateCart.visibility = View.VISIBLE
                }

            } else {
                requireView().relateCart.visibility = View.GONE
            }


        } catch (exp: java.lang.Exception) {
        }


        try {

            // Any value other than 1 turns sorting and filtering off. The sort bar is replaced by
            // a thin bottom strip.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool != 1) {
                requireView()._linearBottom.visibility = View.GONE
                requireView()._relativeBottom.visibility = View.VISIBLE
                requireView()._relativeShortAndFilter.visibility = View.GONE
                val layoutParam = requireView()._relativeBottom.layoutParams as RelativeLayout.LayoutParams
                // 10 is in pixels, not dp.
                layoutParam.height = 10
            } else {
                requireView()._relativeShortAndFilter.visibility = View.VISIBLE
                requireView()._linearBottom.visibility = View.GONE
            }
        } catch (e: Exception) {

        }


        try {
            // Search is shown only when the flag is exactly 1. The item-list block below can
            // override this.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool != 1) {
                requireView().relativeSearch.visibility = View.GONE
            } else {
                requireView().relativeSearch.visibility = View.VISIBLE

            }


        } catch (e: Exception) {

        }


        requireView().sortLay.setOnClickListener {
        }


        requireView()._imageShortBy.setOnClickListener {
        }


        requireView().filterLay.setOnClickListener {
        }


        requireView()._imageFilterBy.setOnClickListener {

            // The image toggles between shown and hidden on each tap. Any count other than 0 or 1
            // does nothing.
            when(filtersecondtapcount) {
                0 -> {


                    requireView()._imageFilterBy.visibility = View.VISIBLE

                    filtersecondtapcount = 1

                }
                1 -> {

                    requireView()._imageFilterBy.visibility = View.GONE

                    filtersecondtapcount = 0

                }
            }


        }



        // Swaps the heading for the search field. clearSearchRelate reverses this.
        requireView().relativeSearch.setOnClickListener {

            requireView()._relativepop.visibility = View.VISIBLE
            requireView().relativeSearch.visibility = View.GONE
            requireView().relativeEditext.visibility = View.VISIBLE
            requireView()._tootlbarHeading.visibility = View.GONE
        }




        requireView().searchEdittext.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trim lambda drops every character up to and including space, the same rule
                // as Java's String.trim.
                val `in` = requireView().searchEdittext.getText().toString().trim { it <= ' ' }
                if (`in` == "Clear") {

                } else {


                    var str: String? = null
                    try {
                        str = requireView().searchEdittext.text.toString()
                        // Empty text opens nothing.
                        if (!str.isEmpty()) {

                            // These keys are written before openSearch so that the search screen
                            // can read them when it starts.
                            NewSharedPreference.getInstance().putString(Constants.search,service)
                            NewSharedPreference.getInstance().putString("FromItemList","1")
                            NewSharedPreference.getInstance().putString(Constants.text,str)
                            Helper.openSearch(requireActivity(), false)
                        }
                    } catch (e: java.lang.Exception) {
                    }


                }
                true
            }
            false
        }


        requireView().clearSearchRelate.setOnClickListener {

            requireView()._relativepop.visibility = View.VISIBLE

            requireView().relativeSearch.visibility = View.VISIBLE

            requireView().relativeEditext.visibility = View.GONE

            requireView().searchEdittext.text.clear()

            requireView()._tootlbarHeading.visibility = View.VISIBLE


            // The menu adapter's list is reset to menuitemlist so the full menu shows again after
            // a search is cleared.
            searchRelativecount = 1

            menuList = menuitemlist

            menuAdapter.notifyDataSetChanged()


        }




        try{
            // This path runs only when FromBottom is "1" and an item id is stored.
            // isProductListPage is set to "1" on both branches.
            if(NewSharedPreference.getInstance().getString("FromBottom")=="1" && NewSharedPreference.getInstance().getString(Constants.itemId)!="") {
                // Written before anything that can throw, so the flag is set even if later steps
                // fail.
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
                try {
                    val fontName =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"

                    val typeface: Typeface = Typeface.createFromAsset(
                        requireContext().getAssets(),
                        "fonts/" + fontName
                    )
                    requireView()._tootlbarHeading.typeface = typeface
                    requireView()._tootlbarHeading.setText(NewSharedPreference.getInstance().getString(Constants.item_name))

                } catch (e: Exception) {
                }

                // This is outside an inner try. A parse failure here jumps to the outer catch and
                // skips the hamburger, cart and search setup below.
                val wrappedDrawable: Drawable =
                    DrawableCompat.wrap(requireView().cartMarker.getBackground())
                DrawableCompat.setTint(
                    wrappedDrawable,
                    (Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
                );
                requireView().cartMarker.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )




                // This relies on baseStyle from the start of the method. If it is null, this
                // throws and the steps below are skipped.
                requireView()._imageHamburger.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )



                // A null menu_type passes this check, because null is not equal to "". The inner
                // check then hides the hamburger, so both empty and null hide it.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!="") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                        try {
                            // Coming from the menu hides the hamburger and leaves relateBack as it
                            // was. Otherwise the hamburger replaces the back button.
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                                requireView().relateHamburger.visibility = View.GONE
                            } else {
                                requireView().relateHamburger.visibility = View.VISIBLE
                                requireView().relateBack.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {
                            requireView().relateHamburger.visibility = View.VISIBLE
                            requireView().relateBack.visibility = View.GONE
                        }


                    } else {
                        requireView().relateHamburger.visibility = View.GONE
                    }
                } else{
                    requireView().relateHamburger.visibility = View.GONE
                }

                try {
                    // This overrides the cart visibility set earlier. Service "5" always shows the
                    // cart here. With login disabled and the web view interface on, the cart is
                    // hidden. With login disabled and the web view interface off, nothing is set,
                    // so the earlier visibility stays.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                        if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}"=="5") {
                            requireView().relateCart.visibility = View.VISIBLE
                        }else{

                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                                    requireView().relateCart.visibility = View.GONE
                                } else {
                                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}"=="5") {
                                        requireView().relateCart.visibility = View.VISIBLE
                                    }
                                }

                            } else {
                                requireView().relateCart.visibility = View.VISIBLE
                            }
                        }

                    } else {
                        requireView().relateCart.visibility = View.GONE
                    }

                } catch (exp: java.lang.Exception) {
                }
                try {

                    // Search is shown if either products or posts search is 1, and hidden in every
                    // other case. This replaces the show_product_search_bool setting applied
                    // above.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1){
                        requireView().relativeSearch.visibility = View.VISIBLE
                    }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1){
                        requireView().relativeSearch.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                        requireView().relativeSearch.visibility = View.GONE
                    } else {
                        requireView().relativeSearch.visibility = View.GONE
                    }
                } catch (e: java.lang.Exception) {
                }

            }else{
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
            }
        }catch (exp:Exception){}


    }
}
