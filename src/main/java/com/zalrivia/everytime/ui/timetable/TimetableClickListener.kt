/*
 * Routes clicks for several timetable screens by the action code fixed at construction, casting
 * the target to the type each branch needs. Action 0 opens a popup menu on the clicked view and
 * passes the chosen friend-adding type to the drawing helper's listener. Action 1 builds the
 * settings bottom sheet for the fragment's current timetable, and action 2 finishes the wizard.
 * Any other value starts the next-lecture widget settings screen. In the bottom-sheet branch every
 * required view is looked up first; the dialog is shown and the rows are wired only when all of
 * them are found, and otherwise an exception names the view that failed.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.view.Gravity
import androidx.appcompat.widget.PopupMenu
import app.ui.click.ActionClickListener
import app.ui.click.ClickRouter
import app.ui.click.DispatchClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.ui.widgetsetting.WidgetSettingActivity
import res.R
import views.ViewLookup

/**
 * The target is typed Any so one class can serve unrelated screens. Pairing an action with a
 * target of the wrong type fails with ClassCastException when clicked, not when constructed.
 */
class TimetableClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0, 1 and 2 have their own branches; every other value, negative ones included,
        // takes the else branch.
        when (action) {
            0 -> {
                val viewContext = view.context
                // Anchored to the clicked view and aligned to its end edge. A defStyleAttr of 0
                // leaves the look to the style resource passed last.
                val popupMenu = PopupMenu(viewContext, view, Gravity.END, 0, R.style.TimeTableAddFriendPopUpMenuStyle)
                popupMenu.menuInflater.inflate(R.menu.add_friend, popupMenu.menu)
                // The cast runs before the menu is shown, so a wrong target fails on the click
                // itself rather than when an item is picked.
                val helper = target as FriendBottomSheetDrawHelper
                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.addByKakao -> helper.listener.onAddTypeSelected(FriendBottomSheetDrawHelper.FriendAddType.KAKAO)
                        R.id.addById -> helper.listener.onAddTypeSelected(FriendBottomSheetDrawHelper.FriendAddType.ID)
                    }
                    // Returns true for every item, including ids matched by neither branch, so
                    // each menu click counts as consumed.
                    true
                }
                // PopupMenu omits item icons in its list unless forced, so this makes the icons
                // declared in the menu resource visible.
                popupMenu.setForceShowIcon(true)
                popupMenu.show()
            }
            1 -> {
                val target = target as TimetableFragment
                val timetable = target.currentTimetable;
                // With no current timetable the click does nothing at all: no logging and no
                // dialog.
                if (timetable != null) {
                    // Logged before inflation, so the event is recorded even when a required view
                    // turns out to be missing and the method throws.
                    target.logItemClick("setting")
                    // Inflated without a parent; the root is handed to the dialog as its content
                    // view later.
                    val inflate = target.layoutInflater.inflate(R.layout.dialog_bottom_timetable_menu, null as ViewGroup?, false)
                    // Holds the id checked last, so the error names the missing view
                    var lookupId = R.id.timetable_menu_change_timetable_name
                    // Each step of the ladder sets lookupId before its check, so when a check
                    // fails the throw below reports that exact id. For example, if the share row
                    // exists but its image does not, lookupId is timetable_menu_share_image when
                    // control reaches the throw.
                    val changeNameRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                    if (changeNameRow != null) {
                        lookupId = R.id.timetable_menu_change_timetable_name_image
                        // Image views are only tested for presence, yet a missing one aborts the
                        // whole menu just like a missing row.
                        if ((ViewLookup.findChildById(lookupId, inflate) as ImageView?) != null) {
                            lookupId = R.id.timetable_menu_delete_timetable
                            val deleteRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                            if (deleteRow != null) {
                                lookupId = R.id.timetable_menu_delete_timetable_image
                                if ((ViewLookup.findChildById(lookupId, inflate) as ImageView?) != null) {
                                    lookupId = R.id.timetable_menu_primary_setting
                                    val primarySettingRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                                    if (primarySettingRow != null) {
                                        lookupId = R.id.timetable_menu_primary_setting_image
                                        if ((ViewLookup.findChildById(lookupId, inflate) as ImageView?) != null) {
                                            lookupId = R.id.timetable_menu_priv_setting
                                            val privSettingRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                                            if (privSettingRow != null) {
                                                lookupId = R.id.timetable_menu_priv_setting_image
                                                if ((ViewLookup.findChildById(lookupId, inflate) as ImageView?) != null) {
                                                    lookupId = R.id.timetable_menu_save_to_gallery
                                                    val saveToGalleryRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                                                    if (saveToGalleryRow != null) {
                                                        lookupId = R.id.timetable_menu_save_to_gallery_image
                                                        if ((ViewLookup.findChildById(lookupId, inflate) as ImageView?) != null) {
                                                            lookupId = R.id.timetable_menu_share
                                                            val shareRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                                                            if (shareRow != null) {
                                                                lookupId = R.id.timetable_menu_share_image
                                                                if ((ViewLookup.findChildById(lookupId, inflate) as ImageView?) != null) {
                                                                    lookupId = R.id.timetable_menu_share_via_kakaotalk
                                                                    val shareViaKakaotalkRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                                                                    if (shareViaKakaotalkRow != null) {
                                                                        lookupId = R.id.timetable_menu_share_via_kakaotalk_image
                                                                        if ((ViewLookup.findChildById(lookupId, inflate) as ImageView?) != null) {
                                                                            // Here the image is checked before its row, the
                                                                            // reverse of the other pairs; lookupId still tracks
                                                                            // whichever one was checked last.
                                                                            lookupId = R.id.timetable_menu_theme_setting_image
                                                                            val themeSettingImage = ViewLookup.findChildById(lookupId, inflate) as ImageView?
                                                                            if (themeSettingImage != null) {
                                                                                lookupId = R.id.timetable_menu_theme_settings
                                                                                val themeSettingsRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                                                                                if (themeSettingsRow != null) {
                                                                                    lookupId = R.id.timetable_menu_widget_settings
                                                                                    val widgetSettingsRow = ViewLookup.findChildById(lookupId, inflate) as RelativeLayout?
                                                                                    if (widgetSettingsRow != null) {
                                                                                        lookupId = R.id.timetable_menu_widget_settings_image
                                                                                        val widgetSettingsImage = ViewLookup.findChildById(lookupId, inflate) as ImageView?
                                                                                        if (widgetSettingsImage != null) {
                                                                                            // Assumes the layout's root is a LinearLayout; any
                                                                                            // other root throws ClassCastException here, after
                                                                                            // every lookup has passed.
                                                                                            val linearLayout = inflate as LinearLayout
                                                                                            // The primary-setting row is hidden when this
                                                                                            // timetable is already primary, otherwise shown.
                                                                                            primarySettingRow.visibility = if (timetable.isPrimary()) View.GONE else View.VISIBLE
                                                                                            // requireContext throws IllegalStateException if the
                                                                                            // fragment is no longer attached when the click
                                                                                            // arrives.
                                                                                            val bottomSheetDialog = BottomSheetDialog(target.requireContext())
                                                                                            // Registered before show(), so it also fires for
                                                                                            // this first showing.
                                                                                            bottomSheetDialog.setOnShowListener(BottomSheetShowListener(0))
                                                                                            bottomSheetDialog.setContentView(linearLayout)
                                                                                            bottomSheetDialog.show()
                                                                                            // Every row's listener gets the dialog and the
                                                                                            // fragment. The rename, privacy, both share, delete
                                                                                            // and primary-setting rows also get the timetable
                                                                                            // read at the start of this click.
                                                                                            changeNameRow.setOnClickListener(TimetableMenuClickListener(bottomSheetDialog, target, timetable, 0))
                                                                                            privSettingRow.setOnClickListener(TimetableOptionClickListener(bottomSheetDialog, target, timetable, 0))
                                                                                            // The theme, widget and save-to-gallery rows get no
                                                                                            // timetable, only an integer code, the dialog and
                                                                                            // the fragment.
                                                                                            themeSettingsRow.setOnClickListener(DispatchClickListener(17, bottomSheetDialog, target))
                                                                                            widgetSettingsRow.setOnClickListener(ActionClickListener(23, bottomSheetDialog, target))
                                                                                            saveToGalleryRow.setOnClickListener(ClickRouter(22, bottomSheetDialog, target))
                                                                                            shareRow.setOnClickListener(com.norteto.campuspick.utils.DispatchClickListener(bottomSheetDialog, 6, target, timetable))
                                                                                            shareViaKakaotalkRow.setOnClickListener(TimetableMenuClickListener(bottomSheetDialog, target, timetable, 1))
                                                                                            deleteRow.setOnClickListener(TimetableOptionClickListener(bottomSheetDialog, target, timetable, 1))
                                                                                            // Wired even when the row was hidden above; while it
                                                                                            // is GONE it cannot be clicked.
                                                                                            primarySettingRow.setOnClickListener(com.zalrivia.everytime.ui.adapter.ActionClickListener(bottomSheetDialog, 5, target, timetable))
                                                                                            // This return is the only path that skips the throw
                                                                                            // below.
                                                                                            return
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any lookup in the ladder returned null. getResourceName turns
                    // the stored id into its resource name, so the message shows a readable name
                    // rather than a number.
                    throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(lookupId))
                }
            }
            2 -> {
                // Requires the target to be the wizard activity, which is simply finished.
                val activity = target as TimetableWizardActivity
                activity.finish()
            }
            else -> {
                // Requires the target to be the widget settings activity, which uses itself as the
                // context to start the next-lecture widget settings screen.
                val activity = target as WidgetSettingActivity
                activity.startActivity(Intent(activity, NextLectureWidgetSettingActivity::class.java))
            }
        }
    }
}
