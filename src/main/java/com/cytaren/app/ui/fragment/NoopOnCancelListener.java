/*
 * Cancel listener whose onCancel does nothing, for dialogs whose cancellation should have no
 * further effect.
 */
package com.cytaren.app.ui.fragment;

import android.content.DialogInterface;

final class NoopOnCancelListener implements DialogInterface.OnCancelListener {
    final BaseFragment owner;
    
    NoopOnCancelListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
