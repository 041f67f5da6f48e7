// Stand-in for the gateway server: the static /apkinfo.xml file that lists the app packages for self-update.
package stubs.gateway;

final class ApkInfo extends Endpoint {
    ApkInfo(State st) {
        super(st);
        plain = true;
        on("*", r -> Xml.of(State.child(st.root, "apkinfolist")));
    }
}
