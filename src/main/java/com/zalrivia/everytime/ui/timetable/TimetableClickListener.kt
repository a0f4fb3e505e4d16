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
 * Each action expects its own target type: 0 needs a FriendBottomSheetDrawHelper, 1 a
 * TimetableFragment, 2 a TimetableWizardActivity, and any other value a WidgetSettingActivity. A
 * mismatched pair throws ClassCastException on click.
 */
class TimetableClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Shows the add-friend popup anchored to the clicked view, with the add_friend menu
            // and the friend helper passed to its callback.
            0 -> {
                val viewContext = view.context
                val popupMenu = PopupMenu(viewContext, view, Gravity.END, 0, R.style.TimeTableAddFriendPopUpMenuStyle)
                popupMenu.menuInflater.inflate(R.menu.add_friend, popupMenu.menu)
                val helper = target as FriendBottomSheetDrawHelper
                // Menu ids other than the two add options are ignored.
                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.addByKakao -> helper.listener.onAddTypeSelected(FriendBottomSheetDrawHelper.FriendAddType.KAKAO)
                        R.id.addById -> helper.listener.onAddTypeSelected(FriendBottomSheetDrawHelper.FriendAddType.ID)
                    }
                    true
                }
                popupMenu.setForceShowIcon(true)
                popupMenu.show()
            }
            1 -> {
                val target = target as TimetableFragment
                // With no current timetable the click does nothing, not even the log call.
                val it = target.currentTimetable;
                if (it != null) {
                    target.logItemClick("setting")
                    // Inflated with a null parent and attachToRoot false, so the root has no
                    // parent and can be handed to the dialog as its content view.
                    val inflate = target.layoutInflater.inflate(R.layout.dialog_bottom_timetable_menu, null as ViewGroup?, false)
                    // Holds the id checked last, so the error names the missing view
                    var j = R.id.timetable_menu_change_timetable_name
                    // Every row and icon is looked up before anything is shown. One missing view
                    // skips the whole dialog and ends at the throw below.
                    val relativeLayout = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                    if (relativeLayout != null) {
                        j = R.id.timetable_menu_change_timetable_name_image
                        if ((ViewLookup.findChildById(j, inflate) as ImageView?) != null) {
                            j = R.id.timetable_menu_delete_timetable
                            val relativeLayout2 = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                            if (relativeLayout2 != null) {
                                j = R.id.timetable_menu_delete_timetable_image
                                if ((ViewLookup.findChildById(j, inflate) as ImageView?) != null) {
                                    j = R.id.timetable_menu_primary_setting
                                    val relativeLayout3 = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                                    if (relativeLayout3 != null) {
                                        j = R.id.timetable_menu_primary_setting_image
                                        if ((ViewLookup.findChildById(j, inflate) as ImageView?) != null) {
                                            j = R.id.timetable_menu_priv_setting
                                            val relativeLayout4 = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                                            if (relativeLayout4 != null) {
                                                j = R.id.timetable_menu_priv_setting_image
                                                if ((ViewLookup.findChildById(j, inflate) as ImageView?) != null) {
                                                    j = R.id.timetable_menu_save_to_gallery
                                                    val relativeLayout5 = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                                                    if (relativeLayout5 != null) {
                                                        j = R.id.timetable_menu_save_to_gallery_image
                                                        if ((ViewLookup.findChildById(j, inflate) as ImageView?) != null) {
                                                            j = R.id.timetable_menu_share
                                                            val relativeLayout6 = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                                                            if (relativeLayout6 != null) {
                                                                j = R.id.timetable_menu_share_image
                                                                if ((ViewLookup.findChildById(j, inflate) as ImageView?) != null) {
                                                                    j = R.id.timetable_menu_share_via_kakaotalk
                                                                    val relativeLayout7 = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                                                                    if (relativeLayout7 != null) {
                                                                        j = R.id.timetable_menu_share_via_kakaotalk_image
                                                                        if ((ViewLookup.findChildById(j, inflate) as ImageView?) != null) {
                                                                            j = R.id.timetable_menu_theme_setting_image
                                                                            val imageView = ViewLookup.findChildById(j, inflate) as ImageView?
                                                                            if (imageView != null) {
                                                                                j = R.id.timetable_menu_theme_settings
                                                                                val relativeLayout8 = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                                                                                if (relativeLayout8 != null) {
                                                                                    j = R.id.timetable_menu_widget_settings
                                                                                    val relativeLayout9 = ViewLookup.findChildById(j, inflate) as RelativeLayout?
                                                                                    if (relativeLayout9 != null) {
                                                                                        j = R.id.timetable_menu_widget_settings_image
                                                                                        val imageView2 = ViewLookup.findChildById(j, inflate) as ImageView?
                                                                                        if (imageView2 != null) {
                                                                                            // The layout root is assumed to be a LinearLayout;
                                                                                            // any other root type throws ClassCastException.
                                                                                            val linearLayout = inflate as LinearLayout
                                                                                            // The primary-setting row is hidden (8 is View.GONE)
                                                                                            // when this timetable is already primary, otherwise
                                                                                            // shown (0 is View.VISIBLE).
                                                                                            relativeLayout3.visibility = if (it.isPrimary()) 8 else 0
                                                                                            // requireContext throws IllegalStateException if the
                                                                                            // fragment is no longer attached.
                                                                                            val bottomSheetDialog = BottomSheetDialog(target.requireContext())
                                                                                            bottomSheetDialog.setOnShowListener(BottomSheetShowListener(0))
                                                                                            bottomSheetDialog.setContentView(linearLayout)
                                                                                            bottomSheetDialog.show()
                                                                                            // Each row's listener gets this dialog and the
                                                                                            // fragment, and some also get the current timetable.
                                                                                            // The integer argument picks the behaviour inside a
                                                                                            // shared listener class, so rows using the same
                                                                                            // class differ only by that value.
                                                                                            relativeLayout.setOnClickListener(TimetableMenuClickListener(bottomSheetDialog, target, it, 0))
                                                                                            relativeLayout4.setOnClickListener(TimetableOptionClickListener(bottomSheetDialog, target, it, 0))
                                                                                            relativeLayout8.setOnClickListener(DispatchClickListener(17, bottomSheetDialog, target))
                                                                                            val eVar = ActionClickListener(23, bottomSheetDialog, target)
                                                                                            relativeLayout9.setOnClickListener(eVar)
                                                                                            relativeLayout5.setOnClickListener(ClickRouter(22, bottomSheetDialog, target))
                                                                                            relativeLayout6.setOnClickListener(com.norteto.campuspick.utils.DispatchClickListener(bottomSheetDialog, 6, target, it))
                                                                                            relativeLayout7.setOnClickListener(TimetableMenuClickListener(bottomSheetDialog, target, it, 1))
                                                                                            relativeLayout2.setOnClickListener(TimetableOptionClickListener(bottomSheetDialog, target, it, 1))
                                                                                            relativeLayout3.setOnClickListener(com.zalrivia.everytime.ui.adapter.ActionClickListener(bottomSheetDialog, 5, target, it))
                                                                                            // Returning here is the only way past the throw, so
                                                                                            // reaching the throw means one lookup returned null.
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
                    throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(j))
                }
            }
            2 -> {
                val activity = target as TimetableWizardActivity
                activity.finish()
            }
            else -> {
                // Opens the next-lecture widget settings without finishing the current activity,
                // so Back returns to it.
                val activity = target as WidgetSettingActivity
                activity.startActivity(Intent(activity, NextLectureWidgetSettingActivity::class.java))
            }
        }
    }
}
