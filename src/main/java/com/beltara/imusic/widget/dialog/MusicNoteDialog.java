/*
 * Filter panel shown at the window's end edge, 80% of the screen wide and the full screen height.
 * It offers an 'all music' button and a three-column grid of notes, and the two exclude each
 * other: tapping a note clears the button, and tapping the button sets the adapter's select index
 * to -1. Confirm passes adapter.getItem at the select index to the callback, while btn_reset only
 * dismisses. Showing the panel dims the activity window to 0.4, and dismissal restores it.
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
import com.beltara.imusic.adapter.MusicNoteAdapter;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.utils.Utils;
import com.beltara.imusic.widget.GridMangerDecorator;

import java.util.List;

public class MusicNoteDialog extends PopupWindow {

    private Activity activity;
    private MusicNoteAdapter adapter;
    private View btnAllMusic;
    private ConfirmCallback mCallback;

    public MusicNoteDialog(Activity context, ConfirmCallback callback) {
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
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_music_note, null);
        btnAllMusic = popupView.findViewById(R.id.btn_all_music);
        // 'All music' starts as the active choice.
        btnAllMusic.setSelected(true);

        RecyclerView recyclerView = popupView.findViewById(R.id.rv_note);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new MusicNoteAdapter(context, new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped note becomes the filter in place of 'all music'.
                adapter.setSelectIndex(position);
                btnAllMusic.setSelected(false);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridMangerDecorator(context, 12));

        setContentView(popupView);

        btnAllMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAllMusic.setSelected(true);
                adapter.setSelectIndex(-1);
            }
        });

        popupView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite its id, this button only closes the panel; the callback is not called.
                dismiss();
            }
        });

        popupView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // When 'all music' is chosen the index is -1, so the note passed is whatever
                    // getItem returns for -1.
                    mCallback.onConfirm(adapter.getItem(adapter.getSelectIndex()));
                }
                dismiss();
            }
        });
    }

    /**
     * Can be called any time after construction, because initView creates the adapter in the
     * constructor.
     */
    public void setNotes(List<String> notes) {
        adapter.setEntities(notes);
    }

    public void showAsDropDown(View v) {
        // Gravity END with zero offsets pins the panel to the end edge of v's window; v's own
        // position is not used.
        this.showAtLocation(v, Gravity.END, 0, 0);
        setAlpha(0.4f);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface ConfirmCallback {
        void onConfirm(String note);
    }
}
