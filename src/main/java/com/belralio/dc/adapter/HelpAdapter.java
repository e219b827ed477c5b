/*
 * Shows a list of help strings in a RecyclerView: each holder inflates item_textview and keeps its
 * tvChar TextView, and binding puts the string at that position into it.
 */
package com.belralio.dc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.dc.R;

import java.util.List;

/**
 * 帮助 RecycLerView 的适配器 Adapter 可在此自行更改数据
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder>{
	private Context mContext; // 上下文对象
	private List<String> mDatas; // 数据源

	public HelpAdapter(Context context, List<String> data){
		this.mContext=context;
		this.mDatas=data;
	}
	// 创建RecyclerView的每个item子项View
	@Override
	public HelpViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
		// Passing the parent with false lets the layout use the parent's layout params, while
		// RecyclerView attaches the view itself.
		View v= LayoutInflater.from(mContext).inflate(R.layout.item_textview,viewGroup,false);
		HelpViewHolder hvh= new HelpViewHolder(v);
		return hvh;
	}
	// 绑定View 为每个item所需要显示的数据
	@Override
	public void onBindViewHolder(HelpViewHolder helpViewHolder, int i){
		String data = mDatas.get(i);
		helpViewHolder.tv.setText(data);
	}
	// 返回 RecyclerView 中显示的Item子项的数量
	@Override
	public int getItemCount(){
		// A null list gives zero items, so onBindViewHolder is never asked for a position and
		// never reads the null list.
		return mDatas != null ? mDatas.size() : 0;
	}

	class HelpViewHolder extends RecyclerView.ViewHolder{
		TextView tv;
		HelpViewHolder(View view){
			super(view);
			tv = (TextView) view.findViewById(R.id.tvChar);
		}
	}
}
