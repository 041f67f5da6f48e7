/*
 * Contract for asking the server for an app launch link for a provider session, returning an
 * AppLinkConfig or throwing one of the listed request, session, server or account exceptions.
 */
package jp.selrerex.common.data.launchapp;

import jp.selrerex.common.data.config.AppLinkConfig;
import jp.selrerex.common.data.config.ProviderConfig;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public interface LaunchAppApi {
    /**
     * Action file the request targets; LaunchAppClient sets the same literal.
     */
    String ACTION_FILE = "LaunchApp.do";

    AppLinkConfig getLaunchUrl(ProviderConfig providerConfig)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
}
