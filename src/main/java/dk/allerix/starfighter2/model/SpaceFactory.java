/*
 * Builds the game's objects from integer type ids. The int constants name the kinds of ships,
 * weapons, aids, structures, backgrounds, explosions, texts and graphics. create switches on one
 * of them and returns a newly built SpaceObject, and armed types get a WeaponSystem attached. The
 * display width and height come from getInstance, which stores them in static fields; create uses
 * them to centre the hero ships and copies them into SpaceObject's static view size on each call.
 * The remaining methods return new arrays or objects of scenery placed at hard-coded coordinates
 * for the background and foreground layers.
 */
package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.backgrounds.PlanetStructure;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.Asteroid;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.model.weapons.Laser;
import dk.allerix.starfighter2.model.weapons.Messias;
import dk.allerix.starfighter2.model.weapons.Mine;
import dk.allerix.starfighter2.model.weapons.MineLauncher;
import dk.allerix.starfighter2.model.weapons.Missile;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;
import dk.allerix.starfighter2.model.weapons.Shield;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.model.weapons.WeaponSystem;

import java.util.LinkedList;
import java.util.List;

/**
 * A singleton with a private constructor. Everything except createSpaceStructures and
 * createPlanetPlaces is static, so only those two methods need the instance that getInstance
 * returns.
 */
public class SpaceFactory {

    /**
     * Ids are plain int constants, and create uses them as switch case labels, so any two ids that
     * are case labels must keep distinct values or the class will not compile. The values fall
     * into ranges: units and the shield below 1000, scenery and mines from 1000, missiles in the
     * 1700s, backgrounds in the 2000s, explosions in the 5000s, texts in the 6000s, aids in the
     * 9000s, shots from 10000 and interface graphics from 30000.
     */
    public static final int T100 = 100;
    public static final int T105 = 105;
    public static final int B100 = 200;
    public static final int B105 = 205;
    /**
     * Scenery and ground-object ids. The structure methods below use the planets, tower, pyramid,
     * bases, clouds and crater. In this block create has cases only for three asteroid sizes, the
     * base defenses and the two plain mine ids.
     */
    public static final int MOON = 1000;
    public static final int JUPITER = 1001;
    public static final int MERCURY = 1002;
    public static final int ASTEROID_MINI = 1003;
    public static final int ASTEROID_SMALL = 1004;
    public static final int ASTEROID_MEDIUM = 1005;
    public static final int ASTEROID_LARGE = 1006;
    public static final int MARS = 1007;
    public static final int NEPTUNE = 1008;
    public static final int PLUTO = 1009;
    public static final int SUN = 1010;
    public static final int VENUS = 1011;
    public static final int TOWER = 1015;
    public static final int CLOUD1 = 1016;
    public static final int CLOUD2 = 1017;
    public static final int CLOUD3 = 1018;
    public static final int CLOUD4 = 1019;
    public static final int PYRAMID_SMALL = 1020;
    public static final int BASE_ONE = 1021;
    public static final int BASE_TWO = 1022;
    public static final int BASE_THREE = 1023;
    public static final int BASE_FOUR = 1024;
    public static final int BASE_TEMPLATE = 1025;
    public static final int BASE_DEFENSE = 1026;
    public static final int CRATER = 1027;
    /**
     * In create, MINE and MINE_ENEMY each pass their ACTIVE counterpart as the second constructor
     * argument, while the first argument keeps the mine's own id.
     */
    public static final int MINE = 1028;
    public static final int MINE_ACTIVE = 1029;
    public static final int MINE_PASSIVE = 1030;
    public static final int MINE_ENEMY = 1031;
    public static final int MINE_ACTIVE_ENEMY = 1032;
    public static final int MINE_PASSIVE_ENEMY = 1033;
    public static final int BASE_DEFENSE_ENEMY = 1034;
    public static final int BASE_DEFENSE_STRUCTURE1 = 1035;
    public static final int BASE_DEFENSE_STRUCTURE2 = 1036;

    /**
     * create builds a Missile object for MISSILE and a Messias object for MESSIAS, both with a
     * single constructor value of 1 after the Speed.
     */
    public static final int MISSILE = 1700;
    public static final int MESSIAS = 1705;

    /**
     * Enemy ship ids. Each becomes a SpaceUnit with its own weapon system in create.
     */
    public static final int ENEMY_TRANSPORT = 400;
    public static final int ENEMY_ELITE = 500;
    public static final int ENEMY_HERO = 600;

    /**
     * A green faction id. GREEN_AVENGER, GREEN_WARRIOR and GREEN_WARRIOR_CHAMPION follow it;
     * TARGET_PRACTICE sits between them but belongs to the unarmed target case.
     */
    public static final int GREEN_HUNTER = 800;
    public static final int TARGET_PRACTICE = 70;

    public static final int GREEN_AVENGER = 810;
    public static final int GREEN_WARRIOR = 820;
    public static final int GREEN_WARRIOR_CHAMPION = 821;

    /**
     * PROPHET_ENEMY passes PROPHET as its second constructor argument in create, so both prophets
     * share that value.
     */
    public static final int PROPHET = 825;
    public static final int PROPHET_ENEMY = 830;

    /**
     * Ally ids. HUNTER, AVENGER, WARRIOR and ALLY_TRANSPORT are also passed as the second
     * constructor argument by the hero cases and by TARGET_PRACTICE, which keep their own ids as
     * the first argument.
     */
    public static final int ALLY_MOTHERSHIP = 20;
    public static final int ENEMY_MOTHERSHIP = 15;
    public static final int BLUE_CRUISER = 670;
    public static final int HUNTER = 30;
    public static final int AVENGER = 40;
    public static final int WARRIOR = 50;
    public static final int ALLY_TRANSPORT = 10;

    /**
     * Hero ids are built as Spaceship rather than SpaceUnit and start centred on the display. Each
     * passes an ordinary ship id as its second constructor argument; HERO_UNDERCOVER passes T105.
     */
    public static final int HERO_WARRIOR = 60;
    public static final int HERO_AVENGER = 61;
    public static final int HERO_HUNTER = 62;
    public static final int HERO_UNDERCOVER = 65;

