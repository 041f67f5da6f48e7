/*
 * Keeps one process-wide isGalaho flag, false until set, in a shared instance that getInstance
 * creates on first call.
 */
package jp.selrerex.common.util;

/**
 * @brief アプリケーションの状態を保持するクラス
 */
public final class AppState {
  private static AppState instance = null;
  private boolean isGalaho;

  public static AppState getInstance() {
    if (instance == null) {
      instance = new AppState();
    }

    return instance;
  }

  public boolean isGalaho() {
    return isGalaho;
  }

  public void setGalaho(boolean changeGalaho) {
    isGalaho = changeGalaho;
  }
}
