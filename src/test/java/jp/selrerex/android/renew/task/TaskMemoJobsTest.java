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

    /** TaskModifyFragment: a monthly task due tomorrow with a reminder in three hours is stored so on the gateway; leaving it unsaved asks first (the code's notice). */
    @Test
    public void createsATaskWithDueDateReminderAndRepeat() {
        java.time.ZonedDateTime start = java.time.ZonedDateTime.now().withNano(0);
        d.clickText("Work");
        d.click(d.find(d.id("fab_add_task")));
        d.type(d.id("ed_subject_name"), "Pay the rent");
        d.click(d.find(d.id("ll_pick_repeat")));
        d.clickInDialog("ll_every_month");
        d.click(d.find(d.id("ll_pick_deadline")));
        d.clickInDialog("ll_tomorrow_pick_time");
        d.click(d.find(d.id("ll_pick_reminder")));
        d.clickInDialog("ll_today_pick_time");
        d.back();
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.renew.R.string.YesNo_CancelIfUnSave)));
        d.clickText(d.app.getString(jp.selrerex.android.renew.R.string.YesNo_NoBtnLabel));
        d.click(d.find(d.id("iv_save_task")));
        org.w3c.dom.Element t = mine("tasks", "task", "subject", "Pay the rent");
        String stored = t == null ? d.visibleText() : t.getAttribute("dueDate") + "|" + t.getAttribute("dateReminder") + "|" + t.getAttribute("isReminder")
                + "|" + t.getAttribute("repeatType") + "|" + t.getAttribute("interval") + "|" + t.getAttribute("dayOfMonth");
        // any time of day: dates as of the test's start or end, the reminder three hours after a moment in between
        java.time.ZonedDateTime end = java.time.ZonedDateTime.now();
        String[] f = stored.split("\\|");
        assertTrue(stored, f.length == 6 && f[0].matches("(" + start.toLocalDate().plusDays(1) + "|" + end.toLocalDate().plusDays(1) + ") .*")
                && f[1].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
                && !java.time.LocalDateTime.parse(f[1].replace(' ', 'T')).atZone(start.getZone()).isBefore(start.plusHours(3))
                && !java.time.LocalDateTime.parse(f[1].replace(' ', 'T')).atZone(start.getZone()).isAfter(end.plusHours(3))
                && stored.matches(".*\\|true\\|Monthly\\|1\\|(" + start.getDayOfMonth() + "|" + end.getDayOfMonth() + ")"));
    }

    /** The text of alice's memos on the gateway, one per line. */
    private String memos() {
        StringBuilder b = new StringBuilder();
        for (org.w3c.dom.Element m : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("memos"), "memo")) {
            b.append(m.getTextContent().trim()).append('\n');
        }
        return b.toString();
    }

    /** MemoDetailFragment and MemoModifyFragment: a memo opens, is edited and saved; back on the list a new memo is written; the gateway keeps both. */
    @Test
    public void readEditAndWriteMemos() {
        d.clickText("My notes");
        d.clickText("Order toner and paper.");
        d.click(d.find(d.id("ic_edit")));
        d.type(d.id("ed_memo_content"), "Order toner, paper and pens.");
        d.click(d.find(d.id("ic_save")));
        assertTrue(memos(), memos().contains("Order toner, paper and pens.") && !memos().contains("Order toner and paper."));
        assertTrue(d.visibleText(), d.waitFor("Order toner, paper and pens."));

        d.click(d.find(d.id("ic_back"))); // the list, where new memos are written
        d.click(d.find(d.id("fab_add")));
        d.type(d.id("ed_memo_content"), "Plan the summer party.");
        d.click(d.find(d.id("ic_save")));
        assertTrue(memos(), memos().contains("Plan the summer party."));
    }

    /** TaskLeftMenuFragment and TaskSettingFragment: the left menu's folder tree switches the list; a colour theme chosen in the settings is kept. */
    @Test
    public void taskFoldersAndSettings() {
        d.clickText("My tasks");
        d.click(d.find(d.id("iv_toolbar_toggle_menu")));
        d.frames();
        d.clickText("Work");
        d.frames();
        assertTrue(d.visibleText(), d.waitFor("Review the contract") && !d.visibleText().contains("Send the quote to Acme"));
        d.click(d.find(d.id("iv_toolbar_toggle_menu")));
        d.frames();
        d.click(d.find(d.id("rl_setting")));
        d.click(d.find(d.id("rl_bg_green")));
        assertTrue(jp.selrerex.android.renew.task.date.ThemeManager.getInstance().getPositionSave() == 1);
    }

    /** MemoLeftMenuFragment and MemoSettingFragment: the left menu's folder tree switches the list; a colour theme chosen in the settings is kept. */
    @Test
    public void memoFoldersAndSettings() {
        d.clickText("My notes");
        d.click(d.find(d.id("iv_toolbar_toggle_menu")));
        d.frames();
        d.clickText("Ideas");
        d.frames();
        assertTrue(d.visibleText(), d.waitFor("A newsletter for partners.") && !d.visibleText().contains("Order toner and paper."));
        d.click(d.find(d.id("iv_toolbar_toggle_menu")));
        d.frames();
        d.click(d.find(d.id("rl_setting")));
        d.click(d.find(d.id("rl_bg_red")));
        assertTrue(jp.selrerex.android.renew.memo.util.ThemeManager.getInstance().getPositionSave() == 2);
    }

    /** TaskListFragment: sorted by subject and then the other way; a ticked task is complete on the gateway and hides with the done tasks. */
    @Test
    public void sortsAndCompletesTasks() {
        d.clickText("My tasks");
        d.click(d.find(d.id("tv_filter_name")));
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.click(dlg.findViewById(d.id("tv_sort_by_subject")));
        d.click(dlg.findViewById(d.id("tv_ok")));
        String t = d.visibleText();
        assertTrue(t, t.indexOf("Book the visitor badges") < t.indexOf("Send the quote to Acme") && t.indexOf("Send the quote to Acme") < t.indexOf("Weekly report"));
        d.click(d.find(d.id("iv_reverse_sort")));
        t = d.visibleText();
        assertTrue(t, t.indexOf("Weekly report") < t.indexOf("Send the quote to Acme") && t.indexOf("Send the quote to Acme") < t.indexOf("Book the visitor badges"));
        d.click(row(d.id("recycler"), "Send the quote to Acme").findViewById(d.id("cbDelegate")));
        assertTrue("true".equals(mine("tasks", "task", "taskID", "t-quote").getAttribute("isComplete")));
        d.click(d.find(d.id("iv_show_hide_task_done")));
        t = d.visibleText();
        assertTrue(t, t.contains("Weekly report") && !t.contains("Send the quote to Acme") && !t.contains("Book the visitor badges"));
    }

    /** TaskDetailFragment: a file of the share named in a task's memo opens from its link, as server-rendered pages. */
    @Test
    public void taskAttachmentOpens() {
        mine("tasks", "task", "taskID", "t-quote").setTextContent("Prices: \\\\fileserver\\Shared\\welcome.txt");
        d.clickText("My tasks");
        d.clickText("Send the quote to Acme");
        d.waitFor("fileserver");
        assertTrue(String.valueOf(d.tapLink((android.widget.TextView) d.find(d.id("tv_memo")), "fileserver")), d.current() instanceof jp.selrerex.android.ui.SvgtActivity);
        org.w3c.dom.NodeList files = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("fileManager").getElementsByTagName("file");
        boolean converted = false;
        for (int i = 0; i < files.getLength(); i++) {
            org.w3c.dom.Element f = (org.w3c.dom.Element) files.item(i);
            converted |= "welcome.txt".equals(f.getAttribute("name")) && "success".equals(f.getAttribute("status"));
        }
        assertTrue(converted);
    }

    /** MemoListFragment: the bottom bar with no memo chosen shows the code's notice; a long-pressed memo is deleted on the gateway and from the list. */
    @Test
    public void deletesAMemo() {
        d.clickText("My notes");
        android.view.View memo = row(d.id("recycler"), "Order toner and paper.").findViewById(d.id("swipe_container"));
        d.longPress(memo);
        d.click(memo);
        d.click(d.find(d.id("lnBottomBar")));
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.renew.R.string.no_note_selected)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        d.click(memo);
        d.click(d.find(d.id("lnBottomBar")));
        d.clickText(d.app.getString(jp.selrerex.android.renew.R.string.YesNo_YesBtnLabel));
        assertTrue(memos(), !memos().contains("Order toner and paper.") && memos().contains("Meeting notes"));
        assertTrue(d.visibleText(), !d.visibleText().contains("Order toner and paper.") && d.visibleText().contains("Meeting notes"));
    }

    /** The row of a list that shows this text. */
    private android.view.View row(int list, String text) {
        android.view.ViewGroup rv = (android.view.ViewGroup) d.find(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View v = rv.getChildAt(i);
            if (text(v).contains(text)) return v;
        }
        throw new AssertionError(text + " not in " + text(rv));
    }

    private static String text(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i))).append('\n');
        return b.toString();
    }

    /** The element of alice's gateway section whose attribute has this value. */
    private org.w3c.dom.Element mine(String section, String tag, String attr, String value) {
        for (org.w3c.dom.Element e : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec(section), tag)) {
            if (value.equals(e.getAttribute(attr))) return e;
        }
        return null;
    }
}