    /**
     * create builds a Shield object for this id. It is 64 by 64 in the constructor's size
     * arguments and has no weapon system.
     */
    public static final int SHIELD = 25;

    /**
     * create has a case for each aid id except AID_RAW. create(AID_RAW) therefore falls to the
     * default and returns null.
     */
    public static final int AID_PROPHET = 9000;
    public static final int AID_MISSILES = 9001;
    public static final int AID_MINES = 9002;
    public static final int AID_REPAIRS = 9003;
    public static final int AID_GOLIATH = 9004;
    public static final int AID_RAW = 9005;
    public static final int AID_SHIELD = 9006;
    public static final int AID_MESSIAS = 9007;

    /**
     * create has no case for any explosion id, so create(EXPLOSION_FRAGMENT1), for example,
     * returns null.
     */
    public static final int EXPLOSION_FRAGMENT1 = 5000;
    public static final int EXPLOSION_FRAGMENT2 = 5001;
    public static final int EXPLOSION_FRAGMENT3 = 5002;
    public static final int EXPLOSION_FRAGMENT4 = 5003;
    public static final int EXPLOSION_FRAGMENT5 = 5004;
    public static final int EXPLOSION_FRAGMENT6 = 5005;
    public static final int EXPLOSION_FRAGMENT7 = 5006;
    public static final int EXPLOSION_FRAGMENT8 = 5007;
    public static final int EXPLOSION_FRAGMENT9 = 5008;
    public static final int EXPLOSION_FRAGMENT10 = 5009;
    public static final int EXPLOSION_MINE_FRAGMENT1 = 5010;
    public static final int EXPLOSION_MINE_FRAGMENT2 = 5011;
    public static final int EXPLOSION_MINE_FRAGMENT3 = 5012;
    public static final int EXPLOSION_MINE_FRAGMENT4 = 5013;
    public static final int EXPLOSION_MINE_FRAGMENT5 = 5014;
    public static final int EXPLOSION_GROUND_FRAGMENT1 = 5015;
    public static final int EXPLOSION_GROUND_FRAGMENT2 = 5016;
    public static final int EXPLOSION_GROUND_FRAGMENT3 = 5017;
    public static final int EXPLOSION_CHAFF_FRAGMENT1 = 5018;

    /**
     * Interface graphic ids. create has no case for them and returns null if given one.
     */
    public static final int GFX_MINIMAP_INACTIVE = 30200;
    public static final int GFX_MINIMAP_ACTIVE = 30210;
    public static final int GFX_BUTTON_LASER = 30000;

    public static final int GFX_MINIMAP_RED_DOT = 30500;
    public static final int GFX_MINIMAP_GREEN_DOT = 30530;
    public static final int GFX_MINIMAP_YELLOW_DOT = 30510;
    public static final int GFX_MINIMAP_PURPLE_DOT = 30520;

    public static final int GFX_LASER_WARNING = 30550;
    public static final int GFX_JOYSTICK = 30560;
    public static final int GFX_JOYSTICK_PAD = 30561;

    /**
     * Text ids. Like the graphic ids, they have no case in create.
     */
    public static final int TEXT_REPAIRS = 6000;
    public static final int TEXT_MISSILE = 6001;
    public static final int TEXT_MINE = 6002;
    public static final int TEXT_PROPHET = 6003;
    public static final int TEXT_GOLIATH = 6004;
    public static final int TEXT_SHIELD = 6005;
    public static final int TEXT_MESSIAS = 6006;

    /**
     * Blue and gold faction ships. Each becomes a SpaceUnit with lasers firing SHOT_RED,
     * SHOT_RED_DOUBLE or SHOT_YELLOW_DOUBLE.
     */
    public static final int BLUE_T100 = 650;
    public static final int BLUE_T105 = 655;
    public static final int BLUE_B105 = 660;
    public static final int GOLD_T100 = 750;
    public static final int GOLD_T105 = 755;
    public static final int GOLD_B105 = 760;

    /**
     * Background ids. create has no case for them; it returns null for each.
     */
    public static final int BACKGROUND_SPACE = 2000;
    public static final int BACKGROUND_STARS = 2001;
    public static final int BACKGROUND_DESERT = 2002;
    public static final int BACKGROUND_SNOW = 2003;
    public static final int BACKGROUND_LANDS = 2004;
    public static final int BACKGROUND_SKIES = 2005;
    public static final int BACKGROUND_CLOUDS1 = 2008;
    public static final int BACKGROUND_CLOUDS2 = 2009;
    public static final int BACKGROUND_SPACE1 = 2010;

    /**
     * Shot ids are passed as the last argument of the Laser constructors in create. create has no
     * case for them itself.
     */
    public static final int SHOT_MAGENTA = 10000;
    public static final int SHOT_MAGENTA_DOUBLE = 10020;
    public static final int SHOT_GOLIATH = 10030;
    public static final int SHOT_GREEN = 10040;
    public static final int SHOT_GREEN_DOUBLE = 10050;
    public static final int SHOT_YELLOW = 10060;
    public static final int SHOT_YELLOW_DOUBLE = 10070;
    public static final int SHOT_RED = 10080;
    public static final int SHOT_RED_DOUBLE = 10090;
    public static final int SHOT_DARKRED = 10095;


    /**
     * Display width in pixels, set only by the first getInstance call. It stays 0 until then, and
     * later getInstance calls never refresh it.
     */
    private static int width;
    /**
     * Display height in pixels. Like width, it is set once by the first getInstance call and is 0
     * before it.
     */
    private static int height;


    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private SpaceFactory() {
    }

    /**
     * Lazily created instance. It stays null until the first getInstance call.
     */
    private static SpaceFactory spaceFactory = null;

    /**
     * Creates the instance on the first call and records the display size from the given context's
     * window manager at that moment. Later calls ignore their context argument and return the same
     * instance, so a later change of display size or orientation is not picked up.
     */
    public static SpaceFactory getInstance(StarFighter context) {
        if (spaceFactory == null) {
            spaceFactory = new SpaceFactory();
            // Android's Display.getWidth and getHeight report the current size in pixels. The
            // stored values therefore reflect the orientation at the time of the first call.
            width = context.getWindowManager().getDefaultDisplay().getWidth();
            height = context.getWindowManager().getDefaultDisplay().getHeight();
        }
        return spaceFactory;
    }

