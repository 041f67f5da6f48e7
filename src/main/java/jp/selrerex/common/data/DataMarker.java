package jp.selrerex.common.data;

/**
 * アプリで扱うデータを明示的に表すマーカーです。
 *
 */
public interface DataMarker {
	
}
