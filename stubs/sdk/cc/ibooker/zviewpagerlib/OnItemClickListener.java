package cc.ibooker.zviewpagerlib;

/**
 * Stands in for zviewpagerlib's OnItemClickListener: a click on a page.
 */
public interface OnItemClickListener {

    void onItemClickListener(int position);
}
