/*
 * Edits an annotation record's subject and note text, each through a TextBoxModalActivity opened
 * for a result. A returned string updates both the visible TextView and the record, and it marks
 * the screen as changed. The Save button requires a non-empty subject and then sends an
 * AnnotationQuery through startNetAccess; doNetAccess passes it to CrmService and postNetAccess
 * returns the SearchResult to the caller before finishing. While there are unsaved changes, back
 * from the toolbar or the hardware key asks for confirmation first. The record and the changed
 * flag survive instance-state saving through the application object, not the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.state.UpdatableData;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.AnnotationQuery;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * アノテーション編集画面アクティビティ.
 *
 */
public class AnnotationEditActivity extends TimerBaseActivity {

	/**
	 * Used only for the debug log of the update result's total count.
	 */
	private String TAG = AnnotationEditActivity.class.getSimpleName();

	/**
	 * Request codes for the two modal editors; onActivityResult uses them to tell which field
	 * returned.
	 */
	public final static int RESULT_FOR_SUBJECT_EDIT = 111;
	public final static int RESULT_FOR_NOTETEXT_EDIT = 112;

	/**
	 * Intent extra keys a caller must use to pass the record and its context; RESULT_DATA_KEY
	 * carries the SearchResult back.
	 */
	public static final String ANNOTATION_OBJECT_KEY = "EntityObject";
	public static final String PROVIDER_NO_KEY = "ProviderNo";
	public static final String OBJECT_ID_KEY = "ObjectId";
	public static final String PARENT_ENTITY_ID_KEY = "parentEntityId";
	public static final String PAGE_NO_KEY = "pageNo";
	public static final String RESULT_DATA_KEY = "EntityObjectsResponse";

	/** アノテーション更新 */
	public final static int STATUS_UPDATE_ANNOTATION = 1110;

	private TextView mSubjectView;
	private TextView mNoteTextView;
	private EntityRecord mData;

	/**
	 * Becomes true on any OK result from either editor, even when the text is unchanged; it
	 * decides whether back needs confirmation.
	 */
	private boolean mUpdate = false;

	/**
	 * Taken from the intent in onCreate: a missing provider number reads as -1 and a missing page
	 * number as 1.
	 */
	private int mProviderNo;
	private String mObjectId;
	private String mParentEntityId;
	private int mPageNo;

	/**
	 *
	 * アノテーション更新 
	 */
	private void doUpdateAnnotation() {
		String sessionId = getSessionId();
		int providerNo = mProviderNo;
		String parentEntityId = mParentEntityId;
		String entityObjectId = mObjectId;
		// Subject and note text come from the record rather than the views; onActivityResult keeps
		// the record in step with each edit.
		String annotationId = mData.getAttrValue("annotationid");
		String subject = mData.getAttrValue("subject");
		String notetext = mData.getAttrValue("notetext");
		int pageNo = mPageNo;
		boolean count = true;
		AnnotationQuery.AnnotationBuilder builder = new AnnotationQuery.AnnotationBuilder(parentEntityId, entityObjectId, annotationId, subject, notetext);
		// The request also carries the page number from the intent and a count flag set to true.
		AnnotationQuery req = new AnnotationQuery(sessionId, providerNo,
				entityObjectId, annotationId, builder,
				30, pageNo, count);
		showNetDialog(getString(StringRes.NetDialog_UpdateAnnotation));
		startNetAccess(STATUS_UPDATE_ANNOTATION, req);
	}

