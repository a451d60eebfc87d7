/*
 * Holds the static data for a set of combinable elements and renders one element either as a
 * picture with a caption or as a colored text badge. The data covers each element's name and
 * picture resources, its color pair, and which pairs of elements produce which others. The lookup
 * maps for names, colors, recipes and favorites are built from the tables once, when the class
 * loads. Names need the static resources field and pictures need setContext, both set by the host
 * before instances are built. A drawable is built for an element id, and refresh() picks icon or
 * badge mode and colors from the global displayStyle. The host then sets centerX and centerY and
 * calls drawBackground or draw, after which getBounds reports the area used.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Not an android Drawable subclass. It wraps a GradientDrawable background and an optional icon
 * Drawable and paints them onto a Canvas at the point (centerX, centerY). All tables and lookup
 * maps are static and shared by every instance; only position, colors, name, paint and icon belong
 * to one instance.
 */
final public class ElementDrawable {
   /**
    * Global render style read by refresh() and isAdvancedStyle(); it holds one of the STYLE_
    * values below. Changing it does not touch existing instances, which keep their icon, paint and
    * background until their own refresh() runs again.
    */
   public static int displayStyle = 0;

   /**
    * Styles 0 to 2 try to load the element's picture at full, two-thirds or half size. Styles 3 to
    * 5 always draw a text badge with a gradient, flat rounded, or flat square-cornered background.
    * An image style whose picture cannot be loaded also falls back to the badge.
    */
   public final static int STYLE_IMAGE        = 0;
   public final static int STYLE_IMAGE_SMALL  = 1;
   public final static int STYLE_IMAGE_TINY   = 2;
   public final static int STYLE_MATERIAL     = 3;
   public final static int STYLE_FLAT         = 4;
   public final static int STYLE_FLAT_ANGULAR = 5;

