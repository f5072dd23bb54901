/*
 * Applies background results to CenterFragment on the thread where this Handler was created. Every
 * message first dismisses the progress dialog, and any exception is printed instead of thrown.
 * Message 0 carries the loaded profile; message 4 follows a relation change attempt.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.cytaren.app.App;
import com.cytaren.app.model.AccountStore;

import java.util.ArrayList;

final class CenterHandler extends Handler {

    final CenterFragment owner;

    CenterHandler(CenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dismissProgressDialog();

        try {

            switch (msg.what) {
            case 0:
                // A null obj means the profile could not be parsed, so neither the header nor the
                // lists are built.
                if (msg.obj != null) {
                    // The owner's header was already drawn from the stored account in initData, so
                    // only other users are redrawn here.
                    if (AccountStore.getAccount() == null || owner.uid != AccountStore.getAccount().userId) {
                        owner.showUser(owner.user);
                        owner.refreshRelation();
                    }
                    owner.otherListFragment = new OtherListFragment();
                    owner.forwardListFragment = new ForwardListFragment();
                    // Both lists page by the same uid, which showUser may have just replaced with
                    // the profile's id.
                    owner.otherListFragment.userId = owner.uid;
                    owner.forwardListFragment.userId = owner.uid;
                    ArrayList<Fragment> list = new ArrayList<Fragment>();
                    list.add(owner.otherListFragment);
                    list.add(owner.forwardListFragment);
                    // The adapter receives owner.getFragmentManager() and the fragments in pager order, with
                    // OtherListFragment at position 0 and ForwardListFragment at position 1.
                    owner.pagerAdapter = new CenterPagerAdapter(owner, owner.getFragmentManager(), list);
                    owner.pager.setAdapter(owner.pagerAdapter);
                    owner.otherListFragment.refresh();
                    owner.forwardListFragment.refresh();
                }
                break;
                
            case 4:
                owner.refreshRelation();
                App.sendRelChangeBroadcast();
                break;

            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
