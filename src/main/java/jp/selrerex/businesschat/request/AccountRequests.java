package jp.selrerex.businesschat.request;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.models.ApiResponse;
import jp.selrerex.businesschat.models.SeenByDataResponse;
import jp.selrerex.businesschat.utils.DisplayUtils;

/** Requests about the chat account: logout, password change and reset, and who has seen a message. */
public class AccountRequests {
    public static class LogoutRequest extends SpikaRequest<BaseResponse> {
        public LogoutRequest() {
            super(BaseResponse.class, "POST", "/user/logout");
        }

        @Override
        protected String[] params() {
            return new String[0];
        }
    }

    /** Sets a new password: in place of a temporary one (which the reply answers with the user's organizations), or of the current one. */
    public static class ChangePasswordRequest extends SpikaRequest<ApiResponse> {
        private final boolean isUpdate;
        private final String tempPassword;
        private final String newPassword;

        public ChangePasswordRequest(boolean isUpdate, String tempPassword, String newPassword) {
            super(ApiResponse.class, "POST", "/user/password/change");
            this.isUpdate = isUpdate;
            this.tempPassword = tempPassword;
            this.newPassword = newPassword;
        }

        @Override
        protected String[] params() {
            return new String[]{"temp_password", isUpdate ? null : tempPassword, "new_password", DisplayUtils.getHexString(newPassword)};
        }
    }

    /** Asks the server to mail the user a temporary password. */
    public static class ForgotPasswordRequest extends SpikaRequest<BaseResponse> {
        private final String username;

        public ForgotPasswordRequest(String username) {
            super(BaseResponse.class, "POST", "/user/password/reset");
            this.username = username;
        }

        @Override
        protected String[] params() {
            return new String[]{"username", username};
        }
    }

    public static class SeenByUsersRequest extends SpikaRequest<SeenByDataResponse> {
        private final long messageId;
        private final String userId;

        public SeenByUsersRequest(long messageId, String userId) {
            super(SeenByDataResponse.class, "GET", "/message/seenby");
            this.messageId = messageId;
            this.userId = userId;
        }

        @Override
        protected String[] params() {
            return new String[]{"message_id", String.valueOf(messageId), "user_id", userId};
        }
    }
}
