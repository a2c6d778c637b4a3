/*
 * Holds the fixed int ids that data-binding classes compare in setVariable to decide which
 * variable a value belongs to. A binding takes only the ids it declares and turns the rest down.
 * Nothing here is computed; each name is a constant that a layout variable refers to.
 */
package com.velviria.almanac.almanac;

/**
 * Data-binding variable ids of the almanac module, which Android's build would generate. Every BR class of the
 * app gives one name the same id (oms.mmc.fast.BR); the compass screens' names follow from 34.
 */
public class BR {
  /**
   * Id 0 is data binding's id for all properties at once, which a property change notice uses to
   * refresh every variable; _all and all are two names for that same id.
   */
  public static final int _all = 0;

  public static final int all = 0;

  /**
   * Ids 1 through 33 run in alphabetical order of their names, from adapter to week.
   */
  public static final int adapter = 1;

  public static final int almanacAdapter = 2;

  public static final int bean = 3;

  public static final int data = 4;

  public static final int figure = 5;

  public static final int isSelect = 6;

  public static final int item = 7;

  public static final int itemDecoration = 8;

  public static final int itemList = 9;

  public static final int labelColor = 10;

  public static final int labelText = 11;

  public static final int modeAdapter = 12;

  public static final int needNaYin = 13;

  public static final int needNaYinTitle = 14;

  public static final int needShiShenTitle = 15;

  public static final int needZangGangTitle = 16;

  public static final int pageAdapter = 17;

  public static final int productAdapter = 18;

  public static final int propBean = 19;

  public static final int row = 20;

  public static final int rowCellAdapter = 21;

  public static final int rowFirstAdapter = 22;

  public static final int settingAdapter = 23;

  public static final int shiChen = 24;

  public static final int subTitle = 25;

  public static final int tabIndex = 26;

  public static final int tabText = 27;

  public static final int text = 28;

  public static final int type = 29;

  public static final int value = 30;

  public static final int vm = 31;

  public static final int wealAdapter = 32;

  public static final int week = 33;

  /**
   * From here the ids go on after week and are no longer in alphabetical order.
   */
  public static final int blockAdapter = 34;

  public static final int commonAdapter = 35;

  public static final int compassAdapter = 36;

  public static final int hdAdapter = 37;

  public static final int isUnLock = 38;

  public static final int isVip = 39;
}
