// Stand-in for the gateway server: NSASAuth.do, the IC card password check of a logged-in NSAS user.
package stubs.gateway;

final class NsasAuth extends Endpoint {
    NsasAuth(State st) {
        super(st);
        on("authenticate", r -> {
            State.Session s = session(r);
            String pin = r.p("icCardPassword");
            if (pin == null || !pin.equals(s.user.get("icCardPassword"))) {
                throw new Fail(201, "The IC card password is incorrect.");
            }
            s.user.set("icCardVerified", "true");
            return ok(s);
        });
    }
}
