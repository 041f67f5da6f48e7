/*
 * Persists one stored file's metadata as a Realm object: id, display name, size, provider number,
 * creation time and deadline. Each public getter and setter goes through the matching realmGet$ or
 * realmSet$ accessor rather than the field, so a Realm-managed proxy subclass, which overrides
 * those accessors, reads and writes the database, while an unmanaged instance just uses its own
 * fields. The string constants repeat the persisted field names.
 */
package jp.selrerex.common.data.file;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.jp_selrerex_common_data_file_FileRecordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class FileRecord
        extends RealmObject
        implements jp_selrerex_common_data_file_FileRecordRealmProxyInterface {
    /**
     * Each constant equals the name of one persisted field below; renaming a field without
     * changing its constant breaks any lookup that uses that constant.
     */
    public static final String CREATED = "created";
    public static final String DEAD_LINE = "deadline";
    public static final String FILE_NAME = "name";
    public static final String FILE_SIZE = "size";
    public static final String ID = "id";
    public static final String PROVIDER_NO = "providerNo";
    Date created;
    Date deadline;
    /**
     * Primary key: Realm keeps at most one record per id, so two records cannot share an id in one
     * Realm.
     */
    @PrimaryKey
    String id;
    String name;
    int providerNo;
    int size;

    /**
     * Only a Realm proxy subclass passes this check; it attaches its object context here, before
     * any accessor runs, while a plain new FileRecord skips the call.
     */
    public FileRecord() {
        if ((this instanceof RealmObjectProxy)) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Date getCreated() {
        return realmGet$created();
    }

    public Date getDeadline() {
        return realmGet$deadline();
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

    public int getSize() {
        return realmGet$size();
    }

    @Override
    public Date realmGet$created() {
        return this.created;
    }

    @Override
    public Date realmGet$deadline() {
        return this.deadline;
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
    public int realmGet$size() {
        return this.size;
    }

    @Override
    public void realmSet$created(Date created) {
        this.created = created;
    }

    @Override
    public void realmSet$deadline(Date deadline) {
        this.deadline = deadline;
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

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }

    public void setCreated(Date created) {
        realmSet$created(created);
    }

    public void setDeadline(Date deadline) {
        realmSet$deadline(deadline);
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

    public void setSize(int size) {
        realmSet$size(size);
    }
}
