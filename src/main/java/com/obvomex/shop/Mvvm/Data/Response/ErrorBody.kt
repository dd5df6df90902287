/*
 * Holds an error response body: a list of errors and a message.
 */
package com.obvomex.shop.Mvvm.Data.Response

data class ErrorBody(val errors: List<Errors>, val message: String)
