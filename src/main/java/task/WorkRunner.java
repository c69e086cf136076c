package task;

/**
 * Runs a {@link Work} and returns its result. Implementations decide how the work is executed.
 */
public interface WorkRunner {

    /**
     * Runs {@code work} and returns its result.
     *
     * @param work the work to run
     * @return the result produced by the work
     */
    <T> T runWork(Work<T> work);

    /**
     * A unit of work that produces a result.
     *
     * @param <T> type returned by {@link #execute}
     */
    interface Work<T> {

        /**
         * Produces the value that runWork returns for this work.
         */
        T execute();
    }

}
