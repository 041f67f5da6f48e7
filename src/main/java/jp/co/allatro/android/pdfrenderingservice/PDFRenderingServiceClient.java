/*
 * Binds to an external Android service through the IPDFRenderingService binder interface, sends it
 * PDF data and gets rendered pages back as bitmaps. A caller sets a Context, calls bindService,
 * and waits for the observer's serviceConnected callback before using the other methods. Until
 * then mService is null, and each method returns its failure value: false, -1 or null. PDF bytes
 * go to the service in blocks before opening, and rendered images come back in numbered chunks
 * that are joined and decoded here. Remote errors are caught and turned into those same failure
 * values.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

import jp.co.allatro.android.pdfviewer.PageSize;

public class PDFRenderingServiceClient {
    private static final String LOCAL_PDFRENDER_CLASSNAME = "jp.co.allatro.android.pdfrenderingservice.PDFRenderingService";

    public static final String LOCAL_PDFRENDER_PACKAGENAME = "jp.co.allatro.android.pdfrenderingservice";

    /**
     * Largest block, in bytes, that postAndOpen sends per call; a 600000-byte document goes out as
     * 256000, 256000 and 88000.
     */
    private static final int PDF_DATA_BLOCK_SIZE = 256000;

    private volatile PDFRenderingServiceClientObserver mObserver = null;

    private volatile Context mContext = null;

    /**
     * Set and cleared by the connection callbacks and by close; every public call checks it first,
     * and null means no usable service.
     */
    private volatile IPDFRenderingService mService = null;

    /**
     * Lets bindService skip a second bind; close does not reset it.
     */
    private volatile boolean mServiceBound = false;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Turns the raw binder into the typed proxy used by every call below.
            mService = IPDFRenderingService.Stub.asInterface(service);
            mServiceBound = true;
            // The observer is told only after mService is set, so it can call the client right
            // away.
            if (mObserver != null) {
                mObserver.serviceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Runs when the service process goes away; dropping the reference makes later calls
            // return their failure values.
            mService = null;
            mServiceBound = false;
        }
    };

    public PDFRenderingServiceClient(PDFRenderingServiceClientObserver observer) {
        mObserver = observer;
        mContext = null;
        mService = null;
        mServiceBound = false;
    }

    /**
     * Returns false both for a missing service and for a remote error, so false alone cannot
     * separate a rejected password from a lost connection.
     */
    public boolean authenticatePassword(String password) {
        if (mService == null) {
            return false;
        }
        try {
            return mService.authenticatePassword(password);
        } catch (RemoteException e) {
        }
        //本処理はエラーを許容
        return false;
    }

    /**
     * Needs setContext first. The result only says the bind request was accepted; the service
     * becomes usable on serviceConnected.
     */
    public boolean bindService() {
        if (mContext == null) {
            return false;
        }
        if (mServiceBound) {
            return true;
        }
        Intent intent = new Intent(IPDFRenderingService.class.getName());
        // An explicit component pointing at the service app's package and class.
        intent.setComponent(new ComponentName(LOCAL_PDFRENDER_PACKAGENAME, LOCAL_PDFRENDER_CLASSNAME));
        // BIND_AUTO_CREATE starts the service if it is not already running.
        return mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * サービスのcloseを呼び出し、サービスへの参照を破棄する。
     */
    public void close() {
        if (mService == null) {
            return;
        }
        try {
            mService.close();
        } catch (RemoteException e) {
        }
        // The reference is dropped even if the remote close failed; the binding itself stays in
        // place.
        mService = null;
    }

    /**
     * 指定したページを指定したサイズでレンダリングする。
     * 
     * @return 指定したオプションで出力された画像
     */
    public Bitmap drawPage(int pageNo, int imgLeft, int imgTop, int imgWidth, int imgHeight, int pdfWidth,
            int pdfHeight) {

        if (mService == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Byte 0 of the reply holds the number of blocks and the rest is block 0; for example,
            // a 3 in byte 0 means blocks 1 and 2 are then fetched with getBitmapData.
            byte[] ret = mService.drawPage(pageNo, imgLeft, imgTop, imgWidth, imgHeight, pdfWidth, pdfHeight);
            if (ret != null && ret.length > 0) {
                //先頭バイトは分割数、残りは最初のデータブロック
                byte dividedNum = ret[0];
                bos.write(ret, 1, ret.length - 1);
                System.gc();
                for (int i = 1; i < dividedNum; i++) {
                    ret = mService.getBitmapData(i);
                    if (ret == null) {
                        //失敗したら以降をあきらめる
                        break;
                    }
                    bos.write(ret, 0, ret.length);
                    System.gc();
                }
            }
            // Decodes whatever was gathered; if the bytes cannot be decoded, as with an empty
            // stream, decodeByteArray returns null.
            bitmap = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size());
        } catch (RemoteException e) {
            bitmap = null;
        } catch (OutOfMemoryError e) {
            bitmap = null;
        } finally {
            System.gc();
        }
        return bitmap;
    }

    /**
     * Returns the service's count, or -1 when there is no service or the remote call fails.
     */
    public int getPageCount() {
        if (mService == null) {
            return -1;
        }
        int count = 0;
        try {
            count = mService.countPages(); //ページ数を取得
        } catch (RemoteException e) {
            count = -1;
        }
        return count;
    }

    public PageSize getPageSize(int pageNumber) {
        PageSize size = null;
        if (mService == null) {
            return size;
        }
        float[] rawSize = null;
        try {
            rawSize = mService.getPageSize(pageNumber);
            // Only a width and height pair is accepted; floats are cut toward zero, so 595.3
            // becomes 595.
            if (rawSize != null && rawSize.length == 2) {
                size = new PageSize((int) rawSize[0], (int) rawSize[1]);
            }
        } catch (RemoteException e) {
        }
        return size;
    }

    @Deprecated
    public int open(byte[] data) {
        if (mService == null) {
            return -1;
        }
        try {
            return mService.open(data);
        } catch (RemoteException e) {
        }
        return -1;
    }

    /**
     * Posts the data in order in blocks of at most PDF_DATA_BLOCK_SIZE, then returns what
     * openPostedData gives. Empty data posts nothing and opens straight away; null data throws
     * NullPointerException.
     */
    public int postAndOpen(byte[] data) {
        if (mService == null) {
            return -1;
        }
        try {
            int offset = 0;
            while (offset < data.length) {
                int length = data.length - offset;
                if (length > PDF_DATA_BLOCK_SIZE) {
                    length = PDF_DATA_BLOCK_SIZE;
                }
                // Copies the slice into its own array for the remote call.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bos.write(data, offset, length);
                mService.postPdfData(bos.toByteArray());
                offset += length;
                System.gc();
            }
            return mService.openPostedData();
        } catch (RemoteException e) {
        }
        return -1;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void unbindService() {
        if (mContext == null) {
            return;
        }
        // mService is not cleared here.
        mContext.unbindService(mConnection);
        mServiceBound = false;
    }
}
