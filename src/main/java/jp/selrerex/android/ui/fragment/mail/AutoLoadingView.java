/*
 * Compound layout that shows either a rotating status image or a "more" image, depending on
 * whether it is enabled. setClickListener must run before setEnable, because only setClickListener
 * looks up the more image that setEnable toggles.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.selrerex.res.app.AppResources.IdResources;

public class AutoLoadingView extends LinearLayout{
	
	public AutoLoadingView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	private boolean mEnable = true;
	private ImageView mMoreImage;
	/**
	 * 有効かどうか
	 * @return 有効ならtrue
	 */
	public boolean isEnable(){
		return mEnable;
	}
	
	/**
	 * Viewにリスナーを設定する
	 * @param listener リスナー
	 */
	public void setClickListener(OnClickListener listener){

        // The more image is looked up once and cached; later calls reuse the cached view.
        mMoreImage = mMoreImage != null ? mMoreImage : (ImageView) findViewById(IdResources.PrevNext_More);

		mMoreImage.setOnClickListener(listener);
	}
	
	/**
	 * Viewのステータスを設定する
	 * @param enable 有効にする場合はtrue
	 */
	public void setEnable(boolean enable){
		
		ImageView statusImg = (ImageView)findViewById(IdResources.PrevNext_StatusImage);
		
		//ステータスのON/OFFに応じた表示をする
		mEnable = enable;
		// Enabled shows the status image and hides the more image; disabled does the reverse.
		if(mEnable){
			statusImg.setVisibility(View.VISIBLE);
			mMoreImage.setVisibility(View.GONE);
		}else{
			statusImg.setVisibility(View.GONE);
			mMoreImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * ステータス部分のアニメーションを制御する
	 * @param mode 開始ならtrue
	 */
	public void startAnimation(boolean mode){

        ImageView image = (ImageView) findViewById(IdResources.PrevNext_StatusImage);

		//開始
		if(mode){
			// One full turn about the image centre every 1000 ms, at constant speed and repeated
			// without end, until startAnimation(false) clears it.
			final RotateAnimation anim = new RotateAnimation(0.f, 360.f,
												Animation.RELATIVE_TO_SELF, 0.5f,
												Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1000);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setInterpolator(new LinearInterpolator());
			image.startAnimation(anim);	
		//終了
		}else{
			image.clearAnimation();
		}
	}
}
