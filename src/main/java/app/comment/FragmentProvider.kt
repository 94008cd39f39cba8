/*
 * Hands back the same fragment instance on every invocation, as a producer function.
 */
package app.comment

import androidx.fragment.app.Fragment

/** Provides the fragment itself. */
class FragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
