/*
 * A MailListFragment variant that loads further mail through the presenter's auto-loading path. It
 * keeps its list in step with changes made on other screens through MailListUpdate events. It
 * registers with EventBusHelper in onCreate and unregisters in onDestroy, so it receives those
 * events between the two calls. Leaving for the detail or composition screen cancels the
 * presenter's fetcher request. A successful delete, a re-login and a reopen each end with
 * checkGetAsyncBody.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.state.MailListUpdate;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.common.data.mail.MailItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingMailListByMsgIdFragment extends MailListFragment
{
	/**
	 * The injected presenter, returned by provideMailListPresenter for the base class to use.
	 */
	@Inject
	MailListPresenter mailListPresenter;

	public LoadingMailListByMsgIdFragment()
	{
	}

	public static LoadingMailListByMsgIdFragment newInstance(MailListParams params)
	{
		Bundle args = new Bundle();
		LoadingMailListByMsgIdFragment fragment = new LoadingMailListByMsgIdFragment();
		// The params are serialized into the arguments Bundle, so they survive when the system
		// re-creates the fragment.
		args.putSerializable("params", params);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void moveToDetailActivity(int position)
	{
		// The fetcher request is cancelled after navigation starts, so a list request does not
		// keep running while the other screen is shown.
		super.moveToDetailActivity(position);
		mailListPresenter.cancelFetcherRequest();
	}

	@Override
	public void moveToMailComposition(MailListParams params)
	{
		super.moveToMailComposition(params);
		mailListPresenter.cancelFetcherRequest();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EventBusHelper.register(this);
	}

	@Override
	public void onDeleteMailSuccess(List<MailItem> mailItems)
	{
		super.onDeleteMailSuccess(mailItems);
		checkGetAsyncBody();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBusHelper.unregister(this);
	}

	@Override
	protected MailListPresenter provideMailListPresenter()
	{
		return mailListPresenter;
	}

	@Override
	protected void setMoveIconVisible()
	{
		// Whether mail can be moved depends on the provider number and the current folder, both
		// taken from the presenter.
		boolean canMove = MailUtils.canMove(SelrerexRenewApplicationCore.getInstance(),
				mailListPresenter.getProviderNo(),
				mailListPresenter.getFolderItem());
		// The adapter's move flag always follows canMove. The bulk move icon is only hidden when
		// moving is not allowed and is otherwise left as it was.
		mailAdapter.setEnableMove(canMove);

		if (!canMove)
		{
			ivBulkMoveMails.setVisibility(View.GONE);
		}
	}

	// Applies removals or read-status changes made in another screen to this list.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateMailsFromOthersContext(MailListUpdate mailListUpdate)
	{
		List<MailItem> mailItems = mailListUpdate.getMailItems();
		// A null or empty update is ignored, and the adapter is not refreshed.
		if (mailItems != null && !mailItems.isEmpty())
		{
			if (mailListUpdate.getUpdateType() == MailListUpdate.UpdateType.REMOVE)
			{
				// Removal works by message id, so each item contributes only its getMessageId
				// value.
				List<String> messageIds = new ArrayList<>();
				for (MailItem mailItem : mailItems)
				{
					messageIds.add(mailItem.getMessageId());
				}
				presenter.localRemoveMailById(messageIds);
			}
			else
			{
				presenter.localUpdateReadStatus(mailItems, mailListUpdate.isMarkRead());
			}
			// One full refresh covers both the removal path and the read-status path.
			mailAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onLoadNextMails()
	{
		// The adapter is marked busy and gets a bottom item before the presenter starts loading
		// more.
		mailAdapter.setBusy(true);
		mailAdapter.insertBottomItem(true);

		mailListPresenter.doAutoLoadingMore();
	}

	@Override
	public void onReLogin()
	{
		super.onReLogin();
		// After a re-login the mail list may be fetched again, and the async body check follows.
		checkGetMailListWhenReopening();
		checkGetAsyncBody();
	}

	@Override
	public void onReopen()
	{
		super.onReopen();
		checkGetAsyncBody();
	}
}
