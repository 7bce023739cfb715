/*
 * Runs the favourites page of the reader. It inflates its layout once and hands the widgets to a
 * ReaderContentView controller in mode 1, and that controller restores, shows and saves the page.
 * Later onCreateView calls reuse the same root view after taking it out of its old parent. Each
 * onResume refreshes the controller and installs its listeners again, and onDestroy asks it to
 * save the favourite page. The other lifecycle callbacks only write a log line.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.bravetro.helper.R;

public final class FavoriteFragment extends Fragment {

    /**
     * Public so that PageChangeListener can call refreshContent when tab 1 is selected. It is
     * created with the fragment and lives longer than any single view built by onCreateView.
     */
    public ReaderContentView controller = new ReaderContentView();

    /**
     * Plain factory: no arguments bundle is set, so the fragment carries no saved arguments.
     */
    public static FavoriteFragment newInstance() {
        final FavoriteFragment fragment = new FavoriteFragment();
        return fragment;
    }

    /**
     * Null until the first onCreateView, then kept for the fragment's lifetime.
     */
    private View rootView;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container, Bundle savedInstanceState) {
        Log.d("FavoriteFragment", "-----onCreateView");

        // A cached view may still sit in the container it was last added to. Adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        if (rootView != null) {
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with attachToRoot false because the fragment framework adds the returned
            // view to the container itself.
            rootView = inflater
                    .inflate(R.layout.reader_favorit, container, false);

            final RelativeLayout adContainer = (RelativeLayout) rootView
                    .findViewById(R.id.favorit_adcontainer2);

            final ScrollView scrollView = (ScrollView) rootView
                    .findViewById(R.id.favorit_scroll);

            final TextView contentText = (TextView) rootView
                    .findViewById(R.id.favorit_context);

            final TextView pagesText = (TextView) rootView
                    .findViewById(R.id.favorit_pages);

            final ImageView leftIcon = (ImageView) rootView
                    .findViewById(R.id.favorit_left);
            final ImageView rightIcon = (ImageView) rootView
                    .findViewById(R.id.favorit_right);

            final ImageView lockIcon = (ImageView) rootView
                    .findViewById(R.id.favorit_open_lock);

            final ImageView favoriteIcon = (ImageView) rootView
                    .findViewById(R.id.favorit_favorit);

            final ImageView gridIcon = (ImageView) rootView
                    .findViewById(R.id.favorit_grid_wall);

            final ImageView soundIcon = (ImageView) rootView
                    .findViewById(R.id.favorit_sound);

            // Mode 1 selects favourites behaviour in the shared controller. ReadFragment passes 0
            // with the same set of widgets.
            controller.bindViews(
                    1,
                    this, getActivity(),
                    adContainer, scrollView,
                    pagesText, contentText,
                    lockIcon,
                    leftIcon, rightIcon,
                    favoriteIcon, soundIcon, gridIcon);
            // Runs only when the view is first built. A reused view keeps whatever page the
            // controller already holds.
            controller.restoreFavoritePage();
        }

        return rootView;
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        Log.d("FavoriteFragment", "-----onAttach");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("FavoriteFragment", "-----onCreate");
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("FavoriteFragment", "-----onActivityCreated");
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("FavoriteFragment", "-----onStart");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("FavoriteFragment", "-----onResume");
        // Listeners are installed again on every resume. This needs the views bound in
        // onCreateView, which always runs before onResume.
        controller.refreshView();
        controller.setLockListener();
        controller.setFavoriteListener();
        controller.setPrevListener();
        controller.setNextListener();
        controller.setupPlayListener();
        controller.loadAdIntoView();

    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("FavoriteFragment", "-----onPause");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("FavoriteFragment", "-----onStop");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("FavoriteFragment", "-----onDestroyView");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("FavoriteFragment", "-----onDestroy");
        // The page is saved in onDestroy rather than onDestroyView, so tearing down only the view
        // does not store the favourite page.
        controller.saveFavoritePage();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Log.d("FavoriteFragment", "-----onDetach");
    }

}
