package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's CardView, which no registry reached here serves: a plain
 * FrameLayout, without rounded corners, with the one member that the app calls.
 */
public class CardView extends FrameLayout {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing to do: the stand-in draws no rounded corners.
     */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
    }
}
