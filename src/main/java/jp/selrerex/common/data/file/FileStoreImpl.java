/*
 * Keeps upload data on disk as .pdf files, encrypted with Crypto, in one folder per provider
 * number under local_files in the app files directory. save turns the upload name into a base
 * name, takes the first free numbered variant in that folder, writes the encrypted bytes and
 * returns the path with code 200, or code 500 on any exception. get decrypts a path's contents;
 * del, delFolder and delAll remove listed paths, one provider folder, or the whole tree.
 */
package jp.selrerex.common.data.file;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.common.security.Crypto;
import jp.selrerex.android.ui.SelrerexApplication;

public class FileStoreImpl
        implements FileStore {
    private static final String DEFAULT_NAME = "pdfFile";
    private static final String PATH_LOCAL_FILES = "/local_files";

    /**
     * Children are deleted before the directory itself, since File.delete fails on a non-empty
     * directory; subdirectories recurse the same way, and a missing path does nothing.
     */
    private void deleteDirectory(File path) {
        if (path.exists()) {
            if (path.isDirectory())
                for (File f : path.listFiles())
                    if (f.isDirectory()) {
                        deleteDirectory(f);
                    } else
                        f.delete();
            path.delete();
        }
    }

    // Lowest counter whose generated name is not yet taken in the directory.
    private static int findAvailableNumberToAppend(File directory, String name) {
        List<String> nameList = Arrays.asList(directory.list());
        int count = 0;
        // Example: with report.pdf and report(1).pdf present, counts 0 and 1 are taken, so 2 is
        // returned.
        while (nameList.contains(generateFileName(name, count)))
            count++;
        return count;
    }

    private static String generateFileName(String name, int count) {
        // Count 0 gives report.pdf, count 3 gives report(3).pdf.
        return count > 0 ? name + "(" + count + ").pdf" : name + ".pdf";
    }

    // Keeps the part after the last "/" or encoded "%2F".
    private static String getFileName(String fullPath) {
        // Null or empty input, and a path ending in a separator such as docs/, all fall back to
        // pdfFile.
        if (TextUtils.isEmpty(fullPath)) {
            return "pdfFile";
        }
        String name = fullPath;
        int pos = -1;

        if (fullPath.contains("/")) {
            pos = fullPath.lastIndexOf("/");
        } else if (fullPath.contains("%2F")) {
            pos = fullPath.lastIndexOf("%2F");
        }
        if ((pos != -1) &&
                (fullPath.length() > pos)) {
            name = fullPath.substring(pos + 1);
        }
        if (TextUtils.isEmpty(name)) {
            return "pdfFile";
        }
        return name;
    }

    private byte[] readFileToByteArray(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try {
            FileInputStream fis = new FileInputStream(file);
            fis.read(bytes);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return Crypto.decryptJN(bytes);
        } catch (Exception e) {
        }
        return null;
    }

    private static String removePdf(String value) {
        // Only a lowercase .pdf suffix is cut, so report.pdf becomes report but report.PDF stays
        // whole.
        if (value.endsWith(".pdf")) {
            return value.substring(0, value.lastIndexOf("."));
        }
        return value;
    }

    @Override
    public HashMap<String, Boolean> del(List<String> urls) {
        HashMap<String, Boolean> map = new HashMap();
        // A path that does not exist maps to false; if a path repeats, its later entry overwrites
        // the earlier result in the map.
        for (String uri : urls) {
            File file = new File(uri);
            boolean success = false;
            if (file.exists()) {
                success = file.delete();
            }
            map.put(uri, Boolean.valueOf(success));
        }
        return map;
    }

    @Override
    public void delAll() {
        // java.io.File collapses the doubled separator, so this names the same local_files folder
        // that save writes into.
        File file = new File(SelrerexApplication.getInstance().getFilesDir() + "//local_files");
        deleteDirectory(file);
    }

    @Override
    public void delFolder(int providerNo) {
        File file = new File(SelrerexApplication.getInstance().getFilesDir() + "//local_files/" + providerNo);
        deleteDirectory(file);
    }

    @Override
    public byte[] get(String url) {
        File file = new File(url);
        // From API 26 the whole file is read with Files; older versions go through
        // readFileToByteArray. Either way a failed decryption yields null instead of an exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Crypto.decryptJN(Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                Log.e("TAG", e.toString());
                return null;
            }
        }
        return readFileToByteArray(file);
    }

    @Override
    public StoredFile save(UploadRequest file) {
        try {
            String dir = SelrerexApplication.getInstance().getFilesDir() + "/local_files" + File.separatorChar + file.getProviderNo();
            File destFolder = new File(dir);
            if (!destFolder.exists()) {
                // Created first because findAvailableNumberToAppend lists this folder.
                destFolder.mkdirs();
            }
            // The .pdf suffix is stripped from the full name before the last path segment is
            // taken, so a/b/report.pdf becomes report, then report.pdf or a numbered variant.
            String fileName = getFileName(removePdf(file.getName()));

            int siffix = findAvailableNumberToAppend(destFolder, fileName);
            fileName = generateFileName(fileName, siffix);

            byte[] data = file.getData();
            String fileSavePath = dir + File.separatorChar + fileName;
            File destFile = new File(fileSavePath);

            FileOutputStream fos = new FileOutputStream(destFile);
            byte[] cryptPdf = Crypto.encryptJN(data);
            fos.write(cryptPdf);
            fos.close();
            // The recorded size is the plaintext length, not the size of the encrypted file on
            // disk.
            StoredFile res = new StoredFile(fileSavePath, fileName, data.length, file.providerNo);
            res.setCode(200);
            return res;
        } catch (Exception e) {
        }
        StoredFile res = new StoredFile(null, null, 0, 0);
        res.setCode(500);
        return res;
    }
}
