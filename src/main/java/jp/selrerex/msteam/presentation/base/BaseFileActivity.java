/*
 * Presents a chat file by choosing among a direct download, server-side PDF conversion, online
 * editing, the photo, video or GIF viewers, a zip listing or a browser. openSpecificFile
 * dispatches by file type, and startSelrerexPreviewActivity records the target in shared fields
 * (contextChat, businessChatFileID, mFileName) before picking a path from the preview settings,
 * either running it at once or offering choices in an action sheet. The network paths run in
 * background tasks that build requests from those fields and send the chat token and file ID both
 * as HTTP client parameters and as option parameters. PDF output reaches PdfViewerActivity through
 * the global objects "PdfData" and "PdfName". Conversion is two tasks, convert and then
 * doGetPdfFile, and the response codes 491 and 492 become password prompts that restart it.
 */
package jp.selrerex.msteam.presentation.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.HttpRequestClient;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.AttachmentNetHelper;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.ZipAttachListActivity;
import jp.selrerex.android.ui.businesschat.BusinessChatApplication;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.PhotoActivity;
import jp.selrerex.businesschat.VideoActivity;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.extendables.BaseAsyncTask;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverterImpl;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailServiceImpl;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.repository.MSTeamChatRequests;
import jp.selrerex.resource.ui.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 　添付ファイルをプレビューするための基本ロジックを定義する。
 */
public abstract class BaseFileActivity<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> extends BaseActivity<V, P> {
	//----------------------------------------------------------------------------------
	// フィールド定義群

	/** 　ファイルIDの区切り文字 */
	private final static String CHARACTER_SPLIT = ",";

	/** 　共通ファイル名 */
	private String mFileName;

	/** 　添付プレビューのPDF変換品質 */
	private int mConvertQuality;

	/** 　BusinessChatファイルID */
	public String businessChatFileID;

	/** 　リクエスト実行インスタンス */
	private RequestExecutor spiceManager = new RequestExecutor();

	/** 　WebLinkNetDelegate　*/
	private WebLinkActionHandler webLinkQueryNetDelegate;

	/** 　トップActivity　*/
	private TimerBaseActivity topActivity = this;

	/** 　チャット画面のコンテキスト　*/
	public Context contextChat;

	/** 　プロバイダ番号 */
	private int mProviderNo = BusinessChatManager.INSTANCE.getProviderNo();

	//----------------------------------------------------------------------------------
	//メソッド定義群

