/*
 * Lets the user compose or edit an article for one board: onCreate reads the board, optional
 * category list and any article being edited from the extras written by newIntent, fills the form
 * and wires the buttons. Picked images pass through a camera-permission request and the picker,
 * lose their video and GIF entries, and join attachItems, which the attachment strip shows with a
 * caption field each. On submit, an anonymous post may first be routed to the anonymity notice.
 * Otherwise each attachment without a server id is uploaded in order, and then the article is
 * written with every item's id and caption. attachItems is shared by the adapter, the upload chain
 * and the write request, and attachIds collects removed server ids.
 */
package com.zalrivia.everytime.ui.article.articlewrite;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerLauncher;
import com.esafirm.imagepicker.features.ImagePickerLauncherKt;
import com.esafirm.imagepicker.model.Image;
import com.zalrivia.everytime.R;
import com.zalrivia.everytime.data.model.BoardInfo;
import com.zalrivia.everytime.data.model.UploadAttachData;
import com.zalrivia.everytime.data.repository.XmlArticleRepository;
import com.zalrivia.everytime.ui.NavItem;
import com.zalrivia.everytime.ui.base.BaseActivity;
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import databinding.ArticleWriteBinding;
import databinding.ArticleWriteContentBinding;
import com.zalrivia.everytime.ui.adapter.ActionClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Write screen; the fragment receives every extra set by newIntent as its arguments.
 */
public class ArticleWriteActivity extends Hilt_ArticleWriteActivity {
    /** Read by the shared no-op dialog listeners under com/norteto/campuspick. */
    public static final int DEFAULT_CODE = 0;

    /** Called back when a register-upload-thumbnail chain for one attachment ends. */
    public interface AttachCallback {
        void onSuccess(long id);

        void onError(int message);
    }

    /** Runs once the attachment uploads stop, whether they all succeeded or one failed. */
    public interface DoneCallback {
        void onComplete();
    }

    /** One picked file; id stays 0 until the server has registered it. */
    public static class AttachItem {
        /**
         * The upload chain skips items whose id is not 0, and removeAt records only non-zero ids
         * in attachIds.
         */
        public long id;
        /**
         * Kept up to date by the holder's caption watcher, and sent with the id when the article
         * is written.
         */
        public String caption = "";
        /**
         * Either a plain file path or a URI with a scheme; it feeds the thumbnail through
         * Uri.parse, the upload, and the MIME check in applyResults.
         */
        public final String path;

        public AttachItem(String path) {
            this.path = path;
        }
    }

    @Inject
    public XmlArticleRepository articleRepository;
    @Inject
    public com.zalrivia.everytime.data.repository.CommunityRepository communityRepository;
    public ArticleWriteBinding binding;
    /** Set while a picked file is still being converted; the submit click waits for it. */
    public boolean isConvertingAttachment;
    /**
     * Adapter positions and upload indices both address this list directly, so its order is the
     * display order and the order of the attachments sent.
     */
    public final ArrayList<AttachItem> attachItems = new ArrayList<>();
    /**
     * Stays null unless the intent carries category_id, which newIntent adds only when categories
     * are given.
     */
    public Long categoryId;
    public BoardInfo.Board board;
    /**
     * Each lazy computes its value from the activity on the first getValue and reuses it
     * afterwards; onCreate triggers the adapter, the categories and the article extra.
     */
    public final Lazy<ArticleExtra> articleExtra = LazyKt.lazy(new ArticleLambda(this));
    public final Lazy<String> boardChannel = LazyKt.lazy(new ChannelDescriptionLambda(this));
    public final Lazy<ArrayList<BoardInfo.Category>> categories = LazyKt.lazy(new CategoriesLambda(this));
    public final Lazy<ImageAdapter> adapter = LazyKt.lazy(new AdapterLambda(this));
    /**
     * Registered in a field initializer so registration happens before the activity starts, which
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultListener(this));
    private final ImagePickerLauncher imagePicker =
            ImagePickerLauncherKt.registerImagePicker(this, () -> this, new ImagePickerResultLambda(this));

    @Override
    public NavItem getScreen() {
        return NavItem.BoardRoute.PostWriteRoute.INSTANCE;
    }

    public final EverytimeAnalyticsUtils getAnalytics() {
        return getFirebaseAnalyticsUtils();
    }

    public final EventBus getEventBus() {
        return getBus();
    }

    /** Server ids of attachments removed while editing; the write request drops them. */
    public final ArrayList<Long> attachIds = new ArrayList<>();

    /** Asks for the camera permission; the picker opens with the camera only when it is granted. */
    public final void openImagePicker() {
        permissionLauncher.launch(Manifest.permission.CAMERA);
    }

