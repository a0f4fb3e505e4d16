package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.v2.data.model.User

/**
 * 실명 프로필이 있으면 프로필을 담은 상태를, 없으면 빈 상태를 발행한다.
 */
internal fun ChatRoomListViewModel.initUserRealProfile(profile: User.RealnameProfile?) {
    // Null yields Empty, replacing any earlier Loaded profile state.
    loadingState.value = if (profile != null) RealnameProfileState.Loaded(profile) else RealnameProfileState.Empty
}
