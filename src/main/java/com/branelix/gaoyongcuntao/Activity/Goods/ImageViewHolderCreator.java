/*
 * Gives GeneralVpLayout a fresh ImageViewHolder per page, built as an inner instance of the given
 * activity, which the holder uses as its Context.
 */
package com.branelix.gaoyongcuntao.Activity.Goods;

import cc.ibooker.zviewpagerlib.HolderCreator;

class ImageViewHolderCreator implements HolderCreator<GoodsDetailActivity.ImageViewHolder> {
    final GoodsDetailActivity activity;

    ImageViewHolderCreator(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public GoodsDetailActivity.ImageViewHolder createHolder() {
        return activity.new ImageViewHolder();
    }
}