   /**
    * One row per element: its id, the string resource of its name, then its drawable resource. Ids
    * are opaque ints used as keys by every other table and map here. The static block copies the
    * rows into nameResIds and drawableResIds, so a repeated id would keep only its last row.
    */
   private final static Integer[][] elementTable = {
      { 124300927, R.string.brick, R.drawable.j0 },
      { 134442983, R.string.cart, R.drawable.j1 },
      { 161702990, R.string.cigarettes, R.drawable.j2 },
      { 193180192, R.string.steamer, R.drawable.j3 },
      { 205987649, R.string.cement, R.drawable.j4 },
      { 206538951, R.string.arable, R.drawable.j5 },
      { 253560921, R.string.pearl, R.drawable.j6 },
      { 270899794, R.string.fern, R.drawable.j7 },
      { 289012888, R.string.wheel, R.drawable.j8 },
      { 309414983, R.string.hut, R.drawable.j9 },
      { 334118653, R.string.metal, R.drawable.ja },
      { 346494005, R.string.algae, R.drawable.jb },
      { 390887491, R.string.scorpion, R.drawable.jc },
      { 441351578, R.string.team, R.drawable.jd },
      { 480956739, R.string.mud, R.drawable.je },
      { 528693026, R.string.life, R.drawable.jf },
      { 598054009, R.string.library, R.drawable.jg },
      { 598703825, R.string.snake, R.drawable.jh },
      { 714907119, R.string.sex, R.drawable.ji },
      { 874868048, R.string.wooden_ship, R.drawable.jj },
      { 889330958, R.string.sailing_ship, R.drawable.jk },
      { 907298825, R.string.wool, R.drawable.jl },
      { 978541648, R.string.gunpowder, R.drawable.jm },
      { 982176238, R.string.flour, R.drawable.jn },
      { 982367150, R.string.turtle, R.drawable.jo },
      { 1000839340, R.string.cloth, R.drawable.jp },
      { 1018323881, R.string.butterfly, R.drawable.jq },
      { 1043842739, R.string.air, R.drawable.jr },
      { 1060638682, R.string.walking_tree, R.drawable.js },
      { 1146456452, R.string.boiler, R.drawable.jt },
      { 1178660411, R.string.dragon, R.drawable.ju },
      { 1181507795, R.string.seed, R.drawable.jv },
      { 1201138134, R.string.coal, R.drawable.jw },
      { 1308312650, R.string.sulfur, R.drawable.jx },
      { 1319315401, R.string.clay, R.drawable.jy },
      { 1360351839, R.string.dust, R.drawable.jz },
      { 1363044215, R.string.beer, R.drawable.j10 },
      { 1404161529, R.string.limestone, R.drawable.j11 },
      { 1427862612, R.string.lava_golem, R.drawable.j12 },
      { 1523811463, R.string.storm, R.drawable.j13 },
      { 1541086402, R.string.fire, R.drawable.j14 },
      { 1552446348, R.string.tree, R.drawable.j15 },
      { 1571449482, R.string.sugar, R.drawable.j16 },
      { 1607718024, R.string.phoenix, R.drawable.j17 },
      { 1736577065, R.string.arms, R.drawable.j18 },
      { 1789330867, R.string.yogurt, R.drawable.j19 },
      { 1793567231, R.string.lime, R.drawable.j1a },
      { 1815471218, R.string.grass, R.drawable.j1b },
      { 1856585948, R.string.hunter, R.drawable.j1c },
      { 1857012008, R.string.meat, R.drawable.j1d },
      { 1977545079, R.string.vodka, R.drawable.j1e },
      { 2004979354, R.string.lava, R.drawable.j1f },
      { 2059968434, R.string.metal_golem, R.drawable.j1g },
      { 2078064215, R.string.dinosaur, R.drawable.j1h },
      { 2134830389, R.string.man, R.drawable.j1i },
      { -2040936899, R.string.wood, R.drawable.j1j },
      { -2010032594, R.string.ghost, R.drawable.j1k },
      { -1930954590, R.string.blood, R.drawable.j1l },
      { -1921127562, R.string.sailboat, R.drawable.j1m },
      { -1849766570, R.string.tool, R.drawable.j1n },
      { -1841846584, R.string.fish, R.drawable.j1o },
      { -1782144166, R.string.golem, R.drawable.j1p },
      { -1754894359, R.string.clothing, R.drawable.j1q },
      { -1733692422, R.string.warrior, R.drawable.j1r },
      { -1717129470, R.string.poison, R.drawable.j1s },
      { -1706095173, R.string.reed, R.drawable.j1t },
      { -1688740830, R.string.concrete, R.drawable.j1u },
      { -1679914090, R.string.boat, R.drawable.j1v },
      { -1660262937, R.string.scarab, R.drawable.j1w },
      { -1620941670, R.string.milk, R.drawable.j1x },
      { -1508311192, R.string.skyscraper, R.drawable.j1y },
      { -1462506186, R.string.omelette, R.drawable.j1z },
      { -1337392271, R.string.dough, R.drawable.j20 },
      { -1302597398, R.string.flying_dinosaur, R.drawable.j21 },
      { -1292165857, R.string.saltpeter, R.drawable.j22 },
      { -1139223513, R.string.livestock, R.drawable.j23 },
      { -1110709580, R.string.thunderbird, R.drawable.j24 },
      { -1084874602, R.string.shells, R.drawable.j25 },
      { -1065061273, R.string.moss, R.drawable.j26 },
      { -997080549, R.string.brick_house, R.drawable.j27 },
      { -986054633, R.string.alcohol, R.drawable.j28 },
      { -856368153, R.string.tobacco, R.drawable.j29 },
      { -771598242, R.string.whale, R.drawable.j2a },
      { -755812327, R.string.energy, R.drawable.j2b },
      { -656317695, R.string.undead, R.drawable.j2c },
      { -655568275, R.string.alcoholic, R.drawable.j2d },
      { -572649923, R.string.wheat, R.drawable.j2e },
      { -544822287, R.string.ash, R.drawable.j2f },
      { -483512451, R.string.beast, R.drawable.j2g },
      { -423222666, R.string.fat, R.drawable.j2h },
      { -377411609, R.string.plankton, R.drawable.j2i },
      { -257381207, R.string.steam, R.drawable.j2j },
      { -162118366, R.string.sand, R.drawable.j2k },
      { -122990195, R.string.locomotive, R.drawable.j2l },
      { -105000219, R.string.swamp, R.drawable.j2m },
      { -62170635, R.string.assassin, R.drawable.j2n },
      { 96806280, R.string.lizard, R.drawable.j2o },
      { 484984156, R.string.water, R.drawable.j2p },
      { 675366406, R.string.pig, R.drawable.j2q },
      { 865211371, R.string.beetle, R.drawable.j2r },
      { 884215258, R.string.barbecue, R.drawable.j2s },
      { 891172849, R.string.bacteria, R.drawable.j2t },
      { 1157098399, R.string.corpse, R.drawable.j2u },
      { 1336401804, R.string.zombie, R.drawable.j2v },
      { 1370440309, R.string.bread, R.drawable.j2w },
      { 1497051254, R.string.stone, R.drawable.j2x },
      { 1587603945, R.string.ceramics, R.drawable.j2y },
      { 1682046878, R.string.earth, R.drawable.j2z },
      { 1723218833, R.string.mushroom, R.drawable.j30 },
      { 1784391671, R.string.glass, R.drawable.j31 },
      { 1801071216, R.string.steam_engine, R.drawable.j32 },
      { 2010209331, R.string.soap, R.drawable.j33 },
      { 2029690015, R.string.poisoned_weapons, R.drawable.j34 },
      { -2137290797, R.string.fire_elemental, R.drawable.j35 },
      { -1909743997, R.string.vampire, R.drawable.j36 },
      { -1781950697, R.string.bicycle, R.drawable.j37 },
      { -1597469025, R.string.manure, R.drawable.j38 },
      { -1480516037, R.string.egg, R.drawable.j39 },
      { -1070344080, R.string.feather, R.drawable.j3a },
      { -1038533754, R.string.worm, R.drawable.j3b },
      { -969202581, R.string.hero, R.drawable.j3c },
      { -904945386, R.string.electricity, R.drawable.j3d },
      { -735663872, R.string.bird, R.drawable.j3e },
      { -669029057, R.string.firearms, R.drawable.j3f },
      { -529183310, R.string.paper, R.drawable.j3g },
      { -227845137, R.string.werewolf, R.drawable.j3h },
      { -12046818, R.string.book, R.drawable.j3i },
      { 680100863, R.string.salamander, R.drawable.j3j },
      { -190215940, R.string.ashtray, R.drawable.j3k },
      { 521519461, R.string.vulture, R.drawable.j3l },
      { 677076820, R.string.sailor, R.drawable.j3m },
      { 1751139988, R.string.tequila, R.drawable.j3n },
      { 1462894090, R.string.caviar, R.drawable.j3o },
      { -1509834543, R.string.panda, R.drawable.j3p },
      { -1997575869, R.string.iodine, R.drawable.j3q },
      { 1114214040, R.string.peat, R.drawable.j3r },
      { 1458508889, R.string.city, R.drawable.j3s },
      { -208735390, R.string.sniper, R.drawable.j3t },
      { 1494667032, R.string.flu, R.drawable.j3u },
      { 1174789098, R.string.typhoon, R.drawable.j3v },
      { 2037938584, R.string.scientist, R.drawable.j3w },
      { -454529387, R.string.combustion_engine, R.drawable.j3x },
      { -1249109182, R.string.pressure, R.drawable.j3y },
      { -407994551, R.string.fossil, R.drawable.j3z },
      { 898411947, R.string.kerogen, R.drawable.j40 },
      { -181619466, R.string.bitumen, R.drawable.j41 },
      { 1421269675, R.string.petroleum, R.drawable.j42 },
      { 859003058, R.string.gasoline, R.drawable.j43 },
      { 469767611, R.string.motorcycle, R.drawable.j44 },
      { 1073065795, R.string.light_bulb, R.drawable.j45 },
      { 316475431, R.string.car, R.drawable.j46 },
      { -1309665421, R.string.vw_beetle, R.drawable.j47 },
      { 706675751, R.string.uncut_diamond, R.drawable.j48 },
      { -726165922, R.string.diamond, R.drawable.j49 },
      { 1180599618, R.string.soured_milk, R.drawable.j4a },
      { -474444260, R.string.quark_cheese, R.drawable.j4b },
      { 377340358, R.string.whey, R.drawable.j4c },
      { -424900499, R.string.cheese, R.drawable.j4d },
      { -495628822, R.string.frog, R.drawable.j4e },
      { -1638329533, R.string.mite, R.drawable.j4f },
      { -658537671, R.string.plesiosauria, R.drawable.j4g },
      { 129129064, R.string.spinning_wheel, R.drawable.j4h },
      { -109042000, R.string.snail, R.drawable.j4i },
      { 584454214, R.string.mold, R.drawable.j4j },
      { -1222658413, R.string.ectoplasm, R.drawable.j4k },
      { -1244557391, R.string.grove, R.drawable.j4l },
      { -702173799, R.string.forest, R.drawable.j4m },
      { -2111143406, R.string.bear, R.drawable.j4n },
      { 280376717, R.string.electric_eel, R.drawable.j4o },
      { 711309978, R.string.electric_ray, R.drawable.j4p },
      { 186321285, R.string.sushi, R.drawable.j4q },
      { 95650187, R.string.dam, R.drawable.j4r },
      { -1670497305, R.string.beaver, R.drawable.j4s },
      { -385481266, R.string.chicken, R.drawable.j4t },
      { 1300619823, R.string.frankenstein, R.drawable.j4u },
      { 198688861, R.string.hen_coop, R.drawable.j4v },
      { -529995229, R.string.weevil, R.drawable.j4w },
      { -174434584, R.string.x_1up, R.drawable.j4x },
      { -2031377184, R.string.beach, R.drawable.j4y },
      { 1970235354, R.string.grave, R.drawable.j4z },
      { -1504523787, R.string.cemetery, R.drawable.j50 },
      { -308823835, R.string.lamp, R.drawable.j51 },
      { -509235877, R.string.light, R.drawable.j52 },
      { 338100856, R.string.christmas_tree, R.drawable.j53 },
      { 799674484, R.string.twilight_saga, R.drawable.j54 },
      { 1884767176, R.string.petri_dish, R.drawable.j55 },
      { -565037054, R.string.geyser, R.drawable.j56 },
      { 1051584966, R.string.rust, R.drawable.j57 },
      { -1205754326, R.string.bat, R.drawable.j58 },
      { -1325243117, R.string.pillow, R.drawable.j59 },
      { 2031778483, R.string.sick, R.drawable.j5a },
      { 1888140552, R.string.hospital, R.drawable.j5b },
      { -2070531245, R.string.sandwich, R.drawable.j5c },
      { -994143230, R.string.explosion, R.drawable.j5d },
      { -311914260, R.string.coffin, R.drawable.j5e },
      { -1082726500, R.string.fisherman, R.drawable.j5f },
      { 1831660876, R.string.firefly, R.drawable.j5g },
      { 1169793139, R.string.hydrogen, R.drawable.j5h },
      { -132821282, R.string.oxygen, R.drawable.j5i },
      { -1767080171, R.string.lichen, R.drawable.j5j },
      { 1619622805, R.string.kama_sutra, R.drawable.j5k },
      { 514846038, R.string.smoke, R.drawable.j5l },
      { -447065522, R.string.oxyhydrogen, R.drawable.j5m },
      { 1092595765, R.string.idea, R.drawable.j5n },
      { -222893652, R.string.farmer, R.drawable.j5o },
      { -460194023, R.string.penicillin, R.drawable.j5p },
      { 581169373, R.string.motorboat, R.drawable.j5q },
      { 1826786956, R.string.thunderstorm, R.drawable.j5r },
      { 1911005598, R.string.volcano, R.drawable.j5s },
      { -954306540, R.string.knife, R.drawable.j5t },
      { -575784525, R.string.stake, R.drawable.j5u },
      { -1292023629, R.string.molotov_cocktail, R.drawable.j5v },
      { -1485893390, R.string.pinocchio, R.drawable.j5w },
      { -1840142824, R.string.leech, R.drawable.j5x },
      { 1970768324, R.string.fondue, R.drawable.j5y },
      { -368993388, R.string.chariot, R.drawable.j5z },
      { 525646599, R.string.caramel, R.drawable.j60 },
      { -1158474495, R.string.yarn, R.drawable.j61 },
      { 705154992, R.string.sweater, R.drawable.j62 },
      { -1018808056, R.string.museum, R.drawable.j63 },
      { -190112185, R.string.lighthouse, R.drawable.j64 },
      { 1724537516, R.string.swine_flu, R.drawable.j65 },

      { -2142098413, R.string.hourglass, R.drawable.j66 },
      { 1010974717, R.string.batman, R.drawable.j67 },
      { 1020395837, R.string.bacon, R.drawable.j68 },
      { -342256429, R.string.soldier, R.drawable.j69 },
      { 519554026, R.string.lava_lamp, R.drawable.j6a },
      { -169089437, R.string.toast, R.drawable.j6b },
      { -521377716, R.string.totoro, R.drawable.j6c },
      { 279263881, R.string.wind, R.drawable.j6d },
      { -554684140, R.string.mario, R.drawable.j6e },
      { -1205459490, R.string.genie, R.drawable.j6f },
      { -1298455134, R.string.firefighter, R.drawable.j6g },
      { -77333435, R.string.carbon_dioxide, R.drawable.j6h },
      { -403817447, R.string.soda_water, R.drawable.j6i },
      { 703514820, R.string.desert, R.drawable.j6j },
      { -1012186485, R.string.cactus, R.drawable.j6k },
      { 1766396062, R.string.cochineal, R.drawable.j6l },
      { -1724553869, R.string.carmine, R.drawable.j6m },
      { 695632929, R.string.coca_cola, R.drawable.j6n },
      { -1392496773, R.string.mcdonald_s, R.drawable.j6o },
      { -1268510938, R.string.obesity, R.drawable.j6p },
      { 2101244317, R.string.diet, R.drawable.j6q },
      { -574645131, R.string.pizza, R.drawable.j6r },
      { 1543974781, R.string.yoshi, R.drawable.j6s },
      { -1671331813, R.string.zoo, R.drawable.j6t },
      { 245089452, R.string.avian_flu, R.drawable.j6u },
      { -1599536784, R.string.scotch_whisky, R.drawable.j6v },
      { 975398393, R.string.sand_storm, R.drawable.j6w },
      { -365762924, R.string.ozone, R.drawable.j6x },
      { 185924214, R.string.lightning_rod, R.drawable.j6y },
      { -1292096834, R.string.grape, R.drawable.j6z },
      { -1694383354, R.string.cloud, R.drawable.j70 },

      { 2123054900, R.string.sky, R.drawable.j71 },
      { -1625900481, R.string.sun, R.drawable.j72 },
      { -1595791278, R.string.silicon, R.drawable.j73 },
      { -1596760157, R.string.wine, R.drawable.j74 },
      { 175648383, R.string.champagne, R.drawable.j75 },
      { 920171077, R.string.flower, R.drawable.j76 },
      { 1048113690, R.string.fruit, R.drawable.j77 },
      { -475104081, R.string.berry, R.drawable.j78 },
      { -86605574, R.string.bar, R.drawable.j79 },
      { -1933537013, R.string.scissors, R.drawable.j7a },
      { -1142894337, R.string.lightsaber, R.drawable.j7b },
      { 1346161633, R.string.airplane, R.drawable.j7c },
      { -567315023, R.string.time, R.drawable.j7d },
      { -1295000404, R.string.prisoner, R.drawable.j7e },
      { 1602755094, R.string.vinegar, R.drawable.j7f },
      { -1843483650, R.string.quetzalcoatl, R.drawable.j7g },
      { 581207006, R.string.star, R.drawable.j7h },
      { 443461014, R.string.lawn_mower, R.drawable.j7i },
      { -956704088, R.string.tractor, R.drawable.j7j },
      { -1718010671, R.string.fugu, R.drawable.j7k },
      { 1990262039, R.string.sunflower, R.drawable.j7l },
      { -1788285629, R.string.mouse, R.drawable.j7m },
      { -532150489, R.string.cat, R.drawable.j7n },
      { -125201132, R.string.sith, R.drawable.j7o },
      { -481176266, R.string.jedi, R.drawable.j7p },
      { 1934803715, R.string.star_wars, R.drawable.j7q },
      { 544686402, R.string.santa_claus, R.drawable.j7r },
      { 354418307, R.string.old_man, R.drawable.j7s },
      { 161301901, R.string.aluminium, R.drawable.j7t },
      { 1287571523, R.string.mirror, R.drawable.j7u },
      { 1212097111, R.string.moon, R.drawable.j7v },
      { -1102323887, R.string.mummy, R.drawable.j7w },
      { -318946002, R.string.fabergee_egg, R.drawable.j7x },
      { -1755036075, R.string.perfume, R.drawable.j7y },
      { 46964232, R.string.silver, R.drawable.j7z },
      { -1548485549, R.string.ice, R.drawable.j80 },
      { -71840989, R.string.juice, R.drawable.j81 },
      { 25181481, R.string.ghostbusters, R.drawable.j82 },
      { -368922949, R.string.mentos, R.drawable.j83 },
      { 1175076960, R.string.robin_hood, R.drawable.j84 },
      { 1294231938, R.string.bow, R.drawable.j85 },
      { 1974854043, R.string.the_beatles, R.drawable.j86 },
      { 1092093968, R.string.sex_and_the_city, R.drawable.j87 },
      { 1991177144, R.string.country, R.drawable.j88 },
      { 1538053298, R.string.continent, R.drawable.j89 },
      { -874712941, R.string.planet, R.drawable.j8a },
      { 1845368294, R.string.cancer, R.drawable.j8b },
      { 765470010, R.string.lance_armstrong, R.drawable.j8c },

      { -1481514560, R.string.scotland, R.drawable.j8d },
      { 939058918, R.string.russia, R.drawable.j8e },
      { -592241108, R.string.iceland, R.drawable.j8f },
      { -1538423905, R.string.france, R.drawable.j8g },
      { 628376207, R.string.mexico, R.drawable.j8h },
      { 623824077, R.string.usa, R.drawable.j8i },
      { 932141644, R.string.japan, R.drawable.j8j },
      { 189006555, R.string.germany, R.drawable.j8k },
      { 839672245, R.string.united_kingdom, R.drawable.j8l },
      { 1238151879, R.string.china, R.drawable.j8m },
      { 997566589, R.string.saudi_arabia, R.drawable.j8n },
      { -33850085, R.string.italy, R.drawable.j8o },
      { 1322242522, R.string.switzerland, R.drawable.j8p },
      { -631911700, R.string.india, R.drawable.j8q },
      { 2061359429, R.string.egypt, R.drawable.j8r },
      { -432001918, R.string.venice, R.drawable.j8s },

      { -1761123350, R.string.kangaroo, R.drawable.j8t },
      { -473932952, R.string.australia, R.drawable.j8u },
      { -1899245553, R.string.transylvania, R.drawable.j8v },
      { 881614605, R.string.romania, R.drawable.j8w },
      { 391430037, R.string.salo, R.drawable.j8x },
      { 801149135, R.string.ukraine, R.drawable.j8y },
      { -738542822, R.string.sauna, R.drawable.j8z },
      { -653970484, R.string.finland, R.drawable.j90 },
      { 1305619586, R.string.kilt, R.drawable.j91 },
      { -1267711946, R.string.clock, R.drawable.j92 },
      { -1138643639, R.string.swiss_army_knife, R.drawable.j93 },
      { 603995705, R.string.wolf, R.drawable.j94 },
      { -171081766, R.string.dog, R.drawable.j95 },
      { -1342143190, R.string.statue, R.drawable.j96 },
      { -474638608, R.string.belarus, R.drawable.j97 },
      { 2013937596, R.string.elephant, R.drawable.j98 },
      { 716683454, R.string.fried_chicken, R.drawable.j99 },
      { -1950464763, R.string.statue_of_liberty, R.drawable.j9a },
      { -372628340, R.string.albert_einstein, R.drawable.j9b },
      { 1790960605, R.string.ambulance, R.drawable.j9c },
      { 1780695223, R.string.catdog, R.drawable.j9d },
      { -370125458, R.string.rainbow, R.drawable.j9e },
      { 6688215, R.string.doctor, R.drawable.j9f },
      { -420965196, R.string.vicodin, R.drawable.j9g },
      { -776645551, R.string.house_m_d, R.drawable.j9h },
      { 1151134057, R.string.transistor, R.drawable.j9i },
      { -752213422, R.string.microchip, R.drawable.j9j },
      { -519638125, R.string.yoda, R.drawable.j9k },
      { 66634777, R.string.alien, R.drawable.j9l },
      { -238375703, R.string.ufo, R.drawable.j9m },
      { -1273290039, R.string.bee, R.drawable.j9n },
      { -2100201948, R.string.honey, R.drawable.j9o },
      { -1502608250, R.string.sound, R.drawable.j9p },
      { 335729776, R.string.music, R.drawable.j9q },
      { 1751286661, R.string.penguin, R.drawable.j9r },
      { -375722082, R.string.ruby, R.drawable.j9s },
      { 2024643564, R.string.dilemma, R.drawable.j9t },
      { 856067689, R.string.philosophy, R.drawable.j9u },
      { -574870085, R.string.philosopher_s_stone, R.drawable.j9v },
      { -385425522, R.string.gold, R.drawable.j9w },
      { -448893972, R.string.coin, R.drawable.j9x },
      { 276547795, R.string.money, R.drawable.j9y },
      { 1011406027, R.string.robot, R.drawable.j9z }
   };

