/*
 * Shows a paged ranking of users in a RecyclerView with a load-more footer. getItemCount adds one
 * slot to the data for the footer, and getItemViewType maps positions to three layouts: up to the
 * first three entries as special rows with medal images, later entries as numbered normal rows,
 * and the last slot as the footer. onCreateViewHolder inflates by that type and onBindViewHolder
 * dispatches on the holder class. The footer's look follows mLoadStatus, which callers change
 * through changeMoreStatus, and avatar taps report the row's heart count to the
 * HeartClickListener.
 */
package mmc.gongdebang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.bean.qifu.BaseRank;
import com.velviria.almanac.base.holder.BaseRecyclerAdapter;
import com.velviria.almanac.qifu.R;

import imageloader.FlowerLoader;

public class RankRefreshAdapter extends BaseRecyclerAdapter<BaseRank, RecyclerView.ViewHolder> {

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_SPECIAL_ITEM = 0;
    private static final int TYPE_NORMAL_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context mContext;
    private HeartClickListener mItemListener;

    //当前加载状态，默认为隐藏
    private int mLoadStatus = PULL_HIDE;
    //这个状态加载更多
    public static final int PULL_LOAD_MORE = 0;
    //正在加载中
    public final static int PULL_LOADING = 1;
    //没有更多数据
    public final static int PULL_NO_DATA = 2;
    //隐藏控制条目
    public final static int PULL_HIDE = 3;

    /**
     * 点击某一行排名事件
     */
    public interface HeartClickListener {
        /**
         * Gets the hearts of the tapped row, not its position or user.
         */
        void onHeartClick(int heart);
    }

    public RankRefreshAdapter(Context context, HeartClickListener itemListener) {
        this.mContext = context;
        this.mItemListener = itemListener;
    }

    @Override
    protected boolean useItemAnimation() {
        return false;
    }

    /**
     * Holds the views of a top-three row, looked up once when the holder is created; rankIcon and
     * headIcon receive the medal images chosen by position in onBindViewHolder.
     */
    private static class SpecialViewHolder extends RecyclerView.ViewHolder {

        ImageView rankIcon;
        ImageView iconView;
        ImageView headIcon;
        TextView nameView;
        TextView scoreView;
        View rootView;

        SpecialViewHolder(View itemView) {
            super(itemView);
            rankIcon = (ImageView) itemView.findViewById(R.id.rank_item_rank);
            iconView = (ImageView) itemView.findViewById(R.id.rank_item_icon);
            headIcon = (ImageView) itemView.findViewById(R.id.rank_item_head);
            nameView = (TextView) itemView.findViewById(R.id.rank_item_name);
            scoreView = (TextView) itemView.findViewById(R.id.rank_item_score);
            rootView = itemView.findViewById(R.id.rank_item_root);
        }
    }

    /**
     * Holds the views of a row after the top three, where the rank is text rather than an image.
     */
    private static class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView rankView;
        ImageView iconView;
        TextView nameView;
        TextView scoreView;
        View rootView;

        NormalViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.rank_item_rank);
            iconView = (ImageView) itemView.findViewById(R.id.rank_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.rank_item_name);
            scoreView = (TextView) itemView.findViewById(R.id.rank_item_score);
            rootView = itemView.findViewById(R.id.rank_item_root);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gongdebang_rank_normal_item, parent, false);
            return new NormalViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gongdebang_recycler_load_more_layout, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_SPECIAL_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gongdebang_rank_special_item, parent, false);
            return new SpecialViewHolder(view);
        }
        // getItemViewType only yields the three types above, so this null is not reached through
        // it.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Dispatch is on the holder class, which matches the view type the holder was created
            // for.
            if (holder instanceof NormalViewHolder) {
                final BaseRank item = getItem(position);
                if (item == null) {
                    return;
                }
                ((NormalViewHolder) holder).nameView.setText(item.getNickname());
                ((NormalViewHolder) holder).scoreView.setText(getHeart(item.getHearts()));
                ((NormalViewHolder) holder).rankView.setText((position + 1) + ".");

                ((NormalViewHolder) holder).iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onHeartClick(item.getHearts());
                        }
                    }
                });
                // Rank text is 1-based from the adapter position, e.g. position 3 shows "4."; this
                // holds because the footer is always the last slot and never shifts items.
                FlowerLoader.getInstance().loadImage(mContext, item.getAvatar(), ((NormalViewHolder) holder).iconView, R.drawable.lingji_default_user_img_big);
            }
            else if (holder instanceof SpecialViewHolder) {
                final BaseRank item = getItem(position);
                if (item == null) {
                    return;
                }

                ((SpecialViewHolder) holder).nameView.setText(item.getNickname());
                ((SpecialViewHolder) holder).scoreView.setText(getHeart(item.getHearts()));
                //头像
                FlowerLoader.getInstance().loadImage(mContext, item.getAvatar(), ((SpecialViewHolder) holder).iconView, R.drawable.lingji_default_user_img_big);
                ((SpecialViewHolder) holder).headIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onHeartClick(item.getHearts());
                        }
                    }
                });

                // Medal images are set only for positions 0 to 2, the only positions
                // getItemViewType gives the special type.
                if (position == 0) {
                    //头像框
                    ((SpecialViewHolder) holder).headIcon.setImageResource(R.drawable.gongdebang_rank_head1);
                    //排名数字
                    ((SpecialViewHolder) holder).rankIcon.setImageResource(R.drawable.gongdebang_rank_1);
                } else if (position == 1) {
                    ((SpecialViewHolder) holder).headIcon.setImageResource(R.drawable.gongdebang_rank_head2);
                    ((SpecialViewHolder) holder).rankIcon.setImageResource(R.drawable.gongdebang_rank_2);
                } else if (position == 2) {
                    ((SpecialViewHolder) holder).headIcon.setImageResource(R.drawable.gongdebang_rank_head3);
                    ((SpecialViewHolder) holder).rankIcon.setImageResource(R.drawable.gongdebang_rank_3);
                }

            } else if (holder instanceof FooterViewHolder) {
                // A status outside the four constants matches no case and leaves the footer views
                // as a previous bind left them.
                switch (mLoadStatus) {
                    case PULL_LOAD_MORE:
                        ((FooterViewHolder) holder).getProgressBar().setVisibility(View.GONE);
                        ((FooterViewHolder) holder).getTextView().setVisibility(View.VISIBLE);
                        ((FooterViewHolder) holder).getTextView().setText(mContext.getString(R.string.gongdebang_pull_load_more));
                        break;

                    case PULL_LOADING:
                        ((FooterViewHolder) holder).getProgressBar().setVisibility(View.VISIBLE);
                        ((FooterViewHolder) holder).getTextView().setVisibility(View.VISIBLE);
                        ((FooterViewHolder) holder).getTextView().setText(mContext.getString(R.string.gongdebang_pull_loading));
                        break;

                    case PULL_NO_DATA:
                        ((FooterViewHolder) holder).getProgressBar().setVisibility(View.GONE);
                        ((FooterViewHolder) holder).getTextView().setVisibility(View.VISIBLE);
                        ((FooterViewHolder) holder).getTextView().setText(mContext.getString(R.string.gongdebang_pull_no_data));
                        break;
                    //隐藏
                    case PULL_HIDE:
                        ((FooterViewHolder) holder).getProgressBar().setVisibility(View.GONE);
                        ((FooterViewHolder) holder).getTextView().setVisibility(View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales with one decimal in the default locale: 15000 gives "1.5w", 2500 gives "2.5k", 999
     * gives "999"; rounding can reach the next unit, as 9999 gives "10.0k".
     */
    private String getHeart(int heart) {
        String scoreStr = "";
        if (heart > 9999) {
            scoreStr = String.format("%.1f", ((float) (heart * 1.0 / 10000))) + "w";
        } else if (heart > 999) {
            scoreStr = String.format("%.1f", ((float) (heart * 1.0 / 1000))) + "k";

        } else {
            scoreStr = heart + "";
        }

        return scoreStr;
    }

    @Override
    public int getItemViewType(int position) {
        //数据为0 的时候
        if (mData.size() == 0) {
            return TYPE_FOOTER;
        }
        //数据只有1条的时候
        if (mData.size() == 1) {
            if (position == 0) {
                return TYPE_SPECIAL_ITEM;
            } else {
                return TYPE_FOOTER;
            }

        }
        //数据只有2条的时候
        if (mData.size() == 2) {
            if (position == 2)
                return TYPE_FOOTER;
            return TYPE_SPECIAL_ITEM;
        }
        // Three or more items: with five, getItemCount is 6, positions 0 to 2 are special, 3 and 4
        // normal, and 5 the footer; with exactly three, position 3 is the footer since 3 + 1
        // equals the count.
        if (position >= 0 && position <= 2) {
            return TYPE_SPECIAL_ITEM;
        } else if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, present even when the list is empty.
        return mData.size() + 1;
    }

    /**
     * 设置上拉加载更多的状态并刷新列表
     */
    public void changeMoreStatus(int loadStatus) {
        // notifyDataSetChanged rebinds every row, not only the footer, so the new status appears
        // on the next layout pass.
        mLoadStatus = loadStatus;
        notifyDataSetChanged();
    }

    /**
     * Footer views whose visibility and text onBindViewHolder sets from mLoadStatus.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ProgressBar progressBar;

        FooterViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.foot_view_item_progress);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getTextView() {
            return textView;
        }
    }

}
