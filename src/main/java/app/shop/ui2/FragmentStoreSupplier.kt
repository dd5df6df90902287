/*
 * Supplies the host activity's view-model store; throws when the fragment is detached.
 */
package app.shop.ui2

class FragmentStoreSupplier(private val fragment: androidx.fragment.app.Fragment) : () -> Any {
    override fun invoke(): Any = fragment.requireActivity().viewModelStore
}
