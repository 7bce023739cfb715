/*
 * Runs the main reading page. It inflates its layout once and hands the widgets to a
 * ReaderContentView controller in mode 0, which restores, shows and saves the read position. Later
 * onCreateView calls reuse the root view after taking it out of its old parent. Each onResume
 * refreshes the controller and installs its listeners again. onDestroyView asks the controller to
 * save the read page, so the page is stored whenever the view is torn down.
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

public final class ReadFragment extends Fragment {

    /**
     * Created with the fragment and outlives each view, so page state survives view re-creation.
     */
    public ReaderContentView controller = new ReaderContentView();

    /**
     * Plain factory: no arguments bundle is set.
     */
    public static ReadFragment newInstance() {
        final ReadFragment fragment = new ReadFragment();
        return fragment;
    }

    /**
     * Null until the first onCreateView, then reused.
     */
    private View rootView;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container, Bundle savedInstanceState) {
        Log.d("ReadFragment", "-----onCreateView");

        // A reused view may still sit in its last container. Adding a view that has a parent
        // throws, so it is removed first.
        if (rootView != null) {
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the framework adds the returned view to the container.
            rootView = inflater
                    .inflate(R.layout.reader_read, container, false);

            final RelativeLayout adContainer = (RelativeLayout) rootView
                    .findViewById(R.id.read_adcontainer2);

            final ScrollView scrollView = (ScrollView) rootView
                    .findViewById(R.id.read_scroll);

            final ImageView leftIcon = (ImageView) rootView
                    .findViewById(R.id.read_left);
            final ImageView rightIcon = (ImageView) rootView
                    .findViewById(R.id.read_right);

            final ImageView lockIcon = (ImageView) rootView
                    .findViewById(R.id.read_open_lock);

            final ImageView favoriteIcon = (ImageView) rootView
                    .findViewById(R.id.read_favorit);

            final ImageView gridIcon = (ImageView) rootView
                    .findViewById(R.id.read_grid_wall);

            final ImageView soundIcon = (ImageView) rootView
                    .findViewById(R.id.read_sound);

            final TextView contentText = (TextView) rootView
                    .findViewById(R.id.read_context);

            final TextView pagesText = (TextView) rootView
                    .findViewById(R.id.read_pages);

            // Mode 0 selects reading behaviour. FavoriteFragment passes 1 with the same widget
            // set, in a different argument order at the call site but the same parameter
            // positions.
            controller.bindViews(0,
                    this, getActivity(),
                    adContainer, scrollView, pagesText,
                    contentText, lockIcon, leftIcon, rightIcon, favoriteIcon,
                    soundIcon, gridIcon);

            // Restores only when the view is first built, so a reused view keeps the controller's
            // current page.
            controller.restoreReadPage();
        }

        return rootView;
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        Log.d("ReadFragment", "-----onAttach");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ReadFragment", "-----onCreate");
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("ReadFragment", "-----onActivityCreated");
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("ReadFragment", "-----onStart");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("ReadFragment", "-----onResume");
        // The same calls as FavoriteFragment, with the favourite listener set after prev and next.
        // All of them rely on the views bound in onCreateView.
        controller.refreshView();
        controller.setLockListener();
        controller.setPrevListener();
        controller.setNextListener();
        controller.setFavoriteListener();
        controller.setupPlayListener();
        controller.loadAdIntoView();

    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("ReadFragment", "-----onPause");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("ReadFragment", "-----onStop");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("ReadFragment", "-----onDestroyView");
        // Saving here rather than in onDestroy stores the page each time the view is destroyed,
        // even if the fragment itself lives on.
        controller.saveReadPage();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("ReadFragment", "-----onDestroy");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Log.d("ReadFragment", "-----onDetach");
    }

}