	/**
	 * 　モコのHTTPクライアントを生成する。
	 */
	private HttpRequestClient createHttpClient() {
		// A new client is built for each request from the current application settings. The
		// application must be a SelrerexApplication.
		HttpRequestClient httpClient = new HttpRequestClient(topActivity.getApplication().getResources().getString(R.string.client_language),
		                                                     ((SelrerexApplication) topActivity.getApplication()).getContentCharset(),
		                                                     ((SelrerexApplication) topActivity.getApplication()).getAppVersion(),
		                                                     ((SelrerexApplication) topActivity.getApplication()).isMcForGwLanchMode(),
		                                                     ((SelrerexApplication) topActivity
				                                                     .getApplication()).getServerVersion());

		httpClient.setContextUri(((SelrerexApplication) topActivity.getApplication()).getContextUri());

		// HttpClientにトークンおよびファイルIDを設定
		httpClient.setRequestParameter("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
		// These three parameters match getOptionParameter, and the two must be kept in sync. The
		// file ID comes from businessChatFileID, so it is only valid after
		// startSelrerexPreviewActivity has set it.
		httpClient.setRequestParameter("businesschatFileID", businessChatFileID);
		httpClient.setRequestParameter("businesschatThumb",  String.valueOf(false));

		return httpClient;
	}

	/**
	 * 　ファイルをPDFに変換する。
	 *
	 * @param aReadPassword  閲覧パスワード
	 * @param aWritePassword 編集パスワード
	 */
	private void doConvertToPdf(final String aReadPassword, final String aWritePassword) {

		// contextChat is only set in startSelrerexPreviewActivity, so this path relies on that
		// call having run first; the same holds for businessChatFileID.
		final Context ctx = contextChat;

		// The converted file is shown in PdfViewerActivity, which needs the rendering service;
		// without it the user gets a download prompt and no request is sent.
		if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(topActivity.getApplication())) {
			AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
			return;
		}

		// The converting flag is set in onPreExecute and cleared on every ending of this task
		// except success, where doGetPdfFile takes over and clears it when its own task ends.
		new BaseAsyncTask<Void, Void, ConvertResponse>(ctx, true) {
			@Override
			protected void onCancelled() {
				((BusinessChatApplication) getApplication()).setIsConverting(false);
				dismissNetDialog();
			}

			@Override
			protected void onPostExecute(ConvertResponse result) {
				super.onPostExecute(result);
				try {
					dismissNetDialog();
					// A null result means doInBackground failed, was cancelled or could not create
					// a parser, since all of these return null.
					if (result == null) {
						((BusinessChatApplication) getApplication()).setIsConverting(false);
						showAlert(getString(R.string.Connect_error), getString(R.string.Failed_to_get_file));
						return;
					}
					// checkResponseCode throws ClientException for 491 and 492 and otherwise
					// applies the base checks, so reaching doGetPdfFile means the conversion was
					// accepted.
					checkResponseCode(result);
					doGetPdfFile();
					return;
				} catch (ClientException e) {
					((BusinessChatApplication) getApplication()).setIsConverting(false);
					// result is non-null here because the null case returned above. A
					// ClientException with any code other than 491 or 492 only clears the flag,
					// with no alert shown.
					int rescode = result.getCode();
					switch (rescode) {
						case 491: // 閲覧パスワードが必要
						case 492: // 閲覧・編集パスワードが必要
							break;
						default:
							return;
					}
					// The password dialogs are shown on contextChat's fragment manager, so
					// contextChat must be a FragmentActivity or this cast throws
					// ClassCastException.
					FragmentManager fm = ((FragmentActivity) contextChat).getSupportFragmentManager();
					if (rescode == 491) {
						// 閲覧パスワード入力画面
						PasswordDialogFragment.Callback<PasswordDialogFragment.PasswordFragment> callback = new PasswordDialogFragment.Callback<PasswordDialogFragment.PasswordFragment>() {
							@Override
							public void callback(PasswordDialogFragment.PasswordFragment dialog) {
								// Entering a read password reruns the whole convert-then-fetch
								// sequence with that password and no write password.
								doConvertToPdf(dialog.getPassword(), null);
							}
						};

						PasswordDialogFragment.PasswordFragment passwordDialog = new PasswordDialogFragment.PasswordFragment(contextChat, callback);
						passwordDialog.show(fm, "password_dialog");
					} else if (rescode == 492) {
						// 閲覧・編集パスワード入力画面
						PasswordDialogFragment.Callback<PasswordDialogFragment.ReadWritePasswordFragment> callback = new PasswordDialogFragment.Callback<PasswordDialogFragment.ReadWritePasswordFragment>() {
							@Override
							public void callback(PasswordDialogFragment.ReadWritePasswordFragment dialog) {
								// Both passwords are passed, so the retried request sets both the
								// read and the write password fields.
								doConvertToPdf(dialog.getReadPassword(), dialog.getWritePassword());
							}
						};

						PasswordDialogFragment.ReadWritePasswordFragment passwordDialog = new PasswordDialogFragment.ReadWritePasswordFragment(contextChat, callback);
						passwordDialog.show(fm, "password_read_write_dialog");
					}
					return;
				} catch (ApiException e) {
					if (result == null) {
						((BusinessChatApplication) getApplication()).setIsConverting(false);
						return;
					}
				} catch (CodedException e) {
					if (result == null) {
						((BusinessChatApplication) getApplication()).setIsConverting(false);
						return;
					}
				}
				// ApiException and CodedException fall through to here and show the response text
				// in an error alert before the flag is cleared.
				showNetAlert(contextChat, result);
				((BusinessChatApplication) getApplication()).setIsConverting(false);
			}

			@Override
			protected void onPreExecute() {
				((BusinessChatApplication) getApplication()).setIsConverting(true);
				String netDialogText = ctx.getString(R.string.NetDialog_ViewAttach);
				showNetDialog(netDialogText);
			}

			@Override
			protected ConvertResponse doInBackground(Void... params) {
				// The request takes the session ID, the provider number read when this activity
				// was constructed, the current file ID and mConvertQuality. The quality is only
				// assigned in showFileBrowseActionSheet, so on the direct conversion path it keeps
				// its last value, initially 0.
				ConvertRequest convertRequest = new ConvertRequest(topActivity.getSessionId(), ConvertMethod.PDF, mProviderNo, "", businessChatFileID, 0, mConvertQuality);
				// Cancellation is checked only once, before any network work starts.
				if (isCancelled()) {
					return null;
				}
				// 閲覧パスワード
				if (aReadPassword != null) {
					convertRequest.setFilePasswordForRead(aReadPassword);
				}
				// 編集パスワード
				if (aWritePassword != null) {
					convertRequest.setFilePasswordForWrite(aWritePassword);
				}
				convertRequest.setInZipFile(false);
				XmlPullParser parser;

				try {
					// Each task creates its own pull parser for the response.
					parser = XmlPullParserFactory.newInstance().newPullParser();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					return null;
				}
				FileConverterImpl cv = new FileConverterImpl(parser, createHttpClient());
				try {
					// Every exception is printed and swallowed, so onPostExecute receives null and
					// shows the generic failure alert.
					return cv.convert(convertRequest, getOptionParameter());
				} catch (McopBaseException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}

	/** 　ファイルをダウンロードする。 */
	private void doDownloadAttach() {
		final Context ctx = contextChat;
		// Only PDF-named files need the rendering service, because previewWithDownloadResponse
		// displays nothing for other names.
		if (AttachmentUtils.isPdfFileName(businessChatFileID)) {
			if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(topActivity.getApplication())) {
				AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
				return;
			}
		}

		new BaseAsyncTask<Void, Void, DownloadResponse>(ctx, true) {
			protected DownloadResponse doInBackground(Void... params) {
				// A one-element list holding 0 is passed as the attachment numbers.
				List<Integer> param = new ArrayList<Integer>();
				param.add(Integer.valueOf(0));
				// The mail-style request uses UNKNOWN folder and mail types and an empty string,
				// so only the session, provider and file ID identify the file.
				AttachmentRequest attachmentRequest = new AttachmentRequest(
						topActivity.getSessionId(),
						mProviderNo,
						"",
						FolderType.UNKNOWN,
						MailType.UNKNOWN,
						businessChatFileID,
						param);

				if (isCancelled()) {
					return null;
				}
				XmlPullParser parser;
				try {
					parser = XmlPullParserFactory.newInstance().newPullParser();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					return null;
				}

				// The mail service is pointed at the "Spika.do" endpoint and uses a fresh HTTP
				// client carrying the chat parameters.
				MailServiceImpl ms = new MailServiceImpl(parser, createHttpClient(), "Spika.do");

				try {
					return ms.downloadAttach(attachmentRequest, getOptionParameter());
				} catch (McopBaseException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				dismissNetDialog();
			}

			@Override
			protected void onPostExecute(DownloadResponse result) {
				super.onPostExecute(result);
				dismissNetDialog();
				// Only code 200 counts as success; any other code and a null result both show the
				// same failure alert, and checkResponseCode is not used here.
				if (result != null && result.getCode() == 200) {
					previewWithDownloadResponse(result);
				} else {
					String title = getString(R.string.Connect_error);
					String body = getString(R.string.Failed_to_get_file);
					showAlert(title, body);
				}
			}

			@Override
			protected void onPreExecute() {
				String netDialogText = ctx.getString(R.string.NetDialog_ViewAttach);
				showNetDialog(netDialogText);
			}
		}.execute();
	}

	/** 　PDFファイルを取得する。 */
	private void doGetPdfFile() {
		final Context ctx = contextChat;

		new BaseAsyncTask<Void, Void, FileData>(ctx, true) {
			@Override
			protected void onCancelled() {
				((BusinessChatApplication) getApplication()).setIsConverting(false);
				dismissNetDialog();
			}

			@Override
			protected FileData doInBackground(Void... params) {
				// Built with the same arguments as the ConvertRequest in doConvertToPdf, but with
				// no passwords, to fetch the output of that conversion.
				ConvertFile convertFileRequest = new ConvertFile(topActivity.getSessionId(), ConvertMethod.PDF, mProviderNo, "", businessChatFileID, 0, mConvertQuality);

				if (isCancelled()) {
					return null;
				}

				XmlPullParser parser;
				try {
					parser = XmlPullParserFactory.newInstance().newPullParser();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					return null;
				}


				FileConverterImpl cv = new FileConverterImpl(parser, createHttpClient());
				try {
					return cv.getFile(convertFileRequest, getOptionParameter());
				} catch (McopBaseException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(FileData result) {
				super.onPostExecute(result);
				((BusinessChatApplication) getApplication()).setIsConverting(false);
				dismissNetDialog();

				if (result == null) {
					// On failure a plain alert with a do-nothing OK button is shown, and no retry
					// is offered.
					AlertDialog.Builder builder = new AlertDialog.Builder(contextChat);

					builder.setMessage(R.string.Alert_getFileError)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					builder.show();
				} else {
					// PdfViewerActivity is started without extras, so the bytes and name are
					// handed over only through these global objects.
					topActivity.setGlobalObject("PdfData", result.getFileData());
					// The display name falls back to the file ID when mFileName is null or empty;
					// otherwise convertFilenameToPdf turns the original name into a PDF name.
					if (mFileName == null || mFileName.isEmpty()) {
						topActivity.setGlobalObject("PdfName", businessChatFileID);
					} else {
						topActivity.setGlobalObject("PdfName", AttachmentUtils.convertFilenameToPdf(mFileName));
					}

					Intent intent = new Intent(contextChat, PdfViewerActivity.class);
					contextChat.startActivity(intent);
				}
			}

			@Override
			protected void onPreExecute() {
				((BusinessChatApplication) getApplication()).setIsConverting(true);
				String netDialogText = ctx.getString(R.string.NetDialog_ViewAttach);
				showNetDialog(netDialogText);
			}
		}.execute();
	}

	/**
	 * 　投稿ファイルをプレビューするのに必要なオプションパラメータを取得する。
	 *
	 * @return オプションパラメータ
	 */
	private HashMap<String, String> getOptionParameter() {
		// A new map is built on each call, so it reads the token and businessChatFileID as they
		// are at request time; the keys are the same three set on the HTTP client.
		HashMap<String, String> parames = new HashMap<String, String>();
		// トークンおよびファイルIDを設定
		parames.put("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
		parames.put("businesschatFileID", businessChatFileID);
		parames.put("businesschatThumb", String.valueOf(false));
		return parames;
	}


	private void previewWithDownloadResponse(ApiResponse result) {
		DownloadResponse downloadResponse = (DownloadResponse) result;
		// Only PDF-named files are displayed. The name is used unchanged here, unlike
		// doGetPdfFile, because the downloaded file is already a PDF.
		if (AttachmentUtils.isPdfFileName(businessChatFileID)) {
			topActivity.setGlobalObject("PdfData", downloadResponse.getData());

			if (mFileName == null || mFileName.isEmpty()) {
				topActivity.setGlobalObject("PdfName", businessChatFileID);

			} else {
				topActivity.setGlobalObject("PdfName", mFileName);
			}
			Intent intent = new Intent(contextChat, PdfViewerActivity.class);

			contextChat.startActivity(intent);
		}
	}

	/** 　ファイルブラウザアクションシートダイアログを表示する。
	 *
	 * @param aIsDirectBrowse 直接ブラウザが可能かどうかのフラグ
	 * @param aConvertMethods ファイル変換方法一覧
	 * @param aIsDirectPhoto ダイレクト写真添付が可能かどうかのフラグ
	 * @param aFileModel ファイルモデルオブジェクト
	 * @param aEditTargets 編集対象ファイルリスト
	 */
	private void showFileBrowseActionSheet(
			boolean                    aIsDirectBrowse,
			List<ConvertMethodInfo>    aConvertMethods,
			boolean                    aIsDirectPhoto,
			CommonFile                 aFileModel,
			List<EditTarget>           aEditTargets) {
		// Items are added in order: the direct-view entry, then the PDF conversion entries, then
		// the edit entries.
		final List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		final ActionSheetDialog actionSheet = new ActionSheetDialog(contextChat, R.style.Selrerex_ActionSheet);

		// One entry covers both direct cases; when the file is a direct photo it opens the photo
		// viewer, otherwise it downloads the file.
		if (aIsDirectBrowse || aIsDirectPhoto) {
			ActionSheetItem directBrowse = new ActionSheetItem(topActivity.getString(R.string.FileBrowse_DirectBrowse));

			directBrowse.setActinListener(new OnActionFiredListener() {
				@Override
				public void onActionFired() {
					if (aIsDirectPhoto) {
						startPhotoActivity(aFileModel);
					} else {
						doDownloadAttach();
					}
				}
			});

			items.add(directBrowse);
		}

		for (ConvertMethodInfo convertMethodInfo : aConvertMethods) {
			ActionSheetItem actionItem;

			// JPEG and SVGT are skipped, and so is every method that is not PDF, so the sheet only
			// ever lists PDF conversions.
			if ((convertMethodInfo.getMethod() == ConvertMethod.JPEG) ||
			    (convertMethodInfo.getMethod() == ConvertMethod.SVGT)) {
				continue;
			} else if (convertMethodInfo.getMethod() == ConvertMethod.PDF) {
				actionItem = new ActionSheetItem(convertMethodInfo.getName());
				// The quality is stored while the sheet is built, not when an item is tapped, so
				// it holds the quality of the last PDF entry in the list.
				mConvertQuality = convertMethodInfo.getQuality();
				actionItem.setActinListener(new OnActionFiredListener() {
					@Override
					public void onActionFired() {
						doConvertToPdf(null, null);
					}
				});
			} else {
				// 該当する変換パターンがないので追加しない。
				continue;
			}
			items.add(actionItem);
		}

		for (EditTarget editTarget : aEditTargets) {
			String title_ = "";
			// Only the key "fileEdit.online.0.name" gets a label; any other key produces an item
			// with an empty title.
			if (editTarget.getKey().equals("fileEdit.online.0.name")) {
				title_ = getString(jp.selrerex.android.resource.R.string.fileedit_online_0_name);
			}
			ActionSheetItem item = new ActionSheetItem(title_);
			// Tapping copies the provider number, file ID, edit method and file name into fields,
			// and only then calls getUploadFileServicesForEdit.
			item.setActinListener(() -> {
				setProviderNo(mProviderNo);
				mFileId = aFileModel.getCommonFileID();
				editMethod = editTarget.getMethod();
				mFileName = aFileModel.getCommonFileName();
				getUploadFileServicesForEdit();
			});
			items.add(item);
		}

		// For example, with one PDF method, no edit targets and a direct photo, the photo viewer
		// opens at once and the sheet is never shown.
		if ((aConvertMethods.size() < 2) && aEditTargets.isEmpty() && aIsDirectPhoto) {
			startPhotoActivity(aFileModel);
		} else {
			actionSheet.setActionSheetItems(items);
			actionSheet.setLogoutButtonEnable(false);
			topActivity.showActionSheet(actionSheet);
		}
	}

	/**
	 * 　写真画面を起動する。
	 *
	 * @param aFileModel ファイルモデルオブジェクト
	 */
	private void startPhotoActivity(CommonFile aFileModel) {
		// The viewer receives the file ID as "image" along with the encryption flag, not a
		// downloaded file.
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putExtra("image", aFileModel.getCommonFileID());
		intent.putExtra("isEncrypted", aFileModel.isEncryption());
		startActivity(intent);
	}

	/**
	 * 　指定されたファイルを一覧表示する。
	 *
	 * @param aFileName 一覧表示するファイル名
	 */
	private void startZipListActivity(String aFileName) {

		// The archive is wrapped as a single attachment of a mail page (number 0, size 0, zip
		// expansion on) so that it can be passed to ZipAttachListActivity as "MailBody".
		MailPage mailBodyItem = AttachmentNetHelper.createMailBodyResponse(mProviderNo, aFileName);
		mailBodyItem.getMailItem().setMailType("P");
		mailBodyItem.setUrl("FileManager.do");
		MailAttachment mailAttachItem = new MailAttachment();
		mailAttachItem.setFileNo(0);
		mailAttachItem.setSize(0);
		mailAttachItem.setFilename(aFileName);
		mailAttachItem.setAttachStatus("I");
		mailAttachItem.setZipExpand(true);
		mailBodyItem.getMailItem().addAttachItem(mailAttachItem);

		Intent intent = new Intent(contextChat, ZipAttachListActivity.class);

		intent.putExtra("MailBody", mailBodyItem);
		intent.putExtra("Mode", 2);
		// The same three chat parameters used for network calls are passed as extras, so the list
		// screen can make its own requests.
		intent.putExtra("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
		intent.putExtra("businesschatFileID", businessChatFileID);
		intent.putExtra("businesschatThumb", String.valueOf(false));

		contextChat.startActivity(intent);
	}

	//----------------------------------------------------------------------------------
	//オーバーライド定義群
	@Override
	protected void checkResponseCode(ApiResponse aResponse) throws ResponseException, ServerException, WebProviderException, ClientException, AuthException, ApiException {
		// The password codes 491 and 492 are caught before the base checks run, so doConvertToPdf
		// can tell them apart and prompt for passwords.
		int code = aResponse.getCode();
		String text = aResponse.getText();
		if (code == 491
			  || code == 492) { // パスワード要求はクライアントエラーとして返す。

			throw new ClientException(code, text);
		}
		super.checkResponseCode(aResponse);
	};

	@Override
	protected ApiResponse doNetAccess(int reqCode, ApiRequest apiRequest) throws McopBaseException {

		// Web link requests go to the handler created in onCreate, which is null until onCreate
		// has run.
		if (WebLinkActionHandler.isWebLinkRequest(apiRequest)) {
			return webLinkQueryNetDelegate.doNetqueryWebLinkAction((WebLinkActionRequest) apiRequest);
		}else{
			return super.doNetAccess(reqCode, apiRequest);
		}

	}

	/**
	 * 　ファイル形式に対応するファイル変換方式リストから、適さない変換方式を取り除いたリストを返すメソッド。
	 * @param extension    ファイル拡張子
	 * @return       画像変換仕様が取り除かれたファイル変換方式リスト
	 */
	protected List<ConvertMethodInfo> filterConverMethod(String extension) {
		// The list from getConvertMethod is filtered in place, so this returns that same list
		// without the JPEG and SVGT entries.
		List<ConvertMethodInfo> list = getConvertMethod(extension);
		return filterConverMethod(list);
	}

	/** 　指定されたリストから、JPEG、SVGT 変換を除去する。
	 * @param aInList        原本リスト
	 * @return                    JPEG、SVGT 変換が除去された後のリスト
	 */
	protected List<ConvertMethodInfo> filterConverMethod(List<ConvertMethodInfo> aInList) {
		// JPEG、SVGTへの変換仕様を取り除く。
		Iterator<ConvertMethodInfo> it = aInList.listIterator();
		// Removal goes through the iterator, so the caller's list is changed in place and must
		// support remove.
		while (it.hasNext()) {
			ConvertMethodInfo method = it.next();
			if (method.getMethod() == ConvertMethod.JPEG
					|| method.getMethod() == ConvertMethod.SVGT) {
				it.remove();
			}
		}
		return aInList;
	}

	/**
	 * 　指定された拡張子に対するファイル変換仕様を取得する。
	 *
	 * @param extension        ファイル拡張子
	 * @return                    取得されたファイル変換仕様
	 */
	protected List<ConvertMethodInfo> getConvertMethod(String extension) {
		return AttachmentUtils.getAvailableFileConvertMethods(extension, ((SelrerexApplication)topActivity.getApplication()));
	}

	public WebLinkActionHandler getWebLinkNetDelegate(){
		return webLinkQueryNetDelegate;
	}

	/**
	 * 　ダイレクト写真添付可能なファイルかどうかを判断する。
	 *
	 * @param aMessageId メッセージID
	 * @return            aMessageIdで示されるファイルがダイレクト写真添付可能なファイルかどうかのフラグ
	 */
	protected boolean isDirectPhoto(String aMessageId) {
		// A null or empty ID returns false without reading the configuration. Otherwise both the
		// photo check and the attach-direct setting must be true.
		if (StringUtil.isEmpty(aMessageId)) return false;

		SelrerexApplication app = (SelrerexApplication) topActivity.getApplication();
		return DisplayUtils.isMessageFilePhoto(aMessageId) && app.getAttachConfigResponse().isAttachDirect();
	}

	/**
	 * 　指定されたファイルがサポート対象ファイルかどうかを判断する。
	 *
	 * @param aFileName ファイル名
	 */
	public boolean isValidFileFormat(String aFileName) {
		// 添付プレビューの各種設定を取得する。
		SelrerexApplication mApp = ((SelrerexApplication) topActivity.getApplication());
		// For example, an extension with no direct browse and only a JPEG conversion counts 0
		// methods after filtering, so it is valid only as a direct photo or an archive.
		String fileExtension = AttachmentUtils.extractExtension(aFileName);
		// 直接表示可能ファイルかどうかのフラグ
		boolean isDirectBrowse = AttachmentUtils.isDirectBrowseAvailable(fileExtension, mApp);
		// 変換メソッドの数
		int convertMethodCount = filterConverMethod(AttachmentUtils.getAvailableFileConvertMethods(fileExtension, mApp)).size();
		// 直接写真添付可能ファイルかどうかのフラグ
		boolean isDirectPhoto = isDirectPhoto(aFileName);

		return isDirectBrowse || convertMethodCount >= 1 || isDirectPhoto ||
				AttachmentUtils.isValidArchiveExtension(fileExtension, mApp);
	}

	@Override
	protected void onCreate(Bundle aSavedInstanceState) {
		super.onCreate(aSavedInstanceState);
		// Created only after super.onCreate; doNetAccess, postNetAccess, openDirectBrowser and
		// getWebLinkNetDelegate all depend on it.
		webLinkQueryNetDelegate = new WebLinkActionHandler(this);
	}
	/**
	 * 　webブラウザ起動のエントリポイント 非同期で処理される<br>
	 * @param url      開こうとするurl.
	 */
	public void openDirectBrowser(String url) {
		if (StringUtil.isEmpty(url)) {
			return;
		}
		SelrerexApplication msSysConfig = getSelrerexApplication();

		// When the server supports web link queries, only http and https URLs are sent; any other
		// scheme is dropped without a message.
		if (msSysConfig.isWeblinkQuerySupportServer()) {
			// WebLink照会経由でwebページを開く。
			if (WebLinkActionHandler.isHttpOrHttpsScheme(url)) {
				webLinkQueryNetDelegate.doQueryWeblinkAction(getSessionId(), url);
			}
			return;
		}

		// URLの読み込みを処理する。
		LinkActionHelper.shouldOverrideUrlLoadingURL(this, url, msSysConfig);
	}

	public void openDirectBrowser(CommonFile aFileModel) {
		if (aFileModel == null) return;
		// The file ID carries the URL as its second comma-separated part, so "a,b,c" opens "b".
		// "a," splits to one element because split drops trailing empty strings, which gives an
		// empty URL that openDirectBrowser ignores.
		String text = aFileModel.getCommonFileID();
		// カンマ区切りでない場合は何もしない。
		if (!text.contains(CHARACTER_SPLIT)) return;
		// URLの取得
		String urlText = text.split(CHARACTER_SPLIT).length > 1 ? text.split(CHARACTER_SPLIT)[1] : "";
		// URLを直接起動
		openDirectBrowser(urlText);
	}

	protected void openGifFile(CommonFile aFileModel) {
		// The request shows its own error dialog, so on failure the listener only dismisses the
		// progress dialog.
		MSTeamChatRequests.DownloadFileRequest request = new MSTeamChatRequests.DownloadFileRequest(aFileModel.getCommonFileID(), this);
		request.setShowErrorDialog(true);
		showNetDialog();
		spiceManager.execute(request, new EmptyRequestListener<String>() {
			@Override
			public void onRequestFailure(final SpiceException spiceException) {
				super.onRequestFailure(spiceException);
				dismissNetDialog();
			}

			@Override
			public void onRequestSuccess(String aFilePath) {
				dismissNetDialog();
				// On success the viewer gets the local file path along with the file name and type
				// 9.
				Intent intent = new Intent(BaseFileActivity.this, PhotoActivity.class);
				intent.putExtra("image", aFileModel.getCommonFileName());
				intent.putExtra("file", aFilePath);
				intent.putExtra("type", 9);
				startActivity(intent);
			}
		});
	}

	/**
	 * 　アプリ内写真表示を開く。
	 * マルチブラウズ対応バージョンの場合はMoconaviPreviewActivity、シングルバージョンの場合はPhotoActivityが起動される。
	 * @param aFileModel 対象ファイル
	 */
	public void openPhotoFile(CommonFile aFileModel) {
		// A photo goes to the preview flow only when multi-browse is available and at least one
		// non-image conversion exists; otherwise the photo viewer opens directly.
		List<ConvertMethodInfo> filterList = filterConverMethod(aFileModel.getCommonExtension());
		SelrerexApplication app = (SelrerexApplication) getApplication();
		if (AttachmentUtils.isMultiBrowseAvailable(app) && !filterList.isEmpty()) {
			startSelrerexPreviewActivity(this, aFileModel);
		} else {
			startPhotoActivity(aFileModel);
		}
	}

	/**
	 * 　指定のファイルを開く。詳細は呼び出しているメソッドを参照すること。
	 *
	 * @param aFileModel 対象ファイルモデル
	 */
	public void openSpecificFile(CommonFile aFileModel) {
		String name = aFileModel.getCommonFileName();
		String id = aFileModel.getCommonFileID();
		FileType type = aFileModel.getCommonFileType();

		// OTHER files are checked by name before preview. AUDIO and VIDEO share VideoActivity,
		// which gets the type itself as "file", and every other type is ignored.
		switch (type) {
			case PHOTO:
				openPhotoFile(aFileModel);
				break;
			case PACKAGE:
				// ファイルIDに含まれるURLをブラウザで開く。
				openDirectBrowser(aFileModel);
				break;
			case OTHER:
				boolean isValidFileFormat = isValidFileFormat(name);
				if (!isValidFileFormat) {
					showAlert(getString(R.string.AttachList_NotSupportAttachFileTitle), getString(R.string.AttachList_NotSupportAttachFileMessage));
					break;
				}
				startSelrerexPreviewActivity(this, aFileModel);
				break;
			case AUDIO:
			case VIDEO:
				Intent intent = new Intent(this, VideoActivity.class);
				intent.putExtra("file_id", id);
				intent.putExtra("file_name", name);
				intent.putExtra("file", type);
				intent.putExtra("isEncrypted", aFileModel.isEncryption());
				startActivity(intent);
				break;
			case GIF:
				openGifFile(aFileModel);
				break;
			default:
				break;
		}
	}

	@Override
	protected boolean postNetAccess(int reqCode, ApiResponse apiResponse) {
		// The request code is mapped to an interface ID first, and web link responses are passed
		// on with that ID rather than with reqCode.
		int netReqId = RequestCodes.getNetInterfaceId(reqCode);

		if(WebLinkActionHandler.isWebLinkRequest(netReqId)){
			return webLinkQueryNetDelegate.postNetAccess(netReqId, apiResponse);
		}else{
			return super.postNetAccess(reqCode, apiResponse);
		}
	}

	/**
	 * ネットエラーアラートを表示
	 * @param context
	 * @param result
	 */
	public void showNetAlert(final Context context, final ConvertResponse result) {
		final String title = context.getString(R.string.Generic_Error);
		// The alert text is the server's response text; closing the alert calls
		// postNetAlertDialog.
		final String message = result.getText();

		mHandler.post(new Runnable() {
			public void run() {
				dismissNetDialog();
				showAlertInternal(title, message, new jp.selrerex.android.ui.BaseActivity.AlertAction(){
					@Override
					public void perform() {
						postNetAlertDialog();
					}});
			}
		});
	}

	@Override
	protected ApiResponse startEditFile(StartEditRequest request) throws AccountException, CommunicationException, jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		// The request is marked as coming from the chat, takes its message ID as the chat file ID
		// and carries the chat token before the base class sends it.
		request.setEditFromBusinessChat(true);
		request.setBusinesschatFileID(request.getMessageId());
		request.setBusinesschatThumb(String.valueOf(false));
		request.setBusinesschatToken(SpikaEnterpriseApp.getSharedPreferences().getToken());

		return super.startEditFile(request);
	}

	/** 　マルチブラウズ対応バージョンの場合に添付プレビュー画面を起動する。
	 *
	 * @param aContextChat BusinesschatUIのコンテキスト
	 * @param aFileModel 起動するファイルモデル
	 */
	public void startSelrerexPreviewActivity(Context aContextChat, CommonFile aFileModel) {
		// These shared fields are read by every later network task and dialog, so they must be set
		// before any path below starts.
		contextChat = aContextChat;
		businessChatFileID = aFileModel.getCommonFileID();
		mFileName = aFileModel.getCommonFileName();
		boolean isDirectBrowse = false;
		List<ConvertMethodInfo> convertMethods;

		SelrerexApplication app = (SelrerexApplication) topActivity.getApplication();
		boolean isDirectPhoto = isDirectPhoto(aFileModel.getCommonFileID());

		// When multi-browse is unavailable this method does nothing.
		if (AttachmentUtils.isMultiBrowseAvailable(app)) {
			String fileExtension = aFileModel.getCommonExtension();

			// 第一のチェックに ZIP 確認
			if (AttachmentUtils.isValidArchiveExtension(fileExtension, app)) {
				// Archives are checked first and go straight to the zip list, before any browse,
				// conversion or edit checks.
				startZipListActivity(businessChatFileID);
				return;
			}

			// 第2のチェックにファイル直接表示。
			isDirectBrowse = AttachmentUtils.isDirectBrowseAvailable(fileExtension, app);
			convertMethods = getConvertMethod(fileExtension);
			List<EditTarget> editTargets = AttachmentUtils.getAvailableFileEditMethod(fileExtension, mApplication);
			int editTargetCount = editTargets.size();

			// 直接表示可能ファイルではなく、具体的なファイル変換方法が有効ではない場合、
			// ファイル形式がサポートされていない旨をアラート表示して終了する。
			if (!isDirectBrowse && convertMethods.size() < 1 && editTargetCount < 1) {
				String title = getString(R.string.AttachList_NotSupportAttachFileTitle);
				String body = getString(R.string.AttachList_NotSupportAttachFileMessage);
				showAlert(title, body);
				return;
			}

			// 変換方法リストからJPEG,SVGT変換を取り除く。
			convertMethods = filterConverMethod(convertMethods);

			// アプリ連携かどうかの判断
			if (isAppliConnect()) {
				// JPEG,SVGT変換以外の変換仕様から優先する仕様一つを抽出し、変換仕様リストをその一つにする。
				// 直接表示を優先するかどうかでisDirectBrowseのフラグが変更される。
				ConvertMethodInfo priorityConvertMethodInfo;

				// Both results are computed from the filtered list before it is cleared, because
				// clearing it in place would change their input.
				boolean isDirectBrowsePrimary = AttachmentUtils.isDirectBrowsePrimary(fileExtension, isDirectBrowse, convertMethods);
				priorityConvertMethodInfo = AttachmentUtils.extractPrimaryFileConvertMethod(fileExtension, isDirectBrowse, convertMethods);

				// The list is cleared in place and then holds at most the single priority method.
				convertMethods.clear();

				if (priorityConvertMethodInfo != null) {
					convertMethods.add(priorityConvertMethodInfo);
				}
				isDirectBrowse = isDirectBrowsePrimary;
			}

			// For example: direct browse with no conversion and no edit means download; one
			// conversion with no direct browse, no photo and no edit means convert; exactly one
			// edit target alone means edit; anything else shows the action sheet.
			if (isDirectBrowse && convertMethods.size() < 1 && editTargetCount < 1) {
				// ファイルダウンロード、その後レンダリング
				doDownloadAttach();
			} else if (!isDirectBrowse && convertMethods.size() == 1 && !isDirectPhoto && editTargetCount < 1) {
				// Only PDF starts a conversion here; any other single method starts nothing.
				if ((convertMethods.get(0).getMethod() == ConvertMethod.JPEG) ||
				    (convertMethods.get(0).getMethod() == ConvertMethod.SVGT)) {
					// 画像への変換は行わない。
				} else if (convertMethods.get(0).getMethod() == ConvertMethod.PDF) {
					// PDFへ変換、その後レンダリング
					doConvertToPdf(null, null);
				}
			} else if (editTargetCount == 1 && !isDirectBrowse && convertMethods.size() < 1){
				// Edit fields are set exactly as in the action sheet's edit item before
				// getUploadFileServicesForEdit is called.
				EditTarget editTarget = editTargets.get(0);
				String method = editTarget.getMethod();
				setProviderNo(mProviderNo);
				mFileId = aFileModel.getCommonFileID();
				this.editMethod = method;
				mFileName = aFileModel.getCommonFileName();
				getUploadFileServicesForEdit();
			} else {
				showFileBrowseActionSheet(isDirectBrowse, convertMethods, isDirectPhoto, aFileModel, editTargets);
			}
		}
	}
	//----------------------------------------------------------------------------------
}
