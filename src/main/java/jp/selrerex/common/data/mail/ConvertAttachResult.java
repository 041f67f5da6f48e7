/*
 * Response type returned by attachment conversion; it adds no fields of its own.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

public class ConvertAttachResult extends ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
