package jp.selrerex.businesschat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.w3c.dom.Element;

import jp.selrerex.android.mss.R;
import jp.selrerex.android.test.AppDriver;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.webrtc.CallActivity;
import jp.selrerex.businesschat.webrtc.CallManager;
import stubs.gateway.CallSocket;
import stubs.gateway.State;

/** Business chat as alice: the top menu's "Chat" logs in to the chat server and shows the chat list; a chat room; calls. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login("alice");
    }

    @After
    public void tearDown() {
        // a call still going lives on in the call manager (a singleton) and would block the next: hang it up
        if (CallManager.INSTANCE.isCallConnected()) CallManager.INSTANCE.disconnect();
        d.stop();
    }

    private EditText input() {
        return edit(d.current().getWindow().getDecorView());
    }

    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** The chat server's messages of a chat, oldest first. */
    private List<Element> messages(String chat) {
        Element spika = State.child(d.gateway.state.root, "spika");
        List<Element> all = State.kids(spika, "message");
        all.removeIf(m -> !m.getAttribute("chat").equals(chat));
        return all;
    }

    @Test
    public void chatListRoomSendTextAndFile() throws Exception {
        Activity list = d.openService("Chat");
        assertTrue(list instanceof MainActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Spring campaign\nThe campaign starts on Monday.\nCarol Chen (2)\nShall we meet on Friday?"));

        assertTrue(d.clickText("Carol Chen (2)") instanceof ChatActivity);
        assertTrue(d.visibleText().contains("Carol Chen\nHello Alice, the samples have arrived.\nAlice Adams\nGreat, thank you!"));
        // nothing typed: the room says so and sends nothing
        d.clickText(d.app.getString(R.string.chat_send));
        assertEquals(d.app.getString(R.string.chat_empty_message), String.valueOf(input().getError()));
        assertEquals(3, messages("10").size());

        d.type(input(), "See you on Friday");
        d.clickText(d.app.getString(R.string.chat_send));
        assertTrue(d.visibleText().contains("Alice Adams\nSee you on Friday"));
        Element sent = messages("10").get(3);
        assertEquals("1 See you on Friday", sent.getAttribute("user") + " " + sent.getTextContent());

        // a file picked in another app is uploaded and sent as a file message
        File picked = new File(d.app.getCacheDir(), "price-list.txt");
        Files.write(picked.toPath(), "Spring prices".getBytes("UTF-8"));
        d.clickText(d.app.getString(R.string.chat_file));
        assertEquals(Intent.ACTION_GET_CONTENT, d.outside.get(d.outside.size() - 1).getAction());
        shadowOf(d.current()).receiveResult(d.outside.get(d.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        d.settle();
        assertTrue(d.visibleText(), d.visibleText().contains("Alice Adams\n" + d.app.getString(R.string.chat_file_label, "price-list.txt")));
        assertEquals("price-list.txt", messages("10").get(4).getAttribute("file_name"));

        // a photo likewise, as a photo message (its row is below the fold)
        File photo = new File(d.app.getCacheDir(), "booth.png");
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        d.clickText(d.app.getString(R.string.chat_photo));
        assertEquals("image/*", d.outside.get(d.outside.size() - 1).getType());
        d.answer(d.outside.get(d.outside.size() - 1), new Intent().setData(Uri.fromFile(photo)));
        assertTrue(d.await(() -> messages("10").size() == 6));
        assertEquals("booth.png " + Message.TYPE_PHOTO, messages("10").get(5).getAttribute("file_name") + " " + messages("10").get(5).getAttribute("type"));
    }

    @Test
    public void changeChatPassword() throws Exception {
        d.openService("Chat");
        assertTrue(d.clickText("Change password") instanceof ChangePasswordActivity);
        EditText pw = (EditText) d.find(d.id("newPassword")), again = (EditText) d.find(d.id("confirmNewPassword"));
        View confirm = d.find(d.id("confirmBtn"));
        d.click(confirm);
        assertEquals(d.app.getString(R.string.new_password), String.valueOf(pw.getError()));
        d.type(pw, "spring-2024");
        d.type(again, "spring-2025");
        d.click(confirm);
        assertEquals(d.app.getString(R.string.new_passwords_not_identical), String.valueOf(again.getError()));

        d.type(again, "spring-2024");
        assertTrue(d.click(confirm) instanceof MainActivity);
        Element alice = State.kids(State.child(d.gateway.state.root, "spika"), "user").get(0);
        StringBuilder sha1 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest("spring-2024".getBytes("UTF-8"))) sha1.append(String.format("%02x", b));
        assertEquals(sha1.toString(), alice.getAttribute("passwordSha1").toLowerCase());
    }

    /** Ticks the box of the user row with this name (a tap on the name opens the profile). */
    private void tick(String name) {
        View t = text(d.current().getWindow().getDecorView(), name);
        d.click(((ViewGroup) t.getParent()).getChildAt(0));
    }

    private static View text(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = text(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private String members(int chat) {
        return State.kids(State.child(d.gateway.state.root, "spika"), "chat").get(chat).getAttribute("members");
    }

    @Test
    public void profileCallAndTalkButtons() {
        d.openService("Chat");
        d.clickText("Spring campaign");
        assertTrue(d.clickText("Dave Ito") instanceof ShowPopUpActivity);
        assertTrue(d.visibleText(), d.visibleText().startsWith("Dave Ito\n"));
        assertTrue(d.visibleText().contains("Support"));
        // call: the room shows the calling popup with the callee
        assertTrue(d.click(d.find(d.id("chatCallButton"))) instanceof ChatActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("File\nDave Ito\n"));
        d.back();

        d.clickText("Spring campaign");
        d.clickText("Dave Ito");
        // talk: the private chat with Dave is made on the chat server and opened
        assertTrue(d.click(d.find(d.id("chatTalkButton"))) instanceof ChatActivity);
        assertTrue(d.visibleText(), d.visibleText().startsWith("Dave Ito\nSearch\nMembers\nInvite\nCall\nVideo call"));
        assertEquals("1 4", members(2));
    }

    /** The open card gets another user's data (a new intent): it shows that user's department, and talk opens that user's chat. */
    @Test
    public void cardTakesTheUserOfANewIntent() {
        d.openService("Chat");
        d.clickText("Spring campaign");
        ShowPopUpActivity card = (ShowPopUpActivity) d.clickText("Dave Ito");
        jp.selrerex.businesschat.models.User carol = new jp.selrerex.businesschat.models.User();
        carol.id = 3;
        carol.firstname = "Carol";
        carol.lastname = "Chen";
        carol.department_name = "Head office/Sales";
        card.onNewIntent(new Intent().putExtra("chat_name", "Carol Chen").putExtra("user_id", "3").putExtra("firstname", "Carol")
                .putExtra("lastname", "Chen").putExtra("user", carol));
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.core.app.AppResources.StringRes.deparment_info, "Sales")));
        assertTrue(d.click(d.find(d.id("chatTalkButton"))) instanceof ChatActivity);
        assertTrue(d.visibleText(), d.visibleText().startsWith("Carol Chen\n"));
    }

    /** The call server is down: asking it for a socket session reports a failure, not a success without a session. */
    @Test
    public void socketSessionFromADownCallServerFails() {
        chatLoggedIn();
        d.gateway.calls.stop();
        java.util.List<jp.selrerex.businesschat.models.Result<String>> got = new java.util.ArrayList<>();
        new jp.selrerex.businesschat.webrtc.socket.WebSocketSessionApi().getSessionId(true, got::add);
        assertTrue(d.await(() -> !got.isEmpty()));
        assertTrue(got.get(0).isFailure());
    }

    @Test
    public void profilesAndGroupCard() {
        d.openService("Chat");
        // the own profile has no call or talk buttons
        assertTrue(d.clickText("My profile") instanceof ProfileActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Alice\nAdams\nAlice Adams"));
        assertEquals(View.GONE, d.find(d.id("btn_talk")).getVisibility());
        d.back();
        // a user's profile (a long tap in the users tab): talk opens the private chat
        d.clickText("Users");
        View dave = text(d.current().getWindow().getDecorView(), "Dave Ito");
        assertTrue(d.longPress((View) dave.getParent()) instanceof ProfileActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Dave\nIto\nDave Ito"));
        assertTrue(d.click(d.find(d.id("btn_talk"))) instanceof ChatActivity);
        assertEquals("1 4", members(2));
        d.back();
        // a group's card: talk opens the group's chat
        d.clickText("Users");
        assertTrue(d.clickText("Sales team") instanceof ShowGroupPopUpActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Sales team"));
        assertTrue(d.click(d.find(d.id("groupChatTalkButton"))) instanceof ChatActivity);
        assertEquals("1", State.kids(State.child(d.gateway.state.root, "spika"), "chat").get(3).getAttribute("group"));
    }

    @Test
    public void inviteAndRemoveMembers() {
        d.openService("Chat");
        d.clickText("Spring campaign");
        assertTrue(d.clickText("Invite") instanceof ManageUsersActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Mia Mori\nFrank Ueda\n" + d.app.getString(R.string.total_users, "2")));
        tick("Mia Mori");
        d.clickText("OK");
        d.clickText("OK"); // confirms
        assertEquals("1 3 4 2", members(1));
        d.back();

        d.clickText("Members");
        tick("Dave Ito");
        d.clickText("OK");
        d.clickText("OK");
        assertEquals("1 3 2", members(1));
        assertTrue(d.visibleText(), d.visibleText().contains("Carol Chen\nMia Mori\n" + d.app.getString(R.string.total_users, "2")));
    }

    @Test
    public void departmentTree() {
        d.openService("Chat");
        d.clickText("Departments");
        d.clickText("Head office (1)");
        assertTrue(d.visibleText(), d.visibleText().contains("Head office (1)\nMia Mori\nCarol Chen\nDave Ito\nFrank Ueda"));
    }

    @Test
    public void whoHasSeenAMessage() {
        d.openService("Chat");
        d.clickText("Carol Chen (2)");
        d.longPress((View) text(d.current().getWindow().getDecorView(), "Great, thank you!").getParent()); // Alice's own message
        assertTrue(d.clickText(d.app.getString(R.string.chat_seen_by)) instanceof SeenByActivity);
        assertTrue(d.visibleText(), d.visibleText().startsWith("Carol Chen\n"));
    }

    @Test
    public void searchInARoom() {
        d.openService("Chat");
        d.clickText("Carol Chen (2)");
        d.clickText(d.app.getString(R.string.chat_search));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.type(edit(ask.getWindow().getDecorView()), "Friday");
        assertTrue(d.click(ask.findViewById(android.R.id.button1)) instanceof RecentSearchResultActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("\nShall we meet on Friday?\nFriday\nCarol Chen"));
        assertTrue(!d.visibleText().contains("samples"));
    }

    @Test
    public void wrongChatPasswordShowsTheServersMessage() {
        // the chat password was changed on the chat server, not in the gateway's account
        State.kids(State.child(d.gateway.state.root, "spika"), "user").get(0).setAttribute("password", "changed-elsewhere");
        assertTrue(d.openService("Chat") instanceof jp.selrerex.android.ui.TopActivity);
        assertTrue(d.visibleText(), d.visibleText().endsWith(d.app.getString(R.string.businesschat_invalid_login) + "\n" + d.app.getString(android.R.string.ok) + "\n")); // the alert's message above its button
    }

    @Test
    public void pushNotificationOpensTheRoom() {
        d.openService("Chat");
        // Carol writes from her own client: the chat server pushes to Alice, the program shows a notification
        d.gateway.spika.say("3", "10", "The samples are on your desk.");
        android.os.Bundle data = new android.os.Bundle();
        d.gateway.spika.pushes.get(d.gateway.spika.pushes.size() - 1).forEach(data::putString);
        org.robolectric.Robolectric.buildService(jp.selrerex.android.ui.util.FcmIntentService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        android.app.Notification n = shadowOf((android.app.NotificationManager) d.app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Carol Chen", n.extras.getString(android.app.Notification.EXTRA_TITLE));

        // its tap goes through ChatNotificationService to the room
        org.robolectric.Robolectric.buildIntentService(jp.selrerex.businesschat.services.custom.ChatNotificationService.class,
                shadowOf(n.contentIntent).getSavedIntent()).create().handleIntent();
        assertTrue(d.start(shadowOf(d.app).getNextStartedActivity()) instanceof ChatActivity);
        assertTrue(d.visibleText(), d.waitFor("Carol Chen\nThe samples are on your desk."));
    }

    /** The top screen's silent chat login (500 ms after it shows) is done. */
    private void chatLoggedIn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(d.await(BusinessChatManager.INSTANCE::isLoggedIn));
    }

    /** The system starts the call-signalling service the program asked for: it connects and joins Alice's room. */
    private void startCallSocket() {
        // the ring tone plays: Robolectric plays a raw resource only when told its length
        int ring = jp.selrerex.common.app.AppResources.RawResources.ringing_voice;
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("android.resource://" + d.app.getPackageName() + "/" + ring),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent started;
        while ((started = shadowOf(d.app).getNextStartedService()) != null
                && !jp.selrerex.businesschat.webrtc.socket.SocketService.class.getName().equals(started.getComponent().getClassName())) ;
        CallManager.INSTANCE.getSocketService().onStartCommand(started, 0, 1);
        // it joins the room 100 ms after the socket opens
        assertTrue(d.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !d.gateway.calls.log.isEmpty();
        }));
    }

    /** Alice answers Carol's ringing call: the call screen opens and Carol's phone gets the answer. */
    private void answer(CallSocket.Phone carol) {
        assertTrue(d.await(() -> d.find(d.id("callAcceptRing")) != null && d.find(d.id("callAcceptRing")).isShown()));
        assertTrue(d.visibleText(), d.visibleText().contains("Carol Chen"));
        d.click(d.find(d.id("callAcceptRing")));
        assertTrue(d.await(() -> d.current() instanceof CallActivity));
        assertTrue(carol.events.toString(), d.await(() -> carol.events.contains("callAnswer")));
    }

    @Test
    public void voiceCall() {
        CallSocket.Phone carol = d.gateway.calls.phone("3", "Carol", "Chen");
        chatLoggedIn();
        d.openService("Chat");
        startCallSocket();
        d.clickText("Carol Chen (2)");
        // Alice calls: Carol's phone rings and answers, the call screen shows her
        d.clickText("Call");
        assertTrue(d.await(() -> d.current() instanceof CallActivity));
        assertTrue(d.visibleText(), d.visibleText().startsWith("Carol Chen\n"));
        assertTrue(carol.events.toString(), d.await(() -> d.gateway.calls.log.toString().contains("\"type\":\"callAnswer\"")));
        // hanging up ends the call on Carol's phone and goes back to the room
        assertTrue(d.clickText("Hang up") instanceof ChatActivity);
        assertTrue(carol.events.toString(), d.await(() -> carol.events.contains("callEnd")));
    }

    @Test
    public void videoCall() {
        CallSocket.Phone carol = d.gateway.calls.phone("3", "Carol", "Chen");
        // the phone has a front camera
        shadowOf(d.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf((CameraManager) d.app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
        chatLoggedIn();
        d.openService("Chat");
        startCallSocket();
        d.clickText("Carol Chen (2)");
        d.clickText(d.app.getString(R.string.chat_video_call));
        assertTrue(d.await(() -> d.current() instanceof CallActivity));
        // 2.5 s after the call screen opens, the media offer (audio and video) goes to Carol's phone, which answers with
        // video; once connected, Alice's camera is on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(carol.events.toString(), d.await(() -> carol.events.contains("unmute")));
        assertTrue(d.gateway.calls.log.toString(), d.gateway.calls.log.toString().matches("(?s).*\"type\":\"offer\".*m=video.*\"type\":\"answer\".*m=video.*"));
        assertTrue(d.visibleText(), d.visibleText().startsWith("Carol Chen\nConnected\n00:00\nVideo call\nHang up"));
    }

    @Test
    public void incomingCallAnswered() {
        CallSocket.Phone carol = d.gateway.calls.phone("3", "Carol", "Chen");
        chatLoggedIn();
        d.openService("Chat");
        startCallSocket();
        // Carol calls Alice: the chat list shows her call with the answer buttons
        assertTrue(carol.call("1"));
        answer(carol);
    }

    @Test
    public void callWhileOfflineRingsOnItsOwnScreen() {
        CallSocket.Phone carol = d.gateway.calls.phone("3", "Carol", "Chen");
        chatLoggedIn();
        // Carol calls while Alice's app has no call connection: the chat server pushes the call, the app notifies
        d.gateway.spika.ring("3", "10");
        android.os.Bundle data = new android.os.Bundle();
        d.gateway.spika.pushes.get(d.gateway.spika.pushes.size() - 1).forEach(data::putString);
        org.robolectric.Robolectric.buildService(jp.selrerex.android.ui.util.FcmIntentService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        android.app.Notification n = shadowOf((android.app.NotificationManager) d.app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Carol Chen", n.extras.getString(android.app.Notification.EXTRA_TITLE));
        // its tap opens the ringing screen, which connects: Carol's phone hears that Alice is online and calls again
        assertTrue(d.start(shadowOf(n.contentIntent).getSavedIntent()) instanceof IncomingCallOverLockScreenActivity);
        startCallSocket();
        answer(carol);
    }

    /** Calls that don't connect: Carol has no phone online (the room offers a voice message), or her phone is busy (it declines). */
    @Test
    public void callsThatDoNotConnect() {
        chatLoggedIn();
        d.openService("Chat");
        startCallSocket();
        d.clickText("Carol Chen (2)");
        d.clickText("Call");
        assertTrue(d.visibleText(), d.waitFor(d.app.getString(R.string.user_is_not_available_at_the_moment_do_you_want_to_leave_voice_message_)));
        d.clickInDialog("YesNo_NoBtn");
        // the room keeps it as a failed call (type 10, status 7)
        assertTrue(d.await(() -> messages("10").size() == 4));
        assertEquals("10 7", messages("10").get(3).getAttribute("type") + " " + messages("10").get(3).getAttribute("call_status"));

        CallSocket.Phone carol = d.gateway.calls.phone("3", "Carol", "Chen");
        carol.busy = true;
        d.clickText("Call");
        assertTrue(d.await(() -> carol.events.contains("callOffer")));
        // Carol's phone declines: the calling popup closes, no call screen opens
        assertTrue(d.await(() -> !d.visibleText().contains(d.app.getString(R.string.call_in))));
        assertTrue(d.current() instanceof ChatActivity);
    }
}
