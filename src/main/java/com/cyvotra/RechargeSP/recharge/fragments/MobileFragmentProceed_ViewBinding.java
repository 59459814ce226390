/*
 * Connects MobileFragmentProceed's annotated fields to views in its inflated layout and sends
 * clicks on the recharge and phonebook buttons to the fragment's single onClick, which tells them
 * apart by id. The constructor does the lookups and listener setup when the fragment calls
 * ButterKnife.bind. unbind reverses both and can run only once.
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

public class MobileFragmentProceed_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MobileFragmentProceed target;

  /**
   * Button views are kept so unbind can remove their click listeners after the fragment's fields
   * are cleared.
   */
  private View rechargebuttonView;
  private View btnPhonebookView;

  @UiThread
  public MobileFragmentProceed_ViewBinding(final MobileFragmentProceed target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is of another type,
    // so the layout must contain every one of these ids.
    target.imageoperatorm = Utils.findRequiredViewAsType(source, R.id.imageoperatorm, "field 'imageoperatorm'", ImageView.class);
    target.textoperatorm = Utils.findRequiredViewAsType(source, R.id.textoperatorm, "field 'textoperatorm'", TextView.class);
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
    target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'inputAmount'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.rechargebutton, "field 'rechargebutton' and method 'onClick'");
    target.rechargebutton = Utils.castView(view, R.id.rechargebutton, "field 'rechargebutton'", Button.class);
    rechargebuttonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once rather than opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'btn_phonebook' and method 'onClick'");
    target.btn_phonebook = Utils.castView(view, R.id.btn_phonebook, "field 'btn_phonebook'", Button.class);
    btnPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearMobile = Utils.findRequiredViewAsType(source, R.id.linear_mobile, "field 'linearMobile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileFragmentProceed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call throw instead of touching the views twice.
    this.target = null;

    target.imageoperatorm = null;
    target.textoperatorm = null;
    target.loginMobile = null;
    target.inputEmail = null;
    target.amount = null;
    target.inputAmount = null;
    target.rechargebutton = null;
    target.btn_phonebook = null;
    target.linearMobile = null;

    // Removing the listeners drops the anonymous listeners' hold on target.
    rechargebuttonView.setOnClickListener(null);
    rechargebuttonView = null;
    btnPhonebookView.setOnClickListener(null);
    btnPhonebookView = null;
  }
}
