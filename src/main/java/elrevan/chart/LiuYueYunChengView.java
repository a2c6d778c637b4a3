/*
 * Chart view that paints a rounded white backdrop, the base background and a centre detail block,
 * and fills each palace cell through two drawing hooks. drawTopText stacks a vertical star name
 * and then fixed rows of coloured labels downward from the top of the cell. drawBottomText stacks
 * star lists, boxed palace labels and side texts upward from a bottom baseline. Both hooks read
 * inherited sizes, spacings and colours, and one Paint is recoloured between groups. setData and
 * setGoogViewBean call clearData after the base class has taken the bean whenever a required part
 * of it is null.
 */
package elrevan.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.TwelveGong;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuYueYunChengBean;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.util.DeviceUtils;

public class LiuYueYunChengView extends BaseChartView {

    public LiuYueYunChengView(Context context, DataBean data,
                              View tag, int leftIndex) {
        super(context, data, tag, leftIndex, -1, ElreVanRequestType.liuYueYunCheng);
        setTextSize(themeColor);
    }

    @Override
    protected void drawBottomText(Canvas canvas, int gPix, int x, int y, int jPixHalf, int gridW, int gridH, int unitW, int unitH, int line_width, TwelveGong.BottomTextBean tb) {

        // left anchors the stem-branch column near the cell's side edge, baseX is the horizontal
        // origin of the star column, and bottom is the baseline that every upward stack starts
        // from.
        int left = gPix + unitW - gridW;
        int baseX = gPix + y;
        int bottom = x + unitH - gridH - 10;

        Paint paint = createPaint(textSize, mingGongStarColor);
        // Stars stack upward, so with textSize 20 and bottom 300, three names land at 280, 260 and
        // 240. This list is not null-checked, so the bean must supply one, even if it is empty.
        int startY = bottom - textSize;
        List<String> minggongs = tb.getBottomText_minggong();
        for (int i = 0; i < minggongs.size(); i++) {
            if (i > 0) {
                startY -= textSize;
            }
            drawStarText(canvas, paint, baseX, startY, minggongs.get(i), 2);
        }


        // Leaves a 10px gap. The next loops subtract textSize before each draw, so in the example
        // the first da yun star sits at 210.
        startY -= 10;
        List<String> daYunStars = tb.getBottomText_daYunStar();
        if (daYunStars != null) {
            for (int i = 0; i < daYunStars.size(); i++) {
                String starName = daYunStars.get(i);
                startY -= textSize;
                paint.setColor(daYunColor);
                drawStarText(canvas, paint, baseX, startY, starName, 2);
            }
        }

        List<String> liuNianStar = tb.getBottomText_liuniangongstar();
        if (liuNianStar != null) {
            for (int i = 0; i < liuNianStar.size(); i++) {
                String starName = liuNianStar.get(i);
                startY -= textSize;
                paint.setColor(liuNianColor);
                drawStarText(canvas, paint, baseX, startY, starName, 2);
            }
        }


        Paint yearPaint = createPaint(gongTextSize, gongTextColor);
        yearPaint.setStyle(Paint.Style.FILL);

        // palace labels are stacked upwards, centred horizontally in the cell
        String shenggong = tb.getBottomText_shenggong();
        // pointX centres a block that is three gong glyphs plus three text glyphs wide. With unitW
        // 200, gongTextSize 24 and textSize 20, the width is 132 and pointX is baseX + 34.
        int width = 3 * gongTextSize + 3 * textSize;
        int pointX = (unitW / 2 - width / 2) + baseX;
        int pointY = bottom - gongTextSize;
        drawBoxedText(canvas, yearPaint, shenGongColor, shenggong, pointX, pointY, 3);

        String dayungong = tb.getBottomText_dayungong();
        // Each boxed label sits gongTextSize + 20 + blockSpacing above the previous one, so the
        // four labels climb in a fixed order from bottom - gongTextSize.
        int f = pointY - gongTextSize - 20 - blockSpacing;
        drawBoxedText(canvas, yearPaint, daYunColor, dayungong, pointX, f, 3);

        String liuniangong = tb.getBottomText_liuniangong();
        int jjj = f - gongTextSize - 20 - blockSpacing;
        drawBoxedText(canvas, yearPaint, liuNianColor, liuniangong, pointX, jjj, 3);

        String liuyuegong = tb.getBottomText_liuyuegong();
        int ttt = jjj - gongTextSize - 20 - blockSpacing;
        drawBoxedText(canvas, yearPaint, liuYueColor, liuyuegong, pointX, ttt, 3);


        paint.setColor(liuNianColor);
        // This column starts 10px right of the boxed labels. The year shares the liuniangong row,
        // lm sits one gongTextSize + 20 step lower, and daxian sits two steps lower, with no
        // blockSpacing added.
        drawText(canvas, paint, pointX + 3 * gongTextSize + 10, jjj, String.valueOf(tb.getBottomText_liunian_year()));

        paint.setColor(daYunColor);
        String lm = tb.getBottomText_lm();
        drawText(canvas, paint, pointX + 3 * gongTextSize + 10, jjj + gongTextSize + 20, lm);

        Paint daxianPaint = createPaint(daXianTextSize, daXianColor);
        String daxian = tb.getBottomText_daXian();
        drawText(canvas, daxianPaint, pointX + 3 * gongTextSize + 10, jjj + gongTextSize + 20 + gongTextSize + 20, daxian);


        // These stars start one step above the year's row and go up by gongTextSize + 20 each, in
        // the same column as the year.
        int sY = jjj - gongTextSize - 20;
        List<String> xiaoxianStars = tb.getBottomText_liuYueStar();
        if (xiaoxianStars != null) {
            for (int i = 0; i < xiaoxianStars.size(); i++) {
                String starName = xiaoxianStars.get(i);
                paint.setColor(liuYueColor);
                drawStarText(canvas, paint, pointX + 3 * gongTextSize + 10, sY, starName, 2);
                sY -= gongTextSize + 20;
            }
        }


        // startY is reset because the star loops above have moved it. The stem-branch text runs
        // vertically one textSize left of left, and changsheng sits a further textSize left and
        // one row higher.
        startY = bottom - textSize * 2;
        String t = tb.getBottomText_tgdz();
        Paint tgdzPaint = createPaint(textSize, ganZhiColor);
        drawVerticalText(canvas, t, left - textSize, startY, tgdzPaint);

        String changshens = tb.getBottomText_changsheng();
        paint.setColor(changShengColor);
        drawText(canvas, paint, left - textSize * 2, startY - textSize, changshens);
    }