   // each row: fill color, label color, then the ids of the elements drawn with them
   private final static Integer[][] colorGroups = {
      { 0xbcdcbc,0x218b21, 346494005,66634777,-475104081,-1012186485,270899794,920171077,-702173799,1048113690,1815471218,-1244557391,-1767080171,276547795,-1065061273,1723218833,-1485893390,-1717129470,-1706095173,1181507795,1990262039,-856368153,1552446348,1060638682,-572649923,-2040936899,-519638125,1543974781 },
      { 0xb2eff7,0x808080, -1679914090,-1921127562,889330958,193180192,874868048 },
      { 0xcccccc,0x9932cc, -1222658413,1300619823,-1205459490,-2010032594,-1782144166,2059968434,-1102323887,-1843483650,-125201132,-1110709580,-521377716,-656317695,-1909743997,-227845137,1336401804 },
      { 0xe2cac0,0xa25531, 206538951,124300927,-1724553869,205987649,1319315401,-1688740830,1682046878,898411947,1793567231,1404161529,1114214040,-1292165857,-162118366,-1595791278,-575784525,1497051254 },
      { 0xf8dfd6,0xe9967a, 891172849,-1205754326,-2111143406,-483512451,-1670497305,865211371,-735663872,1018323881,-532150489,1780695223,-385481266,1766396062,1157098399,2078064215,-171081766,280376717,711309978,2013937596,-1841846584,-1302597398,-495628822,-1718010671,-1761123350,-1139223513,96806280,-1788285629,-1509834543,675366406,-377411609,-658537671,-1660262937,390887491,-1084874602,-109042000,598703825,982367150,521519461,-529995229,-771598242,603995705,-1038533754 },
      { 0xe5e5e5,0x808080, 1346161633,161301901,1736577065,-1781950697,1146456452,-12046818,1294231938,-997080549,1845368294,134442983,-1504523787,1587603945,-368993388,338100856,-1267711946,1000839340,-1754894359,-311914260,-448893972,95650187,2024643564,-1337392271,-669029057,1784391671,1970235354,978541648,198688861,1888140552,309414983,1305619586,-954306540,443461014,598054009,-122990195,334118653,-752213422,1287571523,581169373,-1018808056,335729776,-529183310,856067689,2029690015,1011406027,46964232,-1508311192,-1502608250,129129064,-1342143190,-1950464763,186321285,705154992,-1138643639,441351578,-1849766570,-956704088,1151134057,-238375703,-432001918,289012888,-1158474495 },
      { 0xe5f7ff,0xaaaaaa, 1043842739,-544822287,-77333435,-1694383354,1360351839,-904945386,-755812327,-132821282,-447065522,-365762924,2123054900,2010209331,-257381207,1523811463,1826786956,279263881 },
      { 0xf4ebe5,0xeba48c, -372628340,-655568275,-62170635,1010974717,6688215,-222893652,-1298455134,-1082726500,25181481,-969202581,-776645551,1856585948,-481176266,765470010,2134830389,-554684140,354418307,1175076960,677076820,544686402,2037938584,2031778483,-208735390,-342256429,-1733692422 },
      { 0xf8dfd6,0xdc133c, 1020395837,884215258,-1930954590,-423222666,716683454,-1840142824,1857012008,-1638329533,-574870085,-375722082,391430037 },
      { 0xfff799,0xff342b, -1273290039,1178660411,-994143230,1541086402,1831660876,-2137290797,859003058,-385425522,-2100201948,-1997575869,-308823835,2004979354,1427862612,519554026,-190112185,-1292023629,1607718024,-370125458,680100863,581207006,1308312650,-1625900481,1911005598 },
      { 0xe5e5e5,0xdc133c, 1363044215,1370440309,161702990,-1070344080,907298825,1789330867 },
      { 0xb2eff7,0x009696, -986054633,-565037054,1169793139,-1548485549,-71840989,1751286661,-1755036075,-738542822,-1599536784,-403817447,1751139988,1602755094,1977545079,484984156 },
      { 0x3bb9ff,0xffffff, -726165922,-318946002,253560921,706675751 },
      { 0x000000,0xffffff, -181619466,1201138134,1421269675,514846038 },
      { 0xffffff,0x9999ff, -1620941670,-474444260,1180599618,-420965196,377340358 },
      { 0xfff799,0x808080, -2031377184,-424900499,703514820,1970768324,-574645131,-2070531245,-169089437 },
      { 0x996633,0xffaa66, -2142098413,-1597469025,584454214,480956739,1051584966,975398393,-105000219 },
      { 0xff0000,0x000000, 1619622805,714907119 },
      { 0xd54e00,0xffffff, 525646599 },
      { 0xff0000,0xffffff, 1790960605,695632929,-1392496773,-368922949 },
      { 0x9932cc,0x000000, 175648383,-1292096834,-1596760157 },
      { 0x000000,0xcccccc, -473932952,-474638608,1238151879,2061359429,-653970484,-1538423905,189006555,-592241108,-631911700,-33850085,932141644,628376207,881614605,939058918,997566589,-1481514560,1322242522,-1899245553,801149135,839672245,623824077 }
   };
   // each row: the two ids combined, then the ids they produce
   private final static Integer[][] recipes = {
      { -12046818,1541086402,-544822287 },
      { 982176238,484984156,-1337392271 },
      { 205987649,484984156,-1688740830 },
      { 982367150,982367150,-1480516037,982367150,982367150 },
      { -105000219,-1038533754,598703825 },
      { 1497051254,484984156,-162118366 },
      { -1849766570,907298825,1000839340,-1849766570 },
      { 1541086402,1060638682,-544822287,-2010032594 },
      { 1541086402,-529183310,-544822287 },
      { -483512451,1856585948,-1930954590,1856585948,1857012008,907298825 },
      { -483512451,2134830389,-1139223513,2134830389 },
      { 1815471218,-1139223513,-1139223513,-1597469025,-1620941670 },
      { 1319315401,528693026,-1782144166 },
      { 1043842739,1541086402,-755812327 },
      { -483512451,-1733692422,-1930954590,-1733692422 },
      { 1682046878,-1480516037,2078064215 },
      { 134442983,1801071216,-122990195 },
      { 528693026,-162118366,1181507795 },
      { -1782144166,528693026,2134830389 },
      { 2134830389,2134830389,714907119 },
      { -755812327,-105000219,528693026 },
      { 865211371,-162118366,390887491 },
      { -1849766570,-2040936899,289012888 },
      { 1541086402,1857012008,884215258 },
      { 2134830389,334118653,2134830389,-1849766570 },
      { 1682046878,346494005,1723218833 },
      { 598703825,-1038533754,96806280 },
      { -1706095173,-1849766570,-529183310 },
      { -735663872,1856585948,-1930954590,-1070344080,1856585948,1857012008 },
      { -483512451,134442983,441351578 },
      { 1427862612,484984156,-755812327,-257381207,1497051254 },
      { 1043842739,484984156,-257381207 },
      { -735663872,1541086402,1607718024 },
      { 1682046878,-1038533754,865211371 },
      { 1043842739,1497051254,-162118366 },
      { -1084874602,1497051254,1404161529 },
      { -1841846584,-377411609,-771598242 },
      { -755812327,334118653,-904945386 },
      { 1541086402,-1038533754,-544822287 },
      { 206538951,1181507795,-572649923 },
      { 1363044215,2134830389,-655568275 },
      { 2078064215,2134830389,-1930954590,2078064215 },
      { -105000219,346494005,-1065061273 },
      { 1682046878,-1849766570,206538951 },
      { 2004979354,528693026,1427862612 },
      { 1541086402,-1302597398,1178660411 },
      { 2078064215,1541086402,1178660411 },
      { 2134830389,-1909743997,-1909743997,-1909743997 },
      { 1319315401,1404161529,205987649 },
      { 1736577065,978541648,-669029057 },
      { 598703825,484984156,-1841846584 },
      { 2134830389,-1717129470,1157098399 },
      { 1146456452,1201138134,1801071216 },
      { 2134830389,1497051254,309414983 },
      { 206538951,1815471218,-572649923 },
      { 1682046878,1541086402,2004979354 },
      { -483512451,528693026,2134830389 },
      { 1157098399,1336401804,-656317695 },
      { -1849766570,1552446348,-1849766570,-2040936899 },
      { 2134830389,1977545079,-655568275 },
      { 1541086402,598703825,-544822287 },
      { 1736577065,1856585948,-1733692422 },
      { 1736577065,2134830389,1856585948 },
      { 1178660411,-1733692422,-1930954590,-969202581 },
      { 1541086402,-856368153,-544822287,514846038 },
      { -2137290797,484984156,-544822287,-544822287,-755812327,-257381207 },
      { -1679914090,1000839340,-1921127562 },
      { 2078064215,2078064215,2078064215,2078064215,-1480516037 },
      { 528693026,1552446348,1060638682 },
      { -1337392271,1541086402,1370440309 },
      { 1043842739,-1038533754,1018323881 },
      { 1178660411,2134830389,-544822287,1178660411 },
      { 1319315401,2134830389,1587603945 },
      { 2004979354,484984156,-257381207,1497051254 },
      { 1178660411,1856585948,-544822287,1178660411 },
      { 2078064215,1856585948,-1930954590,2078064215 },
      { 1043842739,-1480516037,-735663872 },
      { 1682046878,-377411609,-1038533754 },
      { 1682046878,-1065061273,1815471218 },
      { -735663872,1523811463,-1110709580 },
      { 1541086402,2134830389,1157098399 },
      { 1541086402,-2040936899,-544822287,1201138134 },
      { 124300927,-1688740830,-997080549 },
      { 1319315401,1541086402,124300927 },
      { 528693026,484984156,346494005 },
      { 2078064215,-1733692422,-1930954590,-1733692422 },
      { 1497051254,1497051254,1541086402,1497051254 },
      { 528693026,-105000219,891172849 },
      { 528693026,334118653,2059968434 },
      { 1541086402,1497051254,334118653 },
      { -997080549,1784391671,-1508311192 },
      { 1541086402,1552446348,-544822287,-544822287,1201138134 },
      { -1480516037,1541086402,-1462506186 },
      { 289012888,-2040936899,134442983 },
      { 2134830389,2029690015,-62170635 },
      { 1404161529,-1597469025,-1292165857 },
      { 1360351839,1541086402,978541648 },
      { 1541086402,1815471218,-856368153 },
      { 1682046878,96806280,-483512451 },
      { -544822287,528693026,-2010032594 },
      { -1139223513,2134830389,2134830389,1857012008,-1620941670,907298825 },
      { 891172849,-105000219,1308312650,-1038533754 },
      { -1070344080,-529183310,-12046818 },
      { 1815471218,1815471218,1181507795 },
      { 891172849,484984156,-377411609 },
      { -483512451,484984156,-771598242 },
      { 1157098399,1541086402,-544822287 },
      { -377411609,1497051254,-1084874602 },
      { 1736577065,-1717129470,2029690015 },
      { 1043842739,96806280,-735663872 },
      { 528693026,1497051254,-1480516037 },
      { -1480516037,-162118366,982367150 },
      { 1682046878,484984156,-105000219 },
      { 1497051254,-572649923,982176238 },
      { -986054633,2134830389,-655568275 },
      { 1541086402,-1065061273,-544822287 },
      { 891172849,-377411609,-1841846584 },
      { 1723218833,-1849766570,-1717129470 },
      { 1801071216,874868048,193180192 },
      { 1541086402,528693026,-2137290797 },
      { 484984156,-2040936899,-1679914090 },
      { -162118366,-105000219,1319315401 },
      { 390887491,-1849766570,-1717129470 },
      { -529183310,-856368153,161702990 },
      { 1815471218,-105000219,-1706095173 },
      { -1930954590,-1909743997,-1909743997 },
      { 891172849,-1620941670,1789330867 },
      { -735663872,-735663872,-735663872,-735663872,-1480516037 },
      { -986054633,-572649923,1363044215 },
      { 1043842739,2078064215,-1302597398 },
      { 1000839340,2134830389,-1754894359 },
      { 1157098399,528693026,1336401804 },
      { 334118653,-257381207,1146456452 },
      { 289012888,289012888,-1781950697 },
      { -12046818,-12046818,598054009 },
      { 1793567231,-1706095173,1571449482 },
      { 1541086402,1404161529,1793567231 },
      { -162118366,-1084874602,253560921 },
      { 2134830389,675366406,-423222666,2134830389,1857012008,391430037 },
      { 480956739,-1139223513,675366406 },
      { 1360351839,484984156,480956739 },
      { -544822287,-423222666,2010209331 },
      { 865211371,-1597469025,-1660262937 },
      { 1000839340,874868048,889330958 },
      { 96806280,96806280,-1480516037,96806280,96806280 },
      { 598703825,-1849766570,-1717129470 },
      { 1541086402,484984156,-986054633 },
      { 1043842739,2004979354,1497051254 },
      { 598703825,598703825,-1480516037,598703825,598703825 },
      { 1043842739,1682046878,1360351839 },
      { 334118653,-1849766570,1736577065,-1849766570 },
      { 1541086402,-162118366,1784391671 },
      { 1043842739,-755812327,1523811463 },
      { 2134830389,-1733692422,-1930954590,1157098399,-1733692422 },
      { -1065061273,-105000219,270899794 },
      { -483512451,-1909743997,-1909743997,-227845137 },
      { -1480516037,-105000219,96806280 },
      { -1930954590,2134830389,-1909743997 },
      { -162118366,-1038533754,598703825 },
      { 1682046878,1181507795,1552446348 },
      { -1679914090,-2040936899,874868048 },
      { -1292165857,1308312650,978541648 },
      { -986054633,1370440309,1363044215 },
      { -986054633,484984156,1977545079 },
      { 1541086402,96806280,680100863 },
      { 2004979354,96806280,680100863 },
      { -544822287,1784391671,-190215940 },
      { 1157098399,-735663872,521519461 },
      { -1930954590,-735663872,521519461 },
      { -1679914090,2134830389,677076820 },
      { -1921127562,2134830389,677076820 },
      { 889330958,2134830389,677076820 },
      { 1201138134,1541086402,-755812327 },
      { -1849766570,-572649923,982176238 },
      { 2134830389,-529183310,-12046818 },
      { -986054633,-1038533754,1751139988 },
      { -1841846584,-1841846584,1462894090 },
      { 1552446348,-483512451,-1509834543 },
      { 346494005,1541086402,-1997575869 },
      { -105000219,1552446348,1114214040 },
      { 1114214040,1541086402,-755812327,514846038 },
      { -1508311192,-1508311192,1458508889 },
      { -62170635,-669029057,-208735390 },
      { 1043842739,891172849,1494667032 },
      { 1523811463,484984156,1174789098 },
      { 598054009,2134830389,2037938584 },
      { 1682046878,1682046878,-1249109182 },
      { 1146456452,-257381207,-1249109182 },
      { 2078064215,1682046878,-407994551 },
      { 1018323881,1682046878,-407994551 },
      { 270899794,1682046878,-407994551 },
      { -407994551,-1249109182,898411947 },
      { 898411947,-1249109182,-181619466 },
      { -181619466,-1249109182,1421269675 },
      { 1421269675,-1249109182,859003058 },
      { 1801071216,859003058,-454529387 },
      { 1801071216,2037938584,-454529387 },
      { -1781950697,-454529387,469767611 },
      { -904945386,1784391671,1073065795 },
      { -1841846584,-1480516037,1462894090 },
      { 134442983,-454529387,316475431 },
      { 316475431,865211371,-1309665421 },
      { 1201138134,-1249109182,706675751 },
      { 706675751,-1849766570,-726165922 },
      { -1302597398,1682046878,-407994551 },
      { -1620941670,1789330867,1180599618 },
      { -1620941670,1180599618,1180599618 },
      { 1180599618,1541086402,-474444260,377340358 },
      { -474444260,1541086402,-424900499 },
      { -1302597398,-1302597398,-1480516037,-1302597398,-1302597398 },
      { 96806280,-105000219,-495628822 },
      { 1784391671,907298825,-904945386 },
      { 2134830389,1336401804,1336401804,1336401804 },
      { 528693026,1360351839,-1638329533 },
      { 2078064215,484984156,-658537671 },
      { -1249109182,-105000219,1114214040 },
      { 289012888,907298825,129129064 },
      { -1084874602,-1038533754,-109042000 },
      { 1723218833,480956739,584454214 },
      { 584454214,-1620941670,-424900499 },
      { -2010032594,-755812327,-1222658413 },
      { 1552446348,1552446348,-1244557391 },
      { -483512451,-702173799,-2111143406 },
      { 598703825,-904945386,280376717 },
      { -1841846584,-904945386,711309978 },
      { -1841846584,346494005,186321285 },
      { 124300927,484984156,95650187 },
      { 95650187,-483512451,-1670497305 },
      { -1670497305,1552446348,95650187 },
      { -1480516037,528693026,-385481266 },
      { -2040936899,-1249109182,-529183310 },
      { 1157098399,-904945386,1300619823 },
      { -385481266,309414983,198688861 },
      { 982176238,865211371,-529995229 },
      { 528693026,1723218833,-174434584 },
      { 484984156,-162118366,-2031377184 },
      { 1682046878,1157098399,1970235354 },
      { 1970235354,1970235354,-1504523787 },
      { 1541086402,1784391671,-308823835 },
      { -904945386,1073065795,-509235877 },
      { 1552446348,1073065795,338100856 },
      { -1909743997,-227845137,799674484 },
      { 1784391671,891172849,1884767176 },
      { -257381207,1682046878,-565037054 },
      { 484984156,334118653,1051584966 },
      { -735663872,-1909743997,-1205754326 },
      { 1308312650,1793567231,1541086402 },
      { -1070344080,1000839340,-1325243117 },
      { 2134830389,1494667032,2031778483 },
      { 2134830389,2031778483,2031778483,2031778483 },
      { -997080549,2031778483,1888140552 },
      { 1857012008,1370440309,-2070531245 },
      { 884215258,1370440309,-2070531245 },
      { 978541648,1541086402,-994143230,514846038 },
      { 1157098399,-2040936899,-311914260 },
      { -311914260,1682046878,1970235354 },
      { 1856585948,-1841846584,-1082726500 },
      { -509235877,865211371,1831660876 },
      { 484984156,-904945386,1169793139,-132821282 },
      { 1723218833,346494005,-1767080171 },
      { 1723218833,891172849,-1767080171 },
      { -12046818,714907119,1619622805 },
      { 859003058,1541086402,-994143230 },
      { 161702990,1541086402,-544822287,514846038 },
      { -132821282,1169793139,-447065522 },
      { 1043842739,1169793139,-447065522 },
      { -447065522,1541086402,-994143230 },
      { -407994551,528693026,1336401804 },
      { 2134830389,1073065795,1092595765 },
      { 2078064215,1497051254,-407994551 },
      { 2134830389,1181507795,-222893652 },
      { -105000219,1462894090,-495628822 },
      { 584454214,2037938584,-460194023 },
      { -460194023,2031778483,2134830389 },
      { -1679914090,-454529387,581169373 },
      { 1523811463,-904945386,1826786956 },
      { 2004979354,-1249109182,1911005598 },
      { 1911005598,-1249109182,-544822287,2004979354,1911005598 },
      { 1157098399,-755812327,1336401804 },
      { 1857012008,-1849766570,-954306540 },
      { -2040936899,-954306540,-575784525 },
      { -575784525,-1909743997,1157098399 },
      { 1541086402,-986054633,-1292023629 },
      { -2040936899,528693026,-1485893390 },
      { -1930954590,-1038533754,-1840142824 },
      { -1244557391,-1244557391,-702173799 },
      { -424900499,1541086402,1970768324 },
      { -655568275,316475431,-1930954590,1157098399,334118653 },
      { -1733692422,134442983,-368993388 },
      { 1571449482,1541086402,525646599 },
      { 129129064,907298825,-1158474495 },
      { -1158474495,-1849766570,705154992 },
      { -1158474495,-1158474495,705154992 },
      { -997080549,-407994551,-1018808056 },
      { -1508311192,-509235877,-190112185 },
      { -1508311192,-308823835,-190112185 },
      { -174434584,1157098399,2134830389 },
      { 675366406,1494667032,1724537516 },
      { 1784391671,-162118366,-2142098413 },
      { 2134830389,-1205754326,1010974717 },
      { 1541086402,675366406,1020395837 },
      { -669029057,2134830389,-342256429 },
      { -1733692422,-669029057,-342256429 },
      { 2004979354,-308823835,519554026 },
      { 1541086402,1370440309,-169089437 },
      { -702173799,-2010032594,-521377716 },
      { 1043842739,1043842739,279263881 },
      { -174434584,2134830389,-554684140 },
      { -565037054,2004979354,1911005598 },
      { -308823835,-2010032594,-1205459490 },
      { -969202581,1541086402,-1298455134 },
      { -132821282,2134830389,-77333435,2134830389 },
      { -483512451,-132821282,-483512451,-77333435 },
      { -77333435,1552446348,-132821282,1552446348 },
      { -77333435,-702173799,-702173799,-132821282,-132821282,-132821282 },
      { -77333435,-1244557391,-1244557391,-132821282,-132821282 },
      { -77333435,484984156,-403817447 },
      { -162118366,-162118366,703514820 },
      { 703514820,1552446348,-1012186485 },
      { -1012186485,865211371,1766396062 },
      { -1012186485,-1038533754,1766396062 },
      { 1766396062,1541086402,-1724553869 },
      { 1766396062,-257381207,-1724553869 },
      { -403817447,-1724553869,695632929 },
      { 695632929,-2070531245,-1392496773 },
      { 2134830389,-1392496773,-1268510938 },
      { 2134830389,1789330867,2101244317 },
      { -1268510938,2101244317,2134830389 },
      { 198688861,-222893652,-1480516037 },
      { 480956739,528693026,891172849 },
      { 1178660411,309414983,-544822287,1178660411 },
      { -424900499,-1337392271,-574645131 },
      { -62170635,2134830389,-62170635,1157098399 },
      { -62170635,-62170635,1157098399,1157098399 },
      { -174434584,2078064215,1543974781 },
      { -174434584,-1480516037,1543974781 },
      { 1360351839,1360351839,-544822287,-544822287 },
      { -544822287,-544822287,1360351839,1360351839 },
      { -483512451,-1018808056,-1671331813 },
      { -1205754326,-969202581,1010974717 },
      { 1494667032,-735663872,245089452 },
      { 1494667032,-385481266,245089452 },
      { -986054633,1114214040,-1599536784 },
      { 1523811463,-162118366,975398393 },
      { 1523811463,1360351839,975398393 },
      { -1909743997,-509235877,-544822287 },
      { -132821282,-904945386,-365762924 },
      { 1043842739,-904945386,-365762924 },
      { -365762924,891172849,-365762924 },
      { -365762924,584454214,-365762924 },
      { 1826786956,1043842739,-365762924 },
      { 1826786956,334118653,185924214 },
      { -1733692422,1541086402,-1298455134 },
      { 1619622805,2134830389,714907119 },
      { 865211371,-308823835,1831660876 },
      { 1682046878,-2040936899,-1292096834 },
      { 1043842739,-257381207,-1694383354 },
      { 1043842739,-1694383354,2123054900 },
      { -1694383354,-1694383354,2123054900 },
      { 2123054900,-368993388,-1625900481 },
      { -1249109182,-162118366,-1595791278 },
      { -1292096834,891172849,-1596760157 },
      { -1292096834,-986054633,-1596760157 },
      { -1596760157,-77333435,175648383 },
      { -1596760157,-403817447,175648383 },
      { -544822287,-735663872,1607718024 },
      { 1541086402,309414983,-544822287 },
      { 484984156,1181507795,920171077 },
      { 480956739,1181507795,920171077 },
      { 920171077,1552446348,1048113690 },
      { 1552446348,-222893652,1048113690 },
      { 1815471218,1048113690,-475104081 },
      { -475104081,-1625900481,-1292096834 },
      { 1751139988,2134830389,-655568275 },
      { -997080549,1363044215,-86605574 },
      { 1977545079,-997080549,-86605574 },
      { 1751139988,-997080549,-86605574 },
      { 891172849,-1997575869,-1997575869 },
      { 891172849,-986054633,-986054633 },
      { -954306540,-954306540,-1933537013 },
      { 1736577065,-509235877,-1142894337 },
      { 334118653,-735663872,1346161633 },
      { 1043842739,316475431,1346161633 },
      { 279263881,1497051254,-162118366 },
      { 528693026,-2142098413,-567315023 },
      { 2037938584,-2142098413,-567315023 },
      { -62170635,-567315023,-1295000404 },
      { -986054633,-132821282,1602755094,484984156 },
      { -1596760157,-567315023,1602755094 },
      { 598703825,-1070344080,-1843483650 },
      { 598703825,-735663872,-1843483650 },
      { -1625900481,2037938584,581207006 },
      { 2134830389,206538951,-222893652 },
      { 2134830389,2004979354,-544822287,2004979354 },
      { -1933537013,-454529387,443461014 },
      { 1815471218,-1849766570,443461014 },
      { 443461014,206538951,-956704088 },
      { -1841846584,-1717129470,-1718010671 },
      { -1625900481,920171077,1990262039 },
      { -424900499,-483512451,-1788285629 },
      { -1788285629,1856585948,-532150489 },
      { -554684140,2078064215,1543974781 },
      { -62170635,-1142894337,-125201132 },
      { -1733692422,-1142894337,-481176266 },
      { -969202581,-1142894337,-481176266 },
      { -481176266,-62170635,-125201132 },
      { -125201132,-481176266,1934803715 },
      { 2134830389,-567315023,354418307 },
      { 354418307,338100856,544686402 },
      { -1625900481,-1909743997,-544822287,-1625900481 },
      { 334118653,-1070344080,161301901 },
      { 1346161633,334118653,161301901 },
      { 161301901,1784391671,1287571523 },
      { -1625900481,1287571523,1212097111 },
      { 2123054900,-424900499,1212097111 },
      { 1000839340,1157098399,-1102323887 },
      { 1336401804,1000839340,-1102323887 },
      { -1480516037,-726165922,-318946002 },
      { -986054633,920171077,-1755036075 },
      { -529183310,1157098399,-1102323887 },
      { -529183310,1336401804,-1102323887 },
      { 1212097111,334118653,46964232 },
      { 484984156,1784391671,-1548485549 },
      { -1548485549,1541086402,484984156 },
      { -483512451,-1158474495,-532150489 },
      { 1048113690,-1249109182,-71840989 },
      { -475104081,-1249109182,-71840989 },
      { -1292096834,-1249109182,-71840989 },
      { 1856585948,-2010032594,25181481 },
      { 2037938584,-1222658413,25181481 },
      { 695632929,-565037054,-368922949 },
      { -368922949,695632929,-77333435,-565037054 },
      { -702173799,-969202581,1175076960 },
      { 1175076960,1736577065,1294231938 },
      { 1336401804,-904945386,1300619823 },
      { 865211371,865211371,1974854043 },
      { 1458508889,714907119,1092093968 },
      { 1458508889,1458508889,1991177144 },
      { 1991177144,1991177144,1538053298 },
      { 1538053298,1538053298,-874712941 },
      { 2134830389,161702990,1845368294 },
      { 2134830389,-856368153,1845368294 },
      { -655568275,161702990,1845368294 },
      { -655568275,-856368153,1845368294 },
      { 1845368294,-567315023,1157098399 },
      { 1845368294,-1781950697,765470010 },
      { -567315023,-1038533754,1018323881 },
      { -1599536784,1991177144,-1481514560 },
      { 1977545079,1991177144,939058918 },
      { -1548485549,1991177144,-592241108 },
      { 175648383,1991177144,-1538423905 },
      { 1751139988,1991177144,628376207 },
      { -1392496773,1991177144,623824077 },
      { -1625900481,1991177144,932141644 },
      { 186321285,1991177144,932141644 },
      { -1309665421,1991177144,189006555 },
      { 1911005598,1991177144,-592241108 },
      { -521377716,1991177144,932141644 },
      { 1175076960,1991177144,839672245 },
      { 1178660411,1991177144,1238151879 },
      { 1421269675,1991177144,997566589 },
      { -574645131,1991177144,-33850085 },
      { 1970768324,1991177144,1322242522 },
      { 1619622805,1991177144,-631911700 },
      { 695632929,1991177144,623824077 },
      { 1974854043,1991177144,839672245 },
      { -1102323887,1991177144,2061359429 },
      { 1724537516,2134830389,2031778483 },
      { 46964232,1784391671,1287571523 },
      { 185924214,1157098399,1300619823 },
      { 1458508889,484984156,-432001918 },
      { -432001918,1991177144,-33850085 },
      { -495628822,-483512451,-1761123350 },
      { -495628822,-174434584,-1761123350 },
      { -1761123350,1991177144,-473932952 },
      { -473932952,-483512451,-1761123350 },
      { -1909743997,1991177144,-1899245553 },
      { -1899245553,1991177144,881614605 },
      { -1899245553,-567315023,881614605 },
      { -532150489,1991177144,2061359429 },
      { 391430037,1991177144,801149135 },
      { -257381207,309414983,-738542822 },
      { -257381207,2134830389,-738542822 },
      { -738542822,1991177144,-653970484 },
      { -1481514560,-1754894359,1305619586 },
      { 1305619586,1991177144,-1481514560 },
      { -2142098413,-904945386,-1267711946 },
      { -567315023,-1849766570,-1267711946 },
      { -954306540,-1849766570,-1138643639 },
      { -1267711946,1991177144,1322242522 },
      { -954306540,1322242522,-1138643639 },
      { -342256429,-954306540,-1138643639 },
      { -1138643639,1991177144,1322242522 },
      { 1212097111,-483512451,603995705 },
      { -227845137,1212097111,603995705 },
      { 603995705,2134830389,-171081766 },
      { 603995705,-567315023,-171081766 },
      { 1497051254,-1849766570,-1342143190 },
      { -956704088,1991177144,-474638608 },
      { -318946002,1991177144,939058918 },
      { 1538053298,1991177144,-473932952 },
      { -1509834543,1991177144,1238151879 },
      { -986054633,514846038,-1599536784 },
      { -1660262937,1991177144,2061359429 },
      { -1755036075,1991177144,-1538423905 },
      { -1843483650,1991177144,628376207 },
      { 978541648,1991177144,1238151879 },
      { -631911700,-483512451,2013937596 },
      { -631911700,-771598242,2013937596 },
      { -771598242,1682046878,2013937596 },
      { -567315023,-1480516037,-385481266 },
      { -385481266,1541086402,716683454 },
      { -385481266,-2137290797,-2137290797,716683454 },
      { 716683454,1370440309,-2070531245 },
      { 623824077,-1538423905,-1950464763 },
      { 623824077,-1342143190,-1950464763 },
      { -1950464763,1991177144,-1538423905,623824077 },
      { -1012186485,-986054633,1751139988 },
      { 1977545079,-2111143406,939058918 },
      { -2031377184,-1480516037,982367150 },
      { 2037938584,-755812327,-372628340 },
      { -969202581,-1244557391,1175076960 },
      { 1888140552,316475431,1790960605 },
      { 2031778483,316475431,1790960605 },
      { -532150489,-171081766,1780695223 },
      { 1092595765,714907119,1619622805 },
      { 480956739,1360351839,480956739 },
      { 484984156,-509235877,-370125458 },
      { 1523811463,-509235877,-370125458 },
      { -257381207,-509235877,-370125458 },
      { -257381207,-1625900481,-370125458 },
      { -726165922,-509235877,-370125458 },
      { 1888140552,2037938584,6688215 },
      { 2031778483,2037938584,6688215 },
      { 2031778483,1856585948,6688215 },
      { 2031778483,6688215,-420965196 },
      { 6688215,-420965196,-776645551 },
      { 2134830389,-420965196,-776645551 },
      { -1625900481,-162118366,-2031377184 },
      { -1595791278,2037938584,1151134057 },
      { -1595791278,334118653,1151134057 },
      { -1595791278,-904945386,1151134057 },
      { 1151134057,1151134057,-752213422 },
      { 1151134057,-1595791278,-752213422 },
      { -481176266,-495628822,-519638125 },
      { -481176266,-105000219,-519638125 },
      { -481176266,1543974781,-519638125 },
      { -986054633,1048113690,-1596760157 },
      { 581207006,528693026,66634777 },
      { 581207006,-483512451,66634777 },
      { 66634777,1346161633,-238375703 },
      { -519638125,-125201132,1934803715 },
      { -174434584,-554684140,-554684140,-554684140 },
      { 920171077,865211371,-1273290039 },
      { 920171077,1856585948,-1273290039 },
      { -1273290039,920171077,-2100201948 },
      { -1273290039,1552446348,-2100201948 },
      { -1273290039,1571449482,-2100201948 },
      { -2100201948,-483512451,-2111143406 },
      { 334118653,279263881,-1502608250 },
      { -1502608250,1092595765,335729776 },
      { -735663872,-1548485549,1751286661 },
      { -726165922,-1930954590,-375722082 },
      { -726165922,-1724553869,-375722082 },
      { 706675751,-1930954590,-375722082 },
      { 706675751,-1724553869,-375722082 },
      { 161301901,-132821282,-375722082 },
      { -529183310,-1849766570,-1933537013 },
      { -1480516037,-385481266,2024643564 },
      { -1620941670,1856585948,-532150489 },
      { 2024643564,2037938584,856067689 },
      { 856067689,1497051254,-574870085 },
      { -574870085,334118653,-385425522 },
      { -574870085,46964232,-385425522 },
      { -574870085,161301901,-385425522 },
      { -554684140,124300927,-448893972 },
      { -385425522,-1249109182,-448893972 },
      { 46964232,-1249109182,-448893972 },
      { 276547795,334118653,-448893972 },
      { -448893972,-529183310,276547795 },
      { -385425522,-529183310,276547795 },
      { -132821282,334118653,1051584966 },
      { -997080549,-658537671,-1018808056 },
      { 2059968434,-904945386,1011406027 }
   };

