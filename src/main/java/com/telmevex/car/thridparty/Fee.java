/*
 * Base class for payment backends, held as one static instance that createSingleton chooses from
 * Config.paySdkType. For the auto types, the choice also depends on the SIM subscriber ID or on
 * the module id reported by the payment manager. pay and payNoConfirm throttle requests, look up a
 * PayProduct through getPayProduct, and log and report the order. They then either grant success
 * directly when payments are disabled or hand off to doPay on the shared instance. Subclasses
 * supply doPay and getPaySdkType, and results go back through PayResultHandler. getInstance throws
 * until createSingleton has run.
 */
package com.telmevex.car.thridparty;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.kpsh.sdk.SdkAgent;
import com.telmevex.car.config.Config;
import com.telmevex.car.report.EventReport;
import com.telmevex.car.report.Report;
import com.telmevex.car.report.ReportState;
import com.telmevex.car.report.RevenueReport;
import com.telmevex.woo3d.util.GameLog;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.util.Registry;

import java.util.Map;

abstract public class Fee {
	
	/**
	 * Stays null until createSingleton assigns it; the pay methods also call doPay on it.
	 */
	private static Fee instance;
	/**
	 * Time of the last accepted pay request in System.nanoTime units; zero means none yet, so the
	 * first click passes without a check.
	 */
	private long lastPayTime = 0;
	protected Context context;
	
	Fee(Context cxt) {
		context = cxt;
	}
	
	public static Fee getInstance() {
		if (instance == null) {
			throw new RuntimeException("should call Fee.createSingleton()first!");
		} else {
			return instance;
		}
	}
	
	public static void createSingleton(Context cxt){
		// Creates the backend only once, so later calls with another Context keep the first
		// backend; use setContext to change the context.
		if(instance == null){
			createInstance(cxt);
		}
	}

	private static void initSdks(Context context){
		SdkAgent.init(context);
		SdkAgent.init(context, "3D霹雳飞车V21-MM赏");
	}

