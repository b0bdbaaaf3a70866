/*
 * Feeds each edit of a text field into CountryAdapter.filter, passing the whole current text after
 * each change. Only afterTextChanged does work. The other two callbacks route to private methods
 * with empty bodies, so the kind changes which empty method runs but never the result.
 */
package com.brivatro.retailer.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.CountryAdapter;

public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final CountryAdapter listener;

    public InputTextWatcher(CountryAdapter listener, int kind){
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(Editable s){
        // All six branches make the same call. String.valueOf turns the Editable into its text, so
        // the adapter gets a String, which is empty when the field is cleared.
        switch (kind){
            case 0:listener.filter(String.valueOf(s));break;
            case 1:listener.filter(String.valueOf(s));break;
            case 2:listener.filter(String.valueOf(s));break;
            case 3:listener.filter(String.valueOf(s));break;
            case 4:listener.filter(String.valueOf(s));break;
            default:listener.filter(String.valueOf(s));
        }
    }

    /**
     * These twelve private methods have empty bodies and are called only from the two switches
     * below, so removing any of them means changing those switches too.
     */
    private final void noOpA(int start,int count,int after,CharSequence charSequence){}
    private final void noOpB(int start,int count,int after,CharSequence charSequence){}
    private final void noOpC(int start,int count,int after,CharSequence charSequence){}
    private final void noOpD(int start,int count,int after,CharSequence charSequence){}
    private final void noOpE(int start,int count,int after,CharSequence charSequence){}
    private final void noOpF(int start,int count,int after,CharSequence charSequence){}
    private final void noOpG(int start,int count,int after,CharSequence charSequence){}
    private final void noOpH(int start,int count,int after,CharSequence charSequence){}
    private final void noOpI(int start,int count,int after,CharSequence charSequence){}
    private final void noOpJ(int start,int count,int after,CharSequence charSequence){}
    private final void noOpK(int start,int count,int after,CharSequence charSequence){}
    private final void noOpL(int start,int count,int after,CharSequence charSequence){}

    @Override
    public final void beforeTextChanged(CharSequence charSequence,int start,int count,int after) {
        // Kinds 0 to 4 each reach their own no-op, and every other kind reaches noOpK; all
        // arguments are discarded.
        switch (kind){
            case 0:noOpA(start,count,after,charSequence);break;
            case 1:noOpB(start,count,after,charSequence);break;
            case 2:noOpC(start,count,after,charSequence);break;
            case 3:noOpD(start,count,after,charSequence);break;
            case 4:noOpE(start,count,after,charSequence);break;
            default:noOpK(start,count,after,charSequence);
        }

    }


    @Override
    public final void onTextChanged(CharSequence charSequence,int start,int before,int count){
        // Here kinds 0 to 4 reach noOpF to noOpJ, and every other kind reaches noOpL, again with
        // no effect.
        switch (kind){
            case 0:noOpF(start,before,count,charSequence);break;
            case 1:noOpG(start,before,count,charSequence);break;
            case 2:noOpH(start,before,count,charSequence);break;
            case 3:noOpI(start,before,count,charSequence);break;
            case 4:noOpJ(start,before,count,charSequence);break;
            default:noOpL(start,before,count,charSequence);
        }
    }

}
