package elrevan.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuNianXiangPiBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuYueYunChengBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanKanBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.TwelveGong;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;

/**
 * The Ziwei chart's drawing, which its view (MingPanView) hands its canvas and taps to: the twelve palaces of the
 * chart that the request type picks from the reply (birth chart, year, month or day chart) on a 4x4 grid around
 * the centre, each palace with its stars and their transformations on top and its name, stem-branch and ten-year
 * span below. Made with a palace reading, it draws the small chart of that reading: every palace's name, the read
 * palace highlighted and joined to its three related palaces. The year and month charts draw palace by palace:
 * drawChart lays the twelve palaces over drawBackground with drawFrame, which hands each palace's stars to
 * drawGongMain (one star at a time to drawTopText) and its foot to drawGongBottom.
 */
public class BaseChartView {

    /** Told of a tap at (x, y) on the grid of cells of the given size. */
    public interface ChartListener {
        void selectCell(int cellWidth, int cellHeight, int x, int y);
    }

    /** The grid cell (column, row) of palaces 0-11, counted from the bottom row's 子 cell anticlockwise; -1 the centre. */
    private static final int[][] CELLS = {{2, 3}, {1, 3}, {0, 3}, {0, 2}, {0, 1}, {0, 0}, {1, 0}, {2, 0}, {3, 0}, {3, 1}, {3, 2}, {3, 3}};

    protected final Context context;
    protected final Resources res;
    /** The same resources under the names the year's and the month's charts read them by. */
    protected final Resources mResources;
    protected final Resources resources;
    protected final View view;
    protected final ElreVanRequestType requestType;
    protected DataBean data;
    /** The centre texts of the chart shown. */
    protected ElreVanMingPanKanBean.CenterText dataBean = new ElreVanMingPanKanBean.CenterText();
    protected List<TwelveGong> gongList = new ArrayList<>();
    /** The chart shown and, for a palace reading or a year's or month's field, the reading. */
    protected Object mainData;
    protected Object altData;
    /** mainData and altData under the names the year's (rightBean, leftBean) and the month's (extraData) charts read. */
    protected Object rightBean;
    protected Object leftBean;
    protected Object extraData;
    protected int rowIndex;
    protected int initialRowIndex;
    /** The row index the chart was made with, as the month's reading chart takes it for its layers' colour. */
    protected int themeColor;

    protected int selectColor = 0xFF7E58C5;
    protected int connectorColor = 0xFFE04F4C;
    protected int borderColor = 0xFFD2C4EA;
    protected int gongNameBgColor = 0xFFEDE5F8;
    protected int siHuaBgColor = 0xFFE04F4C;
    protected int titleTextColor = 0xFF7E58C5;
    protected int valueTextColor = 0xFF333333;
    protected int yunTextColor = 0xFFE08A00;
    protected int cyclicalColor = 0xFF888888;
    protected int textColor = 0xFF333333;
    protected Drawable centerBackground;
    public int textSize = 24;
    /** Set text sizes of the minor details and of the main text; 0 sizes them to the cells. */
    protected int smallTextSize;
    protected int largeTextSize;
    protected int textOffsetY = 4;
    protected int sectionSpacing = 8;
    /** The year and month charts: a twelfth of the chart's side, the palace names' size, the spans' size, gaps. */
    protected int cellSize = 1;
    protected int gongTextSize = 16;
    protected int daXianTextSize = 12;
    protected int blockSpacing = 6;
    protected int lineSpacing = 2;
    /** cellSize, gongTextSize and blockSpacing under the names the month's (gridUnit) and the year's charts read. */
    protected int gridUnit = 1;
    protected int nameSize = 16;
    protected static final int DEFAULT_SPACING = 6;
    /** Colours of the year and month charts: the palace's minor gods, the birth, ten-year, year and month layers. */
    protected int bottomTextColor = 0xFF888888;
    protected int gongTextColor = 0xFFFFFFFF;
    protected int tianGongColor = 0xFF7E58C5;
    protected int huaXingColor = 0xFFE04F4C;
    protected int daYunColor = 0xFF2E7D32;
    protected int liuNianColor = 0xFF1565C0;
    protected int liuYueColor = 0xFFE08A00;
    protected int daXianColor = 0xFF555555;
    protected int ganZhiColor = 0xFF333333;
    protected int changShengColor = 0xFF8D6E63;
    protected int wangDuColor = 0xFF888888;
    /** Some of these colours under the names the year's and the month's charts read them by. */
    protected int mingGongStarColor = 0xFF888888;
    protected int nameColor = 0xFFFFFFFF;
    protected int shenGongColor = 0xFF7E58C5;
    protected int dayunColor = 0xFF2E7D32;
    protected int dizhiColor = 0xFF333333;
    /** The palaces' frames of the year and month charts (centerContent, as the month's chart names them). */
    protected Paint borderPaint = stroke(0xFFD2C4EA, 1);
    protected Paint centerContent = borderPaint;

