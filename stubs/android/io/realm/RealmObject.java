// Stand-in for Realm (io.realm): the real library needs its Android-only native code, which cannot load on a JVM.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store list that holds this object; null while unmanaged. */
    transient java.util.List<RealmModel> owner;

    public void deleteFromRealm() {
        if (owner == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        synchronized (Realm.LOCK) {
            owner.remove(this);
            owner = null;
        }
    }
}
