/*
 * Draws rows of digit images into a TableLayout: each input string is split on commas, and each
 * piece becomes a cell holding a scaled digit bitmap or a blank of the same size. Calls need a set
 * order. setNumberImageID supplies the digit resource IDs. setTableLayout then fits a background
 * image to the shorter screen side, scales every digit by the same ratio and sets the table
 * height. Only after that can updateRandNumTable build rows. Padding from setNumImagePadding
 * applies only to cells created after it is set.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

public class RandNumTableBuilder {
	private static final String TAG = "aj";
	
	protected Context mContext;
	
	/**
	 * Scaled digit bitmaps indexed by digit value; null until setNumberImageID allocates the
	 * array, and filled by setTableLayout.
	 */
	protected Bitmap[]		mNumberBmp = null;
	protected int[] 		mNumberImageResIdAry;
	
	// --------------------------------
	// 数字のサイズ
	protected int mNumWidth;
	protected int mNumHeight;
	
	protected int mPaddingLeft = 0;
	protected int mPaddingTop = 0;
	protected int mPaddingRight = 0;
	protected int mPaddingBottom = 0;
	
	protected int mTableCol;
	protected int mTableRow;
	protected TableLayout mTable;
	
	// "," 区切りの文字列を数字画像で表示する。空白は空のセルとして表示

	public RandNumTableBuilder(Context context) {
		super();
		
		// イメージの初期値
		this.mNumberBmp = null;
		// パディングの初期値
		this.mPaddingLeft = 0;
		this.mPaddingTop = 0;
		this.mPaddingRight = 0;
		this.mPaddingBottom = 0;
		
		// テーブル列数
		this.mTableCol = 14;
		// テーブル行数
		this.mTableRow = 3;
		
		this.mTable = null;
		
		this.mContext = context;
	}
	
	private TableRow createTableRow() {
		TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, AndroidDeviceHelper.TR_MATCH_PARENT);
		
		TableRow tr = new TableRow(this.mContext);
		tr.setOrientation(TableRow.HORIZONTAL);
		tr.setLayoutParams(lp);
		
		return tr;
	}
	
	/**
	 * Puts a comma between every pair of characters unless the string already has one. Working
	 * from the end keeps the earlier indexes valid: "123" becomes "12,3" at i=2, then "1,2,3" at
	 * i=1. Empty and one-character strings come back unchanged.
	 */
	public static String insertCommnaIfNeed(String digits) {
		if (digits == null)
			return null;
		
		if (digits.indexOf(",") != -1) {
			// カンマが既に入っているので変更しない
			return digits;
		}
		
		StringBuilder sb = new StringBuilder(digits);
		for (int i = digits.length()-1; i > 0; i--) {
			sb.insert(i, ',');
		}
		return sb.toString();
	}
	
	protected ImageView createImageView(String data){
		
		ImageView imageView = new ImageView(this.mContext);
		int val = 0;
		boolean isDigit = false;
		
		try {
			val = Integer.parseInt(data);
			isDigit = true;
		} catch (NumberFormatException e) {
			Log.v("DEBUG", "data:" + e.getMessage());
		}
		
		// A parsed number is used as an index into the bitmaps, so "7" shows the eighth image; a
		// value past the end is logged, and the view is still returned with no image.
		if (isDigit) {
			if (val >= mNumberBmp.length) {
				// non image
				Log.w("DEBUG", "noimage:" + data);
			}
			else {
				imageView.setImageBitmap(mNumberBmp[val]);
			}
		}
		else if (data.trim().length() != 0) {
			// not digit number info
			imageView = null;
		}
		else {
			// 空白  Cell
			Bitmap bmp = Bitmap.createBitmap(this.mNumWidth, this.mNumHeight, Bitmap.Config.ALPHA_8);
			// Blank or empty text, such as " " or the "" between two adjacent commas, becomes an
			// ALPHA_8 bitmap the size of a digit, so the row keeps its spacing.
			imageView.setImageBitmap(bmp);
		}
		
		// Text that is neither a number nor blank has produced null by this point and gets no
		// padding.
		if (imageView != null)
			imageView.setPadding(this.mPaddingLeft, this.mPaddingTop, this.mPaddingRight, this.mPaddingBottom);
		
		return imageView;
	}
	
	public void setNumImagePadding(int left, int top, int right, int bottom) {
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
	}

	public void setNumberImageID(int[] iconIds) {
		// 数字は 0 〜 9 が必須
		if (iconIds.length < 10) {
			// Fewer than ten IDs is only logged; the array is still taken, and digits past its
			// length later render as cells with no image.
			Log.println(Log.ASSERT,TAG,"数字画像のデータが足りません。 length : " + iconIds.length);
		}
		
		mNumberImageResIdAry = iconIds;
		// The array is allocated empty here, and setTableLayout decodes and scales each entry, so
		// this method has to run first.
		mNumberBmp = new Bitmap[iconIds.length];
	}
	
	public void setTableLayout(TableLayout table) {
		// すべての各Cellのサイズは同じ
		this.mTable = table;
		
		// 画面サイズを取得
		WindowManager wm = (WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		
		Bitmap numBody = BitmapFactory.decodeResource(this.mContext.getResources(),AppResources.DrawableRes.passlogic_body);
		Bitmap numTmp = BitmapFactory.decodeResource(this.mContext.getResources(),AppResources.DrawableRes.passlogic_number0);
		
		int fittedWidth = 0;
		int tableHeight = 0;
		{
			// 画面の短辺に合わせて Table Layout の高さを決定する
			int width = 0;
			int height = 0;
			
			AndroidDeviceHelper.Dimension dimen = AndroidDeviceHelper.getDisplaySize(disp);
			// Taking the shorter screen side gives the same size in portrait and landscape.
			if (dimen.getWidth() < dimen.getHeight()) {
				width = dimen.getWidth();
			}
			else {
				width = dimen.getHeight();
			}
			
			// Keeps the body image's aspect ratio: a 700x300 body on a short side of 1080 pixels
			// gives 300*1080/700 = 462 after truncation.
			height = (int)((float)numBody.getHeight() * width / (float)numBody.getWidth());
			
			fittedWidth = width;
			tableHeight = height;
		}
		
		{
			// 数字画像の画像サイズ・形は　同じ
			{
				// Bodyから数字のサイズを計算
				mNumWidth = (int)((float)numTmp.getWidth() * fittedWidth / (float)numBody.getWidth());
				// Every digit is scaled by the same ratio as the body, fittedWidth over the body
				// width, using the first digit image as the size for all of them; with the body
				// above, a 50x80 digit becomes 77x123.
				mNumHeight =(int)((float)numTmp.getHeight() * fittedWidth / (float)numBody.getWidth());
			}
			
			Log.i("test", "NumWidth  : " + mNumWidth + "(" + numTmp.getWidth() + ")");
			Log.i("test", "NumHeight : " + mNumHeight + "(" + numTmp.getHeight() + ")");
		}
		
		// --------------------------------------
		for(int i=0; i < this.mNumberImageResIdAry.length; i++) {
			Bitmap digitBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), this.mNumberImageResIdAry[i]);
			// Each digit is stretched to that one size, whatever its own dimensions are.
			mNumberBmp[i] = Bitmap.createScaledBitmap(digitBitmap, mNumWidth, mNumHeight, true);
		}
		
		// --------------------------------------
		// Table Layoutと正しく調整する
		{
			ImageView bodyView = new ImageView(mContext);
			bodyView.setImageResource(AppResources.DrawableRes.passlogic_body);
			
			ViewGroup.LayoutParams ll = mTable.getLayoutParams();
			// Only the table height is set here; the width stays as its layout gives it.
			ll.height = tableHeight;
			mTable.setLayoutParams(ll);
		}
	}
	
	public void updateRandNumTable(String[] data) {
		// Rows are rebuilt from scratch, so each call replaces every row shown before.
		mTable.removeAllViews();
		
		for (String randData : data) {
			TableRow tr = createTableRow();
			
			// String.split drops trailing empty strings, so "1,2,," yields two cells, while empty
			// pieces in the middle become blank cells.
			String[] randDigitAry = randData.split(",");
			
			int dataLen = randDigitAry.length;
			for (int j=0; j < dataLen; j++) {
				ImageView randDigitView = createImageView(randDigitAry[j]);
				tr.addView(randDigitView, j);
			}
			mTable.addView(tr);
		}

	}
}
