/*
 * Runs a back-camera preview for scanning business cards, takes pictures and saves each one as a
 * file kept under an upload size limit, then hands the result to ScanBusinessCardActivity. init
 * must run first: it registers the surface callbacks, opens the camera, reads the supported
 * preview and picture sizes and builds the file name prefix. surfaceChanged then lets
 * doSurfaceChanged pick the sizes, resize this view and start the preview. takePhoto delivers JPEG
 * bytes to onPictureTaken, which writes the file, re-encodes it if it is too large and tracks card
 * sides in listScanCardChildModel through the parity of countTakePhoto. mCamera, both size lists,
 * mSurfaceConfiguring and mSurfaceChangedCallDepth are shared by all these paths.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.AvatarImageUtil;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;

/**
 * Implements SurfaceHolder.Callback to follow the surface lifecycle, and Camera.PictureCallback so
 * that takePhoto can pass this view to takePicture as the JPEG receiver.
 */
@SuppressWarnings({ "deprecation", "unused" })
    public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {
	private static final String TAG = "CAMERAVIEW";	
	// Set by init, so it is null before init runs; startCameraPreview checks this.
	private SurfaceHolder mHolder;
	
	// Frame callback stored by setCallback. It is attached only when the preview starts or the
	// surface is created or changed, and it stays null if setCallback is never called.
	private Camera.PreviewCallback callback;
	// Shot counter for two-sided cards. Its parity is the side index stored in each
	// ScanCardChildModel and returned by setSideCard.
	private int countTakePhoto =0;
    // The surface view for the camera data
    private Camera mCamera;
    // Path of the file written for the latest picture; each call to onPictureTaken overwrites it.
    String filePath = null;
	/**
     * How to layout this surface view in its parent.
     */
    public enum LayoutMode {
        /**
         * Fit the surface to parent size, and adjust the parent size to match
         * the surface ratio.
         */
    	FitToParent,

        /**
         * Fit the surface to parent's minimum size, and then no blank areas.
         */
        NoBlank;
    }
    // An int field, so it starts at 0 and the first setCameraInstance opens camera 0 directly.
    // releaseCameraInstance sets it to -1, which makes the next open search for a back-facing
    // camera.
    int mCameraId;
    // Preview size chosen by doSurfaceChanged. It is set to null after a failed preview start.
    protected Camera.Size mPreviewSize;
    // Supported preview sizes read in init. doSurfaceChanged removes a size from it each time
    // starting the preview fails with that size.
    protected List<Camera.Size> mPreviewSizeList;
    // Picture size that matches mPreviewSize, chosen by determinePictureSize.
    protected Camera.Size mPictureSize;
    protected List<Camera.Size> mPictureSizeList;

    // Receives each picture result, supplies the upload limit and file location, and is told after
    // every surface change to reapply its auto-scan state.
    private ScanBusinessCardActivity mContext;

    // This constructor is the one that stores the activity.
    public CameraPreview(ScanBusinessCardActivity context) {
		super(context);
		mContext = context;
	}
    public CameraPreview(ScanBusinessCardActivity context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraPreview(ScanBusinessCardActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * AutoFocusCallback that is called when the autofocus goal has been met.
     */
    private final AutoFocusListener focus = new AutoFocusListener();

    /**
     * The actual autofocus goal.
     */
    private class AutoFocusListener implements Camera.AutoFocusCallback
    {

        /**
         * If focusing failed, starts another autofocus with this same listener, so focusing
         * repeats until one attempt succeeds.
         */
        @Override
        public void onAutoFocus (boolean success, Camera camera)
        {
            if (success) return; // done

            camera.autoFocus(this);
        }

    }
    // Decides whether adjustSurfaceLayoutSize uses the smaller or the larger scale factor; init
    // sets it to NoBlank.
    private LayoutMode mLayoutMode;
    // Counts the surfaceChanged calls in progress. A retry started from doSurfaceChanged's catch
    // block runs at depth 2 or more, and that lets it start the preview even when the layout was
    // just resized.
    private int mSurfaceChangedCallDepth = 0;

    // Works in up to two passes. The first pass picks sizes and may resize the view and return,
    // leaving the preview stopped until the next surfaceChanged. A later pass, or the same pass if
    // the layout already fits, applies the parameters and starts the preview.
    private void doSurfaceChanged(int width, int height) {
        // The preview must be stopped before its size can be changed.
        mCamera.stopPreview();

        // This object is filled in by configureCameraParameters and then written again with the
        // focus mode added.
        Camera.Parameters parameters = mCamera.getParameters();

        // Skipped right after a pass that resized the layout, so the sizes chosen before the
        // resize are kept.
        if(!mSurfaceConfiguring) {
            // Sizes are chosen against half the surface, e.g. a 1080x1920 surface gives targets
            // 540 and 960. The preview size comes from the sizes left in mPreviewSizeList, using
            // the closest ratio when none is within 0.2 of the target. The picture size is the
            // best match for it among the supported picture sizes.
            int screenSize =  width / 2;
            int screenHeight =  height / 2;
            Camera.Size previewSize = getOptimalSize(screenSize, screenHeight);
            if (previewSize == null) {
                previewSize = determinePreviewSize(width, height);
            }
            Camera.Size pictureSize = determinePictureSize(previewSize);
            mPreviewSize = previewSize;
            mPictureSize = pictureSize;
            // True means the layout params were changed and the surface will change size again.
            // Returning here leaves configuration to the next surfaceChanged, except inside a
            // nested retry.
            mSurfaceConfiguring = adjustSurfaceLayoutSize(previewSize, width, height);
            if(mSurfaceConfiguring && mSurfaceChangedCallDepth <= 1) {
                return;
            }
        }

        // Sets orientation, format and both sizes; this needs mPreviewSize and mPictureSize to be
        // non-null.
        configureCameraParameters(parameters);
        // Reset so the next surfaceChanged chooses sizes again.
        mSurfaceConfiguring = false;

        try {
            // Sized for 12 bits per pixel, as in the default NV21 preview format. For example,
            // 1280x720 gives 1280*720*3/2 = 1,382,400 bytes.
            byte[] callbackBuffer = new byte[mPreviewSize.width * mPreviewSize.height * 3 / 2];
            mCamera.addCallbackBuffer(callbackBuffer);
            mCamera.setPreviewCallback(callback);
            // If findFocusMode throws a RuntimeException, it is handled by the catch below like
            // any other failure, so that preview size is dropped too.
            parameters.setFocusMode( findFocusMode(parameters.getSupportedFocusModes()) );

            mCamera.setParameters(parameters);
            mCamera.startPreview();
        } catch (Exception e) {
            // Each failure removes one entry from mPreviewSizeList. Retrying stops once that list
            // is empty. The retry passes this view's holder to surfaceChanged.
            mPreviewSizeList.remove(mPreviewSize);
            mPreviewSize = null;

            if(mPreviewSizeList.size() > 0 ){
                surfaceChanged(mHolder, 0, width, height);

            }
        }

    }
    // Returns the only mode if just one is supported. Otherwise it prefers auto, then
    // continuous-picture, then continuous-video, so [continuous-video, auto] gives auto. It throws
    // if none of these is present.
    private String findFocusMode(List<String> supportedModes){
        if( supportedModes.size() == 1 ){
            return supportedModes.get(0);
        }
        if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return Camera.Parameters.FOCUS_MODE_AUTO;

        }
        if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;

        }
        if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;

        }

        throw new RuntimeException("No focus modes found that are good: " + Arrays.toString(supportedModes.toArray()));


    }

    // true gives FLASH_MODE_TORCH and false gives FLASH_MODE_OFF.
    private String getFlashModeSetting(boolean turnTorchOff){
        return turnTorchOff ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
    }
    /**
     * Selects the most suitable optimal size
     *
     * @return the most suitable size
     */
    private Camera.Size getOptimalSize(int screeSize, int screenHeight){
        // Largest allowed gap between a size's width/height ratio and the target ratio.
        double skipRatio = .2;
        double targetRatio;

        //for adjust the target_ratio
        int orientation = getResources().getConfiguration().orientation;
        // In portrait the target is height over width, so it can be compared with the camera's
        // width/height ratios. For a 540x960 target the ratio is 1.78, so 1280x720 (1.78) passes
        // and 640x480 (1.33) is rejected.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            targetRatio = (double) screenHeight / (double) screeSize;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            targetRatio = (double) screeSize / (double) screenHeight;
        } else {
            // With a target of 0, only sizes whose width/height is at most 0.2 can match;
            // otherwise the result is null and doSurfaceChanged falls back to
            // determinePreviewSize.
            targetRatio = 0;
        }

        double minDiff = Double.MAX_VALUE;
        Camera.Size optimalSize = null;

        for (Camera.Size size : mPreviewSizeList) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= skipRatio) {
                // Among matching sizes, the one whose height is closest to screenHeight wins. With
                // screenHeight 960, 1920x1080 (gap 120) beats 1280x720 (gap 240). Because the
                // comparison is strict, ties keep the earlier entry.
                if (Math.abs(screenHeight - size.height) < minDiff) {
                    minDiff = Math.abs(screenHeight - size.height);
                    optimalSize = size;

                }
            }
        }
        return optimalSize;
    }
    // True between a pass that resized the layout and the following pass, which applies the
    // parameters.
    protected boolean mSurfaceConfiguring = false;

    // Logs both size lists, then returns the preview size whose ratio is closest to height/width.
    // For a 1080x1920 surface the target is 1.78, which favours 16:9 sizes. It returns null only
    // if the list is empty.
    protected Camera.Size determinePreviewSize(int screenWidth, int screenHeight) {
        Log.v(TAG, "Listing all supported preview sizes");
        for(Camera.Size size : mPreviewSizeList) {
            Log.v(TAG, "  w: " + size.width + ", h: " + size.height);
        }
        Log.v(TAG, "Listing all supported picture sizes");
        for(Camera.Size size : mPictureSizeList) {
            Log.v(TAG, "  w: " + size.width + ", h: " + size.height);
        }

        // Width and height are swapped when comparing the aspect ratio.
        float bestAspect = (float) screenHeight / screenWidth;
        float bestDifference = Float.MAX_VALUE;

        Camera.Size bestPreviewSize = null;
        for(Camera.Size previewSize: mPreviewSizeList) {
            float diff = Math.abs((float) previewSize.width / previewSize.height - bestAspect);
            // Strict comparison, so the first of two equally close sizes is kept.
            if(diff < bestDifference) {
                bestPreviewSize = previewSize;
                bestDifference = diff;
            }
        }

        return bestPreviewSize;
    }

    // Returns a picture size equal in width and height to the preview size if one exists.
    // Otherwise it returns the closest ratio: for a 1280x720 preview, 3840x2160 (1.78) beats
    // 4000x3000 (1.33). It returns null if the list is empty.
    protected Camera.Size determinePictureSize(Camera.Size previewSize) {

        Camera.Size retValue = null;
        for (Camera.Size size : mPictureSizeList) {
            if (size.equals(previewSize)) {
                return size;
            }
        }

        float previewRatio = (float) previewSize.width / previewSize.height;
        float diff = Float.MAX_VALUE;
        for(Camera.Size size : mPictureSizeList) {
            float newRatio = (float) size.width / size.height;

            if(Math.abs(previewRatio - newRatio) < diff) {
                diff = Math.abs(previewRatio - newRatio);
                retValue = size;
            }
        }
        return retValue;
    }

    // Maps the display rotation to one angle that is used both for the on-screen preview and for
    // the picture's rotation, so ROTATION_0 gives 90 and ROTATION_90 gives 0. getContext() must be
    // an Activity.
    protected void configureCameraParameters(Camera.Parameters     parameters) {

        int angle;
        Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0: // This is display orientation
                angle = 90; // This is camera orientation
                break;
            case Surface.ROTATION_90:
                angle = 0;
                break;
            case Surface.ROTATION_180:
                angle = 270;
                break;
            case Surface.ROTATION_270:
                angle = 180;
                break;
            default:
                angle = 90;
                break;
        }
        mCamera.setDisplayOrientation(angle);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
        // Sets the rotation the camera applies to or records for captured JPEGs, so they match the
        // shown preview.
        parameters.setRotation(angle);

        mCamera.setParameters(parameters);
    }

    // The preview is shown rotated, so the available height is divided by the preview width and
    // the available width by the preview height. For a 1920x1080 preview in a 1080x2000 area,
    // factH is 1.042 and factW is 1.0. NoBlank takes 1.042, giving a 1125x2000 layout that
    // overflows the width, while FitToParent takes 1.0, giving 1080x1920. It returns true only
    // when the layout size changed.
    protected boolean adjustSurfaceLayoutSize(Camera.Size previewSize, int availableWidth, int availableHeight) {
        float tmpLayoutHeight, tmpLayoutWidth;
        float factH, factW, fact;
        factH = availableHeight / (float) previewSize.width;
        factW = availableWidth / (float) previewSize.height;

        if (mLayoutMode == LayoutMode.FitToParent) {
            // Select smaller factor, because the surface cannot be set to the size larger than available
            if (factH < factW) {
                fact = factH;
            }
            else {
                fact = factW;
            }
        }
        else {
            if (factH < factW) {
                fact = factW;
            }
            else {
                fact = factH;
            }
        }

        // The parent must be a FrameLayout, or this cast fails.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();

        tmpLayoutHeight = previewSize.width * fact;
        tmpLayoutWidth = previewSize.height * fact;
        // Compares the truncated target size with the current size, so a fractional gap alone does
        // not trigger another relayout.
        if ( ((int) tmpLayoutWidth != getWidth()) ||((int) tmpLayoutHeight != getHeight())) {

            layoutParams.height = (int) tmpLayoutHeight;
            layoutParams.width = (int) tmpLayoutWidth;
            setLayoutParams(layoutParams);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Opens the back-facing camera, or the camera with the current id, if none is open yet.
     * @return false if no camera could be opened
     */
    public boolean setCameraInstance() {
        // Calling this again while a camera is open does nothing.
        if (mCamera != null){
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            // This is true only after releaseCameraInstance. The loop opens the first back-facing
            // camera that opens without error; one that throws is skipped and the search goes on.
            if (mCameraId < 0) {
                final int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo[] = new Camera.CameraInfo[numberOfCameras];
                for (int i = 0; i < numberOfCameras; i++) {
                    cameraInfo[i] = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo[i]);
                    if (cameraInfo[i].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        try {
                            mCamera = Camera.open(i);
                            mCameraId = i;
                            break;
                        }
                        catch (RuntimeException e) {
                            // do nothing
                        }

                    }
                }
            } else {
                // On failure mCamera stays null and the fallback below is tried.
                try {
                    mCamera = Camera.open(mCameraId);
                }
                catch (RuntimeException e) {
                    // do nothing
                }
            }
        }

        if( mCamera == null ){
            // try to open a camera via the old, deprecated method
            try{
                mCamera = Camera.open();
                mCameraId = 0;
            }catch( RuntimeException e ){
                return false;
            }
        }

        return true;
    }


    // Takes effect the next time the preview starts or the surface is created or changed; it does
    // not touch a preview that is already running.
    public void setCallback(Camera.PreviewCallback callback){
    	this.callback = callback;
    }
    // The supported sizes are read only when a camera opens here. It
    // also needs mContext, which only the one-argument constructor sets.
    public void init(){

    	mHolder = getHolder();
    	mHolder.addCallback(this);
    	mHolder.setKeepScreenOn(true);
        // NoBlank makes the surface fill its parent, even if that means overflowing it.
        mLayoutMode = LayoutMode.NoBlank;
 		// deprecated setting
	    mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	    // The result is ignored. If no camera opened, the size lists stay null and the surface
	    // callbacks skip all camera work because mCamera is null.
	    setCameraInstance();
        if (mCamera != null) {
            Camera.Parameters mParameters = mCamera.getParameters();

            mPreviewSizeList = mParameters.getSupportedPreviewSizes();
            mPictureSizeList = mParameters.getSupportedPictureSizes();
        }


        // Prefix for every picture file; onPictureTaken adds a timestamp and extension.
        pictureFile = CardImageUtils.createFile(mContext);
    }

    /**
     * Starts the camera preview on the current surface holder.
     */
	public void startCameraPreview()
	{
			try {
				// Does nothing before init. Any exception, including one caused by a null mCamera,
				// is logged rather than thrown.
				if(mHolder!=null){
					mCamera.setPreviewDisplay(mHolder);
					mCamera.setPreviewCallback(callback);
					mCamera.startPreview();
				}
			} catch (Exception e) {
				Log.e("logtag", "startCameraPreview()", e);
			}
	}

	public void stopCameraPreview()
	{
			// Errors, including a null camera, are logged and otherwise ignored.
			try {
				mCamera.stopPreview();
			} catch (Exception e) {
				Log.i("logtag", "stopCameraPreview()");
			}
	}
    // Starts one autofocus cycle, which AutoFocusListener repeats until it succeeds.
    public void focus(){
        if (mCamera != null) {
            try {
                mCamera.autoFocus(focus);
            }
            catch (Exception e) {
                // doesn't matter
            }
        }
    }


    // The JPEG bytes arrive later in onPictureTaken. takePicture stops the preview, and a failure
    // here is silently ignored.
    public void takePhoto(){
        try {
            mCamera.takePicture(null, null, this);
        }
        catch (Exception e) {
            // doesn't matter
        }
    }
    // File path prefix created in init.
    private String pictureFile;
    // In two-sided mode, a list of 0 or 2 entries starts a new card: the list is cleared if it has
    // 2 and the counter returns to 0. One entry means this shot is the second side, so the counter
    // goes to 1. Shots therefore get sides 0, 1, 0, 1. In one-sided mode every shot is side 0 and
    // starts with an empty list.
    public void checkListCardChild(){
        if(mContext.getStatusSideCard()){
            if(listScanCardChildModel.size()==2 || listScanCardChildModel.size()==0){
                if(listScanCardChildModel.size()==2){
                    clearListScanCard();
                }
                countTakePhoto =0;
            }else{
                countTakePhoto++;
            }
        }else{
            countTakePhoto =0;
            clearListScanCard();
        }
    }
    // Returns 0 or 1, the side index for the current shot.
    public int setSideCard(){
        return countTakePhoto%2;
    }

    // Saved pictures of the current card that are under the size limit. clearListScanCard replaces
    // it with a new list, so a list already given to the activity keeps its contents.
    List<ScanCardChildModel> listScanCardChildModel = new ArrayList<>();
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {


            // The millisecond timestamp keeps file names unique from shot to shot.
            filePath = pictureFile + (new Date()).getTime() + ".png";
            // The configured limit is multiplied by 1024; for example, 1024 gives a limit of
            // 1,048,576 bytes.
            int bizCardImageMaxUploadFilesize = mContext.getServiceItem(mContext.getProviderNo()).getBizCardImageMaxUploadFilesize() * 1024;
            Bitmap bmTest = AvatarImageUtil.convertByteToBitmap(data);
            // Must run before the ScanCardChildModel is built below, because it sets the counter
            // whose parity becomes this shot's side.
            checkListCardChild();
            boolean isBelow1Mbs = false;
            try {
                // The raw bytes are written first because getRotateDegree is given the file path
                // rather than the data.
                FileOutputStream fos = new FileOutputStream(filePath);
                fos.write(data);
                fos.close();
                Bitmap myScaledBitmap = CardImageUtils.rotateBitmap(bmTest, CardImageUtils.getRotateDegree(filePath));
                int qualityIndex = 100;
                // When the data is over the limit, the raw file is deleted and the path is
                // switched to a temporary one. The bitmap is then re-encoded at quality 100, 95,
                // 90 and so on down to 10, stopping early once it fits.
                if (data.length > bizCardImageMaxUploadFilesize) {
                    data = AvatarImageUtil.reduceBitmapToByte(myScaledBitmap, qualityIndex);

                    File tmpFile = new File(filePath);
                    if (tmpFile.exists())
                        tmpFile.delete();
                    filePath = CardImageUtils.getTempFilePath(filePath);
                    while (data.length > bizCardImageMaxUploadFilesize && qualityIndex > 10) {
                        qualityIndex = qualityIndex - 5;
                        data = AvatarImageUtil.reduceBitmapToByte(myScaledBitmap, qualityIndex);
                    }
                    // The flag is true only if the final bytes fit the limit; the file is written
                    // either way.
                    if (data.length > bizCardImageMaxUploadFilesize) {
                        isBelow1Mbs = false;

                    } else {
                        isBelow1Mbs = true;
                    }
                    fos = new FileOutputStream(filePath);
                    fos.write(data);
                    fos.close();
                } else {
                    isBelow1Mbs = true;
                }

                List<Bitmap> bitmap= new ArrayList<>();
                bitmap.add(myScaledBitmap);
                // The rotated bitmap is shown even when the file is still too large; the flag
                // tells the activity whether it fits.
                mContext.addViewCard(null, bitmap, isBelow1Mbs);
            } catch (FileNotFoundException e) {
                Log.d("Info", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("TAG", "Error accessing file: " + e.getMessage());
            }
            // Only files that were saved and fit the limit are added. After an IOException the
            // flag stays false, so nothing is added. The upload is skipped when getEditAddCard is
            // non-null, but the whole list is always passed on.
            if (new File(filePath).exists() && isBelow1Mbs) {
                ScanCardChildModel scanCardParentModel = new ScanCardChildModel(-1, filePath, countTakePhoto%2);
                listScanCardChildModel.add(scanCardParentModel);
                if(mContext.getEditAddCard()== null) {
                    mContext.uploadCardToServer(scanCardParentModel);
                }
                mContext.getImageFromTakePhoto(listScanCardChildModel);
            }
    }

	/**
     * Stops the camera preview and releases the camera instance.
     */
	public void releaseCameraInstance(){
        if( mCamera != null)
        {
            try {
                mCamera.stopPreview();
            }
            catch (Exception e){
                // if the camera preview is the process of shutting down
                // or re-starting, this can throw errors we cannot catch
                // and it doesn't matter
            }
            // Detaching the frame callback before release stops frames from being delivered to a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();        // release the camera for other applications
            mCamera = null;
            // -1 makes the next setCameraInstance search for a back-facing camera.
            mCameraId = -1;
        }
    }
    // Unlike releaseCameraInstance, this keeps mCameraId, so the next setCameraInstance reopens
    // the same camera. Its stopPreview call is not wrapped in a try.
    public void stop() {
        if( mCamera == null ) {
            return;
        }

        mCamera.stopPreview();
        mCamera.setPreviewCallback(null);
        mCamera.release();
        mCamera = null;
    }
    // Does nothing when no camera is open; see getFlashModeSetting for the mode chosen.
    public void turnFlashlightOff(boolean turnTorchOff){
        if( mCamera == null ) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(getFlashModeSetting(turnTorchOff));
        mCamera.setParameters(parameters);
    }
    // Assigns a new list instead of clearing the old one, so references handed out earlier are not
    // emptied.
    public List<ScanCardChildModel> clearListScanCard(){
        listScanCardChildModel = new ArrayList<>();
        return listScanCardChildModel;
    }
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        if (mCamera != null) {
            // Incremented before doSurfaceChanged, so a retry made from inside it sees a depth
            // above 1.
            mSurfaceChangedCallDepth++;
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException exception) {
                // Rethrown unchecked because this callback cannot throw IOException.
                throw new RuntimeException(exception);
            }
            doSurfaceChanged(w, h);
            mSurfaceChangedCallDepth--;
            // Runs after each surface change to reapply the activity's auto-scan on/off state.
            mContext.changeOnOffAuto(mContext.isAutoScan());
        }
    }
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
    	try {
            if (mCamera != null) {
                // Uses the holder saved in init, not the parameter.
                mCamera.setPreviewDisplay(mHolder);
    	    	mCamera.setPreviewCallback(callback);

            }
		} catch (IOException exception) {
			// Releases and clears the camera, so later surface callbacks skip it; mCameraId is
			// left as it was.
			mCamera.release();
			mCamera = null;
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        // After this the camera is closed, and surfaceCreated does not reopen it;
        // setCameraInstance must be called again before the preview can start.
        stop();
	}
}
