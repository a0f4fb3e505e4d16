/*
 * Shows one friend's timetable. If a timetable object was passed in the arguments, it is shown
 * directly. Otherwise the friend list is fetched by identifier and the timetable is taken from the
 * result, with a snackbar on failure. The binding is built by hand in onCreateView and must exist
 * before onViewCreated or displayTimetable touch it. Each path hides the progress bar before
 * displaying, and displayTimetable applies the saved start-hour preference before the timetable
 * reaches the view.
 */
package com.zalrivia.everytime.ui.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentFriendTimetableBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R
import views.ViewLookup

@AndroidEntryPoint
class FriendTimetableFragment : Hilt_FriendTimetableFragment() {
    @Inject lateinit var appInfo: EverytimeAppInfo
    @Inject lateinit var timetableRepository: TimetableRepository

    private val identifier by lazy {
        arguments?.getString("timetable_identifier")
    }

    private val timetableModel by lazy {
        arguments?.getParcelable<Timetables.Timetable>("timetablemodel")
    }

    lateinit var binding: FragmentFriendTimetableBinding

    /**
     * missingId holds the ID of the lookup that failed, so the exception names the absent view.
     * For example, if the progress bar is found but the timetable view is not, the message reports
     * R.id.timetable.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_friend_timetable, container, false)
        var missingId = R.id.loading_progress
        val progressBar = ViewLookup.findChildView(missingId, view) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.timetable
            val timetableView = ViewLookup.findChildView(missingId, view) as TimetableView?
            if (timetableView != null) {
                val root = view as FrameLayout
                binding = FragmentFriendTimetableBinding(root, timetableView, root, progressBar)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val identifier = identifier
        val loadingProgress = binding.progressBar as ProgressBar
        loadingProgress.isVisible = true
        // A timetable passed in the arguments takes priority, and no repository request is made.
        if (timetableModel != null) {
            binding.progressBar.isVisible = false
            displayTimetable(timetableModel)
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                // A null identifier is sent as an empty string, not skipped. The request is tied
                // to the view lifecycle, so it stops when the view is destroyed.
                timetableRepository.getFriendTimetableList(identifier.orEmpty(), false)
                    .handle(
                        {
                            binding.progressBar.isVisible = false
                            displayTimetable(it.timetable)
                        },
                        {
                            binding.progressBar.isVisible = false
                            SnackbarUtils.showSnackbarWithOptions(this@FriendTimetableFragment.view, R.string.err_unknown, false)
                        }
                    )
            }
        }
    }

    /**
     * A null timetable returns without changing the view. The start hour falls back to 9 when the
     * preference was never saved.
     */
    fun displayTimetable(timetable: Timetables.Timetable?) {
        if(timetable == null) return

        //설정된 시작 시간으로 최소 시작시간을 재정의
        timetable.setMinStartHour(appInfo.preferences.getInt("timetableStartHour", 9))

        val friendTimetableView = binding.timetableView
        friendTimetableView.setTimetable(timetable)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
