/*
 * Each test starts the app through AppDriver, logs in as alice, and takes the ServiceLocator from
 * the app and the session id from the current activity, so every request carries the logged-in
 * session. stop shuts the driver down after each test. The tests call the task, memo and CRM
 * services directly and check list sizes, returned items and status codes. Two tests need no
 * request: one compares tasks with the comparator and one copies a memo.
 */
package jp.selrerex.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.TaskSortComparator;
import jp.selrerex.android.renew.task.date.TaskSorting;
import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityObjectRef;
import jp.selrerex.common.data.form.Form;
import jp.selrerex.common.data.form.InputControl;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.UpdateEntityRequest;
import jp.selrerex.common.data.form.WorkspaceInfo;
import jp.selrerex.common.data.memo.CreateMemoRequest;
import jp.selrerex.common.data.memo.DeleteMemoRequest;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoService;
import jp.selrerex.common.data.memo.MemoUpdateRequest;
import jp.selrerex.common.data.task.TaskDeleteRequest;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskListRequest;
import jp.selrerex.common.data.task.TaskSaveRequest;
import jp.selrerex.common.data.task.TaskService;
import jp.selrerex.common.data.task.UpdateTaskRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task, memo and CRM clients after alice's login, against the stand-in gateway: the rules and error paths behind those screens. */
@RunWith(RobolectricTestRunner.class)
public class TaskMemoCrmGatewayTest {
    private AppDriver d;
    private ServiceLocator locator;
    private String sid;

    @Before
    public void login() throws Exception {
        d = AppDriver.start();
        d.login("alice");
        locator = d.app.getDataAccessController();
        // The session id is read from the activity on screen after login, so login must end on a
        // BaseActivity or this cast fails.
        sid = ((BaseActivity) d.current()).getSessionId();
    }

    @After
    public void stop() {
        d.stop();
    }

    /** A folder lists its own tasks; a new task is completed and renamed; deleting an unknown task is refused. */
    @Test
    public void tasks() throws Exception {
        TaskService t = locator.getInstance(TaskService.class);
        // Every task request here passes 14 as its second argument; task-inbox holds three tasks
        // before anything is created.
        assertEquals(3, t.getTaskList(new TaskListRequest(sid, 14, "task-inbox", "", true)).getTaskItems().size());
        TaskItem made = t.createTask(new TaskSaveRequest(sid, 14, "task-work", "Call Ken", "", false, new Date(), null,
                false, "None", 1, "")).getTaskItem();
        assertTrue(t.markComplete(new UpdateTaskRequest(sid, 14, made.getTaskId(), true)).getTaskItem().isComplete());
        // The update also sets a repeat spelled WeeksLy on the days Monday Friday; the list read
        // back shows those days on the second task of task-work.
        assertEquals("Call Ken back", t.updateTask(new UpdateTaskRequest(sid, 14, made.getTaskId(), "Call Ken back", "",
                null, null, null, false, true, "WeeksLy", 1, "Monday Friday")).getTaskItem().getSubject());
        List<TaskItem> work = t.getTaskList(new TaskListRequest(sid, 14, "task-work", "", true)).getTaskItems();
        assertEquals("Monday Friday", work.get(1).getTaskRepeatItem().getDayOfWeekSelectedList());
        // A delete mixing the new id with an unknown one returns 209; the next call deletes the
        // new id alone and gets 200.
        assertEquals(209, t.deleteTask(new TaskDeleteRequest(sid, 14, Arrays.asList(made.getTaskId(), "nope"))).getCode());
        assertEquals(200, t.deleteTask(new TaskDeleteRequest(sid, 14, Collections.singletonList(made.getTaskId()))).getCode());
    }

    /** Two tasks of one subject sort as equal both ways round. */
    @Test
    public void tasksOfOneSubjectSortAsEqual() {
        // The by-name order is set on the TaskSettings instance before the comparator is made, and
        // the test leaves that setting in place.
        TaskSettings.getInstance().setTaskSortingConditional(TaskSorting.createDefaultSortingByName());
        TaskItem a = new TaskItem("a", "Call Ken", null, null, null, false, null, false, "", false);
        TaskItem b = new TaskItem("b", "Call Ken", null, null, null, false, null, false, "", false);
        TaskSortComparator c = new TaskSortComparator();
        // a and b differ only in their first argument, so zero both ways shows that argument does
        // not affect the by-name order.
        assertEquals(Arrays.asList(0, 0), Arrays.asList(c.compare(a, b), c.compare(b, a)));
    }

