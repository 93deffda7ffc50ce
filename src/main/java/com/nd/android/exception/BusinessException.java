/*
 * Holds one business error report: a logger tag, error code and message, plus an optional stack
 * text, extras map, trace id and severity level that starts at WARN. The constructor rejects a
 * blank logger, error code or message, but the setters do no such check. Callers fill the optional
 * fields after construction. The two setExtras overloads merge into the current map when it has
 * entries, and otherwise replace it.
 */
package com.nd.android.exception;

import android.support.annotation.NonNull;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 *  业务异常实体类
 */

public class BusinessException  implements Serializable{


	private static final long serialVersionUID = -6142530919446548614L;
	private String mErrorCode;
	private String mErrorStack;
	private Map<String, Object> mExtras;
	private ExcLevel mLevel = ExcLevel.WARN;
	private String mLogger;

	private String mMessage;
	private String mTraceId;


	
	/**
	 * 
	 * @param logger 业务标识
	 * @param errorCode 业务下的错误码，可以用来区分不同的错误发生的原因
	 * @param message  错误描述信息
	 */
	public BusinessException(@NonNull String logger, @NonNull String errorCode, @NonNull String message) {
		// All three are checked before anything is assigned, so no object is built when one of
		// them is blank; ExceptionReporterUtils.isBlank decides what counts as blank.
		if (ExceptionReporterUtils.isBlank(logger) || ExceptionReporterUtils.isBlank(errorCode) || ExceptionReporterUtils.isBlank(message)) {
			throw new IllegalArgumentException("logger,errorCode,message不能为空");
		}
		this.mLogger = logger;
		this.mErrorCode = errorCode;
		this.mMessage = message;
	}

	public String getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(String errorCode) {
		this.mErrorCode = errorCode;
	}


	public String getErrorStack() {
		return mErrorStack;
	}

	/**
	 * Stores the printed text of the whole stack trace, not the Throwable itself; e must be
	 * non-null, since printStackTrace is called on it.
	 */
	public void setErrorStack(Throwable e) {
		this.mErrorStack = getStackTrace(e);
	}

	public Map<String, Object> getExtras() {
		return mExtras;
	}

	/**
	 * If the current map has entries, the new pairs are copied into it. If it is null or empty,
	 * the given map object itself becomes the field, so later setExtras calls write into the
	 * caller's map.
	 */
	public void setExtras(Map<String, Object> extras) {
		if (this.mExtras != null && this.mExtras.size() != 0) {
			this.mExtras.putAll(extras);
		} else {
			this.mExtras = extras;
		}
	}

	/**
	 * Follows the same rule for a single pair. A null or empty current map is replaced by a new
	 * HashMap that holds only this pair.
	 */
	public void setExtras(String key, String value) {
		if (mExtras != null && mExtras.size() != 0) {
			mExtras.put(key, value);
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put(key, value);
			mExtras = map;
		}
	}


	public String getLevel() {
		return mLevel.toString();
	}

	public void setLevel(ExcLevel level) {
		this.mLevel = level;
	}

	public String getLogger() {
		return mLogger;
	}

	public void setLogger(String logger) {
		this.mLogger = logger;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	public String getTraceId() {
		return mTraceId;
	}

	public void setTraceId(String traceId) {
		this.mTraceId = traceId;
	}



	/**
	 * The PrintWriter writes through to the StringWriter. The finally block closes it even if
	 * printing throws.
	 */
	private String getStackTrace(Throwable e) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		try {
			e.printStackTrace(pw);
			return sw.toString();
		} finally {
			pw.close();
		}
	}

}
