/*
 * Declares three ways to save an OutgoingMail, each emitting a MailListResult: a normal save, a
 * saveMailV1_1 save and a forced save.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.OutgoingMail;

public interface MailSaveRepository {

    Observable<MailListResult> saveNormalMail(OutgoingMail outgoingMail);

    Observable<MailListResult> saveMailV1_1(OutgoingMail outgoingMail);

    Observable<MailListResult> saveMailForce(OutgoingMail outgoingMailForce);
}
