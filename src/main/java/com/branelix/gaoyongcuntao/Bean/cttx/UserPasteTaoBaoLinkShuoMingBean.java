package com.branelix.gaoyongcuntao.Bean.cttx;

import com.branelix.gaoyongcuntao.Bean.HomeMiddleADBean;

/** HomeMiddleADBean under the name its screen uses. */
public class UserPasteTaoBaoLinkShuoMingBean extends HomeMiddleADBean {
}
