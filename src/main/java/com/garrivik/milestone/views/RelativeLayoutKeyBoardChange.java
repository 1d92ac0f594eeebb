package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garrivik.milestone.utils.DeviceDimensionsHelper;

/**
 * Guesses keyboard visibility from the height this layout is measured with and reports it to the
 * listener.
 */
public class RelativeLayoutKeyBoardChange extends RelativeLayout {
    KeyboardListner keyboardListner;

    public RelativeLayoutKeyBoardChange(Context context) {
        super(context);
    }

    public RelativeLayoutKeyBoardChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutKeyBoardChange(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Method to determine key board has toggle
     *
     * @return boolean true if keyboard is shown
     */
    private boolean isKeyBoardShown(int height) {

        // With integer division, a display height of 2000 gives a threshold of 1800. A height of
        // 1800 counts as keyboard shown, and 1801 does not.
        int displayHeight = DeviceDimensionsHelper.getDisplayHeight(getContext());
        //keyboard counts as shown when the height is at most 90 % of the display height
        return (height <= (displayHeight - (displayHeight / 10)));
    }

    /**
     * This method is the wrapper method to inform the listener
     */
    private void triggerToggleKeyBoard(boolean show) {
        KeyboardListner listner = this.keyboardListner;
        if (listner != null) {
            listner.onKeyBoardToggle(show);
        }
    }

    public KeyboardListner getKeyboardListner() {
        return this.keyboardListner;
    }

    public void setKeyboardListner(KeyboardListner listner) {
        keyboardListner = listner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //retrieve the current height and pass to be checked together with display height
        final int currentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The listener is called on every measure pass, not only when the state changes, so it can
        // receive the same value many times. It runs before super.onMeasure.
        if (isKeyBoardShown(currentHeight)) {
            triggerToggleKeyBoard(true);
        } else {
            triggerToggleKeyBoard(false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
