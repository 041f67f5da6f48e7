/*
 * Builds one grid cell per IconTopNode by inflating the cell layout, choosing a main icon and a
 * badge icon from the node type, setting the label, showing an unread count and sizing the cell to
 * a share of the display width. Folder nodes show the folder image as the main icon and the
 * service image as the badge. Other nodes show the service image as the main icon. A
 * server-supplied icon id, when present, replaces the fixed image through ResourceSetter using the
 * auth key. getView also sets the column count on the activity's grid, so the context must be an
 * Activity that holds that grid.
 */
package jp.selrerex.android.ui.top.icontop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.resource.ResourceSetter;
import jp.selrerex.android.ui.util.ImageResourceIds;
import jp.selrerex.common.data.home.BadgeModel;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * アイコントップで使うアダプター
 */
public class IconTopNodeAdapter extends ArrayAdapter<IconTopNode> {
	// バッジ最大表示値
	private static final int MAX_BADGE_COUNT = 999;

	/**
	 * Child views of one cell, looked up in each getView call and stored as the cell's tag.
	 */
	private class ViewHolder {
		TextView nodeName;
		ImageView mainIcon;
		ImageView badgeIcon;
		RelativeLayout badgeCountContainer;
		TextView badgeCount;
	}

	/**
	 * The same list handed to ArrayAdapter, so remove, insert and add on the adapter change the
	 * positions getView reads here.
	 */
	private ArrayList<IconTopNode> mNodeList;
	private Context mContext;
	/**
	 * May be null when the two-argument constructor is used. It is handed to ResourceSetter for
	 * icons that need authentication.
	 */
	private String mAuthKey;

	/**	 	 
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param data ノードデータ
	 */
	public IconTopNodeAdapter(Context context, ArrayList<IconTopNode> data) {
		this(context, data, null);
	}

	public IconTopNodeAdapter(Context context, ArrayList<IconTopNode> data, String authKey) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// superclass's view creation.
		super(context, 0, data);
		mContext = context;
		mNodeList = data;
		mAuthKey = authKey;
	}

	/**
	 * 認証が必要なアイコンセット
	 * @param view ビュー
	 * @param iconId アイコンID
	 */
	private void setImageToIcon(ImageView view, String iconId) {
		// If the resource does not exist, the fixed image set just before this call stays on the
		// view.
		ResourceSetter setter = new ResourceSetter(mContext, iconId, mAuthKey);
		if (setter.isExistResource()) {
			// The target size comes from the drawable already on the view, so callers must set the
			// fixed image first.
			int size = view.getDrawable().getIntrinsicHeight();
			setter.setIconResource(view, size, size);
		}
	}

	/**
	 * ビュー作成
	 * @param position 位置
	 * @param convertView 更新する場合のビュー
	 * @param parent 親
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater =
			(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View nodeView =	inflater.inflate(AppResources.LayoutResources.icontop_node, null);

		ViewHolder holder = new ViewHolder();
		holder.nodeName = (TextView) nodeView
				.findViewById(AppResources.IdResources.IconTopNodeServiceName);
		holder.mainIcon = (ImageView) nodeView
				.findViewById(AppResources.IdResources.IconTopNodeContentsImage);
		holder.badgeIcon = (ImageView) nodeView
				.findViewById(AppResources.IdResources.IconTopNodeBadgeImage);
		holder.badgeCountContainer = (RelativeLayout) nodeView
				.findViewById(AppResources.IdResources.IconTopNodeBadgeCountContainer);
		holder.badgeCount = (TextView) nodeView
				.findViewById(AppResources.IdResources.IconTopNodeBadgeCount);

		// Reads the backing list directly, so position must be below its size.
		IconTopNode node = mNodeList.get(position);
		//サービスアイテム 
		//ノード情報からこのノードのサービスを取得
		ServiceItem serviceItem = node.getServiceItem();
		
		//ノードの有効性チェックは行わない

		String text = "";
		switch (node.getNodeType()) {

			case NODE_FOLDER :
				// フォルダーアイコン
				holder.mainIcon.setImageResource(ImageResourceIds.getFolderImageResouceId(node
						.getFolderItem().getFolderType()));
				// URIによる固定の画像
				holder.badgeIcon.setImageResource(ImageResourceIds
						.getServiceImageResouceId(node.getServiceItem().getUri()));
				// サーバから受け取った画像
				if (serviceItem.getIconId() != null) {
					setImageToIcon(holder.badgeIcon, serviceItem.getIconId());
				}
				text = node.getFolderItem().getName();
				break;
			default :
				// URIによる固定の画像
				holder.mainIcon.setImageResource(ImageResourceIds
						.getServiceImageResouceId(node.getServiceItem().getUri()));
				// サーバから受け取った画像
				if (serviceItem.getIconId() != null) {
					setImageToIcon(holder.mainIcon, serviceItem.getIconId());
				}
				text = node.getServiceItem().getName();
				break;
		}
		holder.nodeName.setText(text);

		// バッジを非表示にする
		holder.badgeCountContainer.setVisibility(View.GONE);

		BadgeModel badge = serviceItem.getBadgeModel();
		if (badge != null) {
			int count = badge.getUnReadCount();
			if (count > 0) {
				holder.badgeCountContainer.setVisibility(View.VISIBLE);
				// Caps the shown count, e.g. 1500 unread gives "999", and 12 gives "12".
				holder.badgeCount.setText(String.valueOf(Math.min(count, MAX_BADGE_COUNT)));
			}
		}

		Configuration conf = ((Activity) mContext).getResources().getConfiguration();
		Display disp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		// 100 stays only when the orientation is neither landscape nor portrait. Otherwise, e.g. a
		// 720-pixel-wide portrait display gives 4 columns of 180, and a 1280-wide landscape
		// display gives 5 columns of 256.
		int itemwidth = 100;
		GridView grid = (GridView) ((Activity) mContext)
				.findViewById(AppResources.IdResources.IconTopSortableGridViewContents);
		if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			itemwidth = disp.getWidth() / 5;
			grid.setNumColumns(5);
		} else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
			itemwidth = disp.getWidth() / 4;
			grid.setNumColumns(4);
		}
		nodeView.setLayoutParams(new AbsListView.LayoutParams(itemwidth, AbsListView.LayoutParams.WRAP_CONTENT));
		// Padding is in raw pixels, not dp.
		nodeView.setPadding(0, 15, 0, 15);
		nodeView .setTag(holder);

		return nodeView;
	}
}