   /**
    * Maps an order-free pair key to the products of that pair. The key is the two ids written as
    * "smaller-larger" in decimal, so the row { -12046818, 1541086402, -544822287 } is stored as
    * "-12046818-1541086402" mapped to { -544822287 }, and findCombination(1541086402, -12046818)
    * finds it too. If two rows name the same pair, the later row replaces the earlier one. recipes
    * is declared above, so it is already filled when this initializer runs.
    */
   private final static Map combinations = Collections
           .unmodifiableMap(new HashMap(){{
              // Every row holds two input ids followed by one or more product ids. Two equal
              // inputs, as in { 2134830389, 2134830389, 714907119 }, give the key
              // "2134830389-2134830389".
              for(Integer[] comb: recipes){
                 // Copies every entry after the two inputs, so a row of n entries gives n-2
                 // products. A four-entry row such as { -1849766570, 907298825, 1000839340,
                 // -1849766570 } yields two products, and the second repeats an input.
                 Integer[] r = new Integer[comb.length-2];
                 for (int i=2; i<comb.length; i++)
                    r[i-2] = comb[i];
                 // Math.min and Math.max make the key independent of argument order.
                 // findCombination must format its key the same way, with the same "%d-%d"
                 // pattern, or lookups miss.
                 put(String.format("%d-%d",Math.min(comb[0],comb[1]),Math.max(comb[0],comb[1])),r);
              }
           }});

