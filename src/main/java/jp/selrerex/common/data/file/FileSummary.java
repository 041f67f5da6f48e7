/*
 * Persists a short Realm record of a file: id, name and provider number. Like FileRecord, its
 * getters and setters call the realmGet$ and realmSet$ accessors, so a managed proxy works against
 * the database and an unmanaged copy against its own fields.
 */
package jp.selrerex.common.data.file;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.jp_selrerex_common_data_file_FileSummaryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class FileSummary
        extends RealmObject
        implements jp_selrerex_common_data_file_FileSummaryRealmProxyInterface {
    /**
     * Equal to the persisted field names id and providerNo.
     */
    public static final String ID = "id";
    public static final String PROVIDER_NO = "providerNo";
    /**
     * Primary key: at most one summary per id in a Realm.
     */
    @PrimaryKey
    String id;
    String name;
    int providerNo;

    /**
     * Only a Realm proxy passes this check and attaches its object context; plain instances skip
     * the call.
     */
    public FileSummary() {
        if ((this instanceof RealmObjectProxy)) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getProviderNo() {
        return realmGet$providerNo();
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public int realmGet$providerNo() {
        return this.providerNo;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$providerNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setProviderNo(int providerNo) {
        realmSet$providerNo(providerNo);
    }
}
