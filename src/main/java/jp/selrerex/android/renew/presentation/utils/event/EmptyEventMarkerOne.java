/*
 * An empty class; any meaning comes from its type alone.
 */
package jp.selrerex.android.renew.presentation.utils.event;

public class EmptyEventMarkerOne {
}
