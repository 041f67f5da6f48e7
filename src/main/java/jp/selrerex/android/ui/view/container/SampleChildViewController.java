/*
 * A test Fragment page that numbers each instance from a static counter and paints its blank view
 * with a color derived from that number, so separate pages are easy to tell apart. newInstance
 * stores the number in the arguments and setArguments copies it into mWindowId. onViewCreated
 * reads it again before coloring, and the title shows the same number.
 */
package jp.selrerex.android.ui.view.container;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SampleChildViewController extends Fragment implements ContainerPage {
	private static final String TAG = "SampleChildViewControl~";
	/**
	 * Shared counter for newInstance: each call hands out the current value and then increments
	 * it, starting at 0.
	 */
	static int windowId;

	int mWindowId;

	String mUniqueId;

	public SampleChildViewController() {
		Log.d(TAG, "SampleChildViewController()");
	}

	public static SampleChildViewController newInstance() {
		//インスタンス生成
		SampleChildViewController fragment = new SampleChildViewController();
		Bundle args;
		args = new Bundle();

		args.putInt("windowId", windowId++);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		mWindowId = args.getInt("windowId", -1);
		mUniqueId = "SampleChildViewController_"+ windowId;
	}

	@Override
	public Fragment castToFragment() {
		return this;
	}

	public String getFragmentName() {
		return this.getClass().getCanonicalName();
	}

	@Override
	public String getTitle() {
		return "test:" + mWindowId;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		Bundle args = this.getArguments();
		int windowId = args.getInt("windowId");
		Log.d(TAG, "onAttach:" + mWindowId + ", " + windowId);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate:" + mWindowId);
		Bundle args = this.getArguments();
		args.getInt("windowId");
	}



	@Override
	public void setCallback(ContainerCallback containerCallback) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new View(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		int windowId = this.getArguments().getInt("windowId");
		mWindowId = windowId;

		Log.d(TAG, "onViewCreated:" + mWindowId + ", " + windowId);
		// Takes three base-4 digits of the id, lowest first, mapping 0, 1 and 2 to 0, 64 and 128,
		// and 3 to 230; the middle digit is inverted for green. Example: id 6 gives digits 2, 1,
		// 0, so colors 128, 64, 0, then green 191, giving rgb(0, 191, 128). Ids 64 apart get the
		// same color.
		int red, green, blue;

		final int colors[] = new int[3];
		for (int i = 0; i < colors.length; i++) {
			int c = windowId % 4;
			colors[i] = (c != 3) ? c * 64 : 230;
			windowId /= 4;
		}
		colors[1] = 255 - colors[1];
		red = colors[2];
		green = colors[1];
		blue = colors[0];

		view.setBackgroundColor(Color.rgb(red, green, blue));
		return;
	}


}
