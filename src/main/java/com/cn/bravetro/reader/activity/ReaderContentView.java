/*
 * Shows one article at a time from the configured content table, picking the query by contentType
 * (all rows, favorites, a single id, or a label). The article is rendered through HtmlParser into
 * a full text and a shorter preview, and the lock state chooses which one is displayed. Click
 * listeners in this package read and change pageIndex and lockState, then call loadContent,
 * refreshText or refreshContent. bindViews must run first, and then a restore*Page method or
 * initAppContext, because those set sysData and contentQuery, which every later call dereferences.
 * The save*Page methods write pageIndex back to the cache table.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.model.ConfigItem;
import com.cn.bravetro.helper.model.ContentEntity;
import com.cn.bravetro.helper.html.HtmlParser;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.database.ContentService;
import com.cn.bravetro.helper.database.TableContentService;
import com.cn.bravetro.helper.sound.SoundPlayer;
import com.cn.bravetro.helper.util.StringUtils;

import java.io.File;
import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Manages the display and interaction of article content pages.
 */
public final class ReaderContentView {
	private ImageView adView;
	ImageView lockIcon;
	private ImageView nextButton;
	private ImageView playButton;
	private ImageView favoriteButton;
	private ImageView prevButton;
	ScrollView scrollView;
	private TextView pageIndicator;
	/** Fragment instance — may be null if this view is used standalone */
	private Fragment fragment;
	Activity activity;
	/**
	 * Built from the search text of the article; shown instead of fullText while locked.
	 */
	private Spanned previewText;
	private Spanned fullText;
	private RelativeLayout adContainer;
	/**
	 * Per instance, so each view shows the banner at most once even though the page counter is
	 * shared.
	 */
	private boolean adShown;
	/**
	 * Set only by initServices; hasDatabase checks it, so after initAppContext alone the save
	 * methods do nothing.
	 */
	private CacheService settingDao;
	private TextView contentText;

	/** Content type: 0=all, 1=favorites, 2=detail, 3=label */
	int contentType = 0;
	/** Current lock state, held as the lock icon's drawable resource id */
	int lockState;
	/**
	 * Zero-based position within the current list; the page indicator adds one to it.
	 */
	int pageIndex;
	int pageCount;
	SysData sysData;
	/**
	 * Read from the intent in restoreLabelPage; it feeds the label query and the per-label cache
	 * key.
	 */
	private String label;
	ContentEntity currentContent;
	TableContentService contentQuery;

	/**
	 * Preview text is shown only when the app has locking enabled and the icon is not the open
	 * drawable; otherwise the full text is shown.
	 */
	final void refreshText() {
		if (sysData.readerPaths.getAppEntity().lockEnabled && lockState != R.drawable.open) {
			contentText.setText(previewText);
		} else {
			contentText.setText(fullText);
		}
	}

	/**
	 * Determines if sound can be played for current article
	 */
	private boolean canPlaySound() {
		// A soundSupport of 0 disables audio for the whole app, whatever the article holds.
		if (sysData.readerPaths.getAppEntity().soundSupport == 0) {
			Log.d("ReaderHelper", "this does not support sound.");
			return false;
		}
		if (currentContent != null && !currentContent.soundName.equals("")) {
			// The name is lowercased with the Chinese locale and trimmed; playSound repeats the
			// same steps, so both resolve to the same file.
			String soundPath = sysData.readerPaths.getSoundPath(currentContent.soundName.toLowerCase(Locale.CHINA).trim());
			File soundFile = new File(soundPath);
			// A zero-length file is treated the same as a missing one.
			if (!soundFile.exists() || soundFile.length() == 0) {
				Log.d("ReaderHelper", "sound file does not exists, path: " + soundPath);
				return false;
			}
		} else {
			Log.d("ReaderHelper", "currentContentEntity is null");
			return false;
		}
		return true;
	}
	
	/**
	 * Plays audio for current article if available
	 */
	final void playSound() {
		// The check is repeated here, so a click with no usable file plays nothing.
		if (canPlaySound()) {
			SoundPlayer.play(sysData.readerPaths.getSoundPath(currentContent.soundName.toLowerCase(Locale.CHINA).trim()));
		}
	}

