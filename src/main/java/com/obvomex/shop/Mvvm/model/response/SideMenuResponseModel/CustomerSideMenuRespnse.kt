package com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.SerializedName

/**
 * One item of the store's navigation menu: what it points at (object, e.g. "product_cat", "page"
 * or "post", and its object_id; type "custom" for a plain link in url), its title, and the
 * content and date of the post it stands for.
 */
class CustomerSideMenuRespnse(
    val title: String? = "",
    val url: String? = "",
    @SerializedName("object") val objects: String? = "",
    val type: String? = "",
    val object_id: String? = "",
    val post_content: String? = "",
    val date: String? = ""
)
