package jp.selrerex.common.data.schedule2;

/**
 * 検索条件を持つ、アドレス帳上の指定する参加者の指定。
 */
public class MemberSearch extends Attendee {

}
