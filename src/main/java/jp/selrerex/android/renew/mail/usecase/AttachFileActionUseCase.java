/*
 * Decides what should happen when a mail attachment is tapped and returns that decision as an
 * AttachOptions holding an AttachAction and, for some actions, the convert methods or edit targets
 * to offer. Zip-expanded attachments depend only on the server version. Convertible attachments
 * pass through a fixed order of checks: multi-browse support, then whether any option exists, then
 * narrowing to the primary method under app connection, then the single-option shortcuts, and
 * finally the multi-choice sheet. All other attachments get NOT_SUPPORT. The application comes
 * from the SelrerexRenewApplicationCore singleton, so that must be set up before the call.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.mail.AttachAction;
import jp.selrerex.common.data.mail.AttachOptions;
import jp.selrerex.common.data.mail.MailAttachment;

public class AttachFileActionUseCase {

	@Inject
	public AttachFileActionUseCase(){

	}

	/**
	 * 添付ファイルタップ時の処理の取得.
	 *
	 * @return 実行すべき処理のIDとパラメータを呼び出し元に返す
	 */
	public AttachOptions getEventForDefaultAttachFile(MailAttachment attachment) {

		SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();

		// The zip case skips every per-extension check and depends only on whether the server
		// version allows getting the attachment.
		if (attachment.isZipExpand()) {
			return new AttachOptions(VersionUtils.enableGetAttach(application.getServerVersion()) ?
					AttachAction.OPEN_ZIP_EXPAND : AttachAction.NOT_SUPPORT);

		} else if (attachment.isConvert()) {

			// デフォルト対応
			if (!AttachmentUtils.isMultiBrowseAvailable(application)) {
				// Without multi-browse support, the extension is never inspected and JPEG/SVGT
				// conversion is always the answer.
				return new AttachOptions(AttachAction.DO_CONVERT_TO_JPEG_OR_SVGT);
			}

			final String extension = AttachmentUtils.extractExtension(attachment.getFilename());

			boolean directBrowseAvailable = AttachmentUtils.isDirectBrowseAvailable(extension, application);
			List<ConvertMethodInfo> convertMethodList = AttachmentUtils.getAvailableFileConvertMethods(extension, application);
			List<EditTarget> editTargetList = AttachmentUtils.getAvailableFileEditMethod(extension, application);
			// Edit targets are counted in the next check, so a file with only edit targets
			// does not return NOT_SUPPORT there.
			int editMethodListSize = editTargetList.size();

			// 選択肢が一つもない場合
			if (!directBrowseAvailable && convertMethodList.size() < 1 && editMethodListSize < 1) {
				return new AttachOptions(AttachAction.NOT_SUPPORT);
			}

			// アプリ連携時は優先される方法だけに絞る
			if (application.isAppliConnect()) {
				final boolean isPrimaryDirectBrowse =
						AttachmentUtils.isDirectBrowsePrimary(extension, directBrowseAvailable, convertMethodList);
				ConvertMethodInfo convertMethodInfo =
						AttachmentUtils.extractPrimaryFileConvertMethod(extension, directBrowseAvailable, convertMethodList);

				// clear() and add() run on the list returned by getAvailableFileConvertMethods, so
				// that list must allow modification. Afterwards it holds at most one entry, the
				// primary method, or none when extractPrimaryFileConvertMethod returns null.
				convertMethodList.clear();
				if (convertMethodInfo != null) {
					convertMethodList.add(convertMethodInfo);
				}

				// Only direct browse and the convert methods are narrowed here; the edit targets
				// keep their full count for the checks below.
				directBrowseAvailable = isPrimaryDirectBrowse;
			}

			// ブラウズ可能なタイプだけならダウンロードして開く
			if (directBrowseAvailable && convertMethodList.size() < 1 && editMethodListSize < 1) {
				return new AttachOptions(AttachAction.DO_DOWNLOAD);
			}

			// 変換(JPEG SVGT PDF)
			if (!directBrowseAvailable && convertMethodList.size() == 1 && editMethodListSize < 1) {
				// Reached with exactly one convert method, no direct browse and no edit targets.
				// For example, a single PDF method returns DO_CONVERT_TO_PDF carrying that
				// one-item list. A method other than JPEG, SVGT or PDF makes this return null, so
				// callers must handle a null result.
				ConvertMethod convertMethod = convertMethodList.get(0).getMethod();
				if (convertMethod == ConvertMethod.JPEG || convertMethod == ConvertMethod.SVGT) {
					return new AttachOptions(AttachAction.DO_CONVERT_TO_JPEG_OR_SVGT);

				} else if (convertMethod == ConvertMethod.PDF) {
					return new AttachOptions(AttachAction.DO_CONVERT_TO_PDF, convertMethodList);
				} else {
					// すべての選択肢が有効でないため何も実行しない
					return null;
				}
			}

			// 編集
			if (editMethodListSize == 1 && !directBrowseAvailable && convertMethodList.size() < 1) {
				// Exactly one edit target, with no direct browse and no convert method, goes
				// straight to the upload-file services with that target list.
				return new AttachOptions(editTargetList, AttachAction.GET_UPLOAD_FILE_SERVICES);
			}

			// 2つ以上の選択肢があるのでアクションシートを表示する.
			return new AttachOptions(AttachAction.SHOW_MULTI_CHOOSE, convertMethodList, editTargetList, directBrowseAvailable);

		} else {
			// 変換も圧縮もされていなければ何もしない
			return new AttachOptions(AttachAction.NOT_SUPPORT);
		}
	}
}
