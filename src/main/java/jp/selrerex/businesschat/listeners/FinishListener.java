/*
 * No-argument completion callback; ImageLoader calls it after each display attempt.
 */
package jp.selrerex.businesschat.listeners;

public interface FinishListener {
    void onFinish();
}
