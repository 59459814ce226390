/*
 * Ties the fragment's annotated fields and its onClick method to the inflated layout. The
 * constructor looks up each required view by id and casts it, failing if a view is missing or of
 * the wrong type. It sends clicks from both buttons through debouncing listeners to
 * target.onClick. unbind clears every field and listener and may run only once.
 */
package com.cyvotra.RechargeSP.recharge.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvotra.RechargeSP.recharge.R;

public class DthFragmentProceed_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DthFragmentProceed target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View view2131296378;
    private View view2131296340;

    @UiThread
    public DthFragmentProceed_ViewBinding(final DthFragmentProceed target, View source) {
        this.target = target;

        View view;
        target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextInputEditText.class);
        target.inputCustomer = Utils.findRequiredViewAsType(source, R.id.input_customer, "field 'inputCustomer'", TextInputLayout.class);
        target.dthAmount = Utils.findRequiredViewAsType(source, R.id.dth_amount, "field 'dthAmount'", TextInputEditText.class);
        target.inputDthAmount = Utils.findRequiredViewAsType(source, R.id.input_dth_amount, "field 'inputDthAmount'", TextInputLayout.class);
        // button_dth is both a field and a click source, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.button_dth, "field 'buttonDth' and method 'onClick'");
        target.buttonDth = Utils.castView(view, R.id.button_dth, "field 'buttonDth'", Button.class);
        view2131296378 = view;
        // DebouncingOnClickListener ignores clicks that come before it re-enables, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageoperatorm = Utils.findRequiredViewAsType(source, R.id.imageoperatord, "field 'imageoperatorm'", ImageView.class);
        target.textoperatorm = Utils.findRequiredViewAsType(source, R.id.textoperatord, "field 'textoperatorm'", TextView.class);
        target.linearDth = Utils.findRequiredViewAsType(source, R.id.linear_dth, "field 'linearDth'", LinearLayout.class);
        // btn_phonebook has no field, only the click binding.
        view = Utils.findRequiredView(source, R.id.btn_phonebook, "method 'onClick'");
        view2131296340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DthFragmentProceed target = this.target;
        // A second call throws rather than clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customer = null;
        target.inputCustomer = null;
        target.dthAmount = null;
        target.inputDthAmount = null;
        target.buttonDth = null;
        target.imageoperatorm = null;
        target.textoperatorm = null;
        target.linearDth = null;

        // Removing the listeners stops these views from keeping the fragment reachable after
        // unbind.
        view2131296378.setOnClickListener(null);
        view2131296378 = null;
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
    }
}