    /** A new memo comes first in its folder and can be edited; deleting an unknown memo is refused. */
    @Test
    public void memos() throws Exception {
        MemoService m = locator.getInstance(MemoService.class);
        // The content holds < and &, and must come back unchanged from the list, so it survives
        // encoding in both the request and the reply.
        MemoItem made = m.createMemo(new CreateMemoRequest(sid, 15, "memo-notes", new Date(), "Buy <milk> & eggs")).getItem();
        List<MemoItem> list = m.getMemoList(new MemoListRequest(sid, 15, "memo-notes", "")).getMemoItems();
        assertEquals(Arrays.asList(made.getId(), "Buy <milk> & eggs"), Arrays.asList(list.get(0).getId(), list.get(0).getContent()));
        assertEquals("eggs", m.updateMemo(new MemoUpdateRequest(sid, 15, "memo-notes", made.getId(), "eggs")).getItem().getContent());
        // A delete mixing the new id with an unknown one returns 209, and memo-notes still lists
        // three memos afterwards.
        assertEquals(209, m.deleteMemo(new DeleteMemoRequest(sid, 15, "memo-notes", Arrays.asList(made.getId(), "nope"))).getCode());
        assertEquals(3, m.getMemoList(new MemoListRequest(sid, 15, "memo-notes", "")).getMemoItems().size());
    }

    /** A memo copied into another item keeps its created date. */
    @Test
    public void aCopiedMemoKeepsItsCreatedDate() throws Exception {
        // Compares the dates as strings, so two null dates also count as equal.
        MemoItem listed = locator.getInstance(MemoService.class).getMemoList(new MemoListRequest(sid, 15, "memo-notes", "")).getMemoItems().get(0);
        MemoItem copied = new MemoItem();
        copied.copy(listed);
        assertEquals(String.valueOf(listed.getCreatedDate()), String.valueOf(copied.getCreatedDate()));
    }

    /** The workspace's view filter limits the rows; a new record's form needs its required name before it is saved. */
    @Test
    public void crm() throws Exception {
        CrmService c = locator.getInstance(CrmService.class);
        // SearchRequest setters return the request, so the entity, filter, count and page calls
        // chain; each search asks for page 1 with 30 rows.
        SearchRequest active = new SearchRequest(sid, 7).setEntityId("account").setFilterIds(Collections.singletonList("v-account-active"));
        assertEquals(2, c.getEntityObjects(active.setCount(30).setPage(1)).getTotalCount());
        // An empty object id asks for the detail form of a new account with no values filled in.
        WorkspaceInfo blank = c.getEntityObjectDetailForm(new EntityObjectRef(sid, 7, "account", ""));
        Form form = blank.getFormView();
        List<String> empty = new ArrayList<>();
        // isEmptyForRequired returns true and adds the label of each empty required control to the
        // list; here the only label is Account name.
        assertTrue(form.isEmptyForRequired(empty));
        assertEquals(Collections.singletonList("Account name"), empty);
        ((InputControl) form.getTabList().get(0).getSectionList().get(0).getRowList().get(0).getCellList().get(0)
                .getFormControl()).setValue("Umbrella");
        // Once the first cell of the first row, section and tab holds Umbrella, no required
        // control is empty.
        assertFalse(form.isEmptyForRequired(new ArrayList<>()));
        UpdateEntityRequest save = new UpdateEntityRequest(sid, 7, "");
        // The form is written into the request under entity account; the request's third argument
        // is empty, as for the blank form above.
        save.setUpdateXml("account", form);
        assertEquals(200, c.updateEntityObject(save).getCode());
        // The all-accounts filter counts four, against two under the active filter.
        SearchRequest all = new SearchRequest(sid, 7).setEntityId("account").setFilterIds(Collections.singletonList("v-account-all"));
        assertEquals(4, c.getEntityObjects(all.setCount(30).setPage(1)).getTotalCount());
        // The keyword umb finds Umbrella in spite of the case difference, and the new record is
        // returned first.
        assertEquals("Umbrella", c.findEntityObjects(new SearchRequest(sid, 7).setEntityId("account").setKeyword("umb")
                .setCount(30).setPage(1)).getObjects().get(0).getPrimaryField());
    }
}
