// Stand-in for the gateway server: FileEdit.do, editing a share file or mail attachment online (the editor page under {context}/web) and saving the result to a file service.
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * startEdit/newFile open an edit copy, named by its file_path, and answer the editor page's URL (loleaflet); the page
 * stores the edited text with action=update; saveFile writes the copy into a FileManager.do folder under the name the
 * user gave (messageID), 639 when that name exists and overwrite is not 1.
 */
final class FileEdit extends Endpoint {
    /** file_path to the edit copy's name and text. */
    private final Map<String, String[]> copies = new HashMap<>();

    FileEdit(State st) {
        super(st);
        on("getUploadFileServices", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            Xml list = res.add("uploadFileServices");
            for (Element e : State.kids(s.user.sec("services"), "service")) {
                if ("FileManager.do".equals(e.getAttribute("url"))) {
                    list.add("service").attr("providerNo", e.getAttribute("providerNo")).attr("serviceName", e.getAttribute("name"));
                }
            }
            return res;
        });
        on("startEdit", r -> {
            State.Session s = session(r);
            if ("true".equals(State.attr(s.user.sec("attachConfig"), "prohibitFileEdit", "false"))) {
                throw new Fail(209, "Editing files is not permitted.");
            }
            Element src = FileConvert.source(s, r);
            return open(s, r, src.getAttribute("name"), new String(FileManager.bytes(src), StandardCharsets.UTF_8));
        });
        on("newFile", r -> {
            State.Session s = session(r);
            String ext = r.p("extension");
            if (Request.empty(ext) || !ext.matches("\\w+")) {
                throw new Fail(209, "The file type was not given.");
            }
            return open(s, r, "Untitled." + ext, "");
        });
        on("update", r -> {
            State.Session s = session(r);
            String path = r.p("file_path") == null ? "" : r.p("file_path").replaceFirst("^file://", "");
            String[] copy = copies.get(path);
            if (copy == null || !path.startsWith("/" + s.id + "/")) {
                throw new Fail(209, "The edit copy was not found.");
            }
            copy[1] = r.p("content") == null ? "" : r.p("content");
            return ok(s);
        });
        on("saveFile", r -> {
            State.Session s = session(r);
            String[] copy = copies.get(r.p("fileID"));
            if (copy == null || !r.p("fileID").startsWith("/" + s.id + "/")) {
                throw new Fail(209, "The edit copy was not found.");
            }
            Element svc = need(s.user.service(r.p("providerNo")), "The service");
            if (!"FileManager.do".equals(svc.getAttribute("url"))) {
                throw new Fail(209, "Files cannot be saved to this service.");
            }
            Element dir = FileManager.folder(s, r.p("folderID"));
            String name = Request.empty(r.p("messageID")) ? copy[0] : r.p("messageID");
            for (Element f : State.kids(dir, "file")) {
                if (f.getAttribute("name").equals(name) && !"1".equals(r.p("overwrite"))) {
                    Xml res = Xml.response(639, s.id, "A file with the same name exists.");
                    res.add("errorList").attr("count", 1).leaf("name", name).leaf("size", FileManager.size(f) + "B").leaf("date", f.getAttribute("date"));
                    return res;
                }
            }
            FileManager.put(dir, name, copy[1].getBytes(StandardCharsets.UTF_8));
            return ok(s);
        });
    }

    private Xml open(State.Session s, Request r, String name, String text) {
        String path = "/" + s.id + "/" + st.token().substring(0, 8) + "/" + name;
        copies.put(path, new String[] {name, text});
        Xml res = ok(s);
        res.add("loleaflet").attr("url", "http://" + r.headers.getFirst("Host") + Gateway.CONTEXT + "/web/editor.html").attr("file_path", path);
        return res;
    }
}
