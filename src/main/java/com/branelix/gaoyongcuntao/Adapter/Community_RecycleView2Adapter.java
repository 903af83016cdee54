/*
 * Lists fans entries from FansFansListBean.DataBean with name, WeChat id, user id, time, avatar
 * and referral count, and reports taps on rows to OnItemClickListener with the row's position.
 * getItemViewType is not overridden, so all rows share one layout. The count is the list size, and
 * each adapter position is used directly as the data index. Avatars load through Glide at 200 by
 * 200 with a fallback drawable; the URL comes from the entry's head_ico path or a default image.
 * Debug log lines trace construction, count and per-row values.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branelix.gaoyongcuntao.Bean.FansFansListBean;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;

import java.util.ArrayList;
import java.util.List;

public class Community_RecycleView2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * Starts empty for the one-argument constructor. The two-argument constructor replaces it with
     * the caller's list, which may be null and then counts as empty.
     */
    private List<FansFansListBean.DataBean> dataList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    private RecyclerView mRecyclerView;

    /**
     * With this constructor the list stays empty, and nothing in this class adds to it.
     */
    public Community_RecycleView2Adapter(Context mContext) {
        this.mContext = mContext;
    }

    public Community_RecycleView2Adapter(Context mContext, List<FansFansListBean.DataBean> dataList) {
        MyLogUtils.e("debug", "粉丝的粉丝列表=adapter构造");
        this.dataList = dataList;
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves every position, since only the default view type is used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_community, parent, false);
        MyHolder holder = new MyHolder(view);
        // Clicks go to onClick, which reads the position from the tag set in initView.
        view.setOnClickListener(this);
        return holder;


    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());//直接强转 v.getTag() 获取的position
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int itemCount = dataList == null ? 0 : dataList.size();
        MyLogUtils.e("debug", "粉丝的粉丝列表count=" + itemCount);

        return itemCount;
    }


    private void initView(RecyclerView.ViewHolder holder2, final int position) {
        MyHolder holder = (MyHolder) holder2;//将holder转换成Myholder
        //把每个条目的postion绑定到itemview上
        holder.itemView.setTag(position);
        FansFansListBean.DataBean member = dataList.get(position);
        holder.mm_title.setText(member.getTrue_name());
        MyLogUtils.e("debug", "粉丝的粉丝列表true_name=" + member.getTrue_name());
        holder.weixin_hao.setText(member.getWechat());
        String user_id = member.getUser_id();
        // A null user id is shown as an empty string.
        if (TextUtils.isEmpty(user_id)) {
            user_id = "";
        }
        holder.mobile.setText(user_id);
        holder.time.setText(member.getTime());
        // Default avatar, used when head_ico is null.
        String img = "http://www.shop.example//public/img/default.png";
        if (member.getHead_ico() != null) {
            // Any path containing "http" is used as is. Otherwise it is appended to the site
            // address; for example "u/1.png" becomes the address followed by "u/1.png".
            if (member.getHead_ico().contains("http")) {
                img = member.getHead_ico();
            } else {
                img = "http://www.shop.example//" + member.getHead_ico();
            }
        }
        // override(200, 200) sizes the loaded image to 200 by 200 pixels; a failed load shows
        // found_head.
        Glide.with(mContext).load(img).override(200, 200).error(R.drawable.found_head).into(holder.img);
        MyLogUtils.e("debug", "粉丝的粉丝列表img=" + img);

        String fans_fansnum = member.getFans_fansnum();
        // Only a null count hides the referral line; an empty string still shows it.
        if (fans_fansnum == null) {
            holder.fan_num.setVisibility(View.GONE);
        } else {
            holder.fan_num.setVisibility(View.VISIBLE);
        }
        // The text is set even when the line is hidden, so a recycled row does not keep another
        // entry's count.
        holder.fan_num.setText("推荐人数：" + (fans_fansnum == null ? "" : "" + fans_fansnum));

    }


    /**
     * 点击Item条目回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mobile;
        private final TextView mm_title;
        private final TextView weixin_hao;
        private final TextView fan_num;
        private final TextView time;
        private final ImageView img;

        public MyHolder(View view) {
            super(view);
            mobile = view.findViewById(R.id.mobile);
            mm_title = view.findViewById(R.id.mm_title);
            weixin_hao = view.findViewById(R.id.weixin_hao);
            fan_num = view.findViewById(R.id.fan_num);
            time = view.findViewById(R.id.time);
            img = view.findViewById(R.id.img);
        }
    }
}
