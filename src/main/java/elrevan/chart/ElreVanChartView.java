/*
 * Draws a chart on a 4x4 grid: the twelve outer cells are palaces numbered 0 to 11, running
 * clockwise on screen from the bottom row, and the middle 2x2 block holds the chart's details and
 * a button drawable. drawChart sizes the cells from the view and draws the grid and the selection
 * highlight. When chart data exists it then draws each palace and the centre, which lays out text
 * from the DataBean and draws connector lines for the selected palace. getGongPoint and
 * getGongIndex map palaces to grid cells and back. Touches are clamped to the grid, stored as a
 * palace index in selectedGong and reported to a GongTouchListener; touches inside the button's
 * region are also reported to an OnClickFenXiListener. cellWidth and cellHeight are set only while
 * drawing, so touches before the first draw are ignored.
 */
package elrevan.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;

public class ElreVanChartView extends BaseChartView implements BaseChartView.ChartListener {
    Drawable starDrawable;
    Drawable nameDrawable;
    Drawable ringDrawable;
    Drawable centerDrawable;
    Drawable branchDrawable;
    /**
     * Palace index 0-11 of the last touched cell, or -1 when nothing is selected or a centre cell
     * was touched; drawSelection and drawCenter skip the highlight and the connectors at -1.
     */
    protected int selectedGong = -1;
    protected int lastGong = -1;

    /**
     * Margins only shrink the cell size in drawChart and drawCenter; cell origins are still
     * computed from 0, so non-zero margins leave the spare space at the right and bottom.
     */
    protected int marginLeft = 0;
    protected int marginRight = 0;
    protected int marginTop = 0;
    protected int marginBottom = 0;
    protected int gongSpacing = 0;
    /**
     * Padding of the centre text block; initPaddingAndPaint replaces these defaults with dimension
     * resources, and drawCenter doubles the left one before use.
     */
    protected int detailPaddingBottom = 0;
    protected int detailPaddingTop = 30;
    protected int detailPaddingLeft = 0;
    protected int detailPaddingRight = 0;
    /**
     * Pixel size of one grid cell, a quarter of the view minus margins; both are 0 until the first
     * drawChart, which the touch handlers check.
     */
    protected int cellWidth;
    protected int cellHeight;
    /**
     * When true, the centre omits the name, age and date rows, and the pillar table starts right
     * under the first baseline.
     */
    protected boolean compactMode = false;
    /**
     * Baseline y below the name and date rows, captured on the first centre draw only and kept for
     * later draws.
     */
    int detailStartY = -1;
    protected boolean showDetail = true;
    private GongTouchListener gongListener;
    private OnClickFenXiListener fenXiListener;

    /**
     * Field initializers, including linePaint, run after the super call and before this body, so
     * initPaddingAndPaint can configure that paint; the view registers itself as its own chart
     * listener.
     */
    public ElreVanChartView(Context c, View view, DataBean elrevan, ElreVanRequestType requestType) {
        super(c, view, requestType);
        setChartListener(this);
        setDataBean(elrevan);
        initPaddingAndPaint();
    }

    /**
     * Returns the selected palace, then the palaces four steps back and four steps ahead, then the
     * palace six steps away, each in pixels. For index 0 these are palaces 0, 8, 4 and 6.
     * getGongPoint returns a new Point per call, so adjustPoint can rewrite each one in place.
     */
    private Point[] getNeighbourPoints(int index) {
        int idx1 = wrapIndex(index - 4);
        int idx2 = wrapIndex(index + 4);
        int oppo = wrapIndex(index - 6);// 对宫
        Point[] clasicPoints = new Point[]{getGongPoint(index), getGongPoint(idx1), getGongPoint(idx2), getGongPoint(oppo)};
        adjustPoint(index, clasicPoints[0]);
        adjustPoint(idx1, clasicPoints[1]);
        adjustPoint(idx2, clasicPoints[2]);
        adjustPoint(oppo, clasicPoints[3]);
        return clasicPoints;
    }

    // 将宫位索引规整到0-11
    public static int wrapIndex(int current) {
        // Adding 12 times the absolute value makes a negative input non-negative without changing
        // its remainder mod 12, because -11 is congruent to 1. For example, -4 gives (-4 + 48) %
        // 12 = 8, and 15 gives 195 % 12 = 3.
        return (current + 12 * Math.abs(current)) % 12;
    }

    /**
     * 宫位矩形四周留出3像素, 中心区域占2x2格
     */
    private void setGongRect(int i, int j, RectF clip) {
        // i is the column and j the row; a centre cell expands to the whole block. With 100 px
        // cells, a palace at column 2, row 0 becomes 203,3 to 297,97.
        if (isCenterCell(i, j)) {
            clip.set(cellWidth + 3, cellHeight + 3, 3 * cellWidth - 3, 3 * cellHeight - 3);
        } else {
            clip.set(i * cellWidth + 3, j * cellHeight + 3, i * cellWidth + cellWidth - 3, j * cellHeight + cellHeight - 3);
        }
    }

