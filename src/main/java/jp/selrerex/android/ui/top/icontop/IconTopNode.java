/*
 * Represents one icon on the top screen: a service item, an optional folder item and a View that
 * must be rebuilt after deserialization. It also loads, merges and saves lists of these nodes.
 * loadNodeListObject first takes the activity's global object, else decodes the list from
 * preferences, else builds it from the given services. It then merges saved nodes with the current
 * services and calls saveNodeListObject, which caches the list globally and stores it as
 * Base64-encoded Java serialization. convert and tryconvert turn older saved formats into nodes,
 * judged by the class of the first element.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.helper.codec.Base64Codec;
import jp.selrerex.android.ui.util.Converter;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.Serializer;
import jp.selrerex.common.data.home.BadgeModel;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * アイコンデータ
 */
public class IconTopNode implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum NodeType {
		NODE_SERVICE, NODE_FOLDER, NODE_GROUP
	};

	private ServiceItem mServiceItem;
	private FolderItem mFolderItem;
	/**
	 * Transient, so it is null after deserialization until rebuildView runs, which
	 * loadNodeListObject does for every node read from preferences.
	 */
	private transient View mRootView;
	private boolean mAsyncMode;
	/** マニュアル登録（ＴＬノード、メールノード）か { true：はい false：いいえ } */
	private boolean mManuallyAppended;

	/**
	 * サービスアイテムのノードを作成します
	 * 
	 * @param context
	 * @param ServiceItem
	 *            サービスアイテム
	 */
	public IconTopNode(Context context, ServiceItem ServiceItem) {
		mServiceItem = ServiceItem;
		mRootView = new View(context);
		mManuallyAppended = false;
		mAsyncMode = false;
	}

	/**
	 * サービスアイテムのノードを作成します
	 * 
	 * @param context
	 * @param ServiceItem
	 *            サービスアイテム(注意：マニュアルの時はコピーが保持されます）
	 * @param FolderItem
	 *            フォルダーアイテム
	 * @param isManuallyAppended
	 * 
	 */
	public IconTopNode(Context context, ServiceItem ServiceItem, FolderItem FolderItem, boolean isManuallyAppended) {
		mFolderItem = FolderItem;
		mManuallyAppended = isManuallyAppended;
		// マニュアルの時は、元のサービスを触らない為
		mServiceItem = isManuallyAppended ? ServiceItem.clone() : ServiceItem;
		// A null context is accepted and leaves the view null until rebuildView is called.
		mRootView = (context == null) ? null : new View(context);
		mAsyncMode = false;
	}

	/**
	 * View をビルドします。 (シリアライズ対応のため)
	 * 
	 * @param context
	 */
	public void rebuildView(Context context) {
		mRootView = new View(context);
	}

	/**
	 * デシリアライズしたオブジェクトをノードのリストに変換します { 過去の形式の保存データの場合、
	 * IconTopNode へのコンバートとなります }
	 * 
	 * @param node
	 * 
	 * @return ノードのリスト
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<IconTopNode> convert(Object node) {
		PerfTimer.debug("deserialize shortcut");
		if (node == null)
			return null;

		ArrayList<IconTopNode> nodes = (ArrayList<IconTopNode>) node;
		if (nodes != null && nodes.size() != 0) {
			// Only the first element's class decides whether the whole list is converted, so the
			// list is expected to hold one format throughout.
			Object c = nodes.get(0);
			// 過去の形式で保存されたデータの変換
			nodes = tryconvert(nodes, c, IconTopNodeRecord.class);
			// c is still the original first element, so at most one of these two conversions
			// applies, and a list already holding IconTopNode passes through both unchanged.
			nodes = tryconvert(nodes, c, IconTopNodeSnapshot.class);
		}

		return nodes;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Converter> ArrayList<IconTopNode> tryconvert(Object node, Object n, Class<T> clazz) {
		// The class must match exactly, so an element of a subclass of clazz is not converted.
		if (n.getClass() == clazz) {
			PerfTimer.debug("convert:" + clazz.getName());
			ArrayList<Converter> nodes = (ArrayList<Converter>) node;
			ArrayList<IconTopNode> icons = new ArrayList<IconTopNode>();
			for (Converter nn : nodes)
				icons.add((IconTopNode) nn.convert());
			return icons;
		} else {
			PerfTimer.debug("skip convert");
			return (ArrayList<IconTopNode>) node;
		}
	}

	/**
	 * 保存されたエンコード文字列からデータを復元します
	 * 
	 * @param encodedString
	 *            エンコード文字列
	 * @return トップノードのリスト
	 */
	public static ArrayList<IconTopNode> loadNodeListFromEncodedString(String encodedString) {
		// A missing preference key reads as the empty string, arrives here and gives null, the
		// same result as a decode failure.
		if (encodedString == null || encodedString.length() == 0)
			return null;

		final ArrayList<Closeable> closeables = new ArrayList<Closeable>();
		ArrayList<IconTopNode> tmpNodes = null;
		try {
			byte[] bytes = Base64Codec.decode(encodedString);

			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			closeables.add(bais);

			ObjectInputStream ois = new ObjectInputStream(bais);
			closeables.add(ois);
			tmpNodes = convert(ois.readObject());
		} catch (Throwable e) {
			// Any failure in decoding, deserializing or converting ends in null, which
			// loadNodeListObject treats as no saved data.
			StackTraceElement[] traces = e.getStackTrace();
			for (StackTraceElement trace : traces)
				PerfTimer.debug("%s", trace.toString());
			PerfTimer.err(e);
			tmpNodes = null;
		} finally {
			// Streams are closed in the order they were opened, and a failed close is logged while
			// the rest still get closed.
			for (Closeable closeable : closeables) {
				try {
					closeable.close();
				} catch (IOException e) {
					PerfTimer.err(e);
				}
			}
		}
		return tmpNodes;
	}

	/**
	 * preference から保存されたデータを復元します
	 * 
	 * @param pref
	 * @param tag
	 *            : Preference のキー
	 * @return 復元したデータ
	 */
	public static ArrayList<IconTopNode> loadNodeListFromPreference(SharedPreferences pref, String tag) {
		String encodedString = pref.getString(tag, "");
		PerfTimer.debug("tag:[%s]encodedString:[%s]", tag, encodedString);
		return loadNodeListFromEncodedString(encodedString);
	}

	/**
	 * 保持または保存されたノードのリストを取得し、サービス群とマージして保存します。 <br>
	 * 保持されたノードがない場合は preference から復元し、それもない場合はサービス群からノードを作成します
	 * 
	 * @param act
	 *            アクティビティ
	 * @param items
	 *            データから得られたサービス群
	 * @return nodes 追加、更新されたノードのリスト
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<IconTopNode> loadNodeListObject(BaseActivity act, List<ServiceItem> items) {

		long watch = PerfTimer.start();
		Context contextApp = act.getApplicationContext();

		String NODES_KEY = act.getSelrerexApplication().getIconNodeKey();
		Object nodeListObject = act.getGlobalObject(NODES_KEY);
		// The cached global list is used as is, not copied, so the merge below changes that same
		// list in place.
		ArrayList<IconTopNode> tmpNodes = nodeListObject != null && nodeListObject instanceof ArrayList ? (ArrayList<IconTopNode>) nodeListObject
				: null;

		if (tmpNodes == null) {
			try {
				tmpNodes = loadNodeListFromPreference(act.getSelrerexApplication().getAppPreferences(), NODES_KEY);
				if (tmpNodes != null) {
					for (IconTopNode node : tmpNodes)
						node.rebuildView(contextApp);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		final ArrayList<IconTopNode> nodes;
		// With nothing cached or saved, one service node is made per item, in item order.
		if (tmpNodes == null) {
			PerfTimer.debug("init Service to Node");
			nodes = new ArrayList<IconTopNode>();
			for (ServiceItem item : items) {
				IconTopNode node = new IconTopNode(contextApp, item);
				nodes.add(node);
			}
		} else {
			PerfTimer.debug("merge Service to Node");
			ArrayList<IconTopNode> exsitNodes = new ArrayList<IconTopNode>();

			for (IconTopNode node : tmpNodes) {

				final ServiceItem nodeItem = node.getServiceItem();
				// アイテムとマージ
				ServiceItem item = null;
				// When the matched item has badges disabled, findMatchServiceItem clears this
				// node's badge first, so tmpBadge below is null and a manual node's new item ends
				// up with no badge.
				if ((item = findMatchServiceItem(items, nodeItem)) != null) {
					// A manual node gets a fresh clone of the current item, while other nodes are
					// updated in place through updateItem and keep their object and position.
					if (node.mManuallyAppended) {
						ServiceItem newItem = item.clone();

						BadgeModel tmpBadge = nodeItem.getBadgeModel();
						// The saved badge goes onto the clone only if no non-manual node has an
						// equal badge; otherwise the clone keeps the current item's badge.
						if (!isExistBadgeModel(tmpNodes, tmpBadge)) {
							newItem.setBadgeModel(tmpBadge);
						}

						node.setmServiceItem(newItem);
					} else
						nodeItem.updateItem(item);

					// Saved nodes that match no current service are never added here, so they are
					// dropped.
					exsitNodes.add(node);
				}
			}

			// 新規アイテムリスト
			ArrayList<IconTopNode> newNodes = new ArrayList<IconTopNode>();
			for (final ServiceItem item : items) {
				// Example: saved nodes [A, B] with current items [B, C] drop A, keep B and add C,
				// giving [B, C].
				if (!matchServiceItemInTopNodeList(exsitNodes, item))
					newNodes.add(new IconTopNode(contextApp, item));
			}
			nodes = tmpNodes;
			// The loops over tmpNodes are finished, so the list can be emptied and refilled, which
			// keeps the same object that may be the activity's global.
			nodes.clear();

			// 既存のノードの後に新規ノードを追加する
			nodes.addAll(exsitNodes);
			nodes.addAll(newNodes);
		}

		// Every path saves, so the merged list replaces both the global object and the preference
		// value.
		saveNodeListObject(act, nodes);
		PerfTimer.end(watch);
		return nodes;
	}

	private static boolean isExistBadgeModel(List<IconTopNode> nodes, BadgeModel missingBadge) {
		// A null badge counts as not present, so the caller then assigns null to the new item.
		if (missingBadge == null)
			return false;
		for (IconTopNode node : nodes) {
			// Only badges on non-manual nodes count as already shown.
			if (node.mManuallyAppended)
				continue;
			final BadgeModel badge = node.getServiceItem().getBadgeModel();
			if (badge != null) {
				if (missingBadge.equals(badge))
					return true;
			}
		}
		return false;
	}

	/**
	 * アイテムを照合してサービスアイテムを探します
	 * 
	 * @param items
	 * @param nodeItem
	 * @return 一致したサービスアイテム、なければ null
	 */
	private static ServiceItem findMatchServiceItem(List<ServiceItem> items, ServiceItem nodeItem) {
		for (ServiceItem item : items) {
			// A node and an item are the same service when provider number, service id and URI all
			// match, and the merge takes the remaining fields from the item.
			final boolean match = item.getProviderNo() == nodeItem.getProviderNo()
					&& item.getServiceId() == nodeItem.getServiceId() && item.getUri().equals(nodeItem.getUri());
			if (match) {
				if (item.isEnableBadge() == false)
					nodeItem.setBadgeModel(null);
				return item;
			}
		}
		return null;
	}

	/**
	 * サービスアイテムを照合し、TopNodeList内に存在するか調べます
	 * 
	 * @param topNodes
	 * @param item
	 * @return true:存在する false:存在しない
	 */
	private static boolean matchServiceItemInTopNodeList(List<IconTopNode> topNodes, ServiceItem item) {
		for (IconTopNode node : topNodes) {
			final ServiceItem nodeItem = node.getServiceItem();
			final boolean match = nodeItem.getProviderNo() == item.getProviderNo()
					&& nodeItem.getServiceId() == item.getServiceId() && nodeItem.getUri().equals(item.getUri());
			if (match)
				return true;
		}
		return false;
	}

	public static void saveNodeListObject(BaseActivity act, ArrayList<IconTopNode> nodes) {
		long watch = PerfTimer.start();
		SharedPreferences pref = act.getSelrerexApplication().getAppPreferences();
		SharedPreferences.Editor editor = pref.edit();

		// With a null list, nothing is cached or written and the editor is never committed.
		if (nodes != null) {
			String NODES_KEY = act.getSelrerexApplication().getIconNodeKey();
			act.setGlobalObject(NODES_KEY, nodes);

			// データの書き込み
			try {
				String encodedString = Base64Codec.encodeBytes(Serializer.serialize(nodes));
				PerfTimer.debug("encodedString:[%s]", encodedString);

				editor.putString(NODES_KEY, encodedString);
			} catch (Throwable e) {
				PerfTimer.err(e);
				// Writing null for the key removes it, so a failed serialization leaves no earlier
				// encoding behind.
				editor.putString(NODES_KEY, null);
			} finally {
				PerfTimer.debug("finally!!");
				// commit writes synchronously, so the next line can read back the stored value.
				editor.commit();
				PerfTimer.debug("tag:[%s]encodedString:[%s]", NODES_KEY, pref.getString(NODES_KEY, ""));
			}
		}

		PerfTimer.end(watch);
	}

	/**
	 * サービスアイテムを取得します
	 * 
	 * @return ServiceItem
	 */
	public ServiceItem getServiceItem() {
		return mServiceItem;
	}

	/**
	 * アイテムを設定します
	 * 
	 * @param ServiceItem
	 *            サービスアイテム
	 */
	public void setmServiceItem(ServiceItem ServiceItem) {
		mServiceItem = ServiceItem;
	}

	/**
	 * ノードタイプを取得します
	 * 
	 * @return ノードタイプ
	 */
	public NodeType getNodeType() {
		// A folder takes precedence: a node with both a folder and a service item is NODE_FOLDER,
		// and one with neither is NODE_GROUP.
		return mFolderItem != null ? NodeType.NODE_FOLDER : (mServiceItem != null ? NodeType.NODE_SERVICE : NodeType.NODE_GROUP);
	}

	/**
	 * フォルダデータを取得します
	 * 
	 * @return フォルダデータ
	 */
	public FolderItem getFolderItem() {
		return mFolderItem;
	}

	/**
	 * ノードのルートViewを取得します
	 * 
	 * @return ルートView
	 */
	public View getRootView() {
		return mRootView;
	}

	/**
	 * マニュアル登録（ＴＬノード、メールノード）を取得します
	 * 
	 * @return 
	 *         はい/いいえ
	 */
	public boolean getManuallyAppended() {
		return mManuallyAppended;
	}

	public boolean getAsyncMode() {
		return mAsyncMode;
	}

	public void setAsyncMode(boolean asyncMode) {
		mAsyncMode = asyncMode;
	}
}
