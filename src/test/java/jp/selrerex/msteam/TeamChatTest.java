package jp.selrerex.msteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import jp.selrerex.android.test.AppDriver;
import jp.selrerex.businesschat.webrtc.socket.SocketService;
import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import stubs.gateway.SpikaProxy;
import stubs.gateway.State;

/** The team chat, opened from the top menu's Chat service when alice's chat account is a team chat (isGroupChat). */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.serveBinding(SocketService.class);
        State.User alice = d.gateway.state.user(AppDriver.AUTH_KEY, "alice");
        alice.service("12").setAttribute("enableTeamChannelCRUD", "true");
        alice.service("12").setAttribute("enableTeamChannelMember", "true");
        alice.service("12").setAttribute("enablePrivateGroup", "true");
        for (Element a : State.kids(alice.sec("accounts"), "account")) {
            for (Element p : State.kids(a, "property")) if (p.getAttribute("key").equals("isGroupChat")) p.setAttribute("checked", "true");
        }
        d.login("alice");
        assertEquals(MSTMainActivity.class, d.openService("Chat").getClass());
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void teamsAndChannelsThenPostInAChannel() {
        assertTrue(d.visibleText(), d.visibleText().contains("Sales"));
        d.clickText("Sales");
        assertEquals(MSTChatActivity.class, d.clickText("General").getClass());
        RecyclerView posts = (RecyclerView) d.find(d.id("rv_list_chat"));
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
        assertEquals("Quarter numbers are in", SpikaProxy.decrypt(sent.getAttribute("text")));
        assertNotNull(member("9001", "3"));
    }

    @Test
    public void createTeamAndChannelNameRules() {
        d.click(d.find(d.id("rlTeams")));
        View create = d.find(d.id("iv_create_chat"));
        assertTrue(create.isShown());
        d.click(create);
        d.type(d.id("edt_name"), "Marketing");
        d.click(top().findViewById(d.id("iv_right")));
        assertTrue(d.visibleText(), d.visibleText().contains("Marketing"));
        Element team = last("chat");
        assertEquals("General", team.getAttribute("name")); // a new team comes with its general channel
        assertEquals("2", member(team.getAttribute("parent"), "1").getAttribute("role"));

        d.click(row("Sales").findViewById(d.id("img_more")));
        d.clickText(d.app.getString(R.string.manage_channels));
        d.click(top().findViewById(d.id("iv_right")));
        d.type(d.id("edt_name"), ".plans");
        d.click(top().findViewById(d.id("iv_right")));
        String error = d.app.getString(R.string.mst_error_channel_name_start_with_dot_or_hyphen);
        assertTrue(d.visibleText(), d.visibleText().contains(error));
        d.clickInDialog("btn_alert_confirm");
        d.type(d.id("edt_name"), "General");
        d.click(top().findViewById(d.id("iv_right")));
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.mst_error_channel_name_is_existed)));
        d.clickInDialog("btn_alert_confirm");
        d.type(d.id("edt_name"), "Plans");
        d.click(top().findViewById(d.id("iv_right")));
        Element channel = last("chat");
        assertEquals("Plans", channel.getAttribute("name"));
        assertEquals("9001", channel.getAttribute("parent"));
        assertTrue(d.visibleText(), d.visibleText().contains("Plans"));
    }

    @Test
    public void privateChatAndPeople() {
        d.click(d.find(d.id("rlPeople")));
        String people = d.visibleText();
        assertTrue(people, people.contains("Carol Chen") && people.contains("Dave Ito") && people.contains("Frank Ueda"));
        d.click(d.find(d.id("rlChatGroup")));
        assertTrue(d.visibleText(), d.visibleText().contains("Carol Chen: Lunch at noon?"));
        assertEquals(MSTDetailChatModeActivity.class, d.clickText("Carol Chen").getClass());
        RecyclerView timeline = (RecyclerView) d.find(d.id("rv_chat_time_line"));
        assertEquals(1, timeline.getAdapter().getItemCount());
        d.type(d.id("edt_message"), "Noon works");
        d.click(d.find(d.id("img_send_message")));
        assertEquals(2, timeline.getAdapter().getItemCount());
        Element sent = last("message");
        assertEquals("9004", sent.getAttribute("chat"));
        assertEquals("Noon works", SpikaProxy.decrypt(sent.getAttribute("text")));
    }

    @Test
    public void teamMembersRolesAndAdding() {
        d.click(d.find(d.id("rlTeams")));
        d.click(row("Sales").findViewById(d.id("img_more")));
        d.clickText(d.app.getString(R.string.manage_members));
        String members = d.visibleText();
        assertTrue(members, members.contains("Alice Adams\n" + d.app.getString(R.string.role_owner) + "\nCarol Chen"));
        assertTrue(members, members.contains(d.app.getString(R.string.total_format, 2)));
        d.click(top().findViewById(d.id("ib_add")));
        d.type(d.id("edt_input"), "Dave");
        d.settle(); // the suggestions are filtered off the main thread
        d.clickText("Dave Ito");
        d.click(top().findViewById(d.id("ib_done")));
        assertEquals("1", member("9001", "4").getAttribute("role"));
        assertTrue(d.visibleText(), d.visibleText().contains("Dave Ito\n" + d.app.getString(R.string.total_format, 3)));
    }

    /** The newest element of the team chat's data with this tag. */
    private Element last(String tag) {
        java.util.List<Element> l = State.kids(State.child(d.gateway.spika.data, "msteam"), tag);
        return l.get(l.size() - 1);
    }

    private Element member(String chat, String user) {
        for (Element m : State.kids(State.child(d.gateway.spika.data, "msteam"), "member")) {
            if (m.getAttribute("chat").equals(chat) && m.getAttribute("user").equals(user)) return m;
        }
        return null;
    }

    /** The view of the screen added last to the main screen's container. */
    private View top() {
        ViewGroup c = (ViewGroup) d.find(d.id("mst_container"));
        return c.getChildAt(c.getChildCount() - 1);
    }

    /** The row of the teams list showing this text. */
    private View row(String text) {
        ViewGroup list = (ViewGroup) d.find(d.id("rv_team_list"));
        for (int i = 0; i < list.getChildCount(); i++) if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