	/**
	 * Updates the lock icon based on the stored lock state
	 */
	private void updateLockIcon() {
		// The state is reset from test mode on every call, so loadContent discards a manual toggle
		// whenever the page changes: test mode 1 starts locked, and anything else starts open.
		if (SysData.getTestMode() == 1) {
			lockState = R.drawable.lock;
		} else {
			lockState = R.drawable.open;
		}
		lockIcon.setImageResource(lockState);
	}

	/**
	 * Initializes SysData and database service
	 */
	  private void initServices() {
	        // The application object must be a SysData, or this cast throws.
	        this.sysData = (SysData) this.activity.getApplication();
	        this.contentQuery = new TableContentService(this.sysData.readerPaths.getAppEntity().tableName);
	        settingDao = new CacheService();
	    }

	/**
	 * Verifies database is available before operations
	 */
	private boolean hasDatabase() {
		// False until initServices has run, even when the database is open.
		return this.sysData.readerPaths.getDataBase() != null && settingDao != null;
	}
	
	public final void setupPlayListener() {
		// The play listener is attached only when soundSupport is exactly 1.
		if (sysData.readerPaths.getAppEntity().soundSupport == 1) {
			this.playButton.setOnClickListener(new PlayClickListener(this));
		}
	}
	
	/**
	 * Binds UI controls from the fragment's inflated layout.
	 */
	public final void bindViews(int contentType, Fragment hostFragment, Activity hostActivity, RelativeLayout adContainer2,
			ScrollView scrollView, TextView pageIndicator, TextView content, ImageView lockIcon, 
			ImageView prevButton, ImageView nextButton, ImageView favoriteButton, ImageView playButton,
			ImageView adView) {
		this.contentType = contentType;
		this.fragment = hostFragment;
		this.activity = hostActivity;
		this.adContainer = adContainer2;
		this.scrollView = scrollView;
		this.pageIndicator = pageIndicator;
		this.contentText = content;
		this.lockIcon = lockIcon;
		this.prevButton = prevButton;
		this.nextButton = nextButton;
		this.favoriteButton = favoriteButton;
		this.playButton = playButton;
		this.adView = adView;
		// Makes the links in the parsed HTML text respond to taps.
		this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	
	public final void showAd() {
		AdManager.showBannerAd(this.activity, this.adContainer);
	}

	/**
	 * Tracks page views and shows banner ad when threshold is reached.
	 */
	public final void countAndShowAd() {
		// The counter is static in SysData, so page turns in every view count toward the same
		// limit.
		SysData.pageViewCount++;
		if (!this.adShown && SysData.isLimitReached()) {
			this.adShown = true;
			AdManager.showBannerAd(this.activity, this.adContainer);
		}
	}

	public final void refreshView() {
		Log.d("ReaderHelper", "-----customerSetView");

		/** Safety check — don't touch views if fragment's view is destroyed */
		if (fragment != null && !fragment.isAdded()) {
			return;
		}
		// When locking is disabled the icon is hidden, and refreshText always shows the full text.
		if (this.sysData.readerPaths.getAppEntity().lockEnabled) {
			this.lockIcon.setVisibility(View.VISIBLE);
			updateLockIcon();
		} else {
			this.lockIcon.setVisibility(View.GONE);
		}
		
		this.adView.setVisibility(View.VISIBLE);

		this.contentText.setTextColor(SysData.getForegroundColor());
		this.contentText.setTextSize(SysData.getFontSize());
		// Loading runs after the text styling so that the new text picks up the current color and
		// size.
		loadContent();
		if (this.scrollView == null) {
			Log.d("ReaderHelper", "-----scrollView == null");
		} else {
			this.scrollView.setBackgroundColor(SysData.getBackgroundColor());
		}
	}

	/**
	 * Loads and displays current article content
	 */
	public final void loadContent() {
		// Each new article starts scrolled to the top.
		this.scrollView.scrollTo(0, 0);
		updateLockIcon();

		// 根据contentType加载不同内容
		switch (contentType) {
		case 0: // 主阅读页
			this.currentContent = this.contentQuery.getQuestionAt(this.sysData.readerPaths.getDataBase(), this.pageIndex);
			break;
		case 1: // 收藏夹
			this.currentContent = this.contentQuery.getFavoriteAt(this.sysData.readerPaths.getDataBase(), this.pageIndex);
			break;
		case 2: // 详情页
			// Detail mode ignores pageIndex and reads the article id from the intent extra "id",
			// falling back to 1.
			int id = this.activity.getIntent().getIntExtra("id", 1);
			Log.d("ReaderHelper", "detail id is:" + id);
			this.currentContent = this.contentQuery.getQuestionById(this.sysData.readerPaths.getDataBase(), id);
			break;
		case 3: // 标签浏览
			this.currentContent = this.contentQuery.getQuestionByLabel(this.sysData.readerPaths.getDataBase(), this.pageIndex, this.label);
			break;
		}

		// With no article, the preview is set equal to the full text, so the lock state makes no
		// difference; only the favorites list shows help text instead of a blank page.
		if (this.currentContent == null) {
			switch (contentType) {
			case 0: // 主阅读页 - 空内容允许显示
			case 2: // 详情页 - 空内容允许显示
			case 3: // 标签浏览 - 空内容允许显示
				this.fullText = new SpannedString("");
				break;
			case 1: // 收藏夹 - 显示帮助提示
				this.fullText = new SpannedString(this.activity.getString(R.string.add_favorite_help));
				break;
			}
			this.previewText = this.fullText;
		} else {
			this.previewText = HtmlParser.parse(TableContentService.buildSearchText(this.currentContent),
					this.sysData.readerPaths.getResourcePath(), this.activity);
			ContentEntity content = this.currentContent;
			// When the normalized answer is empty, the text is the header followed by content,
			// content2, answer and explanation; otherwise it is only the header, answer and
			// explanation.
			this.fullText = HtmlParser.parse(content == null ? ""
					: StringUtils.normalize(content.answer).equals("")
					? ContentService.formatHeader(content) + ContentService.appendLineBreak(content.content)
					+ ContentService.appendLineBreak(content.content2) + ContentService.appendLineBreak(content.answer)
					+ ContentService.prependLabel(content.explanation, "")
					: ContentService.formatHeader(content)
					+ ContentService.prependLabel(content.answer, "")
					+ ContentService.prependLabel(content.explanation, ""), this.sysData.readerPaths.getResourcePath(),
					this.activity);
		}

		if (this.pageIndicator != null) {
			if (this.currentContent == null) {
				this.pageIndicator.setText("");
			} else {
				// Addition runs left to right before concatenation, so pageIndex 0 with pageCount
				// 12 shows "1/12".
				this.pageIndicator.setText(this.pageIndex + 1 + "/" + this.pageCount);
			}
		}
		refreshText();
		// The play button is shown only when canPlaySound finds a non-empty file for this article.
		if (canPlaySound()) {
			playButton.setVisibility(View.VISIBLE);
		} else {
			playButton.setVisibility(View.GONE);
		}
		// Sound mode 1 plays the audio automatically on every load.
		if (SysData.getSoundMode() == 1) {
			playSound();
		}
	}
	
	/**
	 * Sets up previous page button listener
	 */
	public final void setPrevListener() {
		if (prevButton != null) {
			this.prevButton.setOnClickListener(new PrevPageClickListener(this));
		}
	}

	/**
	 * Sets up next page button listener
	 */
	public final void setNextListener() {
		if (nextButton != null) {
			this.nextButton.setOnClickListener(new NextPageClickListener(this));
		}
		
	}
	
	/**
	 * Sets up lock icon click listener
	 */
	public final void setLockListener() {
		// The lock listener is attached only when locking is enabled; the icon is first reset to
		// the test-mode default.
		if (this.sysData.readerPaths.getAppEntity().lockEnabled && lockIcon != null) {
			updateLockIcon();
			this.lockIcon.setOnClickListener(new LockClickListener(this));
		}
	}

	/**
	 * Sets up favorite icon click listener
	 */
	public final void setFavoriteListener() {
		if (favoriteButton != null) {
			this.favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		}
	}
	
	/**
	 * 广告条
	 */
	public final void loadAdIntoView() {
			AdManager.bindOffersEntry(SysData.isEnabled(), adView, this.activity);
	}
	
	/** Restores last read page from database cache */
	public final void restoreReadPage() {
		// A missing cache row is written as 0, so the next restore finds a value; a non-numeric
		// value makes parseInt throw.
		int page = 0;
		/** 确认初始化 */
		this.initServices();
		SQLiteDatabase database = this.sysData.readerPaths.getDataBase();
		ConfigItem item = CacheService.getCache(database, "CURRENT_READ_PAGE_NUM");
		if (item == null) {
			CacheService.setCurrentReadPage(database, 0);
		} else {
			page = Integer.parseInt(item.content);
		}
		this.pageIndex = page;

		// The page count is the row count of the whole table, which matches contentType 0.
		this.pageCount = this.contentQuery.getTotalCount(this.sysData.readerPaths.getDataBase());
	}

	/**
	 * Persists current read page to 本地 database
	 */
	public final void saveReadPage() {
		if (this.hasDatabase()) {
			CacheService.setCurrentReadPage(this.sysData.readerPaths.getDataBase(), this.pageIndex);
		}
	}

	/**
	 * Restores last viewed favorite page
	 */
	public final void restoreFavoritePage() {
		int page = 0;
		this.initServices();
		SQLiteDatabase database = this.sysData.readerPaths.getDataBase();
		ConfigItem item = CacheService.getCache(database, "CURRENT_FAVORITE_PAGE_NUM");
		if (item == null) {
			CacheService.setCurrentFavoritePage(database, 0);
		} else {
			page = Integer.parseInt(item.content);
		}
		this.pageIndex = page;

		this.pageCount = this.contentQuery.getFavoriteCount(this.sysData.readerPaths.getDataBase());
	}

	/** Reloads content display with fresh data */
	public final void refreshContent() {
		Log.d("ReaderHelper", "-----refreshContent");
		// The count comes from the favorites, so this method is meant for the favorites list; for
		// example, index 4 with the count dropping to 4 becomes 3, and a count of 0 gives 0.
		this.pageCount = this.contentQuery.getFavoriteCount(this.sysData.readerPaths.getDataBase());
		// the page shown may be gone: stay on the last one left
		this.pageIndex = Math.max(0, Math.min(this.pageIndex, this.pageCount - 1));
		loadContent();
	}

	/**
	 * Saves current favorite position
	 */
	public final void saveFavoritePage() {
		if (this.hasDatabase()) {
			CacheService.setCurrentFavoritePage(this.sysData.readerPaths.getDataBase(), this.pageIndex);
		}
	}

	/**
	 * Initializes SysData and the content service, without the cache service.
	 */
	public final void initAppContext() {
		// Unlike initServices this leaves settingDao null, so hasDatabase returns false and the
		// save*Page methods skip their writes.
		this.sysData = (SysData) this.activity.getApplication();
		this.contentQuery = new TableContentService(this.sysData.readerPaths.getAppEntity().tableName);
	}

	/**
	 * Restores last viewed category page
	 */
	public final void restoreLabelPage() {
		this.initServices();
		this.label = this.activity.getIntent().getStringExtra("label");
		SQLiteDatabase database = this.sysData.readerPaths.getDataBase();
		// The cache key is derived from the label, so each label keeps its own reading position.
		ConfigItem item = CacheService.getCache(database, CacheService.readPageCountKey(this.label));
		int page;
		if (item == null) {
			CacheService.setReadPageCount(database, this.label, 0);
			page = 0;
		} else {
			page = Integer.parseInt(item.content);
		}
		this.pageIndex = page;
		// The page count for a label comes from the intent extra "num", defaulting to 0, rather
		// than from a query.
		this.pageCount = this.activity.getIntent().getIntExtra("num", 0);
	}

	/**
	 * Persists current category reading progress
	 */
	public final void saveLabelPage() {
		if (this.hasDatabase()) {
			CacheService.setReadPageCount(this.sysData.readerPaths.getDataBase(), this.label, this.pageIndex);
		}
	}
}
