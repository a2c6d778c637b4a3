/*
 * Binds one row per LiFoRank into a RecyclerView list of gods, each row showing the god's image
 * and name, the formatted merit total, a colored count of people and up to three avatars of users
 * who made offerings. onBindViewHolder drives each row: it checks the god's stored id, then hands
 * off to setButtonGo for the action button and to setUserInfo for the avatars, while getGongDeNums
 * and getPersonNum format the two counts. Clicks are not handled here but forwarded to the
 * ItemListener given at construction, with the god id and, for prayer, the immortalType fixed for
 * the whole adapter.
 */
package mmc.gongdebang.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.base.bean.qifu.LiFoRank;
import com.velviria.almanac.base.bean.qifu.LiFoRankPerson;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.base.holder.BaseRecyclerAdapter;
import com.velviria.almanac.base.holder.BaseRecyclerViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.GongPingListParser;

import app.evlenix.GodPrayUtils;
import app.evlenix.GodViews;

import java.util.List;

import imageloader.FlowerLoader;

import mmc.gongdebang.rankuser.LiFoRankFragment;

public class LiFoRankRecycleAdapter extends BaseRecyclerAdapter<LiFoRank, BaseRecyclerViewHolder> {

    private Context mContext;
    /**
     * Receives every row click; it is called without a null check, so it must be set before any
     * row can be clicked.
     */
    private ItemListener mItemListener;
    /**
     * Same value for every row; passed unchanged with each onPrayClick call.
     */
    LiFoRankFragment.ImmortalType immortalType;


    /**
     * Each method gets the god id of the clicked row: onRankClick comes from the rank link, while
     * onPrayClick and onDetailClick come from the action button depending on its state in
     * setButtonGo.
     */
    public interface ItemListener {
        void onPrayClick(int godId, LiFoRankFragment.ImmortalType immortalType);
        void onRankClick(int godId);
        void onDetailClick(int godId);
    }


    public LiFoRankRecycleAdapter(Context context, ItemListener itemListener, LiFoRankFragment.ImmortalType immortalType) {
        this.mContext = context;
        this.mItemListener = itemListener;
        this.immortalType = immortalType;
    }

    @Override
    protected boolean useItemAnimation() {
        return false;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gongdebang_lifo_rank_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so a failing row keeps whatever
        // was bound before the throw, which can be content from the item its recycled view showed
        // earlier.
        try {

            LiFoRank data = getItem(position);

            // A null item leaves the holder untouched, including any visibility set by an earlier
            // bind.
            if (data == null) {
                return;
            }

            int godId = data.getGod_id();
            String users = data.getUsers();

            // Rows whose god has a stored id below 1 are hidden and return before their content
            // is bound. A failing lookup throws into the catch below.
            if (QifuDatabase.queryGodById(godId).getId().intValue() < 1) {
                holder.itemView.setVisibility(View.INVISIBLE);
                return;
            }
            // Holders are reused, so a view made INVISIBLE for an earlier item must be shown again
            // here.
            holder.itemView.setVisibility(View.VISIBLE);

            GodViews.bindGod(mContext, (ImageView) holder.getView(R.id.lifo_ranking_god), (TextView) holder.getView(R.id.lifo_god_name), godId);

            // The listener is replaced on each bind, so a recycled view always reports the god it
            // currently shows.
            holder.getView(R.id.lifo_rank_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemListener.onRankClick(godId);
                }
            });

            setButtonGo(holder, godId);

            holder.setText(R.id.lifo_gongde_sum,  getGongDeNums(data.getHearts()) );
            SpannableStringBuilder ss = getPersonNum(data.getCount());
            //人数的时候特殊处理
            holder.setText(R.id.lifo_person_sum,ss );

