/*
 * Shows a toggle for each home section and saves every change to preferences at once. onCreate
 * builds one row per EditableHomeSectionType from its stored Boolean. It then puts a header before
 * the rows and a footer after them, and passes the list to HomeEditSettingAdapter with a click
 * callback.
 */
package com.zalrivia.everytime.ui.home

import android.os.Bundle
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityHomeEditSettingBinding

@AndroidEntryPoint
class HomeEditSettingActivity: Hilt_HomeEditSettingActivity() {

    override val screen: NavItem
        get() = NavItem.HomeRoute.HomeScreenSettingRoute

    private lateinit var binding: ActivityHomeEditSettingBinding

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        binding = ActivityHomeEditSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBackButton()
        setTitle(R.string.activity_home_setting)

        val editableSectionLabels = EditableHomeSectionType.values().map { type ->
            val title = resources.getString(type.titleRes)
            // A key that was never written reads true, so every section starts out shown.
            val isChecked = appInfo.preferences.getBoolean(type.key, true)

            HomeEditSettingListItem.HomeSection(
                type = type,
                title = title,
                isChecked = isChecked
            )
        }

        // Example: nine sections give eleven items, with the header at index 0 and the footer at
        // index 10.
        val items = editableSectionLabels.toMutableList<HomeEditSettingListItem>()
        items.add(0, HomeEditSettingListItem.HeaderItem)
        items.add(HomeEditSettingListItem.FooterItem)

        // The callback flips the item's own isChecked along with the stored value, so the list
        // object matches preferences. The callback itself does not redraw the row.
        val adapter = HomeEditSettingAdapter(
            items = items,
            onSectionClick = { item ->
                // 변경사항 즉시 저장
                val newCheckedState = !item.isChecked
                item.isChecked = newCheckedState
                val preferences = appInfo.preferences
                val key = item.type.key // item.type을 통해 직접 key에 접근
                preferences.putBoolean(key, newCheckedState) // 상태 반전시켜 저장
            }
        )

        binding.recyclerView.adapter = adapter
        // With no item animator, row changes redraw in place without RecyclerView's default change
        // animation.
        binding.recyclerView.itemAnimator = null
    }
}
