/*
 * Describes an uploaded picture of an insured person. picName and name are kept equal, and
 * linkType and type are kept equal, because each setter writes both fields of its pair. The object
 * can be copied with clone or fillData and yields a URL with encoded request parameters.
 */
package com.prirator.xyz.model.plan;

import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.network.RequestParamaAble;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.Serializable;

public class InsuredPicture implements Serializable, RequestParamaAble, Cloneable {

	private String				picName;

	private String				linkType;

	private String				url;

	private String				name;

	private String				type;

	private String				picId;

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
		this.name = picName;
	}

	public String getLinkType() {
		return linkType;
	}

	/**
	 * Gives a fixed description for link types "47" and "48" and an empty string for any other
	 * value or for null.
	 */
	public String getLinkTypeDes() {
		String des = "";
		if("47".equals(linkType)){
			des = "护照签证页";
		}else if("48".equals(linkType)){
			des = "护照首页";
		}
		return des;
	}
	
	public void setLinkType(String linkType) {
		this.linkType = linkType;
		this.type = linkType;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.picName = name;
		this.name = name;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.linkType = type;
		this.type = type;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public String getUrl() {
		return url;
	}
	
	/**
	 * Gives an empty string when StringUtils.isNull reports the url unset. Otherwise it joins the
	 * url and the encoded request parameters with "&", which assumes the url already has a query
	 * part.
	 */
	public String getAutographUrl(){
		if(StringUtils.isNull(this.url)){
			return "";
		}
		return this.url + "&" + Request.getEncodeRequestParamsString();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Shallow copy; every field is an immutable String, so the copy shares nothing that can
	 * change.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Copies all six fields directly, so each alias pair stays as it is in other; other must be
	 * non-null.
	 */
	public void fillData(InsuredPicture other) {
		this.picId = other.picId;
		this.url = other.url;
		this.name = other.name;
		this.type = other.type;
		this.picName = other.picName;
		this.linkType = other.linkType;
	}
}
