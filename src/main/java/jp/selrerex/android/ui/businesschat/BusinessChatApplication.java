/*
 * Logs out in the background and sets up dependency injection through the generated Dagger
 * component. When the chat library reports a login, the inherited logout is held until the chat
 * manager's logout callback fires. It also keeps a converting flag that other code sets and reads.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.android.app.combine.AndroidRenewApplication;
import jp.selrerex.android.ui.view.session.LogoutSessionListener;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;

public class BusinessChatApplication extends AndroidRenewApplication {

    private boolean mIsCoverting;

    @Override
    public void doLogoutBackground() {
        if(SpikaEnterpriseApp.isLoggedIn()) {
            getSpikaManager().logoutBusinessChatIfNeeded(getApplicationContext(), new LogoutSessionListener() {
                @Override
                public void onLogoutSessionEnd(boolean isSuccess) {
                    // Runs whatever isSuccess says, so the base logout follows every chat logout
                    // callback.
                    BusinessChatApplication.super.doLogoutBackground();
                }
            });
        } else {
            super.doLogoutBackground();
        }
    }

    @Override
    protected void applicationInjector() {
        DaggerBusinessChatComponent.builder().application(this).build().inject(this);
    }

    @Override
    public final BusinessChatInterface getSpikaManager() {
        return BusinessChatManager.INSTANCE;
    }

    public boolean getIsConverting() {
        return mIsCoverting;
    }

    public void setIsConverting(boolean mIsCoverting) {
        this.mIsCoverting = mIsCoverting;
    }

}
