/*
 * List view that, on each touch-down inside a row, swaps the selector drawable to fit the row's
 * place: fully rounded for a lone row, rounded top for the first, rounded bottom for the last,
 * square for the rest. The event still goes on to the normal list interception.
 */
package com.selleren.nbike4.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selleren.nbike4.R;

/**
 * 
 * 圆角的ListView
 * 
 */
public class CornerListView extends ListView
{

    public CornerListView(Context context)
    {
        super(context);
    }

    public CornerListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 针对首和尾项设置不同的背景图片
     **/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();

        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Touches outside any row, such as below the last item, give INVALID_POSITION and
            // leave the selector unchanged.
            int itemnum = pointToPosition(x, y);
            if (itemnum == AdapterView.INVALID_POSITION)
                break;
            else
            {
                if (itemnum == 0)
                {
                    // With one row, position 0 is both first and last: count 1 gives 0 == 1 - 1,
                    // so the fully rounded shape is chosen over the top one.
                    if (itemnum == (getAdapter().getCount() - 1))
                        setSelector(R.drawable.app_list_corner_round);
                    else
                        setSelector(R.drawable.app_list_corner_round_top);
                } else if (itemnum == (getAdapter().getCount() - 1))
                    setSelector(R.drawable.app_list_corner_round_bottom);
                else
                    setSelector(R.drawable.app_list_corner_shape);

            }
            break;
        case MotionEvent.ACTION_UP:
            break;

        }

        return super.onInterceptTouchEvent(ev);
    }
}
