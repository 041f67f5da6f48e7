/*
 * Runs two independent background chains over the icon top node list, one for available functions
 * and one for badge counts. Each chain keeps an index, finds the next eligible node and submits
 * one task to TaskExecutor. That task advances the index and submits the next, so nodes are
 * requested one after another. Successes and background-class errors reach the view on its UI
 * thread only while a view is attached. The cancel methods reset an index to zero and cancel the
 * current future and interactor use case.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.mvp.BasePresenter;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.TaskExecutor;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.service.AccountException;

public class IconTopPresenter extends BasePresenter<IconTopContract.IconTopViewContract, IconTopContract.IconTopInteractorContract>
        implements IconTopContract.IconTopPresenterContract {

    private ArrayList<IconTopNode> nodeList;
    private String sessionId;
    /**
     * Index of the node the available-functions chain is on; the badge counter below plays the
     * same role for the other chain.
     */
    private int currentNodeServiceGetAvailableFunctions = 0;
    private int currentNodeServiceGetBadgeCount = 0;
    /**
     * Future of the last task each chain submitted, kept so the cancel methods can interrupt it.
     */
    private FutureTask<Integer> availableFuture;
    private FutureTask<Integer> badgeCountFuture;

    // 200 以外のレスポンスコードを対応する例外に変換する
    private void checkResponseCode(ApiResponse response) throws CodedException {
        int code = response.getCode();
        // 202 and 203 become AuthException, which isErrorForBackground flags; 209, 280 and 621
        // become this package's ServerException, 219 becomes ResponseException, and any other code
        // becomes a plain CodedException.
        switch (code) {
            case 200:
                break;
            case 202:
            case 203:
                throw new AuthException(code, response.getText());
            case 209:
            case 280:
            case 621:
                throw new ServerException(code, response.getText());
            case 219:
                throw new ResponseException(code, response.getText());
            default:
                throw new CodedException(code, response.getText());
        }
    }

    /**
     * Null when no list is set or the index is past its end; that is how both chains stop.
     */
    private IconTopNode getIconTopNode(int currentNodeServiceGetBadgeCount) {
        if(nodeList == null || currentNodeServiceGetBadgeCount >= nodeList.size()) {
            return null;
        } else {
            return nodeList.get(currentNodeServiceGetBadgeCount);
        }
    }

    /**
     * Only SSL connection, account and auth failures return true. The tasks report these to the
     * view and end their chain, while any other McopBaseException is dropped and the chain moves
     * on.
     */
    private boolean isErrorForBackground(McopBaseException e) {
        boolean background = false;
        if(e instanceof SslConnectionException) {
            background = true;
        } else if(e instanceof AccountException) {
            background = true;
        } else if(e instanceof AuthException) {
            background = true;
        }
        return background;
    }

    /**
     * Ineligible nodes, those without a service item or not manually appended, are skipped by
     * advancing the index and recursing once per node. Example: with nodes [plain, appended] and
     * index 0, the first is skipped and the second node's provider is requested.
     */
    private void requestAvailableFunctions() {
        IconTopNode node = getIconTopNode(currentNodeServiceGetAvailableFunctions);
        if(node == null) {
            return;
        }
        final ServiceItem service = node.getServiceItem();
        if(service != null && node.getManuallyAppended()) {
            final int providerNo = service.getProviderNo();
            requestAvailableFunctions(sessionId, providerNo);
        } else {
            currentNodeServiceGetAvailableFunctions += 1;
            requestAvailableFunctions();
        }
    }

    private void requestAvailableFunctions(final String sessionId, final int providerNo) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final ServiceResponse response = getInteractor().getAvailableFunctions(sessionId, providerNo);
                    checkResponseCode(response);
                    if(isViewAttached()) {
                        ((TimerBaseActivity)getView()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().successAvailableFunctions(response);
                            }
                        });
                    }
                } catch(final McopBaseException e) {
                    if(isErrorForBackground(e)) {
                        if(isViewAttached()) {
                            ((TimerBaseActivity)getView()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().errorNetwork(e);
                                }
                            });
                        }
                        // Returning leaves the index on the failing node and submits nothing more,
                        // so this chain stops.
                        return;
                    }
                }
                // Set by cancel(true) in cancelAvailableFunctions; the chain then ends instead of
                // advancing.
                if(Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Reached after success and after non-background errors alike, so a failing node
                // is skipped, not retried.
                currentNodeServiceGetAvailableFunctions += 1;
                requestAvailableFunctions();
            }
        };
        availableFuture = new FutureTask<Integer>(task, 0);
        TaskExecutor.getInstance().executorForSingleTask(availableFuture);
    }

    private void requestBadgeCount() {
        IconTopNode node = getIconTopNode(currentNodeServiceGetBadgeCount);
        if(node == null) {
            return;
        }
        final ServiceItem serviceItem = node.getServiceItem();
        // A node is eligible only when it has a service item whose provider has badges enabled
        // according to the interactor; otherwise it is skipped as in requestAvailableFunctions.
        if(serviceItem != null && getInteractor().isEnableBadge(serviceItem.getProviderNo())) {
            final FolderItem folderItem = node.getFolderItem();
            requestBadgeCount(sessionId, serviceItem, folderItem);
        } else {
            currentNodeServiceGetBadgeCount += 1;
            requestBadgeCount();
        }
    }

    private void requestBadgeCount(final String sessionId, final ServiceItem serviceItem, final FolderItem folderItem) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final BadgeCountResponse response = getInteractor().getBadgeCount(sessionId, serviceItem, folderItem);
                    checkResponseCode(response);
                    // The service item gets the badge model before the view is checked, so it is
                    // updated even with no view attached.
                    serviceItem.setBadgeModel(response.getBadgeModel());
                    if(isViewAttached()) {
                        ((TimerBaseActivity)getView()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().successBadgeCount(response);
                            }
                        });
                    }
                } catch (final McopBaseException e) {
                    if(isErrorForBackground(e)) {
                        if(isViewAttached()) {
                            ((TimerBaseActivity)getView()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().errorNetwork(e);
                                }
                            });
                        }
                        return;
                    }
                }
                if(Thread.currentThread().isInterrupted()) {
                    return;
                }
                currentNodeServiceGetBadgeCount += 1;
                requestBadgeCount();
            }
        };
        badgeCountFuture = new FutureTask<Integer>(task, 0);
        TaskExecutor.getInstance().executorForSingleTask(badgeCountFuture);
    }

    @Override
    public void cancelAvailableFunctions() {
        // Reset first, so the next requestAvailableFunctions call starts again from the first
        // node.
        currentNodeServiceGetAvailableFunctions = 0;
        if(availableFuture != null) {
            if(!availableFuture.isDone() || !availableFuture.isCancelled()) {
                // Stops the interactor's use case, then interrupts the running task with
                // cancel(true) so its interrupt check ends the chain.
                getInteractor().cancelAvailableFunctions();
                availableFuture.cancel(true);
            }
        }
    }

    @Override
    public void cancelBadgeCount() {
        currentNodeServiceGetBadgeCount = 0;
        if(badgeCountFuture != null) {
            if(!badgeCountFuture.isDone() || !badgeCountFuture.isCancelled()) {
                getInteractor().cancelBadgeCount();
                badgeCountFuture.cancel(true);
            }
        }
    }

    @Override
    public IconTopContract.IconTopInteractorContract initInteractor() {
        return new IconTopInteractor(this);
    }

    @Override
    public void requestAvailableFunctions(String sessionId) {
        // When the application reports false here, no chain starts and the stored sessionId is
        // left as it was.
        boolean requestAvailableFunctionsOnStart = ((TimerBaseActivity)getView()).getSelrerexApplication().isAvailableFunciontsServer();
        if(!requestAvailableFunctionsOnStart) {
            return;
        }
        this.sessionId = sessionId;
        requestAvailableFunctions();
    }

    @Override
    public void requestBadgeCount(String sessionId) {
        // Stored because every later step of the chain, not just this call, reads the field.
        this.sessionId = sessionId;
        requestBadgeCount();
    }

    @Override
    public void setNodeList(ArrayList<IconTopNode> nodeList) {
        this.nodeList = nodeList;
    }
}
