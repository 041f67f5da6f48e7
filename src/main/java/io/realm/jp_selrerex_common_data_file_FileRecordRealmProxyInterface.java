/*
 * Declares one getter and one setter for each of six FileRecord fields, using Realm's realmGet$
 * and realmSet$ prefixes. created and deadline are Date, id and name are String, and providerNo
 * and size are int.
 */
package io.realm;

import java.util.Date;

/**
 * Realm proxy interface of jp.selrerex.common.data.file.FileRecord: the field accessors a managed
 * proxy overrides.
 */
public interface jp_selrerex_common_data_file_FileRecordRealmProxyInterface {
    Date realmGet$created();

    Date realmGet$deadline();

    String realmGet$id();

    String realmGet$name();

    int realmGet$providerNo();

    int realmGet$size();

    void realmSet$created(Date paramDate);

    void realmSet$deadline(Date paramDate);

    void realmSet$id(String paramString);

    void realmSet$name(String paramString);

    void realmSet$providerNo(int paramInt);

    void realmSet$size(int paramInt);
}