    private ChartListener chartListener;

    public BaseChartView(Context context, View view, ElreVanRequestType requestType) {
        this.context = context;
        this.res = context.getResources();
        this.mResources = res;
        this.resources = res;
        this.view = view;
        this.requestType = requestType;
    }

    public BaseChartView(Context context, DataBean data, View view, int rowIndex, int columnIndex, ElreVanRequestType requestType) {
        this(context, view, requestType);
        this.initialRowIndex = rowIndex;
        this.themeColor = rowIndex;
        setData(data);
    }

    /** The small chart of one palace reading, [detail], over the birth chart of [data]. */
    public BaseChartView(Context context, DataBean data, View view, int rowIndex, int columnIndex, ElreVanMingPanDetailBean detail) {
        this(context, view, ElreVanRequestType.mingPanKan);
        this.initialRowIndex = rowIndex;
        this.themeColor = rowIndex;
        setDataBean(data);
        altData = detail;
        holdData();
    }

    public void setChartListener(ChartListener listener) {
        this.chartListener = listener;
    }

    /** Takes the chart of the request type from the reply. */
    public void setDataBean(DataBean data) {
        this.data = data;
        ElreVanMingPanKanBean chart = null;
        if (data != null) {
            switch (requestType) {
                case liuNianYunCheng: case liuNianXiangPi: chart = data.getLiuNianYunCheng(); break;
                case liuYueMingPan: case liuYueYunCheng: chart = data.getLiuYueMingPan(); break;
                case liuRiMingPan: chart = data.getLiuRiMingPan(); break;
                default: chart = data.getMingPanKan();
            }
        }
        mainData = chart;
        holdData();
        gongList = chart != null && chart.getTwelveGong() != null ? chart.getTwelveGong() : new ArrayList<>();
        if (chart != null && chart.getCenterText() != null) dataBean = chart.getCenterText();
        refresh();
    }

    /** setDataBean under the name the month's reading chart takes its reply by. */
    public void setData(DataBean data) { setDataBean(data); }

    /** The year's reading of one field, which the year chart goes with. */
    public void setLeftBean(ElreVanLiuNianXiangPiBean.Left bean) { altData = bean; holdData(); refresh(); }

    /** The month's reading of one field, which the month chart goes with. */
    public void setGoogViewBean(ElreVanLiuYueYunChengBean.GoogViewBean bean) { altData = bean; holdData(); refresh(); }

    /** The layer colour the chart was made with (its row index): the year and month charts take it for their birth layer. */
    public void setRowIndex(int rowIndex) { this.rowIndex = rowIndex; refresh(); }

    /** setRowIndex under the name the month's reading chart sets it by. */
    public void setTextSize(int rowIndex) { setRowIndex(rowIndex); }

    /** Shows nothing until new data comes. */
    public void clearData() {
        mainData = null;
        altData = null;
        holdData();
        gongList = new ArrayList<>();
        refresh();
    }

    private void holdData() {
        rightBean = mainData;
        leftBean = altData;
        extraData = altData;
    }

    public void setCenterBackground(Drawable drawable) { centerBackground = drawable; refresh(); }

    public void setGongNameBgColor(int color) { gongNameBgColor = color; refresh(); }

    public void setGongLineColor(int color) { borderColor = color; refresh(); }

    public void setSanFangSiZhengLineColor(int color) { connectorColor = color; refresh(); }

    /** The colour of the chosen palace's frame. */
    public void setGridColor(int color) { selectColor = color; refresh(); }

    public void setSiHuaBgColor(int color) { siHuaBgColor = color; refresh(); }

    public int getWidth() { return view.getWidth(); }

    public int getHeight() { return view.getHeight(); }

    public void refresh() { if (view != null) view.invalidate(); }

    /** Sizes the text to the cells before a draw. */
    protected void beforeDraw() {
        int cell = Math.max(1, getWidth() / 4);
        textSize = largeTextSize > 0 ? largeTextSize : Math.max(10, cell / 8);
        cellSize = Math.max(1, Math.min(getWidth(), getHeight()) / 12);
        gridUnit = cellSize;
    }

