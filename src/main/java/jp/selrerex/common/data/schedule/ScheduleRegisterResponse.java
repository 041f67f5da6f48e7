/*
 * Serializable result of registering a schedule. It adds no fields, so all outcome data comes from
 * ApiResponse.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

public class ScheduleRegisterResponse extends ApiResponse implements Serializable {
    private static final long serialVersionUID = 282972213869632357L;

    /**
     * Intentionally empty. Initialisation happens in ApiResponse.
     */
    public ScheduleRegisterResponse() {

    }
}
