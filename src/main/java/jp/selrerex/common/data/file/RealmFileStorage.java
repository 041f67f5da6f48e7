/*
 * Singleton data-access layer over the default Realm for FileRecord objects, keyed by id and
 * grouped by providerNo: it inserts, reads, counts, sums, renames and deletes records. Every
 * public method except getInstance opens its own Realm, wraps each write in a transaction, and
 * closes the Realm in finally. Anything returned for later use is a detached copy made by
 * copyFromRealm, because managed objects stop working once their Realm is closed. Per-provider
 * listings are sorted by the field and direction that SortingConditional supplies. Runtime errors
 * are rethrown after the Realm is closed, and some methods log them first.
 */
package jp.selrerex.common.data.file;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.localfiles.sort.SortingConditional;
import jp.selrerex.common.data.service.ServiceItem;

public class RealmFileStorage {

    /**
     * Log tag used by the methods that log an exception before rethrowing it.
     */
    private final String TAG = "REALM_DATA_STORAGE";

    /**
     * Created lazily by getInstance and then held in this static field.
     */
    private static RealmFileStorage Instance = null;

    /**
     * Suffix that update appends to each new name.
     */
    private static final String PDF = ".pdf";

    private RealmFileStorage() {

    }

    /**
     * The null check lets every finally block call this without testing the Realm first.
     */
    private void closeRealm(Realm realm) {
        if(realm != null) {
            realm.close();
        }
    }

    public static RealmFileStorage getInstance() {
        if(Instance == null) {
            Instance = new RealmFileStorage();
        }
        return Instance;
    }

    /**
     * Finds a free name for a provider by recursion: index 0 tries name + ".pdf", and index n
     * tries name + "(n).pdf"; each taken candidate moves on to n + 1. For example, with "a.pdf"
     * and "a(1).pdf" already stored for provider 3, getName("a", realm, 0, 3) returns "a(2).pdf".
     * The realm passed in must be open. Recursion depth grows by one for each name already taken.
     */
    private static String getName(String name, Realm realm, int index, int providerNo) {
        String newName = null;
        if(index == 0) {
            newName = name + ".pdf";
        }else {
            newName = name + "(" + index + ")" + ".pdf";
        }

        RealmResults<FileRecord> folders = realm.where(FileRecord.class)
                .equalTo("name", newName)
                .equalTo("providerNo", providerNo)
                .findAll();
        if ((folders != null) && (!folders.isEmpty())) {
            return getName(name, realm, index + 1, providerNo);
        }
        return newName;
    }

    /**
     * Each call returns a Realm reference that the caller must close, which every caller does in
     * finally.
     */
    private Realm getRealm(){
        Realm realm = Realm.getDefaultInstance();
        return realm;
    }

    /**
     * Deletes every FileRecord whose providerNo matches none of the given providers. The
     * notEqualTo conditions are joined with AND, so for providers 1 and 2 the records of 1 and 2
     * stay and all others go. With an empty list no condition is added, and every record is
     * deleted. The returned list is the newly created one, and nothing is added to it.
     */
    public List<String> del(List<ServiceItem> providers)
    {
        List<String> result = new ArrayList<>();
        Realm realm = getRealm();
        try {
            RealmQuery<FileRecord> rquery = realm.where(FileRecord.class);
            for (ServiceItem provider : providers) {
                rquery = rquery.notEqualTo("providerNo", provider.getProviderNo());
            }

            // The query runs before the transaction starts, and the transaction covers only the
            // delete.
            RealmResults<FileRecord> items = rquery.findAll();
            realm.beginTransaction();
            items.deleteAllFromRealm();
            realm.commitTransaction();
        }catch(RuntimeException e) {
            throw e;
        }finally {
            this.closeRealm(realm);
        }
        return result;
    }

    /**
     * Deletes the records whose id is a key mapped to true; keys mapped to false are skipped. A
     * null value throws on unboxing. Each id gets its own transaction, so if a later id fails, the
     * deletes already committed stay in place.
     */
    public void del(HashMap<String, Boolean> files){
        Realm realm = this.getRealm();
        try {
            for (Map.Entry<String, Boolean> file : files.entrySet()) {

                if(file.getValue()) {
                    String fileId = file.getKey();
                    RealmResults<FileRecord> items =  realm.where(FileRecord.class)
                            .equalTo("id", fileId)
                            .findAll();
                    if (items != null) {
                        realm.beginTransaction();
                        items.deleteAllFromRealm();
                        realm.commitTransaction();
                    }
                }
            }
        }catch (RuntimeException e) {
            Log.e(TAG, e.toString());
            throw e;
        }finally {
            this.closeRealm(realm);
        }
    }

