/*
 * Read-only contract for a listed file: its id, name, extension, type and encryption flag.
 */
package jp.selrerex.msteam.presentation.base;

public interface CommonFile {
    String getCommonExtension();

    String getCommonFileID();

    String getCommonFileName();

    FileType getCommonFileType();

    boolean isEncryption();
}
