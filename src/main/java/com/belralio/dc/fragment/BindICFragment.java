/*
 * Dialog that collects a name, an IC number and a card number for binding a card. newInstance
 * stores an optional name and card number as arguments. onCreate reads them back, onCreateView
 * inflates the form, attaches a card-number validator and prefills the fields, and onStart sizes
 * the window. Pressing OK checks that all three fields are filled and that the validator accepts
 * the card number, then passes the values to the listener and dismisses. A failed check shows a
 * toast and keeps the dialog open.
 */
package com.belralio.dc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.belralio.dc.R;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.validator.impl.ValidCardTextWatcher;

/**
 * 绑卡用得IC卡弹框
 */
public class BindICFragment extends DialogFragment {

    private EditText etName;
    private EditText etIC;
    private TextInputEditText etCardNo;
    private Button btnCancel;
    private Button btnOk;

    /**
     * Defaults to empty so the prefill check in onCreateView fails when no arguments were
     * supplied.
     */
    private String name = "";
    private String cardNo = "";

    private OnBindConfirmListener onBindConfirmListener;

    /**
     * Created in onCreateView together with the buttons, so it exists before any OK click asks it
     * to validate.
     */
    private ValidCardTextWatcher mValidCardTextWatcher;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btnCancel:
                    dismiss();
                    break;

                case R.id.btnOK:
                    String etNameText = etName.getText().toString();
                    String etICText = etIC.getText().toString();
                    String etCardNoText = etCardNo.getText().toString();

                    // Emptiness is checked before card validation, so a blank form gets the
                    // bind_empty message rather than the card error.
                    if (StringHelper.isEmpty(etNameText)
                            || StringHelper.isEmpty(etICText)
                            || StringHelper.isEmpty(etCardNoText)) {
                        UIHelper.showToast(getActivity(), R.string.bind_empty);
                        return;
                    }

                    if (!mValidCardTextWatcher.validate()) {
                        UIHelper.showToast(getActivity(), R.string.bind_card_error);
                        return;
                    }

                    UIHelper.hideSoftWindow(getDialog());

                    // With no listener registered, OK still dismisses the dialog and the entered
                    // values are dropped.
                    if (onBindConfirmListener != null) {
                        onBindConfirmListener.onBindConfirm(etNameText, etICText, etCardNoText);
                    }

                    dismiss();
                    break;
            }
        }
    };

    public static BindICFragment newInstance(String name, String cardNo) {
        BindICFragment bindICFragment = new BindICFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("cardNo", cardNo);

        bindICFragment.setArguments(bundle);
        return bindICFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString with a default returns "" when the key is missing or mapped to
            // null.
            name = args.getString("name", "");
            cardNo = args.getString("cardNo", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is the screen width minus the pixel value UiCommon gives for 40; if that is 120
        // pixels, a 1080-pixel screen yields a 960-pixel dialog.
        params.width = dm.widthPixels - UiCommon.INSTANCE.convertDip2Pixel(40);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A window feature has to be requested before the dialog's content is set, so this comes
        // before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.ac_ui_dialog_bind, container, false);
        etName = (EditText) view.findViewById(R.id.etName);
        etIC = (EditText) view.findViewById(R.id.etIC);
        etCardNo = (TextInputEditText) view.findViewById(R.id.etCardNo);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnOk = (Button) view.findViewById(R.id.btnOK);

        mValidCardTextWatcher = new ValidCardTextWatcher(etCardNo);
        etCardNo.addTextChangedListener(mValidCardTextWatcher);

        // Prefill happens only when both values are non-empty; focus then goes to the IC field,
        // the one left blank.
        if (StringHelper.isNotEmpty(name) && StringHelper.isNotEmpty(cardNo)) {
            etName.setText(name);
            etCardNo.setText(cardNo);
            etIC.requestFocus();
        }

        btnCancel.setOnClickListener(onClickListener);
        btnOk.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * Registers the callback that gets name, IC number and card number after a successful OK; null
     * turns it off.
     */
    public void setOnCodeConfirmListener(OnBindConfirmListener listener) {
        this.onBindConfirmListener = listener;
    }

    public interface OnBindConfirmListener {
        void onBindConfirm(String name, String icNo, String cardNo);
    }
}
