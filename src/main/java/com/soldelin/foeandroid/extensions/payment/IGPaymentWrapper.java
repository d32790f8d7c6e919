/*
 * Bridges a purchase-controller library to a native ListenerTargetCPP, delivering every listener
 * callback on the Cocos2dx GL thread. One shared instance comes from getInstance. init registers
 * the controller once and caches it in a static field that every other method dereferences, so
 * init must run first. connect adds the wrapper as target for twelve event kinds before
 * connecting. fireEvent translates each event into a listener call and rebuilds the product-id map
 * that purchaseProduct reads, so products must be requested before buying. setPurchaseConfig must
 * precede restorable purchase or finish events, which read market, world and player id from it.
 */
package com.soldelin.foeandroid.extensions.payment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.soldelin.androidpayment.IGPayment;
import com.soldelin.androidpayment.IGPaymentConfig;
import com.soldelin.androidpayment.IGPaymentObservable.IGPaymentObserver;
import com.soldelin.androidpayment.IGProductIdentifier;
import com.soldelin.androidpayment.IGRemoteProduct;
import com.soldelin.androidpayment.IGRestorablePayment;
import com.soldelin.androidpayment.controller.IGLocalProduct;
import com.soldelin.androidpayment.controller.IGProduct;
import com.soldelin.androidpayment.controller.IGPurchaseConfig;
import com.soldelin.androidpayment.controller.IGPurchaseController;
import com.soldelin.androidpayment.controller.IGPurchaseController.IGPurchaseEvent;
import com.soldelin.foeandroid.foeandroid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class IGPaymentWrapper implements IGPaymentObserver<IGPurchaseEvent,Object>{

	/**
	 * Created lazily by getInstance and then reused for the rest of the process.
	 */
	private static IGPaymentWrapper instance;
	/**
	 * Static and set only by init; until then every forwarding method here dereferences null.
	 */
	private static IGPurchaseController purchaseController;
	/**
	 * Null until the first products-updated event, then replaced wholesale on each one; keys are
	 * local product ids.
	 */
	private Map<String, IGProduct> productsMapping;
	private IGPaymentConfig paymentConfig;
	/**
	 * Created anew by each addTarget call; fireEvent and the connect replay both call it.
	 */
	private ListenerTargetCPP listener;
	/**
	 * Read by fireEvent to fill market, world and player id when it rebuilds a restorable payment.
	 */
	private IGPurchaseConfig purchaseConfig;
    private static boolean alreadyAddedAsListener = false; 
    private static boolean alreadyConnected = false; 
    private static boolean alreadyRegistered = false; 
    
    public enum ConfigPaymentBackend{
    	develop,
    	staging,
    	production;
    };
	/**
	 * Returns whatever the controller reports, so callers learn whether the controller consumed
	 * the result.
	 */
	public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Log.i("IGPaymentWrapper", "handleActivityResult  requestCode: " + requestCode + "  resultCode: " + resultCode);
		return purchaseController.handleActivityResult(requestCode, resultCode, data);
	}
	
    public void onResume(Activity activity){
    	Log.i("IGPaymentWrapper", "onResume" );
    	
		purchaseController.onResume(activity);
    }
    
    public void onPause(){
    	Log.i("IGPaymentWrapper", "onPause");
		purchaseController.onPause();
    }
    
    /**
     * Returns the shared instance typed as Object; getWrapper casts it back for Java callers.
     */
    public static Object getInstance(){
    	Log.i("IGPaymentWrapper", "get Instance() ");
    	if(instance == null)
    		instance = new IGPaymentWrapper();
		return instance;
    }
    
    public static IGPaymentWrapper getWrapper()
    {
    	return (IGPaymentWrapper)getInstance();
    }
    
    /**
     * The static flag limits controller registration to the first call, but the cached controller
     * and paymentConfig are refreshed on every call.
     */
    public void init(Activity activity, IGPaymentConfig config){
        this.paymentConfig = config;
        Log.i("IGPaymentWrapper", "init");
        if (!alreadyRegistered) {
        	IGPurchaseController.registerPurchaseController(activity, config);
        	alreadyRegistered = true;
        }
    	purchaseController = IGPurchaseController.getPurchaseController();
    }
    
    public void purchaseProduct(String productID, String developerPayload){
    	Log.i("IGPaymentWrapper", "purchaseProduct");
    	try
    	{
    		Log.i("IGPaymentWrapper"	, productID);
    		Log.i("IGPaymentWrapper"	, developerPayload);
    		// An empty payload is passed as null. An id missing from the map gives the controller
    		// a null product, and any exception, including one from a map that is still null, is
    		// only printed and never reaches the caller.
    		purchaseController.purchaseProduct(productsMapping.get(productID), "".equals(developerPayload) ? null : developerPayload, this.purchaseConfig);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * The first call adds the targets and then recurses once. The controller is connected only
     * once; after that, calls skip reconnecting and replay onConnectedToService on the GL thread.
     * alreadyConnected is set as soon as connect() is called and cleared when the connection fails.
     */
    public void connect(){
    	if (alreadyAddedAsListener) {
    		if (alreadyConnected) {
    			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					
					@Override
					public void run() {
						listener.onConnectedToService();
					}
				});
    		} else {
    			purchaseController.connect();
    			alreadyConnected = true;
    		}
    		Log.i("IGPaymentWrapper", "connect");
		} else {
			addTarget();
			// This recursion runs once, because addTarget has just set alreadyAddedAsListener to
			// true.
			connect();
		}   		
    }
    		
    /**
     * Makes the same controller call as continueInterruptedPurchase.
     */
    public void completeInterruptedPurchase(){
    	Log.i("IGPaymentWrapper", "completeInterruptedPurchase");
    	purchaseController.continueInterruptedPurchase();
    }
    
	public void continueInterruptedPurchase() {
    	Log.i("IGPaymentWrapper", "continueInterruptedPurchase");
		purchaseController.continueInterruptedPurchase();
	}

	public void cancelInterruptedPurchase() {
		Log.i("IGPaymentWrapper", "cancelInterruptedPurchase");
		purchaseController.cancelInterruptedPurchase();
	}

    public void didReceivePremiumCurrencyForProductionWithIdentifier(
			String externalProductIdentifier) {
    	Log.i("IGPaymentWrapper", "didReceivePremiumCurrencyForProductionWithIdentifier   " + externalProductIdentifier);
    	purchaseController.didReceivePremiumCurrencyForProductWithExternalProductIdentifier(externalProductIdentifier);
	}
    
    public void requestPendingPurchases(){
    	Log.i("IGPaymentWrapper", "requestPendingPurchases");
    	purchaseController.requestPendingPurchases();
    }
    /**
     * The player id is parsed as a decimal int, so "42" becomes 42. A non-numeric string throws
     * NumberFormatException before the assignment, leaving the previous config in place.
     */
    public void setPurchaseConfig(String  world, String market, String playerID){
    Log.i("IGPaymentWrapper", "setPurchaseConfig");
    	IGPurchaseConfig pConfig = new IGPurchaseConfig();
    	pConfig.setWorld(world);
    	pConfig.setMarket(market);
    	pConfig.setPlayerId(Integer.parseInt(playerID));
    	this.purchaseConfig = pConfig;
    }
    
	/**
	 * Registers using foeandroid's activity, without touching alreadyRegistered or the cached
	 * purchaseController.
	 */
	public static void registerPurchaseController(IGPaymentConfig config){
		Log.i("IGPaymentWrapper", "registerPurchaseController");
		IGPurchaseController.registerPurchaseController(foeandroid.getActivity(), config);
    }
	
    
    /**
     * The twelve event kinds added here match the twelve cases handled in fireEvent's switch.
     */
    public void addTarget(){
    	Log.i("IGPaymentWrapper", "addTarget");
    	this.listener = new ListenerTargetCPP();
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventPurchasableProductsUpdated);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventPurchased);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventPendingPurchasesUpdated);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventFailed);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventCancelled);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventFailedAsRestorable);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventFinished);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventRequestingProductsFailed);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventUnknown);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventUnknownProductsFound);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventConnectedToService);
		purchaseController.addTarget(this, IGPurchaseEvent.IGPurchaseEventFailedToConnectToService);
		alreadyAddedAsListener = true;
    }
    /**
     * Clearing alreadyAddedAsListener makes the next connect() add targets again. alreadyConnected
     * stays set, so that connect() replays onConnectedToService instead of calling the
     * controller's connect.
     */
    public void removeTarget(){
    	Log.i("IGPaymentWrapper", "removeTarget");
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventPurchasableProductsUpdated);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventPurchased);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventPendingPurchasesUpdated);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventFailed);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventCancelled);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventFailedAsRestorable);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventFinished);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventRequestingProductsFailed);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventUnknown);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventUnknownProductsFound);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventConnectedToService);
    	purchaseController.removeTarget(this, IGPurchaseEvent.IGPurchaseEventFailedToConnectToService);
    	alreadyAddedAsListener = false;
    	Log.i("IGPaymentWrapper", "targets removed");
    }
	
    /**
     * Each id is wrapped as an IGProductCPP; the answer arrives later as a products-updated event
     * in fireEvent.
     */
    public void reuestPurchaseableProductsForLocalProducts(ArrayList<String> localProducts){
    	Log.i("IGPaymentWrapper", "requestPurchaseableProductsForLocalPrpducts");
    	ArrayList<IGLocalProduct> list = new ArrayList<IGLocalProduct>();
    	for(String productId : localProducts){
    		IGProductCPP localProduct = new IGProductCPP();
    		localProduct.setProductId(productId);
    		list.add(localProduct);
    	}
    	purchaseController.requestPurchasableProductsForLocalProducts(list);
    }
	/**
	 * The switch sends each event to one listener method, casting param to the type that event
	 * carries.
	 */
	@Override
		public void fireEvent(final IGPurchaseEvent event, final Object param) {
	    	Log.i("IGPaymentWrapper", "FireEvent"+event.toString());
	    	// The queued runnable reads this call's own event and parameter, so each queued event
	    	// keeps its own.
	    	// Listener callbacks are always run on the Cocos2dx GL thread, never on the caller's
	    	// thread.
	    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
				        switch (event) {
            case IGPurchaseEventPurchasableProductsUpdated: {
                        // Given products with local ids "a" and "b", the map holds those two keys
                        // and the listener gets their two remote products in the same order. If a
                        // local id repeats, the map keeps the later product, but both appear in
                        // the list.
                        ArrayList<IGProduct> products = (ArrayList<IGProduct>) param;
                        ArrayList<IGRemoteProduct> remoteProducts = new ArrayList<IGRemoteProduct>();
                        productsMapping = new HashMap<String,IGProduct>();
                        for(IGProduct product:products){
                        	productsMapping.put(product.getLocalProduct().getProductId(), product);
                        	remoteProducts.add(product.getProduct());
                        }
                        listener.onProductList(remoteProducts);
                        break;
            }
            case IGPurchaseEventPurchased: {
            			// Only an object whose class is exactly IGRestorablePayment is rebuilt;
            			// any other payment, including a subclass, is passed on unchanged.
            			IGPayment payment = (IGPayment)param;
            			// A restorable payment is rebuilt from its receipt's product id
            			if(param.getClass() == IGRestorablePayment.class){
            				IGRestorablePayment restoPayment = (IGRestorablePayment)param;
            				Log.i("IGPaymentWrapper", "FireEvent"+restoPayment.getReceiptAsJSON());
                        	Log.i("IGPaymentWrapper", "FireEvent"+restoPayment.getSignature());
                        	JSONObject result = new JSONObject();
							try {
								result = new JSONObject(restoPayment.getReceiptAsJSON());
							} catch (JSONException e) {
								e.printStackTrace();
							}
                        	// If the receipt is not valid JSON, result stays an empty object,
                        	// getString throws and is printed, and productId keeps the
                        	// single-space value.
                        	String productId = " ";
							try {
								productId = result.getString("productId");
							} catch (JSONException e) {
								e.printStackTrace();
							}
            				// The rebuilt payment takes market, world and player id from
            				// purchaseConfig, so setPurchaseConfig must have run; the remaining
            				// fields are a single space or 0.
            				payment = new IGPayment(new IGProductIdentifier(productId)," ", purchaseConfig.getMarket() , purchaseConfig.getWorld(), Integer.valueOf(purchaseConfig.getPlayerId()) ,0 ," ");
                        }
                        
                        Log.i("IGPaymentWrapper", "FireEvent"+payment.toString());
                        listener.onDidPurchased(payment);
                        break;
            }
            case IGPurchaseEventPendingPurchasesUpdated: {
            	// The listener gets the controller's current restorable payments rather than the
            	// event's list, and the failed list is always empty.
            	ArrayList<IGRestorablePayment> pendingPayments = (ArrayList<IGRestorablePayment>) param;
            	ArrayList<IGRestorablePayment> restoPayments = new ArrayList<IGRestorablePayment>();
            	ArrayList<IGPayment> failedPayments = new ArrayList<IGPayment>();
            	for(IGRestorablePayment pa : purchaseController.getRestorablePayments()){
            		restoPayments.add(pa);
            	}
            	listener.onPendingPurchasesUpdated(restoPayments, failedPayments);
                break;
            }
            case IGPurchaseEventCancelled: {
                        listener.onDidCancelled();
                        break;
            }
            case IGPurchaseEventFailed: {
            			// The listener always gets the fixed text "error"; no detail is taken from
            			// the event.
            			String error = "error";
                        IGPayment paymentFailed = (IGPayment) param;
                        listener.onPaymentDidFail(paymentFailed, error);
                        break;
            }
            case IGPurchaseEventFailedAsRestorable: {
            			IGPayment failedPayment =  (IGPayment) param;
                        listener.onDidFailedAsRestoreable(failedPayment);
                        break;
            }
            case IGPurchaseEventFinished: {
            	IGPayment finishedPayment = (IGPayment)param;
            	// The same receipt-based rebuild as in the purchased case, with the same fallbacks
            	// and the same need for purchaseConfig.
            	if(param.getClass() == IGRestorablePayment.class){
            		IGRestorablePayment restoPayment = (IGRestorablePayment)param;
            		Log.i("IGPaymentWrapper", "FireEvent"+restoPayment.getReceiptAsJSON());
                	Log.i("IGPaymentWrapper", "FireEvent"+restoPayment.getSignature());
                	JSONObject result = new JSONObject();
					try {
						result = new JSONObject(restoPayment.getReceiptAsJSON());
					} catch (JSONException e) {
						e.printStackTrace();
					}
                	String productId = " ";
					try {
						productId = result.getString("productId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
    				finishedPayment = new IGPayment(new IGProductIdentifier(productId)," ", purchaseConfig.getMarket() , purchaseConfig.getWorld(), Integer.valueOf(purchaseConfig.getPlayerId()) ,0 ," ");
                }
                        Log.i("IGPaymentWrapper", "FireEvent"+finishedPayment.toString());
                        listener.onPaymentDidFinish(finishedPayment);
                        break;
            }
            case IGPurchaseEventRequestingProductsFailed: {
                        listener.onProductListUnavailable();
                        break;
            }
            case IGPurchaseEventUnknown: {
                        listener.onUnkownEvent();
                        break;
            }
            case IGPurchaseEventUnknownProductsFound: {
                        // Unknown products go only to the listener and are not added to
                        // productsMapping, so purchaseProduct can't find them by id.
                        ArrayList<IGProduct> unknownProducts =  (ArrayList<IGProduct>) param;
                        ArrayList<IGRemoteProduct> remoteProductsFound = new ArrayList<IGRemoteProduct>();
                        for(IGProduct product: unknownProducts){
                        	remoteProductsFound.add(product.getProduct());
                        }
                        listener.onUnkownProductFound(remoteProductsFound);
                        break;
            }
            case IGPurchaseEventConnectedToService: {
            			listener.onConnectedToService();
                        break;
            }
            case IGPurchaseEventFailedToConnectToService: {
            			// Not connected after all, so the next connect() connects again.
            			alreadyConnected = false;
            			listener.onFailedToConnectToService((String)param);
            			break;
            }
            // Any event value not handled above is reported the same way as an unknown event.
            default:	
            	listener.onUnkownEvent();
            	break;
				        }
			}
		});
	}
}
