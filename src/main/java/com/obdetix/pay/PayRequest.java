/*
 * Holds one purchase for its whole life: the product the game asked for, the player's server and
 * role, the order and trade numbers the server assigned, and the card details for a card payment.
 * A static slot holds the request being paid, so later steps can find it through getInstance
 * without passing it along. isValid is the one check on the game's input; the remaining members
 * only store values.
 */
package com.obdetix.pay;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One purchase the game asked for, with the order the server created for it and, for a mobile
 * card, the card the player entered. The request being paid is kept as the current one.
 */
public class PayRequest implements Serializable {
	/**
	 * Fixed so that serialized requests stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A static field is not serialized, so the current request is not part of any serialized
	 * object and must be set again with setCurrentRequest.
	 */
	private static PayRequest current = null;

	private String uid;
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Both price and amount must be above zero for isValid to pass.
	 */
	private int price;
	private int amount;
	private String priceTitle;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String ext;
	private String skuName;
	private String channelId;
	private String orderId;
	private String tradeNo;
	private String extra;
	/**
	 * Holds -1 until a card type is set, which keeps an unset card apart from a card type of 0.
	 */
	private int cardTypeCombine = -1;
	/**
	 * Holds -1 until a card value is set.
	 */
	private int cardMoney = -1;
	private String cardNo;
	private String cardPwd;

	/**
	 * Returns the request passed to setCurrentRequest most recently, or null before the first
	 * call.
	 */
	public static PayRequest getInstance() {
		return current;
	}

	public static void setCurrentRequest(PayRequest request) {
		// Replacing the current request drops the old one for every later reader.
		current = request;
	}

	/**
	 * A product id and name and a positive price and amount.
	 */
	public boolean isValid() {
		// For example, a product with an id and name, price 600 and amount 1 passes; price 0, an
		// empty name or a null id fails.
		return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productName) && price > 0 && amount > 0;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getPriceTitle() {
		return priceTitle;
	}

	public void setPriceTitle(String priceTitle) {
		this.priceTitle = priceTitle;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/** The game's own data for the order, handed back in the pay results. */
	public String getCustomInfo() {
		// Reads the value stored by setExt; the getter and setter use different names for the same
		// field.
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	/** The payment channel: 361 mobile card, 376 Alipay, 391 JD, 401 WeChat, 404 Google Play. */
	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * The orderId field is read under the name getOrderNo; WechatPayUtil copies this value into
	 * the WeChat request's extData.
	 */
	public String getOrderNo() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * The trade number is stored separately from the order number and is set on its own.
	 */
	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	/** The createOrder answer's extra data, which a WeChat payment is built from. */
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getCardTypeCombine() {
		return cardTypeCombine;
	}

	public void setCardTypeCombine(int cardTypeCombine) {
		this.cardTypeCombine = cardTypeCombine;
	}

	public int getCardMoney() {
		return cardMoney;
	}

	public void setCardMoney(int cardMoney) {
		this.cardMoney = cardMoney;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}
}
