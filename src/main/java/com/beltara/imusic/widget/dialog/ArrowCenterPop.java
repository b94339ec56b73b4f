/*
 * Shows a caller's content view in a PopupWindow together with a triangle arrow that points at an
 * anchor view. The constructors measure the content, place it after or before the arrow in the
 * inflated root, and record the total height, the screen width and a 10dp arrow width. show() uses
 * these to pick the popup's x and y, and the arrow's gravity and margin. show() dims the activity
 * window to 0.6 alpha, and the dismiss listener set in init() restores full alpha.
 */
package com.beltara.imusic.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.beltara.imusic.R;
import com.beltara.imusic.widget.TriangleView;

/**
 * 带箭头的PopUpWindow
 * 箭头默认居中
 */
public class ArrowCenterPop {

    private PopupWindow popupWindow;
    private Activity activity;

    private LinearLayout rootView;
    private TriangleView triangleView;
    private boolean isTriangleTop;
    private int contentWidth;
    private int contentHeight;
    private int screenWidth;
    private int triangleWidth;

    public ArrowCenterPop(Activity activity, View content, int triangleColor){
        this(activity, content, triangleColor, true);
    }

    public ArrowCenterPop(Activity activity, View content, int triangleColor, boolean isTriangleTop){
        // Measuring with spec 0 (UNSPECIFIED) gives the content's natural width. That width then
        // fixes the popup width, and the x math in show() assumes the popup is exactly this wide.
        content.measure(0, 0);
        init(activity, content, triangleColor, content.getMeasuredWidth(), isTriangleTop);
    }

    public ArrowCenterPop(Activity activity, View content, int triangleColor, int contentWidth, boolean isTriangleTop){
        init(activity, content, triangleColor, contentWidth, isTriangleTop);
    }

    private void init(Activity activity, View content, int triangleColor, int contentWidth, boolean isTriangleTop) {
        this.activity = activity;
        this.isTriangleTop = isTriangleTop;
        this.contentWidth = contentWidth;
        popupWindow = new PopupWindow(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.pop_arrow_center, null);
        triangleView = rootView.findViewById(R.id.triangleView);
        triangleView.setTriangleColor(triangleColor);

        popupWindow.setContentView(rootView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        if(isTriangleTop){
            rootView.addView(content);
        }else {
            // Index 0 puts the content ahead of the arrow in the root's child order, so the arrow
            // follows it.
            rootView.addView(content, 0);
            // 箭头朝下
            triangleView.setDirection(1);
        }
        // This is the height of arrow plus content, which show() needs to place the popup above
        // the anchor.
        rootView.measure(0, 0);
        contentHeight = rootView.getMeasuredHeight();

        // 获得屏幕的宽
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        screenWidth = pt.x;
        // 10dp in pixels, e.g. 30 at density 3. show() treats it as the arrow's width when it
        // offsets the arrow by margins.
        triangleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                activity.getResources().getDisplayMetrics());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }


    public void show(View aboveView) {
        setBackgroundAlpha(0.6f);
        int xPos;
        int[] location = new int[2];
        aboveView.getLocationInWindow(location);
        // Centring needs (contentWidth - anchorWidth) / 2 spare on each side. With content 300 and
        // anchor 100 that is 100: it fits left when the anchor's x exceeds 100, and fits right
        // when x + 200 is below the screen width.
        boolean fitsLeft = location[0] > (contentWidth - aboveView.getWidth()) / 2;
        boolean fitsRight = location[0] + (contentWidth + aboveView.getWidth()) / 2 < screenWidth;
        if (fitsLeft && fitsRight) {
            xPos = location[0] - contentWidth / 2 + aboveView.getWidth() / 2;
            // Back to the centred arrow, undoing what an earlier show near an edge set.
            rootView.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
            params.setMargins(0, params.topMargin, 0, params.bottomMargin);
            triangleView.setLayoutParams(params);
        } else if (fitsLeft) {
            // This equals anchorX + anchorWidth - contentWidth, so the popup's right edge lines up
            // with the anchor's. Example: screen 1080, content 300, anchor 100 wide at x 950. Then
            // xPos is 750, and the right margin (100 - 30) / 2 = 35 at density 3 puts the arrow's
            // centre at 1000, which is the anchor's centre.
            xPos = screenWidth - contentWidth - (screenWidth - location[0] - aboveView.getWidth());
            rootView.setGravity(Gravity.END);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, (aboveView.getWidth() - triangleWidth) / 2, params.bottomMargin);
            triangleView.setLayoutParams(params);
        } else {
            // Reached whenever the left side lacks room, whatever the right side allows. The popup
            // is centred on screen, and the left margin places the arrow's centre at the anchor's
            // centre, measured from the popup's left edge.
            xPos = (screenWidth - contentWidth) / 2;
            rootView.setGravity(Gravity.START);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
            params.setMargins((aboveView.getWidth() - triangleWidth) / 2 - (xPos - location[0]), params.topMargin, params.rightMargin, params.bottomMargin);
            triangleView.setLayoutParams(params);
        }

        int yPos;
        if(isTriangleTop){
            // The popup goes below the anchor with a 10px gap, or above it so that its bottom is
            // 10px over the anchor's top.
            yPos = location[1] + aboveView.getHeight() + 10;
        }else {
            yPos = location[1] - contentHeight - 10;
        }
        popupWindow.showAtLocation(aboveView, Gravity.START | Gravity.TOP, xPos, yPos);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    /**
     * Changes the alpha of the whole activity window, not just the area behind the popup.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
