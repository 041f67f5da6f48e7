// Stand-in for the gateway server: New.do, sending (new, reply, reply to all, forward, meeting response) and saving drafts.
package stubs.gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * A sent mail lands in each local recipient's inbox (Mail.deliver) and in the sender's Sent folder. With
 * preventMistransmissionSeq the send is first checked against the user's {@code <mailCheck>} section: too many
 * visible recipients (BccCheck), addresses outside the internal domain (MistransmissionCheck) and attachments going
 * outside (AttachedFileCheck); any failed check answers with {@code <results>} and sends nothing.
 */
final class New extends Mail {
    New(State st) {
        super(st, "New.do");
        on("sendMail", this::send);
        on("sendMeetingResponse", this::send);
        on("forwardMail", this::send);
        on("saveMail", r -> save(r, false));
        on("saveMailV1_1", r -> save(r, false));
        on("saveMailForce", r -> save(r, true));
    }

    private Xml send(Request r) throws Exception {
        State.Session s = session(r);
        Element meeting = r.p("meetingRequestID") == null ? null : mail(folderOf(s, r), r.p("meetingRequestID"));
        List<String> to = new ArrayList<>(r.all("to"));
        if (meeting != null && to.isEmpty()) {
            to.add(State.child(meeting, "from").getAttribute("addr"));
        }
        List<String> visible = new ArrayList<>(to);
        visible.addAll(r.all("cc"));
        if (visible.isEmpty() && r.all("bcc").isEmpty()) {
            throw new Fail(400, "No recipient is given.");
        }
        Xml checks = r.p("preventMistransmissionSeq") == null ? null : check(s, r, visible);
        if (checks != null) {
            Xml res = ok(s);
            res.once = true;
            res.add(checks);
            return res;
        }
        String subject = r.p("subject");
        if (meeting != null) {
            meeting.setAttribute("response", r.p("meetingResponseType"));
            subject = subject != null ? subject : r.p("meetingResponseType") + ": " + text(meeting, "subject");
        }
        Element src = "forwardMail".equals(r.action) ? mail(folderOf(s, r), r.p("messageID")) : null;
        Element m = create(s.user, s.user.get("mail"), s.user.id(), subject, r.p("body"));
        m.setAttribute("read", "true");
        m.setAttribute("readReceiptRequested", String.valueOf("true".equals(r.p("requestingReadReceipt"))));
        for (String k : new String[] {"to", "cc", "bcc"}) {
            for (String a : "to".equals(k) ? to : r.all(k)) {
                add(m, k, a, a);
            }
        }
        int fileNo = 0;
        for (Element a : src == null ? new ArrayList<Element>() : State.kids(src, "attach")) {
            Element c = (Element) m.appendChild(a.cloneNode(true));
            c.setAttribute("fileNo", String.valueOf(++fileNo));
        }
        List<String> names = r.all("attachmentFileName");
        for (int i = 0; i < names.size(); i++) {
            Element a = add(m, "attach", null, r.all("attachmentData").get(i).replaceAll("\\s", ""));
            a.setAttribute("fileNo", String.valueOf(++fileNo));
            a.setAttribute("name", names.get(i));
            a.setAttribute("b64", "true");
        }
        List<String> all = new ArrayList<>(visible);
        all.addAll(r.all("bcc"));
        if ("true".equals(r.p("ownBcc"))) {
            all.add(s.user.get("mail"));
        }
        deliver(m, all);
        Element sent = byMenu(box(s.user, r.p("providerNo")), "Sent");
        sent.insertBefore(m, sent.getFirstChild());
        Element draft = Draft.find(s.user, r.p("seqNo"));
        if (draft != null) {
            draft.getParentNode().removeChild(draft);
        }
        return "true".equals(r.p("needMailList")) ? list(r, null) : action(ok(s), r, null, null);
    }

    /** The checks' {@code <results>} when one of them fails, else null. */
    private Xml check(State.Session s, Request r, List<String> visible) {
        Element c = State.el(s.user.e, "mailCheck");
        String domain = "@" + State.attr(c, "internalDomain", "example.test").toLowerCase(Locale.ROOT);
        List<String> outside = new ArrayList<>();
        for (String a : visible) {
            if (!a.toLowerCase(Locale.ROOT).endsWith(domain)) {
                outside.add(a);
            }
        }
        List<String> all = new ArrayList<>(outside);
        all.addAll(r.all("bcc"));
        boolean bcc = visible.size() >= num(State.attr(c, "bccThreshold", "5"), 5);
        boolean files = !r.all("attachmentFileName").isEmpty() && !outside.isEmpty();
        if (!bcc && outside.isEmpty()) {
            return null;
        }
        Xml res = new Xml("results");
        res.add("result").attr("checkType", "NudgeScreenMessage").attr("checkResult", "CHECK_NG")
                .text(State.attr(c, "message", "Please check the recipients before sending."));
        result(res, "BccCheck", bcc, "Many recipients can see each other.", visible, null);
        result(res, "MistransmissionCheck", !outside.isEmpty(), "Some recipients are outside the company.", outside, "CHECK_DOMAIN");
        result(res, "AttachedFileCheck", files, "Attachments go outside the company.", r.all("attachmentFileName"), "NO_ENCRYPTED_FILE");
        return res;
    }

    private static void result(Xml res, String type, boolean ng, String text, List<String> items, String itemType) {
        Xml x = res.add("result").attr("checkType", type).attr("checkResult", ng ? "CHECK_NG" : "CHECK_OK").text(text);
        for (String i : ng ? items : new ArrayList<String>()) {
            x.add("checkItem").attr("itemType", itemType).text(i);
        }
    }

    /** Saves (or with seqNo updates) a draft in the Draft.do store; 221 when the store is full unless forced. */
    private Xml save(Request r, boolean force) {
        State.Session s = session(r);
        Element drafts = State.el(s.user.e, "drafts");
        Element d = Draft.find(s.user, r.p("seqNo"));
        if (d == null) {
            List<Element> all = State.kids(drafts, "mail");
            if (all.size() >= num(State.attr(drafts, "max", "10"), 10)) {
                if (!force) {
                    throw new Fail(221, "The number of drafts has reached its limit.");
                }
                drafts.removeChild(all.get(all.size() - 1));
            }
            int seq = num(drafts.getAttribute("next"), 1);
            drafts.setAttribute("next", String.valueOf(seq + 1));
            d = create(s.user, s.user.get("mail"), s.user.id(), "", "");
            d.setAttribute("seqNo", String.valueOf(seq));
            drafts.insertBefore(d, drafts.getFirstChild());
        }
        d.setAttribute("providerNo", r.p("providerNo"));
        while (d.getFirstChild() != null) {
            d.removeChild(d.getFirstChild());
        }
        add(d, "subject", null, r.p("subject"));
        add(d, "body", null, r.p("body"));
        for (String k : new String[] {"to", "cc", "bcc"}) {
            for (String a : r.all(k)) {
                add(d, k, a, a);
            }
        }
        return "true".equals(r.p("needMailList")) ? Draft.list(s, true) : action(ok(s), r, null, "Draft");
    }
}
