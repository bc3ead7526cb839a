/*
 * Models one policy-holder relationship as a code and a description, read from "code:description"
 * strings. Lookup helpers find an entry by description, by code, or the one meaning the holder
 * themselves. compareTo orders entries by fixed descriptions: self, spouse, 父母, 子女, then any
 * other, with descriptions containing 其他 last.
 */
package com.prirator.xyz.model.insure;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

/**
 * 与被保人之间的关系
 */
public class Relation implements Serializable,Comparable<Relation> {
	private static final long serialVersionUID = 1L;

	private String code;                  // 代码
	private String description;  // 描述

	public Relation() {

	}

	/**
	 * Only a value that splits into exactly two parts fills the fields. "a:b:c" or a value without
	 * ':' leaves both fields null.
	 */
	public Relation(String value) {
		if (value != null) {
			String[] values = value.split(":");
			if (values.length == 2) {
				code = values[0];
				description = values[1];
			}
		}
	}
	/**
	 * 是否是投保人本人
	 * @return {boolean}
	 */
	public boolean isSelf(){
		return "本人".equals(description);
	}

	/**
	 * 根据文本值得到对应序列化数据对象
	 * @param relations  配置的关系数据集合
	 * @param text		文本值
	 * @return 对应的数据对象
	 */
	public static Relation getRelation(List<Relation> relations,String text){
		// Matches the trimmed description and returns the first hit. A null text, or no match,
		// gives null.
		if(StringUtils.isNull(text)){
			return null;
		}
		for (Relation r: relations) {
			if(r.description.trim().equals(text.trim())){
				return r;
			}
		}
		return null;
	}

	/**
	 * Same as getRelation, but it matches the trimmed code.
	 */
	public static Relation getRelationByCode(List<Relation> relations,String code){
		if(StringUtils.isNull(code)){
			return null;
		}
		for (Relation r: relations) {
			if(r.code.trim().equals(code.trim())){
				return r;
			}
		}
		return null;
	}
	/**
	 * 是否是配偶
	 * @return {boolean}
	 */
	public boolean isSpouse(){
		return "配偶".equals(description);
	}
	/**
	 * 获取投保人关系数据
	 * @param relations  所有可选关系数据
	 * @return Relation  投保人关系数据
	 */
	public  static  Relation getSelfRelation(List<Relation> relations){
		// Returns the first entry whose description is exactly "本人", or null.
		for (Relation r: relations) {
			if(r.isSelf()){
				return  r;
			}
		}
		return  null;
	}
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * These overload equals rather than override equals(Object), so collections and indexOf do not
	 * use them.
	 */
	public boolean equals(Relation relation) {
		return this.description != null && this.description.equals(relation.getDescription());
	}
	public boolean equals(String text) {
		return this.description != null && this.description.equals(text);
	}

	/**
	 * 解析关系
	 */
	public static ArrayList<Relation> parse(ArrayList<String> array) {
		ArrayList<Relation> relations = new ArrayList<Relation>();

		if(XYZUtils.isEmpty(array))
			return relations;


		for (String item : array) {
			if (XYZUtils.isEmpty(item))
				continue;

			// Entries that do not fit the "{0}:{1}" pattern make parse return null and are
			// skipped.
			MessageFormat formatter = new MessageFormat("{0}:{1}");
			Object[] arguments = formatter.parse(item, new ParsePosition(0));

			if (arguments != null && arguments.length == 2) {
				Relation relation = new Relation();
				relation.setCode(String.valueOf(arguments[0]));
				relation.setDescription(String.valueOf(arguments[1]));
				relations.add(relation);
			}
		}
		return relations;
	}

	/**
	 * Ranks by fixed descriptions. Entries in the same group compare as 0. Any unlisted
	 * description sorts before anything containing "其他" and equal to other unlisted ones.
	 */
	@Override
	public int compareTo(Relation p) {
		if(this.isSelf()){
			return p.isSelf() ? 0 : -1;
		}
		if(p.isSelf()){
			return 1;
		}

		if(this.isSpouse()){
			return p.isSpouse() ? 0 : -1;
		}

		if(p.isSpouse()){
			return 1;
		}

		if(this.equals("父母")){
			return p.equals("父母") ? 0 : -1;
		}
		if(p.equals("父母")){
			return 1;
		}

		if(this.equals("子女")){
			return p.equals("子女") ? 0 : -1;
		}
		if(p.equals("子女")){
			return 1;
		}

		if(this.getDescription().contains("其他")){
			return p.getDescription().contains("其他") ? 0 : 1;
		}
		if(p.getDescription().contains("其他")){
			return -1;
		}

		return 0;
	}
}
