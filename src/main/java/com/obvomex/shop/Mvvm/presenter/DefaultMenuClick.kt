/*
 * Callback with thirteen String parameters. Because they all share one type, a swapped positional
 * argument still compiles, so callers should keep the declared order or use named arguments.
 */
package com.obvomex.shop.Mvvm.presenter

interface DefaultMenuClick {
    fun defaultItemMenuClick(

        itemType: String,
        slug: String,
        post_type: String,
        invidual_selected_item_id: String,
        item_title: String,
        rest_base: String,
        item_name: String,
        web_view_url: String,
        show_app_header: String,
        show_web_view_header: String,
        show_web_view_footer: String,
        hide_html_element_by_class: String,
        hide_html_element_by_id: String
    )
}
