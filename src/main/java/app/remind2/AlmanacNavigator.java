/*
 * Static shortcuts that open almanac screens by building a route path, attaching extras and either
 * starting it with the given Context or calling navigate() without one. Each target screen reads
 * its extras by key and type, so those must stay matched: "ext_data" carries a long for huangli, a
 * boolean for zerimain and a Serializable for zeridate. Two methods choose between a for-result
 * start with request code 598 and a plain start, depending on whether the Context is an Activity.
 */
package app.remind2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.velviria.alg.lunar.Lunar;

import java.io.Serializable;

import v3.RouteBuilder;
import web.AppExitHelper;

public final class AlmanacNavigator {

    /**
     * The only method that puts its time under "DATE" instead of an "ext_data" key, and it opens
     * without any Context.
     */
    public static void openFeixinDetail(long time) {
        RouteBuilder.build("/almanac/activity/feixindetail")
                .withLong("DATE",time)
                .navigate();

    }

    /**
     * The Calendar travels serialized under "ext_data" and the string array under "ext_data_1".
     */
    public static void openFest(Context context,java.util.Calendar time,String[] weekDays){
        RouteBuilder.build("/almanac/activity/fest")
                .withSerializable("ext_data",time)
                .withStringArray("ext_data_1",weekDays)
                .start(context);
    }

    /** The day's festival of id [mapId] ("-1" when the entry names none). */
    public static void openFest(Context context, java.util.Calendar time, String mapId) {
        // Wraps the single id into a one-element array so the fest page reads the same String[]
        // extra; for example "-1" becomes {"-1"}.
        openFest(context, time, new String[]{mapId});
    }

    /**
     * Sends exactly the same route and int 1 under "ext_data_1" as openZeriHigh.
     */
    public static void openZeriMain(Context context){
        RouteBuilder.build("/almanac/activity/zerimain")
                .withInt("ext_data_1",1)
                .start(context);
    }

    public static void openHuangli(Context context,long time) {
        RouteBuilder.build("/almanac/activity/huangli")
                .withLong("ext_data",time)
                .start(context);
    }

    /**
     * Argument order differs from key order: Inauspicious goes under "ext_data_1" and auspicious
     * under "ext_data_2".
     */
    public static void openHuangJiaAddition(Context context,long time,long Inauspicious,long auspicious){
        RouteBuilder.build("/almanac/activity/huangjiaaddition")
                .withLong("ext_data",time)
                .withLong("ext_data_1",Inauspicious)
                .withLong("ext_data_2",auspicious)
                .start(context);

    }

    public static void openHunJiaShu(Context context,String birthDateTime1 ,String birthDateTime2,
                                     long startDate,long endDate,Lunar eventDate){
        // Both birth values are sent as strings, the range as two longs, and the Lunar event date
        // serialized under "ext_data_5".
        RouteBuilder.build("/almanac/activity/hunjiashu")
                .withString("ext_data_1",birthDateTime1)
                .withString("ext_data_2",birthDateTime2)
                .withLong("ext_data_3",startDate)
                .withLong("ext_data_4",endDate)
                .withSerializable("ext_data_5",eventDate)
                .start(context);
    }

    public static void openTabCardDetail(Context context,boolean isLunar,long targetTime,
                                         int position){
        // The time is placed first under "ext_data", even though isLunar comes first in the
        // parameter list.
        RouteBuilder.build("/almanac/activity/tabcarddetail")
                .withLong("ext_data",targetTime)
                .withBoolean("ext_data_1",isLunar)
                .withInt("ext_data_2",position)
                .start(context);

    }

    public static void openXingYao(Context context,long time){
        RouteBuilder.build("/almanac/activity/xingyao")
                .withLong("ext_data",time)
                .start(context);
    }

    /**
     * An Activity context opens the page for a result with request code 598; any other context
     * opens it plainly, because only an Activity can receive a result.
     */
    public static void openByName(Context context, long date, String name) {
        if (context instanceof Activity) {
            AppExitHelper.openForResult((Activity) context, name, date, 598);
        } else {
            AppExitHelper.open(name, date);
        }
    }

    public static void openYunShi(Context context) {
        if (context instanceof Activity) {
            // Uses the same request code 598 as openByName, so the caller's result handling cannot
            // tell the two apart by code.
            RouteBuilder.build("/almanac/activity/yunshi").startForResult((Activity) context, 598);
        } else {
            RouteBuilder.build("/almanac/activity/yunshi").start(context);
        }
    }

    /** The date-picking page on its second tab, the detailed (high) picking. */
    public static void openZeriHigh(Context context) {
        RouteBuilder.build("/almanac/activity/zerimain")
                .withInt("ext_data_1", 1)
                .start(context);
    }

    public static void openZeriMainFlagged(Context context) {
        // Puts a boolean under "ext_data" instead of openZeriHigh's int under "ext_data_1", so
        // zerimain sees a different extra.
        RouteBuilder.build("/almanac/activity/zerimain")
                .withBoolean("ext_data", true)
                .start(context);
    }

    public static void openZeriCollect(FragmentActivity activity){
        // Opens with navigate() and no extras.
        RouteBuilder.build("/almanac/activity/zericollect")
                .navigate();
    }

    public static void openZeriDate(Context context, Serializable date){
        // Defaults fromMainTab to false.
        openZeriDate(context,date,false);
    }

    public static void openZeriDate(Context context, Serializable date,boolean fromMainTab){
        RouteBuilder.build("/almanac/activity/zeridate")
                .withSerializable("ext_data", date)
                .withBoolean("ext_data_1", fromMainTab)
                .start(context);
    }

    public static void openZeriDetail(Context context, Serializable caibu,long luckyTime,
                                      long badTime){
        // caibu is serialized under "ext_data_1", and the two times follow under "ext_data_2" and
        // "ext_data_3".
        RouteBuilder.build("/almanac/activity/zeridetail")
                .withSerializable("ext_data_1",caibu)
                .withLong("ext_data_2",luckyTime)
                .withLong("ext_data_3",badTime)
                .start(context);
    }

    public static void openZeriShare(Context context, Bundle extras) {
        // Hands over the caller's whole Bundle, so the keys are whatever the caller put in it.
        RouteBuilder.build("/almanac/activity/zerishare")
                .withBundle(extras)
                .start(context);

    }

    public static void openZeShiSpecial(Context context, Serializable lunar, long filterTime) {
        // The filter time goes under "ext_data_2"; no "ext_data_1" is sent.
        RouteBuilder.build("/almanac/activity/zeshispecial")
                .withSerializable("ext_data", lunar)
                .withLong("ext_data_2", filterTime)
                .start(context);
    }

}
