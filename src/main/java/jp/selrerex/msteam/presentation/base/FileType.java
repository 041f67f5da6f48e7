/*
 * Kinds of file, as returned by CommonFile.getCommonFileType.
 */
package jp.selrerex.msteam.presentation.base;

public enum FileType {
    VIDEO, PHOTO, GIF, AUDIO, OTHER, PACKAGE, MEDIA
}
