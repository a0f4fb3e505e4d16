/*
 * Handles clicks on a home event view using the adapter's context: action 0 opens a fixed download
 * address in the shared web view activity, and any other value starts the event info screen.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.campuspick.ui.adapter.HomeAdapter
import com.norteto.campuspick.ui.info.CPEventInfoActivity

class HomeEventClickListener(
    val adapter: HomeAdapter,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            0 -> {
                adapter.context.run {
                    // Inside run the adapter's context is the receiver, so this is passed as the
                    // context, with false as the last argument.
                    CPCommonWebViewActivity.WebViewIntents.start(
                        this, "https://www.student-app.example/download?source=mainapp&lid=v2_main_top", false
                    )
                }
            }

            else -> {
                adapter.context.startActivity(Intent(adapter.context, CPEventInfoActivity::class.java))
            }
        }
    }
}
