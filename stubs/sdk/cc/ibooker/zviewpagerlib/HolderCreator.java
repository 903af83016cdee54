package cc.ibooker.zviewpagerlib;

/**
 * Stands in for zviewpagerlib's HolderCreator: gives a new Holder for each page.
 */
public interface HolderCreator<H extends Holder> {

    H createHolder();
}
