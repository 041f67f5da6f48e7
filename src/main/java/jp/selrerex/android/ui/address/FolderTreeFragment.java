/*
 * Folder-tree fragment for mail services, which picks Exchange, IMAP or Notes by the URI of
 * mTargetService. onCreate registers the fragment for net-access ids 300, 301 and 302. doNetAccess
 * routes id 300 to getMenuTree and id 302 to getFolderList, both of which subclasses override.
 * onAttach requires the host activity to implement FolderClickListener, and setFolderAction makes
 * each row with a non-empty folder id report taps to it. setMenuTree reuses a MenuTree kept in
 * global storage under "FolderList" instead of fetching one.
 */
package jp.selrerex.android.ui.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * ネットワーク の ホルダーツリー 表示クラス
 */
public class FolderTreeFragment extends AddressTreeFragment {
	/**
	 *  選択したホルダーの読み込みを行うためのインターフェース
	 *
	 */
    @SuppressWarnings("serial")
    public static interface FolderClickListener extends Serializable {
        /**
         * Receives the FolderItem of the row that was tapped.
         */
        void onClick(FolderItem folder);
    }

    /** 選択したホルダーを読み込むクラス */
    protected FolderClickListener txtlistner;

    /*-------------------------public method----------------------------------*/
    public static FolderTreeFragment getInstance(Integer providerNo, String sessionId) {

        // Stores the parameters under "params" through setArguments so the fragment can be
        // recreated with them.
        AddressTreeParams params = new AddressTreeParams(providerNo, sessionId, null);

        FolderTreeFragment result = new FolderTreeFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        result.setArguments(args);

        return result;
    }

    /*------------------------Override-----------------------------------*/
    @Override
    public ApiResponse doNetAccess(int requestCode, ApiRequest request)
            throws AccountException, CommunicationException, ServerException,
                   RequestException, ResourceException, SslConnectionException,
                   ValidationException, SessionException {
        ApiResponse result = null;

        // The request code is first reduced to a net-interface id; only 300 and 302 produce a
        // result, and any other id returns null.
        int netId = RequestCodes.getNetInterfaceId(requestCode);

        switch (netId) {
             case 300:

            // The request must be a FolderSearchRequest or the cast throws ClassCastException.
            result = getMenuTree((FolderSearchRequest) request);
            break;

        case 302:

            result = getFolderList((FolderSearchRequest) request);
            break;

        default:
            break;
        }

        return result;
    }

    protected MenuTree getFolderList(FolderSearchRequest request)
            throws AccountException, CommunicationException, ServerException,
                   RequestException, ResourceException, SslConnectionException,
                   ValidationException, SessionException {

        MenuTree folderList = null;

        long nmStart = PerfTimer.start();
        // The URI is read once; a null target service throws NullPointerException, and an
        // unmatched URI leaves the result null.
        String uri = mTargetService.getUri();
        if (uri.equals("Exchange.do")) {
            folderList = ((ExchangeService) this.getDataAccessInstance(ExchangeService.class)).getFolderList(request);

        } else if (uri.equals("Imap.do")) {
            folderList = ((ImapMailApi) this.getDataAccessInstance(ImapMailApi.class)).getFolderList(request);

        } else if (uri.equals("Notes.do")) {
            folderList = ((NotesService) this.getDataAccessInstance(NotesService.class)).getFolderList(request);
        }

        // Not reached when a service call throws, so the timer is ended only on normal return.
        PerfTimer.end(nmStart);

        return folderList;
    }

    protected MenuTree getMenuTree(FolderSearchRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            SessionException {
        MenuTree folderList = null;

        long nmStart = PerfTimer.start();
        // Same URI dispatch as getFolderList, but each service returns its menu tree instead of
        // its folder list.
        String uri = mTargetService.getUri();
        if (uri.equals("Exchange.do")) {
            folderList = ((ExchangeService) this.getDataAccessInstance(ExchangeService.class)).getMenuTree(request);

        } else if (uri.equals("Imap.do")) {
            folderList = ((ImapMailApi) this.getDataAccessInstance(ImapMailApi.class)).getMenuTree(request);

        } else if (uri.equals("Notes.do")) {
            folderList = ((NotesService) this.getDataAccessInstance(NotesService.class)).getMenuTree(request);
        }

        PerfTimer.end(nmStart);
        return folderList;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // Failing at attach time means txtlistner is always set when a row click later calls it.
        if (activity instanceof FolderClickListener) {
            this.txtlistner = (FolderClickListener) activity;
        } else {
            throw new ClassCastException("activity が FolderClickListner を実装していません.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // super.onCreate runs first, then this fragment registers as the handler for each id.
        this.addNetAccess(300, this);

        this.addNetAccess(301, this);

        this.addNetAccess(302, this);
    }

    @Override
    protected void setFolderAction(final FolderItem folder, View folderNaemLayout) {

        // The anonymous listener captures the final folder, so each row reports its own folder.
        View.OnClickListener itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 選択したホルダーをリスナーに通知する。
                txtlistner.onClick(folder);
            }
        };

        // Rows with a null folder or an empty folder id get no click listener, so tapping them
        // does nothing.
        if (folder != null && !StringUtil.isEmpty(folder.getFolderId())) {
            folderNaemLayout.setOnClickListener(itemListener);
        }
    }

    @Override
    protected void setMenuTree() {
        // The value in global storage is cast to MenuTree and passed on as is, even when nothing
        // has been stored under "FolderList".
        MenuTree newMenuTree = (MenuTree)this.getGlobalObject("FolderList");
        resultGetMenuTree(newMenuTree);
    }
}
