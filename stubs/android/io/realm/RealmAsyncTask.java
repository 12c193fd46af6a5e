// Stand-in for Realm (io.realm): the real library needs its Android-only native code, which cannot load on a JVM.
package io.realm;

/** Returned by executeTransactionAsync; the transaction has already run when it is returned. */
public final class RealmAsyncTask {
    RealmAsyncTask() {
    }
}
