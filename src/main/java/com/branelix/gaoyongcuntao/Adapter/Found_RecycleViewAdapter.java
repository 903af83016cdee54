/*
 * Binds a list of FindBean.DataBean posts to RecyclerView rows. Each row shows an author avatar,
 * name and time, and the post content as HTML in a NoScrollWebView and as text. Rows can also show
 * one goods image or a grid of up to nine photos. onBindViewHolder hands each position to
 * initView, which fills the row and sets up its copy, share and see-details buttons, while the
 * adapter itself reports whole-row clicks using the position stored as the row's tag. The type
 * string decides the layout: when it equals "16", goods images and the copy and details controls
 * are hidden and only the web view carries the content. Grid photos are loaded with Picasso by
 * jiugonggeImgCreate; another grid filler routes loads through a thread pool to the shared
 * handler.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.ClipboardManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.branelix.gaoyongcuntao.Bean.FindBean;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.HtmlUtil;
import com.branelix.gaoyongcuntao.Utils.NoScrollWebView;
import com.branelix.gaoyongcuntao.Utils.ThreadPoolUtils;
import com.branelix.gaoyongcuntao.View.NoScrollGridLayoutManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the one click listener for every row view, so row clicks need no per-row listener
 * objects; the clicked position is read back from the view tag.
 */
