package com.obvomex.shop.Mvvm.utils

/** Fragment tags of the sign-in host. */
object NewConstants {
    const val customerSignInFrag = "customerSignInFrag"
}
