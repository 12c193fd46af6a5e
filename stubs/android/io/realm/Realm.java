// Stand-in for Realm (io.realm): the real library needs its Android-only native code, which cannot load on a JVM.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An in-memory store of model objects per configuration name, kept for the life of the process. */
public class Realm {
    static final Object LOCK = new Object();
    private static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmModel>> store;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        synchronized (LOCK) {
            Map<Class<?>, List<RealmModel>> s = STORES.get(configuration.name);
            if (s == null) {
                s = new HashMap<>();
                STORES.put(configuration.name, s);
            }
            store = s;
        }
    }

    /**
     * The context is not used here, while Realm needs it to load its native library and find its
     * files.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Each call gives a new Realm over the store shared by that configuration's name, while Realm
     * hands back a cached, reference-counted instance per thread.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * The transaction runs at once on the calling thread, under the store lock; a throw rolls back
     * the objects it added or deleted. Only the callbacks are posted to the main thread.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        Throwable failure = null;
        synchronized (LOCK) {
            Map<Class<?>, List<RealmModel>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : store.entrySet()) {
                before.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            inTransaction = true;
            try {
                transaction.execute(this);
            } catch (Throwable t) {
                failure = t;
                // Only which objects each table holds is restored: field values changed on
                // existing objects during the failed transaction stay changed, while Realm
                // discards every change of a cancelled transaction.
                for (Map.Entry<Class<?>, List<RealmModel>> e : store.entrySet()) {
                    List<RealmModel> table = e.getValue();
                    setOwner(table, null);
                    table.clear();
                    if (before.containsKey(e.getKey())) {
                        table.addAll(before.get(e.getKey()));
                    }
                    setOwner(table, table);
                }
            } finally {
                inTransaction = false;
            }
        }
        final Throwable error = failure;
        // Callbacks always go to the main looper, while Realm delivers them on the looper of the
        // thread that started the transaction.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null && onSuccess != null) {
                    onSuccess.onSuccess();
                } else if (error != null && onError != null) {
                    onError.onError(error);
                }
            }
        });
        return new RealmAsyncTask();
    }

    private static void setOwner(List<RealmModel> objects, List<RealmModel> owner) {
        for (RealmModel o : objects) {
            if (o instanceof RealmObject) {
                ((RealmObject) o).owner = owner;
            }
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        E object;
        try {
            // The plain object from the no-argument constructor is returned, not a managed proxy
            // as Realm returns.
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        synchronized (LOCK) {
            List<RealmModel> table = store.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                store.put(clazz, table);
            }
            table.add(object);
            if (object instanceof RealmObject) {
                ((RealmObject) object).owner = table;
            }
        }
        return object;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> objects(Class<E> clazz) {
        synchronized (LOCK) {
            List<RealmModel> table = store.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
        }
    }

    static Object fieldValue(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
