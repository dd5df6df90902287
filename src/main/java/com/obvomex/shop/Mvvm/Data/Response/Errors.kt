/*
 * Holds one error entry, with its message and an untyped path.
 */
package com.obvomex.shop.Mvvm.Data.Response

data class Errors(val message: String, val path: Any)