	private static void createInstance(Context context){
		// SDK setup runs before a backend is chosen, whatever the pay type.
		initSdks(context);
		switch(Config.paySdkType){
			case NO_PAY:
				instance = new NoPayFee(context);
				break;
			case AUTO:
				// AUTO chooses by subscriber ID prefix: 46001 or 46006 builds UnicomFee, and every
				// other prefix, or a null ID, builds MmFee.
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);	
				String imsi = tm.getSubscriberId();
				if(imsi != null){
					if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
						instance = new UnicomFee(context);
					} else if (imsi.startsWith("46000")||imsi.startsWith("46002")||imsi.startsWith("46007")) {
						instance = new MmFee(context);
					} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
						instance = new MmFee(context);
					}else{
						instance = new MmFee(context);
					}
				}else{
					instance = new MmFee(context);
				}
				break;
			case LIAN_TONG:
				instance = new UnicomFee(context);
				break;	
			case MM:
				instance = new MmFee(context);
				break;	
			case DK:
				instance = new DkFee(context);
				break;
			case MM_DK_AUTO:{
				// Only IDs starting with 46000 or 46002 get MmFee; any other ID, or null, gets
				// DkFee.
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String iMSI = telephonyManager.getSubscriberId();
				if(iMSI != null){
					if(iMSI.startsWith("46000")||iMSI.startsWith("46002")){
						instance = new MmFee(context);
					}else{
						instance = new DkFee(context);
					}			
				}else{
					instance = new DkFee(context);
				}
			
			}
			break;		
			case LANDALIA:
				instance = new LandaliaFee(context);
				break;
			case LANDALIA_MM_LIANTONG_AUTO:
			{				
				// Registers type ids 2 and 6 and mid 1 with the payment manager, and the module id
				// it then reports picks the backend; a module id other than 2, 6 or 1 assigns
				// nothing here.
				com.landalia.shell.util.DeviceInfo.verifyManifest(context);
				com.landalia.shell.pay.PayMidRegistry ab = new com.landalia.shell.pay.PayMidRegistry();
				ab.setTypeId0(2);
				ab.setTypeId1(6);
				ab.addMid(1);
				com.landalia.shell.pay.PayManager.initPayment(context, ab);

				int moduleid = com.landalia.shell.pay.PayManager.getModuleId();
				if (moduleid == 2)
				{//移动
					instance = new MmFee(context);
					GameLog.d("paydbg", "计费类型移动MM");					
				}else if (moduleid == 6)
				{//联通
					instance = new UnicomFee(context);
					GameLog.d("paydbg", "计费类型联通");;				
				}else if (moduleid == 1)
				{//酷宇
					instance = new LandaliaFee(context);
					GameLog.d("paydbg", "计费类型酷宇");				
				}
			}
			break;
			default:
				throw new RuntimeException("错误的计费包类型：" + Config.paySdkType);
		}
		
		// Runs after every branch except the throwing default, registering whatever instance now
		// holds.
		Registry.register(instance);
	}
	
	/**
	 * The base returns null, which both pay methods treat as a free item and answer with immediate
	 * success; subclasses override this to map pay points to products.
	 */
	public PayProduct getPayProduct(String payPoint) {		
		return null;
	}
	
	// Reports a failed payment with the pay point and the reason code.
	protected final void reportPayFailure(int code, String orderKey, String productId, int priceFen){
		String str;
		// The label depends on the concrete backend's getPaySdkType; types without a case, such as
		// NO_PAY, get the fallback label with the type name appended.
		switch(getPaySdkType()){
			case LIAN_TONG:
				str = "联通计费失败";
				break;
			case MM:
				str = "移动MM计费失败";
				break;	
			case DK:
				str = "多酷计费失败";
				break;
			case LANDALIA:
				str = "Cooee计费失败";
				break;
			default:
				str = "未知计费类型：" + getPaySdkType();
				break;
		}
		// Only the code and productId are sent; orderKey and priceFen are not used.
		Map<String, String> params = EventReport.buildParams("计费点", productId);
		params.put("原因", String.valueOf(code)); 
		Report.eventReport.trackEvent(context, str, params);
	}
	
	// Reports the purchase when the handler's condition holds, otherwise passes result code 7.
	public final void onPaymentResult(String itemName, int amount, double price, ConditionalPayHandler handler){
		if(handler.isEnabled()){
			Report.itemReport.onPurchase(itemName, amount, price);
			handler.onSuccess();
		}else{
			handler.handleResultCode(context, 7);
		}
	}
	
	abstract protected void doPay(String orderKey, String productId, int payType, int priceFen, String productType,
								  String description, boolean showLoading, PayResultHandler payResultHandler);

	public abstract PaySdkType getPaySdkType();

	public void setContext(Context cxt){
		this.context = cxt;
	}

	/**
	 * Same flow as pay, except that doPay gets showLoading false; both methods share lastPayTime,
	 * so a click on either one throttles the other.
	 */
	public final void payNoConfirm(String payPoint, PayResultHandler payResultHandler) {
		// Rejects clicks that come within two seconds of the previous payment request.
		if (lastPayTime == 0) {
			lastPayTime = System.nanoTime();
		} else {
			long n = System.nanoTime();
			com.telmevex.woo3d.util.Logger.log("pay inter: " + (n - lastPayTime));
			if ((n - lastPayTime) < 2000000000L) {
				Toast.makeText(context, "计费点击太频繁，请稍候再试。", Toast.LENGTH_SHORT).show();
				payResultHandler.handleResultCode(context, 8);
				return;
			} else {
				lastPayTime = n;
			}
		}

		// The throttle time is recorded before this lookup, so a free or unknown pay point still
		// starts a new two-second window.
		PayProduct payProduct = getPayProduct(payPoint);
		if (payProduct != null) {
			if (payProduct.priceFen > 0) {
				int giveGold = 0;
				// Bonus gold is reported only for the "Gold" pay point; every other pay point
				// reports 0.
				if (payPoint.equals("Gold")) {
					giveGold = payProduct.giveGold;
				}
				// The same order key goes to orderRequest, to onPaySuccess or doPay, and so to the
				// SDK, which keeps the report entries matched.
				String orderKey = RevenueReport.buildKey(payProduct.productType);
				PaySdkType paySdkType = getPaySdkType();

				Logger.log("---------------------------------------");
				Logger.log("pay request, orderId: " + orderKey);
				Logger.log("pay request, price rmb: " + payProduct.priceFen);
				Logger.log("pay request, currency type: CNY");
				Logger.log("pay request, give gold: " + giveGold);
				Logger.log("pay request, sdk type: " + paySdkType);
				Logger.log("---------------------------------------");

				Report.revenueReport.orderRequest(orderKey, payProduct.productId, payProduct.priceFen, "CNY", giveGold, paySdkType + "");
				if (!Config.payEnabled) {
					payResultHandler.onSuccess();
					Report.revenueReport.onPaySuccess(orderKey);
					Report.itemReport.onPurchase("RMB-" + payProduct.productId, 1, (payProduct.priceFen / 100));
				} else {
					// Labels the current page as billing, so reports made during the SDK flow name
					// it instead of the previous screen.
					ReportState.setPageName("计费");

					// Calls the shared instance rather than this, so the backend chosen at
					// creation handles the payment.
					instance.doPay(orderKey, payProduct.productId, payProduct.payType, payProduct.priceFen,
							payProduct.productType, payProduct.description, false, payResultHandler);
				}
			} else {
				payResultHandler.onSuccess();
			}
		} else {
			payResultHandler.onSuccess();
		}
	}

	/**
	 * Full pay flow with showLoading true passed to doPay; the steps match payNoConfirm.
	 */
	public final void pay(String payPoint, PayResultHandler payResultHandler) {
		// Rejects clicks that come within two seconds of the previous payment request.
		if (lastPayTime == 0) {
			lastPayTime = System.nanoTime();
		} else {
			long n = System.nanoTime();
			com.telmevex.woo3d.util.Logger.log("pay inter: " + (n - lastPayTime));
			if ((n - lastPayTime) < 2000000000L) {
				Toast.makeText(context, "计费点击太频繁，请稍候再试。", Toast.LENGTH_SHORT).show();
				payResultHandler.handleResultCode(context, 8);
				return;
			} else {
				lastPayTime = n;
			}
		}

		PayProduct payProduct = getPayProduct(payPoint);
		if (payProduct != null) {
			if (payProduct.priceFen > 0) {
				int giveGold = 0;
				if (payPoint.equals("Gold")) {
					giveGold = payProduct.giveGold;
				}
				String orderKey = RevenueReport.buildKey(payProduct.productType);
				PaySdkType paySdkType = getPaySdkType();

				Logger.log("---------------------------------------");
				Logger.log("pay request, orderId: " + orderKey);
				Logger.log("pay request, price rmb: " + payProduct.priceFen);
				Logger.log("pay request, currency type: CNY");
				Logger.log("pay request, give gold: " + giveGold);
				Logger.log("pay request, sdk type: " + paySdkType);
				Logger.log("---------------------------------------");

				Report.revenueReport.orderRequest(orderKey, payProduct.productId, payProduct.priceFen, "CNY", giveGold, paySdkType + "");
				// With payments disabled, success is granted and reported without the SDK;
				// priceFen / 100 is integer division in fen, so 600 becomes 6 before widening to
				// double.
				if (!Config.payEnabled) {
					payResultHandler.onSuccess();
					Report.revenueReport.onPaySuccess(orderKey);
					Report.itemReport.onPurchase("RMB-" + payProduct.productId, 1, (payProduct.priceFen / 100));
				} else {
					ReportState.setPageName("计费");

					instance.doPay(orderKey, payProduct.productId, payProduct.payType, payProduct.priceFen,
							payProduct.productType, payProduct.description, true, payResultHandler);
				}
			} else {
				// A price of zero or less skips reporting and the SDK and counts as success.
				payResultHandler.onSuccess();
			}
		} else {
			payResultHandler.onSuccess();
		}
	}

	/**
	 * The three auto types each resolve to a concrete backend when the instance is created.
	 */
	public enum PaySdkType {
		NO_PAY,
		AUTO,
		LIAN_TONG,
		MM,
		DK,
		LANDALIA,
		LANDALIA_MM_LIANTONG_AUTO,
		MM_DK_AUTO,
	}
}
