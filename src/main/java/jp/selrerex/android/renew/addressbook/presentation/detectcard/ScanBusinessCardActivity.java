/*
 * Runs a camera screen that captures business card images, either by finding card outlines in live
 * preview frames or with a plain shutter shot, and queues each saved image to a bound upload
 * service. Preview frames go from the camera callback into a PublishSubject and through
 * CardDetector stages on a new thread. Results come back on the main thread, where outlines are
 * drawn and cropped bitmaps are previewed. Pressing the shutter turns the latest crops into
 * ScanCardModel entries in listBitmap, which is shared with the list screen through the global
 * object "AddressScan" and reloaded in onResume. When isEditCard is set, only the outline closest
 * to the centre is kept, and the captured card is confirmed through UploadCardDialog before the
 * result is returned to the caller.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.R2;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.model.ScanCardModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.AvatarImageUtil;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.custom.LabeledSwitch;
import jp.selrerex.android.renew.addressbook.presentation.custom.ShutterButtonImageView;
import jp.selrerex.android.renew.addressbook.presentation.custom.ToggleableView;
import jp.selrerex.android.renew.addressbook.presentation.custom.listener.SwitchListener;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.contract.ScanBusinessCardContract;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.dialog.UploadCardDialog;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.connection.UploadServiceConnection;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.result.UploadResult;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressListResponse;
import jp.selrerex.common.data.address2.AddressResult;

import org.opencv.android.OpenCVLoader;

public class ScanBusinessCardActivity extends BaseContactActivity<ScanCardView, ScanBusinessCardContract>
        implements ScanCardView, UploadCardService.UploadListener, UploadCardDialog.UpdateScanCardListener {

    @BindView(R2.id.pb_loading)
    ProgressBar pbLoading;

    @BindView(R2.id.container_preview)
    LinearLayout containerPreview;

    @BindView(R2.id.rl_scan_card)
    RelativeLayout rlScanCard;

    @BindView(R2.id.rl_camera_focus)
    RelativeLayout rlCameraFocus;

    @BindView(R2.id.iv_photo)
    ShutterButtonImageView ivPhoto;

    @BindView(R2.id.iv_flash)
    ImageView ivFlash;

    @BindView(R2.id.iv_next_screen)
    ImageView ivNextScreen;

    @BindView(R2.id.rl_camera_view)
    FrameLayout rlCameraView;

    @BindView(R2.id.iv_last_taken_photo)
    ImageView ivLastTakenPhoto;

    @BindView(R2.id.rl_image_card_view)
    LinearLayout rlImageCardView;

    @BindView(R2.id.tv_count_image)
    TextView tvCountImage;

    @BindView(R2.id.tv_card_side)
    TextView tvCardSide;

    @BindView(R2.id.tv_switch_camera)
    TextView tvSwitchCamera;

    @BindView(R2.id.labeled_switch)
    LabeledSwitch labeledSwitch;

    @BindView(R2.id.rl_header_camera_bar)
    RelativeLayout headerCameraBar;

    @BindView(R2.id.fl_root_view)
    FrameLayout flRootView;

    @BindView(R2.id.rl_switch_camera)
    RelativeLayout rlSwitchCamera;

    @BindView(R2.id.root_view)
    LinearLayout rootView;

    @Inject ScanBusinessCardPresenter scanBusinessCardPresenter;

    /**
     * Created in init and added as the first child of flRootView; its camera is released in
     * onPause and reacquired in onResume.
     */
    private CameraPreview cameraPreview;
    /**
     * Subscription to the whole detection pipeline, created once in init and disposed in
     * onDestroy.
     */
    private Disposable scanCardSubject;

    private static final String TAG = ScanBusinessCardActivity.class.getSimpleName();
    private static final String KEY_CONTACT_ID = "contactId";
    private static final String KEY_FOLDER_ID = "folderId";
    private static final String KEY_BASE_INFO = "baseInfo";
    private static final String KEY_SCAN_CARD_ITEM = "scanCardItem";
    /**
     * Key under which a child screen's result Intent carries the AddressEntry, read when a
     * KEY_EDIT_ADD_CARD result arrives.
     */
    private static final String KEY_ADDRESSHOLDER = "updateHolder";
    private static final String KEY_PROVIDER_NO = "providerNo";
    /**
     * Any non-null value under this key turns on edit mode for the whole screen.
     */
    private static final String KEY_EDIT_OR_ADD_CARD = "editCard";
    private static final String KEY_IMAGE_TYPE = "imageType";
    private static final String KEY_IS_SHOW_CARD = "KEY_IS_SHOW_CARD";
    /**
     * Built once in onCreate and shown only when the shutter is pressed in auto mode while no card
     * is detected; isShowing keeps it from being shown twice.
     */
    private Dialog dialogDetectCard;
    /**
     * Request code used by start, and also matched in onActivityResult to read the returned
     * AddressEntry.
     */
    public static final int KEY_EDIT_ADD_CARD = 1234;
    private Unbinder unbinder;
    private int mProviderNo;
    private String mFolderId;
    private String mContactId;
    // bật tắt flash
    private boolean isFlash = false;
    /**
     * Request code for the list screen; a RESULT_OK from it sets isChangeContact, so that leaving
     * this screen later reports RESULT_OK.
     */
    public static final int CODE_RESULT_CHANGE_CONTACT = 0x6D;
    private boolean isChangeContact = false;
    /**
     * Picks the side flag (1 or 0) stored in each new ScanCardModel, and turns on the front/back
     * handling in getImageFromTakePhoto.
     */
    private boolean isSwitchCamera = false;
    /**
     * Outlines last drawn on drawView; autoScanCard only proceeds when this list has as many
     * entries as listTmpBitmap.
     */
    private List<Path> pathList = new ArrayList<>(); // mảng các path
    /**
     * Index of the outline that addEditCard picked as nearest the centre; the subscriber also uses
     * it to take the matching crop from the same frame.
     */
    private int posBound = 0;
    /**
     * When true, the shutter saves the detected crops; when false, it calls
     * cameraPreview.takePhoto instead.
     */
    private boolean autoScan = true;
    /**
     * Set to the opposite of autoScan each time the switch is toggled.
     */
    private boolean checkAutoScan = false;
    /**
     * Cap on stored cards, checked in takePhoto; the same limit appears as the literal 30 in
     * autoScanCard and animationMoveCard.
     */
    private static final int MAX_NUMBER_SCAN = 30;
    /**
     * Reset to 0 whenever auto scan is switched off.
     */
    int numberTakePhoto = 0;
    /**
     * True while the most recently processed frame produced at least one cropped card.
     */
    private boolean checkDetectCard = false;
    /**
     * Crops from the latest frame that had a detection; in edit mode this is cut down to the
     * single crop at posBound.
     */
    private List<Bitmap> listTmpBitmap = new ArrayList();
    DrawView drawView;
    static {
        if (!OpenCVLoader.initDebug()) {
            Log.v(TAG, "init OpenCV");
        }
    }

    /**
     * Non-null only while a delayed hide of the preview strip is pending after frames with no
     * card; a later detection cancels it and sets it back to null.
     */
    Handler handler;

    // Kích thước ảnh
    private static final int SIZE = 200;

    /**
     * Called by UploadCardDialog; the stored flag decides in onChangeCard whether the old image is
     * replaced by uploading the new one.
     */
    @Override
    public void onCheckboxClick(boolean isCheckReplace) {
        this.isCheckReplace = isCheckReplace;
    }

    private UploadServiceConnection uploadServiceConnection;
    /**
     * Captured cards in capture order; each new card's id is one more than the id of the last
     * entry (see getIdCard).
     */
    private ArrayList<ScanCardModel> listBitmap = new ArrayList<>();
    private String imageType;
    /**
     * Edit-mode marker taken from the intent; null means the normal multi-card add flow.
     */
    private String isEditCard = null;
    private boolean isCheckReplace = false;
    private boolean isShowDialog = true;

    /**
     * Bridge from the camera preview callback to the detection pipeline; each preview frame is
     * emitted here as a CameraFrame.
     */
    private io.reactivex.subjects.PublishSubject<CameraFrame> subject = io.reactivex.subjects.PublishSubject.create();
    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.activity_camera_detect_card;
    }

    /**
     * In auto mode, shows the strip of detected crops and hides the focus area; in manual mode,
     * does the reverse.
     */
    protected void changeOnOffAuto(boolean checked) {
        containerPreview.setVisibility(checked ? View.VISIBLE : View.GONE);
        rlCameraFocus.setVisibility(checked ? View.GONE : View.VISIBLE);

    }

    @Override
    protected int getResLayoutIndicator() {
        return AppResources.Id.pb_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before the extras are read, because the extras block writes to views that
        // only exist once ButterKnife has bound them.
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_camera_detect_card);

        init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mProviderNo = bundle.getInt(KEY_PROVIDER_NO);
            mFolderId = bundle.getString(KEY_FOLDER_ID);
            mContactId = bundle.getString(KEY_CONTACT_ID);
            isEditCard = bundle.getString(KEY_EDIT_OR_ADD_CARD);
            imageType = bundle.getString(KEY_IMAGE_TYPE);
            isShowDialog = bundle.getBoolean(KEY_IS_SHOW_CARD);
            // The front/back side switch is shown only in edit mode; its label reads front_side
            // only when imageType equals cardFrontSide's string, and back_side otherwise.
            rlSwitchCamera.setVisibility( isEditCard != null ? View.VISIBLE : View.GONE);
            tvSwitchCamera.setText(getString(imageType != null && imageType.equals(ContactField.cardFrontSide.toString())
                    ? AppResources.ResString.front_side : AppResources.ResString.back_side));
        }

        // When the service connects, it is given the current session id and provider number;
        // onResume applies the same configuration again if the service is already bound.
        uploadServiceConnection = new UploadServiceConnection() {
            @Override
            protected void onServiceAvailable(final UploadCardService service) {
                super.onServiceAvailable(service);
                service.setConfiguration(new UploadCardService.UploadConfiguration(getSessionId(), mProviderNo));
            }
        };

        uploadServiceConnection.bind(this);

        // Only builds the notice dialog here; takePhoto shows it later when needed.
        showDialogNoticeDetect();
        if (!listBitmap.isEmpty())
            listBitmap.clear();
    }

    /**
     * Binds the views, inserts the camera preview beneath the other children of flRootView, starts
     * the detection pipeline, and sets up the auto-scan switch and the flash icon.
     */
    private void init() {
        unbinder = ButterKnife.bind(this);
        cameraPreview = new CameraPreview(this);
        cameraPreview.init();
        flRootView.addView(cameraPreview, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Each preview frame is wrapped with its camera into a CameraFrame and pushed into
        // subject, which feeds scanCard.
        cameraPreview.setCallback((byteArray, camera) -> {
            CameraFrame cameraFrame = new CameraFrame();
            cameraFrame.data = byteArray;
            cameraFrame.camera = camera;
            subject.onNext(cameraFrame);
        });
        rlCameraView.setOnClickListener(v -> cameraPreview.focus());
        drawView = findViewById(AppResources.Id.draw_layout);
        // Subscribed exactly once per activity; frames emitted before this line would be lost,
        // because a PublishSubject does not replay them.
        scanCard(drawView);
        labeledSwitch.setOn(autoScan);
        labeledSwitch.setOnToggledListener(new SwitchListener() {
            // Turning auto scan off also resets numberTakePhoto; in both directions the overlay is
            // cleared and the preview/focus visibility is swapped.
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                autoScan = isOn;
                if (autoScan)
                    checkAutoScan = false;
                else {
                    checkAutoScan = true;
                    numberTakePhoto = 0;
                }
                drawView.clearCanvas(isOn);
                drawView.invalidate();
                changeOnOffAuto(autoScan);

            }
        });
        labeledSwitch.setColorOn(getResources().getColor(
                ContactSettingThemes.getInstance().getPrimaryColorRes()));
        // Flips the icon's drawable level between 0 and 1; it is called here once and again on
        // every flash toggle, so the level keeps alternating with isFlash.
        changeColorBtnFlash();
    }

    /**
     * Frames go through RGB conversion, a resize to SIZE x SIZE, ratio calculation and outline
     * detection. concatMap keeps frames in order and lets each frame finish before the next one
     * starts.
     */
    private void scanCard(DrawView drawView) {
        scanCardSubject = subject
                .concatMap(cameraFrame -> CardDetector
                        .getRgbMat(new DetectionState(), cameraFrame.data, cameraFrame.camera))
                .concatMap(detectionState -> CardDetector.resize(detectionState, SIZE, SIZE))
                .map(detectionState -> {
                    // Ratios used to map results from the small image back to full size and to the
                    // screen; for example, with an original 1080 px high and a resized 200 px
                    // high, resizeRatio is 5.4, and with a 1920 px preview cameraRatio is about
                    // 1.78.
                    detectionState.resizeRatio = (float) detectionState.oriMat.height()
                            / detectionState.resizeMat.height();
                    detectionState.cameraRatio = (float) cameraPreview.getHeight() / detectionState.oriMat.height();
                    return detectionState;
                }).concatMap(detectionState -> detectRect(detectionState))
                .compose(mainAsync())
                .subscribe(detectionState -> {
                    if (drawView != null) {
                        // In edit mode the outline list is cut down to the one closest to the
                        // centre; in add mode every outline found is drawn.
                        if (isEditCard != null) {
                            if (detectionState.cameraPathList != null)
                                pathList = addEditCard((ArrayList<Path>) detectionState.cameraPathList);
                        } else
                            pathList = detectionState.cameraPathList;
                        drawView.setPathList(pathList);
                        drawView.invalidate();
                        // A frame with crops marks a detection, shows the crops and cancels any
                        // pending hide of the preview strip.
                        if (!detectionState.bitmaps.isEmpty()) {
                            checkDetectCard = true;
                            listTmpBitmap = detectionState.bitmaps;
                            if (isEditCard != null) {
                                // listTmpBitmap is the same list object as detectionState.bitmaps,
                                // so the chosen crop is saved in a local before the list is
                                // cleared and refilled with just that crop.
                                Bitmap bitmap = detectionState.bitmaps.get(posBound);
                                if (bitmap != null) {
                                    listTmpBitmap.clear();
                                    listTmpBitmap.add(bitmap);
                                }
                            }
                            addCurrentCard(listTmpBitmap);
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }
                        } else {
                            checkDetectCard = false;
                            // Only one delayed hide is posted per run of empty frames; the
                            // non-null handler stops each later empty frame from re-posting it,
                            // and the strip clears 2 seconds after detection stops.
                            if (handler == null) {
                                handler = new Handler();
                                handler.postDelayed(() -> {
                                    if (containerPreview != null) {
                                        containerPreview.removeAllViews();
                                        containerPreview.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            }
                        }
                    }
                });
    }

    /**
     * Runs monochrome conversion, contour extraction and path building in sequence on the same
     * DetectionState.
     */
    private Observable<DetectionState> detectRect(DetectionState detectionState) {
        return Observable.just(detectionState)
                .concatMap(CardDetector::getMonochromeMat)
                .concatMap(CardDetector::getContoursMat)
                .concatMap(CardDetector::getPath);
    }

    /**
     * Keeps only the path whose bounding-box centre lies closest to the centre of flRootView,
     * found by Euclidean distance. For example, a frame centre of (540, 960) and a box centre of
     * (600, 1040) give sqrt(3600 + 6400) = 100. Because the test uses <=, a tie goes to the later
     * index. The input list is changed in place and returned. An empty list comes back unchanged,
     * and posBound keeps its previous value.
     */
    public ArrayList<Path> addEditCard(ArrayList<Path> paths) {
        int centerXFrameLayout = (int) flRootView.getX() + flRootView.getWidth() / 2;
        int centerYFrameLayout = (int) flRootView.getY() + flRootView.getHeight() / 2;
        ArrayList<Double> disItemBounds = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            RectF bound = new RectF();
            paths.get(i).computeBounds(bound, false);
            int centerXItem = (int) bound.centerX();
            int centerYItem = (int) bound.centerY();
            disItemBounds.add(Math.sqrt(Math.pow(centerXFrameLayout - centerXItem, 2) + Math
                    .pow(centerYFrameLayout - centerYItem, 2)));
        }
        if (disItemBounds.size() > 0) {
            double minValueDistance = disItemBounds.get(0);
            for (int i = 0; i < disItemBounds.size(); i++) {
                if (disItemBounds.get(i) <= minValueDistance) {
                    minValueDistance = disItemBounds.get(i);
                    posBound = i;
                }
            }
            Path path = paths.get(posBound);
            paths.clear();
            paths.add(path);
        }
        return paths;
    }

    /**
     * Rebuilds the preview strip from scratch, giving each crop an equal share of the width; for
     * example, a 900 px strip holding 3 crops gives each one 300 px at the full strip height.
     */
    public void addCurrentCard(List<Bitmap> listBitmap) {
        if (containerPreview == null)
            return;
        containerPreview.setVisibility(autoScan ? View.VISIBLE : View.GONE);
        containerPreview.removeAllViewsInLayout();
        for (int i = 0; i < listBitmap.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(listBitmap.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (containerPreview.getWidth() / listBitmap.size()), containerPreview.getHeight());
            imageView.setLayoutParams(layoutParams);
            containerPreview.addView(imageView);
            containerPreview.invalidate();
        }
    }

    /**
     * Does nothing until at least one card has been captured; edit mode opens the confirm dialog,
     * and add mode opens the list screen.
     */
    @OnClick(R2.id.iv_next_screen)
    public void nextScreenScan() {
        if (listBitmap.size() > 0) {

            if (isEditCard != null)
                editOrAddCard();
            else
                intentScanActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views, unbinds and stops the upload service, drops the shared card list and
        // disposes the detection pipeline before the base class is destroyed.
        enableToolbar();
        if (unbinder != null)
            unbinder.unbind();
        if (uploadServiceConnection != null)
            uploadServiceConnection.unbind(this);
        removeGlobalObject("AddressScan");
        stopService();
        if (scanCardSubject != null && !scanCardSubject.isDisposed()) {
            scanCardSubject.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while paused, so onResume must acquire it again.
        if (cameraPreview != null)
            cameraPreview.releaseCameraInstance();

    }

    @Override
    protected void onResume() {
        super.onResume();
        disableToolbar();

        // Asks for focus half a second after resuming; the null check covers the case where the
        // activity is finished before the delay runs out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cameraPreview != null)
                    cameraPreview.focus();
            }
        }, 500);
        // If no camera can be acquired, the screen closes; otherwise the saved flash state is
        // applied to the new camera instance.
        if (cameraPreview == null || !cameraPreview.setCameraInstance()) {
            finish();
        } else {
            cameraPreview.turnFlashlightOff(isFlash);
        }
        // In add mode, reloads the card list that the list screen may have replaced while this
        // screen was in the background.
        if (isEditCard == null)
            updateListFileScan();
        containerPreview.setVisibility(View.GONE);
        showListCardScan();
        if (uploadServiceConnection.getService() != null) {
            uploadServiceConnection.getService()
                    .setConfiguration(new UploadCardService.UploadConfiguration(getSessionId(),
                            mProviderNo));
        }
    }

    /**
     * Takes over the shared list only when one was stored; otherwise the current listBitmap is
     * kept.
     */
    private void updateListFileScan() {
        if ((ArrayList<ScanCardModel>) getGlobalObject("AddressScan") != null) {
            listBitmap = (ArrayList<ScanCardModel>) getGlobalObject("AddressScan");
        }
    }

    /**
     * With no captured cards the screen closes at once; otherwise the user must confirm, because
     * the unsent captures would be lost.
     */
    @OnClick(R2.id.iv_close)
    public void onClose() {
        if (listBitmap.isEmpty())
            exitScanCard();
        else
            showDialogExit();
    }

    /**
     * Reports RESULT_OK only when the list screen has signalled a contact change; otherwise it
     * falls back to the default back behaviour.
     */
    private void exitScanCard() {
        if (isChangeContact) {
            setResult(RESULT_OK);
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    protected ScanBusinessCardContract initPresenter() {
        return scanBusinessCardPresenter;
    }

    @Override
    public void onBackPressed() {
        if (listBitmap.isEmpty()) {
            exitScanCard();
        } else {
            showDialogExit();
        }
    }

    private void showDialogExit() {
        // Yes runs exitScanCard, and No only closes the dialog.
        DialogUtil.showSimply(DialogUtil.getConfirmDialog(this,
                jp.selrerex.android.renew.core.base.util.AppResources.getString(
                        AppResources.ResString.exit),
                jp.selrerex.android.renew.core.base.util.AppResources.getString(
                        AppResources.ResString.confirm_exit_data),
                jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.ResString.YesNo_YesBtnLabel),
                jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.ResString.YesNo_NoBtnLabel),
                (dialog, which) -> exitScanCard(), (dialog, which) -> {
        }, false, null, ContactSettingThemes.getInstance().getDialogDatePickerTheme()));
    }

    private void showDialogNoticeDetect() {
        dialogDetectCard = DialogUtil.getConfirmDialog(this,
                jp.selrerex.android.renew.core.base.util.AppResources.getString(
                        AppResources.ResString.notice),
                jp.selrerex.android.renew.core.base.util.AppResources.getString(
                        AppResources.ResString.notice_find_not_card),
                jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.ResString.ok),
                null,
                (dialog, which) -> {

                }, (dialog, which) -> {
        }, false, null, ContactSettingThemes.getInstance().getDialogDatePickerTheme());
    }

    @OnClick(R2.id.rl_switch_camera)
    public void switchCamera() {
    }

    @OnClick(R2.id.iv_flash)
    public void turnOnOffFlash() {
        // The new state is passed before isFlash is flipped, so the camera and the field move to
        // the same value, and the icon level then follows.
        cameraPreview.turnFlashlightOff(!isFlash);
        isFlash ^= true;
        changeColorBtnFlash();
    }

    private void changeColorBtnFlash() {
        Drawable dv = ivFlash.getDrawable();
        // The cast assumes the flash icon is a LevelListDrawable; 1 - level swaps levels 0 and 1.
        LevelListDrawable lld = (LevelListDrawable) dv;
        int newValue = 1 - lld.getLevel();
        lld.setLevel(newValue);
    }

    @OnClick(R2.id.iv_photo)
    public void takePhoto() {
        // At the cap, the shutter only shows a toast. In auto mode with no current detection, it
        // shows the notice dialog and returns without the click animation.
        if (listBitmap.size() >= MAX_NUMBER_SCAN) {
            Toast.makeText(this, getString(AppResources.ResString.max_number_card), Toast.LENGTH_SHORT).show();
        } else {
            if (autoScan) {
                if (!checkDetectCard) {
                    if (!dialogDetectCard.isShowing())
                        DialogUtil.showSimply(dialogDetectCard);
                    return;
                }
                autoScanCard();
            } else {
                cameraPreview.takePhoto();
            }
            ivPhoto.startAnimation(AnimationUtils.loadAnimation(ScanBusinessCardActivity.this, AppResources.Anim.image_click));
        }
    }

    /**
     * Saves each current crop as a card and then flies the crops to the thumbnail. It only acts
     * when the drawn outlines and the crops match one for one, so each crop has a position to
     * animate from. A save that fails on size ends the loop, and the false flag then makes
     * addViewCard show the size error. Reaching 30 cards partway through shows the limit toast and
     * returns without any animation.
     */
    private void autoScanCard() {
        if (pathList.size() == listTmpBitmap.size()) {
            ArrayList<RectF> listBound = new ArrayList<>();
            for (int i = 0; i < pathList.size(); i++) {
                Path path = pathList.get(i);
                RectF bound = new RectF();
                path.computeBounds(bound, false);
                listBound.add(bound);
            }
            boolean checkFileSize = false;
            for (int i = 0; i < listTmpBitmap.size(); i++) {
                Bitmap bitmap = listTmpBitmap.get(i);
                if (bitmap != null) {
                    ArrayList<ScanCardChildModel> cardChildModels = new ArrayList<>();
                    checkFileSize = saveFileBitmap(bitmap, cardChildModels);
                    if (!checkFileSize)
                        break;
                    if (listBitmap.size() >= 30) {
                        Toast.makeText(this, getString(AppResources.ResString.max_number_card), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    // The label and the id both come from getIdCard, which is read before the add;
                    // for example, with a last id of 4 the new card becomes card 5.
                    String cardLabel = String.format(getString(AppResources.ResString.card), getIdCard());
                    listBitmap.add(new ScanCardModel(getIdCard(), cardLabel, isSwitchCamera ? 1 : 0, cardChildModels));
                }
            }
            addViewCard(listBound, listTmpBitmap, checkFileSize);
        }
    }

    /**
     * Ids follow the last entry rather than the list size; for example, a list whose last id is 7
     * gives 8, and an empty list gives 1.
     */
    public int getIdCard() {
        if (!listBitmap.isEmpty())
            return listBitmap.get(listBitmap.size() - 1).getIdCard() + 1;
        else
            return 1;
    }

    public void getImageFromTakePhoto(List<ScanCardChildModel> cardChildModels) {
        int idCard = getIdCard();
        // In side mode, a setSideCard result of 1 moves idCard back to the last card's id, so
        // addCardFromTakePhoto adds no new entry; any other result keeps the new id and shows the
        // back label.
        if (isSwitchCamera) {
            if (cameraPreview.setSideCard() == 1) {
                idCard--;
                tvCardSide.setText(getString(AppResources.ResString.front));
            } else
                tvCardSide.setText(getString(AppResources.ResString.back));
        }
        addCardFromTakePhoto(cardChildModels, idCard);
    }

    /**
     * Freezes capture while the fly animation runs: the preview stops and the shutter is disabled,
     * and animationMoveCard turns both back on. With bounds, each crop is laid out at its
     * outline's screen position and size. Without bounds, the first bitmap is shown at its own
     * size and given position -1.
     */
    public void addViewCard(ArrayList<RectF> bounds, List<Bitmap> listBitmap, boolean checkFileSize) {
        if (listBitmap == null) return;
        rlImageCardView.setVisibility(View.VISIBLE);
        cameraPreview.stopCameraPreview();
        ivPhoto.setEnabled(false);
        if (bounds != null) {
            FrameLayout frameLayout = new FrameLayout(ivPhoto.getContext());
            rlImageCardView.addView(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            for (int i = 0; i < bounds.size(); i++) {
                ImageView imageView = new ImageView(ivPhoto.getContext());
                RectF bound = bounds.get(i);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        (int) bound.width(),
                        (int) bound.height());
                layoutParams.leftMargin = (int) bound.left;
                layoutParams.topMargin = (int) bound.top;
                frameLayout.addView(imageView, layoutParams);
                imageView.setImageBitmap(listBitmap.get(i));
                animationMoveCard(imageView, i, bounds);
            }
        } else {
            ImageView imageView = new ImageView(ivPhoto.getContext());
            Bitmap bitmap = listBitmap.get(0);
            imageView.setImageBitmap(bitmap);
            rlImageCardView.addView(imageView, bitmap.getWidth(), bitmap.getHeight());
            animationMoveCard(imageView, -1, bounds);
        }
        if (!checkFileSize)
            DialogUtil.showDismissDialog(this, jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.ResString.notice),
                    jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.ResString.error_image_card_size_too_large),
                    (dialog, which) -> {
                        dialog.dismiss();
                    }, null, ContactSettingThemes.getInstance().getDialogDatePickerTheme());
    }

    /**
     * First scales the card up to 1.2x over 300 ms, then shrinks and moves it onto
     * ivLastTakenPhoto over 500 ms. Scaling happens about the view's centre, so half of the lost
     * size is subtracted from the move. For example, a card 400 px wide with a 100 px thumbnail
     * scales by 0.25 and gains an offset of 400 * 0.75 / 2 = 150; from x 200 to x 900,
     * translationX is 900 - 200 - 150 = 550.
     */
    public void animationMoveCard(View viewCard, int position, ArrayList<RectF> bounds) {
        viewCard.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reset on scale end
                        viewCard.setScaleX(1.0f);
                        viewCard.setScaleY(1.0f);

                        // Move towards the last taken photo
                        int[] ivLocations = new int[2];
                        ivLastTakenPhoto.getLocationOnScreen(ivLocations);
                        int ivX = ivLocations[0];
                        int ivY = ivLocations[1];

                        int[] viewLocations = new int[2];
                        viewCard.getLocationOnScreen(viewLocations);
                        int startX = viewLocations[0];
                        int startY = viewLocations[1];

                        final float finalScaleX =
                                (float) ivLastTakenPhoto.getWidth() / viewCard.getWidth();
                        final float finalScaleY =
                                (float) ivLastTakenPhoto.getHeight() / viewCard.getHeight();

                        float finalTranslationX =
                                ivX - startX - (viewCard.getWidth() * (1 - finalScaleX)) / 2.0f;
                        float finalTranslationY =
                                ivY - startY - (viewCard.getHeight() * (1 - finalScaleY)) / 2.0f;

                        viewCard.animate()
                                .scaleX(finalScaleX)
                                .scaleY(finalScaleY)
                                .translationY(finalTranslationY)
                                .translationX(finalTranslationX)
                                .setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // rlImageCardView is null once ButterKnife has unbound the
                                        // views in onDestroy, so a late animation end stops here.
                                        if (rlImageCardView == null) return;
                                        viewCard.setTranslationX(0);
                                        viewCard.setTranslationY(0);
                                        rlImageCardView.setVisibility(View.GONE);
                                        rlImageCardView.removeAllViews();
                                        rlImageCardView.invalidate();

                                        // The listing, capture and shutter are restored only once:
                                        // either by the animation of the last crop in bounds, or
                                        // by the single no-bounds card (position -1).
                                        if (bounds != null && position == bounds.size() - 1 || position == -1) {
                                            showListCardScan();
                                            // In add mode, reaching 30 cards moves straight on to
                                            // the list screen.
                                            if (listBitmap.size() >= 30
                                                    && isEditCard == null) {
                                                intentScanActivity();
                                            }
                                            cameraPreview.startCameraPreview();
                                            ivPhoto.setEnabled(true);
                                        }
                                    }
                                }).start();
                    }
                })
                .start();
    }

    private void intentScanActivity() {
        // The list screen reads the cards from the "AddressScan" global object rather than from
        // the Intent; its result comes back under CODE_RESULT_CHANGE_CONTACT.
        setGlobalObject("AddressScan", listBitmap);
        Intent intent = new Intent(this, ScanCardListActivity.class);
        intent.putExtra(KEY_PROVIDER_NO, mProviderNo);
        intent.putExtra(KEY_FOLDER_ID, mFolderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, CODE_RESULT_CHANGE_CONTACT);
    }

    /**
     * Each subscription runs its upstream on a new thread and delivers its results on the Android
     * main thread.
     */
    private static <T> ObservableTransformer<T, T> mainAsync() {
        return upstream -> upstream.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hides the counter and the next button while no cards are stored. Otherwise it shows the
     * count and uses Glide to load the last child image of the last card into the thumbnail.
     */
    private void showListCardScan() {
        if (listBitmap.size() == 0) {
            rlScanCard.setVisibility(View.INVISIBLE);
            ivNextScreen.setVisibility(View.INVISIBLE);
        } else {
            if (rlScanCard.getVisibility() == View.INVISIBLE) {
                rlScanCard.setVisibility(View.VISIBLE);
                ivNextScreen.setVisibility(View.VISIBLE);
            }
            tvCountImage.setText("" + listBitmap.size());
            if (listBitmap.get(listBitmap.size() - 1).getScanCardChildModels() != null) {
                List<ScanCardChildModel> cardModels = listBitmap.get(listBitmap.size() - 1).getScanCardChildModels();
                Glide.with(this).load(cardModels.get(cardModels.size() - 1).getPathFile()).into(ivLastTakenPhoto);
            }
        }
    }

    /**
     * Entry point for other screens; the result comes back to the caller under request code
     * KEY_EDIT_ADD_CARD.
     */
    public static void start(Activity activity,
                             int providerNo, String folderId, String contactId, String editCard, String imageType,
                             boolean isShowFirstDialog) {
        Intent intent = new Intent(activity, ScanBusinessCardActivity.class);
        intent.putExtra(KEY_EDIT_OR_ADD_CARD, editCard);
        intent.putExtra(KEY_PROVIDER_NO, providerNo);
        intent.putExtra(KEY_FOLDER_ID, folderId);
        intent.putExtra(KEY_CONTACT_ID, contactId);
        intent.putExtra(KEY_IMAGE_TYPE, imageType);
        intent.putExtra(KEY_IS_SHOW_CARD, isShowFirstDialog);
        activity.startActivityForResult(intent, KEY_EDIT_ADD_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CODE_RESULT_CHANGE_CONTACT) {
            if (resultCode == RESULT_OK) {
                isChangeContact = true;
            }

        } else if (requestCode == KEY_EDIT_ADD_CARD) {
            // On success the returned AddressEntry is passed on, together with the last card, to
            // this screen's own caller.
            if (resultCode == RESULT_OK) {
                updateImageCard((AddressEntry) data.getExtras().getSerializable(KEY_ADDRESSHOLDER));
            }
        }
    }

    /**
     * Returns the last captured card, plus the given entry (which may be null), to the caller and
     * closes the screen.
     */
    private void updateImageCard(AddressEntry baseInfo) {
        ScanCardModel scanCardItem = listBitmap.get(listBitmap.size() - 1);
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SCAN_CARD_ITEM, scanCardItem);
        bundle.putSerializable(KEY_BASE_INFO, baseInfo);
        returnIntent.putExtras(bundle);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void editOrAddCard() {
        // Requires imageType; isCheckReplace is reset first, so that only ticking the dialog's
        // checkbox turns replacement on.
        if (listBitmap == null || imageType == null) return;
        isCheckReplace = false;
        new UploadCardDialog(this, this, imageType, isEditCard, mProviderNo, mContactId).show();
    }

    @Override
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * A card with the same id as the last entry is not added again. The label is numbered from
     * getIdCard, while the stored id comes from the argument.
     */
    public void addCardFromTakePhoto(List<ScanCardChildModel> cardChildModels, int idCard) {
        String cardLabel = String.format(getString(AppResources.ResString.card), getIdCard());
        if (listBitmap.size() > 0) {
            if (listBitmap.get(listBitmap.size() - 1).getIdCard() == idCard) return;
            listBitmap.add(new ScanCardModel(idCard, cardLabel, isSwitchCamera ? 1 : 0, cardChildModels));
        } else
            listBitmap.add(new ScanCardModel(idCard, cardLabel, isSwitchCamera ? 1 : 0, cardChildModels));
    }

    public String getEditAddCard() {
        return isEditCard;
    }

    @Override
    public int getPrimaryColor() {
        return ContactSettingThemes.getInstance().getPrimaryColorRes();
    }

    @Override
    public void onChangeCard() {
        // cập nhật ảnh thay thế ảnh cũ
        if (listBitmap == null || listBitmap.isEmpty())
            return;
        // With replacement chosen, the first image of the last card is uploaded, and the rest
        // continues in the upload callbacks; without it, the card is returned to the caller right
        // away.
        if (isCheckReplace) {
            ScanCardChildModel scanCardChildModels = listBitmap.get(listBitmap.size() - 1)
                    .getScanCardChildModels().get(0);
            if (uploadServiceConnection.getService() != null)
                uploadCardToServer(scanCardChildModels);
        } else {
            updateImageCard(null);
        }
    }

    @Override
    public void onCancelChangeCard() {

    }

    /**
     * Marks the file with status 0 when its upload begins; in edit mode rootView is shown until
     * onAllCardUploaded hides it.
     */
    @Override
    public void onCardUploadStart(ScanCardChildModel scanCardChildModels) {
        if (isEditCard != null && rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (scanCardChildModels.getPathFile() != null)
            checkUpdateStatus(scanCardChildModels.getPathFile(), 0, null);
    }

    /**
     * Walks every completed upload and sets each file's status: 2 when there is no response or no
     * addresses, and 1 with the addresses when add mode gets a result. In edit mode, addresses
     * open the identify screen with the first entry, and a response without addresses goes to the
     * presenter's error handling when isSuccess is false.
     */
    @Override
    public void onCardUploadComplete() {
        if (uploadServiceConnection.getService() != null) {
            List<? extends UploadResult> uploadResults = uploadServiceConnection.getService().getUploadState().getCompleted();
            for (int i = 0; i < uploadResults.size(); i++) {
                if (uploadResults.get(i).getResponse() == null) {
                    if (isEditCard != null && uploadResults.get(i).getError() != null)
                        scanBusinessCardPresenter.handleError(uploadResults.get(i).getError());
                    checkUpdateStatus(uploadResults.get(i).getModel().getPathFile(), 2, null);
                } else if (uploadResults.get(i).getModel().getPathFile() != null) {
                    AddressResult addressResult = uploadResults.get(i).getResponse();
                    if (isEditCard != null) {
                        if (addressResult.getAddresses() != null) {
                            openScreenIdentify(addressResult.getAddresses().getAddress().get(0),
                                    uploadResults.get(i).getModel().getPathFile());
                        } else {
                            if (!scanBusinessCardPresenter.isSuccess(addressResult)) {
                                scanBusinessCardPresenter.handleError(addressResult);
                            }
                        }
                    } else if (addressResult.getAddresses() != null) {
                        checkUpdateStatus(uploadResults.get(i).getModel().getPathFile(), 1,
                                addressResult.getAddresses());
                    } else
                        checkUpdateStatus(uploadResults.get(i).getModel().getPathFile(), 2, null);
                }
            }
        }

    }

    /**
     * Opens the identify screen only when the upload belongs to the first image of the latest
     * card.
     */
    private void openScreenIdentify(AddressEntry addressEntry, String pathFile) {
        ScanCardModel scanCardItem = listBitmap.get(listBitmap.size() - 1);
        List<ScanCardChildModel> scanCardChildModels = scanCardItem.getScanCardChildModels();
        if (scanCardChildModels.get(0).getPathFile().equals(pathFile))
            IdentifyContactActivity.start(this, false, mProviderNo, mFolderId, addressEntry, scanCardItem,
                    isEditCard);
    }

    /**
     * Searches every child of every card and updates each one whose path matches; addresses are
     * stored only when a non-null response is given.
     */
    private void checkUpdateStatus(String pathFile, int status, AddressListResponse addressEntry) {

        for (ScanCardModel scanCardModel : listBitmap) {
            for (ScanCardChildModel scanCardChild : scanCardModel.getScanCardChildModels()) {
                if (scanCardChild.getPathFile().equals(pathFile)) {
                    scanCardChild.setStatusScanCard(status);
                    if (addressEntry != null)
                        scanCardChild.setAddresses(addressEntry);
                }
            }
        }
    }

    /**
     * Writes the bitmap as a size-capped image file and records it as a new child model. The cap
     * is the provider's limit in KB times 1024, so 500 gives 512000 bytes. If the first encoding
     * is too large, quality drops by 5 from 100 down to 10, which allows at most 18 re-encodings.
     * If the bytes are still too large, the empty file is deleted and false is returned. Files are
     * named by the current time in milliseconds. In add mode the image is uploaded at once; in
     * edit mode it waits for the dialog.
     */
    private boolean saveFileBitmap(Bitmap bitmap, List<ScanCardChildModel> cardChildModels) {
        int maxFileSize = getServiceItem(getProviderNo()).getBizCardImageMaxUploadFilesize() * 1024;
        String folder = CardImageUtils.createFile(this);
        String pathFile = folder + new Date().getTime() + ".png";
        File file = new File(pathFile);
        try {
            file.createNewFile();
            int quality = 100;
            byte[] imageBytes;
            imageBytes = AvatarImageUtil.convertBitmapToByte(bitmap);
            while (imageBytes.length > maxFileSize && quality > 10) {
                quality -= 5;
                imageBytes = AvatarImageUtil.reduceBitmapToByte(bitmap, quality);
            }
            if (imageBytes.length > maxFileSize) {
                // image still too large; the caller shows the error dialog
                file.delete();
                return false;
            } else {
                FileOutputStream fos = new FileOutputStream(pathFile);
                fos.write(imageBytes);
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (file.exists()) {
            ScanCardChildModel scanCardChildModel = new ScanCardChildModel(-1, pathFile, 0);
            cardChildModels.add(scanCardChildModel);
            if (isEditCard == null) {
                // upload data card to server
                uploadCardToServer(scanCardChildModel);
            }
        }
        return true;
    }

    /**
     * Does nothing unless the service is bound; each request also registers this activity for the
     * upload callbacks.
     */
    public void uploadCardToServer(ScanCardChildModel scanCardChildModels) {
        if (uploadServiceConnection.getService() != null) {
            uploadServiceConnection.getService().addRequest(scanCardChildModels);
            uploadServiceConnection.getService().addListener(this);
        }

    }

    public boolean getStatusSideCard() {
        return isSwitchCamera;
    }

    public boolean isAutoScan() {
        return autoScan;
    }

    /**
     * After the last upload, pending requests are dropped and a new service session is started for
     * later uploads.
     */
    @Override
    public void onAllCardUploaded() {
        if (isEditCard != null && rootView != null)
            rootView.setVisibility(View.GONE);
        if (uploadServiceConnection.getService() != null) {
            uploadServiceConnection.getService().clearPendingRequest();
            uploadServiceConnection.getService().newSession();
        }
    }

    private void stopService() {
        if (uploadServiceConnection.getService() != null)
            uploadServiceConnection.stopService(this);
    }

}
