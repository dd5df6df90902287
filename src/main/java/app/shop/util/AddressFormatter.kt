package app.shop.util

import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import java.util.Locale

/**
 * Prices as the store's settings show them: woocommerce_price_num_decimals digits, the currency
 * symbol where woocommerce_currency_pos puts it (left, right, left_space, right_space).
 */
object AddressFormatter {
    private fun setting(settings: List<SettingResponse>, id: String) =
        settings.lastOrNull { it.id == id }?.value?.toString()

    /** [amount] (a plain number) with the store's decimals and currency symbol. */
    @JvmStatic
    fun formatPrice(amount: String, settings: List<SettingResponse>, symbol: String): String {
        val decimals = setting(settings, "woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val number = String.format(Locale.ENGLISH, "%.${decimals}f", amount.toDoubleOrNull() ?: 0.0)
        return when (setting(settings, "woocommerce_currency_pos")) {
            "right" -> number + symbol
            "right_space" -> "$number $symbol"
            "left_space" -> "$symbol $number"
            else -> symbol + number
        }
    }

    /** The number in a price shown by [formatPrice]; 0.0 when there is none. */
    @JvmStatic
    fun parsePrice(text: String, settings: List<SettingResponse>, symbol: String): Double =
        text.replace(symbol, "").filter { it.isDigit() || it == '.' || it == '-' }.toDoubleOrNull() ?: 0.0

    /** Whether any part of an address is filled in. */
    @JvmStatic
    fun hasAddress(vararg parts: String): Boolean = parts.any { it.isNotEmpty() }
}
