/*
 * Callback that receives one value and returns nothing.
 */
package jp.selrerex.common.util.callback;

public interface Acceptor<T> {
    void accept(T value);
}
