/*
 * Bottom toolbar dialog with a fixed number of image-button slots. Each constructor picks the
 * wider layout when more than five slots are asked for and sizes the button array. It then calls
 * initDocWindow, which sets the window attributes and flags before initToolbar finds the slot
 * buttons by name. setItems fills the slots from ToolbarItem objects, whose actions run on click.
 * setGravity and setSize change placement and thickness, and key code 131 goes to the
 * MenuTapListener set through setCallbacks.
 */
package jp.selrerex.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

/**
 * ドキュメントのツールバー
 *
 */
public class ToolbarDialog extends Dialog {
	
	/** ツールバーのメニューボタンを押下された場合のコールバック用のインターフェース */
	public static interface MenuTapListener {
		public void tapedMenu();
	}
	
	/**
	 * Number of button slots, fixed at construction; mImageBtn has exactly this length and
	 * setItems accepts at most this many items.
	 */
	public final int BOX_NUM;
	/** ツールバーのボタン */
	private ImageButton mImageBtn[] = null;
	/** ウィンドウ */
	private Window mWindow = super.getWindow();
	/** ガラホかどうか */
	private boolean mGalaho;
	/** メニューボタンタップコールバック */
	private MenuTapListener _onMenuCallback;
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public ToolbarDialog(Context context, int numToolbar) {
		super(context);
		mWindow.setContentView(numToolbar > 5 ? AppResources.LayoutRes.toolbar2 : AppResources.LayoutRes.toolbar);
		BOX_NUM     = numToolbar;
		mImageBtn   = new ImageButton[BOX_NUM];
		this.initDocWindow();
	}

	/**
	 * コンストラクタ
	 * @param context
	 * @param theme
	 */
	public ToolbarDialog(Context context, int theme, int numToolbar) {
		super(context,theme);
		mWindow.setContentView(numToolbar > 5 ? AppResources.LayoutRes.toolbar2 : AppResources.LayoutRes.toolbar);
		BOX_NUM     = numToolbar;
		mImageBtn   = new ImageButton[BOX_NUM];
		this.initDocWindow();
	}

	/** 
	 * コンストラクタ
     * @param isLowRes ガラホの場合true
     * @param context
     * @param theme
	 */
	public ToolbarDialog(Context context, int theme, int numToolbar, boolean isLowRes) {
		super(context,theme);
		mWindow.setContentView(numToolbar > 5 ? AppResources.LayoutRes.toolbar2 : AppResources.LayoutRes.toolbar);
		BOX_NUM = numToolbar;
		mImageBtn   = new ImageButton[BOX_NUM];
		// Set before initDocWindow because the flag choice there reads it; the other constructors
		// leave it false.
		mGalaho = isLowRes;
		this.initDocWindow();
	}

	/**
     * 右メニューボタン処理（特定の端末依存） 
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Key code 131 reaches the callback, but the event still goes on to the default handling,
    	// whose result is returned.
    	if (event.getKeyCode() == 131) {
    		if (_onMenuCallback != null) {
    			_onMenuCallback.tapedMenu();
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * レイアウト
	 */
	private void initDocWindow() {
		WindowManager.LayoutParams lp;
		lp = mWindow.getAttributes();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		// getSize, setGravity and setSize look only at the vertical part, so this start state is a
		// horizontal bar at the bottom.
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		lp.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		mWindow.setAttributes(lp);
		// フラグ設定
		int flags = mGalaho ? 
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM :
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        int valueFlag = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        if (mGalaho) {
            valueFlag = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
		
    	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            //Androidバージョン10以下用の指定
    		valueFlag |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    	}
		// Window.setFlags takes values first and mask second. Normally ALT_FOCUSABLE_IM and
		// NOT_FOCUSABLE are set, DIM_BEHIND is cleared, and LAYOUT_IN_SCREEN is set only on API 29
		// and lower. In the low-resolution mode NOT_FOCUSABLE is left out of the mask, so this
		// call does not make the window non-focusable.
		mWindow.setFlags(flags,valueFlag);
		initToolbar();
	}
	
	/**
	 * ツールバー初期化
	 */
	private void initToolbar() {
		int id;
		String numstr;
		Resources res  = mWindow.getContext().getResources();
		String pkgName = mWindow.getContext().getPackageName();
		
		// ツールバーボタン
		for (int i = 0; i < BOX_NUM; i++) {
			// Button ids are looked up by name: with BOX_NUM 3 it looks for Toolbar_ImgBtn1,
			// Toolbar_ImgBtn2 and Toolbar_ImgBtn3 in the layout chosen by the constructor.
			numstr = String.valueOf(i + 1);
			id  = res.getIdentifier( "Toolbar_ImgBtn" + numstr , "id" , pkgName );
			mImageBtn[i] = (ImageButton)ToolbarDialog.this.findViewById( id );
		}
	}
	
