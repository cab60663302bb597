package dk.allerix.starfighter2.model;

/**
 * The Interface ResetAble.
 */
public interface ResetAble {

    /**
     * Reset, e.g let it be reused.
     */
    public void reset();

    /**
     * Checks if the element is in use.
     *
     * @return true, if it is in use
     */
    public boolean isInUse();

    /**
     * Sets that it is in use - will not reuse unless it is reset.
     *
     * @param isInUse the new  is in use
     */
    public void setInUse(boolean isInUse);
}
