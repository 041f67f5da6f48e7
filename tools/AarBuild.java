/*
 * Turns a folder of AARs into plain class folders, resource folders and generated R sources that
 * Maven and Robolectric can use. main walks the AARs in sorted name order, gathering manifest
 * packages, sending each embedded jar through unpackJar and writing res/ files under
 * workDir/res/<aar name>/res. unpackJar hands every class to patchClass, and both rename
 * android.support names through the shared REMAP table. The single aapt run has to come after the
 * loop, because it needs the complete list of resource folders and packages.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by the pom at generate-sources): Maven puts no AAR on a class path, so this unpacks each AAR's
 * classes into the output folder and workDir/classes (remapping android.support names to androidx and lowering class versions above
 * Java 17), collects the AARs' res/ folders, and runs Debian's aapt to generate R for the app, the project's R
 * packages and every library package, and to package the resources for Robolectric.
 * Args: aarDir classesDir workDir manifest resDir rJavaDir testClassesDir extraPackages(colon-separated)
 */
public class AarBuild {
    /**
     * Prefixes use the internal slash form. In class bytes they match anywhere in a string, so
     * "Landroid/support/v4/app/Fragment;" becomes "Landroidx/fragment/app/Fragment;".
     */
    static final String[][] REMAP = {
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/annotation/", "androidx/annotation/"}};

    public static void main(String[] a) throws Exception {
        Path aars = Paths.get(a[0]), classes = Paths.get(a[1]), work = Paths.get(a[2]);
        Path manifest = Paths.get(a[3]).toAbsolutePath(), res = Paths.get(a[4]).toAbsolutePath();
        Path rJava = Paths.get(a[5]), testClasses = Paths.get(a[6]);
        // The TreeSet keeps packages sorted and drops duplicates, so a package found in several
        // manifests reaches --extra-packages only once.
        Set<String> packages = new TreeSet<>(Arrays.asList(a[7].split(":")));
        List<String> resDirs = new ArrayList<>();
        Files.createDirectories(classes);
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the processing order. When two AARs hold the same class path, the later
        // name overwrites the earlier one, and library -S folders are passed in name order.
        Arrays.sort(files);
        for (File aar : files) {
            String name = aar.getName().replaceFirst("\\.aar$", "");
            Path libRes = work.resolve("res").resolve(name);
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        // Only the first package="..." attribute in the library manifest is used;
                        // a manifest without one adds nothing.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), classes, work);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        // n already begins with "res/", so files land in libRes/res/..., which is
                        // the folder checked below.
                        Path out = libRes.resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // aapt2's <id name=".."/> form, which Debian's aapt (v1) does not read
                        if (n.startsWith("res/values")) data = new String(data, "UTF-8").replace("<id name=", "<item type=\"id\" name=").getBytes("UTF-8");
                        Files.write(out, data);
                    }
                }
            }
            // AARs without any resource files contribute no -S folder.
            if (Files.isDirectory(libRes.resolve("res"))) resDirs.add(libRes.resolve("res").toAbsolutePath().toString());
        }
        String app = readPackage(manifest);
        // The app package is dropped from the extra set, since -M already names it to aapt.
        packages.remove(app);
        Files.createDirectories(rJava);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
            "-J", rJava.toString(), "-F", work.resolve("resources.ap_").toString(), "-S", res.toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // The assets folder is looked for beside the resource folder, e.g. src/main/res gives
        // src/main/assets.
        Path assets = res.resolveSibling("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
            "android_merged_manifest=" + manifest,
            "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath(),
            "android_custom_package=" + app));
    }

    static String readPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void unpackJar(InputStream in, Path classes, Path work) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||, so directories are skipped, and so is META-INF content
            // unless it ends in .kotlin_module.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            byte[] data = jar.readAllBytes();
            if (n.endsWith(".class")) {
                data = patchClass(data);
                // Only class entries are renamed, e.g. android/support/v7/app/X.class becomes
                // androidx/appcompat/app/X.class; after a rename no later prefix can match.
                for (String[] r : REMAP) if (n.startsWith(r[0])) n = r[1] + n.substring(r[0].length());
            }
            for (Path dir : new Path[] {classes, work.resolve("classes")}) {
                Path out = dir.resolve(n);
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
        }
    }

    /** Rewrites the constant pool's UTF-8 entries through REMAP and caps the class version at 61 (Java 17). */
    static byte[] patchClass(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(data.length + 64);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        // Magic and minor version are copied; a major version of 65 is written as 61, and lower
        // ones stay as they are.
        out.writeShort(Math.min(in.readUnsignedShort(), 61));
        // Pool entries are numbered from 1 to count-1, so the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 as a
                    // class file's Utf8 entry, so a longer remapped string gets its new length
                    // written.
                    String s = in.readUTF();
                    for (String[] r : REMAP) s = s.replace(r[0], r[1]);
                    out.writeUTF(s);
                    break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // Long and Double entries take two pool slots, so i skips the second one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to entries by index. Because the count and order are
        // unchanged, it is copied byte for byte.
        in.transferTo(out);
        return buf.toByteArray();
    }
}
