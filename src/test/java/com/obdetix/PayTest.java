/*
 * Drives the payment command end to end. Each test builds a pay request, dispatches Commands.Pay
 * through CoreDispatcher, then clicks through the popups the SDK opens and checks what reaches the
 * game's listener and the server's order and notice lists. Most tests first log a player in
 * through loggedIn(). Alipay, WeChat and Google Play outcomes are steered by switches on their SDK
 * classes, which the base class resets before each test.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.billing.iab.util.IabHelper;
import com.obdetix.iface.Commands;
import com.obdetix.pay.PayRequest;
import com.obdetix.pay.PayResult;
import com.obdetix.resource.string.KS_zh_CN;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.sdk.Session;
import com.obdetix.ui.PageState;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/**
 * Commands.Pay: the payment popup 3001, Alipay, WeChat, the mobile card flow and Google Play.
 */
public class PayTest extends SdkTestBase {
	/**
	 * The closing brace is left off, so each test appends either "}" or extra fields such as
	 * skuName; used on its own the JSON would not parse.
	 */
	private static final String GEMS = "{\"productId\":\"gem100\",\"productName\":\"100 gems\",\"productDec\":\"A pile of gems\","
			+ "\"Price\":\"6\",\"amount\":\"100\",\"priceTitle\":\"CNY\",\"serverId\":\"s1\",\"roleId\":\"r1\",\"ext\":\"note-7\"";

	/**
	 * Sends payConfig only when one is given, and returns the popup the command opens; next()
	 * fails the test if none opens.
	 */
	private ProxyActivity pay(String payRequest, String payConfig) {
		Bundle data = new Bundle();
		data.putString("payRequest", payRequest);
		if (payConfig != null) {
			data.putString("payConfig", payConfig);
		}
		CoreDispatcher.getInstance().invoke(Commands.Pay, data, Session.getCurrentActivity(), null);
		return next();
	}

	private Map<String, String> lastOrder() {
		// The order the server recorded most recently; with no orders this throws
		// IndexOutOfBoundsException rather than returning null.
		return server.orders().get(server.orders().size() - 1);
	}

	@Test
	public void payNeedsALoginFirst() {
		start("cn");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		settle();
		ProxyActivity payment = pay(GEMS + "}", null);
		assertEquals(KS_zh_CN.KS_NOT_LOGING, toast());
		assertTrue(payment.isFinishing());
		assertEquals(2001, action(next()));
	}

	@Test
	public void paymentPageShowsProductAndMethods() throws Exception {
		loggedIn();
		server.config().put("isEnableJDPayment", false);
		ProxyActivity payment = pay(GEMS + "}", null);
		assertEquals(3001, action(payment));
		assertTrue(queued(payment).contains("setProductInfo(\"100 gems\",\"6CNY\",\"A pile of gems\")"));
		assertTrue(queued(payment).contains("setDisplayAlipay(true)"));
	}

	@Test
	public void invalidRequestIsRefused() throws Exception {
		loggedIn();
		// A zero price makes the request invalid, so the popup closes before any product call is
		// queued for its page.
		ProxyActivity payment = pay(GEMS.replace("\"Price\":\"6\"", "\"Price\":\"0\"") + "}", null);
		assertEquals(KS_zh_CN.PAY_PARAMETER_ILLEGAL, toast());
		assertTrue(payment.isFinishing());
		assertFalse(queued(payment).toString().contains("setProductInfo"));
	}

	@Test
	public void alipayUnpaidReportsPayFail() {
		loggedIn();
		ProxyActivity payment = pay(GEMS + "}", null);
		// PayTask reports unpaid by default, so the game gets onPayFail and the server receives no
		// payment notice.
		click(payment, "alipay");
		assertTrue(await(() -> game.size() > 0));
		String orderId = lastOrder().get("orderId");
		assertEquals("[onPayFail 6001 " + orderId + " gem100 note-7]", game.toString());
		assertEquals("376", lastOrder().get("channelId"));
		// The order info handed to PayTask is checked in pieces: it starts with partner and
		// seller, carries the order id as out_trade_no and has a sign field.
		assertTrue(PayTask.getLastPayInfo().startsWith("partner=\"2088000000000001\"&seller_id=\"pay@game.example\""));
		assertTrue(PayTask.getLastPayInfo().contains("out_trade_no=\"" + orderId + "\""));
		assertTrue(PayTask.getLastPayInfo().contains("&sign=\""));
		assertTrue(server.notices().isEmpty());
	}

