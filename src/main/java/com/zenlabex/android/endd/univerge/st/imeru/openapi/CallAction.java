/*
 * The call operations that a CallInfo's action list can name.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public enum CallAction {
    DialCall, AnswerCall, RejectCall, HangupCall, HoldCall, UnholdCall, ConsultationCall, SetupTransfer, CompleteTransfer, CancelTransfer, DialDigits, SendDigit
}
