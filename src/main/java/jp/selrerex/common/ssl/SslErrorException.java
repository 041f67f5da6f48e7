/*
 * An SSLException that uses a check result's exception as its message and cause, and carries that
 * result's error info for the caller.
 */
package jp.selrerex.common.ssl;

import javax.net.ssl.SSLException;

import jp.selrerex.android.certificate.SslErrorInfo;

public class SslErrorException extends SSLException {
  private final SslErrorInfo errorInfo;

  public SslErrorException(CertCheckResult connectionState) {
    super(connectionState.exception.getMessage(), connectionState.exception);
    this.errorInfo = connectionState.errorInfo;
  }

  public SslErrorInfo getErrorInfo() {
    return errorInfo;
  }
}
