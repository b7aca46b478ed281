package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for pools that create, reset and track the state of pooled objects.
 */
public final class Pools {

    /**
     * Provider to be called to create an instance of a given object if one is needed, this
     * typically only happens if the pool runs out of objects that haven't been released.
     */
    public interface Factory<T> {

        /** Creates an instance of the requested object. */
        T create();
    }

    /** Wraps the provided pool with the given factory and a resetter that does nothing. */
    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> build(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory) {
        // Objects must be Poolable, so every acquire and release updates their state verifier;
        // nothing is reset on release.
        return wrap(pool, factory, noOpResetter());
    }

    /** Wrap the provided pool so that the objects can be reset before released. */
    public static <T> androidx.core.util.Pools.Pool<T> wrap(
            androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        // Every pool made by this class is a ManagedPool, so release always runs the resetter
        // before the object reaches the wrapped pool.
        return new ManagedPool<>(pool, factory, resetter);
    }

    /** Returns the shared resetter that leaves objects unchanged. */
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> noOpResetter() {
        // The unchecked cast holds because the shared resetter never reads its argument, whatever
        // its type.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * Resets the state of elements in the pool before they are reused.
     */
    public interface Resetter<T> {

        /**
         * Resets the state of the provided object when it is released to the pool.
         */
        void reset(T value);
    }

    /**
     * One stateless instance is shared by every pool that needs no reset.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object value) {
                    // do nothing
                }
            };

    /** Pool wrapper that creates missing objects, resets released ones and updates their state verifier. */
    public static final class ManagedPool<T> implements androidx.core.util.Pools.Pool<T> {

        public final androidx.core.util.Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Pools.Resetter<T> resetter;

        public ManagedPool(
                androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Release order is: mark a Poolable as released, run the resetter, then hand the object to
         * the wrapped pool. The object is marked and reset even when the wrapped pool's answer is
         * false.
         */
        @Override
        public boolean release(T instance) {

            // mark it as released and reset it
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setReleased(true);
            }

            resetter.reset(instance);
            return pool.release(instance);
        }

        @SuppressWarnings("PMD.AvoidLiteralsInIfCondition")
        @Override
        public T acquire() {

            // A null from the wrapped pool means it is empty, and a new object is made by the
            // factory instead.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    String message = "Created new " + result.getClass();
                }
            }

            // Pooled and newly created objects alike are marked in use, which clears the flag set
            // on release.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setReleased(false);
            }

            return result;
        }
    }

    /**
     * Object that exposes a {@link StateVerifier} so the pool can mark it as released or in use.
     */
    public interface Poolable {
        /**
         * Returns the {@link StateVerifier} instance associated with this object.
         *
         * @return the object's StateVerifier instance
         */
        StateVerifier getStateVerifier();
    }

    /**
     * Creates a pool holding at most {@code size} objects, backed by {@link androidx.core.util.Pools.SimplePool}.
     */
    public static <T extends Pools.Poolable> androidx.core.util.Pools.Pool<T> createPoolable(int size, Factory<T> factory) {
        return build(new androidx.core.util.Pools.SimplePool<T>(size), factory);
    }

    /**
     * Create a pool with at most X amount of elements in the pool, backed by {@link androidx.core.util.Pools.SynchronizedPool}.
     */
    public static <T extends Pools.Poolable> androidx.core.util.Pools.Pool<T> createBoundedPool(
            int size, Factory<T> factory) {
        return build(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Create a list pool holding at most 20 lists.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    public static <T> androidx.core.util.Pools.Pool<List<T>> createDefaultListPool() {
        // Twenty is the capacity of every list pool made here.
        return createListPool(20);
    }

    /**
     * Create a list pool holding at most {@code poolSize} lists; released lists are cleared.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool(int poolSize) {
        // Released lists are cleared, so the next caller gets an empty list. Lists are not
        // Poolable, so no released flag is tracked for them.
        return wrap(new androidx.core.util.Pools.SynchronizedPool<List<T>>(poolSize), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> value) {
                value.clear();
            }
        });
    }

}
