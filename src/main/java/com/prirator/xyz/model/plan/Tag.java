/*
 * Multi-level tag tree for selection. A tag fires its observers only when its own isSelected flag
 * actually changes, and setAllSelected passes a value to direct children only, not deeper.
 * replaceSelf merges state from another tree by matching child codes. clone deep-copies the tree
 * without icons or observers. equals compares code and child sets recursively and ignores name and
 * selection.
 */
package com.prirator.xyz.model.plan;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级复选标签
 */
public class Tag {

	public static interface Observer {

		void update(Tag tag);
	}

	private String          code;
	private String          name;
	private String          normalIcon;
	private String          highlightedIcon;
	// 是否选中（注意：有3个状态。 "没有选中returnFalse" 、 "选中未全选状态returnTrue"、 "全选状态 returnTrue"）
	private boolean         isSelected;                          // 参见上面注释，
	private ArrayList<Tag>  values = new ArrayList<Tag>();
	private List<Observer>  observers;                           // 当isSelected属性改变时，调用observers。无法监听values改变

	public boolean isSelected() {
		return isSelected;
	}

	public String getCode() {
		return code;
	}

	public String getNormalIcon() {
		return normalIcon;
	}

	public void setNormalIcon(String normalIcon) {
		this.normalIcon = normalIcon;
	}

	public String getHighlightedIcon() {
		return highlightedIcon;
	}

	public void setHighlightedIcon(String highlightedIcon) {
		this.highlightedIcon = highlightedIcon;
	}

	public String getName() {
		if (StringUtils.isNull(name)) {
			return "";
		}
		// Removes everything from the first full-width opening bracket to the last full-width
		// closing bracket, then trims. For example, "A（x）B（y）" becomes "A", because the pattern is
		// greedy.
		return filterBrackets(this.name);
	}

	private String filterBrackets(String content) {
		//过滤（）
		String regEx = "\\（[\\s\\S]+\\）";
		String result = content.replaceAll(regEx, "");
		//过滤头尾空格
		return result.trim();
	}

	public ArrayList<Tag> getValues() {
		return values;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValues(ArrayList<Tag> values) {
		this.values = values;
	}

	/**
	 * Needs a non-null code; only codes "102" and "108" give true.
	 */
	public boolean isGroupSelected() {
		return code.equals("102") || code.equals("108");
	}

	/**
	 * Returning early when nothing changes means observers run only on a real change.
	 */
	public void setSelected(boolean isSelected) {
		if (this.isSelected == isSelected) {
			return;
		}
		this.isSelected = isSelected;
		notifyObservers();
	}

	/**
	 * 获取选中的子类
	 * 
	 * null=没有子类被选中 否则为被选中的子类
	 */
	public Tag getSelectedSubTag(){
		for (Tag value : getValues()) {
			if (value.isSelected()){
				return value;
			}
		}
		return null;
	}
	
	private void notifyObservers() {
		if (XYZUtils.isEmpty(observers)) {
			return;
		}
		for (Observer observer : observers) {
			observer.update(this);
		}
	}

	/**
	 * The parent's own flag is left alone; each child notifies its own observers.
	 */
	public void setAllSelected(boolean isSelected) {
		if (XYZUtils.isEmpty(values)) {
			return;
		}
		for (Tag tag : values) {
			tag.setSelected(isSelected);
		}
	}

	/**
	 * 是否有子级被选中
	 * */
	public boolean childHasSelected() {
		if (XYZUtils.isEmpty(values)) {
			return false;
		}
		for (Tag tag : values) {
			if (tag.isSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Children are matched by code; unmatched children are left as they are, none are added or
	 * removed, and this tag's observers are kept. The setSelected call can notify observers before
	 * the children are updated.
	 */
	public void replaceSelf(Tag tag) {
		this.code = tag.code;
		this.name = tag.name;
		this.normalIcon = tag.normalIcon;
		this.highlightedIcon = tag.highlightedIcon;
		setSelected(tag.isSelected);
		if (XYZUtils.isEmpty(this.values) || XYZUtils.isEmpty(tag.values)) {
			return;
		}
		for (Tag selfTag : this.values) {
			for (Tag componentTag : tag.values) {
				if (selfTag.getCode().equals(componentTag.getCode())) {
					selfTag.replaceSelf(componentTag);
				}
			}
		}
	}

	@Override
	public Tag clone() {
		Tag ret = new Tag();
		ret.name = this.name;
		ret.code = this.code;
		ArrayList<Tag> values = new ArrayList<Tag>();
		for (Tag v : this.values) {
			values.add(v.clone());
		}
		ret.values = values;
		ret.isSelected = this.isSelected;
		return ret;
	}

	public static ArrayList<Tag> clone(List<Tag> tags) {
		ArrayList<Tag> ret = new ArrayList<Tag>();
		for (Tag tag : tags) {
			ret.add(tag.clone());
		}
		return ret;
	}

	public void addObserver(Observer observer) {
		if (observers == null) {
			observers = new ArrayList<Observer>();
		}
		observers.add(observer);
	}

	/**
	 * A null code on either side gives false, even when comparing a tag with itself. Children are
	 * compared as sets through recursive equals.
	 */
	@Override
	public boolean equals(Object o) {
		// 类型错误
		if (!(o instanceof Tag)) {
			return false;
		}
		Tag otherTag = (Tag) o;
		if (this.code == null || otherTag.code == null) {
			return false;
		}
		if (otherTag.values.size() != this.values.size()) {
			// 子节点个数不一样，肯定不一样
			return false;
		}
		{
			for (Tag selfTag : this.values) {
				if (otherTag.values.contains(selfTag)) {
					continue;
				}
				return false;
			}
			for (Tag tag : otherTag.values) {
				if (this.values.contains(tag)) {
					continue;
				}
				return false;
			}
		}
		return otherTag.code.equals(this.code);
	}

	/**
	 * Null on either side gives false. Equal size plus mutual containment counts as equal, so
	 * [a,a,b] and [a,b,b] are equal.
	 */
	public static boolean listIsEq(List<Tag> first, List<Tag> second) {
		if (first == null || second == null) {
			return false;
		}

		if (first.size() != second.size()) {
			return false;
		}
		for (Tag selfTag : first) {
			if (second.contains(selfTag)) {
				continue;
			}
			return false;
		}
		for (Tag tag : second) {
			if (first.contains(tag)) {
				continue;
			}
			return false;
		}
		return true;
	}
}
