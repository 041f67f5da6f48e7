// Stand-in for the gateway server: Resource.do, service icons as PNG squares in the colours the seed gives.
package stubs.gateway;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.w3c.dom.Element;

final class Resource extends Endpoint {
    Resource(State st) {
        super(st);
        on("getIcons", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            Xml icons = res.add("icons");
            for (String spec : r.all("icon")) {
                // "id:mail,width:100,height:100"
                Map<String, String> m = new HashMap<>();
                for (String kv : spec.split(",")) {
                    int i = kv.indexOf(':');
                    m.put(kv.substring(0, Math.max(i, 0)), kv.substring(i + 1));
                }
                int w = Math.min(512, Math.max(1, Integer.parseInt(m.getOrDefault("width", "64"))));
                int h = Math.min(512, Math.max(1, Integer.parseInt(m.getOrDefault("height", "64"))));
                icons.add("icon").attr("id", m.get("id")).attr("width", w).attr("height", h).attr("encoding", "base64")
                        .text(Base64.getEncoder().encodeToString(png(w, h, color(m.get("id")))));
            }
            return res;
        });
    }

    private int color(String id) {
        for (Element e : State.kids(State.child(st.root, "icons"), "icon")) {
            if (e.getAttribute("id").equals(id)) {
                return Integer.parseInt(e.getAttribute("color"), 16);
            }
        }
        return 0x808080;
    }

    /** An RGB PNG filled with rgb inside a 2-pixel white border. */
    static byte[] png(int w, int h, int rgb) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = x < 2 || y < 2 || x >= w - 2 || y >= h - 2 ? 0xffffff : rgb;
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
