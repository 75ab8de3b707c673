package com.obrelix.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:加入了滑动判断的recycle view
 */
public class BaseRecycleView extends RecyclerView{

    /**
     * Static, so one touch state is shared by every instance: true from down through move, false
     * after up or cancel.
     */
    public static boolean flag = false;


    public BaseRecycleView(Context context) {
        super(context);
    }

    public BaseRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override

    public boolean onTouchEvent(MotionEvent e) {
        // A cancelled gesture ends like an up, so flag does not stay true after it.
        switch (e.getAction()){

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: // 抬起时设为 false
                Log.d("BaseRecycleView", "ACTION_UP: " + flag);

                flag = false;
                break;

            case MotionEvent.ACTION_MOVE: // 移动时设为 true
                Log.d("BaseRecycleView", "ACTION_MOVE: " + flag);

                flag = true;
                break;

            case MotionEvent.ACTION_DOWN: // 按住时变为ture
                Log.d("BaseRecycleView", "ACTION_DOWN: " + flag);

                flag = true;
                break;
        }
        return super.onTouchEvent(e);
    }

}
