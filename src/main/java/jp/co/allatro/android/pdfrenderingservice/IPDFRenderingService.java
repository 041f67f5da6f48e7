/*
 * Defines the binder contract with the PDF rendering app: opening a document from bytes or from
 * posted data, authenticating a password, counting pages, getting a page size, drawing a page
 * region, fetching bitmap data and closing. Stub decodes the nine transactions for a local
 * implementation, Proxy encodes them for a binder in another process, and asInterface chooses
 * between them. Methods are numbered 0 to 8 from FIRST_CALL_TRANSACTION in declaration order. Each
 * reply carries only the value its method returns, so void methods reply with just the exception
 * header.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the PDF rendering app's AIDL interface (the calls PDFRenderingServiceClient makes).
 */
public interface IPDFRenderingService extends IInterface {
    int open(byte[] data) throws RemoteException;
    void postPdfData(byte[] data) throws RemoteException;
    int openPostedData() throws RemoteException;
    boolean authenticatePassword(String password) throws RemoteException;
    int countPages() throws RemoteException;
    float[] getPageSize(int pageNo) throws RemoteException;
    byte[] drawPage(int pageNo, int imgLeft, int imgTop, int imgWidth, int imgHeight, int pdfWidth, int pdfHeight) throws RemoteException;
    byte[] getBitmapData(int index) throws RemoteException;
    void close() throws RemoteException;

    abstract class Stub extends Binder implements IPDFRenderingService {
        private static final String DESCRIPTOR = "jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPDFRenderingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            return in instanceof IPDFRenderingService ? (IPDFRenderingService) in : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Offsets 0 to 8 are handled here. Everything else goes to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 8) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException unless the caller wrote DESCRIPTOR first, which Proxy.args
            // does.
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: { int r = open(data.createByteArray()); reply.writeNoException(); reply.writeInt(r); break; }
                case 1: { postPdfData(data.createByteArray()); reply.writeNoException(); break; }
                case 2: { int r = openPostedData(); reply.writeNoException(); reply.writeInt(r); break; }
                case 3: { boolean r = authenticatePassword(data.readString()); reply.writeNoException(); reply.writeInt(r ? 1 : 0); break; }
                case 4: { int r = countPages(); reply.writeNoException(); reply.writeInt(r); break; }
                case 5: { float[] r = getPageSize(data.readInt()); reply.writeNoException(); reply.writeFloatArray(r); break; }
                // Java evaluates arguments left to right, so the seven ints are read as pageNo,
                // imgLeft, imgTop, imgWidth, imgHeight, pdfWidth and pdfHeight, the order in which
                // Proxy.drawPage writes them.
                case 6: { byte[] r = drawPage(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt()); reply.writeNoException(); reply.writeByteArray(r); break; }
                case 7: { byte[] r = getBitmapData(data.readInt()); reply.writeNoException(); reply.writeByteArray(r); break; }
                // Offset 8 lands here, which is close.
                default: { close(); reply.writeNoException(); break; }
            }
            return true;
        }

        private static class Proxy implements IPDFRenderingService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Consumes data, which is recycled in every case. On success the reply goes to the
             * caller, who must recycle it after reading. If transact or readException throws, the
             * reply is recycled here before the exception is rethrown.
             */
            private Parcel call(int n, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(FIRST_CALL_TRANSACTION + n, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request parcel starts with the interface token that onTransact's
             * enforceInterface checks.
             */
            private static Parcel args() {
                Parcel p = Parcel.obtain();
                p.writeInterfaceToken(DESCRIPTOR);
                return p;
            }

            /**
             * Each reads the single result and then recycles the reply that call handed over.
             */
            private static int intOf(Parcel r) { int v = r.readInt(); r.recycle(); return v; }
            private static byte[] bytesOf(Parcel r) { byte[] v = r.createByteArray(); r.recycle(); return v; }

            @Override public int open(byte[] d) throws RemoteException { Parcel p = args(); p.writeByteArray(d); return intOf(call(0, p)); }
            /**
             * Void calls recycle the reply at once, since they read nothing from it.
             */
            @Override public void postPdfData(byte[] d) throws RemoteException { Parcel p = args(); p.writeByteArray(d); call(1, p).recycle(); }
            @Override public int openPostedData() throws RemoteException { return intOf(call(2, args())); }
            @Override public boolean authenticatePassword(String s) throws RemoteException { Parcel p = args(); p.writeString(s); return intOf(call(3, p)) != 0; }
            @Override public int countPages() throws RemoteException { return intOf(call(4, args())); }
            /**
             * createFloatArray returns null when the stub wrote a null array.
             */
            @Override public float[] getPageSize(int n) throws RemoteException { Parcel p = args(); p.writeInt(n); Parcel r = call(5, p); float[] v = r.createFloatArray(); r.recycle(); return v; }
            @Override public byte[] drawPage(int n, int l, int t, int w, int h, int pw, int ph) throws RemoteException {
                Parcel p = args();
                // Writes the seven ints in parameter order. For example, drawPage(2, 0, 0, 100,
                // 100, 612, 792) sends 2 first and 792 last.
                for (int v : new int[]{n, l, t, w, h, pw, ph}) p.writeInt(v);
                return bytesOf(call(6, p));
            }
            @Override public byte[] getBitmapData(int i) throws RemoteException { Parcel p = args(); p.writeInt(i); return bytesOf(call(7, p)); }
            @Override public void close() throws RemoteException { call(8, args()).recycle(); }
        }
    }
}
