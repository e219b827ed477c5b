/*
 * Dialog that lists stations so the user can pick one. newInstance puts the list into the
 * arguments as parcelables. onCreate reads it back and builds the adapter, and onCreateView binds
 * that adapter to the list view. Tapping a row passes the StationBean at that position to the
 * listener, if one is set, and then dismisses the dialog.
 */
package com.belralio.dc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.StationAdapter;
import com.belralio.dc.beans.StationBean;

import java.util.ArrayList;

public class StationFragment extends DialogFragment {

    private TextView tvTitle;
    private ListView listView;

    private StationAdapter mAdapter;

    private OnStationSelectListener onStationSelectListener;

    /**
     * The same list is handed to the adapter, and the click handler indexes it by the tapped
     * position.
     */
    private ArrayList<StationBean> stationList;

    public static StationFragment newInstance(ArrayList<StationBean> stationList) {
        StationFragment stationFragment = new StationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("stationList", stationList);
        stationFragment.setArguments(bundle);
        return stationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
        Bundle args = getArguments();
        // Requires the arguments set by newInstance, since getArguments is not checked for null
        // here.
        stationList = args.getParcelableArrayList("stationList");
        mAdapter = new StationAdapter(getActivity(), stationList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature is dropped before the content view is created and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.ac_ui_dialog_station, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        return view;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // No header views are added to the list, so the clicked position indexes stationList
            // directly.
            StationBean bean = stationList.get(position);
            if (onStationSelectListener != null) {
                onStationSelectListener.onStation(bean);
            }

            // Dismisses after any tap, even when no listener is registered.
            dismiss();
        }
    };

    public void setOnStationSelectListener(OnStationSelectListener listener) {
        this.onStationSelectListener = listener;
    }

    public interface OnStationSelectListener {
        void onStation(StationBean bean);
    }
}