    @Override
    protected void drawTopText(Canvas canvas, TwelveGong.TopTextBean tb, int gPix, int startY, Paint paint) {

        String name = tb.getTopXingDiText_starname();
        // Draws the name at y 20 and ignores the passed startY. The name must be non-null because
        // its length sets where the rows below begin.
        drawVerticalText(canvas, name, gPix, 20, paint);

        // the rows below start under the vertically drawn star name
        startY = textSize * name.length() + blockSpacing + 20;
        String text = tb.getTopXingDiText_wangdu();
        if (TextUtils.isEmpty(text)) {
            text = null;
        }
        if (!DeviceUtils.isEmpty(text)) {
            // Swaps in a local paint only for this row. The startY advance applies only when the
            // row is drawn, so an absent value leaves no gap.
            paint = createPaint(textSize, wangDuColor);
            drawText(canvas, paint, gPix, startY, text);
            startY += textSize + lineSpacing;
        }

        String huaxingName = tb.getTopXingDiText_huaxing();
        if (!DeviceUtils.isEmpty(huaxingName)) {
            drawHuaXing(canvas, huaxingName,
                    huaXingColor, gPix, startY);
        }

        // From here each row advances by textSize + lineSpacing whether or not it was drawn, so
        // each row keeps its slot when earlier ones are empty.
        startY += textSize + lineSpacing;
        String yuanHuaxingName = tb.getTopXingDiText_dahuaxing();
        if (yuanHuaxingName != null) {
            if ((!DeviceUtils.isEmpty(yuanHuaxingName))) {
                drawHuaXing(canvas, yuanHuaxingName,
                        daYunColor, gPix, startY);
            }
        }
        startY += textSize + lineSpacing;

        String lhxName = tb.getTopXingDiText_liuhuaxing();
        if (lhxName != null) {
            if (!DeviceUtils.isEmpty(lhxName)) {
                drawHuaXing(canvas, lhxName, liuNianColor, gPix, startY);
            }
        }
        startY += textSize + lineSpacing;

        String can = tb.getTopXingDiText_liuyuehuaxing();
        if (can != null) {
            if (!DeviceUtils.isEmpty(can)) {
                drawHuaXing(canvas, can, liuYueColor, gPix, startY);
            }
        }


    }

    @Override
    public void drawChart(Canvas canvas) {
        // Layout is computed before the null check, so sizes stay current even when nothing is
        // drawn.
        calculateLayout();

        if (mainData == null && extraData == null) {
            return;
        }

        int width = getChartWidth();
        int height = getChartHeight();
        Rect rect = new Rect(0, 0, width, height);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        RectF rectF = new RectF(0, 0, width, height);
        // The white rounded rectangle with radius 5 is painted first, so drawBackground and the
        // centre detail layer on top of it.
        canvas.drawRoundRect(rectF, 5, 5, paint);

        drawBackground(canvas, rect);

        drawCenterDetail(canvas, 0, 0, width, height,
                (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_left),
                (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_top),
                (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_right),
                (int) resources.getDimension(R.dimen.dp_10), centerContent, false);
    }

    @Override
    public int getGridWidth(int unit) {
        // The unit argument is ignored, and width and height both return gridUnit * 12, so the
        // grid is square.
        return gridUnit * 12;
    }

    @Override
    public int getGridHeight(int unit) {
        return gridUnit * 12;
    }

    @Override
    public void setGoogViewBean(ElreVanLiuYueYunChengBean.GoogViewBean bean) {
        super.setGoogViewBean(bean);
        // bean must be non-null here, because it is dereferenced after the base call.
        if (bean.getMingGongResult() == null) {
            clearData();
        }
    }

    @Override
    public void setData(DataBean dataBean) {
        // The base class receives the bean first, then clearData runs when the bean or its
        // LiuYueYunCheng part is null, so the view never keeps the previous content for such
        // input.
        super.setData(dataBean);
        if (dataBean == null) {
            clearData();
            return;
        }

        if (dataBean.getLiuYueYunCheng() == null) {
            clearData();
        }
    }

    @Override
    public void setTextSize(int textSize) {
        super.setTextSize(textSize);
        huaXingColor = textSize;
        shenGongColor = textSize;
    }
}
