/*
 * Collects a bike feedback form made of selectable issue items, a bike number and a free-text
 * remark, and submits it through mEnvData.SendFeedback when the toolbar confirm item is chosen.
 * Tapping a grid item toggles it and then appends its code to, or removes it from, a ";"-joined
 * list kept in etOptions. A text watcher on that same field caps it at MAX_MARK characters and
 * refreshes the remaining-count label. The reply arrives as an Otto bus event, and events carrying
 * another viewId are ignored. A success for request code 107 shows a dialog whose dismissal closes
 * the screen.
 */
package com.belralio.dc.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.FeedbackAdapter;
import com.belralio.dc.adapter.item.FeedbackItemView;
import com.belralio.dc.beans.FeedbackBean;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends ExActivity implements View.OnClickListener {

	private static final String TAG = FeedbackActivity.class.getSimpleName();

	/**
	 * Filled by checkValid and read right after it in onOptionsItemSelected, so checkValid must
	 * run before the send.
	 */
	private String bikeNo = "";
	private String content = "";

	/**
	 * Applied to etOptions, the code list, and not to etMark.
	 */
	private static final int MAX_MARK = 140;
	/**
	 * Separator placed between item codes in etOptions; appendEditText and deleteEditText both
	 * rely on it being a single character.
	 */
	private static final String REG = ";";

	private Toolbar mToolbar;
	private TextView mTvTitle;
	private EditText etOptions;
	private EditText etLockId;
	private EditText etMark;
	private ImageView ivAddPic;
	private TextView tvMarkNum;
	private GridView mGridView;
	private FeedbackAdapter mAdapter;

	private List<FeedbackBean> feedbackList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ui_feedback);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (null != mToolbar) {
			setSupportActionBar(mToolbar);
		}
		setDisplayBack();
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);

		etOptions = (EditText) findViewById(R.id.tvOptions);
		etLockId = (EditText) findViewById(R.id.etLockId);
		etMark = (EditText) findViewById(R.id.etMark);
		ivAddPic = (ImageView) findViewById(R.id.ivAddPic);
		tvMarkNum = (TextView) findViewById(R.id.tvMarkNum);
		mGridView = (GridView) findViewById(R.id.gridview);

		mGridView.setOnItemClickListener(onItemClickListener);

		mTvTitle.setText(R.string.feedback_title);
		// Shows the full MAX_MARK allowance until afterTextChanged first replaces it with the
		// remaining count.
		String mark_hint = getString(R.string.feedback_mark_hint, MAX_MARK);
		tvMarkNum.setText(mark_hint);

		etOptions.addTextChangedListener(markTextWatcher);

		String[] array = getResources().getStringArray(R.array.feedback_array);
		feedbackList = new ArrayList<FeedbackBean>();
		// Each array entry is split on "-", and the first two parts go to FeedbackBean; an entry
		// without "-" throws ArrayIndexOutOfBoundsException, and any parts after the second are
		// dropped.
		for (String s : array) {
			String[] split = s.split("-");
			feedbackList.add(new FeedbackBean(split[0], split[1]));
		}

		mAdapter = new FeedbackAdapter(this, feedbackList);
		mGridView.setAdapter(mAdapter);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// onCheckClick runs before isChecked is read, so the branch below sees the state left
			// by that call.
			FeedbackItemView viewHolder = (FeedbackItemView) view.getTag();
			viewHolder.onCheckClick();

			FeedbackBean item = mAdapter.getItem(position);
			if (item.isChecked()) {
				appendEditText(item.getCode());
			} else {
				deleteEditText(item.getCode());
			}
		}
	};

	/**
	 * Moves the cursor to the end and inserts the code there, then inserts REG at the same index,
	 * which pushes the code right; with "A" present, adding "B" gives "A;B", while an empty field
	 * just gets "B".
	 */
	private void appendEditText(String code) {
		Editable text = etOptions.getText();
		etOptions.setSelection(text.toString().length());
		int start = etOptions.getSelectionStart();
		text.insert(start, code);
		if (start != 0) {
			text.insert(start, REG);
		}
	}

	/**
	 * Removes the first place where code appears as text, together with one neighbouring
	 * separator.
	 */
	private void deleteEditText(String code) {
		Editable text = etOptions.getText();
		int start = text.toString().indexOf(code);
		if (start >= 0) {
			// Not at the start: after removing "B" from "A;B", start is 2 and index 1 holds ';',
			// so that is removed too, leaving "A".
			if (start != 0) {
				text.delete(start, start + code.length());
				char charDes = text.charAt(start - 1);
				char charOri = REG.charAt(0);
				if (charOri == charDes) {
					text.delete(start - 1, start);
				}
			} else {
				// At the start with more text after it: "A;B" loses "A;" and becomes "B"; a lone
				// "A" falls to the plain delete below.
				if (text.toString().length() > code.length()) {
					char charDes = text.charAt(code.length());
					char charOri = REG.charAt(0);
					if (charOri == charDes) {
						text.delete(0, code.length() + 1);
					} else {
						text.delete(0, code.length());
					}
				} else {
					text.delete(0, code.length());
				}
			}
		}
	}

	/**
	 * EditText限额检测
	 */
	private TextWatcher markTextWatcher = new TextWatcher() {

		// When the text grows past MAX_MARK, it keeps the first MAX_MARK characters and puts the
		// cursor back at its old end, clamped to the new length; pasting to 150 characters with
		// the cursor at 150 leaves 140 characters and the cursor at 140. The setText call fires
		// this watcher again, but the text is then short enough to skip this branch.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Editable editable = etOptions.getText();
			int oldSelection = editable.length();
			if (editable.length() > MAX_MARK) {
				int sellen = Selection.getSelectionEnd(editable);
				String str = editable.toString();
				String newStr = str.substring(0, MAX_MARK);
				etOptions.setText(newStr);
				editable = etOptions.getText();

				int newLen = editable.length();
				if (sellen > newLen) {
					oldSelection = editable.length();
				} else {
					oldSelection = sellen;
				}
				Selection.setSelection(editable, oldSelection);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			int i = s.toString().length();
			// A negative remainder is shown as 0.
			int residue = MAX_MARK - i;
			String format = getString(R.string.feedback_mark_hint, residue < 0 ? 0 : residue);
			tvMarkNum.setText(format);
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnLeft){
			this.finish();
		}
	}

	/**
	 * Attached to the success dialog, so closing it stops the UIHelper tick and leaves the screen.
	 */
	private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			UIHelper.cancelTick();
			finish();
		}
	};

	@Subscribe
	public void onHttpResponseListener(BaseState.BaseArgumentEvent _event) throws NoSuchFieldException, IllegalAccessException {
		// Runs for every event, including ones that the viewId check below then ignores.
		UIHelper.dismiss();

		Object obj = _event.item;
		if (obj instanceof RData && ((RData) obj).getViewId() != this.viewId) {
			return;
		} else if (obj instanceof RetData) {
			RetData data = (RetData) obj;
			if(data.getResult() == 0){
				if (data.getReqCode() == HttpRequest.req_SendFeedback){
					UIHelper.showAlertDialog(this, R.string.feedback_commit_hint, onDismissListener);
				}
			}else{
				// Uses the name returned by codeResolver.resolveCode as a field name in R.string
				// and reads that field's int as the message resource id; an unknown name throws
				// NoSuchFieldException out of this method.
				UIHelper.showToast(this, getString(R.string.class.getField(codeResolver.resolveCode(data.getResult())).getInt(null)));
			}
		}else if(obj instanceof ErrorData){
			ErrorData data = (ErrorData) obj;
			UIHelper.showToast(this, data.getInfo());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_feedback, menu);
		return true;
	}

	/**
	 * 校验表单合法性
	 */
	private boolean checkValid() {
		// Both fields are captured before any check, so they hold the latest input even when
		// validation fails.
		bikeNo = etLockId.getText().toString();
		content = etOptions.getText().toString();

		if (StringHelper.isEmpty(etLockId.getText().toString())) {
			UIHelper.showToast(this, R.string.feedback_invalid_bike_no);
			return false;
		}
		if (StringHelper.isEmpty(content)) {
			UIHelper.showToast(this, R.string.feedback_content_empty);
			return false;
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		// Home closes the screen. Confirm sends only if checkValid passes, and any exception from
		// sending is printed, closes the progress dialog and is shown to the user.
		if (i != android.R.id.home) {
			if (i == R.id.menu_confirm) {
				if (checkValid()) {
					UIHelper.showProgress(this, R.string.feedback_commit);
					try {
						mEnvData.SendFeedback(
								this.viewId,
								"1",
								bikeNo,
								content,
								etMark.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
						UIHelper.dismiss();
						if (e.getMessage() != null) {
							UIHelper.showToast(this, e.getMessage());
						}
					}
				}
			}
		} else {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
