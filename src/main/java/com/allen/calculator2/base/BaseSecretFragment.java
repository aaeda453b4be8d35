/*
 * Adds a password view, driven through a SecretManager proxy, to the BaseFragment lifecycle. The
 * proxy is created in initData, shown in onResume according to two stored flags, hidden in onPause
 * and released in onDestroy.
 */
package com.allen.calculator2.base;

import android.util.Log;

import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.password.SecretManager;
import com.allen.calculator2.utils.SPUtil;

public abstract class  BaseSecretFragment extends BaseFragment{
     private SecretManager.SecretViewProxy mSecretViewProxy;

    @Override
    protected void initData() {
        Log.d("xxxxx", "initData ,main init pwd view");
        // A subclass that overrides initData again must call super here, or the proxy is created
        // only lazily in onResume.
        mSecretViewProxy = SecretManager.getProxy(mContext);
        mSecretViewProxy.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are read again on every resume, so a change stored elsewhere takes effect the
        // next time the fragment resumes.
        boolean backgroundSate = SPUtil.getBackGroundState(MyApplication.getContext());
        boolean isPwdShow = SPUtil.getShowPwdSate(MyApplication.getContext());
        int disguiseMode = (int) SPUtil.get(MyApplication.getContext(), "is_disguise", 0);

        Log.d("xxxxx", ",main backgroundSate " + backgroundSate);
        Log.d("xxxxx", ",main isPwdShow " + isPwdShow);
        Log.d("xxxxx", ",main disguiseMode " + disguiseMode);

        // Only when both flags are true is a missing proxy created and the password shown for a
        // return from background; otherwise an existing proxy decides through showPasswordIfNeed.
        if(backgroundSate && isPwdShow){
            Log.d("xxxxx", "onResume ,main init pwd view");
            if (mSecretViewProxy == null) {
                mSecretViewProxy = SecretManager.getProxy(mContext);
                mSecretViewProxy.init();
            }
            mSecretViewProxy.showPasswordFromBackground();
        }else {
            if (mSecretViewProxy != null) {
                mSecretViewProxy.showPasswordIfNeed();
            }
        }
        
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSecretViewProxy != null) {
            Log.d("xxxxx", "onPause, main hidePassword");
            mSecretViewProxy.hidePassword();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSecretViewProxy != null) {
            mSecretViewProxy.release();
        }
    }

    /**
     * Returns false while no proxy exists yet.
     */
    protected boolean isPasswordViewShowing() {
        if (mSecretViewProxy != null) {
            return mSecretViewProxy.isViewShowing();
        }
        return false;
    }
}
