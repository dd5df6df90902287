/*
 * Callback passing a name and a termId, both as Strings.
 */
package com.obvomex.shop.Mvvm.presenter

interface MenuClickICategoryInterface {
    fun menuClickCategoryInclude(
        name: String,
        termId: String,
    )
}
