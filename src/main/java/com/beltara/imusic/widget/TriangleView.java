/*
 * Draws a filled triangle that spans the whole view, with its base along one edge and its tip at
 * the middle of the opposite edge. The color and direction setters invalidate the view, so the
 * next onDraw rebuilds the path.
 */
package com.beltara.imusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 填充的三角形（弹窗的箭头），占满整个 view；direction 为 1 时尖朝下，否则尖朝上
 */
public class TriangleView extends View {

    /**
     * Paint and path are reused across draws so that onDraw allocates nothing; the path is reset
     * on each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Defaults to 0, and any value other than 1 points the tip up.
     */
    private int direction;

    public TriangleView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setTriangleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        path.reset();
        if (direction == 1) {
            // 尖朝下
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2f, height);
        } else {
            // 尖朝上
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width / 2f, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
