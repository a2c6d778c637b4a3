/*
 * Draws grouped section headers for a RecyclerView fed by RecommendAdapter. getItemOffsets
 * reserves a 48dp gap above each group's first item and 12dp above the rest. onDraw writes the
 * group name into each header gap that lies below the top padding. onDrawOver paints a white
 * header pinned at the top with the first visible item's group name, and pushes it up as the next
 * group arrives. Any other adapter gets the default offsets and no drawing, and onDrawOver assumes
 * a LinearLayoutManager.
 */
package com.velviria.almanac.almanac.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.ScreenUtils2;

public class RecommendDecoration extends RecyclerView.ItemDecoration {

  /**
   * Converted to pixels once, when the decoration is built; the offsets, the in-list headers and
   * the pinned header all share it.
   */
  private final int groupHeaderHeight = ScreenUtils2.dpToPx(48);
  private final Paint headPaint;
  private final Paint dividerPaint;
  private final Paint textPaint;
  private final Rect textRect;

  public RecommendDecoration() {
    headPaint = new Paint();
    headPaint.setColor(Color.WHITE);
    dividerPaint = new Paint();
    dividerPaint.setColor(Color.TRANSPARENT);
    textPaint = new Paint();
    textPaint.setTextSize(ScreenUtils2.dpToPx(21));
    textPaint.setColor(Color.parseColor("#B0230F"));
    textRect = new Rect();
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                             @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    if (parent.getAdapter() instanceof RecommendAdapter) {
      int position = parent.getChildLayoutPosition(view);
      boolean groupHeader = ((RecommendAdapter) parent.getAdapter()).isGroupHeader(position);
      if (groupHeader) {
        outRect.set(0, groupHeaderHeight, 0, 0);
      } else {
        outRect.set(0, ScreenUtils2.dpToPx(12), 0, 0);
      }
    }
  }

  @Override
  public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.onDraw(c, parent, state);
    if (parent.getAdapter() instanceof RecommendAdapter) {
      RecommendAdapter adapter = (RecommendAdapter) parent.getAdapter();
      int childCount = parent.getChildCount(); // 显示的item数量
      int left = parent.getPaddingLeft();
      int right = parent.getWidth() - parent.getPaddingRight();
      for (int i = 0; i < childCount; i++) {
        View view = parent.getChildAt(i);
        int position = parent.getChildLayoutPosition(view);
        boolean groupHeader = adapter.isGroupHeader(position);
        // With 48dp at 144px, top padding 0 and a header item whose top is at 100px, 100 - 144 is
        // negative, so only the pinned header shows that name.
        if (groupHeader && view.getTop() - groupHeaderHeight - parent.getPaddingTop() >= 0) {  // 避免了drawRecOver画列表不要才画
          // headPaint is shared with onDrawOver, which sets it to white before each use. Here it
          // is transparent, so only the text of an in-list header shows.
          headPaint.setColor(Color.TRANSPARENT);
          c.drawRect(left, view.getTop() - groupHeaderHeight, right, view.getTop(), headPaint);
          String text = adapter.getGroupName(position);
          textPaint.getTextBounds(text, 0, text.length(), textRect);
          // The baseline is the gap's middle plus half the text height: item top 300, a 144px gap
          // and text 40 high give 300 - 72 + 20 = 248.
          c.drawText(text, left + ScreenUtils2.dpToPx(12f), view.getTop() - groupHeaderHeight / 2f + textRect.height() / 2f, textPaint);
        } else {
          if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() >= 0) {
            // dividerPaint is transparent, so the 12dp gap stays blank.
            c.drawRect(left, view.getTop() - ScreenUtils2.dpToPx(12), right, view.getTop(), dividerPaint);
          }
        }
      }
    }
  }

  @Override
  public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    if (parent.getAdapter() instanceof RecommendAdapter) {
      RecommendAdapter adapter = (RecommendAdapter) parent.getAdapter();
      int index = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
      RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(index);
      // When no holder is bound at the first visible position, nothing is pinned.
      if (holder != null) {
        View view = holder.itemView;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // When the next item starts a new group, the pinned header is cut to the first item's
        // visible height. With the item's bottom 90px below the padding and a 144px header, bottom
        // becomes top + 90 and the text rises by 54px, so the old header slides out as the new one
        // comes in.
        if (adapter.isGroupHeader(index + 1)) {
          headPaint.setColor(Color.WHITE);
          float bottom = top + Math.min(groupHeaderHeight, view.getBottom() - parent.getPaddingTop());
          c.drawRect(left, top, right, bottom, headPaint);
          String text = adapter.getGroupName(index);
          textPaint.getTextBounds(text, 0, text.length(), textRect);
          c.drawText(text, left + ScreenUtils2.dpToPx(12), bottom - groupHeaderHeight / 2f + textRect.height() / 2f, textPaint);
        } else {
          headPaint.setColor(Color.WHITE);
          c.drawRect(left, top, right, top + groupHeaderHeight, headPaint);
          String text = adapter.getGroupName(index);
          textPaint.getTextBounds(text, 0, text.length(), textRect);
          c.drawText(text, left + ScreenUtils2.dpToPx(12), top + groupHeaderHeight / 2f + textRect.height() / 2f, textPaint);
        }
      }
      c.save();
    }
  }

}
