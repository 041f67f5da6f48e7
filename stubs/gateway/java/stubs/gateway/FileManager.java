// Stand-in for the gateway server: FileManager.do, the user's file share (folders, files, copy/move/delete, upload, preview).
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The user's {@code <fileManager>} section is a tree of {@code <folder folderID name>} (IDs are paths ending in "\",
 * optional upload/delete/copyFrom/copyTo/moveFrom/moveTo="false") and {@code <file name date>} whose text is the
 * content (base64 when b64="true"). A file's ID is its folder's ID plus its name.
 */
final class FileManager extends Endpoint {
    static final int PAGE = 20;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

    FileManager(State st) {
        super(st);
        on("getMenuTree", r -> {
            State.Session s = session(r);
            Element root = root(s);
            Xml res = ok(s);
            res.add("action").attr("url", "FileManager.do").attr("providerNo", r.p("providerNo"));
            Xml menus = res.add("menus");
            folder(menus.add("root"), root);
            menus.add("favolites");
            Element svc = s.user.service(r.p("providerNo"));
            res.copy(svc == null ? null : State.child(svc, "availableFunctions"));
            return res;
        });
        on("fileManagerGetFolderTree", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            Xml folders = res.add("folders").attr("page", 1);
            List<Element> kids = State.kids(folder(s, r.p("folderID")), "folder");
            folders.attr("total", kids.size());
            kids.forEach(f -> folder(folders.add("folder"), f));
            return res;
        });
        on("fileManagerGetFileList", r -> {
            State.Session s = session(r);
            Element dir = folder(s, r.p("folderID"));
            String key = r.p("keyword") == null ? "" : r.p("keyword").toLowerCase();
            List<Element> all = new ArrayList<>();
            for (Element e : State.kids(dir, null)) {
                boolean isFolder = e.getTagName().equals("folder");
                if ((isFolder ? "true".equals(r.p("includeFolder")) : e.getTagName().equals("file"))
                        && e.getAttribute("name").toLowerCase().contains(key)) {
                    all.add(e);
                }
            }
            all.sort(order(r.p("sorttype")));
            int page = Math.max(1, parse(r.p("page"), 1));
            Xml res = ok(s);
            res.add("action").attr("url", "FileManager.do").attr("providerNo", r.p("providerNo")).attr("folderID", dir.getAttribute("folderID"));
            folder(res.add("folderInfo"), dir);
            Xml files = res.add("files").attr("total", all.size()).attr("page", page).attr("folderId", dir.getAttribute("folderID"));
            for (Element e : all.subList(Math.min((page - 1) * PAGE, all.size()), Math.min(page * PAGE, all.size()))) {
                if (e.getTagName().equals("folder")) {
                    folder(files.add("file"), e).attr("fileid", e.getAttribute("folderID")).attr("type", 1);
                } else {
                    file(files.add("file"), e);
                }
            }
            return res;
        });
        on("fileManagerConvertFile", r -> {
            State.Session s = session(r);
            Element f = file(s, r.p("fileID"));
            f.setAttribute("status", "success");
            Xml res = ok(s);
            res.add("file").attr("fileid", id(f)).attr("status", "success");
            return res;
        });
        on("fileManagerGetFile", r -> {
            State.Session s = session(r);
            Element f = file(s, r.p("fileID"));
            if (!"success".equals(f.getAttribute("status"))) {
                throw new Fail(209, "The file has not been converted.");
            }
            List<String> pages = FileConvert.pages(text(f));
            int page = Math.max(1, Math.min(parse(r.p("page"), 1), pages.size()));
            return Raw.of("image/svg+xml", FileConvert.svg(pages.get(page - 1)).getBytes(StandardCharsets.UTF_8))
                    .attr("x-page_max", pages.size());
        });
        on("downloadAttach", r -> {
            State.Session s = session(r);
            return Raw.of("application/octet-stream", bytes(file(s, r.p("messageID"))));
        });
        on("fileManagerOperation", r -> {
            State.Session s = session(r);
            String op = r.p("operation");
            Element from = folder(s, r.p("folderID"));
            Element to = "delete".equals(op) ? null : folder(s, r.p("destinationFolderID"));
            boolean allowed = "delete".equals(op) ? can(from, "delete")
                    : "copy".equals(op) ? can(from, "copyFrom") && can(to, "copyTo")
                    : "move".equals(op) && can(from, "moveFrom") && can(to, "moveTo");
            if (!allowed) {
                throw new Fail(638, "This operation is not permitted in this folder.");
            }
            List<String> failed = new ArrayList<>();
            for (String id : r.all("fileID")) {
                Element f = find(from, id);
                if (f == null || to != null && (to == from || named(to, f.getAttribute("name")) != null)) {
                    failed.add(id);
                } else if ("copy".equals(op)) {
                    to.appendChild(f.cloneNode(true));
                } else if ("move".equals(op)) {
                    to.appendChild(f);
                } else {
                    from.removeChild(f);
                }
            }
            if (failed.isEmpty()) {
                return ok(s);
            }
            Xml res = Xml.response("copy".equals(op) ? 635 : "move".equals(op) ? 636 : 637, s.id, "Some files could not be processed.");
            Xml list = res.add("errorList");
            failed.forEach(id -> list.leaf("fileid", id));
            return res;
        });
        on("fileUpload", r -> {
            State.Session s = session(r);
            Element dir = folder(s, r.p("folderID"));
            if (!can(dir, "upload")) {
                throw new Fail(638, "Uploading is not permitted in this folder.");
            }
            List<String> names = r.all("uploadFileName");
            List<String> data = r.all("uploadFileData");
            long max = 1024L * Long.parseLong(State.attr(State.child(s.user.sec("config"), "fileOperationControl"), "uploadMaxSize", "10240"));
            List<String> tooBig = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                Element old = named(dir, names.get(i));
                if (old != null && !"1".equals(r.p("overwrite"))) {
                    Xml res = Xml.response(639, s.id, "A file with the same name exists.");
                    res.add("errorList").attr("count", 1).leaf("name", old.getAttribute("name"))
                            .leaf("size", size(old) + "B").leaf("date", old.getAttribute("date"));
                    return res;
                }
            }
            for (int i = 0; i < names.size(); i++) {
                byte[] bytes = Base64.getMimeDecoder().decode(data.get(i));
                if (bytes.length > max) {
                    tooBig.add(names.get(i));
                    continue;
                }
                put(dir, names.get(i), bytes);
            }
            if (tooBig.isEmpty()) {
                return ok(s);
            }
            Xml res = Xml.response(444, s.id, "Some files are too large.");
            Xml list = res.add("errorList").attr("count", tooBig.size());
            tooBig.forEach(n -> list.leaf("name", n));
            return res;
        });
        on("mailAttachmentUpload", r -> {
            State.Session s = session(r);
            Element dir = folder(s, r.p("destinationFolderID"));
            Element mail = null;
            for (Element box : State.kids(s.user.sec("mailboxes"), "mailbox")) {
                NodeList all = box.getAttribute("providerNo").equals(r.p("fromProviderNo")) ? box.getElementsByTagName("mail") : null;
                for (int i = 0; all != null && i < all.getLength(); i++) {
                    Element m = (Element) all.item(i);
                    mail = m.getAttribute("messageID").equals(r.p("messageID")) ? m : mail;
                }
            }
            need(mail, "The mail");
            List<String> nos = r.all("fileNo");
            List<String> names = r.all("uploadFileName");
            for (int i = 0; i < nos.size(); i++) {
                Element a = null;
                for (Element x : State.kids(mail, "attach")) {
                    a = x.getAttribute("fileNo").equals(nos.get(i)) ? x : a;
                }
                need(a, "The attachment");
                String name = i < names.size() && !Request.empty(names.get(i)) ? names.get(i) : a.getAttribute("name");
                if (named(dir, name) != null && !"1".equals(r.p("overwrite"))) {
                    Xml res = Xml.response(639, s.id, "A file with the same name exists.");
                    res.add("errorList").attr("count", 1).leaf("name", name);
                    return res;
                }
                put(dir, name, a.getTextContent().getBytes(StandardCharsets.UTF_8));
            }
            return ok(s);
        });
        on("queryLinkAction", r -> {
            State.Session s = session(r);
            // file://host/a/b, smb://host/a/b or \\host\a\b name a\b in the share.
            String path = r.p("linkPath") == null ? "" : r.p("linkPath").replaceFirst("^(smb|file)://[^/]*/", "")
                    .replaceFirst("^\\\\\\\\[^\\\\]+\\\\", "").replace('/', '\\');
            Element target = find(root(s), path);
            if (target == null) {
                target = find(root(s), path + "\\");
            }
            need(target, "The linked file");
            boolean isFolder = target.getTagName().equals("folder");
            Xml res = ok(s);
            res.add("linkAction").leaf("providerNo", r.p("providerNo") == null ? provider(s) : r.p("providerNo"))
                    .leaf("linkType", isFolder ? "folder" : "file")
                    .leaf("normalizedLinkPath", isFolder ? target.getAttribute("folderID") : id(target));
            return res;
        });
    }

    private static String provider(State.Session s) {
        for (Element e : State.kids(s.user.sec("services"), "service")) {
            if ("FileManager.do".equals(e.getAttribute("url"))) {
                return e.getAttribute("providerNo");
            }
        }
        return "";
    }

    static Element root(State.Session s) {
        return need(State.child(s.user.sec("fileManager"), "folder"), "The file share");
    }

    /** The folder with this ID (the trailing "\" may be left out); the root when none is given. */
    static Element folder(State.Session s, String id) {
        if (Request.empty(id)) {
            return root(s);
        }
        Element f = find(root(s), id.endsWith("\\") ? id : id + "\\");
        if (f == null || !f.getTagName().equals("folder")) {
            throw new Fail(209, "The folder was not found.");
        }
        return f;
    }

    static Element file(State.Session s, String id) {
        Element f = id == null ? null : find(root(s), id);
        if (f == null || !f.getTagName().equals("file")) {
            throw new Fail(209, "The file was not found.");
        }
        return f;
    }

    /** The folder or file under e (e included) whose ID is id. */
    static Element find(Element e, String id) {
        if (e.getTagName().equals("folder") ? e.getAttribute("folderID").equals(id) : id(e).equals(id)) {
            return e;
        }
        for (Element k : State.kids(e, null)) {
            Element f = e.getTagName().equals("folder") ? find(k, id) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static String id(Element file) {
        return ((Element) file.getParentNode()).getAttribute("folderID") + file.getAttribute("name");
    }

    private static Element named(Element dir, String name) {
        for (Element f : State.kids(dir, null)) {
            if (f.getAttribute("name").equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static boolean can(Element folder, String op) {
        return !"false".equals(folder.getAttribute(op));
    }

    static byte[] bytes(Element f) {
        String t = f.getTextContent();
        return "true".equals(f.getAttribute("b64")) ? Base64.getMimeDecoder().decode(t.trim()) : t.getBytes(StandardCharsets.UTF_8);
    }

    /** The text a preview shows: the content itself, or a line per page of a PDF's text. */
    static String text(Element f) {
        byte[] b = bytes(f);
        return f.getAttribute("name").toLowerCase().endsWith(".pdf") ? FileConvert.pdfText(b) : new String(b, StandardCharsets.UTF_8);
    }

    static int size(Element f) {
        return bytes(f).length;
    }

    /** Stores (or replaces) a file; text stays text, anything else is kept as base64. */
    static Element put(Element dir, String name, byte[] data) {
        Element f = named(dir, name);
        if (f == null) {
            f = (Element) dir.appendChild(dir.getOwnerDocument().createElement("file"));
            f.setAttribute("name", name);
        }
        String s = new String(data, StandardCharsets.UTF_8);
        boolean text = name.toLowerCase().matches(".*\\.(txt|csv|html?|xml)") && s.indexOf('\0') < 0;
        f.setTextContent(text ? s : Base64.getEncoder().encodeToString(data));
        f.setAttribute("b64", String.valueOf(!text));
        f.setAttribute("date", LocalDateTime.now().format(DATE));
        f.removeAttribute("status");
        return f;
    }

    private static Xml folder(Xml x, Element f) {
        x.attr("folderID", f.getAttribute("folderID")).attr("name", f.getAttribute("name"))
                .attr("folderCount", State.kids(f, "folder").size());
        Element parent = f.getParentNode() instanceof Element ? (Element) f.getParentNode() : null;
        if (parent != null && parent.getTagName().equals("folder")) {
            x.attr("parentFolderID", parent.getAttribute("folderID"));
        }
        for (String op : new String[] {"upload", "delete", "copyFrom", "copyTo", "moveFrom", "moveTo"}) {
            x.attr(op, can(f, op));
        }
        return x;
    }

    private static void file(Xml x, Element f) {
        x.attr("fileid", id(f)).attr("name", f.getAttribute("name")).attr("date", f.getAttribute("date"))
                .attr("size", size(f)).attr("type", 0).attr("conv", true)
                .attr("status", f.hasAttribute("status") ? f.getAttribute("status") : "none");
    }

    /** Folders first; then by name, date or size ("-desc" reverses). */
    private static Comparator<Element> order(String sort) {
        String k = sort == null ? "" : sort;
        Comparator<Element> c = Comparator.comparing(e -> e.getTagName().equals("folder") ? 0 : 1);
        c = k.startsWith("date") ? c.thenComparing(e -> e.getAttribute("date"))
                : k.startsWith("size") ? c.thenComparing(e -> e.getTagName().equals("file") ? size(e) : 0)
                : c.thenComparing(e -> e.getAttribute("name").toLowerCase());
        return k.endsWith("-desc") ? c.reversed() : c;
    }

    static int parse(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
