/*
 * Holds the settings of one block on a custom page as mutable fields with defaults, so a parser
 * can fill in only the fields a block uses. itemType picks the kind of block and textAlign how its
 * text lines up. Every other field is null or empty until set.
 */
package com.obvomex.baselibrary.custompages

import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.posts.AMSFilterModel

class AMSCustomPagesValue {
    var slug: String = ""
    var date: String = ""
    var image: String = ""
    var row: Int? = null
    var column: Int? = null
    var textValue: String? = null
    var textColor: AMSColorModel? = null
    /**
     * Starts as TEXT, so a value whose type is never assigned is treated as a text block.
     */
    var itemType: CustomPagesType = CustomPagesType.TEXT
    var textAlign: PageTextAlign = PageTextAlign.LEFT
    var imageLink: String? = null
    var imageWidth: Float? = null
    var imageHeight: Float? = null
    var imageList: List<String> = arrayListOf()
    var boldText: String? = null
    var italicText: String? = null
    var underline: String? = null
    var color: AMSColorModel? = null
    var target: String? = null
    var targetAlias: String? = null
    var link: String? = null
    var buttonColor: AMSColorModel? = null
    var aspectRatio: String? = null
    var heightValue: String? = null
    var itemPosition: Int? = null
    var postDate: String? = null
    var categoryList: ArrayList<AMSFilterModel> = arrayListOf()
    var tagsList: ArrayList<AMSFilterModel> = arrayListOf()
    var author: String? = null
    var createdDate: String? = null

    enum class CustomPagesType {
        TITLE, HEADING, TEXT, IMAGE, GALLERY, CODE, BUTTON, SPACER, SEPARATOR, DATE, FEATURE_IMAGE, POST_HEADING, TAG_LIST, WEBVIEW, VIDEO, YOUTUBE_VIDEO, FACEBOOK_VIDEO
    }

    enum class PageTextAlign {
        RIGHT, LEFT, CENTER
    }
}
