/*
 * A callback that writes each string it receives into the wrapped Compose state, updating every
 * reader of that state.
 */
package app.shop.ui2

import androidx.compose.runtime.MutableState

class StringStateSetter2(private val state: MutableState<String>) : (String) -> Unit {

    override fun invoke(value: String) {

        state.value = value
    }
}
