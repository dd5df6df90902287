package app.shop.ui2

import android.content.Intent
import androidx.core.os.bundleOf
import com.obvomex.shop.Mvvm.views.activity.Chat.CustomerOthersChat

/** The chat row: opens the chat page of the store's first active support module. */
class ChatClick(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        val url = fragment.defaultData.theme?.subscription_add_ons?.customer_support_modules?.data
            ?.firstOrNull { it.module_status == 1 }?.chat_url.orEmpty()
        fragment.startActivity(
            Intent(fragment.requireContext(), CustomerOthersChat::class.java).putExtra("extra", bundleOf("URL" to url))
        )
    }
}
