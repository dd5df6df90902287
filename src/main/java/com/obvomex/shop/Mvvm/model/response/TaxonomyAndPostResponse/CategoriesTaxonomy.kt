package com.obvomex.shop.Mvvm.model.response.TaxonomyAndPostResponse

/**
 * One term of a custom-post taxonomy, used by the blog filter. No caller reads a field yet, so
 * Gson skips the keys.
 */
class CategoriesTaxonomy
