package com.branelix.gaoyongcuntao.Bean;

import java.util.List;

public class ProblemBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
