/*
 * A MailListFragment variant that loads more mail by first cancelling every pending request and
 * then fetching either step by step or by page. Moving mail is always disabled here. It mirrors
 * removals and read-status changes from other screens through MailListUpdate events. After a
 * re-login it refreshes the whole list.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.state.MailListUpdate;
import jp.selrerex.common.data.mail.MailItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingMailListByPagingFragment extends MailListFragment
{
	@Inject
	MailListPresenter mailListPresenter;

	public LoadingMailListByPagingFragment()
	{
	}

	public static LoadingMailListByPagingFragment newInstance(MailListParams params)
	{
		Bundle args = new Bundle();
		LoadingMailListByPagingFragment fragment = new LoadingMailListByPagingFragment();
		args.putSerializable("params", params);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onLoadNextMails()
	{
		// Skip while the list is laying out; changing the adapter now is not allowed.
		if (rvMail.isComputingLayout())
		{
			return;
		}

		// Ordering matters: the adapter is marked busy, pending requests are cancelled and the
		// pull-to-refresh indicator is dismissed, all before the bottom item is added and the new
		// load starts.
		mailAdapter.setBusy(true);

		mailListPresenter.cancelAllRequest();

		dismissRefreshLayout();

		mailAdapter.insertBottomItem(true);

		// With stepwise loading on, doGetMailByStep is used. Otherwise getMailByPage is called
		// with 1.
		if (mailListPresenter.isGetMailByStep())
		{
			mailListPresenter.doGetMailByStep();
		}
		else
		{
			mailListPresenter.getMailByPage(1);
		}

	}

	@Override
	public void onReLogin()
	{
		super.onReLogin();
		// Re-login reloads the list through refreshMailList(false) rather than resuming it.
		refreshMailList(false);
	}

	@Override
	protected MailListPresenter provideMailListPresenter()
	{
		return mailListPresenter;
	}

	@Override
	protected void setMoveIconVisible()
	{
		// Moving is always off in this fragment, so the move icon is hidden whatever the folder.
		mailAdapter.setEnableMove(false);
		ivBulkMoveMails.setVisibility(View.GONE);
	}

	@Override
	public void updateMailList()
	{
		super.updateMailList();
	}

	// Applies removals or read-status changes made in another screen to this list.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateMailsFromOthersContext(MailListUpdate mailListUpdate)
	{
		List<MailItem> mailItems = mailListUpdate.getMailItems();
		// A null or empty update changes nothing, and the adapter is not refreshed.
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
			mailAdapter.notifyDataSetChanged();
		}

	}
}