	/**
	 * 
	 * ツールバーの作成
	 */
	private void prepareToolbar() {
		// Only the last slot holds a button, Save.
		ToolbarItem[] items = { null,
				null,
				new ToolbarItem("Save",
						getResources().getDrawable(
								DrawableRes.toolbar_exec_save)) };

		items[2].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				String subject = mData.getAttrValue("subject");
				// An empty subject shows an alert and sends no request.
				if (StringUtil.isEmpty(subject)) {
					String title = getString(StringRes.AnnotationEdit_AlertTitle);
					String message = getString(StringRes.AnnotationEdit_AlertNoSubject);
					showAlert(title, message);
					return;
				}
				doUpdateAnnotation();
			}
		});
		addToolbarItems(items);
	}

	/**
	 *
	 * 保存の確認表示
	 */
	private void showUnsaveConfirmDialog() {
		String title = getString(StringRes.YesNo_NoticeTitle);
		String message = getString(StringRes.YesNo_CancelBeforeSave);

		YesNoListener selectedAction = new YesNoListener() {
			@Override
			public void performYes() {
				// Yes discards the edits by finishing without setting a result.
				AnnotationEditActivity.this.finish();
			}

			@Override
			public void performNo() {
				// nothing
			}
		};
		showYesNoDialog(title, message, selectedAction);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.annotation_edit);

		Intent intent = this.getIntent();
		mData = (EntityRecord) intent
				.getSerializableExtra(ANNOTATION_OBJECT_KEY);
		// A missing extra is replaced by an empty record, so the getAttrValue calls below and the
		// Save action have a record to read.
		if (mData == null) {
			mData = new EntityRecord();
		}

		mProviderNo = intent
				.getIntExtra(PROVIDER_NO_KEY, -1);
		mObjectId = intent.getStringExtra(OBJECT_ID_KEY);
		mParentEntityId = intent.getStringExtra(PARENT_ENTITY_ID_KEY);
		mPageNo = intent.getIntExtra(PAGE_NO_KEY, 1);

		// Subjectの表示設定
		TextView titleView = (TextView) findViewById(
						IdRes.AnnotationEdit_Subject).findViewById(IdRes.InputTextView_Title);
		titleView.setText(getString(StringRes.AnnotationEdit_Subject));
		mSubjectView = (TextView) findViewById(IdRes.AnnotationEdit_Subject)
				.findViewById(IdRes.InputTextView_Content);
		String subject = mData.getAttrValue("subject");
		if (!StringUtil.isEmpty(subject)) {
			mSubjectView.setText(subject);
		}
		ImageButton btn = (ImageButton) findViewById(IdRes.AnnotationEdit_Subject)
				.findViewById(IdRes.InputTextView_EditBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AnnotationEditActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", getString(StringRes.AnnotationEdit_Subject));
				intent.putExtra("PropertyType", RequestParam.crmAnnotationSubject);
				// The modal starts from the text currently shown; the note-text editor below also
				// sends InputAreaMode 2, which the subject editor does not.
				intent.putExtra("InitialValue", mSubjectView.getText().toString());
				
				startActivityForResult(intent, RESULT_FOR_SUBJECT_EDIT);
			}
		});

		// NoteTextの表示設定
		TextView titleView1 = (TextView) findViewById(
						IdRes.AnnotationEdit_NoteText).findViewById(IdRes.InputTextView_Title);
		titleView1.setText(getString(StringRes.AnnotationEdit_NoteText));
		mNoteTextView = (TextView) findViewById(IdRes.AnnotationEdit_NoteText)
				.findViewById(IdRes.InputTextView_Content);
		String notetext = mData.getAttrValue("notetext");
		if (!StringUtil.isEmpty(notetext)) {
			mNoteTextView.setText(notetext);
		}
		ImageButton btn1 = (ImageButton) findViewById(IdRes.AnnotationEdit_NoteText)
				.findViewById(IdRes.InputTextView_EditBtn);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AnnotationEditActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", getString(StringRes.AnnotationEdit_NoteText));
				intent.putExtra("PropertyType", RequestParam.crmAnnotationNoteText);
				intent.putExtra("InitialValue", mNoteTextView.getText().toString());
				intent.putExtra("InputAreaMode", 2);
				
				startActivityForResult(intent, RESULT_FOR_NOTETEXT_EDIT);
			}
		});

		// ツールバーの作成
		prepareToolbar();
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Set before checking the request code, so an OK from any launched activity counts as
			// a change.
			mUpdate = true;
			if (requestCode == RESULT_FOR_SUBJECT_EDIT) {
				// The returned value is read from the "Result-String" extra, so an OK result is
				// expected to carry data.
				String subject = data.getStringExtra("Result-String");
				mSubjectView.setText(subject);
				mData.addAttrVal("subject", subject);
			} else if (requestCode == RESULT_FOR_NOTETEXT_EDIT) {
				String notetext = data.getStringExtra("Result-String");
				mNoteTextView.setText(notetext);
				mData.addAttrVal("notetext", notetext);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back押下時制御.
	 */
	@Override
	protected boolean onBackActionFired() {
		// With changes pending, this shows the confirmation and returns false instead of letting
		// the base class go back.
		if (mUpdate) {
			showUnsaveConfirmDialog();
			return false;
		} else {
			return super.onBackActionFired();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The hardware back key takes the same check, so both back paths ask before discarding
			// edits.
			if (mUpdate) {
				showUnsaveConfirmDialog();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The record and flag are kept in the application per activity class; the record does not
		// have to fit in the Bundle.
		UpdatableData staticData = new UpdatableData();
		staticData.setData(mData);
		staticData.setUpdate(mUpdate);
		// ApplicationへのActivity別Object保存指示
		mApplication.saveInstance(this.getClass(), staticData);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// ApplicationへのActivity別Object復元指示
		UpdatableData staticData = (UpdatableData) mApplication.restoreInstance(this
				.getClass());
		// When nothing was saved for this class, the fields keep the values set in onCreate.
		if (staticData != null) {
			mData = staticData.getData();
			mUpdate = staticData.isUpdate();

			String subject = mData.getAttrValue("subject");
			// Empty values are shown as an empty string so the view is cleared instead of keeping
			// stale text.
			if (StringUtil.isEmpty(subject)) {
				subject = "";
			}
			mSubjectView.setText(subject);
			String notetext = mData.getAttrValue("notetext");
			if (StringUtil.isEmpty(notetext)) {
				notetext = "";
			}
			mNoteTextView.setText(notetext);
		}
	}

	@Override
	protected ApiResponse doNetAccess(int reqestCode, ApiRequest request)
			throws McopBaseException {
		ApiResponse apiResponse = null;
		switch (reqestCode) {
		// アノテーション情報更新
		case STATUS_UPDATE_ANNOTATION:
			apiResponse = updateAnnotation((AnnotationQuery) request);
			break;
		default:
			apiResponse = super.doNetAccess(reqestCode, request);
			break;
		}
		return apiResponse;
	}

	/**
	 * アノテーション情報更新
	 * 
	 * @param request
	 * @return search response
	 * @throws SessionException
	 * @throws AccountException
	 * @throws SslConnectionException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ValidationException
	 * @throws CommunicationException
	 * @throws ResourceException
	 */
	private SearchResult updateAnnotation(AnnotationQuery request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.updateAnnotation(request);
	}

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {
		// If the base class reports failure, the response is not touched and the screen stays
		// open.
		if (!super.postNetAccess(requestCode, response)) {
			return false;
		}
		switch (requestCode) {
		case STATUS_UPDATE_ANNOTATION:
			SearchResult sr = (SearchResult) response;
			if (isDebugMode()) {
				Log.v(TAG, String.format("totalCount [%d]", sr.getTotalCount()));
			}
			Intent intent = new Intent();
			// The caller receives the SearchResult from the server with RESULT_OK before this
			// screen finishes.
			intent.putExtra(RESULT_DATA_KEY, sr);
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		}
		// Runs on the success path after finish is requested, so the progress dialog is closed.
		dismissNetDialog();
		return true;
	}
}
