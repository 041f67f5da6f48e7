// Stand-in for the gateway server: Notification.do, mails a password reset code to the user's address.
package stubs.gateway;

final class Notification extends Endpoint {
    Notification(State st) {
        super(st);
        on("resetNotification", r -> {
            State.User u = st.user(r.p("authKey"), r.p("username"));
            if (u == null || !String.valueOf(r.p("sendAddress")).equalsIgnoreCase(u.get("mail"))) {
                throw new Fail(210, "The user ID or mail address is incorrect.");
            }
            String code = String.format("%06d", st.rnd.nextInt(1_000_000));
            String sid = st.issue("reset", u, "code", code);
            st.mail(u.get("mail"), "Password reset code", code);
            Xml res = ok(null);
            res.status().attr("authSessionID", sid);
            return res;
        });
    }
}
