/*
 * Picks what a click in a home list opens from the action code fixed at construction. Code 0
 * starts CPClubInfoActivity with the adapter's context. Any other value opens
 * CPCommonWebViewActivity on a fixed page, passing false as the last argument.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.campuspick.ui.adapter.HomeAdapter
import com.norteto.campuspick.ui.info.CPClubInfoActivity

class HomeAdapterClickListener(
    val adapter: HomeAdapter,
    val action : Int
) : View.OnClickListener {
    /**
     * The clicked view p0 is never read, so the same listener behaves the same on any view it is
     * set on.
     */
    override fun onClick(p0: View?) {
        when (action) {
            0 ->
                adapter.context.startActivity(
                    Intent(
                        adapter.context,
                        CPClubInfoActivity::class.java
                    )
                )

            else ->
                CPCommonWebViewActivity.WebViewIntents.start(
                    adapter.context,
                    "https://www.club-finder.example/manager",
                    false
                )
        }
    }
}
