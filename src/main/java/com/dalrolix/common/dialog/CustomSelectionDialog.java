/*
 * Single-choice picker: a LinearLayout holding a WheelView of strings, hosted in a full-screen
 * PopupWindow. The constructor copies the items, inflates the layout, then sets up the wheel and
 * the popup. Wheel changes keep itemChoose in step with the current row. The confirm button passes
 * itemChoose to the OnSureClickedListener and dismisses, while cancel or a click on the base
 * layout only dismisses.
 */
package com.dalrolix.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.common.collect.Lists;
import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.widgets.wheel.AbstractWheelTextAdapter;
import com.dalrolix.common.widgets.wheel.OnWheelChangedListener;
import com.dalrolix.common.widgets.wheel.WheelView;

import java.util.List;

/**
 * 自定义单项选择器底部Dialog
 */
public class CustomSelectionDialog extends LinearLayout implements View.OnClickListener {
    private View mCurrentFocusView;
    private PopupWindow mPopupWindow;
    private OnSureClickedListener mListener;
    /**
     * The constructor's addAll copies the caller's entries into this list, so later changes to the
     * caller's list do not reach the wheel.
     */
    private List<String> items = Lists.newArrayList();
    private ChooseWheelAdapter mWheelAdapter;
    private WheelView mWheelView;
    /**
     * Text size bounds handed to ChooseWheelAdapter.
     */
    private int mMaxTextSize = 15;
    private int mMinTextSize = 14;
    private Context mContext;
    private String itemChoose;

    public CustomSelectionDialog(BaseActivity context, View currentFocusView, OnSureClickedListener listener, List<String> items) {
        super(context);
        this.mContext = context;
        this.mCurrentFocusView = currentFocusView;
        this.mListener = listener;
        this.items.addAll(items);
        LayoutInflater.from(context).inflate(R.layout.dialog_custom_selection, this);
        mWheelView = findViewById(R.id.custom_selection_dialog_wheel);

        findViewById(R.id.custom_selection_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.custom_selection_dialog_sure).setOnClickListener(this);
        // The base layout shares this handler, so clicking it dismisses just like cancel.
        findViewById(R.id.custom_selection_dialog_base_layout).setOnClickListener(this);
        initWheel();
        initDialogPopupWindow();
    }

    private void initWheel() {
        // The adapter uses this same list, so a wheel index is also a list index, which onChanged
        // relies on.
        mWheelAdapter = new ChooseWheelAdapter(mContext, items, 0, mMaxTextSize, mMinTextSize);
        mWheelView.setViewAdapter(mWheelAdapter);
        mWheelView.setVisibleItems(8);
        mWheelView.setCurrentItem(0);
        // With an empty list itemChoose stays null, and confirming then reports null to the
        // listener.
        if (items.size() > 0) {
            itemChoose = items.get(0);
        }
        mWheelView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                itemChoose = items.get(newValue);
            }
        });
    }

    private void initDialogPopupWindow() {
        // MATCH_PARENT in both directions covers the whole window. Setting a background drawable
        // lets outside touches and the back key dismiss the popup.
        mPopupWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        // The anchor only supplies the window to show in, so it must already be attached. The
        // popup sits at the bottom with no offset.
        mPopupWindow.showAtLocation(mCurrentFocusView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_selection_dialog_cancel || id == R.id.custom_selection_dialog_base_layout) {
            dismiss();
        } else if (id == R.id.custom_selection_dialog_sure) {
            if (mListener != null) {
                mListener.sure(itemChoose);
            }
            dismiss();

        }
    }

    /**
     * Wheel adapter over a string list. It adds a top divider line on the first row.
     */
    public static class ChooseWheelAdapter extends AbstractWheelTextAdapter {
        List<String> list;

        public ChooseWheelAdapter(Context context, List<String> list, int current, int maxsize, int minsize) {
            super(context, R.layout.item_wheel_list, 0, current, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.wheel_list_item_text);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);

            View topLine = view.findViewById(R.id.wheel_list_top_line);
            // Row views are recycled through convertView, so both branches must set the
            // visibility. Otherwise a reused first-row view would keep its line.
            if (index == 0) {
                topLine.setVisibility(View.VISIBLE);
            } else {
                topLine.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Concatenating "" turns a null entry into the text "null" instead of failing.
            return list.get(index) + "";
        }
    }

    public interface OnSureClickedListener {
        void sure(String info);
    }
}
