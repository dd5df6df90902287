package com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel

/**
 * One product category of the side menu; parent is the id of the category it sits under (0 at
 * the top).
 */
class CustomerSideMenuCategoryRespnse(
    val id: Int? = 0,
    val name: String? = "",
    val parent: Int? = 0
)
