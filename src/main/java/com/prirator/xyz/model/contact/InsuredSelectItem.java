/*
 * Extends InsuredItem with a list-item type, normal unless setType changes it, and an optional
 * link to the FavoriteInsured the item was built from.
 */
package com.prirator.xyz.model.contact;

import com.prirator.xyz.model.insure.IFInsured;
import com.prirator.xyz.model.order.Insured;

/**
 * 购买流程中被保人列表展示信息
 * 
 */
public class InsuredSelectItem extends InsuredItem {

	private static final long serialVersionUID = 1L;
	private InsuredSelectType type = InsuredSelectType.normal;
	private FavoriteInsured favorite;
	
	public InsuredSelectItem(Insured insured) {
		super(insured);
	}
	/**
	 * Fills the inherited fields from the favorite's Insured first, which set(Insured)
	 * dereferences, and then keeps the favorite. Every other constructor leaves favorite null.
	 */
	public InsuredSelectItem(FavoriteInsured favoriteInsured) {
		this(favoriteInsured.getInsured());
		this.favorite = favoriteInsured;
	}
	public FavoriteInsured getFavorite() {return favorite;}
	public InsuredSelectItem(IFInsured ifInsured) {
		super(ifInsured);
	}
	public InsuredSelectItem(InsuredItem insuredItem) {
		super(insuredItem);
	}
	public InsuredSelectType getType() {
		return type;
	}
	public void setType(InsuredSelectType type) {
		this.type = type;
	}

}
