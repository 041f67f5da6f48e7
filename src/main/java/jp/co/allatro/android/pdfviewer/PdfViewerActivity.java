/*
 * Shows a PDF whose bytes sit in the global object slot "PdfData" by rendering pages through a
 * bound PDF rendering service client. onStart binds the client, serviceConnected starts open() on
 * a background task, and its result either lays out the viewer, asks for a password, or shows an
 * alert. layout() builds the page slider, the paging main view and an annotation overlay on top,
 * then fills the toolbar. Slide show mode locks paging and switches the overlay between pointer
 * and line drawing, while the save action writes the bytes to a local file service whose presenter
 * reports back through the FileListView callbacks. onStop closes the document in the background
 * and then unbinds.
 */
package jp.co.allatro.android.pdfviewer;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.allatro.android.annotation.AnnotationView;
import jp.co.allatro.android.annotation.FlickListener;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClientObserver;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.localfile.LocalFileHolder;
import jp.selrerex.android.localfile.LocalFileServiceProviders;
import jp.selrerex.android.localfile.events.FileListView;
import jp.selrerex.android.resource.AppResources.DrawableRes;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.resource.AppResources.StyleRes;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.Callback;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.PagerDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.file.ErrorInfo;
import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Serves as the rendering client's observer, the main view's page listener, and the view that
 * saveDataPdf attaches to a local file presenter.
 */