    /**
     * Deletes all records of one provider in a single transaction; the sort has no effect on which
     * records are removed.
     */
    public void delAll(int providerNo) {
        Realm realm = getRealm();
        try {
            RealmResults<FileRecord> items =  realm.where(FileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .sort(SortingConditional.getFileSort(), SortingConditional.getSort())
                    .findAll();

            if (items != null) {
                realm.beginTransaction();
                items.deleteAllFromRealm();
                realm.commitTransaction();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
            throw e;
        } finally {
            this.closeRealm(realm);
        }

    }

    /**
     * Removes records whose deadline is strictly earlier than the moment of the call, so a
     * deadline equal to that instant is kept.
     */
    public void delExpired(){
        Realm realm = getRealm();
        try {
            RealmResults<FileRecord> items = realm.where(FileRecord.class)
                    .lessThan("deadline", new Date())
                    .findAll();

            realm.beginTransaction();
            items.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (RuntimeException e) {
            throw e;
        } finally {
            this.closeRealm(realm);
        }
    }

    /**
     * Empties the FileRecord table in one transaction.
     */
    public void deleteAll() {
        Realm realm = getRealm();
        try {
            RealmResults<FileRecord> items =  realm.where(FileRecord.class)
                    .findAll();
            realm.beginTransaction();
            items.deleteAllFromRealm();
            realm.commitTransaction();
        }catch(RuntimeException e){
            throw e;
        }finally {
            this.closeRealm(realm);
        }
    }

    /**
     * Returns a detached copy of the first record with this id, or null when none exists. The copy
     * is needed because the managed object becomes unusable once the Realm closes in finally.
     */
    public FileRecord get(String id) {
        Realm realm = getRealm();
        FileRecord item = null;
        try {
            item = realm.where(FileRecord.class)
                    .equalTo("id", id)
                    .findFirst();
            if (item != null) {
                item = realm.copyFromRealm(item);
            }
        }catch(RuntimeException e) {
            throw e;
        }finally{
            this.closeRealm(realm);
        }
        return item;
    }

    /**
     * Returns detached copies of every record in query order, with no sort applied.
     */
    public List<FileRecord> getAll() {
        List<FileRecord> items = new ArrayList<>();
        Realm realm = getRealm();
        try {
            RealmResults<FileRecord> results =  realm.where(FileRecord.class).findAll();
            if (results != null) items.addAll(realm.copyFromRealm(results));

        }catch(RuntimeException e){
            Log.e(TAG, e.toString());
            throw e;
        }finally{
            this.closeRealm(realm);
        }
        return items;
    }

    /**
     * Same as getAll, but limited to one provider and sorted by SortingConditional.
     */
    public List<FileRecord> getAll(int providerNo) {
        List<FileRecord> items = new ArrayList<>();

        Realm realm = getRealm();
        try {
            RealmResults<FileRecord> results = realm.where(FileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .sort(SortingConditional.getFileSort(), SortingConditional.getSort())
                    .findAll();

            if (results != null) items.addAll(realm.copyFromRealm(results));

        }catch(RuntimeException e){
            Log.e(TAG, e.toString());
            throw e;
        }finally{
            this.closeRealm(realm);
        }
        return items;
    }

    /**
     * Counts the provider's records through the size of the result set; returns 0 when there are
     * none.
     */
    public int getTotalFile(int providerNo) {
        int total = 0;
        Realm realm = getRealm();
        try {
            RealmResults<FileRecord> results = realm.where(FileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .findAll();

            if (results != null) {
                total = results.size();
            }

        } catch (RuntimeException e) {
            throw e;
        }finally {
            this.closeRealm(realm);
        }
        return total;
    }

    /**
     * Sums getSize over the provider's records into a long, so large totals do not overflow an
     * int; returns 0 when there are none.
     */
    public long getTotalSize(int providerNo) {
        long totalSize = 0;
        Realm realm = getRealm();
        try {
            RealmResults<FileRecord> items = realm.where(FileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .findAll();
            if (items != null) {
                for (FileRecord item : items) {
                    totalSize += item.getSize();
                }
            }
        } catch (RuntimeException e) {
            throw e;
        }finally {
            this.closeRealm(realm);
        }
        return totalSize;
    }

    /**
     * Stores the item through copyToRealm inside one transaction; the object passed in stays
     * unmanaged.
     */
    public void set(FileRecord item) {

        Realm realm = this.getRealm();
        try{

            realm.beginTransaction();

            realm.copyToRealm(item);

            realm.commitTransaction();

        }catch (RuntimeException e){
            Log.e(TAG, e.toString());
            throw e;
        }finally {
            this.closeRealm(realm);
        }
    }

    /**
     * Renames each record whose id matches an item to that item's newName plus ".pdf", so newName
     * "report" becomes "report.pdf". The lookup is by id alone, not by providerNo. Ids with no
     * stored record are skipped. Each rename commits in its own transaction. The method then
     * returns sorted, detached copies of all of the provider's records.
     */
    public List<FileRecord> update(List<FileItem2> items,int providerNo){

        List<FileRecord> files = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        try{

            for (int i = 0; i < items.size(); i++) {

                // Get name file.
                String name = items.get(i).getNewName() + PDF;

                // Get file by id.
                FileRecord file = realm
                        .where(FileRecord.class)
                        .equalTo("id", items.get(i).getId())
                        .findFirst();

                if (file != null) {
                    realm.beginTransaction();
                    file.setName(name);
                    realm.commitTransaction();
                }
            }

            // Get list file stored.
            RealmResults<FileRecord> results = realm
                    .where(FileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .sort(SortingConditional.getFileSort(), SortingConditional.getSort())
                    .findAll();

            if (results != null)
                files.addAll(realm.copyFromRealm(results));

        }catch (RuntimeException e){
            throw e;
        }finally{
            realm.close();
        }

        return files;
    }
}
