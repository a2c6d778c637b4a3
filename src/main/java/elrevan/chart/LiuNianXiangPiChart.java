/*
 * Draws a chart view that, on each draw, prepares its data, draws nothing when both the left and
 * right beans are null, and otherwise paints a white rounded card, the background and a frame
 * inset by dimension-resource paddings. The text overrides lay out each cell: the top stacks a
 * star name and its marks downward, and the bottom stacks status lines, star lists, three palace
 * names and their labels upward. Column width and row height are both twelve cell sizes. Every row
 * index set through this class is also written into tianGongColor.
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
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuNianXiangPiBean;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.util.DeviceUtils;

public class LiuNianXiangPiChart extends BaseChartView {

    /**
     * Passes -1 and the liuNianXiangPi request type to the base, then re-applies initialRowIndex
     * through the override below so that tianGongColor is set from it too.
     */
    public LiuNianXiangPiChart(Context context, DataBean dataBean, View parentView, int rowIndex) {
        super(context, dataBean, parentView, rowIndex, -1, ElreVanRequestType.liuNianXiangPi);
        setRowIndex(initialRowIndex);
    }

    @Override
    protected void drawBottomText(Canvas canvas, int startx, int starty, int width, int height, int centerWidth,
        int centerHeight, int row_width, int col_height, int margin, TwelveGong.BottomTextBean bottomText) {

        // x_right is the cell's right content edge and y_bottom sits 5 px above the cell's bottom
        // content edge; both anchor the labels further down.
        int x_right = startx + row_width - centerWidth;
        int y_bottom = starty + col_height - centerHeight - 5;

        int x=startx+width;
        int y=y_bottom;

        Paint textPaint = makePaint(textSize, bottomTextColor);
        // y is decremented before each draw, so the three lines stack upward: with textSize 12
        // they land at y_bottom-12, -24 and -36.
        drawTextAligned(canvas, textPaint, x, y-=textSize, bottomText.getBottomText_taisui(),2);
        drawTextAligned(canvas, textPaint, x, y-=textSize, bottomText.getBottomText_liu(),2);
        drawTextAligned(canvas, textPaint, x, y-=textSize, bottomText.getBottomText_boshi(),2);
        // Leaves an extra 10 px gap between the three status lines and the star lists above them.
        y -= 10;

        // Each star from the dayun-getter list goes one textSize higher, in dayunColor; a null
        // list draws nothing and leaves y unchanged.
        List<String> liunian_gongstar = bottomText.getBottomText_dayungongstar();
        if (liunian_gongstar != null) {
            for (int i = 0; i < liunian_gongstar.size(); i++) {
                String star = liunian_gongstar.get(i);
                y -= textSize;
                textPaint.setColor(dayunColor);
                drawTextAligned(canvas, textPaint, x, y, star,2);
            }
        }

        // This list continues stacking above the previous one, in liuNianColor, so its first entry
        // sits one textSize above the last star drawn before it.
        List<String> dayun_gongstar = bottomText.getBottomText_liuniangongstar();
        if (dayun_gongstar != null) {
            for (int i = 0; i < dayun_gongstar.size(); i++) {
                String star = dayun_gongstar.get(i);
                y -= textSize;
                textPaint.setColor(liuNianColor);
                drawTextAligned(canvas, textPaint, x, y, star,2);
            }
        }

        Paint namePaint = makePaint(nameSize, nameColor);
        namePaint.setStyle(Paint.Style.FILL);
        // len is the span of three name glyphs plus three text glyphs, centred in the row:
        // nameSize 20, textSize 12 and row_width 200 give len 96 and start_name_x = x+52.
        int len = nameSize * 3 + textSize * 3;
        int start_name_x = row_width / 2 - len / 2 + x;
        int start_name_y = y_bottom - nameSize;

        String tiangong_name = bottomText.getBottomText_tiangongname();
        drawNameText(canvas, namePaint, tianGongColor, tiangong_name, start_name_x, start_name_y,3);
        String dayun_name = bottomText.getBottomText_dayungongname();
        // Each palace name sits one step of nameSize+20+DEFAULT_SPACING above the one before, so
        // this name is one step up and the next is two steps up.
        drawNameText(canvas, namePaint, dayunColor, dayun_name, start_name_x,start_name_y - nameSize - 20 - DEFAULT_SPACING,3);
        String liuniang_name = bottomText.getBottomText_liuniangongname();
        start_name_y = start_name_y - nameSize - 20 - DEFAULT_SPACING - nameSize - 20 - DEFAULT_SPACING;
        drawNameText(canvas, namePaint, liuNianColor, liuniang_name, start_name_x, start_name_y,3);

        // The label column starts 20 px right of three name glyphs.
        int start_lunar_x = start_name_x + nameSize * 3 + 20;
        int start_lunar_y = start_name_y;

        textPaint.setColor(liuNianColor);
        drawTextAt(canvas, textPaint, start_lunar_x, start_lunar_y, String.valueOf(bottomText.getBottomText_liunian_year()));

        textPaint.setColor(dayunColor);
        // The lm label goes nameSize+20 below the year, which is level with the topmost name; the
        // daXian label goes the same distance lower again.
        start_lunar_y = start_lunar_y + nameSize + 20;

        drawTextAt(canvas, textPaint, start_lunar_x, start_lunar_y, bottomText.getBottomText_lm());

        Paint daxianPaint = makePaint(daXianTextSize, daXianColor);
        String daxianStartEnd = bottomText.getBottomText_daXian();
        drawTextAt(canvas, daxianPaint, start_lunar_x, start_lunar_y + nameSize + 20, daxianStartEnd);

        // tgdz sits one textSize left of x_right and two lines above y_bottom; changsheng then
        // moves one more column left and one line up.
        int bottom_start_x = x_right - textSize;
        int bottom_start_y = y_bottom - textSize * 2;
        Paint bottomTextPaint = makePaint(textSize, dizhiColor);
        drawPlainText(canvas, bottomText.getBottomText_tgdz(), bottom_start_x, bottom_start_y, bottomTextPaint);
        String changsheng = bottomText.getBottomText_changsheng();
        bottom_start_x = x_right - textSize * 2;
        bottom_start_y = bottom_start_y - textSize;
        textPaint.setColor(changShengColor);
        drawTextAt(canvas, textPaint, bottom_start_x, bottom_start_y, changsheng);
    }

    @Override
    protected void drawTopText(Canvas canvas, TwelveGong.TopTextBean topText, int x, int y, Paint textPaint) {
        int start_x=x;
        int start_y=y;
        String text = topText.getTopXingDiText_starname();
        start_y+=5;
        drawPlainText(canvas, text, start_x, start_y, textPaint);
        int len = text.length();
        // The star name advances one textSize per character, so three characters at textSize 12
        // put the next item 5+36+DEFAULT_SPACING below y.
        int start_temp=start_y + len * textSize + DEFAULT_SPACING;

        text = topText.getTopXingDiText_wangdu();
        // An empty wangdu becomes null, and the slot advances only when a wangdu is drawn.
        if (TextUtils.isEmpty(text)) {
            text = null;
        }
        if (!DeviceUtils.isEmpty(text)) {
            drawTextAt(canvas, makePaint(textSize, wangDuColor), start_x, start_temp, text);
            start_temp += textSize + lineSpacing;
        }

        text = topText.getTopXingDiText_huaxing();
        if (!DeviceUtils.isEmpty(text)) {
            // rowIndex is passed as the int argument in the place where the later calls pass a
            // color.
            drawXingText(canvas, text, rowIndex, start_x, start_temp);
        }
        // The slot advances even when nothing was drawn, so each of the last two marks keeps a
        // fixed row.
        start_temp+=textSize + lineSpacing;
        text = topText.getTopXingDiText_dahuaxing();
        if((text!=null)&&(!DeviceUtils.isEmpty(text))){
            drawXingText(canvas, text, dayunColor, start_x, start_temp);
        }
        start_temp+=textSize + lineSpacing;
        text = topText.getTopXingDiText_liuhuaxing();
        if((text!=null)&&(!DeviceUtils.isEmpty(text))){
            drawXingText(canvas, text, liuNianColor, start_x, start_temp);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Data is prepared before the null check, so the check sees the beans it just produced.
        prepareData();

        if ((leftBean == null) && (rightBean == null)) {
            return;
        }

        int width = getChartWidth();// 绘制的宽
        int height = getChartHeight();// 绘制的高
        Rect mMonthRect = new Rect(0, 0, width, height);

        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.WHITE);

        // A white card with 5 px corner radius is painted before the background.
        canvas.drawRoundRect(new RectF(0, 0, width, height), 5, 5, rectPaint);

        drawBackground(canvas, mMonthRect);

        drawFrame(canvas, 0, 0, width, height,
                (int) mResources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_left),
                (int) mResources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_top),
                (int) mResources.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_right),
                (int) mResources.getDimension(R.dimen.dp_12),
                borderPaint, false);
    }

    @Override
    public int getColumnWidth(int width) {
        // The width argument is ignored; only cellSize sets the size.
        return cellSize * 12;
    }

    @Override
    public int getRowHeight(int height) {
        return cellSize * 12;
    }

    @Override
    public void setLeftBean(ElreVanLiuNianXiangPiBean.Left bean) {
        super.setLeftBean(bean);
    }

    @Override
    public void setRowIndex(int rowIndex) {
        super.setRowIndex(rowIndex);
        this.rowIndex = rowIndex;
        // The row index value is also written into tianGongColor, which drawBottomText uses to
        // color the first palace name.
        tianGongColor = rowIndex;
    }
}