    /**
     * Builds a new object for the given id on every call, so no two callers share an instance. For
     * armed types it fills a Weapon array, wraps it in a new WeaponSystem and stores that in the
     * weaponSystem field. The cast at that step needs the built object to be a SpaceUnit, or a
     * Spaceship for heroes, or it fails at run time. An id without a case makes the method return
     * null, so callers must check the result.
     */
    public static SpaceObject create(int what) throws RuntimeException {
        // Starts as null so that an unmatched id leaves it null through the default branch.
        SpaceObject spaceObject = null;
        switch (what) {

            // Pattern for armed units: construct the unit at position 0,0, then size the Weapon
            // array to exactly the number of entries filled. A slot left unfilled would be a null
            // element inside the WeaponSystem.
            case T100:
                spaceObject = new SpaceUnit(SpaceFactory.T100, T100, 32, 32, 0, 0,
                        new Speed(0, 0, 5.55f), 6, "T100", false, 0.05f);
                Weapon[] wT100 = new Weapon[1];
                wT100[0] = new Laser(30, 250, 1, SpaceFactory.SHOT_YELLOW);
                WeaponSystem wsT100 = new WeaponSystem(wT100);
                ((SpaceUnit) spaceObject).weaponSystem = wsT100;
                break;
            case T105:
                spaceObject = new SpaceUnit(SpaceFactory.T105, T105, 32, 32, 0, 0,
                        new Speed(0, 0, 6f), 8, "T105", false, 0.064f);
                Weapon[] wT105 = new Weapon[1];
                wT105[0] = new Laser(25, 300, 1, SpaceFactory.SHOT_YELLOW);
                WeaponSystem wsT105 = new WeaponSystem(wT105);
                ((SpaceUnit) spaceObject).weaponSystem = wsT105;
                break;

            // Three-weapon cases always put the laser at index 0, the missile launcher at 1 and
            // the mine launcher at 2; the two-weapon cases put a laser at 0 and a missile launcher
            // at 1.
            case B100:
                spaceObject = new SpaceUnit(B100, B100, 32, 32, 0, 0,
                        new Speed(0, 0, 5f), 10, "B100", false, 0.04f);
                Weapon[] wB100 = new Weapon[3];
                wB100[0] = new Laser(30, 200, 1, SpaceFactory.SHOT_YELLOW);
                wB100[1] = new MissileLauncher(200, 1000, 2);
                wB100[2] = new MineLauncher(50, 200, 2);
                WeaponSystem wsB100 = new WeaponSystem(wB100);
                ((SpaceUnit) spaceObject).weaponSystem = wsB100;
                break;
            case B105:
                spaceObject = new SpaceUnit(B105, B100, 32, 32, 0, 0,
                        new Speed(0, 0, 5.5f), 15, "B105", false, 0.052f);
                Weapon[] wB105 = new Weapon[3];
                wB105[0] = new Laser(30, 275, 1, SpaceFactory.SHOT_YELLOW);
                wB105[1] = new MissileLauncher(200, 1500, 4);
                wB105[2] = new MineLauncher(50, 200, 3);
                WeaponSystem wsB105 = new WeaponSystem(wB105);
                ((SpaceUnit) spaceObject).weaponSystem = wsB105;
                break;

            case ENEMY_TRANSPORT:
                spaceObject = new SpaceUnit(ENEMY_TRANSPORT, ENEMY_TRANSPORT, 64, 64, 0, 0,
                        new Speed(0, 0, 2.5f), 30, "C540", true, 0.005f);
                // Sets fullVisibility on the SpaceObject after construction. Only ENEMY_TRANSPORT,
                // BLUE_CRUISER, the base defenses, both motherships and both prophets do this.
                spaceObject.fullVisibility = true;
                Weapon[] l5 = new Weapon[1];
                l5[0] = new Laser(75, 500, 1, SpaceFactory.SHOT_YELLOW);
                WeaponSystem ws5 = new WeaponSystem(l5);
                ((SpaceUnit) spaceObject).weaponSystem = ws5;
                break;

            case ENEMY_ELITE:
                spaceObject = new SpaceUnit(ENEMY_ELITE, ENEMY_ELITE, 32, 32, 0, 0,
                        new Speed(0, 0, 10f), 20, "T500 (ELITE)", false, 0.074f);
                Weapon[] l6 = new Weapon[1];
                l6[0] = new Laser(20, 400, 1, SpaceFactory.SHOT_YELLOW);
                WeaponSystem ws6 = new WeaponSystem(l6);
                ((SpaceUnit) spaceObject).weaponSystem = ws6;
                break;
            // SHOT_GOLIATH appears here and in GREEN_WARRIOR_CHAMPION only, each with 5 as the
            // Laser's third argument.
            case ENEMY_HERO:
                spaceObject = new SpaceUnit(ENEMY_HERO, ENEMY_HERO, 32, 32, 0, 0,
                        new Speed(0, 0, 10.5f), 65, "Enemy Hero", false, 0.094f);
                Weapon[] wh1 = new Weapon[2];
                wh1[0] = new Laser(10, 400, 5, SpaceFactory.SHOT_GOLIATH);
                wh1[1] = new MissileLauncher(200, 2000, 3);
                WeaponSystem wsh1 = new WeaponSystem(wh1);
                ((SpaceUnit) spaceObject).weaponSystem = wsh1;
                break;

            // Ally transport: a 64 by 64 unit with a single laser firing SHOT_GREEN.
            case ALLY_TRANSPORT:
                spaceObject = new SpaceUnit(ALLY_TRANSPORT, ALLY_TRANSPORT, 64, 64, 0, 0,
                        new Speed(0, 0, 2.5f), 12, "BEAR", false, 0.02f);

                Weapon[] m1 = new Weapon[1];
                m1[0] = new Laser(100, 275, 1, SpaceFactory.SHOT_GREEN);
                WeaponSystem ms1 = new WeaponSystem(m1);
                ((SpaceUnit) spaceObject).weaponSystem = ms1;
                break;
            case HUNTER:
                spaceObject = new SpaceUnit(HUNTER, HUNTER, 32, 32, 0, 0,
                        new Speed(0, 0, 6.2f), 10, "HUNTER", false, 0.065f);
                Weapon[] m2 = new Weapon[1];
                m2[0] = new Laser(15, 325, 3, SpaceFactory.SHOT_GREEN_DOUBLE);
                WeaponSystem ms2 = new WeaponSystem(m2);
                ((SpaceUnit) spaceObject).weaponSystem = ms2;
                break;
            case AVENGER:
                spaceObject = new SpaceUnit(AVENGER, AVENGER, 32, 32, 0, 0,
                        new Speed(0, 0, 5.2f), 15, "AVENGER", false, 0.055f);
                Weapon[] m3 = new Weapon[3];
                m3[0] = new Laser(25, 300, 1, SpaceFactory.SHOT_GREEN);
                m3[1] = new MissileLauncher(200, 1500, 2);
                m3[2] = new MineLauncher(40, 200, 5);
                WeaponSystem ms3 = new WeaponSystem(m3);
                ((SpaceUnit) spaceObject).weaponSystem = ms3;
                break;
            case WARRIOR:
                spaceObject = new SpaceUnit(WARRIOR, WARRIOR, 32, 32, 0, 0,
                        new Speed(0, 0, 6.3f), 20, "WARRIOR", false, 0.068f);
                Weapon[] m4 = new Weapon[1];
                m4[0] = new Laser(15, 350, 3, SpaceFactory.SHOT_GREEN_DOUBLE);
                WeaponSystem wms = new WeaponSystem(m4);
                ((SpaceUnit) spaceObject).weaponSystem = wms;
                break;
            case BLUE_T100:
                spaceObject = new SpaceUnit(BLUE_T100, BLUE_T100, 32, 32, 0, 0,
                        new Speed(0, 0, 6f), 8, "BLUE_T100", false, 0.055f);
                Weapon[] wBlueT100 = new Weapon[1];
                wBlueT100[0] = new Laser(25, 250, 2, SpaceFactory.SHOT_RED);
                WeaponSystem wsBlueT100 = new WeaponSystem(wBlueT100);
                ((SpaceUnit) spaceObject).weaponSystem = wsBlueT100;
                break;
            case BLUE_T105:
                spaceObject = new SpaceUnit(BLUE_T105, BLUE_T105, 32, 32, 0, 0,
                        new Speed(0, 0, 6.5f), 10, "BLUE_T105", false, 0.069f);
                Weapon[] wBlueT105 = new Weapon[1];
                wBlueT105[0] = new Laser(22, 300, 2, SpaceFactory.SHOT_RED);
                WeaponSystem wsBlueT105 = new WeaponSystem(wBlueT105);
                ((SpaceUnit) spaceObject).weaponSystem = wsBlueT105;
                break;
            case BLUE_B105:
                spaceObject = new SpaceUnit(BLUE_B105, BLUE_B105, 32, 32, 0, 0,
                        new Speed(0, 0, 5.7f), 17, "BLUE_B105", false, 0.059f);
                Weapon[] wfB105 = new Weapon[3];
                wfB105[0] = new Laser(30, 275, 2, SpaceFactory.SHOT_RED);
                wfB105[1] = new MissileLauncher(200, 1500, 3);
                wfB105[2] = new MineLauncher(45, 200, 4);
                WeaponSystem wfsB105 = new WeaponSystem(wfB105);
                ((SpaceUnit) spaceObject).weaponSystem = wfsB105;
                break;
            // 128 by 128 unit, larger than the other ships. Like ENEMY_TRANSPORT, it passes true
            // where most ships pass false.
            case BLUE_CRUISER:
                spaceObject = new SpaceUnit(BLUE_CRUISER, BLUE_CRUISER, 128, 128, 0, 0,
                        new Speed(3, 3, 3f), 100, "BLUE_CRUISER", true, 0.01f);
                // The only case that sets rotateable to false after construction.
                spaceObject.rotateable = false;
                spaceObject.fullVisibility = true;
                Weapon[] m52 = new Weapon[1];
                m52[0] = new Laser(18, 350, 4, SpaceFactory.SHOT_RED_DOUBLE);
                WeaponSystem bcs = new WeaponSystem(m52);
                ((SpaceUnit) spaceObject).weaponSystem = bcs;

                break;
            case GOLD_T100:
                spaceObject = new SpaceUnit(GOLD_T100, GOLD_T100, 32, 32, 0, 0,
                        new Speed(0, 0, 6f), 8, "GOLD_T100", false, 0.07f);
                Weapon[] wfo = new Weapon[1];
                wfo[0] = new Laser(19, 250, 2, SpaceFactory.SHOT_RED);
                WeaponSystem wsgt = new WeaponSystem(wfo);
                ((SpaceUnit) spaceObject).weaponSystem = wsgt;
                break;
            case GOLD_T105:
                spaceObject = new SpaceUnit(GOLD_T105, GOLD_T105, 32, 32, 0, 0,
                        new Speed(0, 0, 6.7f), 12, "GOLD_T105", false, 0.075f);
                Weapon[] wGoldT105 = new Weapon[1];
                wGoldT105[0] = new Laser(19, 300, 3, SpaceFactory.SHOT_YELLOW_DOUBLE);
                WeaponSystem wsGoldT105 = new WeaponSystem(wGoldT105);
                ((SpaceUnit) spaceObject).weaponSystem = wsGoldT105;
                break;
            case GOLD_B105:
                spaceObject = new SpaceUnit(GOLD_B105, GOLD_B105, 32, 32, 0, 0,
                        new Speed(0, 0, 5.7f), 17, "GOLD_B105", false, 0.062f);
                Weapon[] wGB105 = new Weapon[3];
                wGB105[0] = new Laser(22, 275, 2, SpaceFactory.SHOT_RED);
                wGB105[1] = new MissileLauncher(200, 1500, 4);
                wGB105[2] = new MineLauncher(40, 200, 5);
                WeaponSystem wsGB105 = new WeaponSystem(wGB105);
                ((SpaceUnit) spaceObject).weaponSystem = wsGB105;
                break;
            // Aid cases all share the same size, zero speed and values, and differ only in id and
            // label. None has a weapon system.
            case AID_PROPHET:
                spaceObject = new Aid(AID_PROPHET, AID_PROPHET, 32, 32, 0, 0,
                        new Speed(0, 0, 0f), 2, "AID PROPHET", false, 0.0f);
                break;
            case AID_MESSIAS:
                spaceObject = new Aid(AID_MESSIAS, AID_MESSIAS, 32, 32, 0, 0,
                        new Speed(0, 0, 0f), 2, "AID MESSIAS", false, 0.0f);
                break;
            case AID_MISSILES:
                spaceObject = new Aid(AID_MISSILES, AID_MISSILES, 32, 32, 0, 0,
                        new Speed(0, 0, 0f), 2, "AID MISSILES", false, 0.0f);
                break;
            case AID_MINES:
                spaceObject = new Aid(AID_MINES, AID_MINES, 32, 32, 0, 0,
                        new Speed(0, 0, 0f), 2, "AID MINES", false, 0.0f);
                break;
            case AID_REPAIRS:
                spaceObject = new Aid(AID_REPAIRS, AID_REPAIRS, 32, 32, 0, 0,
                        new Speed(0, 0, 0f), 2, "AID REPAIRS", false, 0.0f);
                break;
            case AID_GOLIATH:
                spaceObject = new Aid(AID_GOLIATH, AID_GOLIATH, 32, 32, 0, 0,
                        new Speed(0, 0, 0f), 2, "AID GOLIATH LASERS", false, 0.0f);
                break;
            case AID_SHIELD:
                spaceObject = new Aid(AID_SHIELD, AID_SHIELD, 32, 32, 0, 0,
                        new Speed(0, 0, 0f), 2, "AID SHIELD", false, 0.0f);
                break;
            // Built as a Shield weapon object with 18 as its constructor value after the Speed,
            // not as a SpaceUnit.
            case SHIELD:
                spaceObject = new Shield(SHIELD, SHIELD, 64, 64, 0, 0,
                        new Speed(0, 0, 0f), 18, "SHIELD", false, 0f);
                break;
            // Passes BASE_TEMPLATE as the second argument, the same value the four bases in
            // createPlanetPlaces pass, while keeping BASE_DEFENSE as the first.
            case BASE_DEFENSE:
                spaceObject = new BaseDefend(BASE_DEFENSE, BASE_TEMPLATE, 128, 128, 0, 0,
                        new Speed(0, 0, 0f), 50, "BASE DEFENSE", false, 0.0f);

                Weapon[] m12 = new Weapon[1];
                spaceObject.fullVisibility = true;
                m12[0] = new Laser(25, 500, 2, SpaceFactory.SHOT_MAGENTA);
                WeaponSystem ms12 = new WeaponSystem(m12);
                ((SpaceUnit) spaceObject).weaponSystem = ms12;
                break;
            // The enemy base defense adds a missile launcher at index 1 to the laser, so its array
            // has two entries.
            case BASE_DEFENSE_ENEMY:
                spaceObject = new BaseDefend(BASE_DEFENSE_ENEMY, BASE_DEFENSE_ENEMY, 128, 128, 0, 0,
                        new Speed(0, 0, 0f), 50, "BASE DEFENSE", false, 0.0f);
                Weapon[] m13 = new Weapon[2];
                spaceObject.fullVisibility = true;
                m13[0] = new Laser(25, 500, 2, SpaceFactory.SHOT_RED_DOUBLE);
                m13[1] = new MissileLauncher(25, 1500, 2);
                WeaponSystem ms13 = new WeaponSystem(m13);
                ((SpaceUnit) spaceObject).weaponSystem = ms13;
                break;
            // STRUCTURE1 and STRUCTURE2 are identical apart from their ids: 64 by 64 with one
            // SHOT_GREEN laser.
            case BASE_DEFENSE_STRUCTURE1:
                spaceObject = new BaseDefend(BASE_DEFENSE_STRUCTURE1, BASE_DEFENSE_STRUCTURE1, 64, 64, 0, 0,
                        new Speed(0, 0, 0f), 15, "BASE DEFENSE STRUCTURE", false, 0.0f);
                Weapon[] m14 = new Weapon[1];
                spaceObject.fullVisibility = true;
                m14[0] = new Laser(35, 500, 2, SpaceFactory.SHOT_GREEN);
                WeaponSystem ms14 = new WeaponSystem(m14);
                ((SpaceUnit) spaceObject).weaponSystem = ms14;
                break;
            case BASE_DEFENSE_STRUCTURE2:
                spaceObject = new BaseDefend(BASE_DEFENSE_STRUCTURE2, BASE_DEFENSE_STRUCTURE2, 64, 64, 0, 0,
                        new Speed(0, 0, 0f), 15, "BASE DEFENSE STRUCTURE", false, 0.0f);
                Weapon[] m15 = new Weapon[1];
                spaceObject.fullVisibility = true;
                m15[0] = new Laser(35, 500, 2, SpaceFactory.SHOT_GREEN);
                WeaponSystem ms15 = new WeaponSystem(m15);
                ((SpaceUnit) spaceObject).weaponSystem = ms15;
                break;

            case HERO_AVENGER:
                Speed ha = new Speed(-1.4f, 1.3f, 7f);
                // The start position is the display
                // centre minus 20 on each axis. For example, on an 800x480 display the position is
                // (380, 220). If getInstance has not run yet, width and height are 0 and the
                // position becomes (-20, -20).
                spaceObject = new Spaceship(HERO_AVENGER, AVENGER, 32, 32, width / 2 - 20, height / 2 - 20,
                        ha, 250, 50, 70, 70, true, "Rowan", false, 0.2f);
                // Hero launchers take four arguments, where the non-hero launchers take three. The
                // last two are equal in every hero case: 20, 2, 8 or 0.
                Weapon[] ha1 = new Weapon[3];
                ha1[0] = new Laser(5, 350, 1, SpaceFactory.SHOT_MAGENTA);
                ha1[1] = new MissileLauncher(25, 1500, 20, 20);
                ha1[2] = new MineLauncher(25, 0, 20, 20);
                WeaponSystem shas = new WeaponSystem(ha1);
                // Each hero case sets secondaryCount to 2 on its WeaponSystem after construction.
                // No other case sets it, so other units keep whatever value WeaponSystem's
                // constructor gives.
                shas.secondaryCount = 2;
                ((Spaceship) spaceObject).weaponSystem = shas;
                break;
            // Uses the same centred start and Speed values as HERO_AVENGER; only the constructor
            // values and weapons differ.
            case HERO_HUNTER:
                Speed hh = new Speed(-1.4f, 1.3f, 7f);
                spaceObject = new Spaceship(HERO_HUNTER, HUNTER, 32, 32, width / 2 - 20, height / 2 - 20,
                        hh, 250, 50, 35, 35, true, "Rowan", false, 0.2f);
                Weapon[] ha2 = new Weapon[3];
                ha2[0] = new Laser(5, 350, 3, SpaceFactory.SHOT_GREEN_DOUBLE);
                ha2[1] = new MissileLauncher(25, 1500, 2, 2);
                ha2[2] = new MineLauncher(25, 0, 2, 2);
                WeaponSystem shhs = new WeaponSystem(ha2);
                shhs.secondaryCount = 2;
                ((Spaceship) spaceObject).weaponSystem = shhs;
                break;

            // Uses the same start position and Speed as the other heroes, with SHOT_MAGENTA_DOUBLE
            // lasers and launchers of 8.
            case HERO_WARRIOR:
                Speed hs = new Speed(-1.4f, 1.3f, 7f);
                spaceObject = new Spaceship(HERO_WARRIOR, WARRIOR, 32, 32, width / 2 - 20, height / 2 - 20,
                        hs, 250, 50, 50, 50, true, "Rowan", false, 0.2f);
                Weapon[] h1 = new Weapon[3];
                h1[0] = new Laser(5, 350, 2, SpaceFactory.SHOT_MAGENTA_DOUBLE);
                h1[1] = new MissileLauncher(25, 1500, 8, 8);
                h1[2] = new MineLauncher(25, 0, 8, 8);
                WeaponSystem whs = new WeaponSystem(h1);
                whs.secondaryCount = 2;
                ((Spaceship) spaceObject).weaponSystem = whs;
                break;
            // Passes T105 as the second argument, sharing that value with the enemy T105. Its
            // launchers get 0 in both final arguments, and it uses 0.05f as its last constructor
            // argument where the other heroes use 0.2f.
            case HERO_UNDERCOVER:
                Speed huc = new Speed(-1.4f, 1.3f, 7f);
                spaceObject = new Spaceship(HERO_UNDERCOVER, T105, 32, 32, width / 2 - 20, height / 2 - 20,
                        huc, 250, 50, 50, 50, true, "Rowan", false, 0.05f);
                Weapon[] hZ1 = new Weapon[3];
                hZ1[0] = new Laser(5, 350, 1, SpaceFactory.SHOT_YELLOW);
                hZ1[1] = new MissileLauncher(25, 1500, 0, 0);
                hZ1[2] = new MineLauncher(25, 0, 0, 0);
                WeaponSystem hUC = new WeaponSystem(hZ1);
                hUC.secondaryCount = 2;
                ((Spaceship) spaceObject).weaponSystem = hUC;
                break;

            // Mothership with a green laser and a missile launcher. Its Speed has nonzero first
            // two values, unlike the enemy mothership's all-zero Speed.
            case ALLY_MOTHERSHIP:
                spaceObject = new Mothership(ALLY_MOTHERSHIP, ALLY_MOTHERSHIP, 256, 256, 0, 0,
                        new Speed(2, 2, 2f), 140, "Mothership", false, 0.2f);
                spaceObject.fullVisibility = true;
                Weapon[] m6 = new Weapon[2];
                m6[0] = new Laser(20, 400, 3, SpaceFactory.SHOT_GREEN_DOUBLE);
                m6[1] = new MissileLauncher(200, 2000, 5);

                WeaponSystem ms6 = new WeaponSystem(m6);
                ((SpaceUnit) spaceObject).weaponSystem = ms6;
                break;

            case ENEMY_MOTHERSHIP:
                spaceObject = new Mothership(ENEMY_MOTHERSHIP, ENEMY_MOTHERSHIP, 256, 256, 0, 0,
                        new Speed(0, 0, 0f), 140, "Enemy Mothership", false, 0.0f);
                spaceObject.fullVisibility = true;
                Weapon[] m5 = new Weapon[2];
                m5[0] = new Laser(20, 450, 3, SpaceFactory.SHOT_YELLOW_DOUBLE);
                m5[1] = new MissileLauncher(200, 2000, 5);
                WeaponSystem ms5 = new WeaponSystem(m5);
                ((SpaceUnit) spaceObject).weaponSystem = ms5;
                break;

            // Keeps TARGET_PRACTICE as its first argument but passes ALLY_TRANSPORT as the second,
            // sharing that value with the ally transport.
            case TARGET_PRACTICE:
                // This case attaches no weapon system.
                spaceObject = new SpaceUnit(TARGET_PRACTICE, ALLY_TRANSPORT, 64, 64, 0, 0,
                        new Speed(0, 0, 3f), 2, "TARGET practice", false, 0.0f);
                break;

            case GREEN_HUNTER:
                spaceObject = new SpaceUnit(GREEN_HUNTER, GREEN_HUNTER, 32, 32, 0, 0,
                        new Speed(0, 0, 6.3f), 10, "GREEN HUNTER", false, 0.069f);
                Weapon[] hs2 = new Weapon[1];
                hs2[0] = new Laser(20, 325, 2, SpaceFactory.SHOT_RED);
                WeaponSystem wshs = new WeaponSystem(hs2);
                ((SpaceUnit) spaceObject).weaponSystem = wshs;
                break;

            case GREEN_AVENGER:
                spaceObject = new SpaceUnit(GREEN_AVENGER, GREEN_AVENGER, 32, 32, 0, 0,
                        new Speed(0, 0, 5.5f), 15, "GREEN AVENGER", false, 0.055f);
                Weapon[] a3 = new Weapon[3];
                a3[0] = new Laser(25, 300, 2, SpaceFactory.SHOT_RED);
                a3[1] = new MissileLauncher(200, 1500, 2);
                a3[2] = new MineLauncher(40, 200, 5);
                WeaponSystem was = new WeaponSystem(a3);
                ((SpaceUnit) spaceObject).weaponSystem = was;
                break;

            case GREEN_WARRIOR:
                spaceObject = new SpaceUnit(GREEN_WARRIOR, GREEN_WARRIOR, 32, 32, 0, 0,
                        new Speed(0, 0, 6.5f), 20, "GREEN WARRIOR", false, 0.075f);
                Weapon[] w4 = new Weapon[1];
                w4[0] = new Laser(15, 350, 3, SpaceFactory.SHOT_YELLOW_DOUBLE);
                WeaponSystem wws = new WeaponSystem(w4);
                ((SpaceUnit) spaceObject).weaponSystem = wws;
                break;

            // Passes GREEN_WARRIOR as the second argument while keeping its own id first. Its
            // values of 7f and 40 exceed the plain warrior's 6.5f and 20.
            case GREEN_WARRIOR_CHAMPION:
                spaceObject = new SpaceUnit(GREEN_WARRIOR_CHAMPION, GREEN_WARRIOR, 32, 32, 0, 0,
                        new Speed(0, 0, 7f), 40, "GREEN WARRIOR CHAMPION", false, 0.085f);
                Weapon[] w41 = new Weapon[1];
                w41[0] = new Laser(20, 350, 5, SpaceFactory.SHOT_GOLIATH);
                WeaponSystem wws1 = new WeaponSystem(w41);
                ((SpaceUnit) spaceObject).weaponSystem = wws1;
                break;

            case PROPHET:
                spaceObject = new Prophet(PROPHET, PROPHET, 16, 16, 0, 0,
                        new Speed(0, 0, 5.55f), 4, "PROPHET", false, 0.05f);
                spaceObject.fullVisibility = true;
                Weapon[] p1 = new Weapon[1];

                // Sets shotSpeed after the Laser is built. Only the two prophet cases do this,
                // with 9 here and 5 for the enemy prophet.
                Laser laser = new Laser(25, 200, 1, SpaceFactory.SHOT_GREEN);
                laser.shotSpeed = 9;

                p1[0] = laser;
                WeaponSystem pfs = new WeaponSystem(p1);
                ((SpaceUnit) spaceObject).weaponSystem = pfs;
                break;

            // Mirrors PROPHET except for its first id, the SHOT_DARKRED laser and a shotSpeed of 5
            // instead of 9.
            case PROPHET_ENEMY:
                spaceObject = new Prophet(PROPHET_ENEMY, PROPHET, 16, 16, 0, 0,
                        new Speed(0, 0, 5.55f), 4, "PROPHET", false, 0.05f);
                spaceObject.fullVisibility = true;
                Weapon[] pe1 = new Weapon[1];

                Laser laser1 = new Laser(25, 200, 1, SpaceFactory.SHOT_DARKRED);
                laser1.shotSpeed = 5;

                pe1[0] = laser1;
                WeaponSystem pfs1 = new WeaponSystem(pe1);
                ((SpaceUnit) spaceObject).weaponSystem = pfs1;
                break;


            // Asteroid takes more arguments than SpaceUnit and in another order. The three sizes
            // here differ in dimensions and in the two values around their label; there is no case
            // for ASTEROID_LARGE.
            case ASTEROID_MINI:
                spaceObject = new Asteroid(ASTEROID_MINI, ASTEROID_MINI, 16, 16, 0, 0,
                        new Speed(-3.5f, 3.5f, 3.5f), 1, -0.4f, "Asteroid 6", 1.0f, true, 0.05f);
                break;
            case ASTEROID_SMALL:
                spaceObject = new Asteroid(ASTEROID_SMALL, ASTEROID_SMALL, 32, 32, 0, 0,
                        new Speed(-3.5f, 3.5f, 3.5f), 3, -0.4f, "Asteroid 1", 0.8f, true, 0.05f);
                break;
            case ASTEROID_MEDIUM:
                spaceObject = new Asteroid(ASTEROID_MEDIUM, ASTEROID_MEDIUM, 64, 64, 0, 0,
                        new Speed(-3.5f, 3.5f, 3.5f), 15, -0.4f, "Asteroid 2", -0.2f, true, 0.05f);
                break;
            // Missile and messias objects use a nonzero third Speed value, 10 and 8. They pass
            // true, as the transport and cruiser do.
            case MISSILE:
                spaceObject = new Missile(MISSILE, MISSILE, 32, 32, 0, 0,
                        new Speed(0, 0, 10), 1, "MISSILE", true, 0.25f);
                break;
            case MESSIAS:
                spaceObject = new Messias(MESSIAS, MESSIAS, 32, 32, 0, 0,
                        new Speed(0, 0, 8), 1, "MESSIAS", true, 0.5f);
                break;
            // Mines use zero Speed and 16 by 16 size, with MINE_ACTIVE or MINE_ACTIVE_ENEMY as the
            // second argument.
            case MINE:
                spaceObject = new Mine(MINE, MINE_ACTIVE, 16, 16, 0, 0,
                        new Speed(0, 0, 0), 1, "MINE", true, 0f);
                break;
            case MINE_ENEMY:
                spaceObject = new Mine(MINE_ENEMY, MINE_ACTIVE_ENEMY, 16, 16, 0, 0,
                        new Speed(0, 0, 0), 1, "mine", true, 0f);
                break;
            // Catches every id without a case, including ASTEROID_LARGE, AID_RAW and all
            // background, explosion, text, shot and graphic ids, and leaves spaceObject null.
            default:
                break;
        }
        // Runs on every call, even when the result is null. It copies the display size recorded by
        // getInstance into SpaceObject's static fields, which all objects share; before
        // getInstance has run, both become 0.
        SpaceObject.viewWidth = width;
        SpaceObject.viewHeight = height;
        return spaceObject;
    }

