/*
 * Dialog for entering a four-part code, one character per field, shown together with the lock id.
 * Text watchers move focus forward once a field holds one character, and the last field's watcher
 * submits when it becomes non-empty, so typing all four characters finishes entry without pressing
 * OK. A key listener on the dialog handles delete by clearing and refocusing earlier fields.
 * checkCode joins the four fields, hands the code to the listener and dismisses. A timer started
 * in onCreateView raises the soft keyboard after half a second and is cancelled when the view is
 * destroyed.
 */
package com.belralio.dc.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;

import java.util.Timer;
import java.util.TimerTask;

public class LockFragment extends DialogFragment {
    private TextView tvBikeId;
    private EditText etNum1;
    private EditText etNum2;
    private EditText etNum3;
    private EditText etNum4;
    private Button btnCancel;
    private Button btnOk;

    private String mLockId;
    /**
     * Pending keyboard timer, kept so cancelTick can stop it; null when nothing is scheduled.
     */
    private Timer timer;

    private OnCodeConfirmListener onCodeConfirmListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btnCancel:
                    dismiss();
                    break;

                case R.id.btnOK:
                    checkCode();
                    break;
            }
        }
    };

    public static LockFragment newInstance(String lockId) {
        LockFragment lockFragment = new LockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        lockFragment.setArguments(bundle);
        return lockFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires the arguments set by newInstance, since getArguments is not checked for null
        // here.
        mLockId = args.getString("lockId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_ui_dialog_lock, container, false);
        tvBikeId = (TextView) view.findViewById(R.id.tvBikeId);
        etNum1 = (EditText) view.findViewById(R.id.etNum1);
        etNum2 = (EditText) view.findViewById(R.id.etNum2);
        etNum3 = (EditText) view.findViewById(R.id.etNum3);
        etNum4 = (EditText) view.findViewById(R.id.etNum4);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnOk = (Button) view.findViewById(R.id.btnOK);

        if (StringHelper.isNotEmpty(mLockId)) {
            tvBikeId.setText(mLockId);
        }

        // Focus chain runs field 1 to 2 to 3 to 4; the fourth field gets DoneTextWatcher instead
        // of a forward move.
        etNum1.addTextChangedListener(new NumTextWatcher(etNum2));
        etNum2.addTextChangedListener(new NumTextWatcher(etNum3));
        etNum3.addTextChangedListener(new NumTextWatcher(etNum4));
        etNum4.addTextChangedListener(new DoneTextWatcher());

        btnCancel.setOnClickListener(onClickListener);
        btnOk.setOnClickListener(onClickListener);
        // Installed on the dialog so delete presses are seen whichever field has focus.
        getDialog().setOnKeyListener(onKeyListener);

        etNum1.requestFocus();
        timeTick();
        return view;
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN handles each press once. Returning true consumes every
            // delete press, so the focused field's own text is not removed by the key. With focus
            // in field 3, delete clears field 2 and focuses it. In field 4 it clears both 4 and 3.
            // In field 1 nothing changes, but the press is still consumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

                if (etNum2.hasFocus()) {
                    etNum1.setText("");
                    etNum1.requestFocus();
                } else if (etNum3.hasFocus()) {
                    etNum2.setText("");
                    etNum2.requestFocus();
                } else if (etNum4.hasFocus()) {
                    etNum4.setText("");
                    etNum3.setText("");
                    etNum3.requestFocus();
                }
                return true;
            }
            return false;
        }
    };

    private void checkCode() {
        String num1 = etNum1.getText().toString();
        String num2 = etNum2.getText().toString();
        String num3 = etNum3.getText().toString();
        String num4 = etNum4.getText().toString();

        // Any empty field shows the error toast and leaves the dialog open for correction.
        if (StringHelper.isEmpty(num1)
                || StringHelper.isEmpty(num2)
                || StringHelper.isEmpty(num3)
                || StringHelper.isEmpty(num4)) {
            UIHelper.showToast(getActivity(), R.string.dialog_lock_code_error);
            return;
        }

        if (onCodeConfirmListener != null) {
            // Fields are joined in order, so "1", "2", "3", "4" gives "1234".
            String input = num1
                    + num2
                    + num3
                    + num4;
            onCodeConfirmListener.onCodeConfirm(input);
        }

        // Dismisses even when no listener is set, dropping the code.
        dismiss();
    }

    private void timeTick() {
        // Cancelling first keeps at most one keyboard request pending.
        cancelTick();

        timer = new Timer();
        // Fires once after 500 ms on the Timer's own thread, not the main thread.
        timer.schedule(new MyTimerTask(), 500);
    }

    private void cancelTick() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private class NumTextWatcher implements TextWatcher {
        private EditText nextEditText;

        public NumTextWatcher(EditText nextEditText) {
            this.nextEditText = nextEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a length of exactly one moves focus, so the empty text left by a delete does
            // not jump forward again.
            if (s.toString().length() == 1) {
                if (nextEditText != null) {
                    nextEditText.requestFocus();
                }
            }
        }
    }

    private class DoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty fourth field triggers checkCode; if an earlier field is still empty,
            // this shows the error toast instead of submitting.
            if (s.length() > 0) {
                checkCode();
            }
        }
    }

    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            UIHelper.showSoftWindow(etNum1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a keyboard request still pending when the dialog closes within 500 ms of opening.
        cancelTick();
    }

    public void setOnCodeConfirmListener(OnCodeConfirmListener listener) {
        this.onCodeConfirmListener = listener;
    }

    public interface OnCodeConfirmListener {
        void onCodeConfirm(String code);
    }
}
