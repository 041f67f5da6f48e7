/*
 * Forwards an untyped instance to inject by casting it to BusinessChatApplication.
 */
package jp.selrerex.android.ui.businesschat;

public final class ComponentDefaults {

  public static void $default$inject(BusinessChatComponent _this, Object instance) {
    _this.inject((BusinessChatApplication) instance);
  }

  private ComponentDefaults() {
  }
}
