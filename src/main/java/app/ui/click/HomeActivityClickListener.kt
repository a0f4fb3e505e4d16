/*
 * Opens one of two destinations when a home view is clicked, using the adapter's context: action 0
 * goes through the adapter's item listener, and any other value starts the activity info screen.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import com.norteto.campuspick.ui.adapter.HomeAdapter
import com.norteto.campuspick.ui.info.CPActivityInfoActivity

class HomeActivityClickListener(
    val adapter: HomeAdapter,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            0 -> {
                adapter.itemListener.openCampusPick(adapter.context)
            }

            else -> {
                adapter.context.startActivity(Intent(adapter.context, CPActivityInfoActivity::class.java))
            }
        }
    }
}
