package zuo.biao.library.interfaces;

/** Stand-in for ZBLibrary's OnBottomDragListener: a horizontal drag at the bottom of a BaseActivity. */
public interface OnBottomDragListener {
    /** @param rightToLeft true for a drag from right to left ("next"), false for left to right ("back") */
    void onDragBottom(boolean rightToLeft);
}
