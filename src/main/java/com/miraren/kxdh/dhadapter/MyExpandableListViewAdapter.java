/*
 * Feeds an ExpandableListView with first-level categories as groups and their second-level
 * categories as children, highlighting one selected group and optionally one child. index holds
 * the selected group and tagIndex the selected child, with -1 meaning none. Callers set these
 * values and then call refresh, which collapses and re-expands a group and posts a message whose
 * handler calls notifyDataSetChanged. Group 0 draws a header with an icon, and the other groups
 * draw a plain text row. Both group and child views store their group and child positions under
 * the same two tag keys.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.Children_category_list;
import com.miraren.kxdh.dhbean.responsebean.SortInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表（一级分类及其二级分类）的数据填充
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
	/**
	 * The constructor and setSortList replace this list outright, and setSortList does not redraw,
	 * so a refresh or notifyDataSetChanged must follow it.
	 */
	private List<SortInfoBean> sortList = new ArrayList<>();
	private Context context;
	/**
	 * Selected group position, initialised from the constructor's currentSelect.
	 */
	private int index = -1;
	/**
	 * Selected child position within the selected group, or -1 when no child is selected.
	 */
	private int tagIndex = -1;
	/**
	 * Bound to the Looper of the thread that builds the adapter, so the redraw runs there in a
	 * later pass after refresh returns.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};

	public MyExpandableListViewAdapter(List<SortInfoBean> list, Context context, int currentSelect) {
		this.context = context;
		this.sortList = list;
		this.index=currentSelect;
	}

	public void setSortList(List<SortInfoBean> sortList) {
		this.sortList = sortList;
	}

	/**
	 * 设置选中项
     */
	public void setIndex(int index) {this.index = index;}

	/**
	 * 收起再展开指定分组，然后通过handler刷新列表
	 * @param elv
	 * @param groupPostion
     */
	public void refresh(final ExpandableListView elv, final int groupPostion){
		elv.collapseGroup(groupPostion);//先关闭再打开
		elv.expandGroup(groupPostion);
		// The empty message only triggers handleMessage, and its content is never read.
		handler.sendMessage(new Message());
	}
	public void setTagIndex(int tagIndex) {
		this.tagIndex = tagIndex;
	}

	@Override
	public int getGroupCount() { return sortList.size(); }

	/**
	 * Each group's getChildren_category_list() must be non-null, or counting its children throws.
	 */
	@Override
	public int getChildrenCount(int groupPosition) { return sortList.get(groupPosition).getChildren_category_list().size(); }

	@Override
	public Object getGroup(int groupPosition) { return sortList.get(groupPosition); }

	@Override
	public Object getChild(int groupPosition, int childPosition) { return sortList.get(groupPosition).getChildren_category_list().get(childPosition); }

	/**
	 * Ids are plain positions, which matches hasStableIds() returning false.
	 */
	@Override
	public long getGroupId(int groupPosition) { return groupPosition; }

	@Override
	public long getChildId(int groupPosition, int childPosition) {return childPosition;}

	@Override
	public boolean hasStableIds() { return false; }

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_goodsfragment_left, null);
		}
		// Any selected child clears the highlight on every group, its own group included, so only
		// the child row appears selected.
		if (tagIndex!=-1){//子分类点击
			convertView.findViewById(R.id.ll_header).setSelected(false);
			convertView.findViewById(R.id.sort_header_image).setSelected(false);
			convertView.findViewById(R.id.tv_header_text).setSelected(false);
			convertView.findViewById(R.id.tv_sort).setSelected(false);
		}else if (index!=groupPosition){
			// With no child selected, the group at index is highlighted and every other group is
			// cleared. Group 0 toggles its header views, and other groups toggle only tv_sort.
			// Example: index 2 with tagIndex -1 highlights tv_sort of group 2 alone.
			if (groupPosition==0) {
				convertView.findViewById(R.id.ll_header).setSelected(false);
				convertView.findViewById(R.id.sort_header_image).setSelected(false);
				convertView.findViewById(R.id.tv_header_text).setSelected(false);
			}else {
				convertView.findViewById(R.id.tv_sort).setSelected(false);
			}
		}else{
			if (groupPosition==0) {
				convertView.findViewById(R.id.ll_header).setSelected(true);
				convertView.findViewById(R.id.sort_header_image).setSelected(true);
				convertView.findViewById(R.id.tv_header_text).setSelected(true);
			}else {
				convertView.findViewById(R.id.tv_sort).setSelected(true);
			}
		}
		if (groupPosition == 0){//显示自定义父类型
            // Group 0 shows the header and hides tv_sort, and other groups do the reverse, so a
            // recycled view can switch between the two forms.
            ImageView imageView = (ImageView) convertView.findViewById(R.id.sort_header_image);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bottom_all_goods_selector));
            TextView tvHeader = (TextView) convertView.findViewById(R.id.tv_header_text);
            tvHeader.setText(((SortInfoBean) getGroup(groupPosition)).getCategory_name());
            convertView.findViewById(R.id.ll_header).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_sort).setVisibility(View.GONE);
        } else{
			// Stores the group position and -1 under the same layout-id keys that getChildView
			// uses. This method sets no tags on group 0.
			convertView.setTag(R.layout.item_goodsfragment_left,groupPosition);
			convertView.setTag(R.layout.item_second_tag,-1);
			TextView tvText = (TextView) convertView.findViewById(R.id.tv_sort);
			tvText.setText(((SortInfoBean)getGroup(groupPosition)).getCategory_name());
			tvText.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.ll_header).setVisibility(View.GONE);
		}
		return convertView;
	}

	/*二级分类可被选中*/
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_second_tag, null);
		}
		TextView tvText = (TextView) convertView.findViewById(R.id.tv_secsort_tag);
		// A child is highlighted only when its group equals index and its position equals
		// tagIndex, so tagIndex -1 highlights no child.
		if (groupPosition==index&&tagIndex==childPosition) {
			tvText.setSelected(true);
		}else {
			tvText.setSelected(false);
		}
		convertView.setTag(R.layout.item_goodsfragment_left,groupPosition);
		convertView.setTag(R.layout.item_second_tag,childPosition);
		Children_category_list child2 = (Children_category_list) getChild(groupPosition, childPosition);
		// The child name is prefixed with a space, an em dash and a space.
		tvText.setText(" \u2014 " + child2.getCategory_name());
		return convertView;
	}
}
