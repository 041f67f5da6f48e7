/*
 * Exception type for version-check failures; AppVersionModel uses this type to decide whether to
 * fall back to the store-page check.
 */
package jp.selrerex.android.data.appversion;

import jp.selrerex.common.exception.McopBaseException;

public class AppVersionException extends McopBaseException {
   private static final long serialVersionUID = 1L;

   public AppVersionException(String _message) {
      super(_message);
   }

   public AppVersionException(String _message, Throwable _cause) {
      super(_message, _cause);
   }

   public AppVersionException(Throwable _cause) {
      super(_cause);
   }
}
