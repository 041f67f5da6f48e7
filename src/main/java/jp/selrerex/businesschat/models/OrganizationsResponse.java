/*
 * Response wrapper listing organizations.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class OrganizationsResponse extends BaseResponse {
	public List<Organization> organizations;
}