    /** beforeDraw under the names the year's (prepareData) and the month's (calculateLayout) charts call it by. */
    protected void prepareData() { beforeDraw(); }

    protected void calculateLayout() { beforeDraw(); }

    /** The drawn size of the year and month charts, from the view's. */
    public int getChartWidth() { return getGridWidth(getWidth()); }

    public int getChartHeight() { return getGridHeight(getHeight()); }

    public int getGridWidth(int width) { return getColumnWidth(width); }

    public int getGridHeight(int height) { return getRowHeight(height); }

    /** The drawn width and height under the names the year's chart sizes itself by. */
    public int getColumnWidth(int width) { return width; }

    public int getRowHeight(int height) { return height; }

    /** The centre's picture over the four middle cells of the grid in [rect]. */
    protected void drawBackground(Canvas canvas, Rect rect) {
        if (centerBackground == null) return;
        int w = rect.width() / 4, h = rect.height() / 4;
        centerBackground.setBounds(rect.left + w, rect.top + h, rect.left + 3 * w, rect.top + 3 * h);
        centerBackground.draw(canvas);
    }

    /** The twelve palaces on a 4x4 grid in the rectangle: each one's frame, stars, minor details if asked, and foot. */
    protected void drawFrame(Canvas canvas, int left, int top, int width, int height, int paddingLeft, int paddingTop,
                             int paddingRight, int paddingBottom, Paint paint, boolean showDetail) {
        int w = width / 4, h = height / 4;
        for (int i = 0; i < 12 && i < gongList.size(); i++) {
            int l = left + CELLS[i][0] * w, t = top + CELLS[i][1] * h;
            canvas.drawRect(l, t, l + w, t + h, paint);
            TwelveGong gong = gongList.get(i);
            drawGongMain(canvas, l, t, w, h, paddingLeft, paddingTop, paddingRight, paddingBottom, gong);
            if (showDetail) drawGongDetail(canvas, l, t, w, h, paddingLeft, paddingTop, paddingRight, paddingBottom, i, gong);
            if (gong != null && gong.getBottomText() != null) {
                drawGongBottom(canvas, l, t, paddingLeft, paddingTop, paddingRight, paddingBottom, w, h, i, gong);
            }
        }
    }

    /** drawFrame under the name the month's reading chart calls it by. */
    protected void drawCenterDetail(Canvas canvas, int left, int top, int width, int height, int paddingLeft, int paddingTop,
                                    int paddingRight, int paddingBottom, Paint paint, boolean showDetail) {
        drawFrame(canvas, left, top, width, height, paddingLeft, paddingTop, paddingRight, paddingBottom, paint, showDetail);
    }

    public void setSmallTextSize(int size) { smallTextSize = size; refresh(); }

    public void setLargeTextSize(int size) { largeTextSize = size; refresh(); }

    /** Offsets of the branch and month markers a chart draws on its palaces; -1 draws none. */
    public int getBranchOffset(int branch) { return -1; }

    public int getMonthOffset(int gong) { return -1; }

    public void onTouchStart(MotionEvent event) {}

    public void handleTouch(MotionEvent event) {
        if (chartListener != null) {
            chartListener.selectCell(getWidth() / 4, getHeight() / 4, (int) event.getX(), (int) event.getY());
        }
    }

    /** Draws the chart on its view's canvas (onDraw's drawing, unless a chart draws otherwise). */
    public void drawChart(Canvas canvas) {
        onDraw(canvas);
    }

    /** The small chart of a palace reading: the palaces' names, the read one and its related palaces. */
    public void onDraw(Canvas canvas) {
        beforeDraw();
        int w = getWidth() / 4, h = getHeight() / 4;
        Paint line = stroke(borderColor, 1);
        Paint text = makePaint(textSize, textColor);
        int read = readPalace();
        for (int i = 0; i < 12 && i < gongList.size(); i++) {
            int[] c = CELLS[i];
            RectF rect = new RectF(c[0] * w + 2, c[1] * h + 2, c[0] * w + w - 2, c[1] * h + h - 2);
            canvas.drawRect(rect, i == read ? stroke(selectColor, 3) : line);
            TwelveGong.BottomTextBean bottom = gongList.get(i).getBottomText();
            String name = bottom == null ? null : bottom.getBottomText_text();
            if (name != null) canvas.drawText(name, rect.left + 4, rect.bottom - 6, text);
        }
        if (read >= 0) {
            Paint connector = stroke(connectorColor, 2);
            float[] p = centre(read, w, h);
            for (int other : new int[]{wrap(read + 4), wrap(read - 4), wrap(read + 6)}) {
                float[] q = centre(other, w, h);
                canvas.drawLine(p[0], p[1], q[0], q[1], connector);
            }
        }
    }

