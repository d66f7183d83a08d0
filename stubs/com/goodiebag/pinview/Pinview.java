// Stand-in for com.goodiebag.pinview (not served by any registry): a row of one-digit boxes. Focus
// moves on as digits are typed and back on delete; the listener is called when every box is full.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Pinview extends LinearLayout {
    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener listener;
    private boolean settingValue;

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Pinview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pinLength = 6;
        boolean password = false;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("pinLength".equals(name)) {
                    pinLength = attrs.getAttributeIntValue(i, pinLength);
                } else if ("password".equals(name)) {
                    password = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (4 * density);
        for (int i = 0; i < pinLength; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setSingleLine(true);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setInputType(InputType.TYPE_CLASS_NUMBER
                    | (password ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (settingValue) {
                        return;
                    }
                    if (s.length() == 1 && index + 1 < boxes.size()) {
                        boxes.get(index + 1).requestFocus();
                    }
                    notifyIfFull(true);
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes.get(index).length() == 0 && index > 0) {
                        EditText previous = boxes.get(index - 1);
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams((int) (44 * density), LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes.add(box);
        }
    }

    private void notifyIfFull(boolean fromUser) {
        if (listener != null && !boxes.isEmpty() && getValue().length() == boxes.size()) {
            listener.onDataEntered(this, fromUser);
        }
    }

    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText());
        }
        return value.toString();
    }

    public void setValue(String value) {
        String digits = value == null ? "" : value;
        settingValue = true;
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setText(i < digits.length() ? digits.substring(i, i + 1) : "");
        }
        settingValue = false;
        int focus = Math.min(digits.length(), boxes.size() - 1);
        if (focus >= 0) {
            boxes.get(focus).requestFocus();
        }
        notifyIfFull(false);
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }
}
