/*
 * Renders one product row. getResourceId supplies the layout, initView looks up the image and text
 * views, and initData sets the background and a 12 dp padding. setDatas stores the bean and clears
 * the row, then writes the name, the discount price and an optional struck-through market price,
 * and starts loading both images. sendMessage returns the last bound bean.
 */
package com.prirator.xyz.ui.usercenter.signin.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.WidgetBaseLayout;
import com.prirator.xyz.external.wlistview.util.Util;
import com.prirator.xyz.model.user.FinancialProductsBean;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

/**
 * Function： 推荐产品Item
 */
public class RecommendProductItem extends WidgetBaseLayout {

	private	ImageView iv_productImage;
	private	ImageView iv_insuranceImage;
	private TextView productTitle;
	private	TextView tv_currenPrice;
	private FinancialProductsBean bean;
	private TextView tv_beforePrice;

	public RecommendProductItem(Context context) {
		super(context);
	}


	@Override
	protected void initView() {
		iv_productImage = (ImageView) fv(R.id.iv_browse_record_productImg);
		productTitle = (TextView) fv(R.id.tv_browse_record_productName);
		iv_insuranceImage = (ImageView) fv(R.id.iv_browse_record_insComImg);
		tv_currenPrice = (TextView)fv(R.id.tv_browse_record_discountPrice);
		tv_beforePrice = (TextView)fv(R.id.tv_browse_record_marketPrice);
	}

	/**
	 * 设置背景和内边距
	 */
	@Override
	protected void initData() {
		// The image goes on rootView while this layout's own background is made transparent, so
		// only the inner view shows it.
		rootView.setBackgroundResource(R.mipmap.home_top_cell_bg2x);
		// 12 dp is converted to pixels for the screen density and applied to all four sides.
		int padding = Util.dip2px(getContext(),12);
		setPadding(padding,padding,padding,padding);
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected <T> T sendMessage() {
		// Unchecked cast: the caller's T must fit FinancialProductsBean, or the caller gets a
		// ClassCastException. The result is null before the first setDatas.
		return (T) bean;
	}


	public void setDatas(final FinancialProductsBean bean) {
		this.bean = bean;
		// Reset first, so a reused row shows placeholders rather than the previous product's
		// images and text while the new images load.
		onRecovery();
	    productTitle.setText(bean.getName());
		tv_currenPrice.setText(bean.getDiscountPrice());

		// A null, empty or all-space market price hides the old-price view; any other value is
		// shown struck through.
		if(bean.getMarketPrice()== null || bean.getMarketPrice().trim().equals("")){
			tv_beforePrice.setVisibility(View.GONE);
		}else{
			tv_beforePrice.setVisibility(View.VISIBLE);
			SpannableString mSpanMarketPrice = getStrikeSpannable(bean.getMarketPrice());
			tv_beforePrice.setText(mSpanMarketPrice);
		}
		PicassoProxy.loadImg(bean.getLargeUrl(), iv_productImage, null, false);
		PicassoProxy.loadImg(bean.getInsComImgUrl(), iv_insuranceImage, null, false);
	}



	@Override
	protected boolean validate() {
		return false;
	}

	private void onRecovery() {
		iv_productImage.setImageResource(R.mipmap.bg_favorite_no_product_pic);
		iv_insuranceImage.setImageResource(R.mipmap.bg_favorite_no_product_pic);
		productTitle.setText("");
		tv_currenPrice.setText("");
		tv_beforePrice.setText("");
	}

	@Override
	protected int getResourceId() {
		return R.layout.item_home_browse_record;
	}

	/**
	 * 使提供的text具有中划线
	 */
	private SpannableString getStrikeSpannable(String marketPrice) {
		SpannableString spannableString = new SpannableString(marketPrice);
		// Both spans cover the whole text, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps them
		// from spreading to text inserted at either end.
		spannableString.setSpan(new StrikethroughSpan(), 0, marketPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(ViewUtils.sp2px(getContext(), 14)), 0, marketPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
