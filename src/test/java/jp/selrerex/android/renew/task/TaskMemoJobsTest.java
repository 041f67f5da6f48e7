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

    /** TaskDetailFragment: a task of the list opens with its memo. */
    @Test
    public void taskDetailShowsItsMemo() {
        d.clickText("My tasks");
        d.clickText("Weekly report");
        assertTrue(d.visibleText(), d.waitFor("Sales figures of the week."));
    }

    /** TaskModifyFragment: an empty subject shows the code's notice; with a subject the task is created on the gateway. */
    @Test
    public void createTaskNeedsASubject() {
        d.clickText("Work");
        d.click(d.find(d.id("fab_add_task")));
        d.click(d.find(d.id("iv_save_task")));
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.renew.R.string.no_subject_notice)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        d.type(d.id("ed_subject_name"), "Call the lawyer");
        d.click(d.find(d.id("iv_save_task")));
        boolean saved = false;
        for (org.w3c.dom.Element t : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("tasks"), "task")) {
            saved |= "Call the lawyer".equals(t.getAttribute("subject")) && "task-work".equals(t.getAttribute("folderID"));
        }
        assertTrue(d.visibleText(), saved);
    }

    /** The text of alice's memos on the gateway, one per line. */
    private String memos() {
        StringBuilder b = new StringBuilder();
        for (org.w3c.dom.Element m : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("memos"), "memo")) {
            b.append(m.getTextContent().trim()).append('\n');
        }
        return b.toString();
    }

    /** MemoDetailFragment and MemoModifyFragment: a memo opens, is edited and saved; a new memo is written; the gateway keeps both. */
    @Test
    public void readEditAndWriteMemos() {
        d.clickText("My notes");
        d.clickText("Order toner and paper.");
        d.click(d.find(d.id("ic_edit")));
        d.type(d.id("ed_memo_content"), "Order toner, paper and pens.");
        d.click(d.find(d.id("ic_save")));
        assertTrue(memos(), memos().contains("Order toner, paper and pens.") && !memos().contains("Order toner and paper."));
        assertTrue(d.visibleText(), d.waitFor("Order toner, paper and pens."));

        d.click(d.find(d.id("fab_add")));
        d.type(d.id("ed_memo_content"), "Plan the summer party.");
        d.click(d.find(d.id("ic_save")));
        assertTrue(memos(), memos().contains("Plan the summer party."));
    }

    /** TaskLeftMenuFragment and TaskSettingFragment: the left menu's folder tree switches the list; a colour theme chosen in the settings is kept. */
    @Test
    public void taskFoldersAndSettings() {
        d.clickText("My tasks");
        ((androidx.drawerlayout.widget.DrawerLayout) d.find(d.id("drawer_mail"))).openDrawer(android.view.Gravity.LEFT, false);
        d.clickText("Work");
        assertTrue(d.visibleText(), d.waitFor("Review the contract") && !d.visibleText().contains("Send the quote to Acme"));
        d.click(d.find(d.id("rl_setting")));
        d.click(d.find(d.id("rl_bg_green")));
        assertTrue(jp.selrerex.android.renew.task.date.ThemeManager.getInstance().getPositionSave() == 1);
    }

    /** MemoLeftMenuFragment and MemoSettingFragment: the left menu's folder tree switches the list; a colour theme chosen in the settings is kept. */
    @Test
    public void memoFoldersAndSettings() {
        d.clickText("My notes");
        ((androidx.drawerlayout.widget.DrawerLayout) d.find(d.id("drawer_memo"))).openDrawer(android.view.Gravity.LEFT, false);
        d.clickText("Ideas");
        assertTrue(d.visibleText(), d.waitFor("A newsletter for partners.") && !d.visibleText().contains("Order toner and paper."));
        d.click(d.find(d.id("rl_setting")));
        d.click(d.find(d.id("rl_bg_red")));
        assertTrue(jp.selrerex.android.renew.memo.util.ThemeManager.getInstance().getPositionSave() == 2);
    }
}
