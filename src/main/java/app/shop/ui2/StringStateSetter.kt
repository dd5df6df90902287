/*
 * Writes each received string into the Compose state, recomposing readers when it changes.
 */
package app.shop.ui2

import androidx.compose.runtime.MutableState

class StringStateSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
