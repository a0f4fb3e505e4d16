/*
 * Inflates the login result layout with a plain Application under Robolectric and checks that each
 * bound view is the very view findViewById finds under the id constants in app.res2.ViewIds or
 * app.res.ViewIds.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutIdsTest {

    @Test
    fun loginResultLayoutHoldsItsViewsUnderTheNumbersTheCodeWrites() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = ActivityLoginResultBinding.inflate(inflater)

        assertSame(binding.tvOkButton, binding.root.findViewById(app.res2.ViewIds.tvOkButton))
        assertSame(binding.tvConfirm, binding.root.findViewById(app.res2.ViewIds.tvConfirm))
        // This id comes from app.res.ViewIds, unlike the two above, which come from
        // app.res2.ViewIds.
        assertSame(binding.flLoadingContainer, binding.root.findViewById(app.res.ViewIds.flLoadingContainer))
    }
}
