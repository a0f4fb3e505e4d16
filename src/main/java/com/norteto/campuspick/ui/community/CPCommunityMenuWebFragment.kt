/*
 * Hosts a community page in a WebView and lets the user pick or unpick the community from the
 * options menu. onViewCreated sets up the WebView, its clients, a download listener and a
 * JavaScript bridge, and onResume loads the page only while reloadPending is set. Pick and unpick
 * run repository calls in the view lifecycle scope, then post a bus event and rebuild the menu, or
 * show a Snackbar on failure. The pick and unpick event handlers set reloadPending again, so the
 * next resume reloads the page.
 */
package com.norteto.campuspick.ui.community

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.norteto.campuspick.event.CommunityPickEvent
import com.norteto.campuspick.event.CommunityUnpickEvent
import app.res.AppInfo
import app.res.LayoutRes
import app.res.MenuRes
import app.res.StringRes
import app.res.ViewIds
import app.ui.binding.BoardItemBinding
import app.version.VersionInfo
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.data.repository.UserRepository
import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.data.core.handle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class CPCommunityMenuWebFragment : Hilt_CPCommunityMenuWebFragment() {
	
	/**
	 * Bridge object that page scripts can call; WebView runs these methods off the main thread, so
	 * any UI work has to be posted to it.
	 */
	inner class CPWebviewInterface {
		
		@JavascriptInterface
		fun open(url: String, exportable: Boolean) {
			// When the fragment is not attached to an activity, the elvis return leaves without
			// launching anything.
			openPageLauncher.launch(
				CPCommonWebViewActivity.WebViewIntents.buildIntent(activity ?: return, url, exportable)
			)
		}
		
		@JavascriptInterface
		fun close(animate: Boolean) {
			activity?.finish()
		}
		
		@JavascriptInterface
		fun reauthorize() {
			// The dialog is built on the UI thread because bridge calls arrive on a WebView
			// background thread.
			activity?.runOnUiThread {
			AlertDialog.Builder(activity)
				.setCancelable(false)
				.setMessage(StringRes.cp_confirm_web_page_reload)
				.setPositiveButton(StringRes.cp_retry) { _, _ ->
					// Refresh the user session, then reload the page
					viewLifecycleOwner.lifecycleScope.launch {
						// Only the success handler is given, so the page reloads after the user
						// lookup succeeds and nothing visible happens if it fails.
						userRepository.findUser()
							.handle({
								(binding.imgViewCount as WebView).reload()
							})
					}
				}
				.setNegativeButton(
					StringRes.cp_cancel,
					CPCommunityMenuWebFinishListener(this@CPCommunityMenuWebFragment)
				)
				.show()
			}
		}
	}
	
	lateinit var binding: BoardItemBinding
	@Inject
	lateinit var userRepository: UserRepository
	@Inject
	lateinit var communityRepository: CommunityRepository
	@Inject
	lateinit var appInfo: AppInfo
	
	private val openPageLauncher =
		registerForActivityResult(
			ActivityResultContracts.StartActivityForResult(),
			CPCommunityMenuWebResultListener(this)
		)
	
	/**
	 * The page address comes from the "URL" fragment argument and defaults to an empty string when
	 * the argument is absent.
	 */
	private val url by lazy { arguments?.getString("URL") ?: "" }
	/**
	 * Starts true so the first onResume loads the page; after that it is set again only by the
	 * pick and unpick event handlers.
	 */
	var reloadPending = true
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		setHasOptionsMenu(true)
	}
	
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(MenuRes.community_web, menu)
		(activity as? CPCommunityActivity)?.let {
			// Exactly one of the two actions stays visible: pick when there is no community or it
			// is not picked, unpick otherwise.
			if (it.community == null || !it.requireCommunity().isPicked) {
				menu.removeItem(ViewIds.unpick)
			} else {
				menu.removeItem(ViewIds.pick)
			}
		}
		
		super.onCreateOptionsMenu(menu, inflater)
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val activity = activity as? CPCommunityActivity ?: return false
		// Lazy, so requireCommunity is called only on the pick and unpick paths, not for other
		// menu items.
		val community by lazy { activity.requireCommunity() }
		val spinner = ProgressDialog(activity).apply {
			setMessage(getString(StringRes.cp_loading))
			setCancelable(false)
		}
		
		// Both handled branches return true at once, while the repository call keeps running in
		// the coroutine and the spinner stays up until it finishes.
		return when (item.itemId) {
			ViewIds.pick -> {
				spinner.show()
				
				viewLifecycleOwner.lifecycleScope.launch {
					
					communityRepository.saveCommunityPick(
						community.id,
						""
					).handle(
						{
							spinner.dismiss()
							bus.post(CommunityPickEvent())
							activity.invalidateOptionsMenu()
						},
						{
							spinner.dismiss()
							(binding.imgViewCount as WebView?)?.run {
								Snackbar.make(
									this,
									context.getString(
										when (it.message) {
											"restricted" -> StringRes.cp_err_restricted_pick
											"not_found_community" -> StringRes.cp_err_not_found_community
											"incorrect_password" -> StringRes.cp_err_incorrect_password
											else -> StringRes.cp_err_unknown
										}
									),
									Snackbar.LENGTH_SHORT
								).apply {
									setTextColor(-1)
									show()
								}
							}
						})
				}
				true
			}
			ViewIds.unpick -> {
				spinner.show()
				viewLifecycleOwner.lifecycleScope.launch {
					communityRepository.removeCommunityPick(community.id).handle({
						spinner.dismiss()
						bus.post(CommunityUnpickEvent())
						activity.invalidateOptionsMenu()
					}, {
						spinner.dismiss()
						(binding.imgViewCount as WebView?)?.run {
							Snackbar.make(
								this,
								context.getString(
									when (it.message) {
										"restricted" -> StringRes.cp_err_restricted_unpick
										"not_found_community" -> StringRes.cp_err_not_found_community
										else -> StringRes.cp_err_unknown
									}
								),
								Snackbar.LENGTH_SHORT
							).apply {
								setTextColor(-1)
								show()
							}
						}
					})
				}
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View =
		inflater.inflate(LayoutRes.fragment_community_web, container, false).apply {
			// The inflated layout root is cast to WebView, so the layout's root view must be a
			// WebView.
			binding = BoardItemBinding(this as WebView, this, 0)
		}
	
	override fun onResume() {
		super.onResume()
		
		binding.apply {
			(activity as? CPCommunityActivity)?.let {
				it.setWriteButtonVisible(true)
				it.setToolbarScrollable(false)
				it.binding.appBarLayout.setExpanded(true, false)
				it.invalidateOptionsMenu()
			}
			
			if (reloadPending) {
				reloadPending = false
				
				with(imgViewCount as WebView) {
					// The version suffix is removed before it is appended, so it never appears
					// twice. For example, an agent "X (v)" becomes "X" and then "X (v)" again.
					settings.userAgentString = settings.userAgentString.removeSuffix(" (${VersionInfo.userAgent(appInfo)})") + " (${VersionInfo.userAgent(appInfo)})"
					// The fragment's url (its argument), not the WebView's own url, which is null before a load.
					val url = this@CPCommunityMenuWebFragment.url
					// An address ending in "/" is replaced by the fixed portal address, and any
					// other address is loaded as given.
					loadUrl(if (url.endsWith("/")) "https://www.portal.example" else url)
				}
			}
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		binding.apply {
			with(imgViewCount as WebView) {
				settings.apply {
					textZoom = 100
					javaScriptEnabled = true
					builtInZoomControls = true
					setDisplayZoomControls(false)
				}
				
				// Page scripts reach CPWebviewInterface through this global name.
				addJavascriptInterface(CPWebviewInterface(), "CampuspickWebview")
				
				// Adds the app version to the agent string once here, and onResume keeps it from
				// being repeated.
				settings.userAgentString = "${settings.userAgentString} (${VersionInfo.userAgent(appInfo)})"
				
				webViewClient = CPCommunityWebViewClient()
				webChromeClient = CommunityWebChromeClient()
				
				setDownloadListener(CPCommunityMenuWebDownloadListener(this@CPCommunityMenuWebFragment, binding))
			}
		}
	}
	
	@Subscribe
	fun onCommunityPickEvent(event: CommunityPickEvent) {
		reloadPending = true
	}
	
	@Subscribe
	fun onCommunityUnpickEvent(event: CommunityUnpickEvent) {
		reloadPending = true
	}
	
	companion object {
		val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	}
}
