/*
 * Sends images, text or web links to social platforms through the Umeng ShareAction API in one of
 * three ways: straight to a fixed platform, through a share board opened by the SDK, or after the
 * user picks a target in ShareSelectPlatformActivity. The picker routes set a static callback on
 * that activity before starting it. That callback turns index 0 into SHARE_MEDIA.WEIXIN and any
 * other index except -1 into WEIXIN_CIRCLE. Every share gets the static mShareListener as its
 * callback. Only the board methods and showShareWitwType replace that listener, so the other paths
 * reuse whichever one was stored last.
 */
package com.branelix.gaoyongcuntao.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Activity.Personal.ShareSelectPlatformActivity;
import com.branelix.gaoyongcuntao.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

public class UMShareUtils {
    private String TAG = "SHAREUTILS";
    /**
     * Shared by every share call in the class. It is reassigned with a new CustomShareListener
     * only by showShareWitwBitmap, ShowShareInvite and showShareWitwType, and only read elsewhere.
     */
    private static CustomShareListener mShareListener;

    /**
     * Delegates to showShareUrl2, which shares only the bitmap.
     */
    public static void showShareUrl(Context context, String shareUrl, Bitmap bitmap) {
        showShareUrl2(context, shareUrl, bitmap);
    }

    public static void showShareUrl2(final Context context, final String shareUrl, final Bitmap bitmap) {
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The callback goes through a static setter on ShareSelectPlatformActivity and is set
        // before startActivity runs.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int index) {
                // An index of -1 ends the flow without sharing anything.
                if (index == -1) {
                    return;
                }
                // A null bitmap also ends the flow silently, because only an image share is built
                // on this path.
                if (bitmap != null) {
                    shareImgArriveWechat(context, bitmap, index);
                }
            }
        });
        context.startActivity(intent);
    }

    private static void shareImgArriveWechat(final Context context, final Bitmap bitmap, final int index) {
        // The context must be an Activity; the cast throws ClassCastException for an application
        // or service context.
        ShareAction shareAction = new ShareAction((Activity) context);
        UMImage image = new UMImage(context, bitmap);
        // The image serves as its own thumbnail.
        image.setThumb(image);

        shareAction.withMedia(image);
        shareAction.withText("掌上高村");
        // Index 0 picks SHARE_MEDIA.WEIXIN; any other index, e.g. 1, picks WEIXIN_CIRCLE.
        shareAction.setPlatform(index == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(mShareListener);
        shareAction.share();
    }

    /**
     * Works like showShareUrl2, except that a null bitmap leads to a text-only share of content.
     * With a bitmap, content is not used and the fixed caption goes with the image.
     */
    public static void shareFoundPropagate(Context context, final Bitmap bitmap, final String content) {
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(final int index) {
                if (index == -1) {
                    return;
                }
                // Without a bitmap the share carries only the caller's text and no media.
                if (bitmap == null) {
                    ShareAction shareAction = new ShareAction((Activity) context);
                    shareAction.withText(content);
                    shareAction.setPlatform(index == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
                    shareAction.setCallback(mShareListener);
                    shareAction.share();
                } else {
                    ShareAction shareAction = new ShareAction((Activity) context);
                    UMImage image = new UMImage(context, bitmap);
                    image.setThumb(image);

                    shareAction.withMedia(image);
                    shareAction.withText("掌上高村");
                    shareAction.setPlatform(index == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
                    shareAction.setCallback(mShareListener);
                    shareAction.share();
                }
            }
        });
        context.startActivity(intent);
    }

    /**
     * Shares an image file directly to SHARE_MEDIA.WEIXIN with no picker, using the same fixed
     * caption as the other image shares.
     */
    public static void shareGoodsWechat(Context context, File file) {
        ShareAction shareAction = new ShareAction((Activity) context);
        UMImage image = new UMImage(context, file);
        image.setThumb(image);
        shareAction.withMedia(image);
        shareAction.withText("掌上高村");
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        shareAction.setCallback(mShareListener);
        shareAction.share();
    }

    private static void showShareWitwBitmap(Context context, String shareUrl, Bitmap bitmap) {
        // A fresh listener is stored before the board opens, so both the board and each click's
        // share report to it.
        mShareListener = new CustomShareListener((Activity) context);
        // The board lists only the SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE entries; the click
        // callback below decides what is sent.
        new ShareAction((Activity) context).withText("hello").setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Copy buttons are matched by their mShowWord key and only show a toast;
                        // nothing is shared for them.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(context, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(context, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            ShareAction shareAction = new ShareAction((Activity) context);
                            // Concatenating with an empty string compares the platform's string
                            // form. For SINA no web media is attached, so the action carries only
                            // the platform and the callback.
                            if (!"SINA".equals("" + snsPlatform.mPlatform)) {
                                UMWeb web = new UMWeb(shareUrl);
                                web.setTitle("掌上高村");
                                web.setDescription("掌上高村");
                                // Without a bitmap the thumbnail falls back to the app's icon_logo
                                // drawable.
                                if (bitmap != null) {
                                    web.setThumb(new UMImage(context, bitmap));
                                } else {
                                    web.setThumb(new UMImage(context, R.drawable.icon_logo));
                                }
                                shareAction.withMedia(web);
                            }
                            shareAction.setPlatform(share_media);
                            shareAction.setCallback(mShareListener);
                            shareAction.share();
                        }
                    }
                }).setCallback(mShareListener).open();
    }

    /**
     * Public entry point that forwards to showShareWitwType, where type selects the platform.
     */
    public static void showSHareCommdity(Context context, Bitmap bitmap, int type) {
        showShareWitwType(context, bitmap, type);
    }


    /**
     * Opens the same two-entry share board as showShareWitwBitmap, but shares the bitmap as an
     * image with the fixed caption instead of a web link.
     */
    public static void ShowShareInvite(Context context, Bitmap bitmap) {
        mShareListener = new CustomShareListener((Activity) context);
        new ShareAction((Activity) context).withText("hello").setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(context, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(context, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            ShareAction shareAction = new ShareAction((Activity) context);
                            // Unlike showShareWitwBitmap, a SINA click here shares nothing,
                            // because share() is called only inside this branch.
                            if (!"SINA".equals("" + snsPlatform.mPlatform)) {

                                UMImage image = new UMImage(context, bitmap);
                                image.setThumb(image);
                                shareAction.withMedia(image);
                                shareAction.withText("掌上高村");
                                shareAction.setPlatform(share_media);
                                shareAction.setCallback(mShareListener);
                                shareAction.share();
                            }
                        }
                    }
                }).setCallback(mShareListener).open();
    }

    /**
     * Maps type to a platform: 0 to WEIXIN, 1 to WEIXIN_CIRCLE, 2 to QQ and 3 to QZONE. Any other
     * value matches no case, so nothing is shared.
     */
    private static void showShareWitwType(Context context, Bitmap bitmap, int type) {
        mShareListener = new CustomShareListener((Activity) context);
        // Built once before the switch and reused by whichever case runs; unlike the other image
        // shares, no thumbnail is set.
        UMImage image = new UMImage(context, bitmap);

        switch (type) {
            case 0:
                ShareAction shareAction = new ShareAction((Activity) context);
                shareAction.withMedia(image);
                shareAction.withText("掌上高村");
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                shareAction.setCallback(mShareListener);
                shareAction.share();
                break;
            case 1:
                MyLogUtils.d("share", "wp");
                ShareAction shareAction2 = new ShareAction((Activity) context);
                shareAction2.withMedia(image);
                shareAction2.withText("掌上高村");
                shareAction2.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction2.setCallback(mShareListener);
                shareAction2.share();
                break;
            case 2:
                MyLogUtils.d("share", "qq");
                // The QQ and QZONE cases send a different caption from the WEIXIN cases.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ).withMedia(image).withText("拾券吧")
                        .setCallback(mShareListener).share();
                break;
            case 3:
                MyLogUtils.d("share", "qz");
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).withText("拾券吧")
                        .setCallback(mShareListener).share();
                break;
        }
    }

    /**
     * Receives results for the ShareActions in the class; it keeps no state and ignores the
     * Activity given to its constructor.
     */
    private static class CustomShareListener implements UMShareListener {

        public CustomShareListener(Activity activity) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A WEIXIN_FAVORITE result is matched by enum name and logs nothing.
            if (platform.name().equals("WEIXIN_FAVORITE")) {

            } else {
                // Success is logged only for platforms outside this exclusion list, e.g. WEIXIN or
                // QQ produce a log entry while SMS or EMAIL stay silent.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    MyLogUtils.d("SHAREUTILS", "分享成功");
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are only logged, with the platform name and the throwable message; the user
            // is shown nothing.
            MyLogUtils.d("SHAREUTILS", platform.getName() + "++++++++++" + t.getMessage());
        }

        /**
         * Cancel and start events are received but ignored.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    }
}
