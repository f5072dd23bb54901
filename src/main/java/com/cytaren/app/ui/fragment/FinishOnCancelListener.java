/*
 * Cancel listener that calls finish() on whatever owner.getActivity() returns, whenever the dialog it is
 * attached to is cancelled.
 */
package com.cytaren.app.ui.fragment;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final BaseFragment owner;
    
    FinishOnCancelListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.getActivity().finish();
    }

}
