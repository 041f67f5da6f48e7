/*
 * Reply holding the list of room categories, alongside BaseResponse's own fields.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class CategoryListResponse extends BaseResponse {
    public List<Category> categories;
}
