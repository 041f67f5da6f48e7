/*
 * Shows a mail's attachments in a ListView, one row per MailAttachment with an icon or thumbnail,
 * the filename, the size, and delete and shrink buttons for AttachFileInfo items. getView fills
 * each row. For an image-type AttachFileInfo with a Uri but no thumbnail, it starts a
 * ThumbnailLoadTask, recorded in execList under the row position. Each task decodes the bitmap off
 * the UI thread, shrinks it, stores it on the item, and repaints the row through the ListView last
 * seen by getView. setData cancels and forgets all tasks before swapping in a new list. Button
 * clicks go to the ListView's item click listener, so that listener must be set before a button is
 * pressed.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.file.FileUtils;
import jp.selrerex.android.data.file.UriFileHelper;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ImageResourceUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.MailAttachment;

public class AttachmentListAdapter extends BaseAdapter {
	private List<MailAttachment> list = new ArrayList<MailAttachment>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Running thumbnail tasks, keyed by row position as a decimal string, so only one task starts
	 * per position until setData clears the map.
	 */
	private HashMap<String, ThumbnailLoadTask> execList = new HashMap<String, ThumbnailLoadTask>();
	/**
	 * Set on every getView call; onPostExecute uses it to find the row to repaint.
	 */
	private ListView listview;

	TextScaler.FontSize scaleLevel;
	SelrerexApplication mApplication;

	public AttachmentListAdapter(Context context,
	                             TextScaler.FontSize scaleLevel, SelrerexApplication application) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.scaleLevel = scaleLevel;
		this.context = context;
		this.mApplication = application;
	}


	/* 表示中の行ならその子ビューを返し、それ以外はアダプタから生成する */
	private View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * 拡張子が画像ファイルの物か判定
	 */
	private boolean isImageType(String extension) {
		if (extension == null) return false;


		return (extension.equals("jpg") ||
		        extension.equals("jpeg") ||
		        extension.equals("gif") ||
		        extension.equals("png") ||
		        extension.equals("tif") ||
		        extension.equals("tiff") ||
		        extension.equals("bmp")
		);
	}
	private void setByte(ViewGroup view, MailAttachment item) {
		// Stays 0 when neither source gives a positive value, which leaves the text empty.
		int size = 0;
		TextView byteSize = (TextView)view.findViewById(AppResources.IdRes.MailEditAttach_ByteBtn);
		// Cleared first because a recycled row may still show the previous item's size.
		byteSize.setText("");

		// セットする添付ファイルデータの見積もりサイズ
		if (item instanceof AttachFileInfo) {
			// Send data wins over item.getSize(); for example, 1200 bytes of send data on a
			// 5000-byte file shows the 1200-byte figure.
			byte[] data = ((AttachFileInfo) item).getSendData();
			if (data != null && data.length > 0)
				size = data.length;
		}


		// 送信データが無ければ実データのサイズを使う
		if (size == 0 && item.getSize() > 0) {
			size = item.getSize();
		}

		// サイズ表示
		if (size > 0) {
			byteSize.setText(FileUtils.humanReadableByteCount(size)+"B");
		}

	}

	/**
	 * Uses the item's cached thumbnail if there is one. Otherwise it picks an icon from the file
	 * type with a dot prepended, or failing that from the filename; -1 means no icon has been
	 * chosen yet.
	 */
	private void setImage(ViewGroup view, int position, MailAttachment item, SelrerexApplication mApplication ) {
		int imageId = -1;
		String imgExt = null;
		Bitmap image = null;
		ImageView typeBtn = (ImageView)view.findViewById(AppResources.IdRes.MailEditAttach_TypeBtn);



		if (item instanceof AttachFileInfo) {
			AttachFileInfo fileInfo = (AttachFileInfo)item;

			image = fileInfo.getThumbNail();
			imgExt = fileInfo.getFileType();

			if (imgExt != null) {
				imageId = ImageResourceUtil.getImageResourceIdFromFileExtension("." + imgExt, mApplication);
			}
		}

		// サムネイルが無ければ拡張子に応じたアイコンを設定し、有ればサムネイルを設定
		if (image == null) {
			if (imageId == -1) {
				imageId = ImageResourceUtil.getImageResourceIdFromFileExtension(item.getFilename(), mApplication);
			}
			typeBtn.setImageResource(imageId);
		} else {
			typeBtn.setImageBitmap(image);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MailAttachment getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ListView list = (ListView)parent;
		listview = list;
		ViewGroup view;
		// A convertView with a non-null tag is never reused; a new row is inflated instead.
		if (convertView == null || convertView.getTag() != null) {
			view = (ViewGroup) inflater
					.inflate(AppResources.LayoutRes.mailedit_attach, parent, false);
		} else {
			view = (ViewGroup) convertView;
		}

		MailAttachment item = getItem(position);
		String imgExt = null;

		if (item instanceof AttachFileInfo) {
			imgExt = ((AttachFileInfo)item).getFileType();
		}


		// プレビュー画像
		setImage(view, position, item, mApplication);

		// ファイル名
		TextView filename = (TextView)view.findViewById(AppResources.IdRes.MailEditAttach_InputBtn);
		filename.setText(item.getFilename());

		// ファイルサイズ
		setByte(view, item);


		// 削除、縮小ボタン
		ViewGroup textCon = (ViewGroup) view.findViewById(AppResources.IdRes.MailEditAttach_TxtContainer);
		RelativeLayout.LayoutParams textConParams = (RelativeLayout.LayoutParams) textCon.getLayoutParams();

		ImageButton delBtn = (ImageButton)view.findViewById(AppResources.IdRes.MailEditAttach_DelBtn);
		ImageButton compressBtn = (ImageButton)view.findViewById(AppResources.IdRes.MailEditAttach_Compression);




		// AttachFileInfo rows clear the right alignment (0 removes the rule) and show delete. The
		// text container sits left of the shrink button for jpg or jpeg and left of delete
		// otherwise. Other items align right and hide both buttons.
		if (item instanceof AttachFileInfo) {
			textConParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			delBtn.setVisibility(View.VISIBLE);

			// 縮小ボタン
			if ("jpg".equals(imgExt)||"jpeg".equals(imgExt)) {
				textConParams.addRule(RelativeLayout.LEFT_OF, AppResources.IdRes.MailEditAttach_Compression);
				compressBtn.setVisibility(View.VISIBLE);
			} else {
				textConParams.addRule(RelativeLayout.LEFT_OF, AppResources.IdRes.MailEditAttach_DelBtn);
				compressBtn.setVisibility(View.GONE);
			}


			AttachFileInfo i = (AttachFileInfo)item;
			Bitmap bitmapData = i.getThumbNail();
			Uri uri = i.getUri();
			ThumbnailLoadTask task = null;

			// A task starts only when the thumbnail is missing, a Uri exists and the type is an
			// image. Any existing map entry for the position blocks a second start, even one that
			// has already finished, since entries are only removed by setData.
			if (bitmapData == null && uri != null) {
				// 画像として読み込み可能なら、タスクを回す
				if (isImageType(imgExt)) {
					task = execList.get("" + position);	// 起動済みのタスク

					// 末だ無いので・・
					if (task == null) {
						task = new ThumbnailLoadTask(position,(AttachFileInfo)item);
						task.execute(uri);
						execList.put("" + position, task);
					}
				}
			}
		} else {
			textConParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			delBtn.setVisibility(View.GONE);
			compressBtn.setVisibility(View.GONE);
		}
		textCon.setLayoutParams(textConParams);

		// Cancels this row's pending thumbnail load, then forwards the click with the button as
		// the view argument, so the listener can tell delete from shrink by v.
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThumbnailLoadTask t = execList.get("" + position);

				if (t != null) t.cancel(true);
				AdapterView.OnItemClickListener l = list.getOnItemClickListener();
				long id = getItemId(position);
				l.onItemClick((AdapterView)parent, v, position, id);
			}
		});

		compressBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdapterView.OnItemClickListener l = list.getOnItemClickListener();
				long id = getItemId(position);
				l.onItemClick((AdapterView)parent, v, position, id);
			}
		});
		// 各種オブジェクトのサイズ調整
		TextScaler.setScalableViewSize(view, scaleLevel);

		return view;
	}


	public void setData(List<MailAttachment> data) {

		// スレッドキャンセルして一旦クリアしてから変える
		for (ThumbnailLoadTask task : execList.values()) {
			task.cancel(true);
		}

		execList.clear();

		this.list = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Loads the full bitmap from the Uri in the background, then finishes on the UI thread.
	 */
	private class ThumbnailLoadTask extends AsyncTask<Uri, Integer, Bitmap> {
		private int position;
		private AttachFileInfo item;
		
		public ThumbnailLoadTask(int position, AttachFileInfo item) {
			this.position = position;
			this.item = item; 
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			Uri contactUri = params[0];

			// When this returns null, onPostExecute does nothing.
			Bitmap bitmapData = UriFileHelper.getBitmapData(context, contactUri);

			if (bitmapData == null) {
				return null;
			}


			return bitmapData;

		}
		

		@Override
		protected void onPostExecute(Bitmap result) {
			// 画像が取得できたら設定
			if (result != null && item.getThumbNail() == null) {
				Resources r = context.getResources();

				// 30dp角に縮小し、元画像はリサイクルする
				int sz = (int) (30 * r.getDisplayMetrics().density);
				Bitmap thumb = ThumbnailUtils.extractThumbnail(result, sz, sz, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

				item.setThumbNail(thumb);

				// The thumbnail is kept on the item even when the row is off screen. In that case
				// this returns a detached row, and the next getView shows the stored thumbnail.
				View v = getViewByPosition(position, listview);
				if (v == null) return;

				ImageView imgView = (ImageView)v.findViewById(AppResources.IdRes.MailEditAttach_TypeBtn);
				imgView.setImageBitmap(item.getThumbNail());
			}
		}
	}

}
