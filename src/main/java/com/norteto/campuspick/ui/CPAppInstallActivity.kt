/*
 * Shows an install prompt: start() packs title, body and lid into the intent, the activity reads
 * them lazily, fills the two text views when present, and hands lid to
 * CPUtils.startGooglePlayAppStore when install is tapped.
 */
package com.norteto.campuspick.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.res.AnimResources
import app.res.DrawableRes
import app.res.StringRes
import app.ui.binding.ActivityAppInstallBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CPAppInstallActivity : Hilt_CPAppInstallActivity() {
  companion object Starter {
    fun start(context: Context, title: String?, body: String?, lid: String?) {
      val intent = Intent(context, CPAppInstallActivity::class.java)
      intent.putExtra("title", title)
      // Only body is skipped when null; an absent or null extra both read back as null.
      if (body != null) {
        intent.putExtra("body", body)
      }
      intent.putExtra("lid", lid)
      context.startActivity(intent)
    }
  }

  override val analyticsScreen: BoardMenu = BoardMenu.MenuCategory.AppInstall

  private val title: String? by lazy {
    intent.getStringExtra("title")
  }

  private val body: String? by lazy {
    intent.getStringExtra("body")
  }

  val lid: String? by lazy {
    intent.getStringExtra("lid")
  }

  lateinit var binding: ActivityAppInstallBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    overridePendingTransition(AnimResources.slide_in_from_middle_bottom, AnimResources.none)

    binding = ActivityAppInstallBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Must follow setContentView, which assigns toolbar, and must precede the next line, which
    // replaces the back arrow set here with a close icon.
    setupNavigation(this)
    toolbar?.setNavigationIcon(DrawableRes.ic_close_white_24dp)
    supportActionBar?.setTitle(
      StringRes.cp_app_name
    )

    title?.let { binding.tvTitle.text = it }
    body?.let { binding.tvBody.text = it }
    binding.tvInstall.setOnClickListener {
      // Tapping install does nothing when lid is null.
      lid?.let { CPUtils.startGooglePlayAppStore(this, it) }
    }
  }

  override fun finish() {
    super.finish()
    // Set after super.finish so the slide-down applies to this closing.
    overridePendingTransition(AnimResources.none, AnimResources.slide_out_to_middle_bottom)
  }
}
