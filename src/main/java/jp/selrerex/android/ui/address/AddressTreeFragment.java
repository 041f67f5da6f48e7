/*
 * Builds and drives a folder tree for one address-book provider, loading deeper folders only on
 * demand. onCreate reads the serialized AddressTreeParams and registers four request codes, and
 * onActivityCreated takes a MenuTree handed over through the global object "AddressResponse".
 * resultGetMenuTree turns that MenuTree into a root service row, and FolderRowBuilder recursively
 * builds the folder rows under it. Expanding a folder whose children were never fetched sends a
 * folder-list request, with the mTarget* fields remembering the clicked row until postNetAccess
 * routes the reply. For services whose URI is "Address.do", tapping a folder opens an address list
 * or, in "add" mode, fetches an address and opens the editor.
 */
package jp.selrerex.android.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.app.resources.AppResources.DrawableIds;
import jp.selrerex.app.resources.AppResources.IdResources;
import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.app.resources.AppResources.StringRes;
import jp.selrerex.android.data.state.MailListState;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.AddressEditActivity;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.resource.ResourceSetter;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.ImageResourceIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressListRequest;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.service.AccountException;

public class AddressTreeFragment extends BaseFragment {
	
	/**
	 * Request codes passed to addNetAccess and startNetAccess. doNetAccess and postNetAccess
	 * compare RequestCodes.getNetInterfaceId(requestCode) against them, so the four values must
	 * stay distinct.
	 */
	public static final int STATUS_GET_MENU_TREE = 300;		// フォルダツリー
	public static final int STATUS_GET_ADDRESS_LIST = 301;	// アドレスリスト通信
	public static final int STATUS_GET_FOLDER_LIST = 302;	// フォルダ子取得通信
	public static final int STATUS_GET_ADDRESS = 303;		// アドレス取得通信
	
	//選択時のパラメータ
	public static class AddressTreeParams implements Serializable {

		/**
		 * 選択時の処理
		 * 		list：アドレスリストを表示
		 * 		add：アドレスの新規作成
		 */
		public String treeMode = "list";
		//選択されたプロバイダ
		public Integer providerNo;
		//選択時の動作
		public String selectMode;
		//リクエストコード
		public Integer requestCode;
		
		//アドレス新規作成時
		//送信元情報
		public String treeAddFrom;
		//電話番号
		public String phoneNumber;
		//メールアドレス
		public MailItem.MailAddress mailAddress;
		
		/**
		 * Only these three fields are set here, so treeMode stays "list" and the add-related
		 * fields stay null unless the caller assigns them. The object travels through
		 * putSerializable in getInstance, so every field added must itself be serializable.
		 */
		public AddressTreeParams(Integer providerNo, String selectMode, Integer requestCode){
			this.providerNo = providerNo;
			this.selectMode = selectMode;
			this.requestCode = requestCode;
		}
	}
	
	/**
	 * Assigned in resultGetMenuTree, and createFolderRow needs it, so no row can be built before
	 * the first MenuTree is handled.
	 */
	protected LayoutInflater mInflater;
	
	//選択されたサービスの内容
	protected ServiceItem mTargetService = null;
	/**
	 * These fields hold the row whose request is in flight. Click listeners set them before
	 * startNetAccess, and insertSubMenuFolder, startAddressListActivity and
	 * startAddressEditActivity read them when the reply arrives.
	 */
	protected FolderItem mTargetFolder = null;
	protected ViewGroup mTargetChildContainer = null;
	protected ImageButton mTargetExpandBtn = null;
	protected ImageView mTargetFolderImage = null;
	
	/**
	 * Inflated in onCreateView. resultGetMenuTree reuses it as mTreeViewParent, so onCreateView
	 * must run before any MenuTree is handled.
	 */
	private LinearLayout layout;
	
	/**
	 * Replaced with a fresh MailListState on each MenuTree reply. It holds the root folder list
	 * that createFolderTree and the root row read.
	 */
	protected MailListState mInstanceData = null;

