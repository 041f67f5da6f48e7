package jp.selrerex.android.ui.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server file share (FileManager.do), from the top menu's "Files" service as alice. */
@RunWith(RobolectricTestRunner.class)
public class FilesJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void browsesAFolderAndSearchesIt() {
        d.openService("Files");
        assertEquals(FileListUxActivity.class, d.clickText("Shared").getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("welcome.txt"));
        d.type(d.id("Search_Input"), "nothing-like-this");
        d.click(d.find(d.id("Search_Btn")));
        assertFalse(d.visibleText(), d.visibleText().contains("welcome.txt"));
        d.type(d.id("Search_Input"), "WEL");
        d.click(d.find(d.id("Search_Btn")));
        assertTrue(d.visibleText(), d.visibleText().contains("welcome.txt"));
    }
}
