package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.Grid;
import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.weapons.Shot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The Class ObjectPool.
 * <p/>
 * Allocate objects at start or create them when needed
 */
public class ObjectPool {
    /**
     * Keys into gridMap for the shared square grids. The numbers are only map keys, and getGrid
     * returns null for any other value.
     */
    public static final int GRID_TEXTURE_4_4 = 100;
    public static final int GRID_TEXTURE_8_8 = 105;
    public static final int GRID_TEXTURE_16_16 = 110;
    public static final int GRID_TEXTURE_32_32 = 120;
    public static final int GRID_TEXTURE_64_64 = 125;
    public static final int GRID_TEXTURE_128_128 = 130;
    public static final int GRID_TEXTURE_256_256 = 140;
    public static final int GRID_TEXTURE_512_512 = 150;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process, so pool
     * contents survive between games.
     */
    private static ObjectPool objectPool;

    private LinkedList<Explosion> explosions = new LinkedList<Explosion>();
    private LinkedList<TextAidCollect> textAidCollects = new LinkedList<TextAidCollect>();
    private HashMap<Integer, Grid> gridMap = new HashMap<Integer, Grid>();
    private HashMap<Integer, ArrayList<Shot>> shotMap = new HashMap<Integer, ArrayList<Shot>>();
    private LinkedList<Trail> trails = new LinkedList<Trail>();
    private StarFighter starFighter;

    /**
     * Instantiates a new object pool.
     */
    private ObjectPool() {
    }

    /**
     * Gets the single instance of ObjectPool.
     *
     * @return single instance of ObjectPool
     */
    public static ObjectPool getInstance() {
        if (objectPool == null) {
            objectPool = new ObjectPool();
        }
        return objectPool;
    }

    /**
     * Init different pools
     */
    public void init() {
        // one grid per texture size, shared by all entities of that size
        createGrids();
        // Grids must exist before the other pools are filled, because drawables look up their grid
        // in gridMap when they are constructed (TextAidCollect does so in its constructor). Only
        // explosions and shots are cleared here, so aid texts and trails are added again on every
        // init call.
        explosions.clear();
        shotMap.clear();
        // createExplosions reads the window size through starFighter, so setStarFighter must be
        // called before init.
        createExplosions();
        createShots();
        createAidTexts();
        createTrails();
    }

    /**
     * Creates the trails.
     */
    private void createTrails() {
        // Ten trails are preallocated. getTrail creates more on demand and adds them to the pool.
        int trailNumbers = 10;

        for (int i = 0; i < trailNumbers; i++) {
            trails.add(new Trail(SpaceFactory.EXPLOSION_GROUND_FRAGMENT1, 16, 16, 30));
        }

    }

    /**
     * Creates the grids.
     * Grids are a drawable entity and are of the same basis as OpenGL's - so using openGL objects is the easiest approach
     */
    private void createGrids() {
        gridMap.put(GRID_TEXTURE_4_4, createGrid(4, 4));
        gridMap.put(GRID_TEXTURE_8_8, createGrid(8, 8));
        gridMap.put(GRID_TEXTURE_16_16, createGrid(16, 16));
        gridMap.put(GRID_TEXTURE_32_32, createGrid(32, 32));
        gridMap.put(GRID_TEXTURE_64_64, createGrid(64, 64));
        gridMap.put(GRID_TEXTURE_128_128, createGrid(128, 128));
        gridMap.put(GRID_TEXTURE_256_256, createGrid(256, 256));
        gridMap.put(GRID_TEXTURE_512_512, createGrid(512, 512));
    }

    /**
     * Returns null for a key that is not one of the GRID_TEXTURE_ constants.
     */
    public Grid getGrid(final int type) {
        return gridMap.get(type);
    }

    /**
     * Creates the grid with the given size based on the width and height
     * <p/>
     * A Grid is a container of vertexes that can form a surface - we use this to create "squares"
     *
     * @param width  the width
     * @param height the height
     * @return the grid
     */
    private Grid createGrid(final int width, final int height) {
        // create the grid with 2x2 vertices.
        Grid mGrid = new Grid(2, 2, false);

        // now build the vertex buffer
        mGrid.setVertex(0, 0, 0, 0,
            0, /* z */
            0, /* u */
            1 /* v */);

        // The corners span (0,0) to (width,height). v is 1 on the y=0 row and 0 on the y=height
        // row, so the texture's first row lands at the top edge.
        mGrid.setVertex(1, 0, width, 0,
            0,
            1,
            1);
        mGrid.setVertex(0, 1, 0, height,
            0,
            0,
            0);
        mGrid.setVertex(1, 1, width, height,
            0,
            1,
            0);

        mGrid.invalidateHardwareBuffers();

        return mGrid;
    }

