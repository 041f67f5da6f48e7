package jp.selrerex.android.ui.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.allatro.android.annotation.AnnotationView;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.SvgtActivity;
import jp.selrerex.android.ui.view.PagerDialog;
import jp.selrerex.android.ui.view.ToolbarDialog;
import stubs.apps.PDFRenderingService;
import stubs.gateway.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** The server file share (FileManager.do), from the top menu's "Files" service as alice. */
@RunWith(RobolectricTestRunner.class)
public class FilesJobsTest {
    private AppDriver d;

    /** What an administrator sets for alice: convert .txt to SVG or PDF, edit it online, the PDF app for ARM. */
    private static final String METHODS = "<m><availableFileConvertMethods>"
            + "<fileConvertMethod><method name_en=\"View as SVG\">SVGT</method><targetExtensions><extension>txt</extension></targetExtensions></fileConvertMethod>"
            + "<fileConvertMethod><method name_en=\"View as PDF\">PDF</method><targetExtensions><extension>txt</extension></targetExtensions><quality>1</quality></fileConvertMethod>"
            + "</availableFileConvertMethods><availableFileEditMethods><fileEditMethod><method key=\"fileEdit.online.0.name\">online</method>"
            + "<targetExtensions><extension name=\"Text\" canNew=\"true\">txt</extension></targetExtensions></fileEditMethod></availableFileEditMethods>"
            + "<androidPdfViewerServiceAppliSupportedArchitectures><architecture pdfViewerServiceAppliDownloadUrl=\"\">ARM</architecture>"
            + "</androidPdfViewerServiceAppliSupportedArchitectures></m>";

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        Element conf = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("attachConfig");
        Element m = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(METHODS))).getDocumentElement();
        for (Element e : State.kids(m, null)) conf.appendChild(conf.getOwnerDocument().importNode(e, true));
        PDFRenderingService.install(d.app, "1.0");
        d.login("alice");
        d.openService("Files");
        d.clickText("Shared");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void browsesAFolderAndSearchesIt() {
        assertEquals(FileListUxActivity.class, d.current().getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("welcome.txt"));
        d.type(d.id("Search_Input"), "nothing-like-this");
        d.click(d.find(d.id("Search_Btn")));
        assertFalse(d.visibleText(), d.visibleText().contains("welcome.txt"));
        d.type(d.id("Search_Input"), "WEL");
        d.click(d.find(d.id("Search_Btn")));
        assertTrue(d.visibleText(), d.visibleText().contains("welcome.txt"));
    }

    /** A text file shows as server-rendered SVG pages or, converted, in the PDF viewer; a PDF opens there directly, page by page. */
    @Test
    public void previewsFilesAsSvgAndPdf() throws Exception {
        d.clickText("welcome.txt");
        assertEquals(SvgtActivity.class, d.clickText("View as SVG").getClass());
        assertEquals("success", file("welcome.txt").getAttribute("status"));
        d.back();
        d.clickText("welcome.txt");
        assertEquals(PdfViewerActivity.class, d.clickText("View as PDF").getClass());
        d.back();
        d.clickText("docs");
        assertEquals(PdfViewerActivity.class, d.clickText("catalogue.pdf").getClass());
        assertEquals(2, field("mPageCount"));
        // in the slide show the annotation layer lies over the page; a flick to the left turns it
        d.toolbar("SlideShow");
        AnnotationView notes = annotation(d.find(android.R.id.content));
        assertEquals(View.VISIBLE, notes.getVisibility());
        long t = SystemClock.uptimeMillis();
        notes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 200, 0));
        notes.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 205, 0));
        notes.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 210, 0));
        d.settle();
        Object state = field("mActivityData");
        java.lang.reflect.Method page = state.getClass().getDeclaredMethod("getCurrentPage");
        page.setAccessible(true);
        assertEquals(2, page.invoke(state));
    }

    /** The PDF page slider, a full-width bar at the top, moved to the bottom edge stays a full-width bar. */
    @Test
    public void pageSliderMovedToTheBottomStaysABar() throws Exception {
        d.clickText("docs");
        d.clickText("catalogue.pdf");
        PagerDialog slider = (PagerDialog) field("mPageSlider");
        slider.setGravity(Gravity.BOTTOM);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, slider.getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, slider.getWindow().getAttributes().height);
    }

    /** A screen's toolbar, a full-width bar at the bottom, set to the bottom edge stays a full-width bar. */
    @Test
    public void toolbarSetToTheBottomStaysABar() {
        ToolbarDialog bar = new ToolbarDialog(d.current(), jp.selrerex.android.res.AppResources.StyleRes.Selrerex_Toolbar, 5, false);
        bar.setGravity(Gravity.BOTTOM);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bar.getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bar.getWindow().getAttributes().height);
    }

    /** An upload of a file whose name is taken asks before it overwrites; the overwrite replaces the share's file. */
    @Test
    public void uploadsAndOverwritesOnConfirm() throws Exception {
        java.io.File f = new java.io.File(d.app.getCacheDir(), "welcome.txt");
        java.nio.file.Files.write(f.toPath(), "New welcome text.".getBytes("UTF-8"));
        d.toolbar("FileUpload");
        d.clickText(string("MailEdit_AttachFire"));
        d.answer(d.outside.get(d.outside.size() - 1), new android.content.Intent().setData(android.net.Uri.fromFile(f)));
        assertEquals(jp.selrerex.android.ui.FileUploadConflictActivity.class, d.current().getClass());
        assertEquals("Welcome to the shared files.", file("welcome.txt").getTextContent());
        d.click(d.find(d.id("FileManager_Conflict_Overwrite")));
        assertEquals("New welcome text.", file("welcome.txt").getTextContent());
    }

    /** Editing a text file online opens the gateway's editor page in the document browser. */
    @Test
    public void editsAFileOnline() throws Exception {
        d.clickText("welcome.txt");
        assertEquals(jp.selrerex.android.ui.LibreOfficeBrowserActivity.class, d.clickText(string("fileedit_online_0_name")).getClass());
        d.toolbar("Save");
        d.clickText("Files");
        d.clickText("Shared");
        d.typeInDialog("file_name_text", "welcome-copy.txt");
        d.clickInDialog("Button_OK");
        assertEquals("Welcome to the shared files.", file("welcome-copy.txt").getTextContent());
        assertTrue(d.visibleText(), d.visibleText().contains("welcome-copy.txt"));
    }

    /** Copy, move and delete act on the files chosen with a long press; the folder tree names the target. */
    @Test
    public void copiesMovesAndDeletesFiles() throws Exception {
        longPress("welcome.txt");
        d.toolbar("Copy");
        tree("Shared");
        assertTrue(d.visibleText(), d.visibleText().contains(string("MailMove_FolderError")));
        d.clickInDialog("btn_alert_confirm");
        d.toolbar("Back");
        d.clickText("docs");
        longPress("report.txt");
        d.toolbar("Copy");
        tree("Shared");
        d.clickInDialog("YesNo_YesBtn");
        assertEquals("Shared\\", ((Element) file("report.txt", 1).getParentNode()).getAttribute("folderID"));
        longPress("budget.txt");
        d.toolbar("Move");
        tree("Shared");
        d.clickInDialog("YesNo_YesBtn");
        assertEquals("Shared\\", ((Element) file("budget.txt").getParentNode()).getAttribute("folderID"));
        longPress("catalogue.pdf");
        d.toolbar("Delete");
        d.clickInDialog("YesNo_YesBtn");
        assertEquals(null, file("catalogue.pdf"));
        assertFalse(d.visibleText(), d.visibleText().contains("catalogue.pdf") || d.visibleText().contains("budget.txt"));
    }

    /** LocalFileActivity and FileListFragment: PDFs kept from the viewer are listed offline with their expiry, oldest first and the other way round, sorted by name in the sort dialog, and deleted. */
    @Test
    public void keepsPdfsAsLocalFiles() throws Exception {
        java.time.Instant start = java.time.Instant.now();
        keep("welcome.txt", "View as PDF");
        d.clickText("docs");
        keep("catalogue.pdf", null);
        d.back();
        assertEquals(jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity.class, d.openService("Local files").getClass());
        String t = d.visibleText();
        // each file is kept the account's 7 days (7 x 24 h from its keeping, shown in the local zone)
        java.time.format.DateTimeFormatter md = java.time.format.DateTimeFormatter.ofPattern("MM/dd").withZone(java.time.ZoneId.systemDefault());
        java.util.List<String> expiry = java.util.Arrays.asList(md.format(start.plus(java.time.Duration.ofDays(7))), md.format(java.time.Instant.now().plus(java.time.Duration.ofDays(7))));
        assertTrue(t, expiry.contains(text(row(0), "tv_time_view").substring(0, 5)) && expiry.contains(text(row(1), "tv_time_view").substring(0, 5)));
        d.click(clickable(d.current().getWindow().getDecorView(), d.id("iv_reverse_sort")));
        t = d.visibleText();
        assertTrue(t, t.indexOf("welcome.pdf") < t.indexOf("catalogue.pdf"));
        d.click(clickable(d.current().getWindow().getDecorView(), d.id("iv_reverse_sort")));
        t = d.visibleText();
        assertTrue(t, t.indexOf("catalogue.pdf") < t.indexOf("welcome.pdf"));
        // the sort dialog: by name, turned to descending, OK re-sorts; a choice cancelled leaves the list
        d.click(clickable(d.current().getWindow().getDecorView(), d.id("tv_filter_name")));
        d.clickText(string("sort_by_name"));
        d.clickInDialog("iv_sort_name_order");
        d.clickText(string("ok"));
        t = d.visibleText();
        assertTrue(t, t.indexOf("welcome.pdf") < t.indexOf("catalogue.pdf") && t.contains(string("sort_by_title")));
        d.click(clickable(d.current().getWindow().getDecorView(), d.id("tv_filter_name")));
        d.clickText(string("sort_by_file_size"));
        d.clickText(string("cancel"));
        assertEquals(t, d.visibleText());
        d.longPress(row(0));
        d.click(d.find(d.id("lnBottomBar")));
        d.clickText(string("YesNo_YesBtnLabel"));
        assertFalse(d.visibleText(), d.visibleText().contains("welcome.pdf"));
        assertEquals("[catalogue.pdf]", java.util.Arrays.toString(new java.io.File(d.app.getFilesDir(), "local_files/10").list()));
    }

    /** Local-file rules: beyond the account's file limit a PDF is not kept (the code's message); after the service's "kept until" date has passed, opening the list after the next login purges the files. */
    @Test
    public void localFileLimitAndExpiry() throws Exception {
        keep("welcome.txt", "View as PDF");
        d.clickText("docs");
        keep("catalogue.pdf", null);
        d.clickText("report.txt");
        d.clickText("View as PDF");
        d.toolbar("LocalFile");
        assertTrue(d.visibleText(), d.visibleText().contains(string("local_file_over_number")));
        assertEquals(2, new java.io.File(d.app.getFilesDir(), "local_files/10").list().length);
        d.clickInDialog("btn_alert_confirm");
        d.back();
        d.back();
        d.current().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(d.await(() -> !d.app.isLogin()));
        NodeList props = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("accounts").getElementsByTagName("property");
        for (int i = 0; i < props.getLength(); i++) {
            Element p = (Element) props.item(i);
            if ("viewDueDate".equals(p.getAttribute("key"))) p.setTextContent(java.time.LocalDate.now().minusDays(2).toString().replace("-", ""));
        }
        d.login("alice");
        d.openService("Local files");
        assertTrue(d.await(() -> new java.io.File(d.app.getFilesDir(), "local_files/10").list().length == 0));
        d.back(); // the purge runs beside the first listing
        d.openService("Local files");
        assertFalse(d.visibleText(), d.visibleText().contains("welcome.pdf") || d.visibleText().contains("catalogue.pdf"));
    }

    /** A size limit of 2 GB or more (here 4096 MB, set by the administrator) still lets a PDF be kept. */
    @Test
    public void keepsAPdfUnderALargeSizeLimit() throws Exception {
        NodeList props = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("accounts").getElementsByTagName("property");
        for (int i = 0; i < props.getLength(); i++) {
            Element p = (Element) props.item(i);
            if ("totalSizeFile".equals(p.getAttribute("key"))) p.setTextContent("4096");
        }
        d.back();
        d.current().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(d.await(() -> !d.app.isLogin()));
        d.login("alice");
        d.openService("Files");
        d.clickText("Shared");
        d.clickText("welcome.txt");
        d.clickText("View as PDF");
        d.toolbar("LocalFile");
        assertFalse(d.visibleText(), d.visibleText().contains(string("local_file_over_size")));
        d.clickInDialog("btn_alert_confirm");
        java.io.File kept = new java.io.File(d.app.getFilesDir(), "local_files/10");
        assertTrue(d.await(() -> kept.list() != null && kept.list().length == 1));
    }

    private View row(int i) {
        return ((ViewGroup) d.find(d.id("rcv_list_file"))).getChildAt(i);
    }

    private String text(View v, String id) {
        return ((android.widget.TextView) v.findViewById(d.id(id))).getText().toString();
    }

    /** The view with this id that takes clicks (layouts may hold an unused one of the same id). */
    private static View clickable(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = clickable(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /** Opens a file of the share in the PDF viewer (through this convert method, if any) and keeps it as a local file. */
    private void keep(String name, String method) {
        d.clickText(name);
        if (method != null) d.clickText(method);
        d.toolbar("LocalFile");
        d.clickInDialog("btn_alert_confirm");
        d.back();
    }

    /** Clicks a folder's name in the folder tree. */
    private void tree(String name) {
        View v = findText(d.find(d.id("AddressFragment_Container")), name);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        d.click(v);
    }

    private String string(String name) {
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()));
    }

    private void longPress(String name) {
        View v = d.find(d.id("FileList_ListView"));
        AdapterView<?> list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) v).getRefreshableView();
        View row = list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) if (findText(list.getChildAt(i), name) != null) row = list.getChildAt(i);
        d.longPress(row);
    }

    private static View findText(View v, String t) {
        if (v instanceof android.widget.TextView && t.contentEquals(((android.widget.TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), t);
            if (f != null) return f;
        }
        return null;
    }

    private Object field(String name) throws Exception {
        java.lang.reflect.Field f = d.current().getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(d.current());
    }

    private static AnnotationView annotation(View v) {
        if (v instanceof AnnotationView) return (AnnotationView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AnnotationView a = annotation(((ViewGroup) v).getChildAt(i));
            if (a != null) return a;
        }
        return null;
    }

    private Element file(String name) {
        return file(name, 0);
    }

    /** The n-th file of this name in alice's share (null when none). */
    private Element file(String name, int n) {
        NodeList all = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("fileManager").getElementsByTagName("file");
        for (int i = 0; i < all.getLength(); i++) if (name.equals(((Element) all.item(i)).getAttribute("name")) && n-- == 0) return (Element) all.item(i);
        return null;
    }
}
