/*
 * Mail detail fragment variant that adds a reply toolbar (reply, reply all, forward) and a top
 * "view all" button to the base detail screen. initilizeLayout finds these views and wires their
 * clicks, so it must run before onDataRequest, gotMailBody or updateToolBar touch them.
 * onDataRequest hides the reply toolbar, address expand button and sender for announce URLs. The
 * top button's visibility then follows whether the whole body has been fetched.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.mail.LinkifyMailViewActivity;
import jp.selrerex.android.ui.util.MailDetailUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.service2.ServiceActionUtil;
import jp.selrerex.res.app.AppResources.IdResources;
import jp.selrerex.res.app.AppResources.LayoutResources;

public class MailDetailFragmentUx extends MailDetailFragment{
	private ViewGroup mFromContainer;
	private LinearLayout mReplyToolbar;
	private View mMoreBtnTop = null;

	@Override
	protected Intent createLinkifyMailActivityIntent(MailItem item){
        // Intent creation is timed with PerfTimer; the intent carries the fragment data's URL and
        // menu id together with the item.
        long start = PerfTimer.start();

        final Intent intent = LinkifyMailViewActivity.createIntent(
				getActivity(),
				mData.getUrl(),
				mData.getMenuId(),
				item);
		PerfTimer.end(start);
		return intent;
	}

	@Override
	protected int getRootViewId() {
        long start = PerfTimer.start();
        final int layoutId = LayoutResources.maildetail_fragment_ux;
        PerfTimer.end(start);
		return layoutId;
	}

	@Override
	public void gotMailBody(){
		// The null check covers calls made before initilizeLayout has found the button.
		if (mMoreBtnTop != null){
			mMoreBtnTop.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initilizeLayout(View view){
		super.initilizeLayout(view);

		// メール送信元
		mFromContainer = (ViewGroup) view.findViewById(IdResources.MailDetail_FromContainer);
		// ツールバー
		mReplyToolbar = (LinearLayout) view.findViewById(IdResources.MailDetail_ReplyToolbar);
		// 返信ボタン
		final View replyBtn = view.findViewById(IdResources.MailDetail_ReplyBtn);
		replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toolbar button does nothing until a target mail is set; once one is set, it
                // opens the quote prompt for its own action.
                if (mTargetItem != null) {
                    showQuoteAlert(MailDetailUtil.MailAction.REPLY);
                }
            }
        });

		// 全員に返信ボタン
		final View replyAllBtn = view.findViewById(IdResources.MailDetail_ReplyAllBtn);
		replyAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTargetItem != null) {
                    showQuoteAlert(MailDetailUtil.MailAction.REPLY_ALL);
                }
            }
        });

		// 転送ボタン
		final View forwardBtn = view.findViewById(IdResources.MailDetail_ForwardBtn);
		forwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTargetItem != null) {
                    showQuoteAlert(MailDetailUtil.MailAction.FORWARD);
                }
            }
        });

		// 全部見るボタン（上）
		mMoreBtnTop = view.findViewById(IdResources.MailDetail_MoreBtnTop);
		mMoreBtnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to full view, then requests the rest of the body through doGetMailMore
                // with the arguments false and 1.
                if (mTargetItem != null) {
                    setViewMode(MailDetailUtil.ViewMode.FULL_VIEW);
                    doGetMailMore(false, 1);
                }
            }
        });

		// フォーカス移動
		//　返信ボタンの左移動の場合の設定
		mBodyView.setNextFocusLeftId(IdResources.MailDetail_ReplyBtn);
	}

	@Override
	public void onDataRequest() {
		super.onDataRequest();

		// Announce mails get no reply actions, address expansion or sender display. For other
		// mails the top button is hidden here only in restricted view mode.
		if (ServiceActionUtil.isAnnounce(mData.getUrl())) {
            // アナウンスの場合
			// 返信関連のツールバーを非表示にする
			mReplyToolbar.setVisibility(View.GONE);
			// アドレス展開ボタンと送信元を非表示にする
			mAddrExpandBtn.setVisibility(View.GONE);
            mFromContainer.setVisibility(View.GONE);
		}else{
            if (mViewMode == MailDetailUtil.ViewMode.RESTRICT_VIEW) {
                mMoreBtnTop.setVisibility(View.GONE);
            }
        }
	}

	@Override              
	public void updateToolBar(){
		if(mMoreBtnTop != null) {
            // The button is shown while the target item is null or not fully fetched, and hidden
            // once isGotAll() is true.
            if(mTargetItem != null && mTargetItem.isGotAll()) {
                mMoreBtnTop.setVisibility(View.GONE);
            }
            else {
                mMoreBtnTop.setVisibility(View.VISIBLE);
            }
        }
	}
}