    /**
     * Reused rectangle for the selection highlight, filled by setGongRect from both touch handlers
     * and from drawSelection.
     */
    private final RectF highlightRect = new RectF();

    /**
     * linePaint keeps Paint's default fill style, so the highlight in drawSelection is a filled
     * rounded rectangle in selectColor until setGridColor replaces the colour.
     */
    private void initPaddingAndPaint() {
        detailPaddingLeft = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_left);
        detailPaddingTop = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_top);
        detailPaddingRight = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_right);
        detailPaddingBottom = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_padding_bottom);

        linePaint.setAntiAlias(true);
        linePaint.setColor(selectColor);
    }


    public static boolean isCenterCell(int i, int j) {// 中军帐外面一圈(12)之外的格子
        // True only for columns 1-2 and rows 1-2, the four cells that drawGrid skips and
        // getGongIndex maps to -1.
        return (i <= 2 && i >= 1 && j >= 1 && j <= 2);
    }

    // 把宫位的格子坐标换算成连线端点的像素坐标
    private void adjustPoint(int index, Point point) {
        // Each endpoint lands on the border of the centre block. Bottom-row palaces use the middle
        // of their top edge, left-column ones the middle of their right edge, top-row ones the
        // middle of their bottom edge, and right-column ones the middle of their left edge. Corner
        // palaces 2, 5, 8 and 11 use the matching corner of the centre. For palace 7 at cell (2,0)
        // with 100 px cells, the point is (250, 100).
        switch (index) {
            case 0:
            case 1:
                point.x = point.x * cellWidth + cellWidth / 2;
                point.y = point.y * cellHeight;
                break;
            case 2:
                point.x = cellWidth * 1;
                point.y = point.y * cellHeight;
                break;
            case 3:
            case 4:
                point.x = (point.x + 1) * cellWidth;
                point.y = point.y * cellHeight + cellHeight / 2;
                break;
            case 5:
                point.x = cellWidth * 1;
                point.y = cellHeight * 1;
                break;
            case 6:
            case 7:
                point.x = point.x * cellWidth + cellWidth / 2;
                point.y = (point.y + 1) * cellHeight;
                break;
            case 8:
                point.x = point.x * cellWidth;
                point.y = cellHeight * 1;
                break;
            case 9:
            case 10:
                point.x = point.x * cellWidth;
                point.y = point.y * cellHeight + cellHeight / 2;
                break;
            case 11:
                point.x = point.x * cellWidth;
                point.y = point.y * cellHeight;
                break;
        }
    }

    /**
     * drawChart calls this before drawGong, so the highlight sits under the palace contents.
     */
    protected void drawSelection(Canvas canvas, int w, int h) {
        if (selectedGong != -1) {
            Point p = getGongPoint(selectedGong);
            setGongRect(p.x, p.y, highlightRect);
            canvas.drawRoundRect(highlightRect, 5, 5, linePaint);
        }
        if (centerBackground != null) {
            // getGongPoint(-1) gives the centre block's top-left cell (1,1); the background fills
            // the 2x2 block inset by 1 px on each side.
            Point p = getGongPoint(-1);
            int l = p.x * cellWidth;
            int t = p.y * cellHeight;
            Rect rc = new Rect(l + 1, t + 1, l + 2 * cellWidth - 1, t + 2 * cellHeight - 1);
            centerBackground.setBounds(rc);
            centerBackground.draw(canvas);
        }
    }

    /**
     * 绘制选中宫位与相关宫位之间的连线
     */
    protected void drawConnectors(Canvas c, int selectedGong) {
        // Draws lines from the selected palace to each of the other three, plus one line between
        // the two palaces four steps away, forming a triangle with a line to the opposite palace.
        // Alpha 48 of 255 keeps them faint over the centre text.
        Point[] points = getNeighbourPoints(selectedGong);
        // This local Paint shadows the linePaint field, so the highlight paint's colour is left
        // unchanged.
        Paint linePaint = new Paint();
        linePaint.setColor(connectorColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3f);
        linePaint.setAlpha(48);
        c.drawLine(points[0].x, points[0].y, points[1].x, points[1].y, linePaint);
        c.drawLine(points[0].x, points[0].y, points[2].x, points[2].y, linePaint);
        c.drawLine(points[0].x, points[0].y, points[3].x, points[3].y, linePaint);
        c.drawLine(points[1].x, points[1].y, points[2].x, points[2].y, linePaint);
    }

    protected void drawCenter(Canvas c, int width, int height) {
        // Recomputes the cell sizes the same way drawChart does, then draws the centre text;
        // connectors are drawn after it so they sit on top.
        cellHeight = (height - marginTop - marginBottom) / 4;
        cellWidth = (width - marginLeft - marginRight) / 4;
        drawCenterDetails(c, detailPaddingLeft * 2, detailPaddingTop, detailPaddingRight, detailPaddingBottom);
        if (selectedGong != -1) {// 连线
            drawConnectors(c, selectedGong);
        }
    }

    protected void drawCenterDrawable(Canvas c, int width, int height) {
        // Places the drawable at its intrinsic size, centred in a width by height box starting at
        // the origin.
        if (centerDrawable != null) {// 中心的背景
            int w = centerDrawable.getIntrinsicWidth();
            int h = centerDrawable.getIntrinsicHeight();
            int l = (width - w) / 2;
            int t = (height - h) / 2;
            int r = l + w;
            int b = t + h;
            centerDrawable.setBounds(l, t, r, b);
            centerDrawable.draw(c);

            // The rectangle is stored as touchRegion, which handleTouch tests; the path is drawn
            // in a fully transparent colour, so nothing visible is added. touchRegion stays null
            // until this runs with a drawable set.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#00000000"));
            paint.setStyle(Paint.Style.FILL);
            Path path = new Path();
            RectF f = new RectF(l, t, r, b);
            path.addRect(f, Path.Direction.CW);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            int left = (int) bounds.left;
            int top = (int) bounds.top;
            int right = (int) bounds.right;
            int bottom = (int) bounds.bottom;
            Region clip = new Region(left, top, right, bottom);
            touchRegion = new Region();
            touchRegion.setPath(path, clip);
            c.drawPath(path, paint);
        }
    }

    protected void drawGong(Canvas c, int index) {
        Point p = getGongPoint(index);
        int l = 0, t = 0;
        // This origin is used only when getGongPoint returns null, which drawChart's indices 0-11
        // never produce.
        l = cellWidth;
        t = cellHeight;
        if (p != null) {
            l = p.x * cellWidth;
            t = p.y * cellHeight;
        }

        // Palace paddings are read from resources on every call and shadow the centre-detail
        // fields of the same names.
        int detailPaddingBottom = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_gong_padding_bottom);
        int detailPaddingTop = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_gong_padding_top);
        int detailPaddingLeft = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_gong_padding_left);
        int detailPaddingRight = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_gong_padding_right);

        // The main part gets no bottom padding, the detail part no padding at all and the bottom
        // part no top padding.
        drawGongMain(c, l, t, cellWidth, cellHeight, detailPaddingLeft, detailPaddingTop, detailPaddingRight, 0, gongList.get(index));
        if (isShowDetail()) {
            drawGongDetail(c, l, t, cellWidth, cellHeight, 0, 0, 0, 0, index, gongList.get(index));
        }
        drawGongBottom(c, l, t, detailPaddingLeft, 0, detailPaddingRight, detailPaddingBottom, cellWidth, cellHeight, index, gongList.get(index));
    }

    @Override
    public void selectCell(int cellWidth, int cellHeight, int i, int j) {
        // The zero check avoids integer division by zero before the first draw. i and j are pixel
        // coordinates, divided by the cell size and clamped, so x = 4*cellWidth still maps to
        // column 3.
        if (cellWidth == 0 || cellHeight == 0) {
            return;
        }
        Point p = clampToGrid(i / cellWidth, j / cellHeight);
        touchCol = p.x;
        touchRow = p.y;
        this.selectedGong = getGongIndex(touchCol, touchRow);
        setGongRect(touchCol, touchRow, highlightRect);
        // Like handleTouch, this records the palace, notifies the listener and redraws, but it
        // does not test the centre button; afterwards it removes this view as chart listener.
        notifyGongTouched(selectedGong);
        refresh();
        setChartListener(null);
    }

    /**
     * Strokes a w by h rounded outline (5 px corner radius) in borderColor at (l, t), using a new
     * Paint each call.
     */
    protected void drawGridCell(Canvas canvas, int l, int t, int w, int h) {
        RectF rectF = new RectF();
        rectF.set(l, t, w + l, h + t);
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, 5, 5, paint);
    }

    @Override
    public void drawChart(Canvas c) {
        // Cell sizes come first because every later step uses them. The grid and highlight are
        // drawn before the palaces so text sits over them. When both mainData and altData are
        // null, only the empty grid and selection appear.
        beforeDraw();
        int width = getWidth();
        int height = getHeight();
        cellHeight = (height - marginTop - marginBottom) / 4;
        cellWidth = (width - marginLeft - marginRight) / 4;
        drawGrid(c, width, height);
        drawSelection(c, width, height);
        if (mainData == null && altData == null) {
            return;
        }
        for (int i = 0; i < 12; i++) {
            drawGong(c, i);
        }
        drawCenter(c, width, height);
    }

    protected void drawStarDrawable(Canvas canvas, int w, int h) {
        // 星星
        if (starDrawable != null) {
            // Centres the star at its intrinsic size in a w by h box at the canvas origin; nothing
            // is drawn when no star is set.
            int sw = starDrawable.getIntrinsicWidth();
            int sh = starDrawable.getIntrinsicHeight();
            int sl = (w - sw) / 2;
            int st = (h - sh) / 2;
            starDrawable.setBounds(sl, st, sl + sw, st + sh);
            starDrawable.draw(canvas);
        }
    }

    protected void drawBranchDrawable(Canvas canvas, int w, int h) {
        // Same centring as drawStarDrawable, for the branch drawable.
        if (branchDrawable != null) {
            int bw = branchDrawable.getIntrinsicWidth();
            int bh = branchDrawable.getIntrinsicHeight();
            int bl = (w - bw) / 2;
            int bt = (h - bh) / 2;
            branchDrawable.setBounds(bl, bt, bl + bw, bt + bh);
            branchDrawable.draw(canvas);
        }
    }

    /**
     * 绘制中心区域的命盘详细信息
     */
    protected void drawCenterDetails(Canvas c, int paddingLeft, int top, int paddingRight, int paddingBottom) {

        Resources resource = context.getResources();
        int titleColor = titleTextColor;
        int valueColor = valueTextColor;
        int currentYunColor = yunTextColor;

        // The text box is the centre block shrunk by the given paddings. With 100 px cells and
        // paddings 40, 20, 10 and 10, it runs from x 140 to 290 and y 120 to 290.
        Point p = getGongPoint(-1);
        int paddingL = p.x * cellWidth + paddingLeft;
        int paddingT = p.y * cellHeight + top;
        int paddingR = p.x * cellWidth + 2 * cellWidth - paddingRight;
        int paddingB = p.y * cellHeight + 2 * cellHeight - paddingBottom;
        int fontMargin = (int) res.getDimension(R.dimen.elrevan_plug_mingpan_center_detail_font_margin);
        int fontSize = (int) resource.getDimension(R.dimen.elrevan_plug_mingpan_detail_fontsize);
        Drawable ico = nameDrawable;
        int t = paddingT + fontSize + textOffsetY;
        // The name icon is right-aligned: its left edge is paddingR minus its width, and its top
        // is paddingT.
        if (ico != null) {
            int iw = ico.getIntrinsicWidth();
            int ih = ico.getIntrinsicHeight();
            int il = paddingR - paddingL - iw + paddingL;
            ico.setBounds(il, paddingT, il + iw, paddingT + ih);
            ico.draw(c);
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        // 不论节气四柱
        String bulunjieqi_value_1 = dataBean.getBulunjieqi_value_1();
        String bulunjieqi_value_2 = dataBean.getBulunjieqi_value_2();
        String b1 = ""; // 第一柱
        String b2 = ""; // 第二柱
        String b3 = ""; // 第三柱
        String b4 = ""; // 第四柱
        // Each pillar pairs character i of the first string with character i of the second, and
        // only the first four positions are kept. Both strings need at least four characters, and
        // the second must be at least as long as the first, because charAt(0) and charAt(1) of
        // every pillar are read below; otherwise StringIndexOutOfBoundsException is thrown.
        for (int i = 0; i < bulunjieqi_value_1.length(); i++) {
            char c1 = bulunjieqi_value_1.charAt(i);
            char c2 = bulunjieqi_value_2.charAt(i);
            if (i == 0) {
                b1 = String.valueOf(c1) + String.valueOf(c2);
            }
            if (i == 1) {
                b2 = String.valueOf(c1) + String.valueOf(c2);
            }
            if (i == 2) {
                b3 = String.valueOf(c1) + String.valueOf(c2);
            }
            if (i == 3) {
                b4 = String.valueOf(c1) + String.valueOf(c2);
            }
        }
        // 这是节气四柱
        String jieqisizhu_value_1 = dataBean.getJieqisizhu_value_1();
        String jieqisizhu_value_2 = dataBean.getJieqisizhu_value_2();
        String sjb2 = ""; // 这是四柱二柱
        String sjb3 = ""; // 这是四柱三柱
        String sjb1 = ""; // 这是四柱一柱
        String sjb4 = ""; // 这是四柱四柱
        // Same pairing and length rule for the second table.
        for (int i = 0; i < jieqisizhu_value_1.length(); i++) {
            char c1 = jieqisizhu_value_1.charAt(i);
            char c2 = jieqisizhu_value_2.charAt(i);
            if (i == 0) {
                sjb1 = String.valueOf(c1) + String.valueOf(c2);
            }
            if (i == 1) {
                sjb2 = String.valueOf(c1) + String.valueOf(c2);
            }
            if (i == 2) {
                sjb3 = String.valueOf(c1) + String.valueOf(c2);
            }
            if (i == 3) {
                sjb4 = String.valueOf(c1) + String.valueOf(c2);
            }
        }
        String yingyan = dataBean.getYingyan();
        String name = resource.getString(R.string.elrevan_plug_mingpan_detail_name);
        String name_value = dataBean.getName_value();
        String age = resource.getString(R.string.elrevan_plug_mingpan_detail_age);
        String calendar = dataBean.getCalendar();
        // Spaces are removed before the width measurement and wrapping below.
        calendar = calendar.replaceAll(" ", "");
        String lunarCal = dataBean.getLunarStr();
        lunarCal = lunarCal.replaceAll(" ", "");

        String bulunjieqi = resource.getString(R.string.elrevan_plug_mingpan_detail_bulunjieqi);
        String jieqisizhu = resource.getString(R.string.elrevan_plug_mingpan_detail_jieqisizhu);

        String baziheng = resource.getString(R.string.elrevan_plug_mingpan_detail_bazi0);
        // The first row takes the first character of each pillar, which comes from the first
        // string, and the second row takes the second character, which comes from the second
        // string. Both are formatted through the same four-argument resource.
        String baziheng1 = resource.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(b1.charAt(0)), String.valueOf(b2.charAt(0)), String.valueOf(b3.charAt(0)), String.valueOf(b4.charAt(0)));
        String baziheng2 = resource.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(b1.charAt(1)), String.valueOf(b2.charAt(1)), String.valueOf(b3.charAt(1)), String.valueOf(b4.charAt(1)));
        String jb1 = resource.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(sjb1.charAt(0)), String.valueOf(sjb2.charAt(0)), String.valueOf(sjb3.charAt(0)), String.valueOf(sjb4.charAt(0)));
        String jb2 = resource.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(sjb1.charAt(1)), String.valueOf(sjb2.charAt(1)), String.valueOf(sjb3.charAt(1)), String.valueOf(sjb4.charAt(1)));

        // 盘类
        String panleiTag = resource.getString(R.string.elrevan_plug_mingpan_detail_panlei_tag);
        String panleiString = resource.getString(R.string.elrevan_plug_mingpan_detail_panlei);
        // 命主
        String mingzhustring = resource.getString(R.string.elrevan_plug_mingpan_detail_mingzhu_tag);
        String mingzhu_value = dataBean.getMingzhu_value();
        // 命局
        String mingjustring = resource.getString(R.string.elrevan_plug_mingpan_detail_mingju_tag);
        String mingjustring_value = dataBean.getMingju_value();
        // 身主
        String shengzhustring = resource.getString(R.string.elrevan_plug_mingpan_detail_shengzhu_tag);
        String shengzhustring_value = dataBean.getShengzhu_value();
        // 子年斗君
        String sanhe3 = resource.getString(R.string.elrevan_plug_mingpan_detail_ziniandoujun);
        String sanhe3_value = dataBean.getZiniandoujun_value();
        // Subtracting top undoes the padding added into t, so the first baseline is the block's
        // top plus fontSize plus textOffsetY; paddingTBU then tracks the baseline of the current
        // row.
        int paddingT2 = t - top;
        int paddingTBU = paddingT2;

        if (!compactMode) {
            drawText(c, name, -1, paint, paddingL, paddingT2);
            drawText(c, name_value, valueColor, paint, (int) (paddingL + paint.measureText(name)), paddingT2);
            paddingTBU = paddingT2 + fontSize + fontMargin;
            drawText(c, age, -1, paint, paddingL, paddingTBU);
            int ageValuePaddingL = (int) (paddingL + paint.measureText(age));
            drawText(c, String.valueOf(dataBean.getAge_value()), Color.RED, paint, ageValuePaddingL, paddingTBU);
            // The yingyan text starts after the age value, reserving as much width for the value
            // as the age label takes, plus fontMargin.
            int yingyanPaddingL = ageValuePaddingL + (int) paint.measureText(age) + fontMargin;
            drawText(c, yingyan, -8892476, paint, yingyanPaddingL, paddingTBU);
            paddingTBU = paddingTBU + fontSize + fontMargin;
            // 太长则折成两行
            float calendarLength = paint.measureText(calendar);
            float ageLength = paint.measureText(age);
            // When the date is wider than the box, overlen estimates how many characters move to a
            // second line, assuming each is about fontSize wide and adding one fontSize to round
            // up. Width 330, left 20, right 300 and size 30 give (330+20-300+30)/30 = 2. The
            // second line is indented by the age label's width.
            if (calendarLength + paddingL > paddingR) {
                int overlen = (int) ((calendarLength + paddingL - paddingR + fontSize) / fontSize);
                String calendar1 = calendar.substring(0, calendar.length() - overlen);
                String calendar2 = calendar.substring(calendar1.length(), calendar.length());
                drawText(c, calendar1, -1, paint, paddingL, paddingTBU);
                paddingTBU += fontSize;
                drawText(c, calendar2, -1, paint, (int) (paddingL + ageLength), paddingTBU);
            } else {
                drawText(c, calendar, -1, paint, paddingL, paddingTBU);
            }
            paddingTBU = paddingTBU + fontSize + fontMargin;

            float lunarLength = paint.measureText(lunarCal);
            // The lunar date wraps by the same estimate and indent as the calendar line.
            if (lunarLength + paddingL > paddingR) {
                int overlen = (int) ((lunarLength + paddingL - paddingR + fontSize) / fontSize);
                String year1 = lunarCal.substring(0, lunarCal.length() - overlen);
                String year2 = lunarCal.substring(year1.length(), lunarCal.length());
                drawText(c, year1, -1, paint, paddingL, paddingTBU);
                paddingTBU += fontSize;
                drawText(c, year2, -1, paint, (int) (paddingL + ageLength), paddingTBU);
            } else {
                drawText(c, lunarCal, -1, paint, paddingL, paddingTBU);
            }
        }

        if (detailStartY == -1) {
            detailStartY = paddingTBU;
        }
        // The pillar table starts one row plus sectionSpacing below the last row drawn; in compact
        // mode that is the first baseline.
        int paddingTJP = paddingTBU + fontSize + fontMargin + sectionSpacing;

        // 不论节气与节气四柱两列的标题底框
        int subL = (paddingR - paddingL) / 2;
        int tagw = (int) paint.measureText(baziheng);
        int tagh = (int) paint.measureText(bulunjieqi);
        Paint mpaint = new Paint(paint);
        mpaint.setColor(0x22D2B4E6);
        mpaint.setStyle(Paint.Style.FILL);
        Paint mpaint1 = new Paint(paint);
        mpaint1.setColor(0x22D2B4E6);
        mpaint1.setStyle(Paint.Style.STROKE);

        Rect rect = new Rect((subL - tagw) / 2 + paddingL - 5, paddingTJP - 5, (subL - tagw) / 2 + paddingL + tagw + 5, paddingTJP + tagh + 5);
        c.drawRect(rect, mpaint);
        c.drawRect(rect, mpaint1);
        // Shifting left by subL and restoring the same width (tagw + 10) puts the second box in
        // the right column.
        rect.left += subL;
        rect.right = rect.left + tagw + 10;
        c.drawRect(rect, mpaint);
        c.drawRect(rect, mpaint1);


        // Titles and rows are centred in the left half, and the right column reuses the same x
        // plus subL.
        int leftBulunJiqi = paddingL + (subL - (int) paint.measureText(bulunjieqi)) / 2;
        drawText(c, bulunjieqi, titleColor, paint, leftBulunJiqi, paddingTJP);
        drawText(c, jieqisizhu, valueColor, paint, leftBulunJiqi + subL, paddingTJP);

        paddingTJP += fontSize;
        leftBulunJiqi = paddingL + (subL - (int) paint.measureText(baziheng)) / 2;
        // 第一行
        drawText(c, baziheng, -1, paint, leftBulunJiqi, paddingTJP);
        drawText(c, baziheng, -1, paint, leftBulunJiqi + subL, paddingTJP);

        paddingTJP += fontSize;
        leftBulunJiqi = paddingL + (subL - (int) paint.measureText(baziheng)) / 2;
        // 第二行
        drawText(c, baziheng1, currentYunColor, paint, leftBulunJiqi, paddingTJP);
        drawText(c, jb1, currentYunColor, paint, leftBulunJiqi + subL, paddingTJP);

        paddingTJP += fontSize;
        leftBulunJiqi = paddingL + (subL - (int) paint.measureText(baziheng)) / 2;
        // 第三行
        drawText(c, baziheng2, currentYunColor, paint, leftBulunJiqi, paddingTJP);
        drawText(c, jb2, currentYunColor, paint, leftBulunJiqi + subL, paddingTJP);

        // 盘类
        paddingTJP += fontSize + fontMargin + sectionSpacing;
        drawText(c, panleiTag, -1, paint, paddingL, paddingTJP);
        drawText(c, panleiString, -8496956, paint, (int) (paddingL + paint.measureText(panleiTag)), paddingTJP);

        paddingTJP += fontSize + fontMargin;
        // Each check stops drawing once the next baseline would fall below paddingB, so a short
        // centre block drops the trailing rows.
        if (paddingTJP > paddingB) {
            return;
        }
        drawText(c, mingjustring, -1, paint, paddingL, paddingTJP);
        drawText(c, mingjustring_value, titleColor, paint, (int) (paddingL + paint.measureText(mingjustring)), paddingTJP);

        paddingTJP += fontSize + fontMargin;
        if (paddingTJP > paddingB) {
            return;
        }
        // subL2 is the x of the right-hand items: two thirds of paddingR plus one and a half font
        // sizes, with integer division at each step. paddingR 600 and fontSize 30 give 400 + 45 =
        // 445.
        int subL2 = paddingR / 3 * 2 + fontSize / 2 * 3;
        drawText(c, mingzhustring, -1, paint, subL2, paddingTJP - (fontSize + fontMargin));
        drawText(c, mingzhu_value, valueColor, paint, (int) (subL2 + paint.measureText(mingzhustring)), paddingTJP - (fontSize + fontMargin));
        if (paddingTJP > paddingB) {
            return;
        }
        drawText(c, sanhe3, -1, paint, paddingL, paddingTJP);
        drawText(c, sanhe3_value, valueColor, paint, (int) (paddingL + paint.measureText(sanhe3)), paddingTJP);

        paddingTJP += fontSize + fontMargin;
        if (paddingTJP > paddingB) {
            return;
        }
        drawText(c, shengzhustring, -1, paint, subL2, paddingTJP - (fontSize + fontMargin));
        drawText(c, shengzhustring_value, valueColor, paint, (int) (subL2 + paint.measureText(shengzhustring)), paddingTJP - (fontSize + fontMargin));

        // 大运流年
        int cylicalSize = (int) resource.getDimension(R.dimen.elrevan_plug_mingpan_dayun_fontsize);
        int nianmingSize = (int) resource.getDimension(R.dimen.elrevan_plug_mingpan_shishen_fontsize);
        resource.getDimension(R.dimen.elrevan_plug_divider);

        int c1 = this.cyclicalColor;

        Paint paintCL = new Paint(paint);
        paintCL.setColor(c1);
        paintCL.setTextSize(nianmingSize);
        paintCL.setTextSize(cylicalSize);
        dataBean.getCylicalYears();
        paintCL.setTextSize(nianmingSize);

        // The button is centred across the view width with its bottom on paddingB. A box height of
        // 2*top1 + ih makes drawCenterDrawable's top, (height - ih)/2, equal top1. For example,
        // paddingB 600 and ih 80 give top 520 and bottom 600.
        if (centerDrawable != null) {// 中心的背景
            int top1 = paddingB - centerDrawable.getIntrinsicHeight();
            int height = top1 * 2;
            height = height + centerDrawable.getIntrinsicHeight();
            drawCenterDrawable(c, getWidth(), height);
        }
    }

    /**
     * Inverse of getGongPoint for the outer cells; the four centre cells and anything off the 4x4
     * grid return -1, which clears the selection.
     */
    public int getGongIndex(int col, int row) {

        if (col == 0 && row == 0) {
            return 5;
        } else if (col == 1 && row == 0) {
            return 6;

        } else if (col == 2 && row == 0) {
            return 7;

        } else if (col == 3 && row == 0) {
            return 8;

        } else if (col == 0 && row == 1) {
            return 4;

        } else if (col == 3 && row == 1) {
            return 9;
        } else if (col == 0 && row == 2) {
            return 3;
        } else if (col == 3 && row == 2) {
            return 10;

        } else if (col == 0 && row == 3) {
            return 2;
        } else if (col == 1 && row == 3) {
            return 1;
        } else if (col == 2 && row == 3) {
            return 0;
        } else if (col == 3 && row == 3) {
            return 11;
        }

        return -1;
    }

    /**
     * Grid column and row of the last touch, after clamping.
     */
    private int touchCol;
    private int touchRow;
    private Paint linePaint = new Paint();
    private Region touchRegion;

    /**
     * Returns the grid column x and row y of a palace. Palace 0 is the bottom row's third cell,
     * and the numbers run clockwise on screen through the left column, top row and right column to
     * 11 in the bottom-right corner. -1 gives the centre block's top-left cell, and any other
     * value gives null. A new Point is returned each call, so callers may modify it.
     */
    public Point getGongPoint(int gong) {
        Point p = new Point();
        switch (gong) {
            case 0:
                p.x = 2;
                p.y = 3;
                break;
            case 1:
                p.x = 1;
                p.y = 3;
                break;
            case 2:
                p.x = 0;
                p.y = 3;
                break;
            case 3:
                p.x = 0;
                p.y = 2;
                break;
            case 4:
                p.x = 0;
                p.y = 1;
                break;
            case 5:
                p.x = 0;
                p.y = 0;
                break;
            case 6:
                p.x = 1;
                p.y = 0;
                break;
            case 7:
                p.x = 2;
                p.y = 0;
                break;
            case 8:
                p.x = 3;
                p.y = 0;
                break;
            case 9:
                p.x = 3;
                p.y = 1;
                break;
            case 10:
                p.x = 3;
                p.y = 2;
                break;
            case 11:
                p.x = 3;
                p.y = 3;
                break;
            case -1:
                p.x = 1;
                p.y = 1;
                break;
            default:
                return null;
        }
        return p;
    }

    @Override
    public int getBranchOffset(int branch) {
        // Returns -1 for every branch.
        return -1;
    }

    public Point clampToGrid(int gridX, int gridY) {
        // Limits both cell coordinates to 0-3, so touches in the margins or at the far edge pick
        // the nearest row or column; (-1, 5) becomes (0, 3).
        Point p = new Point();
        p.x = Math.min(Math.max(gridX, 0), 3);
        p.y = Math.min(Math.max(gridY, 0), 3);
        return p;
    }


    @Override
    public int getMonthOffset(int gong) {
        // Returns -1 for every palace.
        return -1;
    }


    public boolean isShowDetail() {
        return showDetail;
    }

    /**
     * Pixel rectangles of the twelve outer cells in row-major grid order, not palace order,
     * rebuilt by each drawGrid.
     */
    private List<Rect> gongRects = new ArrayList<Rect>();

    public void drawGrid(Canvas canvas, int width, int height) {
        int cellWidth = this.cellWidth;
        int cellHeight = this.cellHeight;
        // Outlines the centre block first as one 2x2 cell. The loop then walks the 16 cells of the
        // 4x4 grid row by row and skips indices 5, 6, 9 and 10, which are the centre. Index 7, for
        // example, gives top cellHeight and left 3*cellWidth.
        drawGridCell(canvas, cellWidth, cellHeight, 2 * cellWidth, cellHeight * 2);
        gongRects.clear();
        for (int i = 0; i < 16; i++) {
            if (i == 5 || i == 6 || i == 9 || i == 10) {
                continue;
            }
            int top = i / 4 * cellHeight;
            int left = i % 4 * cellWidth;
            drawGridCell(canvas, left, top, cellWidth, cellHeight);
            gongRects.add(new Rect(left, top, left + cellWidth, top + cellHeight));
        }
    }

    @Override
    public void onTouchStart(MotionEvent event) {
        super.onTouchStart(event);
    }

    /** A tap on the centre's analysis button (the centre drawable) asks its listener for the whole chart's reading. */
    public void onCenterTouched() {
        if (fenXiListener != null) {
            fenXiListener.onClickFenXi();
        }
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // The zero check skips touches until drawChart has set the cell sizes. Float division
        // keeps sub-cell precision until the cast truncates to a cell.
        if (cellWidth == 0 || cellHeight == 0) {
            return;
        }
        Point point = clampToGrid((int) (event.getX() / cellWidth), (int) (event.getY() / cellHeight));
        touchCol = point.x;
        touchRow = point.y;
        // Every touch updates selectedGong first, including a touch on the centre button, which
        // yields -1. A hit inside touchRegion, tested in raw view coordinates, then also calls
        // onCenterTouched.
        this.selectedGong = getGongIndex(touchCol, touchRow);
        setGongRect(touchCol, touchRow, highlightRect);
        notifyGongTouched(selectedGong);
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (touchRegion != null && touchRegion.contains(x, y)) {
            onCenterTouched();
        }
        refresh();
    }

    /** The twelve palaces' cells on the view, palace 0 (子) first; empty before the view is laid out. */
    public List<Rect> getGongRects() {
        List<Rect> rects = new ArrayList<>();
        // Cells here are a quarter of the view each and ignore margins, so they match the drawn
        // cells only when all margins are 0; zero width or height gives an empty list.
        int w = getWidth() / 4;
        int h = getHeight() / 4;
        if (w <= 0 || h <= 0) return rects;
        for (int gong = 0; gong < 12; gong++) {
            Point p = getGongPoint(gong);
            rects.add(new Rect(p.x * w, p.y * h, (p.x + 1) * w, (p.y + 1) * h));
        }
        return rects;
    }

    /**
     * Passes the palace index, including -1 for centre cells, to the listener when one is set.
     */
    public void notifyGongTouched(int selectedGong) {
        if (gongListener != null) {
            gongListener.onTouchGong(selectedGong);
        }
    }

    @Override
    public void setGridColor(int gridColor) {
        super.setGridColor(gridColor);
        linePaint.setColor(gridColor);
        refresh();
    }

    /**
     * Takes effect on the next draw; no refresh is requested here.
     */
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setStarDrawable(Drawable starDrawable) {
        this.starDrawable = starDrawable;
    }

    public void setGongListener(GongTouchListener gongListener) {
        this.gongListener = gongListener;
    }

    public void setBranchDrawable(Drawable branchDrawable) {
        this.branchDrawable = branchDrawable;
    }

    public void setNameDrawable(Drawable nameDrawable) {
        this.nameDrawable = nameDrawable;
    }

    public void setRingDrawable(Drawable ringDrawable) {
        this.ringDrawable = ringDrawable;
    }

    /** The analysis button drawn at the foot of the centre. */
    public void setFenXiButtonDrawable(Drawable drawable) {
        // Stored as centerDrawable, which drawCenterDetails positions and drawCenterDrawable turns
        // into the touch region.
        this.centerDrawable = drawable;
        refresh();
    }

    public void setOnClickFenXiListener(OnClickFenXiListener listener) {
        this.fenXiListener = listener;
    }

    /**
     * Implemented by callers that react to a tap on the centre button; handleTouch reaches it
     * through onCenterTouched.
     */
    public interface OnClickFenXiListener {
        void onClickFenXi();
    }

    /**
     * Receives each touched palace index 0-11, or -1 when a centre cell is touched.
     */
    public interface GongTouchListener {
        void onTouchGong(int selectedGong);
    }
}