            //显示供奉用户的头像
            setUserInfo(holder, users);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 根据供奉用户的数量显示头像，没有用户时隐藏整个区域
     */
    private void setUserInfo(BaseRecyclerViewHolder holder, String users) {
        // users holds JSON text; a null or empty parse result takes the else branch and collapses
        // the section with GONE.
        List<LiFoRankPerson> liFoRankPersons = GongPingListParser.getInstance()
                .parseJsonList(LiFoRankPerson.class, users);

        if (liFoRankPersons != null && liFoRankPersons.size() != 0) {
            int size = liFoRankPersons.size();


            // Slot visibility by count: 1 shows head1 only, 2 shows head1 and head2, 3 or more
            // shows all three; unused slots are INVISIBLE so they keep their space in the layout.
            if (size == 1) {
                holder.setVisibility(R.id.lifo_gongfeng_root, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_line, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head1, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head2, View.INVISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head3,View.INVISIBLE);
            } else if (size == 2) {

                holder.setVisibility(R.id.lifo_gongfeng_root, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_line, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head1, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head2, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head3,View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.lifo_gongfeng_root, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_line, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head1, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head2, View.VISIBLE);
                holder.setVisibility(R.id.lifo_gongfeng_head3,View.VISIBLE);
            }



            // Only the first three people get an avatar loaded, with the default user drawable as
            // the last argument; any further entries are iterated but ignored.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    LiFoRankPerson personOne = liFoRankPersons.get(0);
                    FlowerLoader.getInstance().loadImage(mContext, personOne.getAvatar(), (ImageView) holder.getView(R.id.rank_item_icon1),
                            R.drawable.lingji_default_user_img_big);
                } else if (i == 1) {
                    LiFoRankPerson personTwo = liFoRankPersons.get(1);
                    FlowerLoader.getInstance().loadImage(mContext, personTwo.getAvatar(), (ImageView) holder.getView(R.id.rank_item_icon2),
                            R.drawable.lingji_default_user_img_big);
                } else if (i == 2) {
                    LiFoRankPerson personThree = liFoRankPersons.get(2);
                    FlowerLoader.getInstance().loadImage(mContext, personThree.getAvatar(), (ImageView) holder.getView(R.id.rank_item_icon3),
                            R.drawable.lingji_default_user_img_big);
                }

            }

        } else {
            holder.setVisibility(R.id.lifo_gongfeng_root, View.GONE);
            holder.setVisibility(R.id.lifo_gongfeng_line, View.GONE);
        }
    }

    /**
     * Three states: no record for the god shows the prayer text; a record with isAllTimesToday
     * false shows the go-pray text; otherwise the button is hidden and the already-offered view is
     * shown.
     */
    private void setButtonGo(BaseRecyclerViewHolder holder, int godId) {

        // Looked up once per bind and captured by the click listener, so the click decision uses
        // this snapshot, while hasGodRecord is asked again at click time.
        UserGod userGod = QifuDatabase.queryUserGodByGodId(godId);

        if (!GodPrayUtils.hasGodRecord(godId)) {
            //还没有该神佛的记录，显示祈福按钮
            holder.setText(R.id.lifo_gongfeng_go, mContext.getString(R.string.shenfo_rank_qifu));
            holder.setVisibility(R.id.lifo_gongfeng_go,View.VISIBLE);
            holder.setVisibility(R.id.lifo_already_gongfeng,View.GONE);
        } else {
            //今天次数用完了的情况
            if (!GodPrayUtils.isAllTimesToday( userGod)) {
                //设置去上香按钮的显示
                holder.setText(R.id.lifo_gongfeng_go, mContext.getString(R.string.shenfo_go_pray));
                holder.setVisibility(R.id.lifo_gongfeng_go,View.VISIBLE);
                holder.setVisibility(R.id.lifo_already_gongfeng,View.GONE);
            } else {
                holder.setVisibility(R.id.lifo_gongfeng_go,View.GONE);
                holder.setVisibility(R.id.lifo_already_gongfeng,View.VISIBLE);
            }

        }

        // A click with no record asks for prayer, a click with times left opens the detail, and
        // once isAllTimesToday is true the click does nothing.
        holder.getView(R.id.lifo_gongfeng_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GodPrayUtils.hasGodRecord(godId)){
                    mItemListener.onPrayClick(godId, immortalType);

                }else {
                    if (!GodPrayUtils.isAllTimesToday(userGod)){
                        mItemListener.onDetailClick(godId);

                    }
                }

            }
        });

    }

    /**
     * Colors the first N characters of the formatted string, N being the digit count of count:
     * 1234 colors four characters. The color covers the number only when the string resource puts
     * the number first.
     */
    private SpannableStringBuilder getPersonNum(long count) {
        String personNums=count+"";
        String person = mContext.getString(R.string.fojing_rank_person_sum, personNums);
        int keyCount = personNums.length();
        SpannableStringBuilder ss = new SpannableStringBuilder(person);
        //字体颜色
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gongdebang_rank_lifo_text_all)),
                0, keyCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Picks one of three string resources by size and formats with one decimal in the default
     * locale: 12345 gives 1.2 in the wan string, 1500 gives 1.5 in the qian string, 999 stays 999.
     * Rounding can reach the next unit, e.g. 99999 gives 10.0 and 9999 gives 10.0 in the qian
     * string.
     */
    private String getGongDeNums(Long count) {
        String person = "";

        if (count > 9999) {
            String counts = String.format("%.1f", (float) (count * 1.0 / 10000) );
            //大于万的话,用wan做单位
            person = mContext.getString(R.string.fojing_rank_gongde_sum_wan, counts);
        } else if (count > 999) {
            String counts = String.format("%.1f", (float) (count * 1.0 / 1000));
            //大于千的话，用qian做单位
            person = mContext.getString(R.string.fojing_rank_gongde_sum_qian, counts);
        } else {
            String counts = count + "";
            person = mContext.getString(R.string.fojing_rank_gongde_sum_normal, counts);
        }

        return person;
    }

}
