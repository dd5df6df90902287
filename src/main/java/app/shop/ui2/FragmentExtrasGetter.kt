/*
 * Supplies the host activity's default view-model creation extras; throws when detached.
 */
package app.shop.ui2

class FragmentExtrasGetter(private val fragment: androidx.fragment.app.Fragment) : () -> Any {
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelCreationExtras
}
