package dk.allerix.starfighter2.model;

/**
 * The Class Supply.
 * This describes the current supply of consumables
 */
public class Supply {
    public static final int SPECIAL_ROUNDS = 1;
    public static final int REPAIRS = 2;
    public static final int MISSILES = 3;
    public static final int MINES = 4;

    private int specialRounds = 0;
    /**
     * Starting stock. Special rounds begin at zero and must be granted through setSpecialRounds.
     */
    private int repairs = 15;
    private int mines = 20;
    private int missiles = 20;

    /**
     * Returns true only when one unit was taken. Zero stock or an unknown type returns false and
     * changes nothing. Only an exact zero stops it, so a negative count set through a setter is
     * still decremented.
     */
    public boolean consume(final int type) {
        boolean wasConsumed = false;

        switch (type) {
            case SPECIAL_ROUNDS:
                if (specialRounds == 0) {
                    return false;
                }
                specialRounds--;
                wasConsumed = true;
                break;
            case REPAIRS:
                if (repairs == 0) {
                    return false;
                }
                repairs--;
                wasConsumed = true;
                break;
            case MISSILES:
                if (missiles == 0) {
                    return false;
                }
                missiles--;
                wasConsumed = true;
                break;
            case MINES:
                if (mines == 0) {
                    return false;
                }
                mines--;
                wasConsumed = true;
                break;
        }
        return wasConsumed;
    }

    /**
     * Gets the special rounds.
     *
     * @return the special rounds
     */
    public int getSpecialRounds() {
        return specialRounds;
    }

    /**
     * Sets the special rounds.
     *
     * @param specialRounds the new special rounds
     */
    public void setSpecialRounds(final int specialRounds) {
        this.specialRounds = specialRounds;
    }

    /**
     * Gets the repairs.
     *
     * @return the repairs
     */
    public int getRepairs() {
        return repairs;
    }

    /**
     * Sets the repairs.
     *
     * @param repairs the new repairs
     */
    public void setRepairs(final int repairs) {
        this.repairs = repairs;
    }

    /**
     * Gets the missiles.
     *
     * @return the missiles
     */
    public int getMissiles() {
        return missiles;
    }

    /**
     * Sets the missiles.
     *
     * @param missiles the new missiles
     */
    public void setMissiles(final int missiles) {
        this.missiles = missiles;
    }


}