   /**
    * Maps each element id to a two-entry array of raw fill and label RGB values taken from
    * colorGroups. Ids that are in no group have no entry, and the color getters then fall back to
    * their defaults.
    */
   private final static Map colorsById = buildColorMap(colorGroups);
   /**
    * Set by setContext; loadDrawable and refresh read drawables through it. While it is null,
    * loadDrawable returns null, so every instance renders as a text badge even in image styles.
    */
   private static Context context;
   /**
    * Source of element names for lookupName. It must be assigned before the first constructor call
    * or updateName, since both look a name up right away.
    */
   public static Resources resources;

   /**
    * Id to name string resource, and id to drawable resource. Both are filled once by the static
    * block below and wrapped unmodifiable, so all instances share them read-only.
    */
   private final static Map nameResIds;
   private final static Map drawableResIds;

   static {
      Map names = new HashMap();
      Map drawables = new HashMap();
      // Static initializers run in textual order, so elementTable is already filled when this loop
      // reads it.
      for (Integer[] element : elementTable) {
         names.put(element[0], element[1]);
         // The length check lets a row without a drawable column still supply a name. Such an id
         // gets no drawable entry, and loadDrawable returns null for it.
         if (element.length > 2)
            drawables.put(element[0], element[2]);
      }
      nameResIds = Collections.unmodifiableMap(names);
      drawableResIds = Collections.unmodifiableMap(drawables);
   }

