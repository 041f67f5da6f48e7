package jp.selrerex.android.renew.task;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task and memo screens, reached from the task and memo folders of the top menu's "Mail" (Exchange.do) tree as alice. */
@RunWith(RobolectricTestRunner.class)
public class TaskMemoJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login("alice");
        d.openService("Mail");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** TaskListFragment: a folder lists its own tasks. */
    @Test
    public void taskListShowsTheFoldersTasks() {
        Activity a = d.clickText("Work");
        assertTrue(String.valueOf(a), a instanceof TaskActivity);
        String text = d.visibleText();
        assertTrue(text, text.contains("Review the contract") && !text.contains("Weekly report"));
    }

    /** MemoListFragment: a folder lists its own memos. */
    @Test
    public void memoListShowsTheFoldersMemos() {
        Activity a = d.clickText("Ideas");
        assertTrue(String.valueOf(a), a instanceof MemoActivity);
        String text = d.visibleText();
        assertTrue(text, text.contains("A newsletter for partners.") && !text.contains("Order toner"));
    }
}