	@Test
	public void alipayPaidReportsSuccessAndNotifies() {
		loggedIn();
		PayTask.setNextPayPaid(true);
		ProxyActivity payment = pay(GEMS + "}", null);
		// The bank option goes through the same PayTask path, told apart by the paymethod field
		// checked below.
		click(payment, "bankpay");
		assertTrue(await(() -> !server.notices().isEmpty()));
		String orderId = lastOrder().get("orderId");
		assertEquals("[onPaySuccess 0 " + orderId + " gem100 note-7]", game.toString());
		assertTrue(PayTask.getLastPayInfo().contains("paymethod=\"expressGateway\""));
		assertTrue(server.notices().get(0).get("data").contains("success=\"true\""));
	}

	@Test
	public void wechatPayIsSentToWechatAndJdOnlyOrders() throws Exception {
		loggedIn();
		ProxyActivity payment = pay(GEMS + "}", null);
		// The JD click is checked only by the order it creates; the WeChat click then creates
		// another order, whose extra JSON supplies both the prepay id sent to WeChat and the app
		// id registered with it.
		click(payment, "jdpay");
		assertEquals("391", lastOrder().get("channelId"));
		click(payment, "wxpay");
		assertTrue(payment.isFinishing());
		JSONObject extra = new JSONObject(lastOrder().get("extra"));
		assertEquals(extra.getString("prepayid"), WXAPIFactory.getLastSentReq().prepayId);
		assertEquals(extra.getString("appid"), WXAPIFactory.getLastRegisteredAppId());
	}

	private ProxyActivity cardNumberPage(ProxyActivity payment) {
		// Walks from the payment popup to the card number page: the mobile option opens the 4001
		// popup, and choosing type 1 and 50 there opens the next one.
		click(payment, "mobilepay");
		ProxyActivity input = next();
		assertEquals(4001, action(input));
		click(input, "MPayInputPage?type=1&money=50");
		return next();
	}

	@Test
	public void mobileCardPaysAfterConfirmation() {
		// The card must exist on the server before paying, or confirmation leads to the failure
		// popup instead.
		server.addCard("1234567890", "9876", 50);
		loggedIn();
		ProxyActivity card = cardNumberPage(pay(GEMS + "}", null));
		assertEquals(4002, action(card));
		click(card, "MPayConfirmPage?cardNumber=&cardPwd=");
		assertEquals(KS_zh_CN.KINGSOFT_MOBILE_RECHARGE_ACCOUNT_HINT, toast());
		click(card, "MPayConfirmPage?cardNumber=1234567890&cardPwd=9876");
		ProxyActivity confirm = next();
		assertEquals(4003, action(confirm));
		click(confirm, "MPay");
		WebView alert = dialogPage();
		assertEquals("setMsgContext(\"" + KS_zh_CN.KINGSOFT_MOBILE_RECHARGE_SUCCESS + "\")", shadowOf(alert).getLastEvaluatedJavascript());
		click(alert, "onConfirm");
		assertEquals(4004, action(next()));
		assertTrue(server.notices().get(0).get("data").contains("\"cardNo\":\"1234567890\""));
	}

	@Test
	public void refusedCardCanBeRetriedOrAbandoned() {
		loggedIn();
		ProxyActivity card = cardNumberPage(pay(GEMS + "}", null));
		click(card, "MPayConfirmPage?cardNumber=1234567890&cardPwd=9876");
		ProxyActivity confirm = next();
		click(confirm, "MPay");
		ProxyActivity failed = next();
		// No card was added, so the purchase is refused; adding it afterwards lets MPayRetry on
		// the same failure popup succeed, and backPaymentPage on that popup returns to the payment
		// popup.
		assertEquals(4005, action(failed));
		server.addCard("1234567890", "9876", 50);
		click(failed, "MPayRetry");
		assertEquals(4004, action(next()));
		click(failed, "backPaymentPage");
		assertEquals(3001, action(next()));
	}

