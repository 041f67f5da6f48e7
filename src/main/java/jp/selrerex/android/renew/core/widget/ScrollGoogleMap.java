/*
 * Lays a transparent, full-size FrameLayout over the map fragment's view so touches pass through
 * it first, and calls the registered OnTouchListener on press and release. The overlay is an inner
 * class that reads the fragment's listener field at each event, so setListener works before or
 * after the view exists.
 */
package jp.selrerex.android.renew.core.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * {@link SupportMapFragment}へのタッチ(押下・離す)をリスナに通知するクラス
 */
public class ScrollGoogleMap extends SupportMapFragment {

    private OnTouchListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Added as the last child so it sits above the map and sees each touch first; when the
        // parent returns a null view no overlay is added and no callbacks fire.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        if (view != null) {
            ((ViewGroup) view).addView(frameLayout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return view;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Down and up both fire the same argument-less onTouch, so a listener cannot tell them
            // apart; moves and cancels are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        listener.onTouch();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onTouch();
                    }
                    break;
            }
            // Returning the normal dispatch keeps gestures reaching the map.
            return super.dispatchTouchEvent(event);
        }
    }

    public void setListener(OnTouchListener listener) {
        this.listener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }
}
