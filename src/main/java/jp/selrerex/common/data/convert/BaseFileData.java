/*
 * Abstract ApiResponse subtype that file-carrying responses such as FileData extend.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ApiResponse;

public abstract class BaseFileData extends ApiResponse
{

    private static final long serialVersionUID = -5449767493957032869L;

}
