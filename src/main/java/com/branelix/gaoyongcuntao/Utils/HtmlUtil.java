package com.branelix.gaoyongcuntao.Utils;

/**
 * Turns HTML into plain text.
 */
public class HtmlUtil {

    /**
     * Drops script and style blocks with their contents, then every tag; entities stay as they
     * are. For example "<p>a<img src='x'>b</p>" gives "ab".
     */
    public static String delHTMLTag(String htmlStr) {
        // (?is) makes the match case-insensitive and lets "." cross newlines, so blocks spanning
        // lines go too. ".*?" stops at the first closing tag.
        htmlStr = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        htmlStr = htmlStr.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        htmlStr = htmlStr.replaceAll("<[^>]+>", "");
        return htmlStr.trim();
    }
}
