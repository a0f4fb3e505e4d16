/*
 * Shows a friend's timetable. If a Timetable was passed in the fragment arguments, it is drawn at
 * once; otherwise it is fetched from the repository with the identifier argument. The progress
 * indicator is shown first and hidden by whichever path finishes, and a failed fetch shows an
 * error message instead. Both paths go through showTimetable, which applies the app's start hour
 * before handing the model to the timetable view. The binding is set in onCreateView, so it is
 * ready before onViewCreated and the coroutine use it.
 */
package com.norteto.v2.ui.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import bindings.TimetableFragmentBinding
import com.norteto.R
import com.norteto.shared.data.handle
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.Timetables.Timetable
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.util.MessageUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

class FriendTimetableFragment : BaseFragment() {

    /**
     * Read from the fragment arguments on first access and then cached; it is null when there are
     * no arguments or no such key.
     */
    private val identifier by lazy { arguments?.getString("timetable_identifier") }
    private val timetableModel by lazy { arguments?.getParcelable<Timetable>("timetablemodel") }
    lateinit var binding: TimetableFragmentBinding

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    @Inject
    lateinit var timetableRepository: TimetableRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TimetableFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val identify = identifier
        // Made visible before either path runs, and each path hides it again.
        binding.loadingProgress.visibility = View.VISIBLE

        val model = timetableModel
        // A model passed in the arguments skips the repository call entirely.
        if (model != null) {
            binding.loadingProgress.visibility = View.GONE
            showTimetable(model)
            return
        }

        // The coroutine runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed and does not touch a binding that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            timetableRepository.getFriendTimetableList(identify, false)
                .handle(
                    { timetable ->
                        binding.loadingProgress.visibility = View.GONE
                        showTimetable(timetable.timetable)
                    },
                    {
                        binding.loadingProgress.visibility = View.GONE
                        // Hides the progress and shows the loading-error string on the fragment's
                        // root view, leaving the timetable empty.
                        MessageUtils.showMessage(this@FriendTimetableFragment.view, R.string.error_friend_timetable_loading, false)
                    }
                )
        }
    }

    fun showTimetable(timetable: Timetable?) {
        // A null timetable returns without drawing anything.
        timetable ?: return
        // Changes the model itself, so the view always starts from the app-wide start hour rather
        // than the value the model carried.
        timetable.minStartHour = appInfo.timetableStartHour
        binding.timetableView.setTimetable(timetable)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
