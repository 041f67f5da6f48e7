/*
 * Declares how to load presence for one user across a list of team ids.
 */
package jp.selrerex.msteam.remote;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.msteam.repository.PresenceResponse;

public interface UserPresenceRepository {

    /**
     * teamIds is a List here, while MSTRepository.getUserPresence takes the teams as a single
     * String.
     */
    Observable<PresenceResponse> getUserPresence (String userId, List<String> teamIds);

}
