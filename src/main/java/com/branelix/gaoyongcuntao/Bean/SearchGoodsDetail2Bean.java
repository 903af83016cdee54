package com.branelix.gaoyongcuntao.Bean;

/** SearchGoodsDetailBean under the name the goods detail's second answer uses. */
public class SearchGoodsDetail2Bean extends SearchGoodsDetailBean {
}
