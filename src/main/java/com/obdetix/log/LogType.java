/*
 * Selects which android.util.Log call Logger.printLog makes; INFO has no level check.
 */
package com.obdetix.log;

public enum LogType {
	ERROR,WARN,DEBUG,INFO
}
