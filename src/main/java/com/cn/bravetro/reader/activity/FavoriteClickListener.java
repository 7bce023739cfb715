/*
 * Toggles the favorite flag of the article currently shown in a ReaderContentView by writing a SQL
 * UPDATE against the content table, then shows a toast. In the favorites view (contentType 1) a
 * click removes the article and the list is reloaded; in every other view it marks the article.
 */
package com.cn.bravetro.reader.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cn.bravetro.helper.R;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Handles favorite icon click - toggles favorite status for current article.
 */
final class FavoriteClickListener implements View.OnClickListener {
	final ReaderContentView owner;

	FavoriteClickListener(ReaderContentView ownerView) {
		owner = ownerView;
	}

	@Override
	public final void onClick(View v) {
		if (owner.currentContent != null) {
			SQLiteDatabase database = owner.sysData.readerPaths.getDataBase();
			if (database != null) {
				// The new value depends on the view: 0 in the favorites list (removing it), 1
				// anywhere else (adding it).
				String sql = "UPDATE " + owner.contentQuery.getTableName() + " SET favorite = "
						+ (owner.contentType != 1 ? 1 : 0) + " WHERE id=" + owner.currentContent.id;
				Log.d("BaseContentService", sql);
				database.execSQL(sql);
			}
		}
		Toast.makeText(owner.scrollView.getContext(), owner.activity.getString(
				owner.contentType != 1 ? R.string.add_favorite_success : R.string.delete_favorite_success), Toast.LENGTH_SHORT).show();
		// Only the favorites view reloads, so that the page count shrinks and pageIndex is clamped
		// to an article that is still favorited.
		if (owner.contentType == 1) {
			owner.refreshContent();
		}
	}
}
