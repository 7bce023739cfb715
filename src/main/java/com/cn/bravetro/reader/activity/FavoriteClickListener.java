package com.cn.bravetro.reader.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.database.ContentService;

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
			ContentService contentService = owner.contentQuery;
			SQLiteDatabase database = owner.sysData.readerPaths.getDataBase();
			int id = owner.currentContent.id;
			boolean favorite = owner.contentType != 1;
			if (database != null) {
				String sql = new StringBuilder("UPDATE ").append(contentService.getTableName()).append(" SET favorite = ")
						.append(favorite ? 1 : 0).append(" WHERE id=").append(id).toString();
				Log.d("BaseContentService", sql);
				database.execSQL(sql);
			}
		}
		Toast.makeText(owner.scrollView.getContext(), owner.activity.getString(
				owner.contentType != 1 ? R.string.add_favorite_success : R.string.delete_favorite_success), 0).show();
		if (owner.contentType == 1) {
			owner.refreshContent();
		}
	}
}
