/*
 * Static Android logging helpers that prefix each message with class and method names, joined by
 * backticks, and write it under one fixed tag. The public entry points check the static logLevel
 * by enum ordinal. The private log() then appends any exception stack trace and formats the line,
 * and printLog() picks the Log call for the LogType. error() runs its own copy of that path and,
 * before printing, uploads the message through PassportApi.sendLog with parameters from
 * ParamBuilder.buildErrorParams.
 */
package com.obdetix.log;

import android.util.Log;

import com.obdetix.request.PassportApi;
import com.obdetix.request.ParamBuilder;
import com.obdetix.util.InputValidator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class Logger {
	private static final String TAG = "ExampleSdkLog";
	private static final String TAG2 = Logger.class.getSimpleName();
	/**
	 * A call passes when this value's ordinal is at least that of the call's level, so the DEBUG
	 * start value lets every level through.
	 */
	private static LogLevel logLevel = LogLevel.DEBUG;

	private static void log(LogType type, String className, String methodName, String msg, Exception ex) {
		if (ex != null) {
			if (!InputValidator.isBlank(msg)) {
				// With both text and an exception, e.g. msg "fail" becomes fail, then CRLF, then
				// the printed stack trace.
				msg += "\r\n" + stackTraceToString(ex);
			} else {
				msg = stackTraceToString(ex);
			}
		}

		className = (className == null) ? "" : className;
		methodName = (methodName == null) ? "" : methodName;
		// Example: class Foo, method bar, msg hi gives Foo`bar`hi; a null msg with no exception is
		// formatted as the text null.
		msg = String.format("%s`%s`%s", className, methodName, msg);

		printLog(type, msg);
	}

	private static void printLog(LogType type, String msg) {
		switch (type) {
		case ERROR:
			Log.e(TAG, msg);
			break;
		case WARN:
			Log.w(TAG, msg);
			break;
		case DEBUG:
			Log.d(TAG, msg);
			break;
		case INFO:
			Log.i(TAG, msg);
			break;
		default:
			break;
		}
	}

	private static String stackTraceToString(Exception ex) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		ex.printStackTrace(ps);
		return baos.toString();
	}

	public static void debug(String className, String methodName, String msg) {
		if (logLevel.ordinal() < LogLevel.DEBUG.ordinal()) {
			return;
		}

		log(LogType.DEBUG, className, methodName, msg, null);
	}

	public static void info(String className, String methodName, String msg) {
		// No level check here, so INFO lines print whatever logLevel is.
		log(LogType.INFO, className, methodName, msg, null);
	}

	public static void warn(String className, String methodName, String msg) {
		warnWithException(className, methodName, msg, null);
	}

	public static void warnWithException(String className, String methodName, String msg, Exception ex) {
		if (logLevel.ordinal() < LogLevel.WARN.ordinal()) {
			return;
		}

		log(LogType.WARN, className, methodName, msg, ex);
	}

	public static void error(String className, String methodName, String msg, Exception ex) {
		if (logLevel.ordinal() < LogLevel.ERROR.ordinal()) {
			return;
		}

		if (ex != null) {
			if (!InputValidator.isBlank(msg)) {
				msg += "\r\n" + Logger.stackTraceToString(ex);
			} else {
				msg = Logger.stackTraceToString(ex);
			}
		}
		className = (className == null) ? "" : className;
		methodName = (methodName == null) ? "" : methodName;
		// Unlike log(), a null message becomes empty here, so an error with no text and no
		// exception still uploads and prints an empty string.
		msg = (msg == null) ? "" : msg;
		// the formatted line is not used; the raw message is uploaded and printed
		String.format("%s`%s`%s", className, methodName, msg.replace("\n", "<br>").replace("\r", ""));
		// The upload runs before printing, so if building or sending the parameters throws,
		// nothing reaches logcat.
		PassportApi.sendLog(ParamBuilder.buildErrorParams(msg));
		printLog(LogType.ERROR, msg);
	}
}
