/*
 * Shows a single item in the reader_detail layout and hands content, ad, lock, favorite and sound
 * behaviour to a ReaderContentView helper. Views are looked up and bound in onResume rather than
 * onCreate, so the helper is rebound and its listeners reinstalled each time the activity comes
 * back to the foreground. Back leaves the screen either through the key handler or the back image.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.bravetro.helper.R;

public class DetailActivity extends Activity {

    /**
     * Created once per activity instance and reused by every onResume, which binds it again each
     * time.
     */
    private ReaderContentView detailHelper = new ReaderContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_detail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DetailActivity", "-----onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        default:
            break;
        }
        // Returns false for every key, BACK included, and never calls super.onKeyDown, so the
        // default key handling is skipped.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DetailActivity", "-----onResume");
        RelativeLayout adcontainer = (RelativeLayout) this.findViewById(R.id.detail_adcontainer2);
        ScrollView scrollView = (ScrollView) this.findViewById(R.id.detail_scroll);
        TextView contentView = (TextView) this.findViewById(R.id.detail_context);
        ImageView lockView = (ImageView) this.findViewById(R.id.detail_open_lock);
        ImageView gridWallView = (ImageView) this.findViewById(R.id.detail_grid_wall);
        ImageView favoriteView = (ImageView) this.findViewById(R.id.detail_favorit);
        ImageView soundView = (ImageView) this.findViewById(R.id.detail_sound);
        // Mode 2 passes null for the progress view and for the prev and next arrows;
        // Label1ReadActivity passes all three and uses mode 3.
        this.detailHelper.bindViews(2, null, this, adcontainer, scrollView, null, contentView, lockView, null, null,
                favoriteView, soundView, gridWallView);
        // The helper calls come only after bindViews, so the bound views are in place before
        // refreshing, ads or listeners are set up.
        this.detailHelper.initAppContext();
        this.detailHelper.refreshView();
        this.detailHelper.showAd();
        this.detailHelper.setLockListener();
        this.detailHelper.setFavoriteListener();
        this.detailHelper.loadAdIntoView();
        this.detailHelper.setupPlayListener();

        ImageView back = (ImageView) this.findViewById(R.id.detail_back);
        back.setOnClickListener(new DetailBackClickListener(this));
    }
}