    /** The palace of the reading shown (its name starts that palace's bottom text); -1 without a reading. */
    private int readPalace() {
        if (!(altData instanceof ElreVanMingPanDetailBean)) return -1;
        String palace = ((ElreVanMingPanDetailBean) altData).getGong_wei();
        if (palace == null) return -1;
        for (int i = 0; i < gongList.size(); i++) {
            TwelveGong.BottomTextBean bottom = gongList.get(i).getBottomText();
            if (bottom != null && bottom.getBottomText_text() != null && bottom.getBottomText_text().startsWith(palace)) return i;
        }
        return -1;
    }

    private static int wrap(int i) { return ((i % 12) + 12) % 12; }

    private static float[] centre(int gong, int w, int h) {
        int[] c = CELLS[gong];
        return new float[]{c[0] * w + w / 2f, c[1] * h + h / 2f};
    }

    /** Draws [text] at (x, y) (its baseline) in [color]; -1 keeps the chart's text colour. */
    protected void drawText(Canvas canvas, String text, int color, Paint paint, int x, int y) {
        if (text == null) return;
        paint.setColor(color == -1 ? textColor : color);
        canvas.drawText(text, x, y, paint);
    }

    /** A palace's stars from its top-left: each star's name top-down in a column, its brightness and transformation below. */
    protected void drawGongMain(Canvas canvas, int left, int top, int width, int height, int paddingLeft, int paddingTop,
                                int paddingRight, int paddingBottom, TwelveGong gong) {
        if (gong == null || gong.getTopText() == null) return;
        canvas.save();
        canvas.translate(left, top);
        int x = paddingLeft + 4;
        for (TwelveGong.TopTextBean star : gong.getTopText()) {
            if (x + textSize > width - paddingRight) break;
            if (star.getTopXingDiText_starname() != null) drawTopText(canvas, star, x, paddingTop + 4, makePaint(textSize, textColor));
            x += textSize + 4;
        }
        canvas.restore();
    }

    /** One star at (x, y) of its palace (the canvas at the palace's top-left): its name top-down, its brightness and transformation below. */
    protected void drawTopText(Canvas canvas, TwelveGong.TopTextBean star, int x, int y, Paint paint) {
        String name = star.getTopXingDiText_starname();
        y += textSize;
        drawVerticalText(canvas, name, x, y, paint);
        y += name.length() * textSize;
        String brightness = star.getTopXingDiText_wangdu();
        if (brightness != null && !brightness.isEmpty()) {
            drawText(canvas, makePaint(textSize, cyclicalColor), x, y, brightness);
            y += textSize;
        }
        String hua = star.getTopXingDiText_huaxing();
        if (hua != null && !hua.isEmpty()) drawHuaXing(canvas, hua, siHuaBgColor, x, y);
    }

    /** Draws [text] with [paint], (x, y) its baseline. */
    protected void drawText(Canvas canvas, Paint paint, int x, int y, String text) {
        if (text != null) canvas.drawText(text, x, y, paint);
    }

    /** drawText under the name the year's chart calls it by. */
    protected void drawTextAt(Canvas canvas, Paint paint, int x, int y, String text) {
        drawText(canvas, paint, x, y, text);
    }

    /** drawVerticalText under the name the year's chart calls it by. */
    protected void drawPlainText(Canvas canvas, String text, int x, int y, Paint paint) {
        drawVerticalText(canvas, text, x, y, paint);
    }

    /** drawTextAligned under the name the month's reading chart calls it by. */
    protected void drawStarText(Canvas canvas, Paint paint, int x, int y, String text, int chars) {
        drawTextAligned(canvas, paint, x, y, text, chars);
    }

    /** drawHuaXing under the name the year's chart calls it by. */
    protected void drawXingText(Canvas canvas, String text, int color, int x, int y) {
        drawHuaXing(canvas, text, color, x, y);
    }

    /** drawBoxedText under the name the year's chart calls it by. */
    protected void drawNameText(Canvas canvas, Paint paint, int color, String text, int x, int y, int chars) {
        drawBoxedText(canvas, paint, color, text, x, y, chars);
    }

    /** Draws [text] top-down, one character a line, the first one's baseline at y. */
    protected void drawVerticalText(Canvas canvas, String text, int x, int y, Paint paint) {
        if (text == null) return;
        float step = paint.getTextSize();
        for (int i = 0; i < text.length(); i++) canvas.drawText(text.substring(i, i + 1), x, y + i * step, paint);
    }