    /**
     * Builds a new array of eight planet structures at hard-coded positions. The list keeps
     * insertion order, so the array runs Jupiter, Mars, Moon, Mercury, Neptune, Sun, Venus, Pluto.
     * It is an instance method, so callers reach it through getInstance.
     */
    public SpaceStructure[] createSpaceStructures() {
        List<SpaceStructure> backgrounds = new LinkedList<SpaceStructure>();

        backgrounds.add(new SpaceStructure(SpaceFactory.JUPITER, SpaceFactory.JUPITER, 256, 256, 3000, 3000,
                new Speed(0, 0, 0f), 500000, -1.0f, "Jupiter", false, 0.0f));

        backgrounds.add(new SpaceStructure(SpaceFactory.MARS, SpaceFactory.MARS, 256, 256, 0, 0,
                new Speed(0, 0, 0f), 500000, -1.0f, "Mars", false, 0.0f));

        // The Moon is the only entry given -1.6f; the other planets use -1.0f.
        backgrounds.add(new SpaceStructure(SpaceFactory.MOON, SpaceFactory.MOON, 256, 256, -50, -50,
                new Speed(0, 0, 0f), 500000, -1.6f, "Moon", false, 0.0f));

        backgrounds.add(new SpaceStructure(SpaceFactory.MERCURY, SpaceFactory.MERCURY, 256, 256, -5550, -5550,
                new Speed(0, 0, 0f), 500000, -1.0f, "Mercury", false, 0.0f));

        backgrounds.add(new SpaceStructure(SpaceFactory.NEPTUNE, SpaceFactory.NEPTUNE, 256, 256, -2100, 0,
                new Speed(0, 0, 0f), 500000, -1.0f, "Neptune", false, 0.0f));

        backgrounds.add(new SpaceStructure(SpaceFactory.SUN, SpaceFactory.SUN, 256, 256, 0, -2000,
                new Speed(0, 0, 0f), 500000, -1.0f, "Sun", false, 0.0f));

        backgrounds.add(new SpaceStructure(SpaceFactory.VENUS, SpaceFactory.VENUS, 256, 256, 200, -1500,
                new Speed(0, 0, 0f), 500000, -1.0f, "Venus", false, 0.0f));

        backgrounds.add(new SpaceStructure(SpaceFactory.PLUTO, SpaceFactory.PLUTO, 256, 256, 2000, 500,
                new Speed(0, 0, 0f), 500000, -1.0f, "Pluto", false, 0.0f));

        // Passing an array presized to the list's size lets toArray fill and return that array
        // directly.
        return backgrounds.toArray(new SpaceStructure[backgrounds.size()]);

    }

