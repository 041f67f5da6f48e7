package jp.selrerex.android.renew.mail.repository;

import io.reactivex.ab;

import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.OutgoingMail;

/**
 * Three ways to save an OutgoingMail; each returns a MailListResult.
 */
public interface MailSaveRepository {

    ab<MailListResult> saveNormalMail(OutgoingMail outgoingMail);

    ab<MailListResult> saveMailV1_1(OutgoingMail outgoingMail);

    ab<MailListResult> saveMailForce(OutgoingMail outgoingMailForce);
}
