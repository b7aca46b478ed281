package app.pool;

/**
 * Tracks whether a pooled object has been released, so that use after release can be detected.
 */
public abstract class StateVerifier {

    public StateVerifier() {
    }

    /**
     * Every verifier from create is a DefaultStateVerifier.
     */
    public static StateVerifier create() {
        return new DefaultStateVerifier();
    }

    /**
     * Default verifier backed by a volatile flag.
     */
    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a release marked on one thread is seen by throwIfReleased on another.
         */
        public volatile boolean released;

        @Override
        public void setReleased(boolean isReleased) {
            this.released = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (released) {
                // Thrown for any use between a ManagedPool release and the next acquire.
                throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * Specify whether or not an object has been released to an object pool.
     */
    public abstract void setReleased(boolean isReleased);

    /**
     * Throws once the object has been marked as released.
     */
    public abstract void throwIfReleased();
}
