/*
 * Single no-argument callback; implementers react in onSuccess, which carries no data.
 */
package com.evvovo.main.Interface;

public interface OnDataChangedListener {
    public void onSuccess();
}
