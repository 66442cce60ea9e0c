/*
 * Outcome hooks: a success result, an error payload, or a bare account failure.
 */
package com.ty.api.req;

public interface APICallback {
    public abstract void onSuccess(Object result);
	
    public abstract void onError(Object error);

    public abstract void onAccountFailure();
}
