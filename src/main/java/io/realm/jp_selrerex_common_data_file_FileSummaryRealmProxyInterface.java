package io.realm;

/**
 * Realm proxy interface of jp.selrerex.common.data.file.FileSummary: the field accessors a managed
 * proxy overrides.
 */
public interface jp_selrerex_common_data_file_FileSummaryRealmProxyInterface {
    String realmGet$id();

    String realmGet$name();

    int realmGet$providerNo();

    void realmSet$id(String paramString);

    void realmSet$name(String paramString);

    void realmSet$providerNo(int paramInt);
}
