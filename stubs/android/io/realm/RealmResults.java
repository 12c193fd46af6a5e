// Stand-in for Realm (io.realm): the real library needs its Android-only native code, which cannot load on a JVM.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** A snapshot of the objects that matched when the query ran. */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults() {
    }

    /** Returns a sorted copy, nulls first when ascending; equal keys keep their order. */
    public RealmResults<E> sort(final String fieldName, final Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        if (!isEmpty()) {
            Realm.field(get(0).getClass(), fieldName);
        }
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.fieldValue(a, fieldName);
                Comparable<Object> y = (Comparable<Object>) Realm.fieldValue(b, fieldName);
                int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.DESCENDING ? -c : c;
            }
        });
        return sorted;
    }
}
