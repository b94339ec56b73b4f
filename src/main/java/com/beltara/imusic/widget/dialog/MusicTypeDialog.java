/*
 * Filter panel at the window's end edge, 80% of the screen wide and the full screen height. It
 * offers two choices: all or free music, and all styles or one style from a three-column grid. The
 * all and free buttons toggle each other; a grid tap clears 'all type', and tapping 'all type'
 * sets the adapter index to -1. Confirm reports the free flag and the style at the selected index.
 * Reset restores both defaults, reports them the same way and dismisses. Showing the panel dims
 * the activity window to 0.4, and dismissal restores it.
 */
package com.beltara.imusic.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.MusicStyleAdapter;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.bean.MusicStyle;
import com.beltara.imusic.utils.Utils;
import com.beltara.imusic.widget.GridMangerDecorator;

import java.util.List;

public class MusicTypeDialog extends PopupWindow {

    private Activity activity;
    private MusicStyleAdapter adapter;
    private View btnFreeMusic;
    private View btnAllMusic;
    private View btnAllType;
    private ConfirmCallback mCallback;

    public MusicTypeDialog(Activity context, ConfirmCallback callback) {
        super(context);
        this.activity = context;
        this.mCallback = callback;
        Point point = new Point();
        Utils.getScreenSize(context, point);
        this.setWidth((int) (point.x * 0.8));
        this.setHeight(point.y);
        initView(context);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
        this.setFocusable(true);
        this.setOutsideTouchable(false);
    }

    private void initView(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_music_type, null);
        btnAllMusic = popupView.findViewById(R.id.btn_all_music);
        btnFreeMusic = popupView.findViewById(R.id.btn_free_music);
        btnAllType = popupView.findViewById(R.id.btn_all_type);
        // The defaults are all music and all styles, the same state the reset button returns to.
        btnAllMusic.setSelected(true);
        btnAllType.setSelected(true);

        RecyclerView recyclerView = popupView.findViewById(R.id.rv_style);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new MusicStyleAdapter(context, new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectIndex(position);
                btnAllType.setSelected(false);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridMangerDecorator(context, 12));

        setContentView(popupView);

        btnAllMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All and free are exclusive, and only the free button's state is reported.
                btnAllMusic.setSelected(true);
                btnFreeMusic.setSelected(false);
            }
        });
        btnFreeMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAllMusic.setSelected(false);
                btnFreeMusic.setSelected(true);
            }
        });

        btnAllType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAllType.setSelected(true);
                // -1 means no style is chosen in the grid.
                adapter.setSelectIndex(-1);
            }
        });

        popupView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAllMusic.setSelected(true);
                btnFreeMusic.setSelected(false);
                btnAllType.setSelected(true);
                adapter.setSelectIndex(-1);
                if (mCallback != null) {
                    // This runs after the reset, so the callback always gets false and the item at
                    // index -1, the same as confirming the defaults.
                    mCallback.onConfirm(btnFreeMusic.isSelected(), adapter.getItem(adapter.getSelectIndex()));
                }
                dismiss();
            }
        });

        popupView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // onlyFreeMusic comes from the free button; the style is whatever getItem
                    // returns for the select index, -1 included.
                    mCallback.onConfirm(btnFreeMusic.isSelected(), adapter.getItem(adapter.getSelectIndex()));
                }
                dismiss();
            }
        });
    }

    /**
     * Fills the style grid. It can be called any time after construction, since the adapter is
     * made in the constructor.
     */
    public void setStyle(List<MusicStyle> styles) {
        adapter.setEntities(styles);
    }

    public void showAsDropDown(View v) {
        // Pinned to the end edge of v's window with no offset; v's position is not used.
        this.showAtLocation(v, Gravity.END, 0, 0);
        setAlpha(0.4f);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface ConfirmCallback {
        void onConfirm(boolean onlyFreeMusic, MusicStyle style);
    }
}
