/*
 * Pairs fixed int arrays with named int constants that give positions inside them, so a caller can
 * write textAttrs[textAttrsIndex37] in place of a bare 37. The class has no methods: every member
 * is a static final field, set once when the class is initialized. Each constant's value equals
 * the number at the end of its name, and each array lists its values in strictly ascending order
 * with no repeats. Some values appear in several arrays at different positions, so a position is
 * meaningful only for the array its constant's name points to. Inserting, removing or reordering
 * an array entry shifts every later position, so the matching constants have to be renumbered in
 * the same edit.
 */
package app.resources;

/** Styleable attribute arrays and the indices of their entries. */
public final class ResourceIds {
  /**
   * Each int constant here is initialized from a literal, which makes it a compile-time constant
   * that javac copies into the class files of its callers, so a changed value reaches a caller
   * only once that caller is recompiled; the int[] fields below are not constants and are read at
   * run time. themeAttrsIndex0 to themeAttrsIndex7 cover all eight positions of themeAttrs, so
   * themeAttrsIndex3 = 3 selects themeAttrs[3], which is 2130968985.
   */
  public static final int themeAttrsIndex0 = 0;
  public static final int themeAttrsIndex1 = 1;
  public static final int themeAttrsIndex2 = 2;
  public static final int themeAttrsIndex3 = 3;
  public static final int themeAttrsIndex4 = 4;
  public static final int themeAttrsIndex5 = 5;
  public static final int themeAttrsIndex6 = 6;
  public static final int themeAttrsIndex7 = 7;
  /**
   * pairAttrsIndex0 and pairAttrsIndex1 cover both entries of pairAttrs, which are 2130969264 and
   * 2130969265 in that order.
   */
  public static final int pairAttrsIndex0 = 0;
  public static final int pairAttrsIndex1 = 1;
  /**
   * colorAttrsIndex0 to colorAttrsIndex6 reach all seven entries; 6 is the last valid position,
   * and an index of 7 would throw ArrayIndexOutOfBoundsException.
   */
  public static final int colorAttrsIndex0 = 0;
  public static final int colorAttrsIndex1 = 1;
  public static final int colorAttrsIndex2 = 2;
  public static final int colorAttrsIndex3 = 3;
  public static final int colorAttrsIndex4 = 4;
  public static final int colorAttrsIndex5 = 5;
  public static final int colorAttrsIndex6 = 6;
  /**
   * The sizeAttrs constants start at 1: sizeAttrs has nine entries at positions 0 to 8, and
   * position 0, which holds 16843065, has no named constant, so sizeAttrsIndex1 selects 2130969112
   * and sizeAttrsIndex8 selects the last entry, 2130969830.
   */
  public static final int sizeAttrsIndex1 = 1;
  public static final int sizeAttrsIndex2 = 2;
  public static final int sizeAttrsIndex3 = 3;
  public static final int sizeAttrsIndex4 = 4;
  public static final int sizeAttrsIndex5 = 5;
  public static final int sizeAttrsIndex6 = 6;
  public static final int sizeAttrsIndex7 = 7;
  public static final int sizeAttrsIndex8 = 8;
  /**
   * flagAttrs holds a single entry, so 0 is its only valid position.
   */
  public static final int flagAttrsIndex0 = 0;
  /**
   * layoutAttrs has eighteen entries at positions 0 to 17, while these constants stop at 16:
   * layoutAttrsIndex16 selects 2130969595, and position 17, holding 2130969598, has no name.
   */
  public static final int layoutAttrsIndex0 = 0;
  public static final int layoutAttrsIndex1 = 1;
  public static final int layoutAttrsIndex2 = 2;
  public static final int layoutAttrsIndex3 = 3;
  public static final int layoutAttrsIndex4 = 4;
  public static final int layoutAttrsIndex5 = 5;
  public static final int layoutAttrsIndex6 = 6;
  public static final int layoutAttrsIndex7 = 7;
  public static final int layoutAttrsIndex8 = 8;
  public static final int layoutAttrsIndex9 = 9;
  public static final int layoutAttrsIndex10 = 10;
  public static final int layoutAttrsIndex11 = 11;
  public static final int layoutAttrsIndex12 = 12;
  public static final int layoutAttrsIndex13 = 13;
  public static final int layoutAttrsIndex14 = 14;
  public static final int layoutAttrsIndex15 = 15;
  public static final int layoutAttrsIndex16 = 16;
  /**
   * textAttrs has 42 entries; its constants cover positions 0 to 37 and 39 to 41. textAttrsIndex37
   * selects 2130969595, the same value that radiusAttrsIndex0 selects in radiusAttrs, which shows
   * that a value shared between arrays does not share its position.
   */
  public static final int textAttrsIndex0 = 0;
  public static final int textAttrsIndex1 = 1;
  public static final int textAttrsIndex2 = 2;
  public static final int textAttrsIndex3 = 3;
  public static final int textAttrsIndex4 = 4;
  public static final int textAttrsIndex5 = 5;
  public static final int textAttrsIndex6 = 6;
  public static final int textAttrsIndex7 = 7;
  public static final int textAttrsIndex8 = 8;
  public static final int textAttrsIndex9 = 9;
  public static final int textAttrsIndex10 = 10;
  public static final int textAttrsIndex11 = 11;
  public static final int textAttrsIndex12 = 12;
  public static final int textAttrsIndex13 = 13;
  public static final int textAttrsIndex14 = 14;
  public static final int textAttrsIndex15 = 15;
  public static final int textAttrsIndex16 = 16;
  public static final int textAttrsIndex17 = 17;
  public static final int textAttrsIndex18 = 18;
  public static final int textAttrsIndex19 = 19;
  public static final int textAttrsIndex20 = 20;
  public static final int textAttrsIndex21 = 21;
  public static final int textAttrsIndex22 = 22;
  public static final int textAttrsIndex23 = 23;
  public static final int textAttrsIndex24 = 24;
  public static final int textAttrsIndex25 = 25;
  public static final int textAttrsIndex26 = 26;
  public static final int textAttrsIndex27 = 27;
  public static final int textAttrsIndex28 = 28;
  public static final int textAttrsIndex29 = 29;
  public static final int textAttrsIndex30 = 30;
  public static final int textAttrsIndex31 = 31;
  public static final int textAttrsIndex32 = 32;
  public static final int textAttrsIndex33 = 33;
  public static final int textAttrsIndex34 = 34;
  public static final int textAttrsIndex35 = 35;
  public static final int textAttrsIndex36 = 36;
  public static final int textAttrsIndex37 = 37;
  /**
   * Position 38 of textAttrs holds 2130969598 and has no constant, so textAttrsIndex39 comes
   * straight after textAttrsIndex37 and selects 2130969625.
   */
  public static final int textAttrsIndex39 = 39;
  public static final int textAttrsIndex40 = 40;
  public static final int textAttrsIndex41 = 41;
  /**
   * stateAttrsIndex0 to stateAttrsIndex6 cover all seven entries of stateAttrs.
   */
  public static final int stateAttrsIndex0 = 0;
  public static final int stateAttrsIndex1 = 1;
  public static final int stateAttrsIndex2 = 2;
  public static final int stateAttrsIndex3 = 3;
  public static final int stateAttrsIndex4 = 4;
  public static final int stateAttrsIndex5 = 5;
  public static final int stateAttrsIndex6 = 6;
  /**
   * marginAttrsIndex0 to marginAttrsIndex2 cover all three entries of marginAttrs.
   */
  public static final int marginAttrsIndex0 = 0;
  public static final int marginAttrsIndex1 = 1;
  public static final int marginAttrsIndex2 = 2;
  /**
   * paddingAttrsIndex0 and paddingAttrsIndex1 cover both entries of paddingAttrs.
   */
  public static final int paddingAttrsIndex0 = 0;
  public static final int paddingAttrsIndex1 = 1;
  /**
   * shapeAttrsIndex1 selects 2130969344, which is also the only entry of spacingAttrs, where it
   * sits at position 0.
   */
  public static final int shapeAttrsIndex0 = 0;
  public static final int shapeAttrsIndex1 = 1;
  public static final int shapeAttrsIndex2 = 2;
  /**
   * motionAttrsIndex0 to motionAttrsIndex19 cover all twenty entries of motionAttrs, one constant
   * per position with none skipped.
   */
  public static final int motionAttrsIndex0 = 0;
  public static final int motionAttrsIndex1 = 1;
  public static final int motionAttrsIndex2 = 2;
  public static final int motionAttrsIndex3 = 3;
  public static final int motionAttrsIndex4 = 4;
  public static final int motionAttrsIndex5 = 5;
  public static final int motionAttrsIndex6 = 6;
  public static final int motionAttrsIndex7 = 7;
  public static final int motionAttrsIndex8 = 8;
  public static final int motionAttrsIndex9 = 9;
  public static final int motionAttrsIndex10 = 10;
  public static final int motionAttrsIndex11 = 11;
  public static final int motionAttrsIndex12 = 12;
  public static final int motionAttrsIndex13 = 13;
  public static final int motionAttrsIndex14 = 14;
  public static final int motionAttrsIndex15 = 15;
  public static final int motionAttrsIndex16 = 16;
  public static final int motionAttrsIndex17 = 17;
  public static final int motionAttrsIndex18 = 18;
  public static final int motionAttrsIndex19 = 19;
  /**
   * borderAttrs and iconAttrs have two entries each and both positions are named; iconAttrsIndex0
   * selects 2130968686, the same value tintAttrs holds at tintAttrsIndex0.
   */
  public static final int borderAttrsIndex0 = 0;
  public static final int borderAttrsIndex1 = 1;
  public static final int iconAttrsIndex0 = 0;
  public static final int iconAttrsIndex1 = 1;
  /**
   * dimensionAttrs has seventeen entries; its constants cover 0 to 12, 15 and 16. Positions 13 and
   * 14 hold 2130969595 and 2130969598 without names, so dimensionAttrsIndex15 selects 2130969625.
   */
  public static final int dimensionAttrsIndex0 = 0;
  public static final int dimensionAttrsIndex1 = 1;
  public static final int dimensionAttrsIndex2 = 2;
  public static final int dimensionAttrsIndex3 = 3;
  public static final int dimensionAttrsIndex4 = 4;
  public static final int dimensionAttrsIndex5 = 5;
  public static final int dimensionAttrsIndex6 = 6;
  public static final int dimensionAttrsIndex7 = 7;
  public static final int dimensionAttrsIndex8 = 8;
  public static final int dimensionAttrsIndex9 = 9;
  public static final int dimensionAttrsIndex10 = 10;
  public static final int dimensionAttrsIndex11 = 11;
  public static final int dimensionAttrsIndex12 = 12;
  public static final int dimensionAttrsIndex15 = 15;
  public static final int dimensionAttrsIndex16 = 16;
  /**
   * tintAttrs, visibilityAttrs and similar one-entry arrays accept only index 0.
   */
  public static final int tintAttrsIndex0 = 0;
  /**
   * gravityAttrsIndex0 and gravityAttrsIndex1 cover both entries of gravityAttrs.
   */
  public static final int gravityAttrsIndex0 = 0;
  public static final int gravityAttrsIndex1 = 1;
  /**
   * alignAttrsIndex0 to alignAttrsIndex2 cover all three entries of alignAttrs.
   */
  public static final int alignAttrsIndex0 = 0;
  public static final int alignAttrsIndex1 = 1;
  public static final int alignAttrsIndex2 = 2;
  public static final int visibilityAttrsIndex0 = 0;
  /**
   * animationAttrs has 21 entries; its constants cover 0 to 16, 19 and 20. Positions 17 and 18
   * hold 2130969595 and 2130969598 without names, so animationAttrsIndex19 selects 2130969678.
   */
  public static final int animationAttrsIndex0 = 0;
  public static final int animationAttrsIndex1 = 1;
  public static final int animationAttrsIndex2 = 2;
  public static final int animationAttrsIndex3 = 3;
  public static final int animationAttrsIndex4 = 4;
  public static final int animationAttrsIndex5 = 5;
  public static final int animationAttrsIndex6 = 6;
  public static final int animationAttrsIndex7 = 7;
  public static final int animationAttrsIndex8 = 8;
  public static final int animationAttrsIndex9 = 9;
  public static final int animationAttrsIndex10 = 10;
  public static final int animationAttrsIndex11 = 11;
  public static final int animationAttrsIndex12 = 12;
  public static final int animationAttrsIndex13 = 13;
  public static final int animationAttrsIndex14 = 14;
  public static final int animationAttrsIndex15 = 15;
  public static final int animationAttrsIndex16 = 16;
  public static final int animationAttrsIndex19 = 19;
  public static final int animationAttrsIndex20 = 20;
  /**
   * overlayAttrsIndex0 to overlayAttrsIndex2 cover all three entries of overlayAttrs.
   */
  public static final int overlayAttrsIndex0 = 0;
  public static final int overlayAttrsIndex1 = 1;
  public static final int overlayAttrsIndex2 = 2;
  /**
   * scrollAttrs has ten entries; constants exist for positions 1 to 4 and 6 to 9, so 16843277 at
   * position 0 and 2130969420 at position 5 can be read only with a literal index.
   */
  public static final int scrollAttrsIndex1 = 1;
  public static final int scrollAttrsIndex2 = 2;
  public static final int scrollAttrsIndex3 = 3;
  public static final int scrollAttrsIndex4 = 4;
  public static final int scrollAttrsIndex6 = 6;
  public static final int scrollAttrsIndex7 = 7;
  public static final int scrollAttrsIndex8 = 8;
  public static final int scrollAttrsIndex9 = 9;
  /**
   * elevationAttrsIndex0 to elevationAttrsIndex9 cover all ten entries; positions 0 to 3 select
   * 16843191 to 16843194, the same four values that animationAttrs holds at positions 1 to 4.
   */
  public static final int elevationAttrsIndex0 = 0;
  public static final int elevationAttrsIndex1 = 1;
  public static final int elevationAttrsIndex2 = 2;
  public static final int elevationAttrsIndex3 = 3;
  public static final int elevationAttrsIndex4 = 4;
  public static final int elevationAttrsIndex5 = 5;
  public static final int elevationAttrsIndex6 = 6;
  public static final int elevationAttrsIndex7 = 7;
  public static final int elevationAttrsIndex8 = 8;
  public static final int elevationAttrsIndex9 = 9;
  /**
   * fontAttrs and backgroundAttrs hold the same two values in the same order, so fontAttrsIndex1
   * and backgroundAttrsIndex1 both select 2130969855, but each reads its own array object.
   */
  public static final int fontAttrsIndex0 = 0;
  public static final int fontAttrsIndex1 = 1;
  public static final int backgroundAttrsIndex0 = 0;
  public static final int backgroundAttrsIndex1 = 1;
  /**
   * radiusAttrsIndex0 and radiusAttrsIndex1 select 2130969595 and 2130969598, the same pair that
   * sits at positions 37 and 38 of textAttrs.
   */
  public static final int radiusAttrsIndex0 = 0;
  public static final int radiusAttrsIndex1 = 1;
  /**
   * strokeAttrs and contentAttrs differ only at position 0; at positions 1 and 2 both hold
   * 16844159 and 2130969271, so strokeAttrsIndex2 and contentAttrsIndex2 read equal values.
   */
  public static final int strokeAttrsIndex0 = 0;
  public static final int strokeAttrsIndex1 = 1;
  public static final int strokeAttrsIndex2 = 2;
  public static final int contentAttrsIndex0 = 0;
  public static final int contentAttrsIndex1 = 1;
  public static final int contentAttrsIndex2 = 2;
  /**
   * indicatorAttrsIndex0 to indicatorAttrsIndex2 cover all three entries of indicatorAttrs.
   */
  public static final int indicatorAttrsIndex0 = 0;
  public static final int indicatorAttrsIndex1 = 1;
  public static final int indicatorAttrsIndex2 = 2;
  /**
   * cornerAttrsIndex0 to cornerAttrsIndex10 cover all eleven entries; cornerAttrsIndex10 selects
   * 2130969362, which widgetAttrs holds at widgetAttrsIndex20.
   */
  public static final int cornerAttrsIndex0 = 0;
  public static final int cornerAttrsIndex1 = 1;
  public static final int cornerAttrsIndex2 = 2;
  public static final int cornerAttrsIndex3 = 3;
  public static final int cornerAttrsIndex4 = 4;
  public static final int cornerAttrsIndex5 = 5;
  public static final int cornerAttrsIndex6 = 6;
  public static final int cornerAttrsIndex7 = 7;
  public static final int cornerAttrsIndex8 = 8;
  public static final int cornerAttrsIndex9 = 9;
  public static final int cornerAttrsIndex10 = 10;
  /**
   * widgetAttrs has 23 entries and its constants cover 0 to 20; positions 21 and 22 hold
   * 2130969595 and 2130969598 with no names.
   */
  public static final int widgetAttrsIndex0 = 0;
  public static final int widgetAttrsIndex1 = 1;
  public static final int widgetAttrsIndex2 = 2;
  public static final int widgetAttrsIndex3 = 3;
  public static final int widgetAttrsIndex4 = 4;
  public static final int widgetAttrsIndex5 = 5;
  public static final int widgetAttrsIndex6 = 6;
  public static final int widgetAttrsIndex7 = 7;
  public static final int widgetAttrsIndex8 = 8;
  public static final int widgetAttrsIndex9 = 9;
  public static final int widgetAttrsIndex10 = 10;
  public static final int widgetAttrsIndex11 = 11;
  public static final int widgetAttrsIndex12 = 12;
  public static final int widgetAttrsIndex13 = 13;
  public static final int widgetAttrsIndex14 = 14;
  public static final int widgetAttrsIndex15 = 15;
  public static final int widgetAttrsIndex16 = 16;
  public static final int widgetAttrsIndex17 = 17;
  public static final int widgetAttrsIndex18 = 18;
  public static final int widgetAttrsIndex19 = 19;
  public static final int widgetAttrsIndex20 = 20;
  /**
   * spacingAttrs, insetAttrs and rippleAttrs each hold one entry, so index 0 is the only valid
   * position for each.
   */
  public static final int spacingAttrsIndex0 = 0;
  public static final int insetAttrsIndex0 = 0;
  public static final int rippleAttrsIndex0 = 0;
  /**
   * chipAttrsIndex0 to chipAttrsIndex9 cover all ten entries of chipAttrs.
   */
  public static final int chipAttrsIndex0 = 0;
  public static final int chipAttrsIndex1 = 1;
  public static final int chipAttrsIndex2 = 2;
  public static final int chipAttrsIndex3 = 3;
  public static final int chipAttrsIndex4 = 4;
  public static final int chipAttrsIndex5 = 5;
  public static final int chipAttrsIndex6 = 6;
  public static final int chipAttrsIndex7 = 7;
  public static final int chipAttrsIndex8 = 8;
  public static final int chipAttrsIndex9 = 9;
  /**
   * toggleAttrs has eleven entries; its constants cover 0 to 6, 9 and 10. Positions 7 and 8 hold
   * 2130969595 and 2130969598, so toggleAttrsIndex9 selects 2130969678.
   */
  public static final int toggleAttrsIndex0 = 0;
  public static final int toggleAttrsIndex1 = 1;
  public static final int toggleAttrsIndex2 = 2;
  public static final int toggleAttrsIndex3 = 3;
  public static final int toggleAttrsIndex4 = 4;
  public static final int toggleAttrsIndex5 = 5;
  public static final int toggleAttrsIndex6 = 6;
  public static final int toggleAttrsIndex9 = 9;
  public static final int toggleAttrsIndex10 = 10;
  /**
   * headerAttrsIndex0 to headerAttrsIndex7 cover all eight entries of headerAttrs.
   */
  public static final int headerAttrsIndex0 = 0;
  public static final int headerAttrsIndex1 = 1;
  public static final int headerAttrsIndex2 = 2;
  public static final int headerAttrsIndex3 = 3;
  public static final int headerAttrsIndex4 = 4;
  public static final int headerAttrsIndex5 = 5;
  public static final int headerAttrsIndex6 = 6;
  public static final int headerAttrsIndex7 = 7;
  /**
   * groupAttrsIndex0 to groupAttrsIndex2 cover all three entries of groupAttrs.
   */
  public static final int groupAttrsIndex0 = 0;
  public static final int groupAttrsIndex1 = 1;
  public static final int groupAttrsIndex2 = 2;
  /**
   * keyAttrsIndex0 to keyAttrsIndex25 cover all 26 entries of keyAttrs. The values rise by one
   * from 2130969698 through 2130969720 and then skip one, so keyAttrsIndex22 selects 2130969720
   * while keyAttrsIndex23 selects 2130969722; a position cannot be worked out from a value by
   * subtraction.
   */
  public static final int keyAttrsIndex0 = 0;
  public static final int keyAttrsIndex1 = 1;
  public static final int keyAttrsIndex2 = 2;
  public static final int keyAttrsIndex3 = 3;
  public static final int keyAttrsIndex4 = 4;
  public static final int keyAttrsIndex5 = 5;
  public static final int keyAttrsIndex6 = 6;
  public static final int keyAttrsIndex7 = 7;
  public static final int keyAttrsIndex8 = 8;
  public static final int keyAttrsIndex9 = 9;
  public static final int keyAttrsIndex10 = 10;
  public static final int keyAttrsIndex11 = 11;
  public static final int keyAttrsIndex12 = 12;
  public static final int keyAttrsIndex13 = 13;
  public static final int keyAttrsIndex14 = 14;
  public static final int keyAttrsIndex15 = 15;
  public static final int keyAttrsIndex16 = 16;
  public static final int keyAttrsIndex17 = 17;
  public static final int keyAttrsIndex18 = 18;
  public static final int keyAttrsIndex19 = 19;
  public static final int keyAttrsIndex20 = 20;
  public static final int keyAttrsIndex21 = 21;
  public static final int keyAttrsIndex22 = 22;
  public static final int keyAttrsIndex23 = 23;
  public static final int keyAttrsIndex24 = 24;
  public static final int keyAttrsIndex25 = 25;
  /**
   * menuAttrs has sixteen entries; its constants cover 0 to 10, 12 and 14. menuAttrsIndex12
   * selects 2130969073 and menuAttrsIndex14 selects 2130969729, while positions 11, 13 and 15 have
   * no name.
   */
  public static final int menuAttrsIndex0 = 0;
  public static final int menuAttrsIndex1 = 1;
  public static final int menuAttrsIndex2 = 2;
  public static final int menuAttrsIndex3 = 3;
  public static final int menuAttrsIndex4 = 4;
  public static final int menuAttrsIndex5 = 5;
  public static final int menuAttrsIndex6 = 6;
  public static final int menuAttrsIndex7 = 7;
  public static final int menuAttrsIndex8 = 8;
  public static final int menuAttrsIndex9 = 9;
  public static final int menuAttrsIndex10 = 10;
  public static final int menuAttrsIndex12 = 12;
  public static final int menuAttrsIndex14 = 14;
  /**
   * trackAttrs holds one entry, so trackAttrsIndex0 is its only valid position.
   */
  public static final int trackAttrsIndex0 = 0;
  /**
   * listAttrs has 65 entries, the most of any array here; its constants cover 0 to 54 and 57 to
   * 64.
   */
  public static final int listAttrsIndex0 = 0;
  public static final int listAttrsIndex1 = 1;
  public static final int listAttrsIndex2 = 2;
  public static final int listAttrsIndex3 = 3;
  public static final int listAttrsIndex4 = 4;
  public static final int listAttrsIndex5 = 5;
  public static final int listAttrsIndex6 = 6;
  public static final int listAttrsIndex7 = 7;
  public static final int listAttrsIndex8 = 8;
  public static final int listAttrsIndex9 = 9;
  public static final int listAttrsIndex10 = 10;
  public static final int listAttrsIndex11 = 11;
  public static final int listAttrsIndex12 = 12;
  public static final int listAttrsIndex13 = 13;
  public static final int listAttrsIndex14 = 14;
  public static final int listAttrsIndex15 = 15;
  public static final int listAttrsIndex16 = 16;
  public static final int listAttrsIndex17 = 17;
  public static final int listAttrsIndex18 = 18;
  public static final int listAttrsIndex19 = 19;
  public static final int listAttrsIndex20 = 20;
  public static final int listAttrsIndex21 = 21;
  public static final int listAttrsIndex22 = 22;
  public static final int listAttrsIndex23 = 23;
  public static final int listAttrsIndex24 = 24;
  public static final int listAttrsIndex25 = 25;
  public static final int listAttrsIndex26 = 26;
  public static final int listAttrsIndex27 = 27;
  public static final int listAttrsIndex28 = 28;
  public static final int listAttrsIndex29 = 29;
  public static final int listAttrsIndex30 = 30;
  public static final int listAttrsIndex31 = 31;
  public static final int listAttrsIndex32 = 32;
  public static final int listAttrsIndex33 = 33;
  public static final int listAttrsIndex34 = 34;
  public static final int listAttrsIndex35 = 35;
  public static final int listAttrsIndex36 = 36;
  public static final int listAttrsIndex37 = 37;
  public static final int listAttrsIndex38 = 38;
  public static final int listAttrsIndex39 = 39;
  public static final int listAttrsIndex40 = 40;
  public static final int listAttrsIndex41 = 41;
  public static final int listAttrsIndex42 = 42;
  public static final int listAttrsIndex43 = 43;
  public static final int listAttrsIndex44 = 44;
  public static final int listAttrsIndex45 = 45;
  public static final int listAttrsIndex46 = 46;
  public static final int listAttrsIndex47 = 47;
  public static final int listAttrsIndex48 = 48;
  public static final int listAttrsIndex49 = 49;
  public static final int listAttrsIndex50 = 50;
  public static final int listAttrsIndex51 = 51;
  public static final int listAttrsIndex52 = 52;
  public static final int listAttrsIndex53 = 53;
  public static final int listAttrsIndex54 = 54;
  /**
   * Positions 55 and 56 of listAttrs hold 2130969595 and 2130969598 and have no constants, so
   * listAttrsIndex57 follows listAttrsIndex54 and selects 2130969664.
   */
  public static final int listAttrsIndex57 = 57;
  public static final int listAttrsIndex58 = 58;
  public static final int listAttrsIndex59 = 59;
  public static final int listAttrsIndex60 = 60;
  public static final int listAttrsIndex61 = 61;
  public static final int listAttrsIndex62 = 62;
  public static final int listAttrsIndex63 = 63;
  public static final int listAttrsIndex64 = 64;
  /**
   * sliderAttrsIndex0 to sliderAttrsIndex2 cover all three entries of sliderAttrs.
   */
  public static final int sliderAttrsIndex0 = 0;
  public static final int sliderAttrsIndex1 = 1;
  public static final int sliderAttrsIndex2 = 2;
  /**
   * themeAttrs holds eight values in ascending order; its position 0 value, 16842964, also opens
   * animationAttrs and widgetAttrs.
   */
  public static final int[] themeAttrs = {
      16842964,
      16843919,
      16844096,
      2130968985,
      2130969022,
      2130969268,
      2130969269,
      2130969676
  };
  public static final int[] pairAttrs = {
      2130969264,
      2130969265
  };
  public static final int[] colorAttrs = {
      2130968656,
      2130968667,
      2130968669,
      2130969126,
      2130969352,
      2130969422,
      2130969864
  };
  /**
   * sizeAttrs is one entry longer than its highest-numbered constant suggests, because its first
   * entry has no constant.
   */
  public static final int[] sizeAttrs = {
      16843065,
      2130969112,
      2130969149,
      2130969368,
      2130969621,
      2130969623,
      2130969825,
      2130969828,
      2130969830
  };
  public static final int[] flagAttrs = {
      2130969162
  };
  /**
   * layoutAttrs shares its position 0 value, 16843039, with textAttrs position 4, widgetAttrs
   * position 2, headerAttrs position 0 and listAttrs position 2.
   */
  public static final int[] layoutAttrs = {
      16843039,
      16843840,
      2130968665,
      2130968688,
      2130968689,
      2130968690,
      2130968691,
      2130968692,
      2130968694,
      2130968695,
      2130968696,
      2130969088,
      2130969435,
      2130969437,
      2130969438,
      2130969441,
      2130969595,
      2130969598
  };
  /**
   * textAttrs runs from 16842804 up to 2130969772 and is the second-longest array after listAttrs.
   */
  public static final int[] textAttrs = {
      16842804,
      16842901,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130968770,
      2130968771,
      2130968774,
      2130968775,
      2130968777,
      2130968778,
      2130968779,
      2130968781,
      2130968782,
      2130968783,
      2130968784,
      2130968785,
      2130968786,
      2130968787,
      2130968792,
      2130968793,
      2130968794,
      2130968796,
      2130968813,
      2130968814,
      2130968815,
      2130968816,
      2130968817,
      2130968818,
      2130968819,
      2130968997,
      2130969113,
      2130969129,
      2130969133,
      2130969533,
      2130969595,
      2130969598,
      2130969625,
      2130969760,
      2130969772
  };
  /**
   * stateAttrs holds 2130969589 and 2130969642 at positions 4 and 6; overlayAttrs holds the same
   * two values at positions 1 and 2.
   */
  public static final int[] stateAttrs = {
      2130968769,
      2130968788,
      2130968789,
      2130968790,
      2130969589,
      2130969641,
      2130969642
  };
  public static final int[] marginAttrs = {
      2130969150,
      2130969152,
      2130969153
  };
  public static final int[] paddingAttrs = {
      2130968809,
      2130968812
  };
  public static final int[] shapeAttrs = {
      2130968810,
      2130969344,
      2130969590
  };
  public static final int[] motionAttrs = {
      2130968825,
      2130968826,
      2130968875,
      2130969024,
      2130969025,
      2130969026,
      2130969027,
      2130969028,
      2130969029,
      2130969030,
      2130969033,
      2130969084,
      2130969356,
      2130969565,
      2130969567,
      2130969677,
      2130969799,
      2130969801,
      2130969802,
      2130969813
  };
  public static final int[] borderAttrs = {
      2130969202,
      2130969203
  };
  public static final int[] iconAttrs = {
      2130968686,
      2130968687
  };
  /**
   * dimensionAttrs begins with 16842766, the same value listAttrs holds at position 0.
   */
  public static final int[] dimensionAttrs = {
      16842766,
      2130968665,
      2130968666,
      2130968700,
      2130968985,
      2130968997,
      2130969039,
      2130969040,
      2130969113,
      2130969127,
      2130969355,
      2130969488,
      2130969533,
      2130969595,
      2130969598,
      2130969625,
      2130969854
  };
  public static final int[] tintAttrs = {
      2130968686
  };
  public static final int[] gravityAttrs = {
      2130969176,
      2130969272
  };
  public static final int[] alignAttrs = {
      16843017,
      16843264,
      2130969085
  };
  public static final int[] visibilityAttrs = {
      16843296
  };
  public static final int[] animationAttrs = {
      16842964,
      16843191,
      16843192,
      16843193,
      16843194,
      16843237,
      2130968665,
      2130968666,
      2130968885,
      2130968985,
      2130969128,
      2130969130,
      2130969131,
      2130969132,
      2130969134,
      2130969135,
      2130969533,
      2130969595,
      2130969598,
      2130969678,
      2130969679
  };
  public static final int[] overlayAttrs = {
      2130968768,
      2130969589,
      2130969642
  };
  public static final int[] scrollAttrs = {
      16843277,
      2130968942,
      2130968943,
      2130968944,
      2130968945,
      2130969420,
      2130969501,
      2130969891,
      2130969892,
      2130969893
  };
  /**
   * elevationAttrs ends with 2130969182, which cornerAttrs holds at position 8 and widgetAttrs at
   * position 19.
   */
  public static final int[] elevationAttrs = {
      16843191,
      16843192,
      16843193,
      16843194,
      2130969160,
      2130969169,
      2130969170,
      2130969177,
      2130969178,
      2130969182
  };
  public static final int[] fontAttrs = {
      2130968739,
      2130969855
  };
  public static final int[] backgroundAttrs = {
      2130968739,
      2130969855
  };
  public static final int[] radiusAttrs = {
      2130969595,
      2130969598
  };
  public static final int[] strokeAttrs = {
      16843958,
      16844159,
      2130969271
  };
  public static final int[] contentAttrs = {
      16842804,
      16844159,
      2130969271
  };
  public static final int[] indicatorAttrs = {
      2130969414,
      2130969684,
      2130969800
  };
  /**
   * cornerAttrs holds 2130968985 at position 1; themeAttrs, dimensionAttrs, animationAttrs,
   * widgetAttrs and headerAttrs also contain it, each at its own position.
   */
  public static final int[] cornerAttrs = {
      2130968665,
      2130968985,
      2130969159,
      2130969164,
      2130969165,
      2130969168,
      2130969180,
      2130969181,
      2130969182,
      2130969189,
      2130969362
  };
  public static final int[] widgetAttrs = {
      16842964,
      16842973,
      16843039,
      2130968985,
      2130969106,
      2130969159,
      2130969161,
      2130969163,
      2130969164,
      2130969165,
      2130969166,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969179,
      2130969182,
      2130969362,
      2130969595,
      2130969598
  };
  public static final int[] spacingAttrs = {
      2130969344
  };
  public static final int[] insetAttrs = {
      2130969156
  };
  public static final int[] rippleAttrs = {
      2130968693
  };
  public static final int[] chipAttrs = {
      2130968880,
      2130968881,
      2130968882,
      2130968883,
      2130968884,
      2130968886,
      2130968887,
      2130968888,
      2130968889,
      2130968890
  };
  public static final int[] toggleAttrs = {
      2130968867,
      2130968868,
      2130968869,
      2130968870,
      2130968871,
      2130968872,
      2130968873,
      2130969595,
      2130969598,
      2130969678,
      2130969679
  };
  public static final int[] headerAttrs = {
      16843039,
      2130968612,
      2130968632,
      2130968662,
      2130968665,
      2130968666,
      2130968985,
      2130969350
  };
  public static final int[] groupAttrs = {
      16842754,
      16842994,
      16843087
  };
  /**
   * keyAttrs holds 26 values that all lie between 2130969698 and 2130969724.
   */
  public static final int[] keyAttrs = {
      2130969698,
      2130969699,
      2130969700,
      2130969701,
      2130969702,
      2130969703,
      2130969704,
      2130969705,
      2130969706,
      2130969707,
      2130969708,
      2130969709,
      2130969710,
      2130969711,
      2130969712,
      2130969713,
      2130969714,
      2130969715,
      2130969716,
      2130969717,
      2130969718,
      2130969719,
      2130969720,
      2130969722,
      2130969723,
      2130969724
  };
  /**
   * menuAttrs holds sixteen values; its last four begin at 2130969073.
   */
  public static final int[] menuAttrs = {
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130969073,
      2130969082,
      2130969729,
      2130969764
  };
  public static final int[] trackAttrs = {
      2130969762
  };
  public static final int[] listAttrs = {
      16842766,
      16842906,
      16843039,
      16843071,
      16843088,
      2130968706,
      2130968707,
      2130968708,
      2130968709,
      2130968710,
      2130968711,
      2130968712,
      2130968713,
      2130968714,
      2130968715,
      2130968716,
      2130968894,
      2130968895,
      2130968896,
      2130968897,
      2130968898,
      2130968899,
      2130968989,
      2130968990,
      2130968991,
      2130968992,
      2130968993,
      2130968994,
      2130968998,
      2130968999,
      2130969000,
      2130969001,
      2130969002,
      2130969003,
      2130969004,
      2130969023,
      2130969108,
      2130969109,
      2130969110,
      2130969111,
      2130969120,
      2130969121,
      2130969122,
      2130969123,
      2130969447,
      2130969448,
      2130969449,
      2130969450,
      2130969451,
      2130969471,
      2130969472,
      2130969473,
      2130969483,
      2130969484,
      2130969485,
      2130969595,
      2130969598,
      2130969664,
      2130969665,
      2130969666,
      2130969667,
      2130969668,
      2130969688,
      2130969689,
      2130969690
  };
  /**
   * sliderAttrs begins with 16842804, the value textAttrs and contentAttrs also hold at position
   * 0, so sliderAttrsIndex0 reads an equal value from a different array.
   */
  public static final int[] sliderAttrs = {
      16842804,
      2130968995,
      2130968996
  };
}
