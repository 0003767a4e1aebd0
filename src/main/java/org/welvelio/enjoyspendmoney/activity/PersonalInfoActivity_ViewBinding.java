/*
 * Binds the personal-info screen's views from an inflated layout into the activity's fields, wires
 * click handlers, and undoes all of it on unbind. The constructor looks up each required view by
 * id under source, casts it to the field's type and stores it on target. Five of those views also
 * get a debounced click listener, and they are kept in private fields so unbind can detach the
 * listeners. unbind may run only once: it nulls every bound field on target, clears the five
 * listeners and drops target, so a second call throws.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

/**
 * T is bounded by PersonalInfoActivity so the binding can write that activity's view fields and
 * call its click methods; target becomes null once unbind has run, which is how a repeated unbind
 * is detected.
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry a click listener are held here as well as on target, so unbind can still
   * reach them to remove their listeners after target's fields are nulled.
   */
  private View viewFaceRecognition;

  private View viewIdCardFace;

  private View viewIdCardBack;

  private View viewDomicile;

  private View viewWorkDomicile;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so the same view can both fill the field and receive a listener;
    // the three image views and the domicile field all call the one onClicked, which receives the
    // clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.aty_personal_info_image_face_recognition, "field 'mImageFaceRecognition' and method 'onClicked'");
    target.mImageFaceRecognition = Utils.castView(view, R.id.aty_personal_info_image_face_recognition, "field 'mImageFaceRecognition'", ImageView.class);
    viewFaceRecognition = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until the main thread has run the
    // reset posted by the previous click, so rapid repeated taps reach doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_personal_info_image_id_card_recognition_face, "field 'mImageIdCardRecognitionFace' and method 'onClicked'");
    target.mImageIdCardRecognitionFace = Utils.castView(view, R.id.aty_personal_info_image_id_card_recognition_face, "field 'mImageIdCardRecognitionFace'", ImageView.class);
    viewIdCardFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_personal_info_image_id_card_recognition_back, "field 'mImageIdCardRecognitionBack' and method 'onClicked'");
    target.mImageIdCardRecognitionBack = Utils.castView(view, R.id.aty_personal_info_image_id_card_recognition_back, "field 'mImageIdCardRecognitionBack'", ImageView.class);
    viewIdCardBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Views that need no click handler are fetched and cast in one step.
    target.mTageditFullName = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_tagedit_full_name, "field 'mTageditFullName'", TagEditView.class);
    target.mTageditIdCardNumber = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_tagedit_id_card_number, "field 'mTageditIdCardNumber'", TagEditView.class);
    target.mTageditWeChat = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_tagedit_wechat, "field 'mTageditWeChat'", TagEditView.class);
    view = Utils.findRequiredView(source, R.id.aty_personal_info_tagedit_domicile, "field 'mTageditDomicile' and method 'onClicked'");
    target.mTageditDomicile = Utils.castView(view, R.id.aty_personal_info_tagedit_domicile, "field 'mTageditDomicile'", TagEditView.class);
    viewDomicile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mTageditAddress = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_tagedit_address, "field 'mTageditAddress'", TagEditView.class);
    target.mTageditMaritalStatus = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_tagedit_marital_status, "field 'mTageditMaritalStatus'", TagEditView.class);
    target.mLengthResidence = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_tagedit_length_residence, "field 'mLengthResidence'", TagEditView.class);
    // Unlike the other clickable views this one calls onSelectWorkDomicile, and the activity field
    // name differs from its layout id.
    view = Utils.findRequiredView(source, R.id.aty_personal_info_work_domicile, "field 'mTagEditUnitAddress' and method 'onSelectWorkDomicile'");
    target.mTagEditUnitAddress = Utils.castView(view, R.id.aty_personal_info_work_domicile, "field 'mTagEditUnitAddress'", TagEditView.class);
    viewWorkDomicile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectWorkDomicile(p0);
      }
    });
    // The remaining text fields and the three RadioGroups get no listener, so unbind only has to
    // null them.
    target.mWorkAddress = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_work_address, "field 'mWorkAddress'", TagEditView.class);
    target.mWorkName = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_work_name, "field 'mWorkName'", TagEditView.class);
    target.mJdbUserName = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_jdb_user_name, "field 'mJdbUserName'", TagEditView.class);
    target.mJdbPassword = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_jdb_password, "field 'mJdbPassword'", TagEditView.class);
    target.mWyUserName = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_wy_user_name, "field 'mWyUserName'", TagEditView.class);
    target.mWyPassword = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_wy_password, "field 'mWyPassword'", TagEditView.class);
    target.mJjdUserName = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_jjd_user_name, "field 'mJjdUserName'", TagEditView.class);
    target.mJjdPassword = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_jjd_password, "field 'mJjdPassword'", TagEditView.class);
    target.mJdbRadioGroup = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_jdb_rg_is_open, "field 'mJdbRadioGroup'", RadioGroup.class);
    target.mWyRadioGroup = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_wy_rg_is_open, "field 'mWyRadioGroup'", RadioGroup.class);
    target.mJjdRadioGroup = Utils.findRequiredViewAsType(source, R.id.aty_personal_info_jjd_rg_is_open, "field 'mJjdRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it first makes a second unbind fail with a clear
    // message instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity must not use any of these fields, since each reads as null until a
    // new binding is made.
    target.mImageFaceRecognition = null;
    target.mImageIdCardRecognitionFace = null;
    target.mImageIdCardRecognitionBack = null;
    target.mTageditFullName = null;
    target.mTageditIdCardNumber = null;
    target.mTageditWeChat = null;
    target.mTageditDomicile = null;
    target.mTageditAddress = null;
    target.mTageditMaritalStatus = null;
    target.mLengthResidence = null;
    target.mTagEditUnitAddress = null;
    target.mWorkAddress = null;
    target.mWorkName = null;
    target.mJdbUserName = null;
    target.mJdbPassword = null;
    target.mWyUserName = null;
    target.mWyPassword = null;
    target.mJjdUserName = null;
    target.mJjdPassword = null;
    target.mJdbRadioGroup = null;
    target.mWyRadioGroup = null;
    target.mJjdRadioGroup = null;

    // Each listener is removed before its view reference is dropped, since the anonymous listener
    // captures target and would otherwise keep it reachable from the view.
    viewFaceRecognition.setOnClickListener(null);
    viewFaceRecognition = null;
    viewIdCardFace.setOnClickListener(null);
    viewIdCardFace = null;
    viewIdCardBack.setOnClickListener(null);
    viewIdCardBack = null;
    viewDomicile.setOnClickListener(null);
    viewDomicile = null;
    viewWorkDomicile.setOnClickListener(null);
    viewWorkDomicile = null;

    // Clearing target last marks the binding as spent for the null check at the top.
    this.target = null;
  }
}
