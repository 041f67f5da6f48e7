/*
 * Shows one mail at a time in a swipeable pager and, for providers where
 * isAvailableMailMessageIdAsOffset is true, handles mail paging, deletion, moving and the folder
 * picker itself; other providers fall through to the superclass at each override. User actions
 * build a request and call startNetAccess(code, req). doNetAccess then runs the service call.
 * internal_postNetAccess updates mData, stores it as the global "MailList", writes "CurrentIndex"
 * into the intent and rebuilds the pages through internal_onCreate2. The shared state is mData,
 * mIndex and mTargetItem, plus the global objects "MailList" and "FolderList". For announcement
 * URLs the pager holds only the current mail, and the new, delete, move and add-card entries are
 * removed.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.address.FolderTreeFragment;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.mail.MailDetailLinkifyFragmentFactory;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.app.res.AppResources.DrawableIds;
import jp.selrerex.app.res.AppResources.IdResources;
import jp.selrerex.app.res.AppResources.LayoutResources;
import jp.selrerex.app.res.AppResources.StringRes;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MessageActionItem;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.data.service2.ServiceActionUtil;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Implements FolderClickListener so that onClick receives the folder chosen in the tree fragment
 * shown by addFolderTree.
 */
public class MailDetailUxActivity extends MailDetailActivity implements FolderTreeFragment.FolderClickListener {

	private static final String TAG = MailDetailUxActivity.class.getSimpleName();

	public static final String FROM_MULTI_PANE = "FromMultiPane";


	/**
	 * Set by addFolderTree and removed again by closeFolderTree; it stays null until the folder
	 * tree is first shown.
	 */
	private FolderTreeFragment folderTreeFragment = null;

	@Override
	protected void internal_onCreate() {

		setContentView(LayoutResources.mail_detail_ux);
		setInstanceDataName();
		// The layout must be set before the pager is looked up, and the pager and adapter are
		// assigned before internal_onCreate2 runs.
		mdfViewPager = (ViewPager) findViewById(IdResources.MailDetail_ViewpagerFragmentUx);
		mdfViewPager.setPageMargin(10);
		mailDetailFragmentPagerAdapter = new MailDetailLinkifyFragmentFactory(getSupportFragmentManager());
		internal_onCreate2();

		// Only offset providers get the extra tree container view on top of the detail layout;
		// addFolderTree later places the folder tree fragment into a container by id.
		if (isAvailableMailMessageIdAsOffset(mData.getProviderNo())) {
			View infltedTreeView = View.inflate(this, LayoutResources.address_tree_container, null);
			LinearLayout.LayoutParams treeViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			addContentView(infltedTreeView, treeViewParams);
		}
	}

	@Override
	protected void doDeleteMail() {
		// For offset providers the server is told not to send a refreshed list, because case 3 of
		// internal_postNetAccess removes the deleted ids from mData locally.
		prepareMenuActionSheet();

		MailRequest req = getDeleteMailListRequest();
		int providerNo = mData.getProviderNo();
		if (isAvailableMailMessageIdAsOffset(providerNo)) {
			req.setNeedMailList(false);
		}
		showNetDialog(getString(StringRes.NetDialog_DeleteMail));
		startNetAccess(3, req);
	}

