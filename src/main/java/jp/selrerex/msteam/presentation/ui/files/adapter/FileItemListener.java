package jp.selrerex.msteam.presentation.ui.files.adapter;

import jp.selrerex.msteam.repository.file.FileItem2;

/** Taps on a file row: open it, retry its upload, or cancel and remove it. */
public interface FileItemListener {

    void onItemClick(FileItem2 item);

    void onResumeUpload(FileItem2 item);

    void onRemoveUpload(int position, FileItem2 item);
}
