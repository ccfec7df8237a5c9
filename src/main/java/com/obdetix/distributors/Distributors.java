package com.obdetix.distributors;

/**
 * Types shared by the payment and share distributors.
 */
public final class Distributors {
	/**
	 * Registered with a distributor to follow its payments.
	 */
	public interface PayListener {
	}
}