   /**
    * Element ids that isFavorite reports as true. A TreeSet keeps each id once even if it is added
    * twice. The set is built once at class load and not changed by any method here.
    */
   private static TreeSet favorites = new TreeSet<Integer>() {{
      add(-372628340); add(1790960605); add(-190215940); add(245089452);
      add(1020395837); add(-86605574); add(1010974717); add(-474638608);
      add(1294231938); add(525646599); add(1780695223); add(-1504523787);
      add(1587603945); add(1238151879); add(2061359429); add(280376717);
      add(711309978); add(2013937596); add(-994143230); add(-653970484);
      add(-1298455134); add(1831660876); add(-1082726500); add(1300619823);
      add(-1718010671); add(-1205459490); add(189006555); add(25181481);
      add(-776645551); add(-592241108); add(-33850085); add(932141644);
      add(-71840989); add(765470010); add(519554026); add(-1840142824);
      add(-1767080171); add(-190112185); add(-122990195); add(628376207);
      add(-752213422); add(-1638329533); add(-1292023629); add(581169373);
      add(469767611); add(335729776); add(-1462506186); add(253560921);
      add(1751286661); add(1884767176); add(1607718024); add(-1325243117);
      add(-1485893390); add(-874712941); add(-1295000404); add(-370125458);
      add(1011406027); add(881614605); add(-375722082); add(939058918);
      add(1051584966); add(677076820); add(680100863); add(975398393);
      add(544686402); add(997566589); add(1092093968); add(-109042000);
      add(-208735390); add(2010209331); add(1934803715); add(193180192);
      add(1990262039); add(705154992); add(441351578); add(-1110709580);
      add(-169089437); add(799674484); add(1174789098); add(-238375703);
      add(801149135); add(-656317695); add(839672245); add(1602755094);
      add(521519461); add(-529995229); add(377340358); add(-1671331813);
   }};

