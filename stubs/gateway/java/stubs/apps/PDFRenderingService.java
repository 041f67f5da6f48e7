// Stand-in for the PDF rendering app (jp.co.allatro.android.pdfrenderingservice): its bound service, drawing pages with Apache PDFBox.
package stubs.apps;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * open answers the page count, -2 when a password is needed, -1 when the data is no PDF. drawPage renders page
 * (0-based) scaled to width x height, cuts the area at (left, top) of areaWidth x areaHeight and answers a PNG in
 * blocks of 256000 bytes: the first reply starts with the block count, getBitmapData(i) gives block i.
 */
public class PDFRenderingService extends Service {
    static final String PACKAGE = "jp.co.allatro.android.pdfrenderingservice";
    private static final int BLOCK = 256000;

    private final IPDFRenderingService.Stub binder = new IPDFRenderingService.Stub() {
        private final ByteArrayOutputStream posted = new ByteArrayOutputStream();
        private byte[] data;
        private PDDocument doc;
        private List<byte[]> blocks = new ArrayList<>();

        @Override
        public synchronized int open(byte[] pdf) {
            close();
            data = pdf;
            try {
                doc = PDDocument.load(pdf);
                return doc.getNumberOfPages();
            } catch (org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException e) {
                return -2;
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        public synchronized void postPdfData(byte[] block) {
            posted.write(block, 0, block.length);
        }

        @Override
        public synchronized int openPostedData() {
            byte[] pdf = posted.toByteArray();
            posted.reset();
            return open(pdf);
        }

        @Override
        public synchronized boolean authenticatePassword(String password) {
            try {
                doc = PDDocument.load(data, password);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public synchronized int countPages() {
            return doc == null ? -1 : doc.getNumberOfPages();
        }

        @Override
        public synchronized float[] getPageSize(int page) {
            if (doc == null || page < 0 || page >= doc.getNumberOfPages()) {
                return null;
            }
            PDRectangle box = doc.getPage(page).getMediaBox();
            return new float[] {box.getWidth(), box.getHeight()};
        }

        @Override
        public synchronized byte[] drawPage(int page, int width, int height, int left, int top, int areaWidth, int areaHeight) {
            blocks.clear();
            float[] size = getPageSize(page);
            if (size == null || width <= 0 || height <= 0 || areaWidth <= 0 || areaHeight <= 0) {
                return null;
            }
            try {
                BufferedImage img = new PDFRenderer(doc).renderImage(page, Math.min(width / size[0], height / size[1]));
                int x = Math.min(left, img.getWidth() - 1);
                int y = Math.min(top, img.getHeight() - 1);
                BufferedImage area = img.getSubimage(x, y, Math.min(areaWidth, img.getWidth() - x), Math.min(areaHeight, img.getHeight() - y));
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(area, "png", png);
                byte[] all = png.toByteArray();
                for (int i = 0; i < all.length; i += BLOCK) {
                    blocks.add(Arrays.copyOfRange(all, i, Math.min(i + BLOCK, all.length)));
                }
                byte[] first = new byte[blocks.get(0).length + 1];
                first[0] = (byte) blocks.size();
                System.arraycopy(blocks.get(0), 0, first, 1, blocks.get(0).length);
                return first;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public synchronized byte[] getBitmapData(int index) {
            return index > 0 && index < blocks.size() ? blocks.get(index) : null;
        }

        @Override
        public synchronized void close() {
            try {
                if (doc != null) {
                    doc.close();
                }
            } catch (Exception ignored) {
                // already closed
            }
            doc = null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Installs the app on the Robolectric device and routes its bind intent to a running instance of this service. */
    public static void install(Application app, String versionName) {
        install(app, PACKAGE, versionName);
        ComponentName cn = new ComponentName(PACKAGE, PACKAGE + ".PDFRenderingService");
        Intent i = new Intent(IPDFRenderingService.class.getName()).setComponent(cn);
        PDFRenderingService s = Robolectric.setupService(PDFRenderingService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, cn, s.onBind(i));
    }

    static void install(Application app, String pkg, String versionName) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionName = versionName;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.processName = pkg;
        Shadows.shadowOf(app.getPackageManager()).installPackage(p);
    }
}
