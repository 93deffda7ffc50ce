/*
 * Serves as the entry point for business errors. report drops the error unless the static flag is
 * on and the exception is non-null, and saves it to the database only when tryRecord accepts it.
 * reportIfAllowed lets only one caller class set the upload host.
 */
package com.nd.android.exception;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ExceptionReporter {

	/**
	 * Starts false, so every report is refused until setEnabled(true) is called.
	 */
	private static boolean enabled;
	
	public static boolean report(BusinessException exception) {
		if (!enabled) {
			Log.w("ExceptionReporter", "异常上报设置为不可用");
			return false;
		}
		
		if (null == exception) {
			Log.w("ExceptionReporter", "参数 exception 不能为空");
			return false;
		}

        // Returns true once tryRecord accepts; the result of saveToDatabase is not checked.
        if (ExceptionReporterUtils.tryRecord(exception)) {
            ExceptionReporterUtils.saveToDatabase(AppContextUtils.getContext(), exception);
            return true;
        }

		return false;
	}
	
	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

    public synchronized static boolean reportIfAllowed(Object caller, String uploadHost) {
        if (null != caller && isCallerAllowed(caller.getClass().getName())) {
            ExceptionReporterUtils.setUploadHost(uploadHost);
            return true;
        }
        return false;
    }

    private static boolean isCallerAllowed(String className) {
        // This is a prefix match, so any class name that begins with this text also passes.
        if (null != className && className.startsWith("com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfInitializeImp")) {
            return true;
        }
        Logger.d("ExceptionReporter", className + " 不允许设置host 和 非wifi 的上传权限！");
        return false;
    }
}