	/**
	 * ダイアログ表示領域のサイズを取得
	 * @return ダイアログ表示領域のサイズ(px)
	 */
	public int getSize() {
		WindowManager.LayoutParams attr = super.getWindow().getAttributes();
		// A gravity whose vertical part is TOP or BOTTOM, the initial one included, is a horizontal
		// bar (size = height). Any other gravity returns the width.
		int vertical = attr.gravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
			return attr.height;
		}
		return attr.width;
	}
	
	/**
	 * コールバック設定
	 * @param listener リスナー
	 */
	public void setCallbacks(MenuTapListener listener) {
		_onMenuCallback = listener;
	}
	
	/**
	 * ダイアログの表示位置を指定
	 * @param gravity 表示位置[Gravity.LEFT | Gravity.RIGHT | Gravity.TOP | Gravity.BOTTOM]
	 */
	public void setGravity(int gravity) {
		WindowManager.LayoutParams attr = super.getWindow().getAttributes();
		int vertical = attr.gravity & Gravity.VERTICAL_GRAVITY_MASK;
		boolean isHorizontal = (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) ? true : false;
		
		// 表示位置のセット
		attr.gravity = gravity;
		// Only the vertical bits decide, so TOP | CENTER_HORIZONTAL still counts as horizontal.
		vertical = attr.gravity & Gravity.VERTICAL_GRAVITY_MASK;
		boolean isSetHorizontal = (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) ? true : false;
		
		// ダイアログの横幅・高さを変更するかの判別
		if(isHorizontal != isSetHorizontal) {
			// Width and height swap only when the bar turns between horizontal and vertical.
			// BOTTOM to LEFT turns width MATCH_PARENT and height 80 into width 80 and height
			// MATCH_PARENT, while BOTTOM to TOP keeps both.
			int width = attr.width;
			attr.width = attr.height;
			attr.height = width;
		}
		
		// Attributesのセット
		super.getWindow().setAttributes(attr);
	}
	
	/**
	 * ツールバーのアイテムを設定
	 * @param toolbarList ツールバーに設置するボタンの格納されたアイテム
	 */
	public void setItems(ToolbarItem[] toolbarList)  {
		// A null array throws NullPointerException and a length of 0 or above BOX_NUM throws
		// IllegalArgumentException, each logged first; no button is changed in either case.
		if (toolbarList == null) {
			Log.w( this.getClass().getSimpleName() , "Toolbar items is null." );
			throw new NullPointerException("Toolbar items is null.");
		} else if (toolbarList.length < 1 || BOX_NUM < toolbarList.length) {
			String msg = String.format("Illegal items num [%d]", toolbarList.length);
			Log.w( this.getClass().getSimpleName(), msg );
			throw new IllegalArgumentException(msg);
		}
		for(int i = 0 ; i < toolbarList.length ; i++) {
			final ToolbarItem item = toolbarList[i];
			// A null entry hides its slot with INVISIBLE, which keeps its space so the other
			// buttons stay in place. With BOX_NUM 5 and items {a, null, c}, slots 1 and 3 show and
			// slots 2, 4 and 5 are hidden.
			if (item != null) {
				mImageBtn[i].setImageDrawable(item.getDrawable());
				mImageBtn[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						item.fireAction();
					}
				});
				mImageBtn[i].setVisibility(View.VISIBLE);
			}
			else {
				mImageBtn[i].setVisibility(View.INVISIBLE);
			}
		}
		// Slots past the given items are hidden too, so buttons from an earlier, longer call do
		// not stay on screen.
		for (int i = toolbarList.length ; i < BOX_NUM ; i++) {
			mImageBtn[i].setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * ポップアップダイアログのサイズ(px)を指定
	 * @param size ポップアップダイアログのサイズ(px)
	 */
	public void setSize(int size) {
		WindowManager.LayoutParams attr = super.getWindow().getAttributes();
		int height = AndroidDeviceHelper.WM_MATCH_PARENT;
		int vertical = attr.gravity & Gravity.VERTICAL_GRAVITY_MASK;
		// setSize(120) with a TOP or BOTTOM vertical part gives a full-width bar 120 px tall;
		// otherwise it gives a bar 120 px wide and full height.
		if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
			attr.width = AndroidDeviceHelper.WM_MATCH_PARENT;
			height = size;
		} else {
			attr.width = size;
		}
		attr.height = height;
		// Attributesのセット
		super.getWindow().setAttributes(attr);
	}
	
}