	@Override
	public MailItem getMailItemOnGlobalList(String messageId) {
		// The announcement pager holds a single mail built by getListForViewPager, so messageId is
		// ignored and the adapter's first item is returned.
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
			List<?> mailItemList = mailDetailFragmentPagerAdapter.getAll();
			return (MailItem) mailItemList.get(0);
		} else {
			return super.getMailItemOnGlobalList(messageId);
		}
	}

	@Override
	protected boolean internal_postNetAccess(int request_code, ApiResponse result) {

		int providerNo = mData.getProviderNo();
		if (!isAvailableMailMessageIdAsOffset(providerNo)) {
			return super.internal_postNetAccess(request_code, result);
		}

		// Captured before any list changes so that the delete and move branch can clamp it against
		// the shortened list.
		int currentIndex = this.mIndex;

		dismissNetDialog();
		switch (request_code) {
		case 1:
			// folder tree fetched
			setGlobalObject("FolderList", result);
			dismissNetDialog();
			showFolderTree();
			break;

		case 2:
		case 4:

			// Codes 2 and 4 append a page of newer mails. The paging fields are only overwritten
			// when next is not -1, so earlier values survive otherwise.
			MailListResult mailListResult = (MailListResult) result;
			List<MailItem> addList = mailListResult.getMailItemList();

			if (mailListResult.getNext() != -1) {
				mData.setNext(mailListResult.getNext());
				mData.setPrev(mailListResult.getPrev());
				mData.setPagingCount(mailListResult.getPagingCount());
			}
			mData.setUnreadCount(mailListResult.getUnreadCount());
			mData.setTotalCount(mailListResult.getTotalCount());
			mData.addMailItemList(addList);
			mData.setUrl(mailListResult.getUrl());
			mData.setNewArrival(mailListResult.getNewArrival());
			setGlobalObject("MailList", mData);

			// The target mail is looked up again in the grown list and the page after it is
			// opened. For example, a target at index 4 reopens at 5; a target that is no longer
			// found opens the last item, size - 1.
			int targetIndex;
			targetIndex = getTargetIndex();
			// An empty page changes no index and leaves the pager as it is.
			if (addList.size() > 0) {
				if (targetIndex >= 0) {
					targetIndex++;
				} else {
					targetIndex = mData.getMailItemList().size() - 1;
				}
				Intent intent = getIntent();
				intent.putExtra("CurrentIndex", targetIndex);
				setIntent(intent);
				internal_onCreate2();
			}

			break;

		case 3:
		case 72:
			// mails deleted (3) or moved (72)

			cancelGetBody();

			List<String> delItemList;
			int totalItemCount = 0;
			int unreadItemCount = 0;

			int requestCode = request_code;

			if (requestCode == 3) {
				MailListResult mailResult = (MailListResult) result;
				delItemList = mailResult.getDelMailItemList();
			} else {
				MoveMailResult mailResult = (MoveMailResult) result;
				delItemList = mailResult.getMoveList();
			}

			List<MailItem> _mailItemList = mData.getMailItemList();

			// The loop walks backwards so that removing an entry never shifts the items still to
			// be visited. Each removed mail lowers the total, and unread ones also lower the
			// unread count; for example, two removed mails with one unread give total -2 and
			// unread -1.
			for (int i = _mailItemList.size() - 1; i >= 0; i--) {
				MailItem mailItem = _mailItemList.get(i);
				if (delItemList.contains(mailItem.getMessageId())) {
					if (!mailItem.isRead()) {
						unreadItemCount++;
					}
					_mailItemList.remove(mailItem);
					totalItemCount++;
				}
			}
			mData.setTotalCount(mData.getTotalCount() - totalItemCount);
			mData.setUnreadCount(mData.getUnreadCount() - unreadItemCount);
			setGlobalObject("MailList", mData);

			// If mails remain, the same index is reopened, stepping back once if it now falls past
			// the end. For example, viewing index 2 of 3 and deleting it leaves size 2, so the
			// index becomes 1.
			if (_mailItemList.size() > 0) {
				if (currentIndex >= _mailItemList.size()) {
					currentIndex--;
				}

				Intent intent = getIntent();
				intent.putExtra("CurrentIndex", currentIndex);
				setIntent(intent);
				internal_onCreate2();
				break;
			}

			// With no mails left, the screen closes with RESULT_OK. The extras OpenNew=true and
			// enableSetReadFlag=false go back to the caller.
			mIndex = -1;

			Intent intent = new Intent();
			intent.putExtra("OpenNew", true);
			intent.putExtra("enableSetReadFlag", false);
			setResult(RESULT_OK, intent);
			super.onBackPressed();
			break;

		case 6:
		case 15:
			super.internal_postNetAccess(request_code, result);
			break;

		case 910:
			phoneCall();
			break;
		default:
		}

		// Every code returns true for offset providers, including codes that match no case.
		return true;
	}


	@Override
	protected void setAdapter(Intent intent, int position) {

		int providerNo = mData.getProviderNo();
		if (!isAvailableMailMessageIdAsOffset(providerNo)) {
			super.setAdapter(intent, position);
			return;
		}

		// Adapter notifications are paused while its whole content is replaced and resumed once
		// afterwards, so the pager sees a single change.
		mdfViewPager.clearDisappearingChildren();
		mailDetailFragmentPagerAdapter.pauseAutoNotifyingDataSetChanged();
		mailDetailFragmentPagerAdapter.removeAll();
		mailDetailFragmentPagerAdapter.addAll(getListForViewPager());
		// A trailing null page is added when the server holds more mails than are loaded.
		// onPageSelected recognises it because its position equals the loaded list size, and then
		// calls show(10, position).
		if (mData.getTotalCount() > mData.getMailItemList().size() && !ServiceActionUtil.isAnnounce(mData.getUrl())) {
			mailDetailFragmentPagerAdapter.add(null);
		}
		mailDetailFragmentPagerAdapter.setIsHtmlMailInterface(htmlMailInterFaceFlag);
		// The search condition is read again from the intent on every rebuild; canMove reads its
		// search mode.
		mSearchCondition = (SearchCondition) intent.getSerializableExtra("SearchCondition");
		mailDetailFragmentPagerAdapter.setSearchCondition(mSearchCondition);
		mailDetailFragmentPagerAdapter.resumeAutoNotifyingDataSetChanged();
		mdfViewPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
		mailDetailFragmentPagerAdapter.relatePager(mdfViewPager);

		mdfViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				// Work happens only when scrolling has settled. Each call maps the display index
				// to a list index and either shows the target mail or loads its missing parts.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					int dispIndex = MailDetailUxActivity.this.mIndex;
					int listIndex = MailDetailUxActivity.this.getMailItemIndex(dispIndex);

					if (listIndex < mData.getMailItemList().size() && listIndex >= 0) {
						// A StatusMail target makes the pager jump back to getMailIndex() without
						// animation.
						if (mTargetItem instanceof StatusMail) {
							mdfViewPager.setCurrentItem(getMailIndex(), false);
							return;
						}
						MailDetailFragment fragment = findFragmentByPosition(mIndex);

						// There are three paths. An HTML-interface mail that is not fully fetched
						// is fetched whole. An async-body mail gets a progress bar and a body
						// fetch by list index. Otherwise the cached contents are shown unless
						// isSkipMail asks for a fetch. No request starts while another net access
						// is running.
						if (htmlMailInterFaceFlag && !mTargetItem.isGotAll()) {
							if (!getOnNetAccess()) {
								doGetMail(mTargetItem);
							}
						} else if (mTargetItem.isAsyncBody()) {
							if (!getOnNetAccess()) {
								fragment.showProgressBar(true);
								doGetMailBody(listIndex);
							}
						} else {
							if (getOnNetAccess() || !fragment.isSkipMail(mTargetItem)) {
								fragment.setContents(mTargetItem);
								fragment.setBody(mTargetItem);
							} else {
								doGetMail(mTargetItem);
							}
						}

						fragment.setMailDetailInterface(mListener);

						if (mTargetItem.isGotAll()) {
							fragment.setReadStatus(mTargetItem);
						}

						prepareMenuActionSheet(listIndex);
					} else {
						// On Galaho devices, settling outside the mail range moves the pager one
						// page back toward the list.
						if (isGalaho()) {
							if (listIndex < 0) {
								mdfViewPager.setCurrentItem(mIndex + 1);
							} else if (listIndex >= mData.getMailItemList().size()) {
								mdfViewPager.setCurrentItem(mIndex - 1);
							}
						}
					}

				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Computed before mIndex is overwritten with the new position.
				boolean isChange = isPageChanged(position);

				mIndex = position;
				// The old list size is taken before mData is replaced by the global "MailList", so
				// the null loading page can be detected.
				int tempTotalCount = mData.getMailItemList().size();
				mData = (MailListResult) getGlobalObject("MailList");

				int dispIndex = MailDetailUxActivity.this.mIndex;

				int listIndex = MailDetailUxActivity.this.getMailItemIndex(dispIndex);
				if (listIndex < mData.getMailItemList().size() && listIndex >= 0) {
					mTargetItem = mData.getMailItemList().get(listIndex);
				}
				if (position == tempTotalCount) {
					show(10, position);
				} else {
					MailDetailFragment fragment = findFragmentByPosition(mIndex);
					fragment.resizeHeader();
					fragment.updateToolBar();
				}
				if (isChange) {
					cancelGetBody();
				}
			}

		});


		// Posted to the pager's message queue, so the position is set after the adapter changes
		// made above.
		mdfViewPager.post(new Runnable() {
			@Override
			public void run() {
				mdfViewPager.setCurrentItem(position, false);
			}

		});
	}

	/**
	 * Returns null when no service exists for the list URL. The service lookup used here is the
	 * draft-aware variant, and the call is timed with PerfTimer.
	 */
	private MailListResult getMails(MessageActionItem req) throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		long start = PerfTimer.start();
		MailListResult res = null;
		MailService service = getMailServiceWithDraft(mData.getUrl());
		if (service != null) {
			res = service.getMails(req);
		}
		PerfTimer.end(start);
		return res;
	}

	/**
	 * An announcement shows only the mail at mIndex, so mIndex must be a valid list index here.
	 */
	private List<MailItem> getListForViewPager() {
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
			List<MailItem> mailItemList = new ArrayList<MailItem>();
			mailItemList.add(mData.getMailItemList().get(mIndex));
			return mailItemList;
		} else {
			return mData.getMailItemList();
		}
	}

	/**
	 * For non-offset providers with prev > 0, display positions run one ahead of list indexes
	 * because of a leading page; for example, position 1 maps to list index 0. Offset providers
	 * map one to one, and getDispIndex applies the reverse shift.
	 */
	@Override
	protected int getMailItemIndex(int position) {
		int realPos = position;
		int providername = mData.getProviderNo();
		if (mData.getPrev() > 0 && !isAvailableMailMessageIdAsOffset(providername)) {
			realPos = realPos - 1;
		}

		return realPos;
	}

	@Override
	protected int getDispIndex(int targetIndex) {
		int realPos = targetIndex;
		int providername = mData.getProviderNo();
		if (mData.getPrev() > 0 && !isAvailableMailMessageIdAsOffset(providername)) {
			realPos++;
		}

		return realPos;
	}

	@Override
	protected ToolbarItem getMailMoveBtn() {
		// canMove is checked when the button is built and again on tap, because the settings it
		// reads may change in between.
		if (canMove()) {
			ToolbarItem moveItem = new ToolbarItem("New", getResources().getDrawable(
					DrawableIds.toolbar_ic_mail_move));
			moveItem.setActionListener(new ItemActionListener() {

				@Override
				public void onActionFired() {
					if (canMove()) {
						showFolderTree();
					}
				}
			});
			return moveItem;
		}
		return null;
	}

	@Override
	protected ToolbarItem getNew() {
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
			return null;
		}
		return super.getNew();
	}

	@Override
	protected ToolbarItem getDelete() {
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
			return null;
		}
		return super.getDelete();
	}

	@Override
	protected ToolbarItem getMove() {
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
			return null;
		}
		return super.getMove();
	}

	@Override
	protected List<ActionSheetItem> getAddAddressServiceActionSheets() {
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
			return new ArrayList<ActionSheetItem>();
		}
		return super.getAddAddressServiceActionSheets();
	}

	@Override
	protected ActionSheetItem getAddCard() {
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
			return null;
		}
		return super.getAddCard();
	}

	@Override
	protected List<ActionSheetItem> getMssAddCard() {
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
			return new ArrayList<ActionSheetItem>();
		}
		return super.getMssAddCard();
	}

	private MoveMailResult moveMail(MoveMailRequest req) throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		MailService service = getMailService(mData.getUrl());
		MoveMailResult res = null;
		if (service != null) {
			res = service.moveMail(req);
		}
		return res;
	}

	@Override
	protected boolean canMove() {
		// Moving needs both the provider to allow it in the service list and the global flag to
		// read "true" (case ignored). Search modes 10 and 20 always disable it.
		boolean isMoveFromEnabled = Boolean.valueOf(getGlobalObject("isMoveFromEnabled").toString());
		boolean isCanMove = ServiceFilters.isAvailableMailMove(
				(List) getGlobalObject("ServiceList"), mData.getProviderNo()) && isMoveFromEnabled;
		int searchMode = mSearchCondition.getSearchMode();
		switch (searchMode) {
		case 10:
		case 20:
			isCanMove = false;
		}
		return isCanMove;
	}

	@Override
	public ApiResponse doNetAccess(int request_code, ApiRequest request) throws McopBaseException {

		int providerNo = mData.getProviderNo();
		if (!isAvailableMailMessageIdAsOffset(providerNo)) {
			return super.doNetAccess(request_code, request);
		}

		// Dispatch uses the interface id derived from the request code. Ids 1, 2 and 72 are
		// handled here and every other id goes to the superclass.
		int reqCode = RequestCodes.getNetInterfaceId(request_code);

		ApiResponse result;
		switch (reqCode) {
		case 1:
			result = getMenuTree((FolderSearchRequest) request);
			break;
		case 2:
			result = getMails((MessageActionItem) request);
			break;
		case 72:
			result = moveMail((MoveMailRequest) request);
			break;
		default:
			return super.doNetAccess(request_code, request);
		}
		return result;
	}

	@Override
	protected void doGetMailList(int requestNumber) {
		// Nothing is requested while another net access runs. The request asks for ten mails after
		// the current target's message id in the same menu and folder.
		if (getOnNetAccess()) {
			return;
		}
		int providerNo = mData.getProviderNo();
		if (!isAvailableMailMessageIdAsOffset(providerNo)) {
			super.doGetMailList(requestNumber);
			return;
		}


		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailItem item = mTargetItem;
		String messageId = item.getMessageId();
		MessageActionItem req = new MessageActionItem(getSessionId(), providerNo, menuId, folderId);
		req.setMessageId(messageId);
		req.setDirection("after");
		req.setCount(10);

		if (checkMailTimeZone()) {
			req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
		}
		// Public folders get their own progress text.
		int sResId = FolderType.PUBLIC == menuId ? StringRes.NetDialog_GetMailList_PubFolder : StringRes.NetDialog_GetMailList;
		showNetDialog(getString(sResId));
		startNetAccess(2, req);

	}

	protected MenuTree getMenuTree(FolderSearchRequest req) throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		long start = PerfTimer.start();
		MailService service = getMailService(mData.getUrl());
		MenuTree res = null;
		if (service != null) {
			res = service.getMenuTree(req);
		}
		PerfTimer.end(start);
		return res;
	}

	/**
	 * Linear search by message id that returns -1 when the target is absent. mTargetItem must be
	 * non-null.
	 */
	private int getTargetIndex() {
		int targetIndex;
		List<MailItem> _mailItemList = mData.getMailItemList();
		targetIndex = -1;
		for (int i = 0; i < _mailItemList.size(); i++) {
			MailItem mailItem = _mailItemList.get(i);

			String targetId = mTargetItem.getMessageId();
			if (targetId.equals(mailItem.getMessageId())) {
				targetIndex = i;
				break;
			}
		}
		return targetIndex;
	}

	private void doGetMenuTree() {

		FolderSearchRequest req = new FolderSearchRequest(getSessionId(), mData.getProviderNo());
		showNetDialog(getString(StringRes.NetDialog_GetMenuTree));
		startNetAccess(1, req);

	}

	/**
	 * A cached tree is reused only if it belongs to the same provider. Otherwise it is fetched,
	 * and case 1 of internal_postNetAccess stores it and calls this method again.
	 */
	private void showFolderTree() {


		MenuTree menuTree = (MenuTree) getGlobalObject("FolderList");
		if (menuTree != null && menuTree.getProviderNo() == mData.getProviderNo()) {
			addFolderTree();
		} else {
			doGetMenuTree();
		}
	}

	/**
	 * Focus into the pager is blocked while the tree covers it, and closeFolderTree restores it.
	 * The toolbar is reduced to a single Back item.
	 */
	private void addFolderTree() {

		mdfViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		folderTreeFragment = FolderTreeFragment.getInstance(mData.getProviderNo(), "Select");
		FragmentManager supportFm = getSupportFragmentManager();
		supportFm.beginTransaction().replace(IdResources.AddressFragment_Container, folderTreeFragment).commit();
		setFolderTreeToolbarItem();

		disableToolbar();
		enableToolbar();

	}

	private void setFolderTreeToolbarItem() {
		ToolbarItem[] items = { new ToolbarItem("Back", getResources().getDrawable(DrawableIds.toolbar_ic_cancel)) };
		items[0].setActionListener(new ItemActionListener() {

			@Override
			public void onActionFired() {
				closeFolderTree();
			}
		});
		replaceToolbarItems(items);
	}

	private void closeFolderTree() {
		mdfViewPager.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		getSupportFragmentManager().beginTransaction().remove(folderTreeFragment).commit();
		setToolbarItem();

		disableToolbar();
		enableToolbar();
	}


	/**
	 * The chosen folder must accept moved mail and differ from the current folder. Choosing trash
	 * asks for confirmation and then deletes instead of moving.
	 */
	@Override
	public void onClick(FolderItem folder) {

		if (!folder.isMoveToEnabled()) {
			String title = getResources().getString(StringRes.MailMove_ErrorTitle);
			String message = getResources().getString(StringRes.MailMove_FolderMoveError);
			showAlert(title, message);
			return;
		}

		if (mData.getFolderId().equals(folder.getFolderId())) {
			String title = getResources().getString(StringRes.MailMove_ErrorTitle);
			String message = getResources().getString(StringRes.MailMove_FolderError);
			showAlert(title, message);
			return;
		}

		FolderType type = folder.getFolderType();
		if (FolderType.TRASH == type) {
			BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {

				@Override
				public void performYes() {
					closeFolderTree();
					doDeleteMail();
				}

				@Override
				public void performNo() {
				}
			};
			showDeleteConfirm(listener);
		} else {
			closeFolderTree();
			doMoveMail(folder);
		}

	}

	/**
	 * Moves only the current target mail, and the result arrives as code 72. When the provider's
	 * read-receipt setting is "send", the pending receipt flags go with the request and the mail's
	 * requested flag is cleared.
	 */
	private void doMoveMail(FolderItem folder) {

		final int providerNo = mData.getProviderNo();
		final String from = mData.getFolderId();
		final MoveMailRequest req = new MoveMailRequest(getSessionId(), providerNo, FolderType.MAIL, from, -1);

		if (checkMailTimeZone()) {
			req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
		}
		req.setDestinationFolderID(folder.getFolderId());
		String targetId = mTargetItem.getMessageId();
		req.addMessageId(targetId);
		SelrerexApplication application = getSelrerexApplication();
		String sendingReadReceiptValue = application.getSendingReadReceiptValue(mTargetItem.getProviderNo());

		if (sendingReadReceiptValue.equals("send")) {
			boolean[] isReadSending = application.getValueReadSendingReadReceiptList(mTargetItem);
			req.addReadSendingReadReceiptList(targetId, isReadSending);
			mTargetItem.setReadReceiptRequested(false);
		}

		showNetDialog(getString(StringRes.NetDialog_MoveMail));
		startNetAccess(72, req);

	}
}