    public final void handlePermissionResult(boolean granted) {
        // The config is filled by ImagePickerConfigLambda with the grant result before the picker
        // is launched.
        ImagePickerConfig config = new ImagePickerConfig();
        new ImagePickerConfigLambda(this, granted).invoke(config);
        imagePicker.launch(config);
    }

    public static void addImages(ArticleWriteActivity activity, List<Image> images) {
        // New items are appended after the existing ones, so earlier picks and their captions keep
        // their positions; an empty list only refreshes the strip.
        for (Image image : images) activity.attachItems.add(new AttachItem(image.getPath()));
        activity.adapter.getValue().notifyDataSetChanged();
    }

    /** After the video/GIF alert: only the still images are attached. */
    public final void applyResults(List<Image> results) {
        ArrayList<Image> images = new ArrayList<>();
        for (Image image : results) {
            String path = image.getPath();
            // Plain paths have no scheme, so the type comes from the lower-cased extension:
            // "/x/a.GIF" gives "gif", then "image/gif", and the image is dropped. Paths with a
            // scheme are resolved by the content resolver instead.
            String type = Uri.parse(path).getScheme() == null
                    ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))
                    : getContentResolver().getType(Uri.parse(path));
            // A null type, such as an unknown extension, keeps the image; only types starting with
            // "video" or exactly "image/gif" are left out.
            if (type == null || !(type.startsWith("video") || type.equals("image/gif"))) images.add(image);
        }
        addImages(this, images);
    }

    /** The anonymity comes from the write screen's check box; question is the caller's decision. */
    public final void submitArticle(String title, String text, boolean question) {
        submitArticleWithOptions(title, text, ((CheckBox) findViewById(R.id.cbWriteAnonym)).isChecked(), question);
    }

    public final void submitArticleWithOptions(String title, String text, boolean anonymous, boolean question) {
        // An article id of 0 marks a new article, used when no article extra was passed; board
        // must already be set by onCreate.
        submitArticleForBoard(board.getId(), title, text, anonymous, question, articleExtra.getValue() != null ? articleExtra.getValue().getArticleId() : 0L);
    }

    public final void submitArticleForBoard(long boardId, String title, String text, boolean anonymous, boolean question, long articleId) {
        // The first anonymous article waits for the anonymity notice (submitResponse / submitFallback).
        if (anonymous && !appInfo.getPreferences().getBoolean("has_shown_writing_anonym_desc_flag", false)) {
            ArticleWriteLaunchKt.launchAnonymInfo(this, title, text, question, articleId);
            return;
        }
        sendArticle(boardId, title, text, anonymous, question, articleId);
    }

    /** Uploads the attachments not yet on the server, then writes the article with their ids. */
    public final void sendArticle(long boardId, String title, String text, boolean anonymous, boolean question, long articleId) {
        // The dialog is indeterminate and cannot be cancelled by the user; it is handed on through
        // the upload chain to the write request.
        ProgressDialog progress = ProgressDialog.show(this, null, null, true, false);
        // The chain starts at index 0 with round 0 and total set to the list size at submit time.
        uploadAttach(0, 0, attachItems.size(), progress, () -> {
            ArrayList<UploadAttachData> uploads = new ArrayList<>();
            // Built from the whole list after the chain ends, so items that were registered
            // earlier are sent too, in display order.
            for (AttachItem item : attachItems) uploads.add(new UploadAttachData(item.id, item.caption));
            ArticleWriteLaunchKt.launchWriteArticle(this, boardId, title, text, anonymous, question, articleId, uploads, progress);
        });
    }

    /** Uploads attachItems[index] and, through AttachUploadCallback, the ones after it, one at a time. */
    public final void uploadAttach(int index, int round, int total, ProgressDialog dialog, DoneCallback done) {
        // Past the end the chain finishes. With an empty list, done runs at once and the article
        // is written with no attachments.
        if (index >= attachItems.size()) {
            done.onComplete();
            return;
        }
        AttachItem item = attachItems.get(index);
        // Already registered items are skipped by recursing directly. With three items where only
        // the second has id 5, index 0 uploads, index 1 is skipped, index 2 uploads, and index 3
        // runs done.
        if (item.id != 0L) {
            uploadAttach(index + 1, round, total, dialog, done);
            return;
        }
        // The next step is left to AttachUploadCallback, so only one upload is in flight at a
        // time.
        ArticleWriteLaunchKt.launchSaveAttach(this, item.path, new AttachUploadCallback(item, this, index, round, total, dialog, done));
    }

    /** The attachment strip: a thumbnail and a caption field per item; a long press offers removal. */
    public static class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        private final ArticleWriteActivity activity;

        public ImageAdapter(ArticleWriteActivity activity) {
            this.activity = activity;
        }

        public static class ImageViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final EditText caption;

            public ImageViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.ivWriteAttachImage);
                caption = view.findViewById(R.id.etWriteAttachCaption);
            }
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The watcher is attached once per holder at creation, so rebinding a recycled holder
            // does not add more watchers.
            ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_write_attach_item, parent, false));
            holder.caption.addTextChangedListener(new CaptionTextWatcher(activity, holder, holder.caption));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            AttachItem item = activity.attachItems.get(position);
            holder.image.setImageURI(Uri.parse(item.path));
            // setText also fires the holder's text watcher, because TextWatchers observe
            // programmatic changes.
            holder.caption.setText(item.caption);
            holder.itemView.setOnLongClickListener(v -> {
                new android.app.AlertDialog.Builder(activity)
                        .setItems(new CharSequence[]{activity.getString(R.string.delete)}, new ChoiceDialogListener(this, holder.getBindingAdapterPosition()))
                        .show();
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return activity.attachItems.size();
        }

        public void removeAt(int position) {
            // Removing a registered item keeps its server id in attachIds for the write request;
            // notifyItemRemoved lets the later rows shift down one place.
            AttachItem removed = activity.attachItems.remove(position);
            if (removed.id != 0L) activity.attachIds.add(removed.id);
            notifyItemRemoved(position);
        }
    }

    @Override
    public final void finish() {
        // The transition override has to follow finish so that it applies to this closing
        // animation.
        super.finish();
        // enter / exit animation resource ids
        overridePendingTransition(2130772007, 2130772011);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enter / exit animation resource ids
        overridePendingTransition(2130772009, 2130772007);

        binding = ArticleWriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // board is needed by submitArticleWithOptions, which reads its id.
        board = getIntent().getParcelableExtra("board");
        // The hasExtra check keeps categoryId null rather than 0 when no category was passed.
        if (getIntent().hasExtra("category_id")) categoryId = getIntent().getLongExtra("category_id", 0L);
        RecyclerView attachList = findViewById(R.id.attachList);
        // The attachment list and question box are optional in the layout, so they are wired only
        // when present; the anonymity box, attach and submit views are required.
        if (attachList != null) attachList.setAdapter(adapter.getValue());
        CheckBox questionCheck = findViewById(R.id.questionCheck);
        if (questionCheck != null) questionCheck.setOnCheckedChangeListener(new QuestionToggleListener(binding));
        CheckBox anonymCheck = findViewById(R.id.cbWriteAnonym);
        anonymCheck.setOnCheckedChangeListener(new AnonymToggleListener(this));
        findViewById(R.id.ivWriteAttach).setOnClickListener(v -> openImagePicker());
        // Submit clicks are handled by ActionClickListener, which gets the content binding bound
        // from writeContent, the screen binding and this activity.
        findViewById(R.id.tvWriteSubmit).setOnClickListener(new ActionClickListener(
                ArticleWriteContentBinding.bind(findViewById(R.id.writeContent)), 2, binding, this));
        // Each category becomes a plain TextView chip, and clicks go to CategoryClickListener with
        // that category; the container must exist whenever categories were passed.
        ArrayList<BoardInfo.Category> categoryList = categories.getValue();
        ViewGroup categoryContainer = findViewById(R.id.llWriteCategories);
        if (categoryList != null) {
            for (BoardInfo.Category category : categoryList) {
                TextView chip = new TextView(this);
                // setPadding takes raw pixels, so the chip spacing does not scale with screen
                // density.
                chip.setPadding(24, 12, 24, 12);
                chip.setText(String.valueOf(category.getName()));
                chip.setOnClickListener(new CategoryClickListener(this, category));
                categoryContainer.addView(chip);
            }
        }
        ArticleExtra article = articleExtra.getValue();
        // When editing, the title, text and question flag are prefilled; attachments are not added
        // here.
        if (article != null) {
            ((TextView) findViewById(R.id.titleEdit)).setText(article.getTitle());
            ((TextView) findViewById(R.id.contentEdit)).setText(article.getText());
            if (questionCheck != null) questionCheck.setChecked(article.isQuestion());
        }
    }

    /**
     * Every extra is written under a fixed key that onCreate and the lazies read back.
     */
    public static Intent newIntent(final BaseActivity activity, final BoardInfo.Board board, final ArticleExtra article, final Long categoryID, final ArrayList<BoardInfo.Category> categories) {
        // moim_password is always put as null. For example, categoryID 0 with categories whose
        // first id is 7 stores category_id 7, while categoryID 12 stores 12 unchanged.
        Intent intent = new Intent(activity, ArticleWriteActivity.class)
                .putExtra("board", board)
                .putExtra("moim_password", (String) null)
                .putExtra("article", article);

        // Without categories, neither category_id nor categories is set.
        if (categories == null)
            return intent;

        // categoryID must be non-null here; 0 picks the first category's id, so categories must
        // then be non-empty.
        return intent.putExtra("category_id", categoryID == 0L ? categories.get(0).getId() : categoryID).putParcelableArrayListExtra("categories", categories);
    }
}
