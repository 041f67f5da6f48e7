/*
 * Builds the two sign-in requests: a prelogin with username and password that expects an
 * OrganizationsResponse, and a login that adds an organization id and expects an ApiResponse. Each
 * loadDataFromNetwork starts from getDefaultParameter with POST and its own path. It puts the
 * credentials into a params list and puts the dialog, provider and priority options as separate
 * top-level keys of the same map. It then hands the map to delegateChatRequest with the listener
 * and the manager's UUID. Neither method builds a response; both return null.
 */
package jp.selrerex.businesschat.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.ApiResponse;
import jp.selrerex.businesschat.models.OrganizationsResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

/**
 * All requests interact with data for action login using user api
 */
public class LoginRequests {
    /** Login request
     * @param priority: priority of this request
     */
    public static class LoginRequest extends
            BusinessChatSpiceRequest<ApiResponse> {
        private String username;
        private String password;
        private String organizationId;
        /**
         * providerNo and priority are set only by the seven-argument constructor. The other
         * constructors leave them null, which later leaves their keys out of the map.
         */
        private Integer providerNo;
        private String dialogMessage;
        private Integer priority;
        private boolean needShowDialog;

        public LoginRequest(String username, String password, String organizationId) {
            // Defaults to an empty dialog message and needShowDialog true, with no providerNo or
            // priority.
            this(username,password,organizationId,"",true);
        }

        public LoginRequest(String username, String password, String organizationId, String dialogMessage, boolean needShowDialog) {
            super(ApiResponse.class);
            this.username = username;
            this.password = password;
            this.organizationId = organizationId;
            this.dialogMessage = dialogMessage;
            this.needShowDialog = needShowDialog;
        }

        public LoginRequest(String username, String password, String organizationId, String dialogMessage, boolean needShowDialog,Integer providerNo,Integer priority) {
            super(ApiResponse.class);
            this.username = username;
            this.password = password;
            this.organizationId = organizationId;
            this.dialogMessage = dialogMessage;
            this.needShowDialog = needShowDialog;
            this.providerNo = providerNo;
            this.priority = priority;
        }

        @Override
        public ApiResponse loadDataFromNetwork() {
            HashMap<String, Object> data = getDefaultParameter("POST","/user/login");

            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair nameValuePair;
            nameValuePair = new BasicNameValuePair("username", username);
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("password", password);
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("organization_id", organizationId);
            nameValuePairs.add(nameValuePair);
            // Only username, password and organization_id travel in params; every later entry is a
            // key of the map itself.
            data.put("params", nameValuePairs);

            //providerNo
            if (providerNo != null) {
                // Stored as a String, so a providerNo of 3 goes in as "3".
                data.put("providerNo", String.valueOf(providerNo));
            }

            //dialog message
            data.put("dialog_message", dialogMessage);
            //add priority to request if exists
            if(priority!=null)
            {
                // Unlike providerNo, the priority goes in as the Integer object itself, not as
                // text.
                data.put("request_priority", priority);
            }
            // Stored as the text "true" or "false", not as a Boolean.
            data.put("need_show_dialog", String.valueOf(needShowDialog));

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(),BusinessChatManager.INSTANCE.getUUID());
            // The return value is always null; the delegate call above is the only output of this
            // method.
            return null;
        }
    }

    /**Pre-Login request
     * @param priority: priority of this request
     */
    public static class PreLoginRequest extends
            BusinessChatSpiceRequest<OrganizationsResponse> {
        /**
         * Carries credentials but no organization id, unlike LoginRequest.
         */
        private String username;
        private String password;
        private String dialogMessage;
        private boolean needShowDialog;
        private Integer providerNo;
        private Integer priority;

        public PreLoginRequest(String username, String password) {
            // Same defaults as LoginRequest: an empty dialog message, the dialog shown, and no
            // providerNo or priority.
            this(username, password, "", true);
        }

        public PreLoginRequest(String username, String password, String dialogMessage, boolean needShowDialog) {
            super(OrganizationsResponse.class);
            this.username = username;
            this.password = password;
            this.dialogMessage = dialogMessage;
            this.needShowDialog = needShowDialog;
        }

        public PreLoginRequest(String username, String password, String dialogMessage, boolean needShowDialog, Integer providerNo,Integer priority) {
            super(OrganizationsResponse.class);
            this.username = username;
            this.password = password;
            this.dialogMessage = dialogMessage;
            this.needShowDialog = needShowDialog;
            this.providerNo = providerNo;
            this.priority = priority;
        }

        @Override
        public OrganizationsResponse loadDataFromNetwork() {

            // Same map layout as LoginRequest, but without organization_id in params. The other
            // keys and their value types match.
            HashMap<String, Object> data = getDefaultParameter("POST","/user/prelogin");

            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair nameValuePair;
            nameValuePair = new BasicNameValuePair("username", username);
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("password", password);
            nameValuePairs.add(nameValuePair);
            data.put("params", nameValuePairs);

            //providerNo
            if (providerNo != null) {
                data.put("providerNo", String.valueOf(providerNo));
            }
            //dialog message
            data.put("dialog_message", dialogMessage);
            //add priority to request if exists
            if (priority != null) {
                // Left out when null, so the map then has no request_priority key at all.
                data.put("request_priority", priority);
            }
            data.put("need_show_dialog", String.valueOf(needShowDialog));

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(),BusinessChatManager.INSTANCE.getUUID());
            return null;
        }
    }
}
