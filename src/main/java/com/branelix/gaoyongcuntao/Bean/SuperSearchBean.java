package com.branelix.gaoyongcuntao.Bean;

/** SearchResultBean under the name the super-search lists use. */
public class SuperSearchBean extends SearchResultBean {
}