    /**
     * Creates the aid texts to show when collected
     */
    private void createAidTexts() {
        // List order sets the search order in getTextAidCollect. Ids outside 6000–6006 produce
        // null in createTextAidCollect.
        textAidCollects.add(createTextAidCollect(SpaceFactory.TEXT_MINE));
        textAidCollects.add(createTextAidCollect(SpaceFactory.TEXT_MISSILE));
        textAidCollects.add(createTextAidCollect(SpaceFactory.TEXT_REPAIRS));
        textAidCollects.add(createTextAidCollect(SpaceFactory.TEXT_PROPHET));
        textAidCollects.add(createTextAidCollect(SpaceFactory.TEXT_GOLIATH));
        textAidCollects.add(createTextAidCollect(SpaceFactory.TEXT_SHIELD));
        textAidCollects.add(createTextAidCollect(SpaceFactory.TEXT_MESSIAS));
    }

    /**
     * Creates the shot for various weapons
     */
    private void createShots() {
        // This gives the starting count per weapon texture. A type not listed here gets 55 shots
        // on its first getShot call.
        createShots(SpaceFactory.SHOT_GOLIATH, 40);
        createShots(SpaceFactory.SHOT_GREEN, 50);
        createShots(SpaceFactory.SHOT_GREEN_DOUBLE, 50);
        createShots(SpaceFactory.SHOT_MAGENTA, 55);
        createShots(SpaceFactory.SHOT_MAGENTA_DOUBLE, 50);
        createShots(SpaceFactory.SHOT_RED, 50);
        createShots(SpaceFactory.SHOT_RED_DOUBLE, 50);
        createShots(SpaceFactory.SHOT_YELLOW, 60);
        createShots(SpaceFactory.SHOT_YELLOW_DOUBLE, 50);
        createShots(SpaceFactory.SHOT_DARKRED, 50);
    }

    /**
     * Creates the shot based on the given parameters
     *
     * @param type   the texture resource
     * @param amount the amount to create
     * @return list of shots
     */
    private ArrayList<Shot> createShots(int type, int amount) {
        // Every shot uses the 8x8 grid except type 10030, which uses the 16x16 grid.
        int width = 8;
        int height = 8;
        int gridType = GRID_TEXTURE_8_8;
        // this shot type uses a larger texture
        if (type == SpaceFactory.SHOT_GOLIATH) {
            width = 16;
            height = 16;
            gridType = GRID_TEXTURE_16_16;
        }

        // if the hashmap has no stored shots of this type - lets create a list
        ArrayList<Shot> shots;
        // An existing list is appended to, so repeated calls grow the pool for that type. The
        // whole list is returned, not just the new shots.
        if (!shotMap.containsKey(type)) {
            shots = new ArrayList<Shot>();
        } else {
            shots = shotMap.get(type);
        }

        for (int i = 0; i < amount; i++) {
            shots.add(new Shot(type, width, height, gridType));
        }

        shotMap.put(type, shots);
        return shots;
    }

    /**
     * Creates the explosions
     */
    private void createExplosions() {
        // Starting counts per explosion type are 25, 5, 5, 10, 6 and 10, for 61 in all.
        // getExplosion adds more when all of a type are busy.
        for (int i = 0; i < 25; i++) {
            explosions.add(createExplosion(Explosion.TYPE_HIT));
        }

        for (int i = 0; i < 5; i++) {
            explosions.add(createExplosion(Explosion.TYPE_SMALL));
        }

        for (int i = 0; i < 5; i++) {
            explosions.add(createExplosion(Explosion.TYPE_MEDIUM));
        }

        for (int i = 0; i < 10; i++) {
            explosions.add(createExplosion(Explosion.TYPE_LARGE));
        }

        for (int i = 0; i < 6; i++) {
            explosions.add(createExplosion(Explosion.TYPE_GROUND));
        }

        for (int i = 0; i < 10; i++) {
            explosions.add(createExplosion(Explosion.TYPE_MINE));
        }

        // This throws a NullPointerException if setStarFighter has not been called yet.
        Explosion.viewWidth = starFighter.getWindowManager().getDefaultDisplay().getWidth();
        Explosion.viewHeight = starFighter.getWindowManager().getDefaultDisplay().getHeight();

    }

    /**
     * Creates the explosion
     *
     * @param type the type (see explosion) to create
     * @return the explosion
     */
    private Explosion createExplosion(final int type) {
        // Only types 0–5 are handled. Any other type returns null, and getExplosion then fails on
        // setInUse.
        Explosion explosion = null;
        switch (type) {
            case Explosion.TYPE_HIT:
                explosion = new Explosion(3, 3, Explosion.TYPE_HIT);
                break;

            case Explosion.TYPE_SMALL:
                explosion = new Explosion(5, 4, Explosion.TYPE_SMALL);
                break;

            case Explosion.TYPE_MEDIUM:
                explosion = new Explosion(7, 6, Explosion.TYPE_MEDIUM);
                break;

            case Explosion.TYPE_LARGE:
                explosion = new Explosion(12, 10, Explosion.TYPE_LARGE);
                break;

            case Explosion.TYPE_GROUND:
                explosion = new Explosion(15, 15, Explosion.TYPE_GROUND);
                break;

            case Explosion.TYPE_MINE:
                explosion = new Explosion(15, 15, Explosion.TYPE_MINE);
                break;
        }

        return explosion;
    }

