/*
 * Declares the injection call that the fragment's component is cast to in
 * Hilt_ProfileManageBottomSheet.
 */
package com.zalrivia.everytime.ui.myinfo;

//  ProfileManageBottomSheet 전용 Injector
public interface ProfileManageBottomSheetInjector {
    void injectProfileManageBottomSheet(ProfileManageBottomSheet profileManageBottomSheet);
}
