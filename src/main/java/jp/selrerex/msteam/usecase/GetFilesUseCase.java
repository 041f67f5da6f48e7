/*
 * Requests one page of file search results for an account and keyword from the injected repository
 * and returns its Observable. The repository field stays package-visible for field injection after
 * construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

public class GetFilesUseCase {
    @Inject MSTRepository businessChatRepository;

    @Inject
    public GetFilesUseCase(MSTRepository businessChatRepository) {
        this.businessChatRepository = businessChatRepository;
    }

    public Observable<FileSearchResponse> getFilesData(int accountId, int page, String keyword) {
        return businessChatRepository.getFilesData(accountId, page, keyword);
    }
}
