/*
 * Filter levels whose declaration order matters: Logger compares their ordinals, with ERROR
 * lowest.
 */
package com.obdetix.log;

public enum LogLevel {
	ERROR, WARN, DEBUG;
}
