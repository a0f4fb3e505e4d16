/*
 * Lets a user write an article for one board, optionally post it anonymously, attach picked
 * images, and submit it through the community repository. onCreate reads the intent extras and
 * wires the anonymity checkbox, the clickable recommended hashtag and the buttons. Images go from
 * selectImage to the picker and then to onImagesSelected, which uploads the first selected file
 * and hands the whole list to an AttachmentListener. attachedImages and attachedLinks are shared
 * lists that sendToServer reads when posting. Posting runs onSubmitClicked, then an optional
 * anonymity warning, then sendToServer, and a non-cancelable progress dialog is passed along to
 * the success or failure handler.
 */
package com.norteto.campuspick.ui.article

import android.Manifest
import android.app.ProgressDialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.res.AppInfo
import app.res.R
import app.text.TextPatterns
import app.ui.binding.ActivityArticleWriteCpBinding
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.registerImagePicker
import com.esafirm.imagepicker.model.Image
import com.norteto.campuspick.data.model.AttachData
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.ui.BoardMenu
import com.norteto.campuspick.ui.CPBaseActivity
import com.norteto.data.core.JpegRequestBody
import com.norteto.data.core.handle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CPArticleWriteActivity : Hilt_CPArticleWriteActivity() {

    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * Reports one upload result: the attachment id on success, or a string resource id for the
     * error message.
     */
    interface ImageUploadCallback {
        fun onAttachmentAdded(attachId: Long)
        fun onError(messageResId: Int)
    }

    /**
     * Signalled once a picked batch is finished, and also at once when the selection is empty.
     */
    interface ImageProcessCallback {
        fun onProcessed()
    }

    interface DoneCallback {
        fun onDone()
    }

    override val analyticsScreen: BoardMenu = BoardMenu.MenuCategory.ArticleWrite
    fun getScreen(): BoardMenu = analyticsScreen

    @Inject lateinit var communityRepository: CommunityRepository
    @Inject lateinit var appInfo: AppInfo

    private val recommendHashTag by lazy { intent.getStringExtra("recommend_hashtag") }
    private val isAllowingAnonym by lazy { intent?.getBooleanExtra("is_allowing_anonym", false) ?: false }
    /**
     * Stays -1 when the extra is missing, and that value is passed unchanged to saveArticle.
     */
    val boardId by lazy { intent.getLongExtra("board_id", -1L) }

    /**
     * One non-cancelable progress dialog covers the whole batch and is dismissed only in
     * onProcessed, which then scrolls the page down and the attachment strip to its right end.
     */
    private val imagePicker = registerImagePicker { images ->
        val dialog = ProgressDialog(this)
        dialog.setMessage(getString(R.string.cp_msg_processing_file))
        dialog.setCancelable(false)
        dialog.show()
        onImagesSelected(images.toMutableList(), object : ImageProcessCallback {
            override fun onProcessed() {
                dialog.dismiss()
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
                binding.attachContainer.fullScroll(View.FOCUS_RIGHT)
            }
        })
    }

    lateinit var binding: ActivityArticleWriteCpBinding
    /**
     * selectImage refuses new picks once this list holds 20 or more entries.
     */
    val attachedImages = ArrayList<AttachData>()
    val attachedLinks = ArrayList<Long>()

    /**
     * The grant result decides only whether the picker offers the camera, so a denial still opens
     * the picker.
     */
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            selectImage(isGranted)
        }

    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the slide-out animation played in finish.
        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)
        binding = ActivityArticleWriteCpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation(this)
        toolbar?.setNavigationIcon(R.drawable.ic_close_white_24dp)

        binding.apply {
            cbAnonym.isVisible = isAllowingAnonym
            hashContainer.isVisible = recommendHashTag != null

            if (isAllowingAnonym) {
                // Restores the last saved choice and defaults to checked. It runs before the
                // listener below is set, so restoring the value does not trigger the warning
                // logic.
                cbAnonym.isChecked = appInfo.prefs.getBoolean("cp_is_anonym", true)
            }

            recommendHashTag?.let { tag ->
                hashText.let { text ->
                    text.text = tag
                    // Each match of hashtagPattern gets its own clickable span. For example, a tag
                    // text with "#a" and "#b" gets two spans over those exact ranges.
                    val spannable = SpannableString.valueOf(text.text)
                    val matcher = TextPatterns.hashtagPattern.matcher(spannable)

                    while (matcher.find()) {
                        val start = matcher.start()
                        val end = matcher.end()
                        val hashTag = spannable.subSequence(start, end).toString()
                        spannable.setSpan(HashTagClickableSpan(this, hashTag), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    text.text = spannable
                    // Without this movement method the clickable spans would not receive taps.
                    text.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            cbAnonym.setOnCheckedChangeListener { _, isChecked ->
                appInfo.prefs.edit().putBoolean("cp_is_anonym", isChecked).apply()

                // The warning is shown only the first time the box is checked. The flag is saved
                // before the dialog opens, so it never appears again.
                if (isChecked && !appInfo.prefs.getBoolean("cp_has_shown_writing_anonym_desc_flag", false)) {
                    appInfo.prefs.edit().putBoolean("cp_has_shown_writing_anonym_desc_flag", true).apply()
                    buildDialog(
                        title = R.string.cp_title_warning,
                        message = R.string.cp_msg_confirm_use_anonym,
                        positiveTextId = R.string.cp_label_use_anonym
                    ) {
                        // Unchecking and then rechecking fires the listener twice. It saves false
                        // and then true, and because the flag is already set, no second dialog
                        // opens.
                        binding.cbAnonym.isChecked = false
                        binding.cbAnonym.isChecked = true
                    }.show()
                }
            }

            attachAddButton.setOnClickListener {
                // The result arrives in requestPermissionLauncher, which calls selectImage with
                // the grant state.
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }

            ivPhoto.setOnClickListener {
                selectImage(false)
            }

            ivLink.setOnClickListener(ArticleActionClickListener(this@CPArticleWriteActivity, 2))

            tvCreate.setOnClickListener {
                onSubmitClicked(this)
            }
        }
    }

    fun hideKeyboard() {
        currentFocus?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun selectImage(isCameraOnly: Boolean) {
        if (attachedImages.size >= 20) {
            binding.bottomContainer.let { anchor ->
                Snackbar.make(anchor, anchor.context.getString(R.string.cp_err_attach_limit), Snackbar.LENGTH_SHORT)
                    .setDuration(Snackbar.LENGTH_SHORT)
                    .setAnchorView(anchor)
                    .show()
            }
        } else {
            // The camera option appears only for the add button after CAMERA permission is
            // granted. A denied permission and the photo icon open the picker without it.
            imagePicker.launch(ImagePickerConfig {
                isShowCamera = isCameraOnly
            })
        }
    }

    /**
     * Only the first image's path is checked and uploaded here, while the client receives the full
     * list. A missing file is reported through client.onError with cp_err_unknown.
     */
    fun onImagesSelected(images: List<Image>, finalCallback: ImageProcessCallback) {
        if (images.isNotEmpty()) {
            val path = images.first().path

            val client = AttachmentListener(this, images.toMutableList(), finalCallback)

            val imageFile = File(path)

            if (!imageFile.exists()) {
                client.onError(R.string.cp_err_unknown)
            } else {
                // The name comes from the current millisecond, so uploads made in different
                // milliseconds get different names.
                val imageName = "campuspick-${System.currentTimeMillis()}.jpg"
                val requestBody = JpegRequestBody(imageFile)

                lifecycleScope.launch {
                    uploadArticleAttach(imageName, requestBody, client)
                }
            }
        } else {
            finalCallback.onProcessed() // 이미지가 없어도 콜백 호출
        }
    }

    private fun onSubmitClicked(binding: ActivityArticleWriteCpBinding) {
        hideKeyboard()
        val text = binding.etText.text.toString()

        // Only a fully empty body is rejected. Text made only of spaces passes this check and is
        // posted.
        if (text.isEmpty()) {
            binding.bottomContainer.let { anchor ->
                Snackbar.make(anchor, anchor.context.getString(R.string.cp_err_empty_content), Snackbar.LENGTH_SHORT)
                    .setDuration(Snackbar.LENGTH_SHORT)
                    .setAnchorView(anchor)
                    .show()
            }
        } else {
            // An anonymous post also requires that the board allows it, so a checked box on a
            // board that does not allow it is ignored.
            val isAnonym = binding.cbAnonym.isChecked && isAllowingAnonym

            ProgressDialog(this).let { dialog ->
                dialog.setMessage(getString(R.string.cp_msg_posting))
                dialog.setCancelable(false)
                dialog.show()

                // A checkbox restored as checked from preferences never fired the listener, so a
                // user who never toggled it reaches this warning at submit time. Choosing the
                // positive button saves the flag and posts anonymously. Choosing the negative
                // button only closes the progress dialog and posts nothing.
                if (isAnonym && !appInfo.prefs.getBoolean("cp_has_shown_writing_anonym_desc_flag", false)) {
                    lifecycleScope.launch {
                        buildDialog(
                            title = R.string.cp_title_warning,
                            message = R.string.cp_msg_confirm_use_anonym,
                            positiveTextId = R.string.cp_label_use_anonym,
                            onPositiveClick = {
                                appInfo.prefs.edit().putBoolean("cp_has_shown_writing_anonym_desc_flag", true).apply()
                                sendToServer(text, true, dialog)
                            },
                            onNegativeClick = {
                                dialog.dismiss()
                            }
                        ).show()
                    }
                } else {
                    sendToServer(text, isAnonym, dialog)
                }
            }
        }
    }

    /**
     * The progress dialog is not dismissed here. It is handed to onSendToServerSuccess or
     * onSendToServerFailure according to the result of saveArticle.
     */
    fun sendToServer(content: String, isAnonym: Boolean, dialog: ProgressDialog){
        lifecycleScope.launch {
            communityRepository.saveArticle(boardId, content, isAnonym, attachedImages, attachedLinks).handle(
                onSuccess = { onSendToServerSuccess(dialog) },
                onError = { onSendToServerFailure(it, dialog) }
            )
        }
    }

    /**
     * Plays the slide-out that mirrors the slide-in started in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }
}
