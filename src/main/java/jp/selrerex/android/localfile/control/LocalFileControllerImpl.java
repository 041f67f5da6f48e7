/*
 * Forwards each controller call to LocalFileInteractor unchanged, except writeFile, which first
 * packs its three arguments into an UploadRequest. It holds no state of its own beyond the
 * interactor. Offline mode, file lists and deletions all live behind that object, and the boolean
 * and list results come straight from it.
 */
package jp.selrerex.android.localfile.control;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.localfile.interactor.LocalFileInteractor;
import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.file.UploadRequest;
import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileControllerImpl implements LocalFileController {
    /**
     * Set once by the constructor and read by every forwarding method, so a null interactor fails
     * on the first call.
     */
    private LocalFileInteractor localFileUseCase;

    @Inject
    public LocalFileControllerImpl(LocalFileInteractor localFileInteractor) {
        this.localFileUseCase = localFileInteractor;
    }

    @Override
    public void deleteExpired() {
        // Which files count as expired is decided entirely inside the interactor.
        this.localFileUseCase.deleteExpired();
    }

    @Override
    public void deleteAll() {
        this.localFileUseCase.deleteAll();
    }

    @Override
    public void sort(List<FileItem2> list) {
    }

    @Override
    public boolean checkExistName(List<FileItem2> list) {
        return this.localFileUseCase.checkExistName(list);
    }

    @Override
    public void deleteFile(List<String> list) {
        this.localFileUseCase.deleteFile(list);
    }

    @Override
    public void getFileList(int providerNo) {
        this.localFileUseCase.getFileList(providerNo);
    }

    @Override
    public void getLocalFile(String path) {
        this.localFileUseCase.getLocalFile(path);
    }

    @Override
    public boolean isOfflineMode() {
        return this.localFileUseCase.isOfflineMode();
    }

    @Override
    public void setOfflineMode(boolean offlineMode) {
        this.localFileUseCase.setOfflineMode(offlineMode);
    }

    @Override
    public void writeFile(int providerNo, String name, byte[] data) {
        // UploadRequest takes name before providerNo, the reverse of this method's parameter order. Keep
        // them matched when editing either side.
        this.localFileUseCase.writeFile(new UploadRequest(name, providerNo, data));
    }

    @Override
    public void update(List<ServiceItem> list) {
        this.localFileUseCase.update(list);
    }

    @Override
    public List<ServiceItem> getOfflineService() {
        return this.localFileUseCase.getOfflineService();
    }

    @Override
    public boolean checkLocalFileAvaiable() {
        return this.localFileUseCase.checkLocalFileAvaiable();
    }

    /**
     * Both strings pass through in the same order; the interface names them uid and eid.
     */
    @Override
    public void checkAutoDelete(String str, String str2) {
        this.localFileUseCase.checkAutoDelete(str, str2);
    }

    @Override
    public void updateFile(List<FileItem2> list, int providerNo) {
        // Arguments pass through unchanged; unlike writeFile, no request object is built.
        this.localFileUseCase.updateFile(list, providerNo);
    }
}
