/*
 * Holds the payment SDK's state and logic behind Pay. Initialization runs in two stages: the
 * native core library loads on a worker thread, then the payment implementation is created on the
 * UI thread. The static initialized flag and the payImpl field together mark the SDK as ready.
 * Most calls forward to payImpl only when both are set, and otherwise log an error and return a
 * default.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.nd.paysdk.log.PayLogger;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.ResStrings;
import com.nd.paysdk.r.SdkR;
import com.nd.paysdk.utils.NdSafe;
import com.nd.paysdk.utils.ThreadUtils;
import com.yc.nonsdk.NonSdkManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

public class SdkCore {
    private static SdkCore instance;
    /**
     * Created by reflection in createInnerPay; null until init succeeds and again after destroy.
     */
    IPay payImpl;

    /**
     * Static, so it is not tied to one instance; destroy resets it together with the instance.
     */
    static boolean initialized = false;

    public SdkCore() {
    }

    public static SdkCore getInstance() {
        if(instance == null) {
            synchronized(SdkCore.class) {
                if(instance == null) {
                    instance = new SdkCore();
                }
            }
        }

        return instance;
    }

    final void init(Context context, CallBack initCallback) {
        // Already initialized: payImpl is recreated if it was lost, and the callback is still
        // answered later on the UI thread, not inside this call.
        if(initialized) {
            PayLogger.logInfo("sdk已初始化成功，直接返回");
            if(this.payImpl == null) {
                this.payImpl = createInnerPay(context);
            }

            ThreadUtils.runOnUiThread(new SuccessNotifier(this, initCallback));
        } else {
            // On API 28 and above, the result of NonSdkManager.visibleAll is only logged, so init
            // goes on either way.
            if(Build.VERSION.SDK_INT >= 28) {
                boolean visible = NonSdkManager.visibleAll();
                PayLogger.logInfo("9.0+,set system api visible:" + visible);
            }

            SdkR.init(context);
            ThreadUtils.runOnSubThread(new InitRunnable(this, context, initCallback));
        }

    }

    final void pay(Context context, String chargeData, PayCallBack payCallBack) {
        // A null callback throws here, before any init or pay work, because every path below ends
        // by calling it.
        if(payCallBack == null) {
            throw new RuntimeException("pay callback should not be null!");
        } else {
            if(initialized) {
                if(this.payImpl == null) {
                    this.payImpl = createInnerPay(context);
                }

                if(this.payImpl != null) {
                    this.startPay(context, chargeData, payCallBack);
                } else {
                    this.failPay(context, chargeData, payCallBack);
                }
            } else {
                // Not yet initialized: the payment waits until init finishes, then
                // PayResumeCallback calls startPay or failPay.
                this.init(context, new PayResumeCallback(this, context, chargeData, payCallBack));
            }

        }
    }

    final void startPay(Context context, String chargeData, PayCallBack payCallBack) {
        PayCallbackWrapper callback = new PayCallbackWrapper(this, context, chargeData, payCallBack);
        this.payImpl.doPay(context, chargeData, callback);
    }

    final void failPay(Context context, String chargeData, PayCallBack payCallBack) {
        String msg = context.getString(ResStrings.errorMessage);
        PayLogger.logError(msg);
        Gson gson = new Gson();
        Type type = (new ChargeTypeToken(this)).getType();

        ChargeData chargeDataModel;
        // Malformed JSON makes Gson throw; the exception is caught so the failure report still
        // goes out, and a null chargeData also leaves the model null.
        try {
            chargeDataModel = (ChargeData)gson.fromJson(chargeData, type);
        } catch (Exception e) {
            chargeDataModel = null;
        }

        ChargeInfo chargeInfo = chargeDataModel == null?null:chargeDataModel.getChargeInfo();
        // With no parsed ChargeInfo, the order number and channel are reported as empty strings.
        String orderNo = "";
        String channel = "";
        if(chargeInfo != null) {
            orderNo = chargeInfo.getOrderNo();
            channel = chargeInfo.getChannel();
        }

        PayLogger.reportEvent(context.getApplicationContext(), "52", orderNo, channel, chargeData, "0", msg, "失败");
        // The app always receives a null charge info, state Fail and code -9 from this path.
        payCallBack.onComplete((ChargeInfo)null, PayState.Fail, -9, msg);
    }

    public final void onDestroy() {
        // payImpl, the instance and the flag are kept, unlike in destroy.
        if(initialized) {
            if(this.payImpl != null) {
                this.payImpl.onDestroy();
            }

            PayLogger.logInfo("onDestroy sdk 资源释放");
        }

    }

    final void destroy() {
        if(initialized) {
            if(this.payImpl != null) {
                this.payImpl.onDestroy();
                this.payImpl = null;
            }

            // Dropping the singleton makes the next getInstance build a fresh SdkCore, and the
            // cleared flag makes the next init load the core library again.
            instance = null;
            initialized = false;
            PayLogger.logInfo("onDestroy sdk 资源释放");
        }

    }

    static boolean isInitialized() {
        return initialized;
    }

    final boolean isSupported(Context context, String channel) {
        boolean result = false;
        // Needs both the flag and payImpl; otherwise the error is logged and false is returned.
        if(initialized && this.payImpl != null) {
            result = this.payImpl.isSupported(context, channel);
        } else {
            PayLogger.logError("sdk init failed");
        }

        return result;
    }

    final void setPayEnvironment(Context context, String gateway, int payEnv) {
        if(initialized && this.payImpl != null) {
            this.payImpl.setPayEnvironment(context, gateway, payEnv);
        } else {
            PayLogger.logError("sdk init failed");
        }

    }

    final ChargeInfo getChargeInfo() {
        ChargeInfo result = null;
        if(initialized && this.payImpl != null) {
            result = this.payImpl.getChargeInfo();
        } else {
            PayLogger.logError("sdk init failed");
        }

        return result;
    }

    final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if(initialized && this.payImpl != null) {
            this.payImpl.onActivityResult(activity, requestCode, resultCode, intent);
        } else {
            PayLogger.logError("sdk init failed");
        }

    }

    public final boolean checkSign(String plain, String sign, boolean isSignPubKey) {
        boolean result = false;
        if(initialized && this.payImpl != null) {
            result = this.payImpl.checkSign(plain, sign, isSignPubKey);
        } else {
            PayLogger.logError("sdk init failed");
        }

        return result;
    }

    public final boolean handleWxResponse(Activity activity) {
        // Returns false when the SDK is not ready, without logging, unlike the other forwarding
        // methods.
        return !initialized || this.payImpl == null?false:this.payImpl.handleWxResponseIntent(activity);
    }

    // Loads the native core library, retrying once before giving up with -1.
    static int loadCoreLib(Context context) {
        int result;
        try {
            // Throwable is caught, so link errors are covered as well as exceptions. The value
            // returned goes to InitResultRunnable, which proceeds only on 0.
            try {
                result = NdSafe.loadLib(context, "core");
                return result;
            } catch (Throwable firstError) {
                ;
            }

            result = NdSafe.loadLib(context, "core");
        } catch (Throwable retryError) {
            PayLogger.logError("load core lib failed");
            result = -1;
        }

        return result;
    }

    static IPay createInnerPay(Context context) {
        try {
            // The class is looked up by name through the application's class loader and built with
            // its public no-argument constructor.
            Constructor<?> constructor = context.getApplicationContext().getClassLoader().loadClass("com.nd.paysdk.core.InnerPay").getConstructor();
            PayLogger.logInfo("实例化innerPay实例");
            return (IPay)constructor.newInstance();
        } catch (NullPointerException | ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    static String getSdkVersion() {
        return "2.6.7.181210";
    }
}
