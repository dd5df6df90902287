/*
 * Flips the held Compose boolean state each time it is invoked.
 */
package app.shop.ui2

import androidx.compose.runtime.MutableState

class ToggleFlagAction(val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = !state.value

    }
}
