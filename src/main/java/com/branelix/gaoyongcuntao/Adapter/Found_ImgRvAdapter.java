package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelix.gaoyongcuntao.Bean.FindBean;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.ThreadPoolUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the image grid in a found item. Each cell loads its photo through Picasso and
 * reports clicks by position.
 */
public class Found_ImgRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private List<FindBean.DataBean.GoodsinfoBean.PhotoBean> data=new ArrayList<>();

    private Context mContext;
    private String type ;
    public Found_ImgRvAdapter(Context mContext, List<FindBean.DataBean.GoodsinfoBean.PhotoBean> data,String type) {
        this.mContext = mContext;
        this.data = data;
        this.type = type;
    }
    private RecyclerView mRecyclerView;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,  int i) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_fonud_img_recycleview,viewGroup,false);
        MyHolder holder=new MyHolder(view);
        // One listener serves all cells. It finds the clicked row from the position tag set at
        // bind time.
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Created on the thread that builds the adapter, normally the main thread. Picasso's into()
     * must be called on the main thread, which is why loads are handed here. A load whose URL is
     * no longer the one last bound to its view is dropped.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                String url = msg.getData().getString("imgUrl");
                ImageView imageView = (ImageView) msg.obj;
                if (url.equals(imageView.getTag(R.id.iv_goodsImg))) {
                    Picasso.get().load(url).into(imageView);
                }
            }
        }
    };
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        initView(viewHolder,i);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data==null?0:data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder viewHolder= (MyHolder) holder;
        viewHolder.itemView.setTag(position);
        String img = data.get(position).getImg();
        viewHolder.iv_goodsImg.setTag(R.id.iv_goodsImg, img);
        // A missing URL shows a placeholder drawable, and a load still running for the view is
        // cancelled.
        if (TextUtils.isEmpty(img)){
            Picasso.get().cancelRequest(viewHolder.iv_goodsImg);
            viewHolder.iv_goodsImg.setImageResource(R.drawable.login_logo);
        }else {
            newThreadLoadImg(viewHolder.iv_goodsImg,img);
        }
    }

    /**
     * A pool thread only posts a message back to the main-thread handler with the target view and
     * URL. The actual load still happens on the main thread, after a queue hop, and only if the
     * view is still bound to that URL.
     */
    private void newThreadLoadImg(final ImageView imageView, final String imgUrl) {
        ThreadPoolUtils.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = imageView;
                Bundle b = new Bundle();
                b.putString("imgUrl",imgUrl);
                msg.setData(b);
                handler.sendMessageDelayed(msg,0);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goodsImg;

        public MyHolder(View view) {
            super(view);
            iv_goodsImg = (ImageView) view.findViewById(R.id.iv_goodsImg);
        }
    }


    private OnItemClickListener mItemClickListener;


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener!=null){
            // The tag is the position stored at bind. It is not refreshed if rows move without a
            // rebind.
            mItemClickListener.onItemClick((Integer)v.getTag());
        }
    }

    public interface OnItemClickListener{
        void  onItemClick(int postion);
    }
}
