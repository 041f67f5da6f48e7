/*
 * Two list requests for search: a global search whose options are gathered through a fluent
 * builder, and a members lookup set up through one long constructor. Each keeps its settings in
 * fields and, when run, hands them to GlobalSearchSync; the search passes itself so the settings
 * are read back through its getters, while the members request passes each value as a separate
 * argument. The builder copies its settings into a new request in build(), applying the department
 * flag only when BusinessChatManager reports that searching users from departments is not
 * supported.
 */
package jp.selrerex.businesschat.data.requests;

import android.app.Activity;

import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.ManageUsersActivity;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.data.GlobalSearchSync;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class GlobalSearchRequests {

	/**
	 * The constructor is package-private, so code outside this package obtains instances through
	 * GlobalSearchRequestBuilder.
	 */
	public static class GlobalSearchRequest extends BusinessChatSpiceRequest<List> {

		private RequestExecutor spiceManager;
		private Activity activity;
		private int page;
		private String chatId;
		private String categoryId;
		private String departmentCode;
		private int type;
		private String searchTerm;
		private boolean toClear;
		/**
		 * Stays false unless the builder sets it.
		 */
		private boolean justDatabase = false;
		private GlobalSearchSync.OnGlobalSearchNetworkListener onNetworkListener;
		private GlobalSearchSync.OnGlobalSearchDbChangedListener onDBChangeListener;
		/**
		 * Stays null unless a callback is passed to the builder.
		 */
		private ManageUsersActivity.UserCallback userCallBack = null;
		/**
		 * Stays false whenever department search is supported, whatever the builder was given.
		 */
		private boolean isGetUserInOnlySeletectedDepartment;
		private GlobalSearchSync.OnGlobalSortModeResultListener onGlobalSortModeResult;

		/**
		 * The getters below are the only way GlobalSearchSync reads the settings; in the shown
		 * code the fields are written only by build().
		 */
		public Activity getActivity() {
			return activity;
		}

		public String getCategoryId() {
			return categoryId;
		}

		public String getChatId() {
			return chatId;
		}

		public GlobalSearchSync.OnGlobalSearchDbChangedListener getDBChangeListener() {
			return onDBChangeListener;
		}

		public String getDepartmentCode() {
			return departmentCode;
		}

		public GlobalSearchSync.OnGlobalSearchNetworkListener getNetworkListener() {
			return onNetworkListener;
		}

		public GlobalSearchSync.OnGlobalSortModeResultListener getOnGlobalSortModeResult() {
			return onGlobalSortModeResult;
		}

		public int getPage() {
			return page;
		}

		public String getSearchTerm() {
			return searchTerm;
		}

		public RequestExecutor getSpiceManager() {
			return spiceManager;
		}

		public int getType() {
			return type;
		}

		public ManageUsersActivity.UserCallback getUserCallBack() {
			return userCallBack;
		}

		public boolean isGetUserInOnlySeletectedDepartment() {
			return isGetUserInOnlySeletectedDepartment;
		}

		public boolean isJustDatabase() {
			return justDatabase;
		}

		public boolean isToClear() {
			return toClear;
		}

		GlobalSearchRequest() {
			// A class literal cannot carry a type argument, so the raw List class is passed here
			// while loadDataFromNetwork declares List<SearchItem>.
			super(List.class);
		}

		@Override
		public List<SearchItem> loadDataFromNetwork() {
			// All search work happens in GlobalSearchSync, which receives this request with its
			// settings.
			return GlobalSearchSync.GlobalSearch(this);
		}

		/**
		 * Settings never given keep Java defaults: page and type 0, strings, listeners and the
		 * executor null, flags false.
		 */
		public static class GlobalSearchRequestBuilder {
			private RequestExecutor spiceManager;
			private Activity activity;
			private int page;
			private String chatId;
			private String categoryId;
			private String departmentCode;
			private int type;
			private String searchTerm;
			private boolean toClear;
			private boolean justDatabase = false;
			private GlobalSearchSync.OnGlobalSearchNetworkListener onNetworkListener;
			private GlobalSearchSync.OnGlobalSearchDbChangedListener onDBChangeListener;
			private ManageUsersActivity.UserCallback userCallBack = null;
			private boolean isGetUserInOnlySeletectedDepartment;
			private GlobalSearchSync.OnGlobalSortModeResultListener onGlobalSortModeResult;

			public GlobalSearchRequest build() {
				// Each call creates a fresh request, so later setter calls on the builder do not
				// change requests already built.
				GlobalSearchRequest globalSearchRequest = new GlobalSearchRequest();
				globalSearchRequest.activity = activity;
				globalSearchRequest.spiceManager = spiceManager;
				globalSearchRequest.page = page;
				globalSearchRequest.chatId = chatId;
				globalSearchRequest.categoryId = categoryId;
				globalSearchRequest.type = type;
				globalSearchRequest.searchTerm = searchTerm;
				globalSearchRequest.toClear = toClear;
				globalSearchRequest.justDatabase = justDatabase;
				globalSearchRequest.onDBChangeListener = onDBChangeListener;
				globalSearchRequest.onNetworkListener = onNetworkListener;
				globalSearchRequest.userCallBack = userCallBack;
				globalSearchRequest.departmentCode = departmentCode;
				// For example, if the manager reports support and the builder holds true, the
				// built request still reports false from isGetUserInOnlySeletectedDepartment.
				if (!BusinessChatManager.INSTANCE.isBusinessChatSupportSearchUserFromDepartments()) {
					globalSearchRequest.isGetUserInOnlySeletectedDepartment = isGetUserInOnlySeletectedDepartment;
				}
				globalSearchRequest.onGlobalSortModeResult = onGlobalSortModeResult;
				return globalSearchRequest;
			}

			/**
			 * Like every setter here, stores one value and returns this so calls can be chained
			 * before build().
			 */
			public GlobalSearchRequestBuilder isGetUserInOnlySeletectedDepartment(boolean isGetUserInOnlySeletectedDepartment) {
				this.isGetUserInOnlySeletectedDepartment = isGetUserInOnlySeletectedDepartment;
				return this;
			}

			public GlobalSearchRequestBuilder justDatabase(boolean justDatabase) {
				this.justDatabase = justDatabase;
				return this;
			}

			public GlobalSearchRequestBuilder setActivity(Activity activity) {
				this.activity = activity;
				return this;
			}

			public GlobalSearchRequestBuilder setCategoryId(String categoryId) {
				this.categoryId = categoryId;
				return this;
			}

			public GlobalSearchRequestBuilder setChatId(String chatId) {
				this.chatId = chatId;
				return this;
			}

			public GlobalSearchRequestBuilder setDepartmentCode(String departmentCode) {
				this.departmentCode = departmentCode;
				return this;
			}

			public GlobalSearchRequestBuilder setOnGlobalSearchDBChanged(GlobalSearchSync.OnGlobalSearchDbChangedListener onDBChangeListener) {
				this.onDBChangeListener = onDBChangeListener;
				return this;
			}

			public GlobalSearchRequestBuilder setOnGlobalSearchNetworkResult(GlobalSearchSync.OnGlobalSearchNetworkListener onNetworkListener) {
				this.onNetworkListener = onNetworkListener;
				return this;
			}

			public GlobalSearchRequestBuilder setOnGlobalSortModeResult(GlobalSearchSync.OnGlobalSortModeResultListener sortModeResultListener) {
				this.onGlobalSortModeResult = sortModeResultListener;
				return this;
			}

			public GlobalSearchRequestBuilder setPage(int page) {
				this.page = page;
				return this;
			}

			/**
			 * The value ends up in the searchTerm field and is read back through getSearchTerm.
			 */
			public GlobalSearchRequestBuilder setSearchText(String searchTerm) {
				this.searchTerm = searchTerm;
				return this;
			}

			public GlobalSearchRequestBuilder setSpiceManager(RequestExecutor spiceManager) {
				this.spiceManager = spiceManager;
				return this;
			}

			public GlobalSearchRequestBuilder setType(int type) {
				this.type = type;
				return this;
			}

			public GlobalSearchRequestBuilder setUserCallBack(ManageUsersActivity.UserCallback userCallback) {
				this.userCallBack = userCallback;
				return this;
			}

			/**
			 * Only carried to GlobalSearchSync through isToClear; its effect is decided there.
			 */
			public GlobalSearchRequestBuilder toClear(boolean toClear) {
				this.toClear = toClear;
				return this;
			}
		}
	}

	/**
	 * Member list request for a chat or group; unlike the global search it has no builder and
	 * passes its settings to GlobalSearchSync one by one.
	 */
	public static class GlobalMembersRequest extends BusinessChatSpiceRequest<List> {

		private RequestExecutor spiceManager;
		private Activity activity;
		private int page;
		private String chatId;
		private String groupId;
		private int type;
		private String search;
		private boolean isToClear;
		private GlobalSearchSync.OnGlobalMembersNetworkListener onNetworkListener;
		private GlobalSearchSync.OnGlobalMembersDbChangedListener onDBChangeListener;

		/**
		 * The DB change listener comes before the network listener in this parameter list, so
		 * callers must keep that order.
		 */
		public GlobalMembersRequest(Activity activity, RequestExecutor spiceManager, int page, String chatId, String groupId, int type, String search,
		                            boolean isToClear, GlobalSearchSync.OnGlobalMembersDbChangedListener onDBChangeListener,
		                            GlobalSearchSync.OnGlobalMembersNetworkListener onNetworkListener) {
			super(List.class);
			this.activity = activity;
			this.spiceManager = spiceManager;
			this.page = page;
			this.chatId = chatId;
			this.groupId = groupId;
			this.type = type;
			this.isToClear = isToClear;
			this.search = search;
			this.onDBChangeListener = onDBChangeListener;
			this.onNetworkListener = onNetworkListener;
		}

		@Override
		public List<SearchItem> loadDataFromNetwork() {
			// The argument order here must match GlobalSearchSync.GlobalMembers, which takes both
			// listeners in the same order as this constructor.
			return GlobalSearchSync.GlobalMembers(activity, spiceManager, page, chatId, groupId, type, search, isToClear, onDBChangeListener, onNetworkListener);
		}
	}
}
