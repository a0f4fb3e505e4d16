/*
 * Runs the screen for writing a new board post or editing an existing one. It reads the board, an
 * optional existing post and the categories from its arguments, builds the form, and collects
 * image, GIF and video attachments. Picked files go from imagePickerLauncher into addImages, which
 * enforces the shared 60-second budget kept in videoSeconds, appends to attachments and queues
 * videos and GIFs in pendingVideos. processPendingVideos converts that queue one file at a time,
 * and AttachmentAdapter.onConversionFinished marks each row done. On submit, saveAttachToS3
 * uploads every attachment not yet uploaded, in list order, swapping in server ids; only after
 * that does summitToServer send the post with those ids, the captions and deletedIds.
 */
package com.norteto.v2.ui.article

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Pair
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.esafirm.imagepicker.features.registerImagePicker
import com.esafirm.imagepicker.model.Image
import com.norteto.campuspick.ui.IndexedClickListener
import com.norteto.campuspick.ui.article.ClickListener
import com.norteto.campuspick.ui.article.ClickListener2
import com.norteto.shared.data.JpegRequestBody
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.BoardCategory
import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.data.model.MoimInfoItem
import com.norteto.v2.data.model.UploadAttachData
import com.norteto.v2.data.repository.CommunityRepository
import com.norteto.v2.data.repository.XmlArticleRepository
import com.norteto.v2.ui.ViewRunnable
import com.norteto.v2.ui.adapter.BoardItemClickListener
import com.norteto.v2.ui.adapter.HolderClickListener
import com.norteto.v2.util.show
import com.zalrivia.shared.ui.util.AttachmentUtils
import com.zalrivia.shared.ui.util.deleteDirectory
import com.zalrivia.videoconverter.gif.GIFCompressor
import com.zalrivia.videoconverter.gif.GIFListener
import com.zalrivia.videoconverter.gif.strategy.DefaultStrategy
import com.zalrivia.videoconverter.transcoder.Transcoder
import com.zalrivia.videoconverter.transcoder.TranscoderListener
import com.zalrivia.videoconverter.transcoder.source.UriDataSource
import com.zalrivia.videoconverter.transcoder.strategy.DefaultAudioStrategy
import com.zalrivia.videoconverter.transcoder.strategy.DefaultVideoStrategy
import com.zalrivia.videoconverter.transcoder.strategy.size.AtMostResizer
import common.Globals
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import databinding.ArticleWriteBinding
import databinding.AttachmentItemBinding
import format.TextFormatter
import format.TimeFormatter
import holder.ContextHolder
import java.io.File
import java.io.IOException
import java.util.LinkedList
import java.util.Random
import java.util.concurrent.Future
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.launch
import listener.BindingClickListener
import listener.FragmentClickAction
import listener.FragmentClickHandler
import listener.FragmentClickListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import pl.droidsonroids.gif.GifDrawable
import runnable.FragmentRunnable
import transform.CenterCropTransform

@AndroidEntryPoint
class ArticleWriteFragment : Fragment() {
    @Inject
    lateinit var articleRepository: XmlArticleRepository

    @Inject
    lateinit var communityRepository: CommunityRepository

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    /**
     * Assigned in onCreateView; the click listeners and conversion callbacks reach the views
     * through it afterwards.
     */
    lateinit var binding: ArticleWriteBinding
    /**
     * Stays uninitialized when the "moim" argument is missing; onViewCreated checks this before
     * touching it.
     */
    lateinit var moim: MoimInfoItem
    /**
     * Non-null means an existing post is being edited; its id is sent as aId, and 0 is sent for a
     * new post.
     */
    var article: LegacyArticle? = null
    var categories: ArrayList<BoardCategory>? = null
    /**
     * Bundle.getLong yields 0 when the key is absent, so a missing argument becomes 0 rather than
     * null; this value is passed to writeArticle.
     */
    var categoryId: Long? = null

    /**
     * Lazy, so requireContext is only called on first use, after the fragment is attached.
     */
    val adapter: AttachmentAdapter by lazy {
        AttachmentAdapter(requireContext())
    }
    /**
     * Whole-second sum of every video and GIF attachment, existing ones included; addImages adds
     * to it and removeAttachment subtracts from it.
     */
    var videoSeconds: Int = 0
    /**
     * True while the processPendingVideos chain is running; addImages starts a new chain only when
     * this is false.
     */
    var converting: Boolean = false