    /**
     * Creates the text aid collect entity
     *
     * @param textureId the texture id
     * @return the text aid collect
     */
    private static TextAidCollect createTextAidCollect(final int textureId) {
        TextAidCollect aidCollect = null;

        // Each id maps to itself. Any id other than 6000–6006 leaves aidCollect null.
        switch (textureId) {
            case SpaceFactory.TEXT_REPAIRS:
                aidCollect = new TextAidCollect(SpaceFactory.TEXT_REPAIRS);
                break;
            case SpaceFactory.TEXT_MISSILE:
                aidCollect = new TextAidCollect(SpaceFactory.TEXT_MISSILE);
                break;
            case SpaceFactory.TEXT_MINE:
                aidCollect = new TextAidCollect(SpaceFactory.TEXT_MINE);
                break;
            case SpaceFactory.TEXT_PROPHET:
                aidCollect = new TextAidCollect(SpaceFactory.TEXT_PROPHET);
                break;
            case SpaceFactory.TEXT_GOLIATH:
                aidCollect = new TextAidCollect(SpaceFactory.TEXT_GOLIATH);
                break;
            case SpaceFactory.TEXT_SHIELD:
                aidCollect = new TextAidCollect(SpaceFactory.TEXT_SHIELD);
                break;
            case SpaceFactory.TEXT_MESSIAS:
                aidCollect = new TextAidCollect(SpaceFactory.TEXT_MESSIAS);
                break;
        }

        return aidCollect;
    }

    /**
     * Gets the explosion entity
     *
     * @param type the type of explosion
     * @return the explosion
     */
    public Explosion getExplosion(final int type) {
        Explosion newExplosion;
        Explosion explosion;
        // This is a linear scan for the first free entry of the requested type. It is marked in
        // use before returning, and only reset or setInUse(false) frees it again. The pool grows
        // but never shrinks.
        for (int i = 0; i < explosions.size(); i++) {
            explosion = explosions.get(i);
            if (explosion.getType() == type && !explosion.isInUse()) {
                explosion.setInUse(true);
                newExplosion = explosion;
                return newExplosion;
            }
        }

        // create a new one if all others were in use
        newExplosion = createExplosion(type);
        newExplosion.setInUse(true);
        explosions.add(newExplosion);
        return newExplosion;
    }

    /**
     * Gets the trail entity
     *
     * @return the trail
     */
    public Trail getTrail() {
        Trail newTrail;
        Trail trail;
        // Same pattern as getExplosion, but any free trail matches because there is only one kind.
        for (int i = 0; i < trails.size(); i++) {
            trail = trails.get(i);
            if (!trail.isInUse()) {
                trail.setInUse(true);
                newTrail = trail;
                return newTrail;
            }
        }

        // create a new one if all others were in use
        newTrail = new Trail(SpaceFactory.EXPLOSION_GROUND_FRAGMENT1, 16, 16, 30);
        newTrail.setInUse(true);
        trails.add(newTrail);
        return newTrail;
    }

    /**
     * Gets the text aid collect entity
     *
     * @param textureId the texture id to use
     * @return the text aid collect
     */
    public TextAidCollect getTextAidCollect(final int textureId) {
        TextAidCollect newAidCollect;
        TextAidCollect aidCollect;
        for (int i = 0; i < textAidCollects.size(); i++) {
            aidCollect = textAidCollects.get(i);
            // The match needs both the same texture and a free entry. A busy entry with the same
            // id causes a new one to be created.
            if (aidCollect.textureId == textureId && !aidCollect.isInUse()) {
                aidCollect.setInUse(true);
                newAidCollect = aidCollect;
                return newAidCollect;
            }
        }

        // create a new one if all others were in use
        newAidCollect = createTextAidCollect(textureId);
        newAidCollect.setInUse(true);
        textAidCollects.add(newAidCollect);
        return newAidCollect;
    }

    /**
     * Gets the shot entity for the given weapon
     *
     * @param type the type of weapon
     * @return the shot
     */
    public Shot getShot(final int type) {
        ArrayList<Shot> shots;
        Shot shot;
        // An unknown shot type gets a fresh pool of 55 before searching.
        shots = shotMap.get(type);
        // not a known type
        if (shots == null) {
            createShots(type, 55);
            shots = shotMap.get(type);
        }

        Shot newShot;
        for (int i = 0; i < shots.size(); i++) {
            shot = shots.get(i);
            if (!shot.isInUse()) {
                shot.setInUse(true);
                newShot = shot;
                return newShot;
            }
        }

        // create a new one if all others were in use - createShots already adds it to the end of
        // the list
        shots = createShots(type, 1);
        newShot = shots.get(shots.size() - 1);
        newShot.setInUse(true);
        return newShot;
    }

    /**
     * Must be set before init, because createExplosions reads the display size through it.
     */
    public void setStarFighter(final StarFighter starFighter) {
        this.starFighter = starFighter;
    }

    /**
     * Returns a hashmap of grids
     *
     * @return hashmap of grids
     */
    public HashMap<Integer, Grid> getGridMap() {
        // This is the live map, so changes made by callers affect every drawable that looks up a
        // grid.
        return gridMap;
    }

}
