/*
 * Binds sixteen TagEditView fields of EmergencyContactsActivity, each looked up by id in source.
 * They cover full-name and phone entries for seven contacts, plus relationship entries for the
 * first two of them. No click handlers are wired, so unbind() only nulls the sixteen fields and
 * drops the target. Like the other bindings, unbind() throws if it is called again.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

public class EmergencyContactsActivity_ViewBinding<T extends EmergencyContactsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * The class has no private view fields because nothing here registers a listener that unbind()
   * would later need to remove.
   */
  @UiThread
  public EmergencyContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a TagEditView, naming the quoted
    // field in the message. All sixteen views must therefore exist in the layout passed as source.
    target.mImmediateFamilyFullName = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_immediate_family_full_name, "field 'mImmediateFamilyFullName'", TagEditView.class);
    target.mImmediateFamilyRelationship = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_immediate_family_relationship, "field 'mImmediateFamilyRelationship'", TagEditView.class);
    target.mImmediateFamilyPhoneNumber = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_immediate_family_phone_number, "field 'mImmediateFamilyPhoneNumber'", TagEditView.class);
    target.mSomeoneElseFullName = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_someone_else_full_name, "field 'mSomeoneElseFullName'", TagEditView.class);
    target.mSomeoneElseRelationship = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_someone_else_relationship, "field 'mSomeoneElseRelationship'", TagEditView.class);
    target.mSomeoneElsePhoneNumber = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_someone_else_phone_number, "field 'mSomeoneElsePhoneNumber'", TagEditView.class);
    // From here on, the father, mother, spouse and two regular-contact groups each carry a name
    // and a phone only. Unlike the first two groups, they have no relationship field.
    target.mFatherFullName = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_father_full_name, "field 'mFatherFullName'", TagEditView.class);
    target.mFatherPhoneNumber = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_father_phone_number, "field 'mFatherPhoneNumber'", TagEditView.class);
    target.mMotherFullName = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_mother_full_name, "field 'mMotherFullName'", TagEditView.class);
    target.mMotherPhoneNumber = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_mother_phone_number, "field 'mMotherPhoneNumber'", TagEditView.class);
    target.mSpouseFullName = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_spouse_full_name, "field 'mSpouseFullName'", TagEditView.class);
    target.mSpousePhoneNumber = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_spouse_phone_number, "field 'mSpousePhoneNumber'", TagEditView.class);
    target.mRegularContactOneFullName = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_regular_contact_one_full_name, "field 'mRegularContactOneFullName'", TagEditView.class);
    target.mRegularContactOnePhoneNumber = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_regular_contact_one_phone_number, "field 'mRegularContactOnePhoneNumber'", TagEditView.class);
    target.mRegularContactTwoFullName = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_regular_contact_two_full_name, "field 'mRegularContactTwoFullName'", TagEditView.class);
    target.mRegularContactTwoPhoneNumber = Utils.findRequiredViewAsType(source, R.id.aty_emergency_contacts_regular_contact_two_phone_number, "field 'mRegularContactTwoPhoneNumber'", TagEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same sixteen fields the constructor set. A field added to one method must also be
    // added to the other, or its view stays referenced after unbind.
    target.mImmediateFamilyFullName = null;
    target.mImmediateFamilyRelationship = null;
    target.mImmediateFamilyPhoneNumber = null;
    target.mSomeoneElseFullName = null;
    target.mSomeoneElseRelationship = null;
    target.mSomeoneElsePhoneNumber = null;
    target.mFatherFullName = null;
    target.mFatherPhoneNumber = null;
    target.mMotherFullName = null;
    target.mMotherPhoneNumber = null;
    target.mSpouseFullName = null;
    target.mSpousePhoneNumber = null;
    target.mRegularContactOneFullName = null;
    target.mRegularContactOnePhoneNumber = null;
    target.mRegularContactTwoFullName = null;
    target.mRegularContactTwoPhoneNumber = null;

    // Clearing target last means any further unbind() hits the guard above.
    this.target = null;
  }
}