	@Test
	public void guestMustBindBeforePaying() {
		ProxyActivity login = start("cn");
		// A quick login makes a guest account; choosing Alipay then opens the 2003 popup and sets
		// the bind state instead of paying.
		click(login, "quickLogin");
		ProxyActivity centre = next();
		assertTrue(await(() -> centre.isFinishing()));
		ProxyActivity payment = pay(GEMS + "}", null);
		click(payment, "alipay");
		assertEquals(2003, action(next()));
		assertEquals(1003, PageState.getBindState());
	}

	@Test
	public void guestStorePurchaseGoesToTheEnBinding() {
		ProxyActivity login = start("en");
		click(login, "quickLogin");
		next();
		// On the en channel a guest's Google Play purchase opens the 5001 popup and closes the
		// store popup, with the same bind state as the Alipay case.
		ProxyActivity store = pay(GEMS + ",\"skuName\":\"gems.100\"}", GOOGLE);
		assertEquals(5001, action(next()));
		assertEquals(1003, PageState.getBindState());
		assertTrue(store.isFinishing());
	}

	/**
	 * Channel 1 selects Google Play; googlePublicKey is required, as googlePlayNeedsAPublicKey
	 * shows.
	 */
	private static final String GOOGLE = "{\"channel\":\"1\",\"googlePublicKey\":\"MIIBIjANBgkq\"}";

	@Test
	public void googlePlayUnpaidReportsPayFail() {
		loggedIn();
		ProxyActivity store = pay(GEMS + ",\"skuName\":\"gems.100\"}", GOOGLE);
		assertEquals(60011, action(store));
		settle();
		// Answers the purchase Activity started by the store popup; IabHelper reports unpaid by
		// default, so the game gets onPayFail with code 1.
		answer(store, Activity.RESULT_OK, new Intent());
		String orderId = lastOrder().get("orderId");
		assertEquals("404", lastOrder().get("channelId"));
		assertEquals("[onPayFail 1 " + orderId + " gem100 note-7]", game.toString());
		assertTrue(store.isFinishing());
	}

	@Test
	public void googlePlayPaidNotifiesAndConsumes() {
		loggedIn();
		IabHelper.setNextPurchasePaid(true);
		ProxyActivity store = pay(GEMS + ",\"skuName\":\"gems.100\"}", GOOGLE);
		settle();
		answer(store, Activity.RESULT_OK, new Intent());
		assertTrue(await(() -> !server.notices().isEmpty()));
		String orderId = lastOrder().get("orderId");
		assertEquals("[onPaySuccess 0 " + orderId + " gem100 note-7]", game.toString());
		String notice = server.notices().get(0).get("data");
		// The notice carries the skuName rather than the request's productId, together with the
		// purchase signature; afterwards the distributor holds no billing helper.
		assertTrue(notice.contains("\"productId\":\"gems.100\"") && notice.contains("\"signature\""));
		assertNull(com.obdetix.channel.GooglePlayDistributor.getConfiguredInstance().getBillingHelper());
	}

	@Test
	public void googlePlayNeedsAPublicKey() {
		loggedIn();
		// Dispatched by hand rather than through pay(), because pay() would demand a popup;
		// without googlePublicKey the SDK refuses with a toast.
		Bundle data = new Bundle();
		data.putString("payRequest", GEMS + ",\"skuName\":\"gems.100\"}");
		data.putString("payConfig", "{\"channel\":\"1\"}");
		CoreDispatcher.getInstance().invoke(Commands.Pay, data, Session.getCurrentActivity(), null);
		settle();
		assertEquals(KS_zh_CN.COM_GOOGLE_DISTRIBUTORS_INIT_TIPS1, toast());
	}

	@Test
	public void requestAndResultRules() {
		PayRequest request = new PayRequest();
		request.setProductId("gem100");
		request.setProductName("100 gems");
		request.setPrice(6);
		// Name, id and price alone are not enough: the request becomes valid once an amount is
		// set.
		assertTrue(!request.isValid());
		request.setAmount(1);
		assertTrue(request.isValid());
		// Each field is read from the braces after its key; text with none of these fields parses
		// to null.
		PayResult result = PayResult.parse("resultStatus={8000};memo={wait};result={partner=\"1\"}");
		assertEquals("8000", result.getResultStatus());
		assertEquals("partner=\"1\"", result.getResult());
		assertNull(PayResult.parse("no status here"));
	}
}
