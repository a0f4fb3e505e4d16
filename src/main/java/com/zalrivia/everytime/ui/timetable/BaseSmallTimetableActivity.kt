/*
 * Base activity for a screen that shows a small timetable fragment above a bottom fragment and
 * toolbar supplied by the subclass. The timetable model arrives as the "timetable" intent extra
 * set by newIntent, and onCreate finishes at once without it. refreshTimetable reloads data
 * through the repository, then either redraws the timetable fragment or closes with RESULT_OK. A
 * spacer under the timetable takes the keyboard's height while the keyboard is shown. The
 * timetable view's preview subject is cleared on cancel, back and destroy.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityBaseSmallTimetableBinding
import app.res2.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.ui.base.BaseFragment
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.shared.ui.util.KeyboardUtils
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

abstract class BaseSmallTimetableActivity<T : BaseFragment> : BaseActivity() {
    @Inject
    lateinit var timetableRepository: TimetableRepository

    private lateinit var binding: ActivityBaseSmallTimetableBinding
    internal val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }

    protected lateinit var extraTimetableModel: TimetableModel

    /**
     * The first read decides the instance. It reuses a fragment the manager restored after
     * recreation, or else builds one carrying extraTimetableModel, so a first read before that
     * field is set throws.
     */
    val timetableTableFragment: SmallTimetableTableFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.layoutTimetableFragment) as? SmallTimetableTableFragment ?: SmallTimetableTableFragment().apply {
            arguments = bundleOf("extra_timetable_model" to extraTimetableModel)
        }
    }

    protected val bottomFragment: T by lazy {
        supportFragmentManager.findFragmentById(R.id.layoutSubjectFragment) as? T ?: createBottomFragment()
    }
    protected abstract fun createBottomFragment(): T

    /**
     * Once the table fragment is added, its non-null model is copied back into
     * extraTimetableModel, so later reads still see the latest model after the fragment is gone.
     */
    val timetableModel: TimetableModel
        get() = if (timetableTableFragment.isAdded == false) extraTimetableModel else (timetableTableFragment.timetableModel ?: extraTimetableModel).also { extraTimetableModel = it }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity starts.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            timetableTableFragment.restoreTimetable()
            setResult(Activity.RESULT_OK)
        }
    }

    protected abstract fun getBottomMarginDp(): Int

    protected abstract fun setupViews(savedInstanceState: Bundle?)

    protected abstract fun createToolbar(bottomFragment: T): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)

        // View
        binding = ActivityBaseSmallTimetableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before extraTimetableModel is assigned, so setupViews must not read it or
        // timetableModel.
        setupViews(savedInstanceState)

        // Handle arguments
        extraTimetableModel = intent.getParcelableExtra("timetable") ?: run {
            finish()
            return
        }

        // Set Fragment
        if (savedInstanceState == null) {
            // Only on first creation. After recreation, the manager restores both fragments, and
            // the lazy properties find them by container id.
            supportFragmentManager.beginTransaction().add(R.id.layoutTimetableFragment, timetableTableFragment).commit()
            supportFragmentManager.beginTransaction().add(R.id.layoutSubjectFragment, bottomFragment).commit()
        }

        // Index 0 puts the toolbar before every existing child of the container.
        binding.layoutFragmentsContainer.addView(createToolbar(bottomFragment), 0)

        // Title Bar
        setTitle(null)

        // Views
        val bottomMarginDp = (getBottomMarginDp() * resources.displayMetrics.density).roundToInt()
        binding.vTimetableBottomMargin.run {
            setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0).apply {
                bottomMargin = bottomMarginDp
            })
        }

        binding.layoutKeyboardDetect.setOnKeyboardDetectListener(object : KeyboardDetectLayout.KeyboardListener {
            override fun onKeyboardShown() {
                // The spacer starts at height 0 and takes the keyboard height only while the
                // keyboard is shown.
                binding.vTimetableBottomMargin.updateLayoutParams {
                    height = binding.layoutKeyboardDetect.keyboardHeight
                }
            }

            override fun onKeyboardHidden() {
                binding.vTimetableBottomMargin.updateLayoutParams {
                    height = 0
                }
            }
        })
    }

    fun refreshTimetable(
        closeActivityAfterFinishing: Boolean = false,
        scrollToBottomAfterFinishing: Boolean = false,
    ) {
        // The dialog blocks the screen until the coroutine below dismisses it.
        progressDialog.setMessage(getString(R.string.loading))
        progressDialog.show()
        lifecycleScope.launch {
            val allTimetableResult = timetableRepository.getAllTimetable(true)
            // Only the success callback is given; the other handlers keep their defaults
            allTimetableResult.handle({
                if (closeActivityAfterFinishing) {
                    // Falls back to a fresh View when nothing has focus.
                    KeyboardUtils.hide(currentFocus ?: View(this@BaseSmallTimetableActivity))
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    setResult(Activity.RESULT_OK)
                    timetableTableFragment.restoreTimetable()
                    if (scrollToBottomAfterFinishing) {
                        (timetableTableFragment.binding.timetableView as TimetableView).scrollToBottom()
                    }
                }
            })
            // Runs after handle returns, whichever branch ran.
            progressDialog.dismiss()
        }
    }

    companion object {
        /**
         * The caller builds the intent for the concrete subclass; this attaches the model under
         * the key onCreate reads.
         */
        fun newIntent(timetableModel: TimetableModel, createIntent: () -> Intent): Intent {
            return createIntent()
                .putExtra("timetable", timetableModel)
        }
    }

    /**
     * Subclasses may extend this, and the default only clears the preview.
     */
    open fun onCancel() {
        clearPreviewSubject()
    }

    internal fun clearPreviewSubject() {
        // Setting the preview to null has no visible effect until drawTimetable redraws the view.
        val timetableView = timetableTableFragment.binding.timetableView as TimetableView
        timetableView.timetable.setPreviewSubject(null)
        timetableView.drawTimetable()
    }

    override fun onDestroy() {
        if (progressDialog.isShowing) progressDialog.dismiss()
        // clearPreviewSubject reaches the lazy table fragment, whose creation reads
        // extraTimetableModel, so it is skipped when onCreate finished early.
        if (::extraTimetableModel.isInitialized) clearPreviewSubject()

        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        clearPreviewSubject()

        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    @Suppress("DEPRECATION")
    final override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }
}