public class PdfViewerActivity extends TimerBaseActivity implements PDFRenderingServiceClientObserver
		, PageChangeListener,
		FileListView {


	private PdfViewerMainView mMainView;
	private PagerDialog mPageSlider;
	/**
	 * Both references are set only in layout(), so they are empty until the document has opened.
	 */
	private WeakReference<View> mLayout;
	private WeakReference<AnnotationView> mAnnotationView;
	private FlickListener mAnnotaionCrossFlickListener;

	private boolean mPageSliderVisible;

	/**
	 * Read on AsyncTask worker threads in open() and close() as well as on the UI thread.
	 */
	private volatile PDFRenderingServiceClient mServiceClient;
	/**
	 * Stays 0 until opening succeeds; it bounds the page slider and decides whether the slider
	 * button is shown.
	 */
	private volatile int mPageCount;
	/**
	 * Starting at POINTER_ONLY means the first toggle through nextMode moves to LINE_ONLY.
	 */
	private AnnotationMode mAnnotationMode = AnnotationMode.POINTER_ONLY;
	private boolean mSlideShowMode = false;
	/**
	 * Holds the 1-based current page and is kept by mApplication.saveInstance keyed by class, not
	 * in the Bundle.
	 */
	private static class ActivityState implements Serializable {
		private static final long serialVersionUID = -4906843889071762594L;
		private int mCurrentPage = 1;
		public int getCurrentPage() {
			return mCurrentPage;
		}
		public void setCurrentPage(final int page) {
			mCurrentPage = page;
		}
	}

	/**
	 * Created in onResume when null, or replaced in onRestoreInstanceState, which the framework
	 * runs before onResume.
	 */
	private ActivityState mActivityData;
	private ToolbarItem backButton = null;
	private ToolbarItem serviceListButton = null;
	private ToolbarItem gotoPageButton = null;
	private ToolbarItem modeButton = null;
	private ToolbarItem laserButton = null;
	private ToolbarItem annotationButton = null;
	private ToolbarItem localFileButton = null;

	private ToolbarItem slideShowButton = null;
	private ToolbarItem logoutButton = null;
	private ToolbarItem zoomInButton= null;
	private ToolbarItem zoomOutButton= null;

	private LocalFileHolder localFileServiceProvider;
	/**
	 * The observer is given here, but the context is supplied only in onStart before binding.
	 */
	public PdfViewerActivity() {
		mServiceClient = new PDFRenderingServiceClient(this);
		mPageCount = 0;
	}
	/**
	 * Clears the three global slots so the PDF bytes are not kept after leaving, then asks for a
	 * collection.
	 */
	@Override
	protected boolean onBackActionFired() {
		setGlobalObject("PdfData", null);
		setGlobalObject("PdfName", null);
		setGlobalObject("PdfFrom",false);
		System.gc();
		return super.onBackActionFired();
	}

	@Override
	public void onBackPressed() {
		setGlobalObject("PdfData", null);
		setGlobalObject("PdfName", null);
		setGlobalObject("PdfFrom",false);
		System.gc();
		super.onBackPressed();
	}


	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		createToolbarIcon();
	}

	/**
	 * Builds every toolbar item once; setToolbarItem decides which appear. Galaho gets zoom
	 * buttons; other devices get annotation, laser, optional local file and slide show buttons.
	 * modeButton starts as localFileButton, which stays null when checkLocalFile returns false.
	 */
	private void createToolbarIcon (){
		backButton = createBackToolbarItem( this );
		if ( mApplication.getUserInterfaceType() == 1 ) {
			serviceListButton = createServiceListToolbarItem( this );
		}
		gotoPageButton = new ToolbarItem("Slider",
				getResources().getDrawable(DrawableRes.toolbar_viewer));
		// Toggles the slider using mPageSliderVisible; on Galaho the toolbar is disabled while the
		// slider is shown.
		gotoPageButton.setActionListener(() ->{
			if ( mPageSliderVisible ) {
				hidePageSlider();
			} else {
				showPageSlider();
				if ( isGalaho() ) {
					disableToolbar();
				}
			}

		});

		if ( isGalaho() ) {

			zoomInButton = new ToolbarItem("Expand",
					getResources().getDrawable(DrawableRes.toolbar_expand));
			zoomInButton.setActionListener(() -> {
				mMainView.zoomIn();
			});

			zoomOutButton = new ToolbarItem("Collapse",
					getResources().getDrawable(DrawableRes.toolbar_collapse));
			zoomOutButton.setActionListener(() -> {
				mMainView.zoomOut();
			});

		}else{


			annotationButton = new ToolbarItem("Annotate",
					getResources().getDrawable(DrawableRes.toolbar_pdf_edit));
			// The annotation and laser buttons run the same toggle and take turns as modeButton.
			annotationButton.setActionListener(() -> toggleAnnotationMode());

			if ( checkLocalFile() ){
				localFileButton = new ToolbarItem("LocalFile",
						getResources().getDrawable(DrawableRes.toolbar_local_service));
				localFileButton.setActionListener(() -> checkListLocalFiles());
			}

			laserButton= new ToolbarItem("Annotate",
					getResources().getDrawable(DrawableRes.toolbar_pdf_laser));
			laserButton.setActionListener(() -> toggleAnnotationMode());

			modeButton = localFileButton;

			slideShowButton = new ToolbarItem("SlideShow",
					getResources().getDrawable(DrawableRes.toolbar_baseline_play_arrow));
			slideShowButton.setActionListener(() -> {
				toggleSlideShowMode();
			});

		}

		logoutButton = new ToolbarItem("More",
			getResources().getDrawable(DrawableRes.toolbar_ic_more));
		logoutButton.setActionListener(() -> {
			showActionSheet();
		});
	}



	/**
	 * Returns true only when the intent has no "PdfFrom" extra and provider 9000 lists at least
	 * one offline service. Example: with the extra present the result is false whatever the list
	 * holds.
	 */
	private boolean checkLocalFile(){
		boolean fromLocal =false;
		if ( getIntent().hasExtra("PdfFrom")){
			fromLocal = getIntent().hasExtra("PdfFrom");
		}

		List<ServiceItem> services = LocalFileServiceProviders.getInstance()
				.getLocalFileServiceProvider(9000)
				.getLocalFileController()
				.getOfflineService();
		if ( fromLocal || services.size() <=0 ) return false;
		else return true;
	}

	/**
	 * Both callers reach this only after checkLocalFile found the list non-empty at that moment.
	 */
	private void checkListLocalFiles() {
		List<ServiceItem> services = LocalFileServiceProviders.getInstance()
				.getLocalFileServiceProvider(9000)
				.getLocalFileController()
				.getOfflineService();
		List<ActionSheetItem> actionSheetItems = new ArrayList<>();



			// A single service saves at once; with two or more, an action sheet lists one entry
			// per service with its logout button disabled.
			if ( services.size() == 1 ) {
				saveDataPdf(services.get(0).getProviderNo());

			} else {

				for ( ServiceItem item : services ) {
					ActionSheetItem actionSheetItem = new ActionSheetItem(item.getName());
					// Each lambda captures its own loop item, so every entry saves to its own
					// provider.
					actionSheetItem.setActinListener(() -> {
						saveDataPdf(item.getProviderNo());

					});
					actionSheetItems.add(actionSheetItem);
				}

				ActionSheetDialog dialog = createActionSheet();

				dialog.setLogoutButtonEnable(false);
				dialog.setActionSheetItems(actionSheetItems);
				showActionSheet(dialog);

			}

	}

	/**
	 * Writes the global PDF bytes under the global name to the chosen provider, then attaches this
	 * activity as the presenter's view so insert or err report the outcome. The provider is kept
	 * in a field so onDestroy can detach.
	 */
	private void saveDataPdf(int providerNo){

		byte[] dataPdf = (byte[])getGlobalObject("PdfData");
		String nameData = (String)getGlobalObject("PdfName");
		localFileServiceProvider = LocalFileServiceProviders.getInstance()
				.getLocalFileServiceProvider(providerNo);

		localFileServiceProvider.getLocalFileController()
				.writeFile(providerNo,nameData, dataPdf);


		localFileServiceProvider.getLocalFilePresenter().attachView(PdfViewerActivity.this);


	}

	/**
	 * Builds the list in a fixed order: back, optional service list, the slider button only with
	 * more than one page, zoom pair or mode and slide show, then More. A null entry keeps its slot
	 * empty. toArray fills an array of getToolbarDefaultSize, leaving trailing slots null when the
	 * list is shorter; any exception is only logged.
	 */
	private void setToolbarItem() {
		try {
			List<ToolbarItem> list = new ArrayList<ToolbarItem>();
			list.add( backButton );
			if ( serviceListButton != null ) {
				list.add( serviceListButton );
			}
			list.add( mPageCount > 1 ? gotoPageButton : null );

			if ( isGalaho() ) {
				list.add(zoomInButton);
				list.add(zoomOutButton);
			} else {
				list.add(modeButton);
				list.add(slideShowButton);
			}
			list.add(logoutButton);


			replaceToolbarItems( list.toArray( new ToolbarItem[ getToolbarDefaultSize() ] ) );
			updateToolbar();
		} catch( Exception e ) {
			Log.e( "PDFViewerAct", e.getLocalizedMessage() );
		}
	}

	@Override
	protected void onPause() {
		// The slider is dismissed here, not just hidden, so no dialog window stays open while
		// paused.
		if ( mPageSlider != null ) {
			mPageSlider.dismiss();
		}
		super.onPause();
	}

	/**
	 * Any touch or key first hides the slider, because onUserInteraction runs before the event is
	 * dispatched.
	 */
	@Override
	public void onUserInteraction() {
		hidePageSlider();
		super.onUserInteraction();
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		mApplication.saveInstance( this.getClass(), mActivityData );
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers a first launch, and a restore where restoreInstance gave back nothing.
		if ( mActivityData == null ) {
			mActivityData = new ActivityState();
		}
	}

	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		super.onRestoreInstanceState( savedInstanceState );
		mActivityData = (ActivityState)mApplication.restoreInstance( this.getClass() );
	}

	@Override
	protected void onDestroy() {
		// mMainView exists only if layout() ran, and the presenter is attached only after a save.
		if ( mMainView != null ) {
			mMainView.release();
		}

		if(localFileServiceProvider!=null) localFileServiceProvider.getLocalFilePresenter().detachView(this);
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
		mServiceClient.setContext(getApplicationContext());
		// Binding is repeated on each start; success continues in serviceConnected, failure only
		// shows an alert.
		if ( !mServiceClient.bindService() ) {
			showAlert(getString(StringRes.PdfViewer_PdfBrowse),
					getString(StringRes.PdfViewer_FailedBindService));

		}
	}

	@Override
	public void onStop() {
		// close() returns at once; the service is closed on a worker thread and unbound afterwards
		// on the UI thread, so unbinding always follows closing.
		close();
		super.onStop();
	}
	@Override
	public void serviceConnected() {
		open();
	}
	@Override
	public void pageChanged(int page) {
		mActivityData.setCurrentPage(page);
		mPageSlider.setCurrentPage(page);
	}

	private void changePage(int page) {
		mActivityData.setCurrentPage(page);
		mPageSlider.setCurrentPage(page);
		mMainView.changePage(page);
	}

	private void open() {
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				// The PDF bytes are read on the worker thread, and the service version chooses how
				// they are sent.
				byte[] data = (byte[])getGlobalObject("PdfData");
	            final String version = PDFRenderingServiceUtil.getPDFRenderingServiceVersion(mApplication);
	            // services other than version 1.0 take the data through postAndOpen
	            if (version == null || version.equals("1.0")) {
	                return mServiceClient.open(data);
	            } else {
	                return mServiceClient.postAndOpen(data);
	            }
			}
			@Override
			protected void onPostExecute(Integer result) {
				// result: page count, 0 = no browsable page, -2 = password required, -1 = open failed
				try{
					// onPostExecute runs on the UI thread; a positive result is the page count,
					// and layout() is run through mHandler.
					if ( result > 0 ) {
						mPageCount = result;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								layout();
							}
						});
					} else if ( result == 0 ) {
						String title = getString(StringRes.PdfViewer_PdfBrowse);
						String message = getString(StringRes.PdfViewer_BrowseablePageNotExist);
						showAlert(title, message);
					} else if ( result == -2 ) {
						FragmentManager fm = getSupportFragmentManager();
						// The dialog's callback authenticates with the entered password; on
						// success the page count comes from the client, and on failure an alert is
						// shown without showing the dialog again.
						PasswordFragment fragment = new PasswordFragment(PdfViewerActivity.this,
								new Callback<PasswordDialogFragment.PasswordFragment>() {
									@Override
									public void callback(PasswordFragment password) {
										if ( mServiceClient.authenticatePassword(password.getPassword()) ) {
											mPageCount = mServiceClient.getPageCount();
											mHandler.post(new Runnable() {
												@Override
												public void run() {
													layout();
												}
											});
										} else {
											String title = getString(StringRes.PdfViewer_PdfBrowse);
											String message = getString(StringRes.PdfViewer_FailedPassword);
											showAlert(title, message);
										}
									}
						});
						fragment.show(fm, "password_dialog");
					} else if ( result == -1 ) {
						String title = getString(StringRes.PdfViewer_PdfBrowse);
						String message = getString(StringRes.PdfViewer_FailedOpenFile);
						showAlert(title, message);
					}
				}catch (Exception e){
					Log.d("onPostExecute",e.getLocalizedMessage());
				}

			}
		}.execute((Void)null);
	}

	private void close() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				mServiceClient.close();
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				mServiceClient.unbindService();
			}
		}.execute((Void)null);
	}

	/**
	 * The slider's maximum is the page count; picking a page moves the main view and then hides
	 * the slider.
	 */
	private PagerDialog createPageSlider(int current) {
		mPageSlider = new PagerDialog( this, StyleRes.Selrerex_SvgtPager, isGalaho() );
		mPageSlider.setOwnerActivity(this);
		mPageSlider.setPageMax(mPageCount);
		mPageSlider.setCurrentPage(current);
		mPageSlider.setOnPageChangeListener(
			page -> {
				changePage(page);
				hidePageSlider();
			}
		);
		return mPageSlider;
	}

	private void showPageSlider() {
		if ( mPageSlider == null ) {
			return;
		}
		mPageSlider.show();
		mPageSliderVisible = true;
	}

	private void hidePageSlider() {
		if ( mPageSlider == null ) {
			return;
		}
		mPageSlider.hide();
		mPageSliderVisible = false;
	}

	private enum AnnotationMode {
		POINTER_ONLY,
		LINE_ONLY
	}

	/**
	 * Cycles through the values in declaration order, and null yields the first. Example:
	 * POINTER_ONLY has ordinal 0, so (0+1)%2=1 gives LINE_ONLY; LINE_ONLY gives (1+1)%2=0, back to
	 * POINTER_ONLY.
	 */
	private static AnnotationMode nextMode( AnnotationMode mode ) {
		AnnotationMode[] modes = AnnotationMode.values();
		if ( mode == null ) {
			return modes[0];
		}
		return modes[ (mode.ordinal() + 1) % modes.length ];
	}

	/**
	 * Needs mPageCount and mActivityData set. The slider must exist before changePage, which
	 * updates it.
	 */
	private void layout() {
		mPageSlider = createPageSlider(mActivityData.getCurrentPage());

		mMainView = new PdfViewerMainView(this, this);
		PageAdapter adapter = new PageAdapter(this, mServiceClient, mPageCount);
		mMainView.setAdapter(adapter);
		mMainView.setFocusable(true);
		mMainView.requestFocus();
		changePage(mActivityData.getCurrentPage());

		RelativeLayout layout = new RelativeLayout(this);
		mLayout = new WeakReference<View>(layout);
		setLayoutBackGround(layout);
		// The main view is added first and the annotation overlay second, so the overlay lies on
		// top of the pages.
		layout.addView(mMainView);
		mAnnotaionCrossFlickListener = new FlickListener() {
			// flicking turns the page unless lines are being drawn
			private void movePage( boolean forward ) {
				// In line mode flicks are ignored so strokes don't turn pages; otherwise pointer
				// marks are cleared before moving.
				AnnotationView annotationView = mAnnotationView.get();
				if ( annotationView != null ) {
					if ( annotationView.isLineMode ) {
						return;
					} else {
						annotationView.clearCanvas();
					}
				}
				mMainView.scrollToSidePage( forward, true );
			}

			@Override
			public void onFlickDownToUp() {

			}

			@Override
			public void onFlickLeftToRight() {
				// Left-to-right moves back a page, right-to-left moves forward, and vertical
				// flicks do nothing.
				movePage( false );
			}

			@Override
			public void onFlickRightToLeft() {
				movePage( true );
			}

			@Override
			public void onFlickUpToDown() {

			}
		};
		AnnotationView annotationView = new AnnotationView(getApplicationContext());
		mAnnotationView = new WeakReference<AnnotationView>(annotationView);
		// The overlay stays hidden until slide show mode calls setLaserMode.
		annotationView.setVisibility(View.GONE);

		// The listener is also stored in a field, so this activity keeps its own reference to it.
		annotationView.setWeakEventListener(mAnnotaionCrossFlickListener);
		layout.addView(annotationView);
		setContentView(layout);
		setToolbarItem();
	}	
	/**
	 * Acts only in slide show mode and with both weak references still set. LINE_ONLY enables
	 * drawing and shows the laser button; POINTER_ONLY, also reached through default, goes back to
	 * cursor mode. The toolbar is rebuilt so the swapped button appears.
	 */
	private void toggleAnnotationMode() {
		if ( mSlideShowMode == false ) {
			return;
		}
		AnnotationView annotationView = mAnnotationView.get();
		View layout = mLayout.get();
		if ( annotationView == null || layout == null ) {
			return;
		}
		mAnnotationMode = nextMode(mAnnotationMode);
		switch( mAnnotationMode ) {
		case LINE_ONLY:
			annotationView.isCursorMode = false;
			annotationView.isLineMode = true;
			modeButton = laserButton;
			break;
			default:
				case POINTER_ONLY:
					setLaserMode();
					break;
					
		}
		setToolbarItem();

	}


	/**
	 * Clears strokes, turns on cursor mode, shows the overlay and makes the annotation button the
	 * mode button.
	 */
	private void setLaserMode(){
		AnnotationView annotationView = mAnnotationView.get();
		annotationView.clearCanvas();
		annotationView.isCursorMode = true;
		annotationView.isLineMode = false;
		annotationView.setVisibility(View.VISIBLE);

		modeButton = annotationButton;

	}

	/**
	 * Entering locks paging, shows the overlay in pointer mode and requests the current
	 * configuration orientation. Leaving clears and hides the overlay, unlocks paging, restores
	 * the local file button and requests -1, which is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
	 */
	private void toggleSlideShowMode() {
		mSlideShowMode = !mSlideShowMode;
		int orientation = -1;
		AnnotationView annotationView = mAnnotationView.get();
		if ( mSlideShowMode ) {
			mMainView.lockPage();
			modeButton = laserButton;
			setLaserMode();
			// keep the current orientation during the slide show
			Configuration configuration = getResources().getConfiguration();
			orientation = configuration.orientation;
		} else {
			annotationView.clearCanvas();
			annotationView.setVisibility(View.GONE);
			mMainView.unlockPage();
			modeButton = localFileButton;
		}
		super.setRequestedOrientation(orientation);
		setToolbarItem();
		setLayoutBackGround(mLayout.get());
	}
	/**
	 * The slide show background replaces the dark screen background while the mode is on.
	 */
	private void setLayoutBackGround( View view ) {
		view.setBackgroundResource(mSlideShowMode ? DrawableRes.svgtbackground : android.R.drawable.screen_background_dark);
	}






	/**
	 * Among the presenter callbacks, only insert, err and start change this screen; the others do
	 * nothing here.
	 */
	@Override
	public void update(List<FileItem2> fileItem) {

	}

	@Override
	public void insert(FileItem2 fileItem) {
		// The presenter reports a saved file, so the progress dialog opened in start is dismissed
		// before the completion alert.
		dismissNetDialog();
		showAlert(getString(StringRes.complete),
				getString(StringRes.local_file_complete_save_message));
	}

	@Override
	public void remove(HashMap<String, Boolean> fileItem) {

	}

	@Override
	public void getLocalFile(byte[] fileItem) {

	}

	@Override
	public void onGetFileListToSort(List<FileItem2> fileList) {

	}

	@Override
	public void err(ErrorInfo errorInfo) {
		// Closes the progress dialog and shows the error text the presenter supplied.
		dismissNetDialog();
		showAlert(getString(StringRes.local_file_error_title),
				errorInfo.getError());
	}

	@Override
	public void isExpired(String error) {

	}

	@Override
	public void showActionSheet() {
		// The More sheet offers a save entry only when checkLocalFile allows it, and unlike the
		// provider picker its logout button is enabled.
		ActionSheetDialog dialog = createActionSheet();
		if (checkLocalFile()) {
			List<ActionSheetItem> actionSheetItems = new ArrayList<>();
			ActionSheetItem actionSheetItem = new ActionSheetItem(getString(StringRes.option_save));
			actionSheetItem.setActinListener(() -> checkListLocalFiles());
			actionSheetItems.add(actionSheetItem);
			dialog.setActionSheetItems(actionSheetItems);
		}
		dialog.setLogoutButtonEnable(true);
		showActionSheet(dialog);
	}

	@Override
	public boolean isSelectAllMode() {
		return false;
	}

	@Override
	public void changeDisplaySelectedCount() {

	}

	@Override
	public void start() {
		// Runs when the presenter begins an operation; insert or err later dismiss this dialog.
		showNetDialog(null, null, false);
	}

	@Override
	public void reload(List<FileItem2> fileItem) {

	}
}