   /**
    * Builds the per-element state and ends with refresh(), which picks icon or badge mode.
    * lookupName runs first and needs the static resources field set; an id missing from
    * elementTable makes it throw, so construction fails. centerX and centerY start at 0, so the
    * caller positions the element before drawing or asking for bounds.
    */
   public ElementDrawable(int elementId) {
      this.elementId  = elementId;
      this.name       = lookupName(this.elementId);
      this.labelColor = getLabelColor(this.elementId);
      this.fillColor  = getFillColor(this.elementId);
      // Both rects start empty, with all sides zero. They are filled by drawLabel or drawIcon, so
      // getBounds returns meaningful values only after drawBackground or draw has run.
      this.labelBounds  = new Rect();
      this.iconBounds  = new Rect();
      this.paint = new Paint();
      // CENTER alignment makes drawText treat its x argument as the middle of the text. That is
      // why the draw methods pass the horizontal center of the label box.
      this.paint.setAntiAlias(true);
      this.paint.setTextAlign(Paint.Align.CENTER);
      // The colors assigned just above are computed again inside refresh, which may replace them
      // in icon mode.
      this.refresh();
   }


   /**
    * Returns a Drawable for the element's picture resource. It returns null when no context has
    * been set or when the id has no drawable entry.
    */
   public static Drawable loadDrawable(int id) {
      // The int id is boxed to Integer, so it matches the Integer keys stored by the static block;
      // an unknown id gives null.
      Integer dId = (Integer) drawableResIds.get(id);
      return (context != null && dId != null) ? context.getResources().getDrawable(dId) : null;
   }

   /**
    * Expands colorGroups into one map entry per id. Each row's first two entries are the fill and
    * label colors, and they apply to every id after them in that row. An id listed in two rows
    * keeps the colors of the later row.
    */
   private final static Map buildColorMap(final Integer[][] groups) {
      return new HashMap(){{
         for (int i = 0; i < groups.length; i++) {
            Integer[] group = groups[i];
            // Starts at 2 to skip the two color columns. Each id gets its own new array; for
            // example, 346494005 maps to { 0xbcdcbc, 0x218b21 }.
            for (int j = 2; j < group.length; j++)
               put(group[j], new Integer[]{ group[0], group[1] });
         }
      }};
   }

   /**
    * Must be called before image styles can show pictures, because refresh and loadDrawable read
    * drawables through this context. Existing instances pick it up only on their next refresh.
    */
   public static void setContext(Context ctx) {
      context = ctx;
   }

   /**
    * Effective text color after refresh. In icon mode it comes from getDisplayColor rather than
    * getLabelColor.
    */
   private int labelColor;
   /**
    * Background color. refresh sets it to opaque black in icon mode and otherwise to the value
    * from getFillColor.
    */
   private int fillColor;
   private String name;
   /**
    * True once the current icon's fade-in has started, so drawIcon starts the fade only on the
    * first draw after refresh or clearTransition. Field initializers like this one run before the
    * constructor body, even though they appear after it.
    */
   private boolean transitionStarted = false;
   /**
    * Only drawIcon reads this flag; the text badge always draws its name.
    */
   public boolean showLabel = true;
   /**
    * Replaced on every refresh by a new GradientDrawable whose corners and colors depend on
    * displayStyle. The layout methods set its bounds on every pass.
    */
   private GradientDrawable background;
   private Rect labelBounds;
   private Rect iconBounds;
   /**
    * Null in badge mode; otherwise a TransitionDrawable from a blank picture to the element's
    * picture. Whether it is null decides which draw path and which bounds path are taken.
    */
   private Drawable icon;
   /**
    * Icon size after the style scaling in refresh, taken from the wrapped drawable's intrinsic
    * size.
    */
   private int iconWidth;
   private int iconHeight;
   private int elementId;
   private Paint paint;
   /**
    * Anchor point set by the caller: the horizontal center and the top edge of what is drawn,
    * either the badge or the icon with its caption below.
    */
   public int centerX = 0;
   public int centerY = 0;

   /**
    * Lays out the text badge so its top edge is at centerY and its middle at centerX, and gives
    * the background that rect. It draws only when doDraw is true and canvas is non-null; with
    * doDraw false it just updates labelBounds for getBounds. The width is the measured text plus 9
    * px on each side, and the height is 12 plus the font's ascent-to-descent span.
    */
   private void drawLabel(Canvas canvas, boolean doDraw) {
      // getTextBounds reports a rect relative to the text origin, so left can be nonzero and top
      // is negative above the baseline.
      paint.getTextBounds(name, 0, name.length(), labelBounds);
      // Padding of 9 px on each side. getLabelWidth adds the same 18, so both agree on the badge
      // width.
      labelBounds.left -= 9;
      labelBounds.right += 9;
      if (labelBounds.top < 0) {
         labelBounds.bottom -= labelBounds.top;
         labelBounds.top = 0;
      }
      // Shifts the rect to start at 0 while keeping its width. For example, a measured left of 1
      // and right of 61 becomes -8..70 after padding, then 0..78.
      if (labelBounds.left < 0) {
         labelBounds.right -= labelBounds.left;
         labelBounds.left = 0;
      }

      // Vertical placement uses the font metrics rather than the measured glyph height, so every
      // badge drawn with the same paint has the same height whatever its letters.
      labelBounds.top = centerY;
      labelBounds.bottom = centerY + 12 + (int)(paint.descent() - paint.ascent());

      // Centers the zero-based rect on centerX. Continuing the example, width 78 gives w = 39, so
      // the badge spans centerX-39 to centerX+39. With an odd width such as 79, the extra pixel
      // falls on the right.
      int w = labelBounds.width() / 2;
      labelBounds.left += centerX - w;
      labelBounds.right += centerX - w;
      background.setBounds(labelBounds);
      if (doDraw && canvas != null) {
         background.draw(canvas);
         // The x is the badge middle because the paint is center-aligned. The baseline sits the
         // descent plus 6 px above the bottom. Since the box height is 12 plus descent minus
         // ascent, the top of the text lands 6 px below the box top, leaving equal space above and
         // below.
         canvas.drawText(name, labelBounds.left + (labelBounds.width() / 2), labelBounds.bottom - paint.descent() - 6 , paint);
      }
   }

   /**
    * Returns the products of combining a and b in either order, or null when the pair has no
    * recipe. The returned array is the one stored in the shared map, so writing into it changes
    * what later lookups return.
    */
   public final static Integer[] findCombination(int a, int b) {
      Integer[] r = null;
      try {
         // Builds the key exactly as the combinations initializer does. get returns null for an
         // unknown key, and casting null leaves r null.
         r = (Integer[]) combinations.get(String.format("%d-%d",Math.min(a,b),Math.max(a,b)));
      } catch (NullPointerException e) { /* do nothing */ }
      return r;
   }

   /**
    * Returns the element's fill color as an ARGB int with alpha 0xE0, or -1 (opaque white) when
    * the id has no color entry. The table stores plain RGB, and subtracting 0x20000000 wraps into
    * the alpha byte: 0xbcdcbc becomes 0xE0BCDCBC, and 0x000000 becomes 0xE0000000.
    */
   public static int getFillColor(int elementId) {
      int fc = -1;
      try {
         // For an id without an entry, get returns null and indexing it throws
         // NullPointerException; the catch then keeps the default.
         fc = ((Integer[]) colorsById.get(elementId))[0] - 0x20000000;
      } catch (NullPointerException e) { /* do nothing */ }
      return fc;
   }

   /**
    * Lays out the icon with its top at centerY and its middle at centerX, with the caption rect
    * directly below the icon. It then draws the icon and, when showLabel is true, the caption
    * text. As with drawLabel, doDraw false only updates the rects. The first drawing call after
    * refresh or clearTransition starts a 400 ms fade from the blank layer to the picture.
    */
   private void drawIcon(Canvas canvas, boolean doDraw) {
      // calc label bounds
      paint.getTextBounds(name, 0, name.length(), labelBounds);
      labelBounds.left -= 9;
      labelBounds.right += 9;
      if (labelBounds.top < 0) {
         labelBounds.bottom -= labelBounds.top;
         labelBounds.top = 0;
      }
      if (labelBounds.left < 0) {
         labelBounds.right -= labelBounds.left;
         labelBounds.left = 0;
      }

      // calc icon bounds
      iconBounds.top = centerY;
      // Integer halving: with an odd icon width, the extra pixel falls to the right of centerX.
      iconBounds.left = centerX - iconWidth / 2;
      iconBounds.right = iconBounds.left + iconWidth;
      iconBounds.bottom = iconBounds.top + iconHeight;

      // adjust label bounds
      labelBounds.top = iconBounds.bottom;
      // The caption height uses the same formula as the text badge and getLabelHeight.
      labelBounds.bottom = labelBounds.top + 12 + (int)(paint.descent() - paint.ascent());

      // Centers the caption on centerX the same way drawLabel centers the badge, so a caption
      // wider than the icon overhangs both sides equally.
      int w = labelBounds.width() / 2;
      labelBounds.left += centerX - w;
      labelBounds.right += centerX - w;
      background.setBounds(labelBounds);
      // Bounds are set on every layout pass, so moving centerX or centerY takes effect on the next
      // draw or drawBackground.
      icon.setBounds(iconBounds);

      if (doDraw && canvas != null) {
         // The cast holds because refresh only ever assigns icon a TransitionDrawable or null, and
         // this method runs only when icon is non-null. The flag keeps later frames from
         // restarting the fade.
         if(!transitionStarted){
            ((TransitionDrawable) icon).startTransition(400);
            transitionStarted = true;
         }
         // The fade advances by the icon asking its callback to redraw, so the host must have
         // called setIconCallback for the animation to progress on its own.
         icon.draw(canvas);
         if (showLabel) {

            // The baseline sits 6 px higher than in drawLabel. With the caption box's height, the
            // text's ascent line meets the icon's bottom edge; the text stays centered on the
            // caption rect's middle.
            canvas.drawText(name, labelBounds.left + (labelBounds.width() / 2), labelBounds.bottom - paint.descent() - 6 - 6, paint);

         }
      }
   }

   /**
    * Returns the element's label color with full alpha, or opaque black when the id has no color
    * entry. Subtracting 0x1000000 sets the alpha byte to 0xFF, so 0x218b21 becomes 0xFF218B21. A
    * group whose stored label color is 0x000000 therefore also gives 0xFF000000, the same as the
    * default.
    */
   public static int getLabelColor(int elementId) {
      int lc = 0xFF000000;
      try {
         lc = ((Integer[]) colorsById.get(elementId))[1] - 0x1000000;
      } catch (NullPointerException e) { /* do nothing */ }
      return lc;
   }

