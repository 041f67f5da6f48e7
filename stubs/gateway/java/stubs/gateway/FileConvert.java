// Stand-in for the gateway server: FileConvert.do, converting a share file or a mail attachment to PDF (Apache PDFBox), and the SVG pages of previews.
package stubs.gateway;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * convert makes the PDF of a file (messageID = its ID in the share of providerNo) or of a mail attachment (messageID
 * and fileNo of the mail service providerNo) and keeps it for getFile. A source with password="…" needs
 * filePasswordForRead (491 without it, 492 when it also has writePassword and filePasswordForWrite is missing).
 */
final class FileConvert extends Endpoint {
    static final int LINES = 40;
    private final Map<String, byte[]> done = new HashMap<>();

    FileConvert(State st) {
        super(st);
        on("convert", r -> {
            State.Session s = session(r);
            Element src = source(s, r);
            if (!"PDF".equals(r.p("convertMethod"))) {
                throw new Fail(209, "This conversion is not supported.");
            }
            if (src.hasAttribute("password") && !src.getAttribute("password").equals(r.p("filePasswordForRead"))) {
                throw new Fail(src.hasAttribute("writePassword") ? 492 : 491, "The file is protected by a password.");
            }
            if (src.hasAttribute("writePassword") && !src.getAttribute("writePassword").equals(r.p("filePasswordForWrite"))) {
                throw new Fail(492, "The file is protected by a password.");
            }
            byte[] data = FileManager.bytes(src);
            String name = src.getAttribute("name").toLowerCase();
            done.put(key(s, r), name.endsWith(".pdf") ? data : pdf(new String(data, StandardCharsets.UTF_8)));
            return ok(s);
        });
        on("getFile", r -> {
            State.Session s = session(r);
            byte[] pdf = done.get(key(s, r));
            if (pdf == null) {
                throw new Fail(209, "The file has not been converted.");
            }
            return Raw.of("application/pdf", pdf).attr("X-Selrerex-Status", 200);
        });
    }

    private static String key(State.Session s, Request r) {
        return s.id + "|" + r.p("providerNo") + "|" + r.p("messageID") + "|" + r.p("fileNo");
    }

    /** The share file, or the mail attachment, the request names. */
    static Element source(State.Session s, Request r) {
        Element svc = need(s.user.service(r.p("providerNo")), "The service");
        if ("FileManager.do".equals(svc.getAttribute("url"))) {
            return FileManager.file(s, r.p("messageID"));
        }
        for (Element box : State.kids(s.user.sec("mailboxes"), "mailbox")) {
            NodeList mails = box.getAttribute("providerNo").equals(r.p("providerNo")) ? box.getElementsByTagName("mail") : null;
            for (int i = 0; mails != null && i < mails.getLength(); i++) {
                Element m = (Element) mails.item(i);
                for (Element a : m.getAttribute("messageID").equals(r.p("messageID")) ? State.kids(m, "attach") : new ArrayList<Element>()) {
                    if (a.getAttribute("fileNo").equals(r.p("fileNo"))) {
                        return a;
                    }
                }
            }
        }
        throw new Fail(209, "The attachment was not found.");
    }

    /** Pages of LINES lines each (at least one page). */
    static List<String> pages(String text) {
        String[] lines = text.split("\r?\n", -1);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < lines.length; i += LINES) {
            pages.add(String.join("\n", java.util.Arrays.copyOfRange(lines, i, Math.min(i + LINES, lines.length))));
        }
        return pages;
    }

    /** An A4 PDF of the text, LINES lines a page, in Helvetica (characters it lacks become '?'). */
    static byte[] pdf(String text) throws Exception {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (String page : pages(text)) {
                PDPage p = new PDPage();
                doc.addPage(p);
                try (PDPageContentStream c = new PDPageContentStream(doc, p)) {
                    c.beginText();
                    c.setFont(PDType1Font.HELVETICA, 11);
                    c.setLeading(16);
                    c.newLineAtOffset(50, 740);
                    for (String line : page.split("\n", -1)) {
                        c.showText(line.replaceAll("[^\\x20-\\x7e]", "?"));
                        c.newLine();
                    }
                    c.endText();
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** The text of a PDF, each page filled up to LINES lines so that pages() splits it at the PDF's pages. */
    static String pdfText(byte[] pdf) {
        try (PDDocument doc = PDDocument.load(pdf)) {
            StringBuilder b = new StringBuilder();
            PDFTextStripper t = new PDFTextStripper();
            for (int i = 1; i <= doc.getNumberOfPages(); i++) {
                t.setStartPage(i);
                t.setEndPage(i);
                String[] lines = t.getText(doc).trim().split("\r?\n");
                for (int k = 0; k < LINES; k++) {
                    b.append(k < lines.length ? lines[k] : "").append(k < LINES - 1 || i < doc.getNumberOfPages() ? "\n" : "");
                }
            }
            return b.toString();
        } catch (Exception e) {
            throw new Fail(209, "The PDF could not be read.");
        }
    }

    /** One page as SVG: each line a text element. */
    static String svg(String page) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"595\" height=\"842\" viewBox=\"0 0 595 842\">"
                + "<rect x=\"0\" y=\"0\" width=\"595\" height=\"842\" fill=\"#ffffff\"/>");
        int y = 60;
        for (String line : page.split("\n", -1)) {
            y += line.isEmpty() ? 18 : 0;
            if (line.isEmpty()) {
                continue;
            }
            b.append("<text x=\"40\" y=\"").append(y).append("\" font-size=\"14\" fill=\"#000000\">")
                    .append(Xml.esc(line)).append("</text>");
            y += 18;
        }
        return b.append("</svg>").toString();
    }
}
