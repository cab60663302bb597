/*
 * Exposes the object that fired whatever implements this.
 */
package dk.allerix.starfighter2.model;

public interface Impactable {

	public SpaceObject getShooter();

}