    /**
     * Builds six ground structures. The list is typed SpaceDrawable, but toArray copies into a
     * SpaceStructure array, so every element added here must be a SpaceStructure or toArray throws
     * ArrayStoreException. The four bases share BASE_TEMPLATE as their second argument and differ
     * in id and position; the last two use 0.00f where the others use -0.45f.
     */
    public SpaceStructure[] createPlanetPlaces() {
        List<SpaceDrawable> backgrounds = new LinkedList<SpaceDrawable>();
        backgrounds.add(new SpaceStructure(SpaceFactory.TOWER, SpaceFactory.TOWER, 64, 64, 8200, 2800,
                new Speed(0, 0, 0f), 500000, -0.45f, "Tower", false, 0.0f));
        backgrounds.add(new SpaceStructure(SpaceFactory.PYRAMID_SMALL, SpaceFactory.PYRAMID_SMALL, 128, 128, -2200, -1280,
                new Speed(0, 0, 0f), 500000, -0.45f, "Pyramid", false, 0.0f));
        backgrounds.add(new SpaceStructure(SpaceFactory.BASE_ONE, SpaceFactory.BASE_TEMPLATE, 128, 128, -2000, 8000,
                new Speed(0, 0, 0f), 500000, -0.45f, "Base", false, 0.0f));
        backgrounds.add(new SpaceStructure(SpaceFactory.BASE_TWO, SpaceFactory.BASE_TEMPLATE, 128, 128, -2300, 8200,
                new Speed(0, 0, 0f), 500000, -0.45f, "Base", false, 0.0f));
        backgrounds.add(new SpaceStructure(SpaceFactory.BASE_THREE, SpaceFactory.BASE_TEMPLATE, 128, 128, -2000, 8400,
                new Speed(0, 0, 0f), 500000, 0.00f, "Base", false, 0.0f));
        backgrounds.add(new SpaceStructure(SpaceFactory.BASE_FOUR, SpaceFactory.BASE_TEMPLATE, 128, 128, -1900, 7800,
                new Speed(0, 0, 0f), 500000, 0.00f, "Base", false, 0.0f));
        return backgrounds.toArray(new SpaceStructure[backgrounds.size()]);
    }

