/*
 * Paged reader for the label1 content. It uses the same ReaderContentView helper as the detail
 * screen but binds it in mode 3 with previous and next arrows and a page-progress view. The page
 * position is saved in every onPause and restored in onResume before the view is refreshed. All
 * views are looked up and rebound on each resume, and the prev, next, lock, favorite and play
 * listeners are installed again each time.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.bravetro.helper.R;

public class Label1ReadActivity extends Activity {

	/**
	 * Created once per activity instance and rebound on every onResume.
	 */
	public ReaderContentView readHelper = new ReaderContentView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_read);
		Log.d("ReadActivity", "-----onCreate");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("ReadActivity", "ReadActivity-----onPause");
		// onPause runs every time the screen leaves the foreground, so the page is recorded before
		// the activity can be stopped or destroyed.
		this.readHelper.saveLabelPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("ReadActivity", "-----onResume");

		RelativeLayout adcontainer = (RelativeLayout) this
				.findViewById(R.id.read_adcontainer2);
		ScrollView scrollView = (ScrollView) this.findViewById(R.id.read_scroll);

		ImageView prevView = (ImageView) this.findViewById(R.id.read_left);
		ImageView nextView = (ImageView) this.findViewById(R.id.read_right);
		ImageView lockView = (ImageView) this.findViewById(R.id.read_open_lock);
		ImageView favoriteView = (ImageView) this
				.findViewById(R.id.read_favorit);
		ImageView gridWallView = (ImageView) this.findViewById(R.id.read_grid_wall);
		ImageView soundView = (ImageView) this
				.findViewById(R.id.read_sound);

		TextView contentView = (TextView) this.findViewById(R.id.read_context);
		TextView progressView = (TextView) this.findViewById(R.id.read_pages);

		// Mode 3 passes the prev and next arrows and a progress view.
		this.readHelper.bindViews(3, null, this, adcontainer, scrollView,
				progressView, contentView, lockView, prevView, nextView,
				favoriteView, soundView, gridWallView);

		// Restoring comes before refreshView so the refresh draws with the restored page position
		// and not the one held before.
		this.readHelper.restoreLabelPage();
		this.readHelper.refreshView();
		this.readHelper.setLockListener();
		this.readHelper.setPrevListener();
		this.readHelper.setNextListener();
		this.readHelper.setFavoriteListener();
		this.readHelper.setupPlayListener();
		readHelper.loadAdIntoView();
	}

}