	// メインのレイアウト部
	protected LinearLayout mTreeViewParent = null;

	/**
	 * Restored from the fragment arguments in onCreate. Read later by click handlers and by the
	 * activity launches.
	 */
	protected AddressTreeParams params;

	/**
	 * Binds one inflated row either to a service (item null, the root row) or to a folder.
	 * setupExpandBtn calls createFolderRow for every child already known, so building the root row
	 * builds the whole known subtree at once.
	 */
	private class FolderRowBuilder{
		
		final ServiceItem service;
		final FolderItem item;
		final ViewGroup row;
		
		FolderRowBuilder(ViewGroup row, ServiceItem service, FolderItem item){
			long t = PerfTimer.start();
			this.row = row;
			this.service = service;
			this.item = item;
			PerfTimer.end(t);
		}
	
		ViewGroup makeViewGroup(){
			long t = PerfTimer.start();
			// The tag set on the next line is what collapseChildTree reads to pick a closed-folder
			// icon. Root rows carry a ServiceItem, so their icon is left as it is.
			ImageView iv = (ImageView)row.findViewById(IdResources.TreeViewItem_ItemImage);
			// 選択行の設定
			row.setTag(item != null ? item : service);
			setupItemImageView(iv);
			setupItemTextButton((Button)row.findViewById(IdResources.TreeViewItem_ItemText));
			setupExpandBtn(iv);
			setupAddButton(iv);
			PerfTimer.end(t);
			return row;
		}

		private void setupAddButton(ImageView itemImageView){
			long t = PerfTimer.start();
		    TextView number = (TextView)row.findViewById(IdResources.TreeViewItem_MailNum);

		    //ImageButtonひとまず非表示
		    ImageButton imgBtn = (ImageButton)row.findViewById(IdResources.TreeViewItem_Selected);
		    // The selection button and the number field are hidden on every row.
		    imgBtn.setVisibility(View.GONE);
	    	number.setVisibility(View.GONE);		    	
			
			PerfTimer.end(t);
		}
		
