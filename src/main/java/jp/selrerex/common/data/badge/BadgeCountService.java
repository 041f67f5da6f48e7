/*
 * One call: get the badge counts for a request, or throw McopException.
 */
package jp.selrerex.common.data.badge;

import jp.selrerex.common.exception.McopException;

/**
 * バッジ件数の取得
 */
public interface BadgeCountService {
    BadgeCountResponse getBadgeCount(BadgeCountRequest request) throws McopException;
}
