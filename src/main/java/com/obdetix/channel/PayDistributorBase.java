/*
 * Holds the pay listener list that distributor subclasses share through a protected field.
 */
package com.obdetix.channel;

import com.obdetix.distributors.Distributors;

import java.util.ArrayList;

public abstract class PayDistributorBase {
	protected ArrayList<Distributors.PayListener> payListeners = new ArrayList<Distributors.PayListener>();
}
