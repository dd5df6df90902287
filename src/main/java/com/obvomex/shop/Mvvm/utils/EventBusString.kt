package com.obvomex.shop.Mvvm.utils

/** An EventBus event that carries one command word, e.g. "showsearch" or "showMenuScreen". */
data class EventBusString(val message: String)