    /**
     * The grant result is passed on as the camera-permission flag; the picker opens whether or not
     * permission was granted.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        selectImage(isGranted)
    }

    /**
     * FIFO queue of picked videos and GIFs waiting for conversion; processPendingVideos takes from
     * the head.
     */
    val pendingVideos = LinkedList<VideoAttachment>()
    val attachments = ArrayList<Attachment>()
    /**
     * Pairs the attachment id with the running conversion's future, so removeAttachment can cancel
     * the conversion of that exact item.
     */
    var compressionTask: Pair<Long, Future<*>>? = null
    /**
     * Server ids of already-uploaded attachments removed while editing; writeArticle receives them
     * so the server can drop them.
     */
    val deletedIds = ArrayList<Long>()

    /**
     * The first pass over the result only checks whether any picked file is a video or GIF, so the
     * length notice can be shown before addImages does the real work.
     */
    val imagePickerLauncher = registerImagePicker { result ->
        val mimeTypeMap = MimeTypeMap.getSingleton()
        var hasVideo = false

        result.forEach { image ->
            val uri = Uri.parse(image.path).toString()
            // When MimeTypeMap finds no extension, the text after the last dot is used instead,
            // e.g. "/p/clip.mp4" gives "mp4"; with no dot past index 0 it becomes "".
            var extension: String? = MimeTypeMap.getFileExtensionFromUrl(uri)
            if (extension.isNullOrEmpty()) {
                val index = uri.lastIndexOf('.')
                extension = if (index > 0) uri.substring(index + 1) else ""
            }
            val type = mimeTypeMap.getMimeTypeFromExtension(extension)
            if (type != null) {
                // arr[0] is the top-level type and arr[1] the subtype; a GIF counts as video
                // because it is converted and its length counts toward the limit.
                val arr = type.split("/").toTypedArray()
                when (arr[0]) {
                    "image" -> {
                        if (arr[1] == "gif") hasVideo = true
                    }
                    "video" -> {
                        hasVideo = true
                    }
                }
            }
        }

        if (hasVideo) {
            // Not cancelable, so the files are added only after the user taps OK.
            AlertDialog.Builder(activity)
                .setMessage(R.string.video_length_restriction_message)
                .setPositiveButton(android.R.string.ok) { _, _ -> addImages(result) }
                .setCancelable(false)
                .create()
                .show()
        } else {
            addImages(result)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Globals.contextHolder = ContextHolder(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Without a board the activity is finished; moim is left unset and onViewCreated returns
        // early.
        val parcelable = arguments?.getParcelable<MoimInfoItem>("moim")
        if (parcelable != null) {
            moim = parcelable
        } else {
            activity?.finish()
        }
        arguments?.getString("moim_password")
        article = arguments?.getParcelable("article")
        categories = arguments?.getParcelableArrayList("categories")
        categoryId = arguments?.getLong("category_id")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ArticleWriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        pendingVideos.clear()
        compressionTask?.second?.cancel(true)
        deleteDirectory(File(context?.filesDir, "everytime_video"))

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guards against the case where onCreate finished the activity without a board.
        if (!::moim.isInitialized) return

        with(binding) {
            header.toolbar.run {
                title.text = getString(R.string.article_write_title)
                submit.setOnClickListener(BindingClickListener(2, binding, this@ArticleWriteFragment))
                back.setOnClickListener(FragmentClickListener(this@ArticleWriteFragment, 3))
            }

            // The category strip is shown only when categories were passed in.
            categoryScrollview.visibility = if (categories == null) View.GONE else View.VISIBLE
            categories?.run {
                var selectedIndex = 0
                forEachIndexed { index, category ->
                    val radioButton = RadioButton(ContextThemeWrapper(context, R.style.TabButton)).apply {
                        setTextAppearance(R.style.TextAppearance_EverytimeRadioButton)
                        setButtonDrawable(null)
                        text = category.name
                        // The category id is narrowed to Int so it can serve as the radio button's
                        // view id.
                        id = category.id.toInt()
                        setOnClickListener(IndexedClickListener(this@ArticleWriteFragment, 5))
                    }

                    categoryGroup.addView(radioButton)
                    // Preselects the button whose category matches categoryId; if none matches,
                    // the first one stays selected, e.g. a missing argument (0) selects index 0
                    // unless some category has id 0.
                    if (categoryId == get(index).id) {
                        selectedIndex = index
                    }
                }

                val selectedButton = categoryGroup.getChildAt(selectedIndex)
                (selectedButton as RadioButton).isChecked = true
                categoryScrollview.post(ViewRunnable(1, binding, selectedButton))
            }

            // Anonymous posting can be toggled only on boards that allow it.
            if (moim.isAllowingAnonym) {
                anonymCheckBox.isEnabled = true
            } else {
                anonymCheckBox.isEnabled = false
            }
            attachList.adapter = adapter

            if (article == null) {
                // A new post starts from the saved anonymous preference, which defaults to true.
                anonymCheckBox.isChecked = appInfo.preferences.getBoolean("et_is_anonym", true)
            } else {
                titleText.setText(article?.rawTtitle)
                bodyText.setText(article?.rawText)

                // An existing post with userId 0 is shown as anonymous.
                if (article?.userId == 0L) {
                    anonymCheckBox.isChecked = true
                }

                // Existing attachments already live on the server, so they are marked uploaded;
                // videos use the second VideoAttachment constructor, so they never enter the
                // conversion queue, but their lengths still count toward videoSeconds.
                article?.attachList?.let { list ->
                    list.forEach {
                        if (AttachmentUtils.isVideo(it.filename)) {
                            VideoAttachment(it.id, it.rawCaption, it.fileurl, it.videoDuration.toLong()).apply {
                                videoSeconds += it.videoDuration
                                attachments.add(this)
                            }
                        } else {
                            attachments.add(ImageAttachment(it.id, it.rawCaption, it.fileurl, true))
                        }

                        updateRuleVisibility()
                    }
                    adapter.notifyDataSetChanged()
                }

                if (moim.isQuestionable) {
                    // article is non-null in this branch, because it is the else of the null check
                    // above.
                    questionArticleDesc.visibility = if (article!!.isQuestion) View.VISIBLE else View.GONE
                    cbQuestion.isChecked = article!!.isQuestion
                }
            }

            cbQuestion.visibility = if (moim.isQuestionable) View.VISIBLE else View.GONE
            cbQuestion.setOnCheckedChangeListener(ArticleListener(binding))
            anonymCheckBox.setOnCheckedChangeListener(ArticleListener2(this@ArticleWriteFragment, 0))

            // The placeholder text is shown only when the board provides one.
            if (moim.placeholder != null) placeholderText.text = TextFormatter.format(moim.placeholder)
            btnCommunityRule.setOnClickListener(FragmentClickHandler(this@ArticleWriteFragment, 1))

            attachButton.setOnClickListener(FragmentClickAction(this@ArticleWriteFragment, 2))

            updateRuleVisibility()
        }
    }

    // Total length of attached videos and GIFs is limited to 60 seconds.
    private fun addImages(images: List<Image>) {
        // Files whose MIME type cannot be resolved are skipped; anything that is neither image nor
        // video is ignored.
        val mimeTypeMap = MimeTypeMap.getSingleton()
        val newAttachments = ArrayList<Attachment>()
        var addedSeconds = 0

        for (image in images) {
            val uri = Uri.parse(image.path).toString()
            var extension: String? = MimeTypeMap.getFileExtensionFromUrl(uri)
            if (extension.isNullOrEmpty()) {
                val index = uri.lastIndexOf('.')
                extension = if (index > 0) uri.substring(index + 1) else ""
            }
            val type = mimeTypeMap.getMimeTypeFromExtension(extension)
            // A random id below 100,000,000 identifies the item locally until saveAttachToS3
            // replaces it with the server's id.
            val id = Random().nextInt(100000000).toLong()
            if (type == null) {
                continue
            }
            val arr = type.split("/").toTypedArray()
            if (arr[0] == "image") {
                if (arr[1] == "gif") {
                    // Measuring a GIF or video opens the file right here, so the length is known
                    // before the budget check.
                    val video = createAttachment(id, image.path, VideoType.GIF)
                    addedSeconds += video.durationSeconds.toInt()
                    newAttachments.add(video)
                } else {
                    newAttachments.add(ImageAttachment(id, "", image.path, false))
                }
            } else if (arr[0] == "video") {
                val video = createAttachment(id, image.path, VideoType.VIDEO)
                addedSeconds += video.durationSeconds.toInt()
                newAttachments.add(video)
            }
            // The picked batch alone is checked file by file: two 40-second clips reach 80 after
            // the second one, so the whole batch is rejected and nothing is added.
            if (addedSeconds > 60) {
                newAttachments.clear()
                binding.contentLayout.show(R.string.article_write_video_length_exceeded, false)
                return
            }
        }

        // The batch is then checked together with what is already attached: 45 existing plus 20
        // new gives 65 and is rejected, while 45 plus 15 gives exactly 60 and passes, because the
        // test is strictly greater than 60.
        val totalSeconds = videoSeconds + addedSeconds
        if (totalSeconds > 60) {
            newAttachments.clear()
            binding.contentLayout.show(R.string.article_write_video_length_exceeded, false)
        } else {
            videoSeconds = totalSeconds
            // Only an accepted batch reaches the list; its videos and GIFs are also queued for
            // conversion.
            for (attachment in newAttachments) {
                attachments.add(attachment)
                updateRuleVisibility()
                if (attachment is VideoAttachment) {
                    pendingVideos.add(attachment)
                }
            }
            adapter.notifyDataSetChanged()
            // A running chain polls the same queue, so items added now are picked up without
            // starting a second chain.
            if (!converting) {
                converting = true
                processPendingVideos()
            }
            if (newAttachments.size > 0) {
                binding.scrollView.post(FragmentRunnable(this, 5))
            }
        }
    }

    fun confirmAndSubmit(title: String, text: String, isQuestion: Boolean) {
        // Commercial boards with a placeholder show that text in a dialog first; otherwise the
        // post is submitted at once, anonymous only if the box is checked and the board allows it.
        if (moim.isCommercial && moim.placeholder != null) {
            AlertDialog.Builder(activity).setTitle(resources.getString(R.string.notice))
                .setMessage(TextFormatter.format(moim.placeholder))
                .setPositiveButton(R.string.to_agree, ArticleClickHandler(this@ArticleWriteFragment, title, text, isQuestion)).setNegativeButton(R.string.to_cancel, ClickListener(3)).show()
        } else {
            val isAnonym = binding.anonymCheckBox.isChecked && moim.isAllowingAnonym
            submit(title, text, isAnonym, isQuestion)
        }
    }

    fun updateRuleVisibility() {
        // The rule panel shows only when the board has a placeholder and nothing is attached yet.
        binding.rlCommunityRule.visibility = if (moim.placeholder != null && attachments.size <= 0) View.VISIBLE else View.GONE
    }

    /**
     * Reads the fragment's attachments list directly, so every change to that list must be
     * followed by a notify call.
     */
    inner class AttachmentAdapter(val context: Context) : RecyclerView.Adapter<ArticleWriteFragment.AttachmentAdapter.AttachmentViewHolder>() {

        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics

        override fun getItemCount(): Int {
            return attachments.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
            return AttachmentViewHolder(AttachmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
            val attachment = attachments[position]
            holder.binding.caption.setText(attachment.caption)

            // Converts 96 dp to pixels: at 480 dpi this gives 480 / 160 × 96 = 288 px for the
            // square thumbnail request.
            val dp = (metrics.densityDpi / 160f * 96).toInt()
            // Uploaded items carry a remote path, while local ones are turned into file URIs;
            // video rows take their thumbnail from the original path, not the converted file.
            if (attachment.uploaded) {
                Glide.with(context).asBitmap().load(attachment.path).override(dp, dp).transform(CenterCropTransform()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.binding.thumbnail)
            } else {
                Glide.with(context).asBitmap().load(Uri.fromFile(File(attachment.path!!))).override(dp, dp).transform(CenterCropTransform()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.binding.thumbnail)
            }

            if (attachment is ImageAttachment) {
                holder.binding.tvVideoTime.visibility = View.GONE
                holder.binding.flProgress.visibility = View.GONE
            } else {
                val video = attachment as VideoAttachment
                // A video row shows a progress overlay while it converts and its length once it is
                // done.
                holder.binding.tvVideoTime.visibility = if (video.converting) View.GONE else View.VISIBLE
                holder.binding.flProgress.visibility = if (video.converting) View.VISIBLE else View.GONE
                if (!video.converting) {
                    holder.binding.tvVideoTime.text = TimeFormatter.format(video.durationSeconds.toInt())
                }
            }
        }

        /**
         * The "CONVERT_FINISH" payload updates only the time and progress views, leaving the
         * thumbnail and caption untouched; any other rebind runs the full bind.
         */
        override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                val attachment = attachments[position]
                for (payload in payloads) {
                    if (payload == "CONVERT_FINISH" && attachment is VideoAttachment) {
                        holder.binding.tvVideoTime.visibility = View.VISIBLE
                        holder.binding.tvVideoTime.text = TimeFormatter.format(attachment.durationSeconds.toInt())
                        holder.binding.flProgress.visibility = View.GONE
                    }
                }
            } else {
                onBindViewHolder(holder, position)
            }
        }

        inner class AttachmentViewHolder(val binding: AttachmentItemBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.caption.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Writes the caption back to the model after every edit; the position check
                    // skips holders that are unbound or point past a shortened list.
                    override fun afterTextChanged(s: Editable?) {
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION && position < attachments.size) {
                            attachments[position].caption = binding.caption.text.toString()
                        }
                    }
                })
                binding.removeButton.setOnClickListener(HolderClickListener(this, 1, this@AttachmentAdapter, this@ArticleWriteFragment))
                binding.imageButton.setOnClickListener(ClickListener2(this, 2, this@ArticleWriteFragment, this@AttachmentAdapter))
                binding.moveButton.setOnClickListener(BoardItemClickListener(this, 1, this@ArticleWriteFragment, this@AttachmentAdapter))
            }
        }

        /**
         * Finds rows by id, because positions can shift while a conversion runs; if the item was
         * removed in the meantime, nothing changes.
         */
        fun onConversionFinished(id: Long, path: String) {
            for (i in 0 until itemCount) {
                attachments[i].run {
                    if (this.id != id) {
                        return@run
                    }
                    (this as? VideoAttachment)?.let {
                        it.converting = false
                        it.compressedPath = path
                    }
                    notifyItemChanged(i, "CONVERT_FINISH")
                }
            }
        }

        /**
         * The video being converted has its future cancelled; a video still waiting is only taken
         * off the queue. Either way its length is given back to videoSeconds.
         */
        fun removeAttachment(position: Int) {
            val attachment = attachments[position]
            if (attachment is VideoAttachment) {
                val task = compressionTask
                if (task != null && task.first != null && task.first == attachment.id) {
                    task.second.cancel(true)
                    compressionTask = null
                } else if (pendingVideos.isNotEmpty()) {
                    pendingVideos.remove(attachment)
                }

                videoSeconds -= attachment.durationSeconds.toInt()
            }

            // Only uploaded items need server-side deletion, so only their ids go into deletedIds.
            if (attachment.uploaded) deletedIds.add(attachment.id)

            attachments.removeAt(position)
            updateRuleVisibility()
            notifyDataSetChanged()
        }

        /**
         * If more than one row shares the id, the last one is removed; an unknown id does nothing.
         */
        fun removeAttachmentById(id: Long) {
            var position = -1
            for (i in 0 until itemCount) {
                if (attachments[i].id == id) position = i
            }
            if (position != -1) {
                removeAttachment(position)
            }
        }
    }

    /**
     * Returns a new local VideoAttachment with its length in whole seconds; 0 is used when the
     * length cannot be read.
     */
    fun createAttachment(id: Long, path: String, type: VideoType): VideoAttachment {
        val duration: Long
        if (type == VideoType.GIF) {
            duration = try {
                val gif = GifDrawable(path)
                try {
                    (gif.duration / 1000f).roundToLong()
                } finally {
                    gif.recycle()
                }
            } catch (e: IOException) {
                // An unreadable GIF shows an error but is still added, with length 0.
                view.show(R.string.article_write_uploading_failed, false)
                0L
            }
        } else {
            val context = getContext()
            duration = if (context != null) {
                val dataSource = UriDataSource(context, Uri.fromFile(File(path)))
                // Microseconds are divided down with integer division, so 59,900,000 µs gives 59
                // seconds.
                dataSource.durationUs / 1000 / 1000
            } else {
                0L
            }
        }
        return VideoAttachment(id, path, duration, type)
    }

    fun selectImage(hasCameraPermission: Boolean) {
        // At most 20 attachments in total; the picker limit is the number of slots left, e.g. 17
        // attached allows 3 more.
        if (attachments.size >= 20) {
            view.show(R.string.article_write_attachments_limited, false)
        } else {
            imagePickerLauncher.launch(ImagePickerConfig {
                theme = R.style.AppTheme_ImagePickerActionBar
                h = true
                i = true
                k = true
                limit = 20 - attachments.size
                l = hasCameraPermission
                savePath = ImagePickerSavePath("Everytime", true)
            })
        }
    }

    // Converts the queued videos and GIFs one at a time.
    fun processPendingVideos() {
        // An empty queue ends the chain and clears converting, so the next addImages can start a
        // new one.
        if (pendingVideos.isEmpty()) {
            converting = false
            return
        }

        // Each conversion writes to a new temp MP4 in the directory that onDestroyView deletes.
        val file = try {
            val outputDir = File(requireContext().filesDir, "everytime_video")
            outputDir.mkdir()
            File.createTempFile("temp_", ".mp4", outputDir)
        } catch (e: IOException) {
            return
        }

        val video = pendingVideos.poll()
        if (video == null) {
            processPendingVideos()
            return
        }

        if (video.type == VideoType.GIF) {
            // A GIF is re-encoded into the MP4 temp file with a resizer capped at 720.
            val strategy = DefaultStrategy.Builder()
                    .addResizer(AtMostResizer(720))
                    .build()

            val path = video.path ?: return

            // The id is stored with the future so removal can cancel this exact task. Every final
            // callback calls processPendingVideos again, so the chain goes on after success,
            // cancellation or failure.
            compressionTask = Pair<Long, Future<*>>(video.id, GIFCompressor.into(file.path)
                        .setStrategy(strategy)
                        .addDataSource(requireContext(), path)
                        .setListener(object : GIFListener {
                            override fun onGIFCompressionProgress(progress: Double) {
                            }

                            override fun onGIFCompressionCompleted() {
                                // Asks the media scanner to index the converted file, then points
                                // the row at it through onConversionFinished.
                                MediaScanner(context as ViewComponentManager.FragmentContextWrapper?, file)
                                adapter.onConversionFinished(video.id, file.path)
                                processPendingVideos()
                            }

                            override fun onGIFCompressionCanceled() {
                                processPendingVideos()
                            }

                            override fun onGIFCompressionFailed(exception: Throwable) {
                                binding.root.show(R.string.article_write_uploading_failed, false)
                                // A failed conversion removes its attachment, which also gives its
                                // length back to videoSeconds.
                                adapter.removeAttachmentById(video.id)
                                processPendingVideos()
                            }
                        })
                        .compress()
            )
        } else if (video.type == VideoType.VIDEO) {
            // Video tracks get the same 720 cap; audio is produced with two channels.
            val videoStrategy = DefaultVideoStrategy.Builder()
                    .addResizer(AtMostResizer(720))
                    .build()

            val audioStrategy = DefaultAudioStrategy
                    .builder()
                    .channels(2)
                    .sampleRate(-1)
                    .bitRate(Long.MIN_VALUE)
                    .build()

            val path = video.path ?: return

            compressionTask = Pair<Long, Future<*>>(video.id, Transcoder.into(file.path)
                    .setVideoTrackStrategy(videoStrategy)
                    .setAudioTrackStrategy(audioStrategy)
                    .addDataSource(path)
                    .setListener(object : TranscoderListener {
                        override fun onTranscodeProgress(progress: Double) {
                        }

                        override fun onTranscodeCompleted(successCode: Int) {
                            MediaScanner(context as ViewComponentManager.FragmentContextWrapper?, file)
                            adapter.onConversionFinished(video.id, file.path)
                            processPendingVideos()
                        }

                        override fun onTranscodeCanceled() {
                            processPendingVideos()
                        }

                        override fun onTranscodeFailed(exception: Throwable) {
                            binding.root.show(R.string.article_write_uploading_failed, false)
                            adapter.removeAttachmentById(video.id)
                            processPendingVideos()
                        }
                    }).transcode())
        }
    }

    /**
     * aId is 0 for a new post. For an anonymous post whose "has_shown_writing_anonym_desc_flag"
     * preference is unset, getAnonymInfo runs first, and the post is sent as anonymous whether
     * that call succeeds or fails.
     */
    fun submit(title: String, text: String, anonymous: Boolean, isQuestion: Boolean) {
        val aId = article?.id ?: 0L

        if (anonymous && !appInfo.preferences.getBoolean("has_shown_writing_anonym_desc_flag", false)) {
            viewLifecycleOwner.lifecycleScope.launch {
                communityRepository.getAnonymInfo().handle(
                    { summitToServer(moim.id, title, text, true, isQuestion, aId) },
                    { summitToServer(moim.id, title, text, true, isQuestion, aId) }
                )
            }
        } else {
            summitToServer(moim.id, title, text, anonymous, isQuestion, aId)
        }
    }

    /**
     * Uploads pending files first and builds the post request in the finish callback, so every
     * attachment id sent is a server id.
     */
    fun summitToServer(boardId: Int, title: String, text: String, anonymous: Boolean, isQuestion: Boolean, aId: Long) {
        val activity = activity ?: return
        val dialog = ProgressDialog(activity)
        dialog.setCancelable(false)

        // Counts only the attachments not yet uploaded; this is the denominator of the progress
        // message.
        val totalCount = attachments.filter { !it.uploaded }.size
        val attachmentsList = ArrayList<UploadAttachData>()
        saveAttachToS3(0, 1, totalCount, dialog, object : OnFinishCallback {
            override fun onFinish() {
                // The uploads are asynchronous, so the fragment may be detached by the time they
                // finish.
                if (getActivity() == null || !isAdded) return
                dialog.setMessage(getString(R.string.article_write_publishing))
                dialog.show()

                attachments.forEach { attachment -> attachmentsList.add(UploadAttachData(attachment.id, attachment.caption)) }

                viewLifecycleOwner.lifecycleScope.launch {
                    articleRepository.writeArticle(boardId, categoryId, title, text, anonymous, isQuestion, aId, attachmentsList, deletedIds).handle(
                        {
                            dialog.dismiss()
                            // On success the whole activity closes; on failure the dialog is
                            // dismissed and the form stays for another try.
                            activity.finish()
                        },
                        {
                            dialog.dismiss()
                            view.show(R.string.article_write_uploading_failed, false)
                        }
                    )
                }
            }
        })
    }

    /**
     * Walks the attachments by index, one upload at a time, each success calling the next step.
     * For [uploaded, new, new], totalCount is 2: index 0 is skipped, index 1 shows "1 of 2", index
     * 2 shows "2 of 2", and at index 3 onFinish runs.
     */
    fun saveAttachToS3(index: Int, uploadCount: Int, totalCount: Int, dialog: ProgressDialog, callback: OnFinishCallback) {
        if (attachments.size > index) {
            val attachment = attachments[index]
            if (attachment.uploaded) {
                saveAttachToS3(index + 1, uploadCount, totalCount, dialog, callback)
            } else {
                // If the fragment is detached, the chain stops without calling onFinish.
                if (activity == null || !isAdded) return
                dialog.setMessage(getString(R.string.article_write_uploading, uploadCount, totalCount))
                dialog.show()

                val listener = object : AttachmentListener {
                    // A failure dismisses the dialog and ends the chain; onFinish is not called,
                    // so the post is not sent.
                    override fun onFailure(messageRes: Int) {
                        dialog.dismiss()
                        view.show(messageRes, false)
                    }

                    override fun onSuccess(attachId: Long) {
                        // The random local id is replaced with the server id returned by the
                        // upload.
                        attachment.id = attachId
                        saveAttachToS3(index + 1, uploadCount + 1, totalCount, dialog, callback)
                    }
                }

                val file: File
                if (attachment is VideoAttachment) {
                    // Videos are uploaded from their converted file; while compressedPath is still
                    // null (conversion not done), the upload fails.
                    val path = attachment.compressedPath ?: run {
                        listener.onFailure(R.string.article_write_uploading_failed)
                        return
                    }
                    file = File(path)
                } else {
                    val path = attachment.path ?: run {
                        listener.onFailure(R.string.article_write_uploading_failed)
                        return
                    }
                    file = File(path)
                }

                if (!file.exists()) {
                    listener.onFailure(R.string.article_write_uploading_failed)
                } else {
                    var videoDuration = 0
                    val filename: String
                    val bodyFile: RequestBody
                    val mimeType: String

                    if (attachment is VideoAttachment) {
                        // The file name is built from the current time in milliseconds; videos go
                        // out as "video/mp4", and everything else as a JPEG body.
                        filename = "everytime-${System.currentTimeMillis()}.mp4"
                        videoDuration = attachment.durationSeconds.toInt()
                        bodyFile = RequestBody.create("video/mp4".toMediaTypeOrNull(), file)
                        mimeType = "video/mp4"
                    } else {
                        filename = "everytime-${System.currentTimeMillis()}.jpg"
                        bodyFile = JpegRequestBody(file)
                        mimeType = "image/jpeg"
                    }

                    viewLifecycleOwner.lifecycleScope.launch {
                        articleRepository.uploadAttach(filename, bodyFile, videoDuration, mimeType).handle(
                            { listener.onSuccess(it) },
                            { listener.onFailure(R.string.article_write_uploading_failed) }
                        )
                    }
                }
            }
        } else {
            callback.onFinish()
        }
    }

    /**
     * id and caption live in UploadAttachData and are reassigned here, from caption edits and
     * upload results; uploaded is true only for items loaded from an existing post.
     */
    open class Attachment(id: Long, caption: String?, val path: String?, val uploaded: Boolean) : UploadAttachData(id, caption)

    interface AttachmentListener {
        fun onFailure(messageRes: Int)
        fun onSuccess(attachId: Long)
    }

    class ImageAttachment(id: Long, caption: String?, path: String?, uploaded: Boolean) : Attachment(id, caption, path, uploaded)

    /**
     * Connects as soon as it is built, scans the file once connected, and disconnects when the
     * scan completes; callers keep no reference to it.
     */
    class MediaScanner(wrapper: ViewComponentManager.FragmentContextWrapper?, val file: File) : MediaScannerConnection.MediaScannerConnectionClient {
        val connection = MediaScannerConnection(wrapper, this)

        init {
            connection.connect()
        }

        override fun onMediaScannerConnected() {
            connection.scanFile(file.absolutePath, null)
        }

        override fun onScanCompleted(path: String?, uri: Uri?) {
            connection.disconnect()
        }
    }

    interface OnFinishCallback {
        fun onFinish()
    }

    /**
     * The first constructor is for newly picked files, which start out converting until
     * onConversionFinished; the second is for videos already on the server, which are always
     * VIDEO, never converting and have no compressedPath.
     */
    class VideoAttachment : Attachment {
        var compressedPath: String? = null
        var converting: Boolean = true
        val type: VideoType
        val durationSeconds: Long

        constructor(id: Long, path: String, durationSeconds: Long, type: VideoType) : super(id, "", path, false) {
            this.type = type
            this.durationSeconds = durationSeconds
        }

        constructor(id: Long, caption: String?, path: String?, durationSeconds: Long) : super(id, caption, path, true) {
            type = VideoType.VIDEO
            converting = false
            this.durationSeconds = durationSeconds
            this.caption = caption
        }
    }

    /**
     * Picks the converter: GIF goes through GIFCompressor, VIDEO through Transcoder.
     */
    enum class VideoType {
        GIF,
        VIDEO
    }
}
