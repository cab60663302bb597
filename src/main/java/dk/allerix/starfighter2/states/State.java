/*
 * Base class for unit behaviours: each subclass implements start(source) to steer, fire or switch
 * the given SpaceUnit to another state.
 */
package dk.allerix.starfighter2.states;

import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.Random;

public abstract class State {
    public static final int MAX_SKIPPER = 5;
    protected static Random rnd = new Random();
    protected int skipper;

    public State() {}

    public abstract void start(SpaceUnit source);
}
