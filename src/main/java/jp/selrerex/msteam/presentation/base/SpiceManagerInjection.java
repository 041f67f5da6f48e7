/*
 * Declares a nested setter through which an implementer receives a RequestExecutor.
 */
package jp.selrerex.msteam.presentation.base;

import jp.selrerex.businesschat.api.RequestExecutor;

public interface SpiceManagerInjection {
    interface SpiceManagerSetter {
        void setBusinessChatSpiceManager(RequestExecutor spiceManager);
    }
}
