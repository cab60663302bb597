/*
 * Shared base for the scrolling backgrounds, holding tiled layers, wrapping planet structures and
 * moving space structures that each subclass fills in its constructor and walks in its own draw
 * and move; its centre is fixed at 0,0.
 */
package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceFactory;

import java.util.ArrayList;

public abstract class Background extends SpaceDrawable {

	/** The Layers for the background. */
	protected Layer[] layers;
	protected PlanetStructure[] planetStructures;

	/** The structures in the background. */
	protected ArrayList<SpaceStructure> structures = new ArrayList<SpaceStructure>();

	protected SpaceFactory spaceFactory;

	public Background(SpaceFactory spaceFactory) {
		super();
		this.spaceFactory = spaceFactory;
		this.currentHeight = 0f;
	}

	public ArrayList<SpaceStructure> getStructures() {
		return structures;
	}

	@Override
	public float getCenterX() {
		return 0;
	}

	@Override
	public float getCenterY() {
		return 0;
	}

}
