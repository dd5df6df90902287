package com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.SerializedName

/**
 * One WordPress post, page or custom post. _embedded is filled only when the request asks for
 * embed=wp:term or embed=wp:term,author. An error body parsed into this class carries only
 * message.
 */
data class BlogListResponseModel(
    val id: Int? = null,
    val slug: String? = null,
    val date: String? = null,
    val title: Rendered? = null,
    val content: Rendered? = null,
    val author: Int? = null,
    val sticky: Boolean? = null,
    val link: String? = null,
    val categories: List<Int>? = null,
    val featured_image_src: String? = null,
    val blog_images: BlogImages? = null,
    val _embedded: Embedded? = null,
    val message: String? = null
) {
    /**
     * The embedded author and terms. wp_term holds one list per taxonomy, categories first.
     */
    data class Embedded(
        val author: List<Author>? = null,
        @SerializedName("wp:term")
        val wp_term: List<List<Term>>? = null
    )

    /**
     * The post's author as WordPress embeds it.
     */
    data class Author(
        val name: String? = null,
        val avatar_urls: AvatarUrls? = null
    )

    /**
     * Author avatar links keyed by pixel size in the JSON ("24", "96").
     */
    data class AvatarUrls(
        @SerializedName("24")
        val s24: String? = null,
        @SerializedName("96")
        val image96: String? = null
    )

    /**
     * A category or tag of the post; taxonomy is "category" or "post_tag".
     */
    data class Term(
        val id: Int? = null,
        val name: String? = null,
        val taxonomy: String? = null
    )
}