    /** Draws [text] right-aligned in a slot [chars] characters wide from x, (x, y) the slot's baseline start. */
    protected void drawTextAligned(Canvas canvas, Paint paint, int x, int y, String text, int chars) {
        if (text == null) return;
        float slot = chars * paint.getTextSize();
        canvas.drawText(text, x + Math.max(0, slot - paint.measureText(text)), y, paint);
    }

    /** A transformation (禄 权 科 忌) in white on a square of [color]; a transparent colour takes the chart's transformation colour. */
    protected void drawHuaXing(Canvas canvas, String text, int color, int x, int y) {
        if (text == null) return;
        canvas.drawRect(x - 1, y - textSize + 3, x + textSize + 1, y + 4, makePaint(textSize, Color.alpha(color) == 0 ? siHuaBgColor : color));
        canvas.drawText(text, x, y, makePaint(textSize, Color.WHITE));
    }

    /** A palace name in [paint] on a box of [color], [chars] characters wide, (x, y) the name's baseline start; a transparent colour takes the chart's frame colour. */
    protected void drawBoxedText(Canvas canvas, Paint paint, int color, String text, int x, int y, int chars) {
        if (text == null) return;
        float size = paint.getTextSize();
        canvas.drawRect(x - 2, y - size - 2, x + chars * size + 2, y + size / 4 + 2, makePaint((int) size, Color.alpha(color) == 0 ? selectColor : color));
        canvas.drawText(text, x, y, paint);
    }

    /** A palace's minor details: its life stage and its doctor star, small, above its name. */
    protected void drawGongDetail(Canvas canvas, int left, int top, int width, int height, int paddingLeft, int paddingTop,
                                  int paddingRight, int paddingBottom, int index, TwelveGong gong) {
        if (gong == null || gong.getBottomText() == null) return;
        Paint paint = makePaint(smallTextSize > 0 ? smallTextSize : Math.max(8, textSize * 3 / 4), cyclicalColor);
        TwelveGong.BottomTextBean b = gong.getBottomText();
        int y = top + height - textSize * 2 - 8;
        if (b.getBottomText_changsheng() != null) canvas.drawText(b.getBottomText_changsheng(), left + 4, y, paint);
        if (b.getBottomText_boshi() != null) canvas.drawText(b.getBottomText_boshi(), left + width / 2f, y, paint);
    }

    /** A palace's foot, which drawBottomText draws from the palace's lines. */
    protected void drawGongBottom(Canvas canvas, int left, int top, int paddingLeft, int paddingTop, int paddingRight,
                                  int paddingBottom, int width, int height, int index, TwelveGong gong) {
        if (gong == null || gong.getBottomText() == null) return;
        drawBottomText(canvas, left, top, paddingLeft, paddingTop, paddingRight, paddingBottom, width, height, index, gong.getBottomText());
    }

    /** A palace's foot: its ten-year span on the left, its name on its colour in the middle, its stem-branch on the right. */
    protected void drawBottomText(Canvas canvas, int left, int top, int paddingLeft, int paddingTop, int paddingRight,
                                  int paddingBottom, int width, int height, int index, TwelveGong.BottomTextBean b) {
        Paint paint = makePaint(textSize, textColor);
        int y = top + height - paddingBottom - 6;
        String name = b.getBottomText_text();
        if (name != null) {
            float w = paint.measureText(name);
            float x = left + (width - w) / 2f;
            canvas.drawRect(x - 2, y - textSize + 2, x + w + 2, y + 4, makePaint(textSize, gongNameBgColor));
            paint.setColor(titleTextColor);
            canvas.drawText(name, x, y, paint);
        }
        paint.setColor(yunTextColor);
        if (b.getBottomText_daXian() != null) canvas.drawText(b.getBottomText_daXian(), left + paddingLeft + 2, y - textSize, paint);
        paint.setColor(valueTextColor);
        String ganZhi = b.getBottomText_tgdz();
        if (ganZhi != null) canvas.drawText(ganZhi, left + width - paddingRight - paint.measureText(ganZhi) - 2, y - textSize, paint);
    }

    /** makePaint under the name the month's reading chart calls it by. */
    protected static Paint createPaint(int size, int color) {
        return makePaint(size, color);
    }

    protected static Paint makePaint(int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        return paint;
    }

    private static Paint stroke(int color, int width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        return paint;
    }
}
