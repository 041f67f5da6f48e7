/*
 * Shared view constants: two list modes, the plain list and search.
 */
package jp.selrerex.businesschat.utils;

public class ViewConstants {
    public enum ListMode {
        LIST, SEARCH
    }
}
