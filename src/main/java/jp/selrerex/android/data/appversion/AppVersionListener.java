/*
 * Receives a version-check outcome: update needed, not needed, or failure.
 */
package jp.selrerex.android.data.appversion;

public interface AppVersionListener {
   void required();
   void unRequired();
   void error(Exception e);
}
