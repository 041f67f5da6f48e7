/*
 * Drives the team-chat part of the app end to end under Robolectric. AppDriver starts the app
 * against a stubbed gateway, and setUp adjusts the signed-in user's service and account settings
 * in that stub's State, then logs in and opens the Chat service. Most tests then click through the
 * screens and check the outcome twice: on screen, and in the stub's msteam data. The helpers last,
 * member and post read or write that shared data directly, so a test sees exactly what the app
 * sent; message text is stored encrypted and read back with SpikaProxy.decrypt. The view helpers
 * row, texts, has and top search the live view tree by shown text rather than by position.
 */
package jp.selrerex.msteam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

import jp.selrerex.android.test.AppDriver;
import jp.selrerex.businesschat.PhotoActivity;
import jp.selrerex.businesschat.webrtc.socket.SocketService;
import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.data.cache2.ChatCacheManager;
import jp.selrerex.msteam.data.cache2.MessageCacheManager;
import jp.selrerex.msteam.data.people.PeopleCache;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import stubs.gateway.SpikaProxy;
import stubs.gateway.State;

/** The team chat, opened from the top menu's Chat service when alice's chat account is a team chat (isGroupChat). */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
    /**
     * Made fresh in setUp and stopped in tearDown. Through d.gateway it also exposes the stub's
     * State and its chat data.
     */
    private AppDriver d;
    /**
     * Gives setUp the name of the running test, so it can add settings that only some tests need:
     * those whose names start with addMember or appClipboard.
     */
    @org.junit.Rule
    public org.junit.rules.TestName test = new org.junit.rules.TestName();

    @Before
    public void setUp() throws Exception {
        MessageCacheManager.clearInstance(); // a new process has no posts cached
        ChatCacheManager.clearInstance();
        // The people cache is released too, before the driver starts the app.
        PeopleCache.getInstance().release();
        // The app is started first, because every later step reads d.gateway. SocketService is
        // then served as a binding before anyone logs in.
        d = AppDriver.start();
        d.serveBinding(SocketService.class);
        State.User alice = d.gateway.state.user(AppDriver.AUTH_KEY, "alice");
        // Service 12's attributes enable team and channel editing, channel members and private
        // groups. Uploads are allowed at 8 bytes per upload, and a channel loads 3 posts per page;
        // channelFilesUploadAndDownload and pageBackToOlderPosts rely on these two numbers.
        alice.service("12").setAttribute("enableTeamChannelCRUD", "true");
        alice.service("12").setAttribute("enableTeamChannelMember", "true");
        alice.service("12").setAttribute("enablePrivateGroup", "true");
        alice.service("12").setAttribute("enableFileUpload", "1");
        alice.service("12").setAttribute("byteSizePerUpload", "8");
        alice.service("12").setAttribute("channelChatsPageSize", "3");
        // Every account gets its isGroupChat property checked, which is what makes Chat open as a
        // team chat. Only the account whose providerNo is 12 also receives an extra
        // chat_push_onoff property.
        for (Element a : State.kids(alice.sec("accounts"), "account")) {
            for (Element p : State.kids(a, "property")) if (p.getAttribute("key").equals("isGroupChat")) p.setAttribute("checked", "true");
            if (!a.getAttribute("providerNo").equals("12")) continue;
            // The new property element is created in the account's own document, as DOM requires
            // for appendChild. It is appended first and given its attributes afterwards.
            Element notify = (Element) a.appendChild(a.getOwnerDocument().createElement("property"));
            for (String[] kv : new String[][]{{"id", "1299"}, {"key", "chat_push_onoff"}, {"name", "Notify"}, {"type", "text"}}) notify.setAttribute(kv[0], kv[1]);
            notify.setTextContent("1"); // chats can be muted
        }
        if (test.getMethodName().startsWith("addMember")) { // chat members can be added, and mia has left Project
            alice.service("12").setAttribute("manageChatMember_onOff", "true");
            // Removing the member element for user 2 in chat 9010 leaves that user outside the
            // chat. The add-member tests can then pick them and watch the element come back.
            Element mia = member("9010", "2");
            mia.getParentNode().removeChild(mia);
        }
        if (test.getMethodName().startsWith("appClipboard")) { // copy, cut and paste only through the app's own clipboard
            State.el(alice.sec("config"), "depressionflg").setAttribute("copyandpasteFlg", "true");
            State.el(alice.sec("config"), "copyandpaste").setAttribute("copyandpasteControl", "1");
        }
        // Every test below begins on the chat's main screen reached here, so no test logs in by
        // itself.
        d.login("alice");
        d.openService("Chat");
        assertTrue(d.await(() -> d.current() instanceof MSTMainActivity)); // the chat login runs on its own threads
    }

    @After
    public void tearDown() {
        // Paired with AppDriver.start in setUp, so each test runs on its own driver.
        d.stop();
    }

    @Test
    public void teamsAndChannelsThenPostInAChannel() {
        // The visible text is passed as the assertion message, so a failure shows what was on
        // screen. The same pattern is used throughout.
        assertTrue(d.visibleText(), d.visibleText().contains("Sales"));
        d.clickText("Sales");
        // clickText returns the activity the click leads to, here the channel's chat screen.
        assertEquals(MSTChatActivity.class, d.clickText("General").getClass());
        RecyclerView posts = (RecyclerView) d.find(d.id("rv_list_chat"));
        // General starts with one post, so each accepted send raises the adapter count by one.
        assertEquals(1, posts.getAdapter().getItemCount());
        d.type(d.id("edt_message"), "   ");
        View send = d.find(d.id("img_send_message"));
        assertEquals(View.INVISIBLE, send.getVisibility()); // a blank post can't be sent
        d.type(d.id("edt_message"), "Quarter numbers are in");
        assertEquals(View.VISIBLE, send.getVisibility());
        d.click(send);
        assertEquals(2, posts.getAdapter().getItemCount());
        // in a channel of the team carol (chat user 3) belongs to
        Element sent = last("message");
        assertEquals("9002", sent.getAttribute("chat"));
        // The stub stores the body encrypted, so it is decrypted before the comparison.
        assertEquals("Quarter numbers are in", SpikaProxy.decrypt(sent.getAttribute("text")));
        assertNotNull(member("9001", "3"));
    }

    @Test
    public void createTeamAndChannelNameRules() {
        // rlTeams switches the main screen to the team list, where the create button and each
        // row's more menu are found.
        d.click(d.find(d.id("rlTeams")));
        View create = d.find(d.id("iv_create_chat"));
        assertTrue(create.isShown());
        d.click(create);
        d.type(d.id("edt_name"), "Marketing");
        // top() is the screen added last. Its iv_right confirms the typed name.
        d.click(top().findViewById(d.id("iv_right")));
        assertTrue(d.visibleText(), d.visibleText().contains("Marketing"));
        // The newest chat element is the General channel, not the team. The team is reached
        // through the channel's parent attribute.
        Element team = last("chat");
        assertEquals("General", team.getAttribute("name")); // a new team comes with its general channel
        // The creating user (id 1) is stored in the new team with role 2. A member added later
        // gets role 1 (see teamMembersRolesAndAdding).
        assertEquals("2", member(team.getAttribute("parent"), "1").getAttribute("role"));
        d.back(); // the member picker the new team opens with is left

        // The Sales row's more menu leads to channel management, where iv_right opens the
        // new-channel form.
        d.click(row("Sales").findViewById(d.id("img_more")));
        d.clickText(d.app.getString(R.string.manage_channels));
        d.click(top().findViewById(d.id("iv_right")));
        String error = d.app.getString(R.string.mst_error_channel_name_start_with_dot_or_hyphen);
        // A name starting with a dot and one starting with a hyphen each get the same error. The
        // dialog must be dismissed before the next try.
        for (String name : new String[]{".plans", "-crates"}) {
            d.type(d.id("edt_name"), name);
            d.click(top().findViewById(d.id("iv_right")));
            assertTrue(d.visibleText(), d.visibleText().contains(error));
            d.clickInDialog("btn_alert_confirm");
        }
        // A name already used in the team is refused as well, even though it passes the
        // first-character rule.
        d.type(d.id("edt_name"), "General");
        d.click(top().findViewById(d.id("iv_right")));
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.mst_error_channel_name_is_existed)));
        d.clickInDialog("btn_alert_confirm");
        d.type(d.id("edt_name"), "Plans");
        d.click(top().findViewById(d.id("iv_right")));
        // The accepted channel is the newest chat, and its parent is team 9001, Sales.
        Element channel = last("chat");
        assertEquals("Plans", channel.getAttribute("name"));
        assertEquals("9001", channel.getAttribute("parent"));
        assertTrue(d.visibleText(), d.visibleText().contains("Plans"));
    }

    @Test
    public void renameATeam() {
        d.click(d.find(d.id("rlTeams")));
        d.click(row("Sales").findViewById(d.id("img_more")));
        d.clickText(d.app.getString(R.string.edit_team));
        // The edit form opens already filled with the team's current name.
        assertEquals("Sales", ((TextView) top().findViewById(d.id("edt_name"))).getText().toString());
        d.type(d.id("edt_name"), "Sales East");
        d.click(top().findViewById(d.id("iv_right")));
        assertTrue(d.visibleText(), has(d.find(d.id("rv_team_list")), "Sales East"));
        // The first chat element in the stub's data is the Sales team. Its new name shows the
        // rename was sent to the stub, not only shown on screen.
        assertEquals("Sales East", State.kids(State.child(d.gateway.spika.data, "msteam"), "chat").get(0).getAttribute("name"));
    }

    @Test
    public void privateChatAndPeople() {
        d.click(d.find(d.id("rlPeople")));
        String people = d.visibleText();
        assertTrue(people, people.contains("Carol Chen") && people.contains("Dave Ito") && people.contains("Frank Ueda"));
        d.click(d.find(d.id("rlChatGroup")));
        // The chat list row shows the last post, prefixed with its author's name.
        assertTrue(d.visibleText(), d.visibleText().contains("Carol Chen: Lunch at noon?"));
        assertEquals(MSTDetailChatModeActivity.class, d.clickText("Carol Chen").getClass());
        RecyclerView timeline = (RecyclerView) d.find(d.id("rv_chat_time_line"));
        // The private chat with user 3 opens with a single post, so the send below takes the count
        // from 1 to 2.
        assertEquals(1, timeline.getAdapter().getItemCount());
        d.type(d.id("edt_message"), "Noon works");
        d.click(d.find(d.id("img_send_message")));
        assertEquals(2, timeline.getAdapter().getItemCount());
        Element sent = last("message");
        assertEquals("9004", sent.getAttribute("chat"));
        assertEquals("Noon works", SpikaProxy.decrypt(sent.getAttribute("text")));
    }

    @Test
    public void peopleByTeam() {
        d.click(d.find(d.id("rlPeople")));
        d.click(d.find(d.id("ll_people_mode")));
        // The mode choices sit in a bottom sheet, so the option is clicked through clickInDialog.
        d.clickInDialog("ll_bottom_sheet_teams_mode");
        assertEquals(d.app.getString(R.string.teams), ((TextView) d.find(d.id("tv_people_mode"))).getText().toString());
        android.widget.ExpandableListView teams = (android.widget.ExpandableListView) d.find(d.id("expandable_list_view"));
        // texts ends each shown label with a space. "Sales " at the start therefore means Sales is
        // the first group, not just a prefix of a longer name.
        assertTrue(texts(teams), texts(teams).startsWith("Sales "));
        d.clickText(teams, "Sales"); // its members load when it opens
        // Once a group is expanded, its members follow its label in list order. await allows for
        // their load finishing later.
        assertTrue(texts(teams), d.await(() -> texts(teams).contains("Alice Adams Carol Chen ")));
    }

    @Test
    public void teamMembersRolesAndAdding() {
        d.click(d.find(d.id("rlTeams")));
        d.click(row("Sales").findViewById(d.id("img_more")));
        d.clickText(d.app.getString(R.string.manage_members));
        String members = d.visibleText();
        // The owner's role label sits between the first member's name and the next member's.
        assertTrue(members, members.contains("Alice Adams\n" + d.app.getString(R.string.role_owner) + "\nCarol Chen"));
        assertTrue(members, members.contains(d.app.getString(R.string.total_format, 2)));
        d.click(top().findViewById(d.id("ib_add")));
        d.type(d.id("edt_input"), "Dave");
        d.settle(); // the suggestions are filtered off the main thread
        d.clickText("Dave Ito");
        d.click(top().findViewById(d.id("ib_done")));
        // The added user (id 4) is stored in team 9001 with role 1, unlike the creator's role 2.
        assertEquals("1", member("9001", "4").getAttribute("role"));
        // The member total rises from 2 to 3 once the new member is in.
        assertTrue(d.visibleText(), d.visibleText().contains("Dave Ito\n" + d.app.getString(R.string.total_format, 3)));
    }

    @Test
    public void searchATeamsMembers() {
        d.click(d.find(d.id("rlTeams")));
        d.click(row("Sales").findViewById(d.id("img_more")));
        d.clickText(d.app.getString(R.string.manage_members));
        d.click(top().findViewById(d.id("ib_search")));
        ViewGroup found = top().findViewById(d.id("rv_member_search"));
        d.type(d.id("edt_search"), "Dave"); // not a member
        // Both conditions must hold together: no result rows, and the not-found view shown. await
        // allows for the search answering later.
        assertTrue(d.await(() -> found.getChildCount() == 0 && top().findViewById(d.id("tv_not_found")).isShown()));
        // A lowercase fragment of the name is enough to find the member.
        d.type(d.id("edt_search"), "car");
        assertTrue(d.await(() -> has(found, "Carol Chen")));
        // The click goes to the row's container view, which opens the member's profile.
        d.click(row(found, "Carol Chen").findViewById(d.id("ln_container")));
        assertTrue(d.current() instanceof MSTUserProfileActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Chen\nGiven name\nCarol"));
    }

    @Test
    public void threadReplyToAPost() {
        d.clickText("Sales");
        d.clickText("General");
        RecyclerView posts = (RecyclerView) d.find(d.id("rv_list_chat"));
        // Tapping the reply area of the first post opens its thread, which starts with that post
        // alone.
        assertEquals(MSTThreadReplyChatActivity.class, d.click(posts.getChildAt(0).findViewById(d.id("layout_reply_parent"))).getClass());
        RecyclerView thread = (RecyclerView) d.find(d.id("rv_thread_reply"));
        assertEquals(1, thread.getAdapter().getItemCount());
        d.type(d.id("edt_message"), "Great start");
        d.click(d.find(d.id("img_send_message")));
        assertEquals(2, thread.getAdapter().getItemCount());
        Element reply = last("message");
        // The reply points at post 9003 through its parent attribute.
        assertEquals("9003", reply.getAttribute("parent"));
        assertEquals("Great start", SpikaProxy.decrypt(reply.getAttribute("text")));
    }

    @Test
    public void backFromAThreadWithAnAttachmentAsksFirst() throws Exception {
        d.clickText("Sales");
        d.clickText("General");
        RecyclerView posts = (RecyclerView) d.find(d.id("rv_list_chat"));
        d.click(posts.getChildAt(0).findViewById(d.id("layout_reply_parent")));
        // The options panel holds the attach entry, and choosing it sends an intent out of the
        // app.
        d.click(d.find(d.id("img_option")));
        d.click(d.find(d.id("layout_attach")));
        File f = new File(d.app.getCacheDir(), "notes.txt");
        Files.write(f.toPath(), "notes".getBytes(StandardCharsets.US_ASCII));
        // d.outside collects the intents sent out of the app. The newest is answered with the
        // file's URI, as a picker would return it.
        d.answer(d.outside.get(d.outside.size() - 1), new Intent().setData(Uri.fromFile(f)));
        d.back();
        // With an attachment still unsent, pressing back asks for confirmation before leaving.
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.file_confirm_exit)));
        assertEquals(MSTThreadReplyChatActivity.class, d.clickInDialog("YesNo_NoBtn").getClass()); // stays
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // posts open threads again (ClickThrottle outlives the test)
    }

    @Test
    public void notificationSettingsTurnAChannelOff() {
        // iv_toggle opens the side drawer. pass lets its slide run before the settings entry is
        // looked up.
        d.click(d.find(d.id("iv_toggle")));
        d.pass(500); // the drawer slides in
        assertEquals(MSTNotificationSettingActivity.class, d.click(d.find(d.id("notification_setting"))).getClass());
        d.clickText("Sales");
        // A long press on the channel row opens its notification choices. btn_save keeps the
        // choice and image_button_check confirms the whole screen.
        d.longPress(row("General").findViewById(d.id("swipe_container")));
        d.clickInDialog("btn_save");
        d.click(d.find(d.id("image_button_check")));
        assertEquals(MSTMainActivity.class, d.current().getClass());
        // The change reaches the stub as a push element for channel 9002 with off set to 1.
        Element push = last("push");
        assertEquals("9002", push.getAttribute("chat"));
        assertEquals("1", push.getAttribute("off"));
    }

    @Test
    public void channelAddOns() {
        d.clickText("Sales");
        d.clickText("General");
        d.click(d.find(d.id("tv_more")));
        d.pass(500); // the page slides in
        // Wiki is one of the add-ons listed for the channel.
        assertTrue(d.visibleText(), d.visibleText().contains("Wiki"));
    }

    @Test
    public void muteAPrivateChat() {
        d.click(d.find(d.id("rlChatGroup")));
        d.clickText("Carol Chen");
        // The page name opens the chat's details, where the mute switch is. Tapping it sends the
        // change straight to the stub with no save step.
        d.click(d.find(d.id("layout_page_name")));
        d.tap(d.find(d.id("switch_mute_chat")));
        Element push = last("push");
        assertEquals("9004", push.getAttribute("chat"));
        assertEquals("1", push.getAttribute("off"));
    }

    @Test
    public void channelFilesUploadAndDownload() throws Exception {
        d.clickText("Sales");
        d.clickText("General");
        d.click(d.find(d.id("tv_files")));
        d.pass(500); // the page slides in
        d.click(d.find(d.id("cl_add_file")));
        // Choosing Files sends a GET_CONTENT intent out of the app; it is taken as the newest
        // entry in d.outside.
        d.clickText(d.app.getString(R.string.files));
        Intent pick = d.outside.get(d.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The bytes are 22 long. With byteSizePerUpload at 8, they go up in three pieces of 8, 8
        // and 6 bytes.
        byte[] gif = "GIF89a-a-wave-of-bytes".getBytes(StandardCharsets.US_ASCII);
        File f = new File(d.app.getCacheDir(), "wave.gif");
        Files.write(f.toPath(), gif);
        d.answer(pick, new Intent().setData(Uri.fromFile(f)));
        // The progress view must exist before its visibility is read. Checking for null first
        // covers the moments before it is added.
        assertTrue(d.await(() -> d.find(d.id("cp_progress")) != null && d.find(d.id("cp_progress")).getVisibility() == View.INVISIBLE)); // done
        Element file = last("file");
        assertEquals("wave.gif", file.getAttribute("name"));
        assertEquals("9002", file.getAttribute("chat"));
        assertEquals(String.valueOf(gif.length), file.getAttribute("size")); // sent in chunks of byteSizePerUpload
        assertTrue(d.visibleText(), d.visibleText().contains("wave.gif"));
        d.clickText("wave.gif");
        assertTrue(d.await(() -> d.current() instanceof PhotoActivity)); // a GIF is downloaded to be shown
        // The photo screen's file extra names the downloaded copy, which must match the uploaded
        // bytes exactly.
        assertArrayEquals(gif, Files.readAllBytes(new File(d.current().getIntent().getStringExtra("file")).toPath()));
    }

    @Test
    public void newFolderNameRules() {
        d.clickText("Sales");
        d.clickText("General");
        d.click(d.find(d.id("tv_files")));
        d.pass(500); // the page slides in
        d.click(d.find(d.id("cl_add_file")));
        d.clickText(d.app.getString(R.string.new_folder));
        // The folder-name prompt is the newest dialog.
        Dialog folder = ShadowDialog.getLatestDialog();
        // A name ending in a dot is refused with the end-character error.
        d.type((TextView) folder.findViewById(d.id("edt_folder_name")), "plans.");
        d.click(folder.findViewById(d.id("btn_create")));
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.folder_name_error_end_character)));
        d.clickInDialog("btn_alert_confirm");
        d.type((TextView) folder.findViewById(d.id("edt_folder_name")), "Plans");
        d.click(folder.findViewById(d.id("btn_create")));
        assertTrue(d.await(() -> last("file") != null && "Plans".equals(last("file").getAttribute("name")))); // the create and the reload answer on their own threads
        assertEquals("folder", last("file").getAttribute("kind"));
        assertTrue(d.visibleText(), d.waitFor("Plans"));
    }

    @Test
    public void manyFilesAndFoldersOfAChannel() {
        for (int i = 0; i < 32; i++) { // made one after another, every fourth a folder
            Element f = (Element) State.child(d.gateway.spika.data, "msteam").appendChild(d.gateway.spika.data.getOwnerDocument().createElement("file"));
            // i % 4 == 1 makes item1, item5, and so on up to item29 into folders: 8 of the 32
            // items. Each item is created one millisecond after the previous one, and all are
            // posted by user 3 in channel 9002.
            for (String[] kv : new String[][]{{"id", d.gateway.spika.next()}, {"chat", "9002"}, {"name", "item" + i}, {"kind", i % 4 == 1 ? "folder" : "file"},
                    {"by", "3"}, {"created", String.valueOf(1700000000000L + i)}}) f.setAttribute(kv[0], kv[1]);
        }
        d.clickText("Sales");
        d.clickText("General");
        d.click(d.find(d.id("tv_files")));
        d.pass(500); // the page slides in
        RecyclerView files = (RecyclerView) d.find(d.id("rv_file"));
        // await allows for the list loading later. All 32 items must arrive.
        assertTrue(d.await(() -> files.getAdapter().getItemCount() == 32));
        // item1 is the oldest folder. Its leading the list shows folders are sorted ahead of
        // files.
        assertTrue(texts(files), texts(files).startsWith("item1 ")); // folders first
    }

    @Test
    public void userProfileFromPeople() {
        d.click(d.find(d.id("rlPeople")));
        assertEquals(MSTUserProfileActivity.class, d.clickText("Dave Ito").getClass());
        String profile = d.visibleText();
        // Each label is followed by its value on the next line, and the surname comes before the
        // given name.
        assertTrue(profile, profile.contains(d.app.getString(R.string.surname) + "\nIto\n" + d.app.getString(R.string.given_name) + "\nDave\n"
                + d.app.getString(R.string.job) + "\nEngineer\n" + d.app.getString(R.string.mail) + "\ndave@example.test\n"
                + d.app.getString(R.string.phone) + "\n03-1111-0004"));
        // The call button is activated for a profile that has a phone number.
        assertTrue(d.find(d.id("iv_tel")).isActivated());
        d.back();
        d.clickText("Frank Ueda"); // no phone: the call button is off
        assertTrue(d.visibleText(), d.visibleText().contains("Director"));
        assertFalse(d.find(d.id("iv_tel")).isActivated());
    }

    @Test
    public void badgesCountUnreadPosts() {
        assertEquals("2", ((TextView) d.find(d.id("team_badge"))).getText().toString()); // carol's posts in General and Dev
        assertEquals("2", ((TextView) d.find(d.id("tv_chat_badge"))).getText().toString()); // in the private chat and in Project
        d.clickText("Sales");
        d.clickText("General");
        // Opening General and coming back marks its post read, so the team badge drops from 2 to
        // 1.
        d.back();
        assertEquals("1", ((TextView) d.find(d.id("team_badge"))).getText().toString());
    }

    @Test
    public void newChatWithAMessage() {
        d.click(d.find(d.id("rlChatGroup")));
        d.click(d.find(d.id("iv_create_chat")));
        d.type(d.id("edt_search_member"), "Dave");
        d.settle();
        // suggestion waits for the filtered person to appear, then clicks them.
        suggestion("Dave Ito");
        d.type(d.id("edt_message"), "Hello Dave");
        assertEquals(MSTDetailChatModeActivity.class, d.click(top().findViewById(d.id("img_send_message"))).getClass());
        Element chat = last("chat");
        // One recipient makes a chat of type 5; two recipients make type 6 (see newChatRules).
        assertEquals("5", chat.getAttribute("type"));
        assertNotNull(member(chat.getAttribute("id"), "4"));
        // The first message is stored in the chat created for it.
        assertEquals(chat.getAttribute("id"), last("message").getAttribute("chat"));
        assertEquals("Hello Dave", SpikaProxy.decrypt(last("message").getAttribute("text")));
    }

    @Test
    public void allMembersOfAGroupChat() {
        d.parcelExtras = true; // the chat screen drops alice from its copy of the members, not from the chat's
        d.click(d.find(d.id("rlChatGroup")));
        d.click(d.find(d.id("ll_people_mode")));
        d.clickText(d.app.getString(R.string.mode_group));
        d.clickText("Project");
        d.click(d.find(d.id("layout_page_name")));
        assertTrue(d.find(d.id("tv_see_all")).isShown()); // more than four members
        d.click(d.find(d.id("tv_see_all")));
        String all = d.visibleText();
        // All five members, the signed-in user among them, appear on the see-all page.
        for (String name : new String[]{"Alice Adams", "Carol Chen", "Dave Ito", "Frank Ueda", "Mia Mori"}) assertTrue(all, all.contains(name));
    }

    @Test
    public void pageBackToOlderPosts() throws Exception {
        // Three more posts join the one General already has, making four, which is more than the
        // page size of 3.
        for (int i = 1; i <= 3; i++) post("9002", "3", "Update " + i);
        d.clickText("Sales");
        d.clickText("General");
        RecyclerView posts = (RecyclerView) d.find(d.id("rv_list_chat"));
        assertEquals(3, posts.getAdapter().getItemCount()); // channelChatsPageSize
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pulled = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) d.find(d.id("sw_layout"));
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. It is read
        // by reflection so the test can call the listener itself.
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        for (int pull = 0; pull < 2; pull++) { // pulled down at the top; the second time nothing older is left
            d.pull(pulled);
            assertTrue(pulled.isRefreshing()); // the spinner came down
            // Robolectric ends the spinner's animation without the view's end call, which tells the screen: told here
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(pulled)).onRefresh();
            d.settle();
            // The first pull adds the one older post (3 + 1 = 4). The second pull finds nothing
            // older, so the count stays at 4.
            assertEquals(4, posts.getAdapter().getItemCount());
        }
    }

    @Test
    public void newPostsArriveByPolling() {
        d.clickText("Sales");
        d.clickText("General");
        RecyclerView posts = (RecyclerView) d.find(d.id("rv_list_chat"));
        assertEquals(1, posts.getAdapter().getItemCount());
        // The post is written straight into the stub, so only the app's polling can bring it onto
        // the screen.
        post("9002", "3", "Fresh numbers");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // the next poll
        // await allows for the poll's reply arriving after the idle period.
        assertTrue(d.await(() -> posts.getAdapter().getItemCount() == 2));
    }

    @Test
    public void whoReactedToAPost() {
        d.clickText("Sales");
        d.clickText("Dev");
        RecyclerView posts = (RecyclerView) d.find(d.id("rv_list_chat"));
        d.click(posts.getChildAt(0).findViewById(d.id("layout_reactions")));
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.all) + " 3")); // all, like 2, heart 1
        ViewGroup pages = (ViewGroup) dlg.findViewById(d.id("vp_reaction"));
        // A set of sizes is compared, so the check holds whatever order the pager keeps its page
        // views in.
        java.util.Set<Integer> sizes = new java.util.TreeSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) sizes.add(((RecyclerView) pages.getChildAt(i).findViewById(d.id("rv_reaction"))).getAdapter().getItemCount());
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList(3, 2, 1)), sizes); // everyone, like, heart
        // Across all the pages, the first shown name is the signed-in user's.
        assertTrue(texts(pages).startsWith("Alice Adams"));
    }

    @Test
    public void mentionAMember() {
        d.clickText("Sales");
        d.clickText("General");
        d.click(d.find(d.id("img_add_mention")));
        // waitFor lets the picker's member list load before the list is searched.
        d.waitFor("Carol Chen");
        Dialog pick = ShadowDialog.getLatestDialog();
        // btn_add on the row selects the member, and layout_done closes the picker.
        d.click(row((ViewGroup) pick.findViewById(d.id("rv_mention")), "Carol Chen").findViewById(d.id("btn_add")));
        d.clickInDialog("layout_done");
        TextView input = (TextView) d.find(d.id("edt_message"));
        // The mention is inserted as the display name followed by a space.
        assertEquals("Carol Chen ", input.getText().toString());
        d.click(d.find(d.id("img_send_message")));
        // The post carries the mentioned user's id, 3.
        assertEquals("3", last("message").getAttribute("mention_ids"));
    }

    @Test
    public void codeSnippetOfAPost() throws Exception {
        d.clickText("Sales");
        d.clickText("Dev");
        RecyclerView posts = (RecyclerView) d.find(d.id("rv_list_chat"));
        android.webkit.WebView web = posts.getChildAt(0).findViewById(d.id("wv_message"));
        assertTrue(AppDriver.seen((View) web.getParent())); // the post's body, with the snippet's box in it, shows
        // The post body is a WebView whose page calls the app through the AndroidFunction
        // JavaScript interface. The test takes that object from the shadow and calls
        // clickSnippetCode with the snippet's id, as the page would.
        Object page = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("AndroidFunction");
        java.lang.reflect.Method tap = page.getClass().getMethod("clickSnippetCode", String.class);
        // setAccessible lets the reflective call go through whatever the interface class's
        // visibility.
        tap.setAccessible(true);
        tap.invoke(page, "snip1"); // the snippet's box in the post is tapped
        d.settle();
        assertEquals(MSTCodeSnippetActivity.class, d.current().getClass());
        org.robolectric.shadows.ShadowWebView.LoadData shown = org.robolectric.Shadows.shadowOf((android.webkit.WebView) d.find(d.id("webView"))).getLastLoadData();
        assertEquals("base64", shown.encoding); // otherwise the page is read as a URL: the '#' of its CSS colours ends it
        String code = new String(android.util.Base64.decode(shown.data, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
        // Each line of the snippet is wrapped in its own cm-line span.
        assertTrue(code, code.contains("<span class=\"cm-line\">int a = 1;</span><span class=\"cm-line\">int b = a + 1;</span>"));
        d.click(d.find(d.id("img_copy_snippet")));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) d.app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy button puts the snippet's plain code, not its HTML, on the system clipboard.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("int a = 1;"));
    }

    @Test
    public void copyAPostAndAPhoneLinkInIt() throws Exception {
        d.clickText("Sales");
        d.clickText("General");
        View post = ((RecyclerView) d.find(d.id("rv_list_chat"))).getChildAt(0);
        d.click(post.findViewById(d.id("img_more"))); // the post's options
        d.clickText("Copy");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) d.app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copy puts the post's plain text on the system clipboard.
        assertEquals("Welcome to the Sales team", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Object page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) post.findViewById(d.id("wv_message"))).getJavascriptInterface("AndroidFunction");
        java.lang.reflect.Method tap = page.getClass().getMethod("clickLinkWebView", String.class);
        tap.setAccessible(true);
        tap.invoke(page, "tel:+81312345678"); // a phone link in the post is tapped
        d.clickText("Copy link");
        // Copy link drops the tel: scheme and keeps only the number.
        assertEquals("+81312345678", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void appClipboardCutAndPasteOverBackwardSelections() {
        d.clickText("Sales");
        d.clickText("General");
        android.widget.EditText input = (android.widget.EditText) d.find(d.id("edt_message"));
        d.type(input, "Quarter numbers");
        android.text.Selection.setSelection(input.getText(), 7, 0); // the handles dragged so the start passes the end
        // Selection 7 to 0 covers "Quarter" (indices 0 to 6). The cut removes it whichever way
        // round the ends lie, leaving " numbers".
        input.onTextContextMenuItem(android.R.id.cut);
        assertEquals(" numbers", input.getText().toString());
        android.text.Selection.setSelection(input.getText(), 8, 1);
        // Selection 8 back to 1 covers "numbers" in " numbers". Pasting replaces it with the cut
        // "Quarter", giving " Quarter".
        input.onTextContextMenuItem(android.R.id.paste);
        assertEquals(" Quarter", input.getText().toString());
    }

    @Test
    public void newChatRules() {
        d.click(d.find(d.id("rlChatGroup")));
        d.click(d.find(d.id("iv_create_chat")));
        View send = top().findViewById(d.id("img_send_message"));
        // no recipient yet: the message field takes nothing and there is no send button, so nothing is sent
        assertFalse(top().findViewById(d.id("edt_message")).isEnabled());
        assertFalse(send.isShown());
        d.type(d.id("edt_search_member"), "Zed");
        d.settle();
        assertEquals(View.VISIBLE, top().findViewById(d.id("tv_no_item")).getVisibility()); // nobody by that name
        for (String name : new String[]{"Dave", "Frank"}) {
            d.type(d.id("edt_search_member"), name);
            d.settle();
            // Each person is found by a separate search, and both end up as recipients.
            suggestion(name.equals("Dave") ? "Dave Ito" : "Frank Ueda");
        }
        d.type(d.id("edt_message"), "Kickoff notes");
        d.click(send);
        Element chat = last("chat");
        assertEquals("6", chat.getAttribute("type")); // two recipients make a group chat
        // The new group chat holds both recipients, users 4 and 5.
        assertNotNull(member(chat.getAttribute("id"), "4"));
        assertNotNull(member(chat.getAttribute("id"), "5"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp") // a phone tall enough to show the whole history sheet
    public void addMemberHistorySheetCloses() {
        // Opens the add-member flow with user 2 picked; setUp took that user out of chat 9010.
        pickMiaForProject();
        d.click(d.find(d.id("iv_done"))); // no history choice yet: the sheet asks for one
        String threeDays = d.app.getString(R.string.bottom_option_3_days);
        assertTrue(d.visibleText(), d.waitFor(threeDays));
        d.clickText(d.app.getString(R.string.bottom_option_close));
        assertFalse(d.visibleText(), d.visibleText().contains(threeDays)); // closed, not shown again
        // Closing the sheet adds nobody.
        assertNull(member("9010", "2"));
        d.click(d.find(d.id("iv_done")));
        d.clickText(threeDays);
        // Choosing three days adds user 2 to chat 9010. await allows for that request finishing
        // later.
        assertTrue(d.await(() -> member("9010", "2") != null));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    public void addMemberCustomHistoryDays() {
        pickMiaForProject();
        d.click(d.find(d.id("iv_done")));
        d.clickText(d.app.getString(R.string.bottom_option_customized));
        String title = d.app.getString(R.string.mst_title_share_chat_history_customized);
        assertTrue(d.visibleText(), d.visibleText().contains(title)); // the day dialog is on top, no second sheet over it
        d.typeInDialog("edt_day", "7");
        // Typing the number of days adds nobody by itself; tv_option confirms the choice.
        assertNull(member("9010", "2"));
        d.clickInDialog("tv_option");
        assertTrue(d.await(() -> member("9010", "2") != null));
    }

    @Test
    public void mentionPickerRules() {
        d.clickText("Sales");
        d.clickText("General");
        d.click(d.find(d.id("img_add_mention")));
        d.waitFor("Carol Chen");
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) pick.findViewById(d.id("rv_mention"));
        assertEquals(1, list.getAdapter().getItemCount()); // the team's members but alice herself
        TextView search = (TextView) pick.findViewById(d.id("edit_search"));
        d.type(search, "zz");
        assertEquals(0, list.getAdapter().getItemCount());
        // The query matches across the first and last name together, keeping the single member.
        d.type(search, "l c"); // first and last name
        assertEquals(1, list.getAdapter().getItemCount());
        d.settle();
        d.click(list.getChildAt(0).findViewById(d.id("btn_add")));
        d.click(pick.findViewById(d.id("ln_change")));
        // ln_change shows the selected members. The total reads as the count plus the lowercased
        // word for member.
        assertEquals("1 " + d.app.getString(R.string.member).toLowerCase(), ((TextView) pick.findViewById(d.id("tv_total_selected"))).getText().toString());
        d.click(pick.findViewById(d.id("tv_cancel")));
        assertEquals("", ((TextView) d.find(d.id("edt_message"))).getText().toString()); // cancelled: nobody mentioned
    }

    @Test
    public void longPressAChannelOpensItOnce() {
        d.click(d.find(d.id("rlTeams")));
        d.click(row("Sales").findViewById(d.id("img_more")));
        d.clickText(d.app.getString(R.string.manage_channels));
        // longPress returns the activity it leads to, here the channel chat screen.
        assertEquals(MSTChatActivity.class, d.longPress(row((ViewGroup) top().findViewById(d.id("rv_channels")), "General")).getClass());
        assertEquals(MSTMainActivity.class, d.back().getClass()); // the release after the long press opened no second chat screen
    }

    @Test
    public void postWithAngleBracketsAndAmpersands() {
        d.clickText("Sales");
        d.clickText("General");
        d.type(d.id("edt_message"), "Margin <5% & rising");
        d.click(d.find(d.id("img_send_message")));
        // Angle brackets and ampersands are escaped as HTML entities, while "%" is left as typed.
        assertEquals("Margin &lt;5% &amp; rising", SpikaProxy.decrypt(last("message").getAttribute("text"))); // the body is HTML
    }

    @Test
    public void backspaceInTheMemberSearch() {
        d.click(d.find(d.id("rlTeams")));
        d.click(row("Sales").findViewById(d.id("img_more")));
        d.clickText(d.app.getString(R.string.manage_members));
        d.click(top().findViewById(d.id("ib_add")));
        d.type(d.id("edt_input"), "Dave");
        android.widget.EditText input = (android.widget.EditText) d.find(d.id("edt_input"));
        input.setSelection(4); // the cursor after the typed name
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL)); // a hardware keyboard's backspace
        // One character before the cursor at position 4 is removed.
        assertEquals("Dav", input.getText().toString());
    }

    @Test
    public void channelsOfATeamNoLongerListed() { // the team list shrank while a team's channels loaded
        d.click(d.find(d.id("rlTeams")));
        // Counts the MSTTeamsFragment instances that receive the callback, so the test fails if
        // there are none or several.
        int told = 0;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment)) continue;
            told++;
            ((jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment) f).onGetChannelInsideTeamSuccess(new java.util.ArrayList<>(), 1); // Sales was the only team
        }
        d.settle();
        assertEquals(1, told);
        // After the callback, the team list still shows Sales.
        assertTrue(d.visibleText(), has(d.find(d.id("rv_team_list")), "Sales"));
    }

    @Test
    public void messagesSortNewestFirst() {
        jp.selrerex.msteam.repository.MSTThreadMessage older = new jp.selrerex.msteam.repository.MSTThreadMessage(), newer = new jp.selrerex.msteam.repository.MSTThreadMessage();
        older.created = "1700000000000";
        newer.created = "1700000000001";
        jp.selrerex.msteam.data.cache2.MessageCache c = new jp.selrerex.msteam.data.cache2.MessageCache();
        // The two created values differ by one millisecond. After sorting, the message with the
        // larger value must come first.
        c.setOriginListAndSort(new java.util.ArrayList<>(java.util.Arrays.asList(older, newer)), false);
        // == checks identity, so the very same object must be first, not merely an equal one.
        assertTrue(c.getOrigins().get(0) == newer);
    }

    /** The newest element of the team chat's data with this tag (null when none). */
    private Element last(String tag) {
        // appendChild adds at the end, so in document order the last element of a tag is the one
        // added most recently.
        java.util.List<Element> l = State.kids(State.child(d.gateway.spika.data, "msteam"), tag);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Another member posts in a chat (as their own client would). */
    private void post(String chat, String user, String text) {
        // Builds a post the way the app's own messages are stored: text encrypted with
        // SpikaProxy.encrypt and type 1. Every post made here has the same fixed created and
        // modified time.
        Element m = (Element) State.child(d.gateway.spika.data, "msteam").appendChild(d.gateway.spika.data.getOwnerDocument().createElement("message"));
        for (String[] kv : new String[][]{{"id", d.gateway.spika.next()}, {"chat", chat}, {"user", user}, {"text", SpikaProxy.encrypt(text)}, {"type", "1"},
                {"created", "1700000000001"}, {"modified", "1700000000001"}}) m.setAttribute(kv[0], kv[1]);
    }

    /**
     * Finds the member element linking a user to a chat, or null when the user is not in it. Tests
     * also read its role attribute.
     */
    private Element member(String chat, String user) {
        for (Element m : State.kids(State.child(d.gateway.spika.data, "msteam"), "member")) {
            if (m.getAttribute("chat").equals(chat) && m.getAttribute("user").equals(user)) return m;
        }
        return null;
    }

    /** Picks Mia on the Project group chat's add-member screen, as the chat's details lead there. */
    private void pickMiaForProject() {
        d.click(d.find(d.id("rlChatGroup")));
        d.click(d.find(d.id("ll_people_mode")));
        d.clickText(d.app.getString(R.string.mode_group));
        d.clickText("Project");
        d.click(d.find(d.id("layout_page_name")));
        d.click(d.find(d.id("layout_add_member")));
        d.type(d.id("edt_search_member"), "Mia");
        // Detail screens stack inside ln_deltail_chat_mode, and the add-member screen is its last
        // child. Its recycler_view is taken from there, not from an earlier screen's.
        ViewGroup screens = (ViewGroup) d.find(d.id("ln_deltail_chat_mode"));
        ViewGroup found = screens.getChildAt(screens.getChildCount() - 1).findViewById(d.id("recycler_view"));
        assertTrue(texts(screens), d.await(() -> has(found, "Mia Mori")));
        d.click(row(found, "Mia Mori").findViewById(d.id("ln_container")));
    }

    /** The view of the screen added last to the main screen's container. */
    private View top() {
        // Screens opened over the main screen are children of mst_container, so the last child is
        // the one in front.
        ViewGroup c = (ViewGroup) d.find(d.id("mst_container"));
        return c.getChildAt(c.getChildCount() - 1);
    }

    /** Picks a suggested person on the new-chat screen (the people page behind it lists the same names). */
    private void suggestion(String name) {
        assertTrue(texts(top()), d.await(() -> has(top().findViewById(d.id("recycler_view")), name))); // filtered off the main thread
        d.click(row((ViewGroup) top().findViewById(d.id("recycler_view")), name).findViewById(d.id("ln_container")));
    }

    /** The row of the teams list showing this text. */
    private View row(String text) {
        // Searches only the rows of rv_team_list.
        return row((ViewGroup) d.find(d.id("rv_team_list")), text);
    }

    private static View row(ViewGroup list, String text) {
        // Only rows laid out now are searched, so a row scrolled out of view is not found. The
        // call then fails with an AssertionError naming the text.
        for (int i = 0; i < list.getChildCount(); i++) if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** The texts of a view's shown text views, each followed by a space. */
    private static String texts(View v) {
        // Recurses depth first, so the text comes in view-tree order, and hidden or empty text
        // views add nothing. For example, a row showing "Sales" and then "General" gives "Sales
        // General ".
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static boolean has(View v, String text) {
        // Matches a view's whole text exactly, not part of it. Hidden views count too, unlike in
        // texts.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
