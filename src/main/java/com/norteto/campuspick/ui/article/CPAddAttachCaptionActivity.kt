/*
 * Opens with the current caption in the edit field, focused and with the keyboard up, and puts an
 * OK action in the app bar. The id and path are read from the intent only on first access.
 * Pressing OK passes the caption field to ArticleActionClickListener with kind 0.
 */
package com.norteto.campuspick.ui.article

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import binding.CPActivityAddAttachCaptionBinding
import com.norteto.campuspick.ui.BoardMenu
import com.norteto.campuspick.ui.CPBaseActivity
import com.zalrivia.everytime.R
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Edits the caption of one photo attached to an article being written. The caller passes the
 * attachment's "id", its "path" and the current "caption"; OK returns "caption" and "id".
 */
@AndroidEntryPoint
class CPAddAttachCaptionActivity : Hilt_CPAddAttachCaptionActivity() {

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.ArticleWrite

    /**
     * Set in onCreate before setContentView; any use before that throws.
     */
    lateinit var binding: CPActivityAddAttachCaptionBinding

    /** The attachment whose caption is edited. */
    val id: Long by lazy { intent.getLongExtra("id", -1L) }

    /**
     * Read from the intent on first access; null when the caller passed no "path".
     */
    val path: String? by lazy { intent.getStringExtra("path") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CPActivityAddAttachCaptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.cp_add_photo_caption)
        CPBaseActivity.setupNavigation(this)
        // When no "caption" extra is given, the field starts empty.
        intent.getStringExtra("caption")?.let {
            binding.etCaption.setText(it)
            // Puts the cursor after the existing text, so typing appends to it.
            binding.etCaption.setSelection(it.length)
        }
        // The field is focused first so the keyboard opens for it.
        binding.etCaption.requestFocus()
        KeyboardUtils.showKeyboard(binding.etCaption)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item uses R.id.ok, the id that onOptionsItemSelected checks, and it always shows in
        // the app bar.
        menu.add(Menu.NONE, R.id.ok, Menu.NONE, R.string.cp_ok)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ok) {
            // The caption field is passed as the clicked view.
            ArticleActionClickListener(this, 0).onClick(binding.etCaption)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