		private void setupExpandBtn(final ImageView itemImageView){ 
			long t = PerfTimer.start();
			final OnClickListener onExpandClicked;
			final ImageButton expandBtn = (ImageButton)row.findViewById(IdResources.TreeViewItem_ExpandBtn);
			final ViewGroup childContainer = (ViewGroup)row
				.findViewById(IdResources.TreeViewItem_ChildContainer);
			// Root row: it gets the collapse icon, the same image used elsewhere while a container
			// is shown, and its children come from mInstanceData rather than from the item.
			if(item == null){// item is roots
				expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);
				List<FolderItem> folderList = mInstanceData.getFolderList();
				if(folderList != null){
					for(FolderItem folder : folderList){
						ViewGroup childRow = createFolderRow(service, folder);
						if (childRow != null) {
							childContainer.addView(childRow);
						}
					}
				}
				onExpandClicked = null;
			}else{// item is child-item
				expandBtn.setImageResource(DrawableIds.desktop_tree_expand);
				final FolderType folderType = item.getFolderType(); 

				// Folder rows start hidden. Children that are already known are built now but stay
				// out of sight until the button is clicked.
				childContainer.setVisibility(View.GONE);
				// hasChild tells whether there is anything to expand. getChildList may still be
				// null, meaning not yet fetched, and isGotChildren uses that difference when the
				// button is clicked.
				if(item.hasChild()){
					List<FolderItem> children = item.getChildList();
					if(children != null){
						for(FolderItem child : children){
							ViewGroup childRow = createFolderRow(service, child);
							if(childRow !=null){
								childContainer.addView(childRow);
							}
						}
					}
					onExpandClicked = new OnClickListener() {
						@Override
						public void onClick(View v) {
							long ctime = PerfTimer.start();
							// Collapsing also closes every nested container below, so a later
							// expand shows only one level.
							if (childContainer.getVisibility() == View.VISIBLE) {
								itemImageView.setImageResource(getResourceWrapper().getClosedFolderImageResouceId(
										folderType));
								expandBtn.setImageResource(DrawableIds.desktop_tree_expand);
								childContainer.setVisibility(View.GONE);
								// collapse all children
								collapseChildTree(childContainer);
							} else {
								// A child list that is known, even an empty one, is simply shown.
								// Otherwise a request is sent. In both cases the opened-folder
								// icon is set at once, before any reply.
								if (isGotChildren(item)) {
									expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);
									childContainer.setVisibility(View.VISIBLE);
								} else {// フォルダ子取得
									// The service, folder, container, button and icon are stored
									// before startNetAccess, so insertSubMenuFolder can attach the
									// reply's folders to this row.
									mTargetService = service;
									FolderSearchRequest param = createFolderRequest(service, item);
									showNetDialog(getString(StringRes.FileManager_NetDlgMsg_GetFolderTree));

									mTargetFolder = item;
									mTargetChildContainer = childContainer;
									mTargetExpandBtn = expandBtn;
									mTargetFolderImage = itemImageView;
									startNetAccess(STATUS_GET_FOLDER_LIST, param);
								}
								itemImageView.setImageResource(getResourceWrapper().getOpenedFolderImageResouceId(folderType));
							}
							PerfTimer.end(ctime);
						}
					};
				}else{
					// INVISIBLE keeps the button's layout space, unlike GONE, so this row still
					// lines up with siblings that show a button.
					expandBtn.setVisibility(View.INVISIBLE);
					onExpandClicked = null;
				}
			}
			// Root rows and rows without children get this toggle. It only shows or hides the
			// container and never sends a request.
			expandBtn.setOnClickListener(onExpandClicked == null ? new OnClickListener() {
				@Override
				public void onClick(View v) {
					long ctime = PerfTimer.start();
					if (childContainer.getVisibility() == View.VISIBLE) {
						expandBtn.setImageResource(DrawableIds.desktop_tree_expand);
						childContainer.setVisibility(View.GONE);
						// collapse all children
						collapseChildTree(childContainer);
					} else {
						expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);
						childContainer.setVisibility(View.VISIBLE);
					}
					PerfTimer.end(ctime);
				}
			}
			: onExpandClicked);
			PerfTimer.end(t);
		}

		private void setupItemImageView(ImageView itemImageView){ 
			long t = PerfTimer.start();
			// An id of 0 means no icon. The image is then made INVISIBLE rather than GONE.
			int imageId = 0;
			if(item != null){
				//フォルダアイコン
				imageId = getResourceWrapper().getFolderImageResouceId(item.getFolderType());
			}else{
				//サービスアイコン
				imageId = getResourceWrapper().getServiceImageResouceId(service.getUri());
			}
			if(imageId == 0){
				itemImageView.setVisibility(View.INVISIBLE);
			}else{
		    	BaseActivity activity = (BaseActivity)getActivity();
		    	ResourceSetter resourceSetter = new ResourceSetter(activity, service.getIconId(), 
		    			activity.getSavedAuthKey());	    	
		    	// A root row uses the service icon through ResourceSetter when that resource
		    	// exists. Folder rows, and roots without it, use the bundled drawable id.
		    	if(item == null && resourceSetter.isExistResource()){
			    	resourceSetter.setTreeResource(itemImageView);			    	
		    		setImageFromResource(itemImageView, service.getIconId());
		    	} else {
		    		itemImageView.setImageResource(imageId);
		    	}
				itemImageView.setVisibility(View.VISIBLE);
			}
			
			PerfTimer.end(t);
		}

		private void setupItemTextButton(Button button){ 
			long t = PerfTimer.start();
			// A null item marks the service row. Its text is the service name, and a click reloads
			// the tree instead of opening a folder.
			final boolean isServiceItem = item == null;
			button.setText(isServiceItem ? service.getName() : item.getName());

			if(!isServiceItem){// フォルダツリー取得時の処理
				setFolderAction(item, button);
			}else{ // サービスツリー時アクション
				setServiceAction(service, button);
			}

			PerfTimer.end(t);
		}

	}

	// サービスまたはフォルダ1行分のビューを生成する
	protected ViewGroup createFolderRow(final ServiceItem service, final FolderItem item){
		long t = PerfTimer.start();
		// Inflated with no parent; the caller adds the row to its container.
		ViewGroup retval = (ViewGroup)mInflater.inflate(LayoutResources.treeview_item_ux, null);
		retval = new FolderRowBuilder(retval, service, item).makeViewGroup();
		// The item image is made focusable, so isGalaho devices can move focus to it when a row's
		// expand button is hidden.
		ImageView iv = (ImageView)retval.findViewById(IdResources.TreeViewItem_ItemImage);
		iv.setFocusable(true);
		PerfTimer.end(t);
		return retval;
	}

	/**
	 * Set by a field initializer that calls an overridable factory while the object is being
	 * constructed. An override of createResourceWrapperImpl therefore cannot rely on fields of its
	 * own subclass being set yet.
	 */
	private BaseTopActivity.ResourceWrapper resourceWrapper = createResourceWrapperImpl();
	
	/*
	 ================================resourceWrapper ========================================
	*/
	protected class ResourceWrapperImpl implements BaseTopActivity.ResourceWrapper
	{
		/* (非 Javadoc)
		 * @see jp.selrerex.android.ui.BaseTopActivity.ResourceWrapper#getClosedFolderImageResouceId(jp.selrerex.common.data.FolderType)
		 */
		public int getClosedFolderImageResouceId(
				FolderType folderType) {
			return ImageResourceIds.getClosedFolderImageResouceId(folderType);
		}


		/* (非 Javadoc)
		 * @see jp.selrerex.android.ui.BaseTopActivity.ResourceWrapper#getFolderImageResouceId(jp.selrerex.common.data.FolderType)
		 */
		public int getFolderImageResouceId(FolderType folderType) {
			return ImageResourceIds.getFolderImageResouceId(folderType);
		}


		/* (非 Javadoc)
		 * @see jp.selrerex.android.ui.BaseTopActivity.ResourceWrapper#getImageResourceIdFromFileExtension(java.lang.String)
		 */
		public int getImageResourceIdFromFileExtension(String fileExtension) {
			// The only mapping here that also needs the application object.
			return ImageResourceIds.getImageResourceIdFromFileExtension(fileExtension,getSelrerexApplication());
		}


		/* (非 Javadoc)
		 * @see jp.selrerex.android.ui.BaseTopActivity.ResourceWrapper#getOpenedFolderImageResouceId(jp.selrerex.common.data.FolderType)
		 */
		public int getOpenedFolderImageResouceId(FolderType folderType) {
			return ImageResourceIds.getOpenedFolderImageResouceId(folderType);
		}


		/* (非 Javadoc)
		 * @see jp.selrerex.android.ui.BaseTopActivity.ResourceWrapper#getServiceImageResouceId(java.lang.String)
		 */
		public int getServiceImageResouceId(String serviceUri) {
			return ImageResourceIds.getServiceImageResouceId(serviceUri);
		}


		/* (非 Javadoc)
		 * @see jp.selrerex.android.ui.BaseTopActivity.ResourceWrapper#getTreeCollapse()
		 */
		public int getTreeCollapse() {
			// insertSubMenuFolder and collapseChildTree take the toggle icons from here, while
			// FolderRowBuilder uses DrawableIds directly; both sources must give the same images.
			return DrawableIds.desktop_tree_collapse;
		}


		/* (非 Javadoc)
		 * @see jp.selrerex.android.ui.BaseTopActivity.ResourceWrapper#getTreeExpand()
		 */
		public int getTreeExpand() {
			return DrawableIds.desktop_tree_expand;
		}


	}


	protected BaseTopActivity.ResourceWrapper createResourceWrapperImpl() {
		return new ResourceWrapperImpl();
	}
	

	private BaseTopActivity.ResourceWrapper getResourceWrapper() {
		return resourceWrapper ;
	}
	/*
	 ================================resourceWrapper ========================================
	*/

	protected void insertSubMenuFolder(MenuTree menuTree) {

		// Handles STATUS_GET_FOLDER_LIST replies. Each returned folder is added to the model of
		// the expanded folder and also gets a row in the stored container. createFolderRow still
		// sees mTargetService, because it is cleared only afterwards.
		List<FolderItem> folderList = menuTree.getMenus();
		if (folderList != null) {
			for (FolderItem folder : folderList) {
				// 選択フォルダの子項目として追加
				mTargetFolder.addChild(folder);

				ViewGroup parentLayout = createFolderRow(mTargetService, folder);
				if (parentLayout != null) {
					mTargetChildContainer.addView(parentLayout);
				}
			}

			mTargetChildContainer.setVisibility(View.VISIBLE);
			mTargetExpandBtn.setImageResource(getResourceWrapper().getTreeCollapse());
		}else {
			// A null menu list means the folder has no children. The expand button is hidden and,
			// on isGalaho, focus moves to the folder icon.
			if(mTargetFolderImage != null && isGalaho()){
				mTargetFolderImage.requestFocus();
			}

			mTargetExpandBtn.setVisibility(View.INVISIBLE);
		}
		// The row targets are cleared. mTargetFolder is kept and is overwritten by the next click
		// that sets it.
		mTargetService = null;
		mTargetChildContainer = null;
		mTargetExpandBtn = null;
		mTargetFolderImage = null;
		// Rows added above get the current text scale.
		TextScaler.setScalableViewSize(mTreeViewParent, this.getScaleLevel());
	}

	/**
	 * A null list means the children were never fetched. An empty list counts as fetched, so no
	 * request is repeated.
	 */
	protected boolean isGotChildren(FolderItem target) {
		if (target.getChildList() != null) {
			return true;
		} else {
			return false;
		}
	}

	//ツリー構築
	protected void createFolderTree(ServiceItem service) {
		long t = PerfTimer.start();
		// The tree is rebuilt from scratch on each call. A root row is added only when
		// mInstanceData has a folder list; otherwise the tree stays empty and only a warning is
		// logged.
		mTreeViewParent.setVisibility(View.VISIBLE);
		
		View wrap = mTreeViewParent.findViewById(IdResources.TreeLayoutParent);
		ScrollView sv = (ScrollView)wrap.findViewById(IdResources.SelectLayoutScroll);
		LinearLayout mSelectTree = (LinearLayout)wrap.findViewById(IdResources.SelectLayout);
		mSelectTree.removeAllViews();

		Button serviceButton = null;
		
		List<FolderItem> folderList = mInstanceData.getFolderList();
		if(folderList != null){

			ViewGroup row = createFolderRow(service, null);
			mSelectTree.addView(row);
			serviceButton = (Button)row.findViewById(
					IdResources.TreeViewItem_ItemText);
		}else{
			PerfTimer.warm("folderItem is empty.");
		}

		// The scroll view is emptied and then given the rebuilt list back as its only child.
		sv.removeAllViews();
		sv.addView(mSelectTree);
		TextScaler.setScalableViewSize(mTreeViewParent, this.getScaleLevel());
		// On isGalaho, focus starts on the root service button when one was built.
		if(serviceButton != null && isGalaho()){
			serviceButton.requestFocus();
		}
		PerfTimer.end(t);
	}
	
	/**
	 * Called with a child container, then recursively with each row inside it. For a row, it hides
	 * that row's child container, resets its toggle and closed-folder icon, then recurses into the
	 * container's rows. Recursion stops at rows whose container has no children.
	 */
	protected void collapseChildTree(ViewGroup target) {
		long t = PerfTimer.start();
		ViewGroup parent = (ViewGroup)target.findViewById(IdResources.TreeViewItem_ChildContainer);
		if(parent.getChildCount() > 0){
			ImageButton expandButton = (ImageButton)target.findViewById(IdResources.TreeViewItem_ExpandBtn);
			ImageView imageView = (ImageView)target.findViewById(IdResources.TreeViewItem_ItemImage);

			Object tag = target.getTag();
			if(tag instanceof FolderItem){
				FolderItem targetItem = (FolderItem)tag;
				imageView.setImageResource(getResourceWrapper().getClosedFolderImageResouceId(targetItem.getFolderType()));
			}
			
			expandButton.setImageResource(getResourceWrapper().getTreeExpand());
			parent.setVisibility(View.GONE);
			
			int childCount = parent.getChildCount();
			for(int i= 0 ; i < childCount ; i++){
				collapseChildTree((ViewGroup) parent.getChildAt(i));
			}
		}
		PerfTimer.end(t);
	}

	/**
	 * Request for the subtree under one folder. For example, if takeParentCount() returns 1,
	 * nestLevel is 1 + 2 = 3.
	 */
	protected FolderSearchRequest createFolderRequest(ServiceItem service, FolderItem item) {
		int providerNo = service.getProviderNo();
		FolderSearchRequest param = new FolderSearchRequest(getSessionId(), providerNo);
		param.setSearchRoot(item.getFolderId());
		param.setNestLevel( item.takeParentCount() + 2);
		return param;
	}
	
	private void setImageFromResource(ImageView imageView, String localPath)
    {
    	BaseActivity activity = (BaseActivity)getActivity();
    	ResourceSetter resourceSetter = new ResourceSetter(activity, localPath, activity.getSavedAuthKey());
    	resourceSetter.setTreeResource(imageView);
    }
	

	// セットされたMenuTreeを取得。
	protected void setMenuTree(){
		// Reads the handed-over MenuTree and clears it, so it is used once. It must be stored
		// before onActivityCreated runs, since resultGetMenuTree calls menuTree.getProviderNo() on
		// it.
		MenuTree menuTree = (MenuTree)getGlobalObject("AddressResponse");
		setGlobalObject("AddressResponse", null);
		resultGetMenuTree(menuTree);
	}
	
	/**
	 * Serves the first load and every STATUS_GET_MENU_TREE reply. The root service is looked up by
	 * provider number among getServiceList(). It needs the activity and the layout from
	 * onCreateView.
	 */
	protected void resultGetMenuTree(MenuTree menuTree) {
		
		//サービス要素の構成
		ServiceItem topService = ServiceFilters.getServiceItem(getServiceList(), menuTree.getProviderNo());
		// mTargetService must be set before any row is built, because setFolderAction reads it
		// when binding folder rows.
		mTargetService = topService;
		mInstanceData = new MailListState();
		
		mTreeViewParent = layout ;
		mInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInstanceData.setFolderList(topService, menuTree.getMenus());
		
		createFolderTree(topService);

	}

	/**
	 * Tapping the root row asks for the provider's menu tree again. The reply goes through
	 * resultGetMenuTree and replaces the whole tree.
	 */
	protected void setServiceAction(final ServiceItem service, View view) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				long t = PerfTimer.start();
				int providerNo = service.getProviderNo();
				FolderSearchRequest param = new FolderSearchRequest(getSessionId(), providerNo);
				String webForm = getString(
					StringRes.NetDialog_GetMenuTree);
				mTargetService = service;
				showNetDialog(webForm);
				startNetAccess(STATUS_GET_MENU_TREE, param);
				PerfTimer.end(t);
			}
		});
	}

	protected void setFolderAction(final FolderItem item, View view) {
		PerfTimer.start();
		// The service comes from mTargetService at the moment the row is built, not from the row's
		// own argument.
		final ServiceItem service = mTargetService;
		if(item != null){
			final String folderId = item.getFolderId();
			// Folder rows get a click listener only for services whose URI is "Address.do";
			// otherwise tapping the text does nothing.
			if(service.getUri().equals("Address.do")){
				if("add".equals(params.treeMode)){
					//アドレス新規作成
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							long t = PerfTimer.start();
							// An address request is sent only when the folder allows new entries;
							// otherwise an alert is shown and nothing is sent.
							if(item.isCanNew()){
								int providerNo = service.getProviderNo();
								AddressGetRequest param = new AddressGetRequest(getSessionId(), providerNo, folderId, null);
			
								mTargetFolder = item;
								mTargetService = service;
								showNetDialog(getString(StringRes.NowLoading));
								startNetAccess(STATUS_GET_ADDRESS, param);
							}else{
								String title = getString(StringRes.Alert_AddressTree_ErrorTitle);
								String message =  getString(StringRes.Alert_AddressTree_CanNewError);
								showAlert(title, message);
							}
							PerfTimer.end(t);
						}
					});
				}else{
					//アドレスリスト取得
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mTargetFolder = item;
							mTargetService = service;

							// With the modern UI the address screen is opened directly, with no
							// request sent; the net dialog is still dismissed.
							if(getSelrerexApplication().isSettingAddressModernUI()){
								((TimerBaseActivity)getActivity()).startAddressModernUI(mTargetFolder.getFolderId(),
										mTargetFolder.getName(), mTargetService.getProviderNo(), params.selectMode,
										mTargetFolder.isCanEditGroupFlag(), mTargetFolder.isCanNew(), params.requestCode);
								dismissNetDialog();
							}else{
								long t = PerfTimer.start();
								String webForm = getString(
										StringRes.NetDialog_GetWithParam, item.getName());
								String sessionId = getSessionId();
								int providerNo = service.getProviderNo();
								AddressListRequest param = new AddressListRequest(sessionId, providerNo, folderId);
								showNetDialog(webForm);
								startNetAccess(STATUS_GET_ADDRESS_LIST, param);
								PerfTimer.end(t);
							}
						}
					});
				}

			}
		}
	}

	public void startNetGetMenuTree() {
		// params.providerNo is unboxed here, so a null provider number throws
		// NullPointerException.
		int providerNo = params.providerNo;
		String sessionId = getSessionId();
		FolderSearchRequest param = new FolderSearchRequest(sessionId, providerNo);
		showNetDialog(getString(StringRes.NetDialog_GetMenuTree));
		startNetAccess(STATUS_GET_MENU_TREE, param);
	}

	@Override
	public int getFragmentId() {
		return 1441792;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setMenuTree();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		layout = (LinearLayout)inflater.inflate(LayoutResources.address_tree, null);
		return layout;
	}
	
	public static AddressTreeFragment getInstance(AddressTreeParams params) {
		AddressTreeFragment f = new AddressTreeFragment();
		Bundle args = new Bundle();
		//ここに各フラグメント単位のアクティビティから渡したい情報を設定する
		//パラメータ情報を保持
		args.putSerializable("params", params);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created through getInstance, which stores "params" in the
		// arguments.
		params = (AddressTreeParams) getArguments().getSerializable("params");
		// 一覧取得通信登録
		addNetAccess(STATUS_GET_MENU_TREE, this);
		addNetAccess(STATUS_GET_ADDRESS_LIST, this);
		addNetAccess(STATUS_GET_FOLDER_LIST, this);
		addNetAccess(STATUS_GET_ADDRESS, this);
		
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		ApiResponse response = null;
		// The incoming code is reduced to its interface id before the switch, and the switches
		// compare only that id.
		int id = RequestCodes.getNetInterfaceId(requestCode);
		AddressService service = (AddressService)getDataAccessInstance(AddressService.class);

		switch (id) {
			case STATUS_GET_MENU_TREE:
			// The menu-tree and folder-list requests share one service call; they differ only in
			// how postNetAccess uses the reply. An unknown id returns null.
			case STATUS_GET_FOLDER_LIST:
				response = service.getMenuTree((FolderSearchRequest)request);
				break;

			case STATUS_GET_ADDRESS_LIST:
				response = service.getAddressList((AddressListRequest)request);
				break;

			case STATUS_GET_ADDRESS:
				response = service.getAddress((AddressGetRequest)request);
				break;
			default:
				break;
		}
		return response;
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		switch (RequestCodes.getNetInterfaceId(requestCode)){
			case STATUS_GET_MENU_TREE:
				resultGetMenuTree((MenuTree)response);
				break;
			case STATUS_GET_ADDRESS_LIST: {
				startAddressListActivity(response);
				break;
			}
			case STATUS_GET_FOLDER_LIST: {
				insertSubMenuFolder((MenuTree)response);
				break;
			}
			case STATUS_GET_ADDRESS : {
				// After the editor is started, control falls into default, which only breaks.
				startAddressEditActivity((AddressResult)response);
			}
			default: {
				break;
			}
		}
		// The net dialog is dismissed after every reply, including unknown ids.
		dismissNetDialog();
		return true;
	}

	/**
	 * アドレスリストへ遷移
	 */
	private void startAddressListActivity(ApiResponse response) {
		// Uses the folder and service stored by the click that sent the request. The reply is
		// stored under "AddressResponse" for the list screen. Only "Detail" and "Select" start an
		// activity; any other selectMode starts nothing, though the reply is still stored.
		int providerNo = mTargetService.getProviderNo();
		String folderId = mTargetFolder.getFolderId();
		String folderName = mTargetFolder.getName();
		boolean canEditGroupFlag = mTargetFolder.isCanEditGroupFlag();
		
		Intent intent = AddressListActivity.createIntent(getActivity(), providerNo, folderId, folderName, params.selectMode, canEditGroupFlag, mTargetFolder.isCanNew());
		setGlobalObject("AddressResponse", response);
		if(params.selectMode.equals("Detail")){
			startActivity(intent);
		}else if(params.selectMode.equals("Select")){
			startActivityForResult(intent, params.requestCode);			
		}
	}

	/**
	 * 新規アドレス作成へ遷移
	 */
	private void startAddressEditActivity(AddressResult response) {
		// With the modern UI it returns silently unless the reply holds at least one address, and
		// the first address goes to startEditAddressUI. Otherwise the add-related params are
		// copied into nextParams, and the editor is started with request code 110 together with
		// the reply's addresses.
		int providerNo = mTargetService.getProviderNo();
		String folderId = mTargetFolder.getFolderId();
		String folderName = mTargetFolder.getName();
		String mode = params.selectMode;
		boolean canEditGroupFlag = mTargetFolder.isCanEditGroupFlag();
		
		jp.selrerex.android.ui.AddressListActivity.AddressListParams nextParams = new AddressListActivity.AddressListParams(providerNo, folderId, folderName, mode, canEditGroupFlag, mTargetFolder.isCanNew());
		if(getSelrerexApplication().isSettingAddressModernUI()) {
			//空登録アドレス情報生成・返却
			if (response == null) {
				return;
			}
			if (response.getAddresses() == null) {
				return;
			}
			if (response.getAddresses().getAddress() == null || response.getAddresses().getAddress().isEmpty() ) {
				return;
			}

			((TimerBaseActivity)getActivity()).startEditAddressUI(providerNo,folderId, params.phoneNumber, response.getAddresses().getAddress().get(0  ));
		} else {
			Intent intent = new Intent(getActivity(), AddressEditActivity.class);
	
			nextParams.treeMode = params.treeMode;
			nextParams.treeAddFrom = params.treeAddFrom;
			nextParams.phoneNumber = params.phoneNumber;
			nextParams.mailAddress = params.mailAddress;
	
			intent.putExtra("params", nextParams);
			intent.putExtra("Address", response.getAddresses());
			
			startActivityForResult(intent, 110);
		}
	}
}
