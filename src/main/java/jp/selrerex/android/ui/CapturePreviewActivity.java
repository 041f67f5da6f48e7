/*
 * Shows a Capture's resized bitmap, started through createIntent, which serializes the Capture
 * into a byte-array extra and turns the PreviewMode into an int extra. onCreate reads the mode and
 * rebuilds the Capture with restoreObject. restoreObject prefers the intent bytes and falls back
 * to the saved-state bundle that onSaveInstanceState fills. The bitmap then goes into the image
 * view. A missing mode or Capture, or a UiException, ends the activity at once, and both finish
 * overloads report a result with the launching intent as data.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.exception.UiException;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.Serializer;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.custom.Capture;

public class CapturePreviewActivity extends TimerBaseActivity {
  
  private ImageView previewImage = null;
  
  private Capture capture = null;
  
  private int callupMode = 0;
  
  public static enum PreviewMode {
    BROWSER_MODE,
    APPENDIX_MODE
  }
  
  private static int BROWSER_MODE = 1;
  
  private static int APPENDIX_MODE = 2;
  
  // 呼び出しモードとIntentに渡す値の対応
  private static Map<PreviewMode, Integer> callupMap = new HashMap<PreviewMode, Integer>();
  
  static {
    // For example, PreviewMode.BROWSER_MODE travels in the intent as 1 and APPENDIX_MODE as 2, so
    // neither matches the -1 that onCreate treats as absent.
    callupMap.put(PreviewMode.BROWSER_MODE, BROWSER_MODE);
    callupMap.put(PreviewMode.APPENDIX_MODE, APPENDIX_MODE);
  }
  
  private static int RESULT_ERROR = -99;
  
  /**
   * Stays 0, the value of Activity.RESULT_CANCELED, because nothing in this class assigns it;
   * finish() reports it.
   */
  private int resultCode = 0;
  
  /**
   * Key for the serialized Capture, shared by createIntent, restoreObject and onSaveInstanceState,
   * which must all use the same key.
   */
  private static String CaptureSchme = "captureSchme";
  
  private static String CallupMode = "callupMode";
  
  /**
   * The mode must be non-null: callupMap has no null key, so get returns null and intValue throws
   * NullPointerException. A serialization IOException reaches the caller before any intent exists.
   */
  public static Intent createIntent(Activity activity, PreviewMode mode, Capture capture) throws IOException {
    Intent intent = new Intent(activity, CapturePreviewActivity.class);
    
    byte[] dat = Serializer.serialize(capture);
    intent.putExtra(CaptureSchme, dat);
    
    Integer intMode = callupMap.get(mode);
    intent.putExtra(CallupMode, intMode.intValue());
    
    return intent;
  }
  
  @Override
  public void finish() {
    long st = PerfTimer.start(); 
    setResult(resultCode, getIntent());
    super.finish();
    PerfTimer.end(st);
  }
  
  @Override
  public void finish(int resultCode) {
    long st = PerfTimer.start(); 
    // super.finish() runs the base class's no-argument finish, not this class's override, so the
    // code passed here is the one left set.
    setResult(resultCode, getIntent());
    super.finish();
    PerfTimer.end(st);
  }
  
  private Object restoreObject(Bundle state, String scheme) {
    long st = PerfTimer.start();
    
    Intent intent = getIntent();

    // The intent extra wins, so the saved bundle is used only when the activity was started
    // without the extra.
    byte[] dat = intent.getByteArrayExtra(scheme);
    if(dat == null) {
      dat = state.getByteArray(scheme);
    }

    try {
      // Any Throwable from deserializing is logged and turned into null, which onCreate treats
      // like a missing Capture.
      return Serializer.deserialize(dat);
    } catch (Throwable ex) {
      PerfTimer.err(ex);
      PerfTimer.end(st);
      return null;
    }
  }
  
  private void setPreviewImage() throws UiException {
    long st = PerfTimer.start();
    
    previewImage = (ImageView)findViewById(AppResources.id.previewView);
    previewImage.setImageBitmap(capture.getResizingBitmap());
    
    PerfTimer.end(st);
  }
  
  @Override
  public void onUserInteraction() {
    updateLogoutTimer();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    long st = PerfTimer.start();
    
    super.onCreate(savedInstanceState);

    setContentView(AppResources.layout.capture_preview);
    
    createToolbar();
    
    Intent intent = getIntent();
    
    createToolbar();
    
    try {
      if(intent == null) {
        PerfTimer.debug("intent is null.");
        throw new UiException("Intent disappeared because the resource is insufficient");
      }
      
      // Defaults to -1, so an intent lacking the extra finishes the activity before any Capture is
      // loaded.
      callupMode = intent.getIntExtra(CallupMode, -1);
      if(callupMode == -1) {
        PerfTimer.debug("%s not found.", CallupMode);
        finish();
        return;
      }
      
      capture = (Capture)restoreObject(savedInstanceState, CaptureSchme);
      if(capture == null) {
        PerfTimer.debug("%s not found.", CaptureSchme);
        finish();
        return;        
      }
      
      setPreviewImage();      
      
    } catch (UiException e) {
      setResult(RESULT_ERROR, intent);
      finish();
      return;
    } finally {
      PerfTimer.end(st);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    long st = PerfTimer.start();

    super.onSaveInstanceState(outState);
    
    try {
      // Writes under the key restoreObject falls back to; on failure the error is only logged and
      // the bundle lacks the Capture.
      outState.putByteArray(CaptureSchme, Serializer.serialize(capture));
    } catch (IOException ex) {
      PerfTimer.err(ex);
    }

    PerfTimer.end(st);
  }
  
  
  @Override
  public void createToolbar() {
    long st = PerfTimer.start();
    
    ArrayList<ToolbarItem> toolbarList = new ArrayList<ToolbarItem>();
    toolbarList.add(createBackToolbarItem(CapturePreviewActivity.this));
    toolbarList.add(createIcMenuToolbarItem(CapturePreviewActivity.this));
    
    
    ToolbarItem postItem = new ToolbarItem("Post", this.getResources().getDrawable(AppResources.drawable.toolbar_ic_back));
    postItem.setActionListener(new ItemActionListener() {
      
      @Override
      public void onActionFired() {
        long st = PerfTimer.start();
        
        PerfTimer.end(st);
        
      }
    });
    toolbarList.add(postItem);
    
    ToolbarItem[] itemArray = {};
    itemArray = toolbarList.toArray(itemArray);
    replaceToolbarItems(itemArray);

    updateToolbar();
    
    super.createToolbar();
    
    PerfTimer.end(st);
  }

}
