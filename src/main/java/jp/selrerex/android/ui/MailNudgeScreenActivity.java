/*
 * Hosts a nudge-screen fragment and returns its outcome to the calling activity. The fragment's
 * callback sets the result and finishes; pressing back or firing the back action first records
 * both flags as false. The result always has RESULT_OK with the extras NudgeScreenResultIsSend and
 * NudgeScreenResultIsMoveBcc. Fragment state is kept by the application under this class across
 * recreation.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.DataBag;
import jp.selrerex.android.ui.fragment.MailNudgeScreenFragment;

public class MailNudgeScreenActivity extends TimerBaseActivity {
	private static final String TAG = "MailNudgeScreenActivity";
	private MailNudgeScreenFragment mNudgeFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mail_nudgescreen);
		setInstanceDataName();

        final Intent intent = getIntent();
        FragmentManager fm = getSupportFragmentManager();
        mNudgeFragment = (MailNudgeScreenFragment)fm.findFragmentById(AppResources.IdRes.MailNudgeScreen_Fragment);
        mNudgeFragment.setEnableToolbaControl(true);
        // The fragment reads its input from the launching intent before the callback is attached.
        mNudgeFragment.onDataRequest(intent);

			final MailNudgeScreenFragment.MailNudgeScreenCallback listCallback = new MailNudgeScreenFragment.MailNudgeScreenCallback() {
				@Override
				public void onTouchEvent(MotionEvent event) {
				}
				@Override
				public void setActivityResult(int resultCode, Intent data) {
					// Passes the fragment's result code and data through unchanged.
					MailNudgeScreenActivity.this.setResult(resultCode, data);
				}
				@Override
				public void finishFragment(boolean isSend, boolean isMoveBcc) {
					// The result must be set before finish so the caller receives it.
					setResultIntent(isSend, isMoveBcc);
					finish();
				}
			};
        mNudgeFragment.setMailNudgeScreenInterface(listCallback);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
        DataBag dataBag = new DataBag();
        dataBag.put(mNudgeFragment.getFragmentId(), mNudgeFragment.onSaveInstance());
        // Fragment state is held by the application under this class and read back in
        // onRestoreInstanceState.
        mApplication.saveInstance(this.getClass(), dataBag);

        super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        DataBag dataBag = (DataBag)mApplication.restoreInstance(this.getClass());
        if(dataBag != null) {
            mNudgeFragment.onRestoreInstance(dataBag.get(mNudgeFragment.getFragmentId()));
        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The fragment handles the touch first; the default handling runs only if it declines.
		return mNudgeFragment.onTouchEvent(event) || super.onTouchEvent(event);
	}
	
	private void setResultIntent(boolean isSend, boolean isMoveBcc) {
	    Intent intent = new Intent();
	    intent.putExtra("NudgeScreenResultIsSend", isSend);
	    intent.putExtra("NudgeScreenResultIsMoveBcc", isMoveBcc);
	    // Always RESULT_OK, even for back navigation, so the caller tells outcomes apart only by
	    // the two extras.
	    setResult(RESULT_OK, intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key overrides the result; other keys go straight to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultIntent(false, false);
		}
	
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected boolean onBackActionFired() {
		// Records a cancel result (both flags false) before the base back handling runs.
		setResultIntent(false, false); 
		return super.onBackActionFired();
	}
}
