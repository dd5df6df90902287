/*
 * Declares a class with no members, so instances hold no state and do nothing.
 */
package com.obvomex.baselibrary.posts

class AMSFilterMainListListener {
}
