/*
 * Entry screen that lists the next-lecture and week widget settings. onCreate inflates a
 * LinearLayout and wraps its two required text views in a TabCategoryItemBinding. It then sets up
 * an action bar titled with the widget settings string and attaches a click listener to each text
 * view.
 */
package com.norteto.v2.ui.widgetsetting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.adapter.ClickListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.TabCategoryItemBinding
import listener.ArticleListener2

@AndroidEntryPoint
class WidgetSettingActivity : Hilt_WidgetSettingActivity() {
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Setting.Widget.Main
    lateinit var binding: TabCategoryItemBinding

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_widget_setting, null, false)
        val nextLectureWidgetText = findRequiredView(view, R.id.text_next_lecture_widget) as TextView
        val weekWidgetText = findRequiredView(view, R.id.text_week_widget) as TextView
        // Constructor order decides which text view each property holds, and the click listeners
        // below follow that mapping.
        binding = TabCategoryItemBinding(view as LinearLayout, nextLectureWidgetText, weekWidgetText)

        // This screen enters from the right, while finish still closes it by sliding to the
        // bottom.
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_in)
        setContentView(binding.root)
        setupActionBar()
        setTitle(R.string.widget_setting_title)

        (binding.subtitleView as TextView).setOnClickListener(ArticleListener2(this, 12))
        // Each listener object is built from this activity and a fixed integer argument.
        binding.titleText.setOnClickListener(ClickListener(this, 11))
    }

    // Looks up a child view the layout must contain, failing as a generated view binding does
    private fun findRequiredView(root: View, id: Int): View =
        t3.a_2.E(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
