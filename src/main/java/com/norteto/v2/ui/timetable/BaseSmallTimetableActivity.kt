/*
 * Hosts a small timetable screen, opened with a TimetableModel extra, that stacks a table fragment
 * above a bottom fragment and header view chosen by the subclass. onCreate reads the extra and
 * finishes if it is missing. It adds both fragments on first creation only and gives the main
 * layout a bottom margin set in dp. Both fragments are found lazily by container id or else
 * created, so instances restored after recreation are reused. refreshTimetable reloads all
 * timetables behind a progress dialog, then either closes with RESULT_OK or reloads the table.
 * Back, destroy and clearPreviewState remove the preview subject and rebuild the table.
 */
package com.norteto.v2.ui.timetable

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import bottom.BottomFragment
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.domain.model.TimetableModel
import com.norteto.v2.ui.base.BaseActivity
import com.norteto.v2.databinding.SmallTimetableActivityBinding
import com.zalrivia.shared.ui.util.KeyboardUtils
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

abstract class BaseSmallTimetableActivity<T : BottomFragment> : BaseActivity() {
    companion object IntentBuilder {
        /**
         * Puts the model under the "timetable" key that onCreate reads; without it the activity
         * finishes at once.
         */
        fun build(timetableModel: TimetableModel, createIntent: () -> Intent): Intent =
            createIntent().putExtra("timetable", timetableModel)
    }

    @Inject
    protected lateinit var timetableRepository: TimetableRepository

    protected lateinit var binding: SmallTimetableActivityBinding
    protected lateinit var extraTimetableModel: TimetableModel
    open fun startLoading() {
        showProgressDialog()
    }

    private val progressDialog by lazy {
        ProgressDialog(this)
    }

    /**
     * When a launched activity returns OK, the table is reloaded and OK is passed on to this
     * activity's own caller.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                timetableTableFragment.reloadTimetable()
                setResult(RESULT_OK)
            }
        }

    /**
     * Reads extraTimetableModel when first created, so it must not be touched before onCreate has
     * set that field.
     */
    private val timetableTableFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.fragmentTable) as? CheckedChangeListener
            ?: CheckedChangeListener().apply {
                arguments = bundleOf("extra_timetable_model" to extraTimetableModel)
            }
    }

    /**
     * Uses the subclass's default fragment when the container holds none yet.
     */
    private val bottomFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.bottom_fragment) as? T
            ?: createDefaultFragment()
    }

    /**
     * The exit animation pairs with the enter animation set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.less_slide_out_bottom)
    }

    open fun clearPreviewState() {
        clearPreview()
    }

    override fun onBackPressed() {
        // The preview is wiped before the activity leaves, so it is not left drawn on the table.
        clearPreview()
        super.onBackPressed()
    }

    override fun onDestroy() {
        if (progressDialog.isShowing) dismissProgressDialog()
        // Skipped when onCreate finished early for a missing extra, because clearPreview would
        // create the table fragment through its lazy init, which reads the unset model.
        if (::extraTimetableModel.isInitialized) clearPreview()
        super.onDestroy()
    }

    private fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    protected abstract fun createDefaultFragment(): T
    protected abstract fun getMarginDp(): Int

    protected abstract fun createHeaderView(fragment: T): View

    protected abstract fun setupViews(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.less_slide_in_bottom, R.anim.fade_in)
        binding = SmallTimetableActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before the extra is read, so subclasses must not use extraTimetableModel here.
        setupViews(savedInstanceState)
        intent.getParcelableExtra<TimetableModel>("timetable")
            ?.let {
                extraTimetableModel = it
            } ?: run {
            finish()
            return
        }
        // On recreation the fragment manager restores both fragments itself and the lazy lookups
        // find them by id, so adding them again would stack duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentTable, timetableTableFragment)
                .commit()
            supportFragmentManager.beginTransaction()
                .add(R.id.bottom_fragment, bottomFragment)
                .commit()
        }

        // The subclass's view goes first in the header container
        binding.headerContainer.addView(createHeaderView(bottomFragment), 0)

        title = null
        // Bottom margin is given in dp and converted to pixels
        val marginDp = getMarginDp()
        val density = resources.displayMetrics.density
        // For example, 10 dp at density 2.625 gives 26.25, which rounds to 26 px.
        val marginPx = (marginDp * density).roundToInt()
        // The height is 0 and the width wraps content; only the bottom margin is set from the
        // subclass.
        val timetableParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0
            )
        timetableParams.bottomMargin = marginPx
        binding.mainLayout.layoutParams = timetableParams
        val keyboardDetectListener = KeyboardDetectListener(binding)
        binding.everytimeLayout.setOnKeyboardDetectListener(keyboardDetectListener)
    }

    // Prefers the model shown by the table fragment and keeps it as the extra model
    protected val resolveTimetableModel: TimetableModel
        get() = if (timetableTableFragment.isAdded) {
            // If the fragment has no model, the extra model is kept, so the result is never null.
            val model = timetableTableFragment.timetableModel ?: extraTimetableModel
            extraTimetableModel = model
            model
        } else extraTimetableModel

    protected fun refreshTimetable(
        closeActivityAfterFinishing: Boolean = false,
        scrollToBottomAfterFinishing: Boolean = false
    ) {
        showProgressDialog()
        lifecycleScope.launch {
            // Passing true to getAllTimetable is the only call made here; only the data branch of
            // handle is given.
            timetableRepository.getAllTimetable(true).handle(
                { data ->
                    if (closeActivityAfterFinishing) {
                        // Hides the keyboard, passing a new View when nothing has focus.
                        KeyboardUtils.hide(currentFocus ?: View(this@BaseSmallTimetableActivity))
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        setResult(RESULT_OK)
                        timetableTableFragment.reloadTimetable()
                        if (scrollToBottomAfterFinishing)
                            timetableTableFragment.binding.timetableTableFragment.scrollToBottom()
                    }
                }
            )
            // Runs after the handle call returns, whichever branch ran, and also when the activity
            // has been told to finish.
            dismissProgressDialog()
        }
    }

    private fun clearPreview() {
        timetableTableFragment.binding.timetableTableFragment
            .let {
                val timetable = it.timetable
                // Setting the preview subject to null and rebuilding removes any preview from the
                // drawn table.
                timetable.setPreviewSubject(null)
                it.buildTimetable()
            }
    }

    private fun showProgressDialog() {
        progressDialog.setMessage(getString(R.string.common_please_wait))
        progressDialog.show()
    }
}
