package com.branelix.gaoyongcuntao.Bean.cttx;

public class UserOrderZhaoHuiBottomContentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
