package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.events.DestroyEvent;
import dk.allerix.starfighter2.util.Calculator;

import java.util.LinkedList;
import java.util.Random;

/**
 * A SpaceObject is a object that can be visible and visibly performing
 * <p/>
 * SpaceFighter objects like shots and ships are an example of such
 */
public abstract class SpaceObject extends SpaceDrawable {

    /**
     * Each object has its own Random.
     */
    protected final Random rnd = new Random();
    private final boolean collideAble;
    private final String name;
    public final float maneuverability;
    public SpaceObject currentEnemy;
    public boolean rotateable = true;
    public Speed speed;
    public int hull;
    public DestroyEvent destroyEvent = new DestroyEvent();
    public boolean destroyed;
    public boolean fullVisibility;
    public int hitRadius;
    protected float centerXValue;
    protected float centerYValue;
    protected boolean informPlayerIfDestroyed = true;
    private LinkedList<SpaceObject> enemies = new LinkedList<SpaceObject>();
    private Indicator indicator;
    private String tag;

    /**
     * Instantiates a new space object.
     * A SpaceObject has properties like texture id and size and a name, and it is an entity that can move
     *
     * @param id            the id - for later identifying the object - e.g when receiving a collision update it
     * @param textureId     the texture id
     * @param textureWidth  the texture width
     * @param textureHeight the texture height
     * @param startPosX     the x start pos
     * @param startPosY     the y start pos
     * @param speed         the speed
     * @param hull          the hull - e.g life
     * @param name          the name
     * @param collideAble   if the object can collide
     * @param maneuverability        the amount of manouverability
     */
    public SpaceObject(int id, int textureId, int textureWidth,
                       int textureHeight, int startPosX, int startPosY, Speed speed, int hull, String name,
                       boolean collideAble, float maneuverability) {
        this.textureId = textureId;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.hull = hull;
        this.collideAble = collideAble;
        this.name = name;
        this.id = id;
        x = startPosX;
        y = startPosY;
        // Integer division, so a width of 17 gives a centre of 8, not 8.5.
        centerXValue = textureWidth / 2;
        centerYValue = textureHeight / 2;
        // The hit radius defaults to the full texture width, not half of it.
        hitRadius = textureWidth;
        this.speed = speed;
        this.maneuverability = maneuverability;

        // Only the width chooses the grid, and the grid is square. Widths other than 8, 16, 32,
        // 64, 128, 256 and 512 (including 4) leave mGrid unset.
        switch (textureWidth) {
            case 8:
                setGrid(ObjectPool.GRID_TEXTURE_8_8);
                break;
            case 16:
                setGrid(ObjectPool.GRID_TEXTURE_16_16);
                break;
            case 32:
                setGrid(ObjectPool.GRID_TEXTURE_32_32);
                break;
            case 64:
                setGrid(ObjectPool.GRID_TEXTURE_64_64);
                break;
            case 128:
                setGrid(ObjectPool.GRID_TEXTURE_128_128);
                break;
            case 256:
                setGrid(ObjectPool.GRID_TEXTURE_256_256);
                break;
            case 512:
                setGrid(ObjectPool.GRID_TEXTURE_512_512);
                break;
        }


    }


    @Override
    public void move(float ratioX, float ratioY, float elapsed) {
        // The base move only turns the sprite to face its velocity. It does not change x or y.
        currentAngle = Calculator.calculateAngle(speed.speedX, speed.speedY);
    }

    @Override
    public float getCenterX() {
        // This is the top-left position plus half the texture size.
        return x + centerXValue;
    }

    @Override
    public float getCenterY() {
        return y + centerYValue;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Checks if is collide able.
     *
     * @return true, if is collide able
     */
    public boolean isCollideAble() {
        return this.collideAble;
    }

    /**
     * Sets the crash able.
     *
     * @param crashAble the new crash able
     */
    public void setCrashAble(boolean crashAble) {
        // Being crash able also turns the drop shadow on or off.
        this.crashAble = crashAble;
        this.shadow = crashAble;
    }

    /**
     * Sets start position x/y
     *
     * @param x the x position
     * @param y the y position
     */
    public void setStartPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Set speed
     *
     * @param x the x speed
     * @param y the y speed
     */
    public void setStartSpeed(float x, float y) {
        this.speed.setSpeedX(x);
        this.speed.setSpeedY(y);
    }

    /**
     * Sets the enemies.
     *
     * @param enemies the new enemies
     */
    public void setEnemies(LinkedList<SpaceObject> enemies) {
        // The list is stored as given, so later changes to it by the caller are seen here.
        this.enemies = enemies;
    }

    /**
     * Gets the enemies.
     *
     * @return the enemies
     */
    public LinkedList<SpaceObject> getEnemies() {
        return enemies;
    }

    /**
     * Sets the indicator for this space object.
     *
     * @param indicator the new indicator
     */
    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Gets the indicator.
     *
     * @return the indicator
     */
    public Indicator getIndicator() {
        return indicator;
    }

    public boolean informPlayerIfDestroyed() {
        return informPlayerIfDestroyed;
    }

    /**
     * Returns tag
     *
     * @return spaceobject tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * Set Tag
     *
     * @param tag the tag
     */
    public void setTag(String tag) {
        this.tag = tag;

    }


}
