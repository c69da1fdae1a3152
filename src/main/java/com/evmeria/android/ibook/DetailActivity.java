/*
 * Shows one book's detail page. onCreate reads the book id from the intent extras, shows a loading
 * dialog and asks the server for the book, with DetailRequestCallback receiving the answer. The
 * static setters and init* methods give code outside this class access to private state, so the
 * response can store the book, related books and value list and then fill each section of the
 * page. Every loader reads book, so book must be set before any of them runs. onClick handles the
 * bottom control bar, and onDestroy drops the illustration images from the shared image cache.
 */
package com.evmeria.android.ibook;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.EventDispatcher;
import com.evmeria.android.ilisten.EventMessage;
import com.evmeria.android.ilisten.EventType;
import com.evmeria.android.ilisten.DetailHideRunnable;
import com.evmeria.android.ilisten.DetailIllustrationClickListener;
import com.evmeria.android.ilisten.DetailScrollTopRunnable;
import com.evmeria.android.ilisten.DetailSameBookIconCallback;
import com.evmeria.android.ilisten.DetailSameBookClickListener;
import com.evmeria.android.ilisten.DetailCommentImageCallback;
import com.evmeria.android.ilisten.DetailRequestCallback;
import com.evmeria.android.ilisten.DetailShowRunnable;
import com.evmeria.android.ilisten.DetailHandler;
import com.evmeria.android.ilisten.DetailTagClickListener;
import com.evmeria.android.ilisten.DetailScrollResetRunnable;
import com.evmeria.android.ilisten.DetailFirstShopClickListener;
import com.evmeria.android.ilisten.DetailSecondShopClickListener;
import com.evmeria.android.ilisten.DetailIconImageCallback;
import com.evmeria.android.ilisten.DetailIllustrationImageCallback;
import com.evmeria.android.ilisten.TagGridAdapter;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.android.ilisten.ShareHelper;
import com.evmeria.android.ilisten.EventLogger;
import com.evmeria.android.ilisten.ImageLoader;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailActivity extends BaseActivity
        implements IActivity {
    public LinearLayout illustrationLayout;
    /**
     * Illustration URLs taken from the book by loadIllustrations; onDestroy passes this same list
     * to the image cache for removal.
     */
    public ArrayList<String> screenImageUrls;
    public LinearLayout sameBooksLayout;
    public LinearLayout commentLayout;
    /**
     * Comment beans from the book's comments field; left null when that field is missing or holds
     * the text "null".
     */
    ArrayList<BaseBean> comments;
    private BaseBean book;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String from = "";
    private LinearLayout nutritionLayout;
    private LinearLayout nutritionDetailLayout;
    private ArrayList<BaseBean> nutritionValues;
    private ImageView collectionImg;
    private ScrollView contentView;
    private View controlView;
    private boolean enabled = true;
    /**
     * Both control-bar runnables hold this activity, and getHideControlRunnable hands the hide one
     * to outside code.
     */
    private Runnable hideControlRunnable = new DetailHideRunnable(this);
    private Runnable showControlRunnable = new DetailShowRunnable(this);
    /**
     * Filled in the buy click with book field keys, not URLs, one slot per offered shop, two slots
     * in all; getBuyUrls exposes them to the shop click listeners.
     */
    private String[] buyUrls = {"", ""};
    private int currentIndex = 0;
    private Handler handler = new DetailHandler(this);
    /**
     * Starts as an empty list, so loadSameBooks hides its section when no related books were ever
     * set.
     */
    private ArrayList<BaseBean> relatedBooks = new ArrayList<BaseBean>();

    // Accessors used by the helper classes of the detail page.
    public static void setBook(DetailActivity activity, BaseBean book) {
        activity.book = book;
    }

    public static BaseBean getBook(DetailActivity activity) {
        return activity.book;
    }

    public static void setNutritionValues(DetailActivity activity, ArrayList nutritionValues) {
        activity.nutritionValues = nutritionValues;
    }

    public static ScrollView getContentView(DetailActivity activity) {
        return activity.contentView;
    }

    public static View getControlView(DetailActivity activity) {
        return activity.controlView;
    }

    public static boolean isEnabled(DetailActivity activity) {
        return activity.enabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        String bookId = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, bookId stays "" and the activity finishes below.
            bookId = getIntent().getExtras().getString("book_id");
        }
        // Without a book id the page closes before anything is sent or set up.
        if (StringUtils.isEmpty(bookId)) {
            finish();
            return;
        }
        // Reached only with non-null extras, since a null bundle leaves bookId empty and returns
        // above.
        from = bundle.getString("from");
        // The caller-supplied source is logged here and sent again with the buy events.
        AppAgent.onEvent(this, "click_book", from);
        findNutritionLayouts();
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        loadBookInfo(bookId);
    }

    private void findNutritionLayouts() {
        nutritionLayout = (LinearLayout) findViewById(R.id.nutrition_layout);
        nutritionDetailLayout = (LinearLayout) findViewById(R.id.detail_nutrition_layout);
    }

    /**
     * Binds the bottom control bar. It reads book, so book must be set first, and it must run
     * before toggleFavorite, which updates collectionImg, and before getContentView or
     * getControlView return anything but null.
     */
    public void initpage() {
        collectionImg = (ImageView) findViewById(R.id.detail_control_collection_img);
        collectionImg.setOnClickListener(this);
        findViewById(R.id.detail_control_buy_img).setOnClickListener(this);
        findViewById(R.id.detail_control_share_img).setOnClickListener(this);
        findViewById(R.id.detail_book_intro_rl).setOnClickListener(this);
        findViewById(R.id.detail_catalog_btn).setOnClickListener(this);
        // The collection icon starts in the state stored in the local bookshelf database for this
        // book id.
        if (BookDatabaseHelper.getInstance().isBookOnShelf(book.getStr("book_id"))) {
            collectionImg.setImageResource(R.drawable.detail_collection_selected);
        } else {
            collectionImg.setImageResource(R.drawable.detail_collection_normal);
        }
        controlView = findViewById(R.id.detail_control_view);
        contentView = (ScrollView) findViewById(R.id.detail_content_view);
    }

    public static Runnable getHideControlRunnable(DetailActivity activity) {
        return activity.hideControlRunnable;
    }

    public static void initTags(DetailActivity activity) {
        activity.loadTags();
    }

    private void loadTags() {
        if (!StringUtils.isEmpty(book.getStr("book_tags"))) {
            // Full-width commas are turned into ASCII commas before splitting, so "a，b,c" gives
            // the three tags a, b and c.
            String[] tags = book.getStr("book_tags").replaceAll("，", ",").split(",");
            ArrayList<String> list = new ArrayList();
            for (String str : tags) {
                list.add(str);
            }
            GridView gvTags = (GridView) findViewById(R.id.detail_tag_content_gv);
            gvTags.setAdapter(new TagGridAdapter(LayoutInflater.from(this), list));
            gvTags.setOnItemClickListener(new DetailTagClickListener(this));
            // Posted rather than run now, so the scroll reset runs after this method returns and
            // the grid has its adapter.
            this.handler.post(new DetailScrollResetRunnable(this));
        } else {
            // With no tags the whole tag section is removed from layout.
            findViewById(R.id.detail_tag_view).setVisibility(View.GONE);
        }
    }

    public static void initNutrition(DetailActivity activity) {
        activity.loadNutrition();
    }

    private void loadNutrition() {
        // When the list is null or empty nothing is added and the detail layout keeps its
        // layout-defined visibility.
        if ((this.nutritionValues != null) && (this.nutritionValues.size() > 0)) {
            this.nutritionDetailLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < this.nutritionValues.size(); i++) {
                BaseBean nutritionBean = this.nutritionValues.get(i);
                // Null entries are skipped, so the number of rows can be below the list size.
                if (nutritionBean != null) {
                    View view = inflater.inflate(R.layout.nutrition_item, null);
                    TextView lableTv = (TextView) view.findViewById(R.id.nutrition_item_lable);
                    TextView countTv = (TextView) view.findViewById(R.id.nutrition_item_count);
                    lableTv.setText(nutritionBean.getStr("values_name"));
                    // The count text is vote_count with a 人 suffix, e.g. "12" becomes "12人".
                    countTv.setText(nutritionBean.getStr("vote_count") + "人");
                    this.nutritionLayout.addView(view);
                }
            }
        }
    }

    public static String[] getBuyUrls(DetailActivity activity) {
        return activity.buyUrls;
    }

    /**
     * Routes clicks by view id for the back button, the control bar, the intro row, the catalog
     * button and the all-comments row that loadComments registers.
     */
    public void onClick(View v) {
        Intent intent;
        Bundle b;
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.detail_allcomment_rl:
                if (this.book != null) {
                    Intent commentIntent = new Intent(this, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("book_id", this.book.getStr("book_id"));
                    commentIntent.putExtras(bundle);
                    startActivity(commentIntent);
                }
                break;
            case R.id.detail_control_collection_img:
                toggleFavorite(this.book);
                break;
            case R.id.detail_control_buy_img:
                if (this.book != null) {
                    AppAgent.onEvent(this, "click_buy", this.from);
                    EventLogger.postEventLog(this.from, "click_buy", "detail", this.book.getStr("book_id"));
                    intent = new Intent(DetailActivity.this, WebInnerActivity.class);
                    b = new Bundle();
                    // With a shop list, each shop id becomes a book field key; e.g. id "dd" gives
                    // "book_buy_weburl_dd", and the value of that field in book is the page
                    // opened.
                    if (this.book.get("available_shop") != null) {
                        ArrayList shopBeans = (ArrayList) this.book.get("available_shop");
                        Log.d("book_buy_weburl_", "shopBeans.size() = " + shopBeans.size());
                        for (int i = 0; i < shopBeans.size(); i++) {
                            this.buyUrls[i] = ((BaseBean) shopBeans.get(i)).getStr("id");
                            this.buyUrls[i] = "book_buy_weburl_".concat(this.buyUrls[i]);
                            Log.d("book_buy_weburl_", "url[i] = " + this.buyUrls[i]);
                        }
                        // Two or more shops open a choice dialog whose two buttons each get the
                        // shared bundle, intent and dialog; a single shop opens its page straight
                        // away.
                        if (shopBeans.size() > 1) {
                            final Dialog dialog = new Dialog(this, R.style.dialog);
                            View choiceView = LayoutInflater.from(this).inflate(R.layout.choice_book_web, null);
                            dialog.setContentView(choiceView);
                            choiceView.findViewById(R.id.dangdang).setOnClickListener(new DetailFirstShopClickListener(this, b, intent, dialog));
                            choiceView.findViewById(R.id.jingdong).setOnClickListener(new DetailSecondShopClickListener(this, b, dialog, intent));
                            dialog.show();
                        } else {
                            b.putString("url", this.book.getStr(this.buyUrls[0]));
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    } else {
                        // Without a shop list the book_buy_weburl_dd field is opened.
                        b.putString("url", this.book.getStr("book_buy_weburl_dd"));
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.detail_control_share_img:
                if (this.book != null) {
                    AppAgent.onEvent(this, "click_share", "detail_act");
                    ShareHelper shareHelper = new ShareHelper(this);
                    shareHelper.share(this, this.book.getStr("book_name"), this.book.getStr("book_icon_url"), this.book.getStr("mobile_url"), this.book.getStr("book_intro"), "inner_share_ibook");
                }
                break;
            case R.id.detail_catalog_btn:
                AppAgent.onEvent(this, "click_catalog");
                // The catalog HTML goes to Web3Activity under the title 目录; showCatalogButton
                // makes this button visible only when book_catalog is non-empty.
                String catalog = this.book.getStr("book_catalog");
                intent = new Intent(this, Web3Activity.class);
                b = new Bundle();
                b.putString("title", "目录");
                b.putString("html", catalog);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.detail_book_intro_rl:
                // A missing or "null" intro shows a toast; otherwise the page opened shows
                // book_description_html, not book_intro.
                if ((this.book == null) || (this.book.getStr("book_intro") == null) || (StringUtils.isNullOrNullStr(this.book.getStr("book_intro")))) {
                    ToastUtils.show(this, "暂无详情介绍！");
                } else {
                    intent = new Intent(this, Web3Activity.class);
                    b = new Bundle();
                    b.putString("title", "详细介绍");
                    b.putString("html", this.book.getStr("book_description_html"));
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
        }
    }

    public static void initCatalogButton(DetailActivity activity) {
        activity.showCatalogButton();
    }

    public static Handler getHandler(DetailActivity activity) {
        return activity.handler;
    }

    public static void initBookDetail(DetailActivity activity) {
        activity.loadBookDetail();
    }

    private void loadBookDetail() {
        ImageView iconImg = (ImageView) findViewById(R.id.detail_icon_img);
        // When the loader returns a drawable at once, its bitmap is rewrapped and shown; a null
        // result leaves the icon to DetailIconImageCallback.
        Drawable iconDrawable = this.imageLoader.loadDrawable(this.book.getStr("book_icon_url"), new DetailIconImageCallback(this));
        if (iconDrawable != null) {
            iconImg.setImageDrawable(new BitmapDrawable(((BitmapDrawable) iconDrawable).getBitmap()));
        }
        // Rating becomes progress at ten steps per point, e.g. "4.5" gives Math.round(45.0) = 45;
        // text that is not a number leaves the bar as it was.
        try {
            ((RatingBar) findViewById(R.id.detail_rate_rb)).setProgress(Math.round(Float.parseFloat(this.book.getStr("book_rated")) * 10.0F));
        } catch (NumberFormatException e) {
        }
        ((TextView) findViewById(R.id.detail_rate_times_tv)).setText("(" + this.book.getStr("book_ratetimes") + ")");
        ((TextView) findViewById(R.id.detail_age_tv)).setText(this.book.getStr("book_age_label"));
        ((TextView) findViewById(R.id.detail_name_tv)).setText(this.book.getStr("book_name_label").trim());
        // Missing or "null" intro text shows a placeholder instead.
        if ((this.book.getStr("book_intro") == null) || (StringUtils.isNullOrNullStr(this.book.getStr("book_intro")))) {
            ((TextView) findViewById(R.id.detail_book_intro_tv)).setText("暂无详情介绍");
        } else {
            ((TextView) findViewById(R.id.detail_book_intro_tv)).setText(this.book.getStr("book_intro"));
        }
        ((TextView) findViewById(R.id.detail_book_publisher_tv)).setText(this.book.getStr("book_publisher"));
        // The publish date line is only set when the date is non-empty.
        if (!StringUtils.isEmpty(this.book.getStr("book_publishdate"))) {
            ((TextView) findViewById(R.id.detail_book_publishdate_tv)).setText("出版时间： " + this.book.getStr("book_publishdate"));
        }
    }

    public static void initIllustrations(DetailActivity activity) {
        activity.loadIllustrations();
    }

    private void loadIllustrations() {
        Object object = this.book.get("book_screen_image_array");
        // The array is used only when present and neither the text "null" nor empty; otherwise the
        // method returns and the section stays hidden.
        if ((object != null) && (!"null".equals(object.toString())) && (!StringUtils.isEmpty(object.toString()))) {
            this.screenImageUrls = ((ArrayList) object);
        }
        if ((this.screenImageUrls == null) || (this.screenImageUrls.size() == 0)) {
            return;
        }
        this.illustrationLayout = ((LinearLayout) findViewById(R.id.detail_illustration_view_ll));
        findViewById(R.id.detail_illustration_view).setVisibility(View.VISIBLE);
        int size = this.screenImageUrls.size();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < size; i++) {
            View v = inflater.inflate(R.layout.detail_chatu_view, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.detail_chatu_view_img);
            // The tag holds the image's position. The same index is passed as the loader key, and the
            // illustration image callback takes that key as the child position of the loaded image.
            imageView.setTag(Integer.valueOf(i));
            this.illustrationLayout.addView(v);
            String url = this.screenImageUrls.get(i);
            if (!StringUtils.isEmpty(url)) {
                // Relative paths get the site base prefixed, e.g. "/img/1.jpg" becomes websiteUrl
                // + "/img/1.jpg"; http and https URLs are kept as they are.
                if (!URLUtil.isNetworkUrl(url)) {
                    url = MyAppliction.websiteUrl + url;
                }
                Drawable drawable = this.imageLoader.loadDrawable(url, new DetailIllustrationImageCallback(this), String.valueOf(i));
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
            // Each click listener gets the same index used for the tag and the loader key.
            imageView.setOnClickListener(new DetailIllustrationClickListener(this, i));
        }
        // The scroll to top is posted only after every row has been added.
        this.handler.post(new DetailScrollTopRunnable(this));
    }

    public static void setRelatedBooks(DetailActivity activity, ArrayList relatedBooks) {
        activity.relatedBooks = relatedBooks;
    }

    public static ArrayList getRelatedBooks(DetailActivity activity) {
        return activity.relatedBooks;
    }

    public static void initSameBooks(DetailActivity activity) {
        activity.loadSameBooks();
    }

    private void loadSameBooks() {
        this.sameBooksLayout = ((LinearLayout) findViewById(R.id.detail_same_view_rl));
        // No related books hides the row container and returns before the outer section is made
        // visible.
        if ((this.relatedBooks == null) || (this.relatedBooks.size() == 0)) {
            this.sameBooksLayout.setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.detail_same_view).setVisibility(View.VISIBLE);
        int size = this.relatedBooks.size();
        for (int i = 0; i < size; i++) {
            BaseBean item = this.relatedBooks.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.same_icon_view, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.audio_icon_view_img);
            TextView textView = (TextView) view.findViewById(R.id.audio_icon_view_name);
            textView.setText(item.getStr("book_name_label"));
            imageView.setTag(Integer.valueOf(i));
            this.sameBooksLayout.addView(view);
            String url = item.getStr("book_icon_url");
            if (!StringUtils.isEmpty(url)) {
                if (!URLUtil.isNetworkUrl(url)) {
                    url = MyAppliction.websiteUrl + url;
                }
                // Icons for related books go to the image cache directory, keyed by row index, which
                // the callback takes as the row's position.
                Drawable drawable = this.imageLoader.loadDrawable(Constant.CACHEDIR_IMG, url, new DetailSameBookIconCallback(this), String.valueOf(i));
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
            // Unlike the illustration listener, this one is built without a row index.
            imageView.setOnClickListener(new DetailSameBookClickListener(this));
        }
    }

    public static void initComments(DetailActivity activity) {
        activity.loadComments();
    }

    private void loadComments() {
        // A comments field holding the text "null" is treated like a missing one.
        if ((this.book.get("comments") != null) && (!"null".equals(this.book.getStr("comments")))) {
            this.comments = ((ArrayList) this.book.get("comments"));
        }
        if ((this.comments == null) || (this.comments.size() == 0)) {
            return;
        }
        this.commentLayout = ((LinearLayout) findViewById(R.id.detail_comment_ll));
        this.commentLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.detail_comment_lable).setVisibility(View.VISIBLE);
        int size = this.comments.size();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < size; i++) {
            View v = inflater.inflate(R.layout.comment_item, null);
            this.commentLayout.addView(v);
            ImageView headerImg = (ImageView) v.findViewById(R.id.comment_item_header_img);
            BaseBean comment = this.comments.get(i);
            String header_image = comment.getStr("header_image");
            if (!StringUtils.isEmpty(header_image)) {
                if (!URLUtil.isNetworkUrl(header_image)) {
                    header_image = MyAppliction.websiteUrl + header_image;
                }
                // Header views are tagged with their full URL, and the loader gets a null key,
                // unlike illustrations and related-book icons.
                headerImg.setTag(header_image);
                Drawable drawable = this.imageLoader.loadDrawable(header_image, new DetailCommentImageCallback(this), null);
                if (drawable != null) {
                    headerImg.setImageDrawable(drawable);
                }
            }
            ((TextView) v.findViewById(R.id.comment_item_content_tv)).setText(Html.fromHtml(comment.getStr("comment_content")));
            ((TextView) v.findViewById(R.id.comment_item_attribute_tv)).setText("by  " + comment.getStr("member_name") + "  " + comment.getStr("create_ts_label"));
            // A divider row follows every comment, including the last.
            this.commentLayout.addView(inflater.inflate(R.layout.line_view, null));
        }
        // More than five comments shows the all-comments row with the total, e.g. 12 gives
        // 更多笔记（12）; only here is that row registered with onClick.
        if (this.book.getInt("comments_count") > 5) {
            findViewById(R.id.detail_allcomment_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_allcomment_rl).setOnClickListener(this);
            ((TextView) findViewById(R.id.detail_allcomment_tv)).setText("更多笔记（" + this.book.getStr("comments_count") + "）");
        }
    }

    /**
     * Starts the single book request; the need value asks for comments, related books and book
     * values in the same response, which DetailRequestCallback handles.
     */
    private void loadBookInfo(String bookId) {
        showLoadingDialogWithText(null);
        // The destroyed flag comes from BaseActivity and is cleared before the request starts.
        this.destroyed = false;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("book_id", bookId);
        params.put("need", "comments,related_books,book_values");
        MyAppliction.getInstance().getHttpTools().requestToParse("book.getBookInfo", params, new DetailRequestCallback(this));
    }

    /**
     * Flips the book's shelf state with the database as the source of the current state, updates
     * the icon, then posts UPDATE_FAVORITE through EventDispatcher so its listeners learn of the
     * change. A null book does nothing.
     */
    private void toggleFavorite(BaseBean book) {
        if (book != null) {
            if (BookDatabaseHelper.getInstance().isBookOnShelf(book.getStr("book_id"))) {
                BookDatabaseHelper.getInstance().removeFromBookshelf(book.getStr("book_id"));
                this.collectionImg.setImageResource(R.drawable.detail_collection_normal);
            } else {
                AppAgent.onEvent(this, "click_addbookrack");
                BookDatabaseHelper.getInstance().addToBookshelf(book);
                this.collectionImg.setImageResource(R.drawable.detail_collection_selected);
            }
            EventMessage message = new EventMessage(EventType.UPDATE_FAVORITE);
            EventDispatcher.getInstance().postEvent(message);
        }
    }

    private void showCatalogButton() {
        if (!StringUtils.isEmpty(this.book.getStr("book_catalog"))) {
            findViewById(R.id.detail_catalog_btn).setVisibility(View.VISIBLE);
        }
    }

    protected void onDestroy() {
        try {
            // Drops this page's illustration images from the shared cache; any exception is
            // swallowed so super.onDestroy still runs.
            ImageLoader.getInstance().removeFromCache(this.screenImageUrls);
        } catch (Exception ignored) {
        }
        System.gc();
        super.onDestroy();
    }
}
