/*
 * A two-method callback: onSuccess gets an untyped result, onError carries no details.
 */
package com.midenix.store.util;

public abstract class LoadCallback {

	public abstract void onSuccess(Object result);

	public abstract void onError();

}
