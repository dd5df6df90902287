/*
 * Supplies the host activity's default view-model provider factory; throws when detached.
 */
package app.shop.ui2

class FragmentFactoryProvider(private val fragment: androidx.fragment.app.Fragment) : () -> Any {
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