public class Found_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced by the constructor argument, so the caller and the adapter hold the same list; it
     * may be null, which getItemCount reports as zero rows.
     */
    private List<FindBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Compared with "16" through type.equals during binding and share clicks, so it must be
     * non-null or those calls throw NullPointerException.
     */
    private String type;
    private OnItemClickListener mItemClickListener;
    private OnItemShareClickListener mItemShareClickListener;
    private OnItemSeeDetailsClickListener mItemSeeDetailsClickListener;

    /**
     * Keeps the given references as they are; later changes the caller makes to the list show up
     * here once RecyclerView rebinds.
     */
    public Found_RecycleViewAdapter(Context context, List<FindBean.DataBean> data, String type) {
        this.mContext = context;
        this.data = data;
        this.type = type;

    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout params from the item XML apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fonud_recycleview, parent, false);
        // The row view registers this adapter as its click listener next, and onClick relies on
        // the Integer tag that initView stores on each bind.
        MyHolder holder = new MyHolder(view);

        //View设置点击事件
        view.setOnClickListener(this);
        // The same MyHolder is reused for different positions, so every bind must reset any view
        // state a previous item left behind.
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the position passed to initView at bind time, stored as an Integer and
            // unboxed here.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All binding work, including listener setup for the row's buttons, lives in initView.
        initView(holder, position);
    }

    /**
     * ItemView的点击事件
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        // A null listener is allowed: onClick then does nothing.
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * ItemView的分享事件
     */
    public void setItemShareClickListener(OnItemShareClickListener mItemShareClickListener) {
        // Read when the share button is clicked, not at bind time, so setting it after rows are
        // bound still takes effect.
        this.mItemShareClickListener = mItemShareClickListener;
    }

    /**
     * ItemView的详情点击事件
     */
    public void setItemSeeDetailsClickListener(OnItemSeeDetailsClickListener mItemSeeDetailsClickListener) {
        // Also read at click time; a null listener makes the details click return without action.
        this.mItemSeeDetailsClickListener = mItemSeeDetailsClickListener;
    }
    
    /**
     * 点击事件的接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the bound position taken from the row's tag.
         */
        void onItemClick(int pos);
    }

    /**
     * 分享事件的接口
     */
    public interface OnItemShareClickListener {
        /**
         * iv_img is the image view chosen as the share picture, ll_menu is the row's
         * ll_shareHideModule view, and content is the text that the copy button also uses.
         */
        void onItemShareClick(ImageView iv_img, View ll_menu, String content, int position);
    }

    /**
     * 详情事件的接口
     */
    public interface OnItemSeeDetailsClickListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onItemSeeDetailsClick(int pos);
    }

    /**
     * Item的数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as an empty adapter rather than throwing.
        return data == null ? 0 : data.size();
    }


    /**
     * 自定义ViewHolder
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up every child view once per inflated row so binds don't search the view tree
         * again. The nine grid cells sit in three row containers: ll_goodsImg1 holds cells 1 to 3,
         * ll_goodsImg2 cells 4 to 6 and ll_goodsImg3 cells 7 to 9, matching how the grid switch
         * shows them.
         */
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_content;
        private final ImageView iv_goodsImg;
        private final View ll_goodsImg1;
        private final View ll_goodsImg2;
        private final View ll_goodsImg3;
        private final ImageView iv_goodsImg1;
        private final ImageView iv_goodsImg2;
        private final ImageView iv_goodsImg3;
        private final ImageView iv_goodsImg4;
        private final ImageView iv_goodsImg5;
        private final ImageView iv_goodsImg6;
        private final ImageView iv_goodsImg7;
        private final ImageView iv_goodsImg8;
        private final ImageView iv_goodsImg9;
        private final TextView tv_comment;
        private final TextView tv_copy;
        private final View ll_shareModule;
        private final View ll_shareHideModule;
        private final NoScrollWebView wv;
        private final View ll_shareButton;
        private final View tv_see_details;
        private final View ll_copy_module;
        private final View ll_content_img;

        /**
         * The ids must exist in item_fonud_recycleview, the layout inflated in onCreateViewHolder.
         */
        public MyHolder(View view) {
            super(view);
            civ_head = view.findViewById(R.id.civ_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
            iv_goodsImg = view.findViewById(R.id.iv_goodsImg);
            tv_comment = view.findViewById(R.id.tv_comment);
            tv_copy = view.findViewById(R.id.tv_copy);
            ll_shareHideModule = view.findViewById(R.id.ll_shareHideModule);
            ll_shareModule = view.findViewById(R.id.ll_shareModule);
            ll_shareButton = view.findViewById(R.id.ll_shareButton);
            tv_see_details = view.findViewById(R.id.tv_see_details);
            ll_copy_module = view.findViewById(R.id.ll_copy_module);
            ll_content_img = view.findViewById(R.id.ll_content_img);
            // wv receives the HTML form of the content, while tv_content and tv_comment receive
            // text.
            wv = view.findViewById(R.id.wv);
            //九宫格
            ll_goodsImg1 = view.findViewById(R.id.ll_goodsImg1);
            ll_goodsImg2 = view.findViewById(R.id.ll_goodsImg2);
            ll_goodsImg3 = view.findViewById(R.id.ll_goodsImg3);
            iv_goodsImg1 = view.findViewById(R.id.iv_goodsImg1);
            iv_goodsImg2 = view.findViewById(R.id.iv_goodsImg2);
            iv_goodsImg3 = view.findViewById(R.id.iv_goodsImg3);
            iv_goodsImg4 = view.findViewById(R.id.iv_goodsImg4);
            iv_goodsImg5 = view.findViewById(R.id.iv_goodsImg5);
            iv_goodsImg6 = view.findViewById(R.id.iv_goodsImg6);
            iv_goodsImg7 = view.findViewById(R.id.iv_goodsImg7);
            iv_goodsImg8 = view.findViewById(R.id.iv_goodsImg8);
            iv_goodsImg9 = view.findViewById(R.id.iv_goodsImg9);
        }
    }

    /**
     * Built without a Looper argument, so it runs messages on the Looper of the thread that
     * creates the adapter. Only what 0 is handled: obj must be the target ImageView and the Bundle
     * must carry the URL under "imgUrl"; other message codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bundle data = msg.getData();
                String imgUrl = data.getString("imgUrl");
                // Picasso starts the load from the handler's thread, which takes its requests from
                // newThreadLoadImg.
                Picasso.get().load(imgUrl).into((ImageView) msg.obj);
            }
        }
    };
    /**
     * Fills one recycled row for position_final. The order of steps is avatar and header, then
     * content, then goods images, then the button listeners, and last the "16" layout. Every
     * getter chain here assumes getAdmininfo and, outside "16", getGoodsinfo return non-null.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position_final) {
        // The cast holds because onCreateViewHolder only creates MyHolder. The position is then
        // stored as the row tag for onClick.
        final MyHolder myHolder = (MyHolder) holder;
        //普通view设置tag
        myHolder.itemView.setTag(position_final);
        String head_ico = data.get(position_final).getAdmininfo().getHead_ico();
        // An empty or null avatar URL shows the bundled found_head drawable directly, skipping a
        // network request.
        if (TextUtils.isEmpty(head_ico)) {
            myHolder.civ_head.setImageResource(R.drawable.found_head);
        } else {
            // Glide resizes the avatar to 200 by 200 and falls back to found_head if the load
            // fails.
            Glide.with(mContext).load(head_ico).override(200, 200).error(R.drawable.found_head).into(myHolder.civ_head);
        }
        myHolder.tv_name.setText(data.get(position_final).getAdmininfo().getAdmin_name());
        myHolder.tv_time.setText(data.get(position_final).getCreate_time());
        String content = data.get(position_final).getContent();
        // Null becomes an empty string so the later replace, loadDataWithBaseURL and setText calls
        // get a real string.
        if (content == null) {
            content = "";
        }
        // Outside "16", the web view shows the HTML and the text view is hidden.
        if (!type.equals("16")) {
            //内容
            myHolder.wv.getSettings().setJavaScriptEnabled(false);
            // Caps each inline image at half the page width. For example, "<img src=a>" becomes
            // "<img style='max-width:50%;height:auto;margin-right:0%' src=a>". JavaScript stays
            // off for this content.
            content = "" + content.replace("<img", "<img style='max-width:50%;height:auto;margin-right:0%'");
            // loadDataWithBaseURL takes the text as it is, so '#' and '%' in it are not read as URL
            // syntax; the charset is UTF-8.
            myHolder.wv.loadDataWithBaseURL("", "" + content, "text/html", "utf-8", null);
            // Hidden because the web view already shows this content; the text is still set below
            // so copy and share use it.
            myHolder.tv_content.setVisibility(View.GONE);
            // Must come after the web view load: from here on content is the HtmlUtil.delHTMLTag
            // result, and that result goes to the text views, the clipboard and the share
            // callback.
            content = HtmlUtil.delHTMLTag(content);
        }
        // With type "16" the raw content, HTML included, lands here and in tv_comment, because the
        // delHTMLTag step was skipped.
        myHolder.tv_content.setText(content);
        myHolder.tv_comment.setText(content);


        // Goods images are handled only outside "16". A non-empty goods img wins over any photo
        // list; otherwise jiugonggeImgCreate decides between the grid and the placeholder.
        if (!type.equals("16")) {
            //商品图片
            String img = data.get(position_final).getGoodsinfo().getImg();
            if (TextUtils.isEmpty(img)) {
                jiugonggeImgCreate(position_final, myHolder);
            } else {
                //显示单个图片
                Picasso.get().load(img).into(myHolder.iv_goodsImg);
                // All three grid rows are hidden explicitly because a recycled holder may still
                // show a grid from an earlier item.
                myHolder.iv_goodsImg.setVisibility(View.VISIBLE);
                myHolder.ll_goodsImg1.setVisibility(View.GONE);
                myHolder.ll_goodsImg2.setVisibility(View.GONE);
                myHolder.ll_goodsImg3.setVisibility(View.GONE);
            }
        }

        // Captured before the "16" branch below reassigns content. The copy and share handlers
        // therefore get the text form, or the raw content for "16", never the styled HTML.
        final String finalContent = content;
        myHolder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the android.content ClipboardManager, whose setText stores the plain string
                // and replaces the current clip.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(finalContent);
                // Confirms the copy to the user, with nothing else happening on this click.
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        // The share picture is chosen when the button is clicked, from the item data at the
        // position captured at bind time.
        myHolder.ll_shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemShareClickListener == null) {
                    return;
                }
                ImageView iv_share;
                // For "16" the single image view is made visible and shared, even though binding
                // hid its container ll_content_img.
                if (type.equals("16")) {
                    myHolder.iv_goodsImg.setVisibility(View.VISIBLE);
                    iv_share = myHolder.iv_goodsImg;
                } else {
                    // Mirrors the bind logic: the single goods image if its URL is set, else the
                    // first grid cell when photos exist, else the single view showing the
                    // login_logo placeholder.
                    if (!TextUtils.isEmpty(data.get(position_final).getGoodsinfo().getImg())) {
                        iv_share = myHolder.iv_goodsImg;
                    } else if (data.get(position_final).getGoodsinfo().getPhoto() != null && data.get(position_final).getGoodsinfo().getPhoto().size() > 0) {
                        iv_share = myHolder.iv_goodsImg1;
                    } else {
                        iv_share = myHolder.iv_goodsImg;
                    }
                }
                // content is finalContent, so the receiver gets the same text the copy button puts
                // on the clipboard.
                mItemShareClickListener.onItemShareClick(
                        iv_share, myHolder.ll_shareHideModule, finalContent, position_final
                );
            }
        });
        // A fresh listener is set on every bind, replacing the one from the holder's previous
        // item, so the position it reports matches the current row.
        myHolder.tv_see_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemSeeDetailsClickListener == null) {
                    return;
                }
                // position_final is fixed for this listener until the row is bound again.
                mItemSeeDetailsClickListener.onItemSeeDetailsClick(position_final);
            }
        });
        // "16" rows drop the details, copy and image areas. Their content is loaded into the web
        // view here, after the listeners, instead of in the earlier content step.
        if (type.equals("16")) {
            myHolder.tv_see_details.setVisibility(View.GONE);
            myHolder.ll_copy_module.setVisibility(View.GONE);

            //去掉图片显示
            myHolder.ll_content_img.setVisibility(View.GONE);
            myHolder.wv.getSettings().setJavaScriptEnabled(false);
            content = "" + content.replace("<img", "<img style='max-width:50%;height:auto;margin-right:0%'");
            // Gets the same 50% image styling as the other branch, with JavaScript off, but
            // content here still holds the full HTML.
            myHolder.wv.loadDataWithBaseURL("", "" + content, "text/html", "utf-8", null);
        }
    }

    /**
     * 九宫格图片，用Picasso直接加载
     */
    private void jiugonggeImgCreate(int position, MyHolder myHolder) {
        // Shows the photo grid for a recycled holder. It first hides the single image, all three
        // rows and all nine cells, then switches on the photo count and falls through from that
        // case down to case 1. Each case reveals one cell and its row. For example, 5 photos enter
        // at case 5 and show cells 5 to 1 and rows 2 and 1, while row 3 and cells 6 to 9 stay
        // hidden.
        if (data.get(position).getGoodsinfo().getPhoto() != null && data.get(position).getGoodsinfo().getPhoto().size() > 0) {
            //加载九宫格图片(加载前,保证新的页面的图片隐藏)
            myHolder.iv_goodsImg.setVisibility(View.GONE);
            myHolder.ll_goodsImg1.setVisibility(View.GONE);
            myHolder.ll_goodsImg2.setVisibility(View.GONE);
            myHolder.ll_goodsImg3.setVisibility(View.GONE);
            myHolder.iv_goodsImg1.setVisibility(View.GONE);
            myHolder.iv_goodsImg2.setVisibility(View.GONE);
            myHolder.iv_goodsImg3.setVisibility(View.GONE);
            myHolder.iv_goodsImg4.setVisibility(View.GONE);
            myHolder.iv_goodsImg5.setVisibility(View.GONE);
            myHolder.iv_goodsImg6.setVisibility(View.GONE);
            myHolder.iv_goodsImg7.setVisibility(View.GONE);
            myHolder.iv_goodsImg8.setVisibility(View.GONE);
            myHolder.iv_goodsImg9.setVisibility(View.GONE);
            // Photo index i goes to cell i + 1, so index 8 fills iv_goodsImg9 and index 0 fills
            // iv_goodsImg1.
            List<FindBean.DataBean.GoodsinfoBean.PhotoBean> goodsinfoPhotoList = data.get(position).getGoodsinfo().getPhoto();
            //从最后一张开始,依次向前显示(case穿透)
            switch (goodsinfoPhotoList.size()) {
                case 9:
                    // Case 9 has no break, so control continues into case 8 and on down to case 1.
                    // Re-showing a row in several cases is harmless.
                    myHolder.ll_goodsImg3.setVisibility(View.VISIBLE);
                    myHolder.iv_goodsImg9.setVisibility(View.VISIBLE);
                    String img8 = goodsinfoPhotoList.get(8).getImg();
                    if (TextUtils.isEmpty(img8)) {
                        // An empty or null photo URL shows the login_logo drawable instead of
                        // calling Picasso.
                        myHolder.iv_goodsImg9.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img8).into(myHolder.iv_goodsImg9);
                    }
                case 8:
                    myHolder.ll_goodsImg3.setVisibility(View.VISIBLE);
                    myHolder.iv_goodsImg8.setVisibility(View.VISIBLE);
                    String img7 = goodsinfoPhotoList.get(7).getImg();
                    if (TextUtils.isEmpty(img7)) {
                        myHolder.iv_goodsImg8.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img7).into(myHolder.iv_goodsImg8);
                    }
                case 7:
                    myHolder.ll_goodsImg3.setVisibility(View.VISIBLE);
                    myHolder.iv_goodsImg7.setVisibility(View.VISIBLE);
                    String img6 = goodsinfoPhotoList.get(6).getImg();
                    if (TextUtils.isEmpty(img6)) {
                        myHolder.iv_goodsImg7.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img6).into(myHolder.iv_goodsImg7);
                    }
                case 6:
                    myHolder.iv_goodsImg6.setVisibility(View.VISIBLE);
                    myHolder.ll_goodsImg2.setVisibility(View.VISIBLE);
                    String img5 = goodsinfoPhotoList.get(5).getImg();
                    if (TextUtils.isEmpty(img5)) {
                        myHolder.iv_goodsImg6.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img5).into(myHolder.iv_goodsImg6);
                    }
                case 5:
                    myHolder.iv_goodsImg5.setVisibility(View.VISIBLE);
                    myHolder.ll_goodsImg2.setVisibility(View.VISIBLE);
                    String img4 = goodsinfoPhotoList.get(4).getImg();
                    if (TextUtils.isEmpty(img4)) {
                        myHolder.iv_goodsImg5.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img4).into(myHolder.iv_goodsImg5);
                    }
                case 4:
                    myHolder.iv_goodsImg4.setVisibility(View.VISIBLE);
                    myHolder.ll_goodsImg2.setVisibility(View.VISIBLE);
                    String img3 = goodsinfoPhotoList.get(3).getImg();
                    if (TextUtils.isEmpty(img3)) {
                        myHolder.iv_goodsImg4.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img3).into(myHolder.iv_goodsImg4);
                    }
                case 3:
                    myHolder.iv_goodsImg3.setVisibility(View.VISIBLE);
                    myHolder.ll_goodsImg1.setVisibility(View.VISIBLE);
                    String img2 = goodsinfoPhotoList.get(2).getImg();
                    if (TextUtils.isEmpty(img2)) {
                        myHolder.iv_goodsImg3.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img2).into(myHolder.iv_goodsImg3);
                    }
                case 2:
                    myHolder.iv_goodsImg2.setVisibility(View.VISIBLE);
                    myHolder.ll_goodsImg1.setVisibility(View.VISIBLE);
                    String img1 = goodsinfoPhotoList.get(1).getImg();
                    if (TextUtils.isEmpty(img1)) {
                        myHolder.iv_goodsImg2.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img1).into(myHolder.iv_goodsImg2);
                    }
                // Every count from 1 to 9 ends here, so the first photo is always shown when the
                // grid is used.
                case 1:
                    myHolder.iv_goodsImg1.setVisibility(View.VISIBLE);
                    myHolder.ll_goodsImg1.setVisibility(View.VISIBLE);
                    String img0 = goodsinfoPhotoList.get(0).getImg();
                    if (TextUtils.isEmpty(img0)) {
                        myHolder.iv_goodsImg1.setImageResource(R.drawable.login_logo);
                    } else {
                        Picasso.get().load(img0).into(myHolder.iv_goodsImg1);
                    }
                    // The only break: it stops the fall-through after cell 1.
                    break;
                // Reached only for more than nine photos, since an empty list takes the else
                // branch. The single image, rows and cells all stay hidden from the reset above.
                default:
                    return;
            }
        } else {
            //显示单张图片
            myHolder.ll_goodsImg1.setVisibility(View.GONE);
            myHolder.ll_goodsImg2.setVisibility(View.GONE);
            myHolder.ll_goodsImg3.setVisibility(View.GONE);
            myHolder.iv_goodsImg.setImageResource(R.drawable.login_logo);
            myHolder.iv_goodsImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 九宫格图片，使用不可滚动的网格布局管理器
     */
    private void jiugonggeImgCreate2(int position, MyHolder myHolder) {
        // With photos, this only builds a local three-column NoScrollGridLayoutManager with
        // scrolling turned off, and leaves the row's views as they were. Without photos, it shows
        // the single placeholder image.
        if (data.get(position).getGoodsinfo().getPhoto() != null && data.get(position).getGoodsinfo().getPhoto().size() > 0) {
            NoScrollGridLayoutManager gridManager = new NoScrollGridLayoutManager(mContext, 3);
            gridManager.setScrollEnabled(false);
        } else {
            //显示单张图片
            myHolder.iv_goodsImg.setImageResource(R.drawable.login_logo);
            myHolder.iv_goodsImg.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 九宫格图片，经由线程池和Handler加载
     */
    private void jiugonggeImgCreate3(int position, MyHolder myHolder) {
        // Same grid layout as jiugonggeImgCreate, but each view is hidden only if it is currently
        // VISIBLE, and rows are re-shown only if they are GONE. Non-empty URLs are loaded through
        // newThreadLoadImg rather than by Picasso directly.
        if (data.get(position).getGoodsinfo().getPhoto() != null && data.get(position).getGoodsinfo().getPhoto().size() > 0) {
            //加载九宫格图片(加载前,保证新的页面的图片隐藏)
            if (myHolder.iv_goodsImg.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg.setVisibility(View.GONE);
            }
            if (myHolder.ll_goodsImg1.getVisibility() == View.VISIBLE) {
                myHolder.ll_goodsImg1.setVisibility(View.GONE);
            }
            if (myHolder.ll_goodsImg2.getVisibility() == View.VISIBLE) {
                myHolder.ll_goodsImg2.setVisibility(View.GONE);
            }
            if (myHolder.ll_goodsImg3.getVisibility() == View.VISIBLE) {
                myHolder.ll_goodsImg3.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg1.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg1.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg2.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg2.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg3.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg3.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg4.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg4.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg5.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg5.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg6.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg6.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg7.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg7.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg8.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg8.setVisibility(View.GONE);
            }
            if (myHolder.iv_goodsImg9.getVisibility() == View.VISIBLE) {
                myHolder.iv_goodsImg9.setVisibility(View.GONE);
            }
            //异步加载图片
            List<FindBean.DataBean.GoodsinfoBean.PhotoBean> goodsinfoPhotoList = data.get(position).getGoodsinfo().getPhoto();
            //从最后一张开始,依次向前显示(case穿透)
            switch (goodsinfoPhotoList.size()) {
                case 9:
                    myHolder.ll_goodsImg3.setVisibility(View.VISIBLE);
                    myHolder.iv_goodsImg9.setVisibility(View.VISIBLE);
                    String img8 = goodsinfoPhotoList.get(8).getImg();
                    if (TextUtils.isEmpty(img8)) {
                        myHolder.iv_goodsImg9.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg9, img8);
                    }
                case 8:
                    // Case 9 has already set this row to VISIBLE when entered from above; the
                    // check makes the call only when entering at case 8.
                    if (myHolder.ll_goodsImg3.getVisibility() == View.GONE) {
                        myHolder.ll_goodsImg3.setVisibility(View.VISIBLE);
                    }
                    myHolder.iv_goodsImg8.setVisibility(View.VISIBLE);
                    String img7 = goodsinfoPhotoList.get(7).getImg();
                    if (TextUtils.isEmpty(img7)) {
                        myHolder.iv_goodsImg8.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg8, img7);
                    }
                case 7:
                    if (myHolder.ll_goodsImg3.getVisibility() == View.GONE) {
                        myHolder.ll_goodsImg3.setVisibility(View.VISIBLE);
                    }
                    myHolder.iv_goodsImg7.setVisibility(View.VISIBLE);
                    String img6 = goodsinfoPhotoList.get(6).getImg();
                    if (TextUtils.isEmpty(img6)) {
                        myHolder.iv_goodsImg7.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg7, img6);
                    }
                case 6:
                    myHolder.iv_goodsImg6.setVisibility(View.VISIBLE);
                    myHolder.ll_goodsImg2.setVisibility(View.VISIBLE);
                    String img5 = goodsinfoPhotoList.get(5).getImg();
                    if (TextUtils.isEmpty(img5)) {
                        myHolder.iv_goodsImg6.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg6, img5);
                    }
                case 5:
                    myHolder.iv_goodsImg5.setVisibility(View.VISIBLE);
                    if (myHolder.ll_goodsImg2.getVisibility() == View.GONE) {
                        myHolder.ll_goodsImg2.setVisibility(View.VISIBLE);
                    }
                    String img4 = goodsinfoPhotoList.get(4).getImg();
                    if (TextUtils.isEmpty(img4)) {
                        myHolder.iv_goodsImg5.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg5, img4);
                    }
                case 4:
                    myHolder.iv_goodsImg4.setVisibility(View.VISIBLE);
                    if (myHolder.ll_goodsImg2.getVisibility() == View.GONE) {
                        myHolder.ll_goodsImg2.setVisibility(View.VISIBLE);
                    }
                    String img3 = goodsinfoPhotoList.get(3).getImg();
                    if (TextUtils.isEmpty(img3)) {
                        myHolder.iv_goodsImg4.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg4, img3);
                    }
                case 3:
                    myHolder.iv_goodsImg3.setVisibility(View.VISIBLE);
                    myHolder.ll_goodsImg1.setVisibility(View.VISIBLE);
                    String img2 = goodsinfoPhotoList.get(2).getImg();
                    if (TextUtils.isEmpty(img2)) {
                        myHolder.iv_goodsImg3.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg3, img2);
                    }
                case 2:
                    myHolder.iv_goodsImg2.setVisibility(View.VISIBLE);
                    if (myHolder.ll_goodsImg1.getVisibility() == View.GONE) {
                        myHolder.ll_goodsImg1.setVisibility(View.VISIBLE);
                    }
                    String img1 = goodsinfoPhotoList.get(1).getImg();
                    if (TextUtils.isEmpty(img1)) {
                        myHolder.iv_goodsImg2.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg2, img1);
                    }
                case 1:
                    myHolder.iv_goodsImg1.setVisibility(View.VISIBLE);
                    if (myHolder.ll_goodsImg1.getVisibility() == View.GONE) {
                        myHolder.ll_goodsImg1.setVisibility(View.VISIBLE);
                    }
                    String img0 = goodsinfoPhotoList.get(0).getImg();
                    if (TextUtils.isEmpty(img0)) {
                        myHolder.iv_goodsImg1.setImageResource(R.drawable.login_logo);
                    } else {
                        newThreadLoadImg(myHolder.iv_goodsImg1, img0);
                    }
                    // Stops after cell 1. A count above nine goes to default and returns with
                    // everything hidden.
                    break;
                default:
                    return;
            }

        } else {
            //显示单张图片
            myHolder.ll_goodsImg1.setVisibility(View.GONE);
            myHolder.ll_goodsImg2.setVisibility(View.GONE);
            myHolder.ll_goodsImg3.setVisibility(View.GONE);
            myHolder.iv_goodsImg.setImageResource(R.drawable.login_logo);
            myHolder.iv_goodsImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pool thread does no image work. It only wraps the ImageView and URL in a what-0 Message
     * for handler, and the load then starts on the handler's thread through Picasso. img is
     * captured by the Runnable, so it must stay effectively final.
     */
    private void newThreadLoadImg(final ImageView imageView, String img) {
        //在线程池中发消息,由handler加载图片
        ThreadPoolUtils.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // Message.obtain reuses a message from the system pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = imageView;
                Bundle data = new Bundle();
                data.putString("imgUrl", img);
                msg.setData(data);
                // A zero delay queues the message behind any messages already waiting on the
                // handler's Looper.
                handler.sendMessageDelayed(msg,0);
            }
        });
    }

}