    /**
     * Static, so it needs no instance. It returns a new array of the four cloud structures in the
     * order CLOUD1 to CLOUD4, each 256 by 256 with its own start position and values.
     */
    public static PlanetStructure[] createPlanetForeground() {

        List<PlanetStructure> foregrounds = new LinkedList<PlanetStructure>();
        foregrounds.add(new PlanetStructure(SpaceFactory.CLOUD1, SpaceFactory.CLOUD1, 256, 256, 0f, 100f, -.2f, -.2f, 525.0f, -.3f));
        foregrounds.add(new PlanetStructure(SpaceFactory.CLOUD2, SpaceFactory.CLOUD2, 256, 256, 500f, 400f, -.21f, -.21f, 525.0f, -.5f));
        foregrounds.add(new PlanetStructure(SpaceFactory.CLOUD3, SpaceFactory.CLOUD3, 256, 256, -200f, -400f, -.22f, -.22f, 525.0f, -.6f));
        foregrounds.add(new PlanetStructure(SpaceFactory.CLOUD4, SpaceFactory.CLOUD4, 256, 256, 250f, 490f, -.22f, -.22f, 525.0f, -.8f));
        return foregrounds.toArray(new PlanetStructure[foregrounds.size()]);

    }

    /**
     * Returns a new crater at 0,0 on each call. It uses the same -0.45f value as the tower, the
     * pyramid and the first two bases.
     */
    public static SpaceStructure createCrater() {
        SpaceStructure crater = new SpaceStructure(SpaceFactory.CRATER, SpaceFactory.CRATER, 32, 32, 0, 0,
                new Speed(0, 0, 0f), 500000, -0.45f, "Crater", false, 0.0f);
        return crater;
    }
}
