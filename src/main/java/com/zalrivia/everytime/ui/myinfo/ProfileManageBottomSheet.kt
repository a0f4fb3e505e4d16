/*
 * Shows management options for one profile. It reads the profile type from its arguments, sets a
 * title, builds a menu list and submits it to a ProfileManageMenuAdapter whose clicks go to the
 * listener passed into the constructor. The board list is fixed, while the realname list depends
 * on the user from the injected UserRepository. If the type or the user is missing, the sheet
 * dismisses itself before any list is submitted.
 */
package com.zalrivia.everytime.ui.myinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norteto.data.core.EnrollmentType
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.data.repository.UserRepository
import dagger.hilt.android.AndroidEntryPoint
import databinding.BottomsheetMyinfoProfileManageBinding
import javax.inject.Inject
import res.R

@AndroidEntryPoint
class ProfileManageBottomSheet(private val clickListener: ProfileManageMenuAdapter.ProfileManageMenuClickListener) :
    Hilt_ProfileManageBottomSheet() {

    companion object {
        private const val ARG_PROFILE_TYPE = "profile-type"
    }

    @Inject
    lateinit var userRepository: UserRepository

    lateinit var binding: BottomsheetMyinfoProfileManageBinding

    private val menuAdapter by lazy { ProfileManageMenuAdapter(clickListener) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetMyinfoProfileManageBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.rvMenu) {
            adapter = menuAdapter
            setHasFixedSize(true)
            // With no item animator, list changes appear without animation.
            itemAnimator = null
        }

        // The key must match the one MyInfoItemClickListener writes. Without a type there is
        // nothing to show, so the sheet closes and returns early.
        val type = arguments?.getParcelable<ProfileType>(ARG_PROFILE_TYPE) ?: run {
            dismiss()
            return
        }

        when (type) {
            ProfileType.BOARD -> {
                binding.tvTitle.setText(R.string.board_profile_settings)
                val menu = listOf(
                    ProfileManageMenuAdapter.MenuItem.WebLink(
                        R.string.change_nickname,
                        "my/nickname"
                    ),
                    ProfileManageMenuAdapter.MenuItem.ImageSettings(
                        R.string.change_profile_image, ProfileType.BOARD
                    )
                )

                menuAdapter.submitList(menu)
            }

            ProfileType.REALNAME -> {
                binding.tvTitle.setText(R.string.realname_profile_settings)

                // The user is read only for the realname type. If the repository has no user, the
                // sheet closes with only the title set.
                val user = userRepository.user ?: run {
                    dismiss()
                    return
                }

                val menu = ArrayList<ProfileManageMenuAdapter.MenuItem>().apply {
                    // The first item depends on enrollment: UNVERIFIED or ADMITTED users get a
                    // school certification link, ENROLLED users get a graduate conversion link,
                    // and any other state gets neither. For example, an ENROLLED user who needs no
                    // nationality step sees four items: graduate conversion, department, profile
                    // image and enrollment history.
                    when (user.realnameProfile.enrollment) {
                        EnrollmentType.UNVERIFIED, EnrollmentType.ADMITTED ->
                            add(ProfileManageMenuAdapter.MenuItem.WebLink(R.string.authschool, "auth"))

                        EnrollmentType.ENROLLED ->
                            add(ProfileManageMenuAdapter.MenuItem.WebLink(R.string.convert_graduate, "auth/transition"))

                        else -> {}
                    }

                    // The nationality link is added before the department link, and only when the
                    // profile says registration is required.
                    if (user.realnameProfile.isRequiredToRegisterNationality()) {
                        add(ProfileManageMenuAdapter.MenuItem.WebLink(R.string.convert_international, "my/nationality"))
                    }

                    add(ProfileManageMenuAdapter.MenuItem.WebLink(R.string.department_settings, "my/dept"))
                    add(ProfileManageMenuAdapter.MenuItem.ImageSettings(R.string.change_profile_image, ProfileType.REALNAME))
                    add(ProfileManageMenuAdapter.MenuItem.WebLink(R.string.enrollment_history, "auth/history"))
                }

                menuAdapter.submitList(menu)
            }
        }
    }
}