   /**
    * Picks a color that shows up on the opaque black background of icon mode: the label color,
    * unless it is opaque black, in which case the fill color. For example, 714907119 is in the
    * group { 0xff0000, 0x000000 }, so its label is 0xFF000000 and it gets the fill 0xE0FF0000
    * instead. An id with no entry ends up with -1, opaque white.
    */
   public static int getDisplayColor(int elementId) {
      int lc = getLabelColor(elementId);
      if(lc == 0xFF000000)
         lc = getFillColor(elementId);
      return lc;
   }

   /**
    * Reads the name string through the static resources field, which must already be set. The id
    * must be in elementTable; otherwise get returns null, and unboxing it for getString throws
    * NullPointerException.
    */
   public static String lookupName(int id) {
      return resources.getString((Integer) nameResIds.get(id));
   }

   /**
    * Static check against the fixed favorites set; the instance isFavorite does the same for its
    * own element.
    */
   public static boolean isFavorite(int elementId) {
      return favorites.contains(elementId);
   }

   /**
    * Number of distinct ids in elementTable, since repeated ids share one map key.
    */
   public static int getCount() {
      return nameResIds.size();
   }

   /**
    * True for the three badge-only styles, the ones for which refresh never loads an icon.
    */
   public static boolean isAdvancedStyle(){
      return displayStyle == ElementDrawable.STYLE_MATERIAL
         || displayStyle == ElementDrawable.STYLE_FLAT
         || displayStyle == ElementDrawable.STYLE_FLAT_ANGULAR;
   }

   /**
    * Loads the picture again through loadDrawable rather than returning the wrapped icon field.
    * Returns null in the same cases as loadDrawable.
    */
   public final Drawable getIcon() { return ElementDrawable.loadDrawable(elementId); }

   /**
    * Builds text for every recipe row that contains this element at any position, as an input or a
    * product. A row counts only if both its inputs are in Workspace.elementIds and
    * Workspace.isCombined returns true for it. Each line reads "A + B", then sep, then the
    * products joined by " + ". Lines are joined by nl, and the result is empty if no row
    * qualifies.
    */
   public final String buildRecipeText(String nl, String sep) {
      String r = "";
      for (Integer[] rcp : recipes) {
         for (int i = 0; i < rcp.length; i++) {
            // rcp[i] is an Integer compared with the int elementId, so it is unboxed and compared
            // by value rather than by reference.
            if (rcp[i] == elementId
                    && Workspace.elementIds.contains(rcp[0])
                    && Workspace.elementIds.contains(rcp[1])
                    && Workspace.isCombined(rcp)) {
               // nl goes only between entries, never before the first or after the last.
               if (r.length() > 0) r += nl;
               // Each name lookup goes through lookupName, so every id in a matching row must have
               // a name entry and resources must be set.
               r += lookupName(rcp[0]) + " + " + lookupName(rcp[1]) + sep;
               for (int j = 2; j < rcp.length; j++) {
                  if (j > 2) r += " + ";
                  r += lookupName(rcp[j]);
               }
               // Stops scanning this row after the first match, so a row that holds the element
               // more than once, such as { 2078064215, 2078064215, 2078064215, 2078064215,
               // -1480516037 }, is listed once. For example, for -544822287 the row { -12046818,
               // 1541086402, -544822287 } adds the names of -12046818 and 1541086402, then sep,
               // then the name of -544822287.
               break;
            }
         }
      }
      return r;
   }

   /**
    * Computes the layout for the current centerX and centerY without drawing, so labelBounds or
    * iconBounds, and thus getBounds, reflect the new position. The canvas may be null here, since
    * nothing is painted.
    */
   public final void drawBackground(Canvas canvas) {
      if (this.icon == null)
         this.drawLabel(canvas, false);
      else
         this.drawIcon(canvas, false);
   }

   /**
    * Hooks the host into the icon's redraw requests, which the fade animation uses to ask for more
    * frames. refresh replaces the icon, so the callback must be set again after each refresh. In
    * badge mode the call does nothing.
    */
   public final void setIconCallback(Drawable.Callback newCallback) {
      if(this.icon != null)
         this.icon.setCallback(newCallback);
   }

   /**
    * Recomputes everything that depends on displayStyle and the static context: the icon, font,
    * colors and background. Call it after changing displayStyle or calling setContext; it also
    * resets the fade so the next draw starts it again. The steps run in order because the icon
    * decision drives the font and colors, and the background is built from those colors.
    */
   public final void refresh() {
      labelColor = getLabelColor(elementId);
      fillColor = getFillColor(elementId);
      icon = null;
      // Only image styles try to load a picture. If context is null or there is no drawable, icon
      // stays null and the element falls back to the text badge.
      if (displayStyle == STYLE_IMAGE || displayStyle == STYLE_IMAGE_SMALL || displayStyle == STYLE_IMAGE_TINY){
         icon = loadDrawable(elementId);
         if(icon != null){
            // The blank layer gives the transition a starting frame, so the picture fades in from
            // it. context is non-null here, because loadDrawable returns a drawable only when it
            // is set.
            Drawable emptyIcon = context.getResources().getDrawable(R.drawable.blank);
            icon = new TransitionDrawable(new Drawable[] { emptyIcon, icon });
            // A new icon has not started its fade, so the flag is cleared with it.
            transitionStarted = false;
         }
      }
      if (icon == null) {
         // Badge mode: bold sans-serif text at 18 px in the group's label color.
         paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
         paint.setTextSize(18);
      }
      else {
         // Icon mode: smaller normal-weight text, a label color chosen to show on black, and an
         // opaque black fill.
         paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

         paint.setTextSize(16);
         labelColor = ElementDrawable.getDisplayColor(elementId);
         fillColor = 0xFF000000;

         // Sizes come from the wrapped drawable, before the style scaling below.
         iconWidth = icon.getIntrinsicWidth();
         iconHeight = icon.getIntrinsicHeight();
         switch (displayStyle) {
            case STYLE_IMAGE_SMALL:
               // Two-thirds with integer division: a 48 px picture becomes 32, and a 50 px one
               // becomes 33.
               iconWidth = (iconWidth * 2) / 3;
               iconHeight = (iconHeight * 2) / 3;
               break;
            case STYLE_IMAGE_TINY:
               // Half size: 48 becomes 24, which is under 40, so getBounds later widens the hit
               // rect to 40.
               iconWidth /= 2;
               iconHeight /= 2;
               break;
         }
      }
      // Applied after the mode branch, so icon mode uses its substituted label color.
      paint.setColor(labelColor);

      switch (displayStyle) {
         case STYLE_MATERIAL: {
            float[] hsv = new float[]{0, 0, 0};
            int darkColor;
            int lightColor;

            // Material badge: a top-to-bottom gradient from a lighter to a darker shade of the
            // fill. The value channel is divided or multiplied by 1.8, and HSVToColor pins
            // out-of-range values. For 0xE0BCDCBC (value about 0.86), the dark end has a value of
            // about 0.48 and the light end is capped at 1.
            Color.colorToHSV(fillColor, hsv);
            hsv[2] /= 1.8f;
            darkColor = Color.HSVToColor(hsv);

            // The hsv array is refilled from fillColor so the light shade starts from the original
            // value rather than the darkened one.
            Color.colorToHSV(fillColor, hsv);
            hsv[2] *= 1.8f;
            lightColor = Color.HSVToColor(hsv);

            // HSVToColor returns fully opaque colors, so this gradient drops the 0xE0 alpha that
            // the flat styles keep.
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{lightColor, darkColor});
            background.setCornerRadius(8.0f);
            break;
         }
         case STYLE_FLAT:
            // A two-stop gradient with the same color twice draws a solid fill; a corner radius of
            // 8 rounds it.
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{fillColor, fillColor});
            background.setCornerRadius(8.0f);
            break;
         case STYLE_FLAT_ANGULAR:
            // The same solid fill with no corner radius, giving square corners.
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{fillColor, fillColor});
            break;
         // Image styles land here. fillColor is opaque black when a picture loaded, or the group
         // fill when the element fell back to a badge.
         default:
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{fillColor, fillColor});
            break;
      }
   }



   /**
    * Lays out and paints at the current centerX and centerY. The icon or badge path is chosen by
    * whether refresh produced an icon.
    */
   public final void draw(Canvas canvas) {
      if (icon == null)
         this.drawLabel(canvas, true);
      else
         this.drawIcon(canvas, true);
   }

   /**
    * Returns the rect the element occupies after the last layout. In badge mode that is
    * labelBounds. In icon mode it is iconBounds, grown symmetrically to about 40 px each way if
    * smaller, and it leaves out the caption. The returned Rect is the field itself, so changing it
    * changes this element's state until the next layout.
    */
   public final Rect getBounds() {
      if (icon == null)
         return labelBounds;
      else
      {
         if(iconBounds.width()<40){
            // For example, a 24 px icon gives w = 8 and becomes 40 wide, while a 25 px icon gives
            // w = 7 and becomes 39, since integer halving drops the odd pixel. The growth does not
            // pile up, because each layout rebuilds iconBounds from centerX and centerY.
            int w = (40 - iconBounds.width()) / 2;
            iconBounds.left -= w;
            iconBounds.right += w;
         }
         if(iconBounds.height()<40){
            // The same widening applies vertically, so the rect extends above centerY by half the
            // shortfall.
            int h = (40 - iconBounds.height()) / 2;
            iconBounds.top -= h;
            iconBounds.bottom += h;
         }
         return iconBounds;
      }
   }



   // SIMPLE GETTERS

   public final int getId() {
      return this.elementId;
   }

   public final String getName() {
      return this.name;
   }

   /**
    * The same height the layout methods give the badge or caption box: the font's
    * ascent-to-descent span plus 12. It follows the current text size, so it changes after refresh
    * switches between 18 px and 16 px.
    */
   public final int getLabelHeight() {
      return (int)(paint.descent() - paint.ascent()) + 12;
   }

   public final int getLabelWidth() {
      // Measuring into labelBounds overwrites the laid-out rect, so call drawBackground again
      // before relying on getBounds in badge mode.
      paint.getTextBounds(name, 0, name.length(), labelBounds);
      // The 18 is the 9 px padding on both sides used by the layout methods.
      return labelBounds.width() + 18;
   }

   /**
    * Makes the next drawing call restart the icon's fade-in from the blank layer.
    */
   public final void clearTransition() {
      this.transitionStarted = false;
   }

   public final void updateName() {
      // Re-reads the name through the static resources field without redoing the layout; the new
      // text's width is used from the next layout pass.
      this.name = ElementDrawable.lookupName(elementId);
   }

   public final boolean isFavorite() {
      // Uses the same favorites set as the static isFavorite.
      return favorites.contains(this.elementId);
   }
}
